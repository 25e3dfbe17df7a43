/*
 * Shows a paged list of police clue events: pull-to-refresh reloads from the start, and the list's
 * bottom listener fetches the next page. Both paths call the presenter with the cursor in lastId,
 * where an empty string means the first page. The presenter answers through showEventList or
 * showError, which merge rows into events, rebind the adapter and stop whichever spinner was
 * running. The adapter draws each row: author, reward badge, and an image or video thumbnail
 * backed by a shared frame cache. A tap opens one of four detail screens chosen by the event type,
 * and uploading needs a logged-in user.
 */
package com.jaldaren.kwei.ui.activity.discover.police;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.lib.imagecache.BitmapCache;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.entities.out.PoliceClueEventListOutEntity;
import com.jaldaren.kwei.police.clue.PoliceClueEventListPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.dialog.MainExpandUploadDialog;
import com.obnotix.yp.R;
import com.jaldaren.kwei.util.VideoFrameLoader;
import com.jaldaren.kwei.video.image.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有案件事件列表
 */

public class AllPoliceEventListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PoliceClueEventListPresenter.PoliceClueEventListView {

    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;

    @BindView(R.id.list_view)
    DropDownListView mListView;
    @BindView(R.id.empty)
    View mEmpty;
    private EventListAdapter adapter;
    private PoliceClueEventListPresenter presenter;
    private PoliceClueEventListOutEntity eventListEntity;
    /**
     * Starts null. refreshEvents sets it to "" for a first page, and each response replaces it
     * with its lastid, the cursor for the next page.
     */
    private String lastId;
    private MainExpandUploadDialog uploadDialog;
    /**
     * Badges indexed through getSecurityIcon: level 1 maps to the first entry and level 5 to the
     * last.
     */
    private int[] userTypeIcons = new int[]{R.drawable.user_type_qunfang1, R.drawable.user_type_qunfang2,
            R.drawable.user_type_qunfang3, R.drawable.user_type_qunfang4,
            R.drawable.user_type_qunfang5
    };
    /**
     * Rows from every page loaded since the last refresh; the adapter is handed this same list on
     * each update.
     */
    private ArrayList<PoliceClueEventListOutEntity.EventEntity> events = new ArrayList<>();

