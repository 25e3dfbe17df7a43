/*
 * Shows a paged, pull-to-refresh list of the user's uploaded police clue events for one clue type
 * and one verification status, both taken from the fragment arguments. A refresh resets the paging
 * cursor and asks ClueListPresenter for the list, and the presenter answers through showList or
 * showListError. For status "0" the rows come from the presenter's local lists, shown at once by
 * refresh, while the server reply only feeds the counts. For any other status, server pages are
 * appended through showEvents using the returned lastid as cursor. Row taps open a detail screen
 * chosen by event type, and an EventBus event triggers a refresh.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.lib.imagecache.BitmapCache;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventListOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.police.clue.ClueListPresenter;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyFireHazardEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyIllegalEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyRentalInfoEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MySuspiciousPeopleEventDetailActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadTypeActivity;
import com.jaldaren.kwei.ui.event.PoliceClueRefreshEvent;
import com.jaldaren.kwei.ui.event.UploadCountEvent;
import com.jaldaren.kwei.ui.helper.AsyncImageLoader;
import com.jaldaren.kwei.ui.helper.ImageLoader;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.MainExpandUploadDialog;
import com.jaldaren.kwei.util.VideoFrameLoader;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUploadTabSecondPoliceFragment extends BaseFragment implements AdapterView.OnItemClickListener,ClueListPresenter.ClueListView{

    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;

    @BindView(R.id.list_view)
    DropDownListView mListView;

    @BindView(R.id.empty)
    View mEmpty;

    /**
     * Holds every row shown so far and is handed as-is to the adapter; showEvents clears it
     * whenever lastId is "" (first page) and appends later pages.
     */
    ArrayList<MyPoliceClueEventListOutEntity.EventEntity> events = new ArrayList<>();

    private PoliceEventAdapter adapter;
    private ClueListPresenter presenter;

    /**
     * The two arguments are stored under "type" and "verifyStatus" and read back in initView,
     * which calls getArguments() without a null check, so the fragment must be created through
     * this method.
     */
    public static MyUploadTabSecondPoliceFragment newInstance(int clueType,String verifyStatus) {
        MyUploadTabSecondPoliceFragment fragment = new MyUploadTabSecondPoliceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",clueType);
        bundle.putString("verifyStatus",verifyStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Paging cursor: "" means the next response is a first page. showEvents replaces it with the
     * server lastid only for statuses other than "0", so for "0" every response counts as a first
     * page.
     */
    private String lastId;

    private int clueType;

    @Override
    protected void initOther() {

    }

    private UploadCountEvent countEvent;

    private String verifyStatus;

    private PoliceClueRefreshEvent refreshEvent;

    /**
     * The presenter is built here, before any refresh; refresh returns early while it is still
     * null. The EventBus registration made here is undone in onDestroy.
     */
    @Override
    protected void initView() {
        presenter = new ClueListPresenter(this);
        clueType = getArguments().getInt("type");
        verifyStatus = getArguments().getString("verifyStatus");
        System.out.println("verifyStatus ========== " + verifyStatus);
        userInfo = appPrefs.getUserInfo();
        registerEventBus(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_upload_tab_second,container,false);
    }

    /**
     * Indexed by the user's securitylevel parsed as an int, so only the values "0" to "4" map to
     * an icon.
     */
    private int[] typeIcons = new int[]{
            R.drawable.user_type_qunfang1,
            R.drawable.user_type_qunfang2,
            R.drawable.user_type_qunfang3,
            R.drawable.user_type_qunfang4,
            R.drawable.user_type_qunfang5,
    };

    /**
     * Parses the type and uses it as the array index, so "2" gives user_type_qunfang3. Non-numeric
     * text makes parseInt throw NumberFormatException, and a number outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getTypeIcon(String type) {
        int index = Integer.parseInt(type);
        return typeIcons[index];
    }

    /**
     * mEmpty is registered as the list's empty view and then hidden, so it stays hidden until the
     * list itself changes its visibility.
     */
    @Override
    protected void initData() {
        adapter = new PoliceEventAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setShowFooterWhenNoMore(true);
        mListView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);
        setupHeader();
    }

    /**
     * The header is both the pull header and a UI handler, so it follows the pull state. A pull is
     * accepted only when the list is scrolled to the top. The delayed autoRefresh starts the first
     * load through onRefreshBegin, and the null check covers the view having been unbound before
     * the 200 ms delay ends.
     */
    private void setupHeader() {
        CGBHeader header = new CGBHeader(getContext());
        PtrFrameLayout.LayoutParams layoutParams = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(layoutParams);
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 5), 0, DensityUtil.dip2px(getActivity(), 10));
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) mPtrFrame.autoRefresh();
            }
        }, 200);
    }

    /**
     * For status "0" a local entity is built from the cached list (or a new empty list) with
     * buildEventList appended, and it is shown at once. Each presenter list method is called twice
     * here. The server request is always sent afterwards; for "0" its reply only updates the
     * counts in showList.
     */
    public void refresh(){
        if(presenter == null) return;
        lastId = "";
        if("0".equals(verifyStatus)) {
            MyPoliceClueEventListOutEntity entity = new MyPoliceClueEventListOutEntity();
            entity.list = ListUtil.isEmpty(presenter.buildCachedEventList()) ? new ArrayList<>() : presenter.buildCachedEventList();
            if(!ListUtil.isEmpty(presenter.buildEventList())) entity.list.addAll(presenter.buildEventList());
            showEvents(entity);
        }
        requestList(lastId,verifyStatus);
    }

    private void requestList(String lastId, String verifyStatus) {
        presenter.loadClueList(lastId,verifyStatus);
    }

    /**
     * Status "0" has no further pages, and initListener also registers the bottom listener only
     * for other statuses.
     */
    private void loadMore() {
        if(!"0".equals(verifyStatus))
            requestList(lastId, verifyStatus);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
        if (!TextUtils.equals("0", verifyStatus)) mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    /**
     * The event type text is parsed to an int, and any value outside 1 to 4 returns without
     * opening anything. For example, eventtype "2" opens the fire hazard detail with the verify
     * status and the event id as a string. The task id extra is added only when it is non-empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyPoliceClueEventListOutEntity.EventEntity event = adapter.getItem(position);
        Intent intent = null;
        switch (Integer.parseInt(event.eventtype)){
            case 1://1：非法租住信息
                intent = new Intent(getActivity(), MyRentalInfoEventDetailActivity.class)
                        .putExtra("extra_get_verify_status", verifyStatus)
                        .putExtra("extra_discover_event_id", String.valueOf(event.eventid));
                break;
            case 2://2：消防隐患
                intent = new Intent(getActivity(), MyFireHazardEventDetailActivity.class)
                        .putExtra("extra_get_verify_status", verifyStatus)
                        .putExtra("extra_discover_event_id", String.valueOf(event.eventid));
                break;
            case 3://3：可疑人员(人群、单独)
                intent = new Intent(getActivity(), MySuspiciousPeopleEventDetailActivity.class)
                        .putExtra("extra_get_verify_status", verifyStatus)
                        .putExtra("extra_discover_event_id", String.valueOf(event.eventid));
                break;
            case 4://4：违章建筑
                intent = new Intent(getActivity(), MyIllegalEventDetailActivity.class)
                        .putExtra("extra_get_verify_status", verifyStatus)
                        .putExtra("extra_discover_event_id", String.valueOf(event.eventid));
                break;
            default:
                return;
        }
        if(!TextUtils.isEmpty(event.taskid)){
            intent.putExtra("extra_is_police_patrol_event_taskid", event.taskid);
        }
        openActivity(intent);
    }

    /**
     * Casts the host activity to BaseActivity, so the fragment must sit in one.
     */
    @OnClick({R.id.take})
    void onTake() {
        expandUploadDialog = new MainExpandUploadDialog((BaseActivity) getActivity());
        expandUploadDialog.show();
    }

    /**
     * Any result other than RESULT_OK returns before super is called. Request 105 must carry a
     * File under "extra_camera_file", which is forwarded to UploadTypeActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 105) {
            File file = (File) data.getSerializableExtra("extra_camera_file");
            openActivity(new Intent(getContext(), UploadTypeActivity.class).putExtra("extra_take_photo_file", file));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private UserInfoOutEntity userInfo;

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Stops both the pull header and the bottom loading footer before the base error handling, so
     * neither indicator keeps spinning after a failure.
     */
    @Override
    public void showError(String errorMsg) {
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(errorMsg);
    }

    /**
     * On a first page the four counts are parsed with Integer.parseInt, and a null count becomes
     * 0, so dslcnt "3" gives dslCount 3. One UploadCountEvent instance is reused and tagged with
     * clueType. For status "0" the server rows are not shown, because refresh already displayed
     * the local list; only the footer is closed.
     */
    @Override
    public void showList(MyPoliceClueEventListOutEntity dataObj) {
        if(TextUtils.equals(lastId,"")) {
            if (countEvent == null) countEvent = new UploadCountEvent();
            countEvent.type = clueType;
            countEvent.dslCount = dataObj.dslcnt == null ? 0 : Integer.parseInt(dataObj.dslcnt);
            countEvent.clzCount = dataObj.clzcnt == null ? 0 : Integer.parseInt(dataObj.clzcnt);
            countEvent.ywjCount = dataObj.ywjcnt == null ? 0 : Integer.parseInt(dataObj.ywjcnt);
            countEvent.ygbCount = dataObj.ygbcnt == null ? 0 : Integer.parseInt(dataObj.ygbcnt);
            removeStickyEvents(countEvent);
        }

        if(TextUtils.equals("0",verifyStatus)){
            mListView.setHasMore(false);
            mListView.onBottomComplete();
            return;
        }

        showEvents(dataObj);
    }

    /**
     * For status "0" the footer is closed, as in showList. refreshEvent is created once with
     * clueType and reused on later errors before showError stops the indicators.
     */
    @Override
    public void showListError(String errorMsg) {
        if(TextUtils.equals("0",verifyStatus)){
            mListView.setHasMore(false);
            mListView.onBottomComplete();
        }
        if (refreshEvent == null) refreshEvent = new PoliceClueRefreshEvent(clueType);
        removeStickyEvents(refreshEvent);
        showError(errorMsg);
    }

    /**
     * Any non-null BasePoliceEventOutEntity posted on the bus triggers a full refresh from the
     * first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasePoliceEventOutEntity entity) {
        if (entity != null) refresh();
    }

    /**
     * Rows are replaced on a first page and appended otherwise. noMore is also true for an empty
     * or null page, so 10 rows keep hasMore true, while 7 rows or none set it false. The pull
     * header is completed only for a first page, because later pages finish through the footer.
     */
    private void showEvents(MyPoliceClueEventListOutEntity dataObj) {
        if(TextUtils.equals(lastId,"")) events.clear();
        List<MyPoliceClueEventListOutEntity.EventEntity> list = dataObj.list;
        if (!ListUtil.isEmpty(list)) events.addAll(list);
        adapter.setItems(events);

        // a page with fewer than 10 items is the last one
        boolean noMore = !ListUtil.isEmpty(list) && list.size() < 10
                || ListUtil.isEmpty(list);
        mListView.setHasMore(!noMore);

        if(TextUtils.equals(lastId,"")) mPtrFrame.refreshComplete();
        if(!TextUtils.equals("0",verifyStatus)) lastId = dataObj.lastid;
        mListView.onBottomComplete();
    }

    /**
     * Unregisters the EventBus subscription made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    private MainExpandUploadDialog expandUploadDialog;

    /**
     * Binds one clue event to layout_my_upload_police_list_item. Its ImageLoader callback puts a
     * bitmap that finishes loading into the view it was requested for.
     */
    class PoliceEventAdapter extends CommonAdapter<MyPoliceClueEventListOutEntity.EventEntity>{

        private ImageLoader imageLoader;

        public PoliceEventAdapter(Context context) {
            super(context, R.layout.layout_my_upload_police_list_item);
            imageLoader = new ImageLoader(getActivity(), 9);
            imageLoader.setCallback(new AsyncImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(View view, Bitmap bitmap) {
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap(bitmap);
                }
            });

        }

        /**
         * The image frame is sized to the full screen width and half of it in height, so a 1080 px
         * screen gives 1080 x 540. grantReward is read only for event types "1" to "4" and stays
         * false otherwise. A reward is shown only when it is granted and the amount is non-empty
         * and parses to a non-zero number. A non-empty firstfileurl ending in ".mp4" is treated as
         * a video, and any other non-empty value as an image.
         */
        @Override
        public void convert(final CommonViewHolder holder, final MyPoliceClueEventListOutEntity.EventEntity entity) {
            FrameLayout imageWapper = (FrameLayout) holder.findView(R.id.image_wapper);
            int screenWidth = ScreenUtil.getScreenWidth(context);
            imageWapper.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5f)));

            boolean grantReward = false;
            if ("1".equals(entity.eventtype)) {//非法租住信息
                grantReward = entity.hasGrantReward();
            } else if ("2".equals(entity.eventtype)) {//消防隐患
                grantReward = entity.hasGrantReward();
            } else if ("3".equals(entity.eventtype)) {//可疑人员(人群、单独)
                grantReward = entity.hasGrantReward();
            } else if ("4".equals(entity.eventtype)) {//违章建筑
                grantReward = entity.hasGrantReward();
            }
            boolean hasReward = grantReward
                    && !TextUtils.isEmpty(entity.rewardamount)
                    && DecimalUtil.parseDoubleOrZero(entity.rewardamount) != 0d;

            boolean hasImage = false;
            boolean hasVideo = false;
            if(!TextUtils.isEmpty(entity.firstfileurl)){
                hasImage = true;
                if(entity.firstfileurl.endsWith(".mp4")){
                    hasVideo = true;
                }
            }
            holder.setImageUrl(R.id.avtar_user_image, entity.userinfo.hurl, R.drawable.headpic_center)
                    .setVisible(R.id.vip, LoginPresenter.UserTypeUtils.isKnownUserType(entity.userinfo.utype))
                    .setText(R.id.tv_user_name, entity.userinfo.username)
                    .setVisible(R.id.user_type, TextUtils.equals(entity.userinfo.celebrity, "1"))
                    .setText(R.id.tv_time, RelativeTimeUtils.parseRelativeTimeDefault(entity.createdate))
                    .setVisible(R.id.image_wapper,hasImage && !hasVideo)
                    .setVisible(R.id.video_wapper,hasImage && hasVideo)
                    .setText(R.id.reward, entity.rewardamount)
                    .setVisible(R.id.ll_reward, hasReward)
                    .setText(R.id.eventDesc, entity.description)
                    .setText(R.id.eventTypeName,entity.eventtypename)
                    .setVisible(R.id.delete,"0".equals(verifyStatus));
            // The security-level icon is set only for security users, and then securitylevel must
            // be "0" to "4" for getTypeIcon to succeed.
            boolean isSecurity = TextUtils.equals(entity.userinfo.issecurity, "1");
            if (isSecurity)
                holder.setImageResource(R.id.tv_user_qunfang, getTypeIcon(entity.userinfo.securitylevel));
            holder.setVisible(R.id.tv_user_qunfang, isSecurity);

            final String fileUrl = entity.firstfileurl;

            // The row is cleared and tagged with fileUrl before the frame loads. The callbacks
            // draw the frame only if the tag still equals fileUrl, so a recycled row never gets
            // another row's frame. Frames are cached under the string form of fileUrl.hashCode().
            // A URL containing "http" is loaded as a remote frame and anything else as a local
            // file. A failed load leaves the row cleared.
            if(hasVideo){
                holder.setPhotoBitmap(R.id.video_imageview,null);
                holder.setTag(R.id.video_imageview,fileUrl);
                final Bitmap bitmap = BitmapCache.getInstance().getBitmap(String.valueOf(fileUrl.hashCode()));
                if(bitmap == null){
                    if(fileUrl.contains("http")){
                        VideoFrameLoader.loadUrlFrame(fileUrl, new VideoFrameLoader.FrameCallback() {
                            @Override
                            public void onFrameLoaded(Bitmap bitmap) {
                                if (bitmap == null) return;
                                BitmapCache.getInstance().putBitmap(String.valueOf(fileUrl.hashCode()),bitmap);
                                if(((String)holder.getTag(R.id.video_imageview)).equals(fileUrl)) holder.setPhotoBitmap(R.id.video_imageview,bitmap);
                            }

                            @Override
                            public void onFrameError(String errorMsg) {

                            }
                        });
                    }else {
                        VideoFrameLoader.loadFileFrame(fileUrl, new VideoFrameLoader.FrameCallback() {
                            @Override
                            public void onFrameLoaded(Bitmap bitmap) {
                                if (bitmap == null) return;
                                BitmapCache.getInstance().putBitmap(String.valueOf(fileUrl.hashCode()),bitmap);
                                if(((String)holder.getTag(R.id.video_imageview)).equals(fileUrl)) holder.setPhotoBitmap(R.id.video_imageview,bitmap);
                            }

                            @Override
                            public void onFrameError(String errorMsg) {

                            }
                        });
                    }
                }else{
                    holder.setPhotoBitmap(R.id.video_imageview,bitmap);
                }
            }else if (hasImage) {
                // Remote images go through holder.setImageUrl with a default drawable. Local paths
                // use imageLoader: its return value is set right away, and the callback sets the
                // bitmap again once it finishes loading.
                if (fileUrl.contains("http")) {
                    holder.setImageUrl(R.id.network_imageview, fileUrl, R.drawable.bg_image_def);
                } else {
                    ImageView imageView = (ImageView) holder.findView(R.id.network_imageview);
                    imageView.setImageBitmap(imageLoader.loadImage(imageView, fileUrl));
                }
            }
            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDialogs.showTitledTwoButtonDialog(getActivity(), "提示", "确定删除?", "取消", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the dialog button with id R.id.right, labelled "确定",
                                // confirms the delete; any other button does nothing.
                                if(which == R.id.right) {
                                    // Events without a taskid go through deleteCachedEvent, and those with
                                    // one go through deleteOffline.
                                    if (TextUtils.isEmpty(entity.taskid)) {
                                        presenter.deleteCachedEvent(entity.eventid);
                                    } else {
                                        presenter.deleteOffline(entity.eventid);
                                    }
                                    // This runs after either delete path, with a new, empty
                                    // entity.
                                    removeStickyEvents(new BasePoliceEventOutEntity());
                                }
                            }
                        }).show();
                }
            });
        }
    }
}
