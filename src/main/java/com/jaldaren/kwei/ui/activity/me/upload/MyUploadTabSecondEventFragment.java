/*
 * Shows the current user's uploaded events for one upload type and verify status, with
 * pull-to-refresh, load-more paging, praise and follow toggles, and deletion. initView creates the
 * two presenters and reads the arguments. initData sets up the adapter and schedules an automatic
 * refresh. refreshData clears the lastId cursor and asks UploadListPresenter for a page, and the
 * answer comes back through showUploadList, which passes it to appendEvents. appendEvents owns the
 * shared events list and the cursor. For status "N", rows come from getPendingEvents or
 * getFinishedEvents and paging is switched off. Praise and follow answers arrive through the
 * EventPraiseFollowView callbacks, which change the adapter's items after the button's fade-out
 * animation.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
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
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;
import com.jaldaren.kwei.entities.out.MyUploadListOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.event.EventPraiseFollowPresenter;
import com.jaldaren.kwei.data.patrol.UploadListPresenter;
import com.jaldaren.kwei.data.patrol.UploadListView;
import com.jaldaren.kwei.presenter.LoginPresenter.UserTypeUtils;
import com.jaldaren.kwei.ui.activity.newactivity.TaskDetailActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadTypeActivity;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.event.EventPraiseEvent;
import com.jaldaren.kwei.ui.event.PoliceClueRefreshEvent;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.event.UploadCountEvent;
import com.jaldaren.kwei.ui.helper.AsyncImageLoader;
import com.jaldaren.kwei.ui.helper.ImageLoader;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.MainExpandUploadDialog;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyUploadTabSecondEventFragment extends BaseFragment implements AdapterView.OnItemClickListener, EventPraiseFollowPresenter.EventPraiseFollowView, UploadListView {
    private UploadListPresenter uploadPresenter;
    private EventPraiseFollowPresenter eventPresenter;

    /**
     * Paging cursor passed to the presenter. An empty string marks the next response as the first
     * page, so appendEvents replaces the list instead of appending and showUploadList publishes
     * status counts.
     */
    private String lastId;
    private EventAdapter adapter;
    /**
     * 0 selects loadUploadList and opens TaskDetailActivity on item click. Any other value selects
     * reloadUploadList and opens MyUploadActivityDetailActivity.
     */
    private int uploadType;
    /**
     * "N" switches the fragment to unpaged mode: the list comes from the presenter's pending or
     * finished events, there is no bottom listener, praise and follow are hidden and the delete
     * button is shown.
     */
    private String verifyStatus;
    private UserInfoOutEntity userInfo;
    private MainExpandUploadDialog expandUploadDialog;//上传对话框

    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.list_view)
    DropDownListView mListView;
    @BindView(R.id.empty)
    View mEmpty;

    /**
     * Created once and then refilled on every first-page response, so the same object is handed to
     * removeStickyEvents each time.
     */
    private UploadCountEvent statusCounts;  //审核状态

    /**
     * Created lazily on the first list error and reused for later errors.
     */
    private PoliceClueRefreshEvent refreshEvent;

    /**
     * Backing list handed to the adapter on every append. It is cleared only when lastId is empty.
     */
    ArrayList<BaseEventOutEntity> events = new ArrayList<>();

    /**
     * Stores type and verifyStatus under the same keys that initView reads back, so arguments are
     * the only way these values reach the fragment.
     */
    public static MyUploadTabSecondEventFragment newInstance(int type, String verifyStatus) {
        MyUploadTabSecondEventFragment fragment = new MyUploadTabSecondEventFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("verifyStatus", verifyStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The presenters exist only from here on; refreshData returns early while uploadPresenter
        // is still null.
        uploadPresenter = new UploadListPresenter(this);
        eventPresenter = new EventPraiseFollowPresenter(this);
        uploadType = getArguments().getInt("type");
        verifyStatus = getArguments().getString("verifyStatus");
        // Each row's user name, avatar and badge come from this single profile, not from the row's
        // item.
        userInfo = appPrefs.getUserInfo();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_upload_tab_second, container, false);
    }

    @Override
    protected void initData() {
        adapter = new EventAdapter(getActivity());

        mListView.setAdapter(adapter);
        mListView.setShowFooterWhenNoMore(true);
        mListView.setEmptyView(mEmpty); //设置空视图

        // The empty view starts GONE right after it is registered with the list.
        mEmpty.setVisibility(View.GONE);

        setupPtrFrame();
    }

    private void setupPtrFrame() {
        CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Top and bottom padding of 5 dp and 10 dp, converted to pixels for the current display.
        header.setPadding(0, DensityUtil.dpToPx(getActivity(), 5), 0, DensityUtil.dpToPx(getActivity(), 10));
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when mListView is already at its top, so a downward
                // drag in a scrolled list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        // The first load starts 200 ms later. The null check covers the fragment being unbound in
        // between, because the binding's unbind sets mPtrFrame to null.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null !=  mPtrFrame) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Public, so it may be called before initView has created the presenter; in that case it
        // does nothing.
        if (null == uploadPresenter) {
            return;
        }
        lastId = "";
        // In "N" mode the rows are shown at once from the presenter's pending list (type 0) or
        // finished list. The network request below still runs, but showUploadList then only
        // updates counts and closes the footer.
        if ("N".equals(verifyStatus)) {
            MyUploadListOutEntity outEntity = new MyUploadListOutEntity();
            if (uploadType == 0) {
                outEntity.list = uploadPresenter.getPendingEvents();
            } else {
                outEntity.list = uploadPresenter.getFinishedEvents();
            }
            appendEvents(outEntity);
        }

        requestEvents(lastId, verifyStatus);
    }

    /**
     * Both branches take the same cursor and status; only the presenter method differs by
     * uploadType.
     */
    private void requestEvents(String lastId, String verifyStatus) {
        if (uploadType == 0) {
            uploadPresenter.loadUploadList(lastId, verifyStatus);
        } else {
            uploadPresenter.reloadUploadList(lastId, verifyStatus);
        }
    }

    /**
     * Uses the cursor saved by the last appendEvents, so it asks for the page after the last one
     * received.
     */
    private void loadMore() {
        requestEvents(lastId, verifyStatus);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
        // Unpaged "N" lists get no bottom listener, so loadMore never runs for them.
        if (!TextUtils.equals("N", verifyStatus)) {
            mListView.setOnBottomListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        }
    }

    @Override
    protected void initOther() {

    }

    @Override
    public void showFollowResult(OutputDataObjectEntity<EventFollowOutEntity> data, boolean follow, ScaleAnimatorView view) {
        // The adapter changes the count by one on its own and does not use the numfollow value
        // passed to it. The follow change is then handed to removeStickyEvents.
        adapter.updateFollowState(data.data.eventId, data.data.numfollow, follow, view);
        removeStickyEvents(new EventFollowEvent(data.data.eventId, data.data.numfollow, follow));
    }

    @Override
    public void showFollowError(String msg, String eventId, boolean followed) {
        // Error callbacks stop both the header spinner and the footer loader, so neither stays
        // spinning after a failed request.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();

        super.showError(msg);
    }

    @Override
    public void showRedoSuccess(String msg) {

    }

    @Override
    public void showRedoError(String msg) {

    }

    @Override
    public void showPraiseResult(OutputDataObjectEntity<EventPraiseOutEntity> data, final int position, final boolean praised, final ScaleAnimatorView view) {
        // position is the adapter row captured by holder.getPosition() when the praise button was
        // clicked.
        adapter.updatePraiseState(position, praised, view);
        removeStickyEvents(new EventPraiseEvent(data.data.event.eventid, praised));
    }

    @Override
    public void showPraiseError(String msg, int position, boolean praised) {
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();

        super.showError(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseEventOutEntity entity = adapter.getItem(position);
        // Type 0 opens the task detail with the fixed type "111" and the event id. Other types
        // pass the whole entity plus its ids and the verify status.
        if (uploadType == 0) {
            startActivity(new Intent(getActivity(), TaskDetailActivity.class).putExtra("type", "111").putExtra("id", entity.eventid));
        } else {
            startActivity(new Intent(getActivity(), MyUploadActivityDetailActivity.class)
                    .putExtra("extre_upload_type", uploadType)
                    .putExtra("extra_my_upload_status", verifyStatus)
                    .putExtra("extra_my_upload_unupload_event", entity)
                    .putExtra("extra_my_upload_activity_id", entity.eventid)
                    .putExtra("extra_my_upload_task_id", entity.taskid)
                    .putExtra("extra_display_event_no", true));
        }
    }

    @Override
    public void showFailure(String msg) {
    }

    @OnClick({R.id.take})
    void onTake() {
        // Each tap builds a new dialog, which replaces the earlier reference.
        expandUploadDialog = new MainExpandUploadDialog((BaseActivity) getActivity());
        expandUploadDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK return before super.onActivityResult, so the base class never
        // sees them.
        if (resultCode != Activity.RESULT_OK) return;
        // Request 105 carries the camera file, which is forwarded to UploadTypeActivity as
        // "extra_take_photo_file".
        if (requestCode == 105) {
            File photo = (File) data.getSerializableExtra("extra_camera_file");
            openActivity(new Intent(getContext(), UploadTypeActivity.class).putExtra("extra_take_photo_file", photo));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> result) {

    }

    @Override
    public void showError(String msg) {
        // Also called from showUploadListError, so any list failure ends the refresh and load-more
        // indicators before the base class shows the message.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();

        super.showError(msg);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showDistrict(String msg) {

    }

    @Override
    public void showNotice(String msg) {

    }

    @Override
    public void showUploadList(MyUploadListOutEntity data) {
        // Only a first-page response (lastId still empty) copies the five status counts and
        // publishes them. Later pages leave the counts alone.
        if (TextUtils.equals(lastId, "")) {
            if (null == statusCounts) {
                statusCounts = new UploadCountEvent();
            }
            statusCounts.type = uploadType;
            statusCounts.waitAccept = data.waitaccept;
            statusCounts.accepted = data.accepted;
            statusCounts.waitCheck = data.waitcheck;
            statusCounts.finished = data.finished;
            statusCounts.closed = data.closed;

            removeStickyEvents(statusCounts);
        }

        // In "N" mode the response rows are ignored because the rows already came from the
        // presenter. The footer is only marked finished with nothing more to load.
        if (TextUtils.equals("N", verifyStatus)) {
            mListView.setHasMore(false);
            mListView.onBottomComplete();
        } else {
            appendEvents(data);
        }
    }

    @Override
    public void showUploadListError(String msg) {
        // In "N" mode the footer is closed here too. Every error then publishes refreshEvent for
        // this uploadType and stops the spinners through showError.
        if (TextUtils.equals("N", verifyStatus)) {
            mListView.setHasMore(false);
            mListView.onBottomComplete();
        }
        if (null == refreshEvent) {
            refreshEvent = new PoliceClueRefreshEvent(uploadType);
        }

        removeStickyEvents(refreshEvent);
        showError(msg);
    }

    /**
     * Replaces the rows when lastId is empty and appends them otherwise. A page with fewer than 10
     * items, or none, ends paging. For example, 10 items keep hasMore true and allow another
     * loadMore; 7 items or null set it false.
     */
    private void appendEvents(MyUploadListOutEntity body) {
        if (TextUtils.equals(lastId, "")) {
            events.clear();
        }

        List<BaseEventOutEntity> list = body.list;
        if (ListUtil.isEmpty(list) == false) {
            events.addAll(list);
        }
        // The same events list is passed each time, so the adapter always sees the full
        // accumulated list.
        adapter.setItems(events);

        boolean hasMore = true;
        if (ListUtil.isEmpty(list) == false) {
            if (list.size() < 10) {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }

        mListView.setHasMore(hasMore); //判断是否还有更多数据加载
        // The header animation is stopped only for a first-page load; load-more pages close only
        // the footer.
        if (TextUtils.equals(lastId, "")) { //刷新成功，关闭头部动画
            mPtrFrame.refreshComplete();
        }

        // The cursor advances only in paged mode. In "N" mode it stays empty, so every append
        // replaces the list.
        if (!TextUtils.equals("N", verifyStatus)) {
            lastId = body.lastid;
        }

        mListView.onBottomComplete();   //刷新底部加载更多
    }

    /**
     * Binds one row per event and applies praise and follow toggles to its items after the button
     * animation.
     */
    class EventAdapter extends CommonAdapter<BaseEventOutEntity> {
        private ImageLoader imageLoader = new ImageLoader(MyUploadTabSecondEventFragment.this.getActivity(), 9);

        public EventAdapter(Context context) {
            super(context, R.layout.layout_my_upload_event_list_item);

            // Asynchronously loaded bitmaps for non-http paths are put into the ImageView that
            // requested them.
            imageLoader.setCallback(new AsyncImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(View view, Bitmap bitmap) {
                    ((ImageView) view).setImageBitmap(bitmap);
                }
            });
        }

        /**
         * Finds the first item whose eventid matches. Its count changes by one and followed
         * becomes "1" or "0" only when the fade-out ends, so the new number appears during the
         * fade-in. Nothing happens if no item matches.
         */
        public void updateFollowState(String eventId, int numFollow, final boolean followed, ScaleAnimatorView view) {
            for (final BaseEventOutEntity item : this.items) {
                if (item.eventid.equals(eventId) == false) continue;
                view.animateContent(new ScaleAnimatorView.AnimationListener() {
                    @Override
                    public void onFadeOutEnd() {
                        if (followed) {
                            item.numfollow++;
                            item.followed = "1";
                        } else {
                            item.numfollow--;
                            item.followed = "0";
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFadeInEnd() {

                    }
                });
                break;
            }
        }

        /**
         * Looks the item up by position when the fade-out ends, not when the call is made. It then
         * adds or subtracts one praise and redraws.
         */
        public void updatePraiseState(final int position, final boolean praised, ScaleAnimatorView view) {
            view.animateContent(new ScaleAnimatorView.AnimationListener() {
                @Override
                public void onFadeOutEnd() {
                    if (praised) {
                        items.get(position).numpraise++;
                        items.get(position).praised = "1";
                    } else {
                        items.get(position).numpraise--;
                        items.get(position).praised = "0";
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onFadeInEnd() {

                }
            });
        }

        @Override
        public void convert(final CommonViewHolder holder, final BaseEventOutEntity item) {
            FrameLayout image_wapper = (FrameLayout) holder.findView(R.id.image_wapper);
            int screenWidth = ScreenUtil.getScreenWidth(context);
            // The image area is as wide as the screen and half as tall; for example, a 1080 px
            // screen gives 1080 × 540.
            image_wapper.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * .5f)));

            // Items whose eventfrom is "5" show their keywords in place of the event type name.
            if (TextUtils.equals("5", item.eventfrom)) {
                holder.setText(R.id.eventTypeName, item.keywords);
            } else {
                holder.setText(R.id.eventTypeName, item.eventtypename);
            }
            holder.setText(R.id.eventDesc, item.eventdesc);
            holder.setText(R.id.tv_user_name, userInfo.uname);
            holder.setText(R.id.reward, item.rewardvalue);

            String releaseTime = RelativeTimeUtils.parseRelativeTimeDefault(item.reporttime);
            holder.setText(R.id.tv_time, releaseTime);
            String eventFromText = "来自" + item.eventfromname;
            holder.setText(R.id.tv_from, eventFromText);
            // The "来自" source label is hidden for eventfrom "1".
            holder.setVisible(R.id.tv_from, !"1".equals(item.eventfrom));

            holder.setImageUrl(R.id.avtar_user_image, userInfo.hurl, R.drawable.headpic_center);

            boolean isUpload = "N".equals(verifyStatus);
            holder.setVisible(R.id.rl_praise_and_like, !isUpload);

            holder.setBackgroundResource(R.id.user_type, UserTypeUtils.getUserBadgeResId(userInfo.utype, userInfo.celebrity));
            holder.setVisible(R.id.vip, UserTypeUtils.isKnownUserType(userInfo.utype));
            // The reward shows only when the value is non-empty, parses to a non-zero number,
            // rewardflg is "1" and eventfrom is not "3". For example, "0.00" parses to 0 and hides
            // it.
            holder.setVisible(R.id.ll_reward, !TextUtils.isEmpty(item.rewardvalue)
                    && DecimalUtil.parseDoubleOrZero(item.rewardvalue) != 0d
                    && TextUtils.equals(item.rewardflg, "1") && !TextUtils.equals(item.eventfrom, "3"));
            holder.setVisible(R.id.delete, "N".equals(verifyStatus));
            final ScaleAnimatorView likeView = (ScaleAnimatorView) holder.findView(R.id.sav_like);
            final ScaleAnimatorView praiseView = (ScaleAnimatorView) holder.findView(R.id.sav_praise);
            likeView.setContent(String.valueOf(item.numfollow));
            praiseView.setContent(String.valueOf(item.numpraise));
            likeView.setImageViewStatus(item.isFollowed());
            praiseView.setImageViewStatus(item.isPraised());
            likeView.setEnabled(item.canClickLike);
            praiseView.setEnabled(item.canClickPraise);

            // Reads the first URL, so every item needs at least one entry in imageurls. Strings
            // containing "http" load through the holder. Others go to imageLoader, which returns a
            // bitmap now or supplies one later through the callback.
            String imageUrl = item.imageurls.get(0);
            if (imageUrl.contains("http")) {
                holder.setImageUrl(R.id.network_imageview, item.imageurls.get(0), R.drawable.bg_image_def);
            } else {
                ImageView imageView = (ImageView) holder.findView(R.id.network_imageview);
                imageView.setImageBitmap(imageLoader.loadImage(imageView, imageUrl));
            }

            // The share flag is false for statuses "N" and "7". The setVisibility(GONE) call that
            // follows is applied last, so the share button ends up gone in every row.
            boolean bShare = true;

            bShare = bShare && !TextUtils.equals("N", verifyStatus);
            bShare = bShare && !TextUtils.equals("7", verifyStatus);

            holder.setVisible(R.id.share, bShare);
            holder.setVisibility(R.id.share, View.GONE);

            holder.setOnClickListener(R.id.share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares whatever bitmap the row's image view shows at click time. If there is
                    // no drawable or no bitmap, a toast is shown and nothing is shared.
                    ImageView imageView = (ImageView) holder.findView(R.id.network_imageview);
                    BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                    if (drawable == null) {
                        ThrottledToastUtil.showLongToast(MyUploadTabSecondEventFragment.this.getContext(), R.string.get_bitmap_fail);
                        return;
                    }
                    Bitmap bitmap = (drawable).getBitmap();
                    if (bitmap == null) {
                        ThrottledToastUtil.showLongToast(MyUploadTabSecondEventFragment.this.getContext(), R.string.get_bitmap_fail);
                        return;
                    }
                    String reportinfo = item.eventdesc;
                    String title = String.format("%1$s上传了一个%2$s的事件 - 益拍", userInfo.uname, item.eventtypename);
                    String shareurl = item.shareurl;
                    AppDialogs.showShareDialog(context, title, reportinfo, shareurl, bitmap).show();
                }
            });
            //点赞
            praiseView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                @Override
                public void onClick(View view) {
                    // The current praised state picks praise or cancelPraise. The negated state
                    // and the row position are passed along so showPraiseResult can update the
                    // same row.
                    if (item.isPraised() == false) {
                        eventPresenter.praise(item.eventid, holder.getPosition(), !item.isPraised(), praiseView);
                    } else {
                        eventPresenter.cancelPraise(item.eventid, holder.getPosition(), !item.isPraised(), praiseView);    //取消点赞
                    }
                }

                @Override
                public boolean onClickIntercept(View view) {
                    return true;
                }
            });
            //关注
            likeView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Followed items call unfollow, others call follow. Both receive the negated
                    // state and the button to animate.
                    if (true == item.isFollowed()) {
                        eventPresenter.unfollow(item.eventid, !item.isFollowed(), likeView);    //取消关注
                    } else {
                        eventPresenter.follow(item.eventid, !item.isFollowed(), likeView);
                    }
                }

                @Override
                public boolean onClickIntercept(View view) {
                    return true;
                }
            });

            holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDialogs.showTitledTwoButtonDialog(MyUploadTabSecondEventFragment.this.getActivity(), "提示", "确定删除?", "取消", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the right button deletes. It removes the cached event by id and
                            // publishes a TaskStatusEvent for this uploadType; this adapter's
                            // items are not changed here.
                            if (which == R.id.right) {
                                uploadPresenter.deleteCachedEvent(item.eventid);
                                removeStickyEvents(new TaskStatusEvent(uploadType));
                            }
                        }
                    }).show();
                }
            });
        }
    }
}