    @Override
    protected void initOthers() {

    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_security);
    }

    @Override
    protected void initViews() {
        presenter = new PoliceClueEventListPresenter(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("治安线索", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
        adapter = new EventListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setShowFooterWhenNoMore(true);
        // The empty view is registered with the list, then hidden so nothing shows before the
        // first response.
        mListView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);

        initPullToRefresh();
    }

    /**
     * The CGBHeader is installed as both header view and UI handler so it follows the pull
     * progress, and a refresh is routed to refreshEvents.
     */
    private void initPullToRefresh() {
        CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // 5 dp top and 10 dp bottom padding, converted to pixels for the screen density.
        header.setPadding(0, DensityUtil.dp2px(this, 5.0F), 0, DensityUtil.dp2px(this, 10.0F));
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshEvents();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View headerView) {
                // A pull is allowed only when the list can't scroll further up; otherwise the
                // gesture scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mListView, headerView);
            }
        });

        // The first load runs as an auto-refresh rather than a direct presenter call, so the
        // header animates and refreshComplete in showEventList has a refresh to end.
        completeRefreshDelayed();
    }

    @OnClick(R.id.tvActivityFloatUpload)
    void onUploadClick(View view) {
        showUploadDialog(view);
    }

    /**
     * A logged-out user is sent to LoginActivity and gets neither the analytics event nor the
     * dialog.
     */
    private void showUploadDialog(View view) {
        if (!isUserLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        com.umeng.analytics.MobclickAgent.onEvent(context, "city_problem_event_list_camera_01");
        // A new dialog is built on every click; the field keeps only the latest one.
        uploadDialog = new MainExpandUploadDialog(this);
        uploadDialog.show();
    }

    /**
     * Posts autoRefresh 200 ms later. mPtrFrame is null-checked because unbind in the binding
     * class sets it to null, which can happen before the post runs.
     */
    public void completeRefreshDelayed() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200L);
    }

    /**
     * Resetting lastId to "" marks the request as a refresh, which showEventList relies on to
     * clear old rows and close the pull header.
     */
    private void refreshEvents() {
        lastId = "";
        presenter.loadEventList(lastId);
    }

    /**
     * Requests the page after the cursor stored from the previous response.
     */
    private void loadMoreEvents() {
        presenter.loadEventList(lastId);
    }

    @Override
    protected void initData() {
        mListView.setOnItemClickListener(this);
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMoreEvents();
            }
        });
    }

    @Override
    public void showError(String error) {
        // Ends both the pull header and the bottom loader, since the failed request may have come
        // from either.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(error);
    }

    /**
     * 展示事件列表
     */
    @Override
    public void showEventList(PoliceClueEventListOutEntity result) {
        // Only the first response is kept here; later pages don't replace it.
        if (eventListEntity == null) {
            eventListEntity = result;
        }
        // lastId is still the cursor this request was sent with, so "" here means a refresh and
        // the old rows are dropped.
        if (TextUtils.equals(lastId, "")) {
            events.clear();
        }
        List<PoliceClueEventListOutEntity.EventEntity> eventList = result.list;
        if (!ListUtil.isEmpty(eventList)) {
            events.addAll(eventList);
        }
        adapter.setItems(events);

        // A page with fewer than 10 rows, or none, is the last: 10 rows keep hasMore true, while 7
        // or 0 set it false. A full final page therefore needs one more empty fetch before the
        // footer shows no more.
        boolean noMore = !ListUtil.isEmpty(eventList) && eventList.size() < 10
                || ListUtil.isEmpty(eventList);
        mListView.setHasMore(!noMore);

        // Only a refresh opened the pull header, so only then is it closed.
        if (TextUtils.equals(lastId, "")) {
            mPtrFrame.refreshComplete();
        }
        // Replaced only after both checks above, which must still see the cursor the request used.
        lastId = result.lastid;
        mListView.onBottomComplete();
    }

    /**
     * Shows an error without touching either spinner, then rebinds the rows already held.
     */
    public void showError17(String err) {
        super.showError(err);
        adapter.setItems(events);
    }

    /**
     * Binds one event row from layout_discover_security_list_item.
     */
    class EventListAdapter extends CommonAdapter<PoliceClueEventListOutEntity.EventEntity> {

        public EventListAdapter(Context context) {
            super(context, R.layout.layout_discover_security_list_item);
        }

        @Override
        public void convert(final CommonViewHolder holder, PoliceClueEventListOutEntity.EventEntity attentionItem) {
            FrameLayout imageWapper = (FrameLayout) holder.findView(R.id.image_wapper);
            int screenWidth = ScreenUtil.getScreenWidth(context);
            // The image frame is as wide as the screen and half as tall, e.g. 1080 px wide gives
            // 540 px.
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5f));
            imageWapper.setLayoutParams(layoutParams);

            //发布者是否领取报料警方奖励
            boolean hasReward = false;
            // Types 1 to 4 take the grant flag from the entity; any other type never shows a
            // reward.
            if ("1".equals(attentionItem.eventtype)) {
                hasReward = attentionItem.hasGrantReward();
            } else if ("2".equals(attentionItem.eventtype)) {
                hasReward = attentionItem.hasGrantReward();
            } else if ("3".equals(attentionItem.eventtype)) {
                hasReward = attentionItem.hasGrantReward();
            } else if ("4".equals(attentionItem.eventtype)) {
                hasReward = attentionItem.hasGrantReward();
            }

            // The badge also needs a nonzero amount: "0.00" parses to 0.0 and stays hidden, as
            // does an empty string.
            hasReward = hasReward && !TextUtils.isEmpty(attentionItem.rewardamount)
                    && DecimalUtil.parseDoubleOrZero(attentionItem.rewardamount) != 0.0;

            //是否视频类型事件
            boolean hasFile = false;
            boolean isVideo = false;
            if (!TextUtils.isEmpty(attentionItem.firstfilepath)) {
                hasFile = true;
                // Video detection is by suffix alone and case-sensitive: "a.mp4" is a video, while
                // "a.MP4" or "a.jpg" takes the image path.
                isVideo = attentionItem.firstfilepath.endsWith(".mp4");
            }

            //是否匿名用户
            if (attentionItem.isanonymous.equals("1")) {
                ImageLoader.with(context).load(R.drawable.default_avatar_image)
                        .into((ImageView) holder.findView(R.id.avtar_user_image));
                holder.setVisible(R.id.tv_user_type, false);
            } else {
                //否则,显示用户头像
                ImageLoader.with(context)
                        .load(attentionItem.userinfo.hurl)
                        .placeholder(R.drawable.headpic_center)
                        .into((ImageView) holder.findView(R.id.avtar_user_image));
                holder.setVisible(R.id.tv_user_type, TextUtils.equals(attentionItem.userinfo.celebrity, "1"));
            }

            // Image and video frames are mutually exclusive, and with no file both are hidden. The
            // reward text is set even when its badge is hidden.
            holder.setVisible(R.id.vip, LoginPresenter.UserTypeUtils.isKnownUserType(attentionItem.userinfo.utype))
                    .setText(R.id.tv_user_name, attentionItem.userinfo.username)
                    .setText(R.id.tv_time, RelativeTimeUtils.parseRelativeTimeDefault(attentionItem.createdate))
                    .setVisible(R.id.image_wapper, hasFile && !isVideo)
                    .setVisible(R.id.vedio_wapper, hasFile && isVideo)
                    .setText(R.id.reward, attentionItem.rewardamount)
                    .setVisible(R.id.ll_reward, hasReward)
                    .setText(R.id.eventCategory, attentionItem.eventtypename)
                    .setText(R.id.eventDesc, attentionItem.eventdesc);

            // The badge image is set only when shown, but visibility is set in both cases so a
            // reused row doesn't keep an old badge.
            boolean hasCord = TextUtils.equals(attentionItem.userinfo.issecurity, "1");
            if (hasCord) {
                holder.setImageResource(R.id.tv_user_qunfang, getSecurityIcon(attentionItem.userinfo.securitylevel));
            }
            holder.setVisible(R.id.tv_user_qunfang, hasCord);

            // Videos get a frame thumbnail and paths containing "http" a network image; any other
            // path leaves the network image view as it was.
            final String filePath = attentionItem.firstfilepath;
            // The thumbnail is cleared and tagged with this path first, so a reused row doesn't
            // show the previous item's frame while this one loads.
            if (isVideo) {
                //视频，通过文件路径获取视频帧作为缩略图，并缓存
                holder.setPhotoBitmap(R.id.video_imageview, null);
                holder.setTag(R.id.video_imageview, filePath);
                // Frames are cached under the decimal hash of the path, so a URL is extracted
                // again only once the cache no longer holds it.
                Bitmap cachedBitmap = BitmapCache.getInstance().getBitmap(String.valueOf(filePath.hashCode()));
                if (cachedBitmap == null) {
                    VideoFrameLoader.loadUrlFrame(filePath, new VideoFrameLoader.FrameCallback() {
                        @Override
                        public void onFrameLoaded(Bitmap frameBitmap) {
                            if (frameBitmap != null) {
                                BitmapCache.getInstance().putBitmap(String.valueOf(filePath.hashCode()), frameBitmap);
                                String tag = (String) holder.getTag(R.id.video_imageview);
                                // The row may have been rebound to another item before the frame
                                // arrived; the tag check keeps a late frame off the wrong row,
                                // though the frame is still cached.
                                if (tag.equals(filePath)) {
                                    holder.setPhotoBitmap(R.id.video_imageview, frameBitmap);
                                }
                            }
                        }

                        // A failed extraction leaves the thumbnail blank.
                        @Override
                        public void onFrameError(String errorMsg) {
                        }
                    });
                } else {
                    holder.setPhotoBitmap(R.id.video_imageview, cachedBitmap);
                }
            } else if (hasFile && filePath.contains("http")) {
                //图片
                holder.setImageUrl(R.id.network_imageview, filePath, R.drawable.bg_image_def);
            }
        }
    }

    /**
     * Maps a level string to an icon: "0" and "1" both give the first, "3" gives index 2 and "5"
     * the last. It expects a numeric level from 0 to 5.
     */
    public int getSecurityIcon(String securitylevel) {
        int key = Integer.parseInt(securitylevel);
        if (key == 0) {
            return userTypeIcons[key];
        }
        return userTypeIcons[key - 1];
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // eventtype picks the detail screen, which is given the event id as a string under
        // "extra_discover_event_id"; a type outside 1 to 4 opens nothing.
        PoliceClueEventListOutEntity.EventEntity attentionItem = adapter.getItem(i);
        switch (Integer.parseInt(attentionItem.eventtype)) {
            case 1:
                startIntent(new Intent(AllPoliceEventListActivity.this, RentalInfoEventDetailActivity.class)
                        .putExtra("extra_discover_event_id", String.valueOf(attentionItem.eventid)));
                break;
            case 2:
                startIntent(new Intent(AllPoliceEventListActivity.this, FireHazardEventDetailActivity.class)
                        .putExtra("extra_discover_event_id", String.valueOf(attentionItem.eventid)));
                break;
            case 3:
                startIntent(new Intent(AllPoliceEventListActivity.this, SuspiciousPeopleEventDetailActivity.class)
                        .putExtra("extra_discover_event_id", String.valueOf(attentionItem.eventid)));
                break;
            case 4:
                startIntent(new Intent(AllPoliceEventListActivity.this, IllegalEventDetailActivity.class)
                        .putExtra("extra_discover_event_id", String.valueOf(attentionItem.eventid)));
                break;
        }
    }
}
