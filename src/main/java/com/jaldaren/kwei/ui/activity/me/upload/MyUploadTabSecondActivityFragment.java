/*
 * Shows a pull-to-refresh, paged list of event rows for one tab, filled by two presenters that
 * answer through the view interfaces this fragment implements. The pull-down header is also
 * triggered automatically 200 ms after setup. It calls refresh, which resets lastId to the empty
 * string and asks UploadListPresenter for the first page. showUploadList then passes the result to
 * applyListResult, which appends rows, decides whether more pages exist and stores the cursor that
 * loadMore sends next. With verifyStatus "N" the rows come from the presenter's getPendingEvents
 * or getFinishedEvents, paging is off, and rows show a delete button instead of praise and follow
 * controls. Praise and follow clicks go to EventPraiseFollowPresenter, and its results change the
 * row counters after the button's fade-out animation.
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
import com.jaldaren.kwei.event.EventPraiseFollowPresenter;
import com.jaldaren.kwei.data.patrol.UploadListPresenter;
import com.jaldaren.kwei.data.patrol.UploadListView;
import com.jaldaren.kwei.presenter.LoginPresenter.UserTypeUtils;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;
import com.jaldaren.kwei.entities.out.MyUploadListOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.ui.activity.upload.UploadTypeActivity;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.event.EventPraiseEvent;
import com.jaldaren.kwei.ui.event.PoliceClueRefreshEvent;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.event.UploadCountEvent;
import com.jaldaren.kwei.ui.helper.AsyncImageLoader;
import com.jaldaren.kwei.ui.helper.ImageLoader;
import com.jaldaren.kwei.ui.view.ActivityTagView;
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

/**
 * Fragment"我的上传"的tab页
 *
 */
public class MyUploadTabSecondActivityFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        EventPraiseFollowPresenter.EventPraiseFollowView,
        UploadListView {

    /**
     * The generated MyUploadTabSecondActivityFragment_ViewBinding assigns these three views and
     * sets them back to null on unbind.
     */
    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;

    @BindView(R.id.list_view)
    DropDownListView mListView;

    @BindView(R.id.empty)
    View mEmpty;

    /**
     * 处理事件的点赞和关注
     */
    private EventPraiseFollowPresenter eventActionPresenter;
    /**
     * Rows accumulated across pages. applyListResult clears this whenever lastId is empty, then
     * hands the whole list to the adapter.
     */
    ArrayList<BaseEventOutEntity> events = new ArrayList<>();
    private MyUploadAdapter adapter;
    /**
     * Read from the arguments in initView. 0 selects loadUploadList and the event detail screen;
     * any other value selects reloadUploadList and the activity detail screen.
     */
    private int type;
    private UserInfoOutEntity userInfo;
    /**
     * Also read from the arguments. "N" switches to the presenter-held list without paging, hides
     * praise and follow, and shows delete.
     */
    private String verifyStatus;
    private MainExpandUploadDialog uploadDialog;
    /**
     * 数据的提供者
     */
    private UploadListPresenter uploadPresenter;
    /**
     * Paging cursor. The empty string marks the next response as a first page, which clears the
     * rows, ends pull-to-refresh and publishes counts; otherwise it holds outEntity.lastid from
     * the previous page. It stays empty for status "N".
     */
    private String lastId;
    /**
     * 刷新时通知各状态的数量
     */
    private UploadCountEvent uploadCountEvent;
    /**
     * 列表加载失败通知
     */
    private PoliceClueRefreshEvent refreshEvent;

    /**
     * Stores type and verifyStatus in the arguments bundle, which initView reads back, so both
     * values come back when the fragment is rebuilt from its arguments.
     */
    public static MyUploadTabSecondActivityFragment newInstance(int type, String verifyStatus) {
        MyUploadTabSecondActivityFragment fragment = new MyUploadTabSecondActivityFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("verifyStatus", verifyStatus);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView() {
        // Both presenters get this fragment as their view, so their results arrive through the
        // show* callbacks below.
        uploadPresenter = new UploadListPresenter(this);
        eventActionPresenter = new EventPraiseFollowPresenter(this);

        type = getArguments().getInt("type");
        verifyStatus = getArguments().getString("verifyStatus");
        // userInfo supplies the name, avatar, badge and VIP flag drawn on every row in convert.
        userInfo = appPrefs.getUserInfo();
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_upload_tab_second, container, false);
    }

    @Override
    protected void initData() {
        // The empty view starts hidden until the list reports it empty. setupHeader runs last
        // because its delayed autoRefresh fills the adapter created here.
        adapter = new MyUploadAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setShowFooterWhenNoMore(true);
        mListView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);
        setupHeader();
    }

    private void setupHeader() {
        CGBHeader header = new CGBHeader(getContext());
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        // Header padding of 5 dp above and 10 dp below, converted to pixels for this screen.
        header.setPadding(0, DensityUtil.dp2px(getActivity(), 5.0f), 0, DensityUtil.dp2px(getActivity(), 10.0f));

        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when mListView itself is scrolled to its top,
                // checked on the list rather than on the frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // Starts the first load 200 ms after setup by simulating a pull. The null check covers the
        // binding having been cleared in the meantime.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }


    /*
    * 刷新(下拉刷新/自动刷新)
    * */
    public void refresh() {
        // Can be called before initView has created the presenter; in that case nothing happens.
        if (uploadPresenter == null) {
            return;
        }

        // Resetting the cursor first makes applyListResult and showUploadList treat the coming
        // data as a first page.
        lastId = "";
        // For status "N" the rows come straight from the presenter (pending for type 0, finished
        // otherwise) and are shown at once. The request below still runs, but showUploadList uses
        // its response only for the tab counts.
        if ("N".equals(verifyStatus)) {
            MyUploadListOutEntity outEntity = new MyUploadListOutEntity();
            if (type == 0) {
                outEntity.list = uploadPresenter.getPendingEvents();
            } else {
                outEntity.list = uploadPresenter.getFinishedEvents();
            }

            applyListResult(outEntity);
        }
        requestList(lastId, verifyStatus);
    }

    /**
     * Both branches pass the same cursor and status. The answer comes back through showUploadList
     * or showUploadListError.
     */
    private void requestList(String lastId, String verifyStatus) {
        if (type == 0) {
            uploadPresenter.loadUploadList(lastId, verifyStatus);
        } else {
            uploadPresenter.reloadUploadList(lastId, verifyStatus);
        }
    }

    /*
    * 加载更多
    * */
    private void loadMore() {
        requestList(lastId, verifyStatus);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
        // Load-more at the list bottom is wired only for statuses other than "N". This matches
        // applyListResult, which never advances lastId for "N".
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
    public void showFollowResult(OutputDataObjectEntity<EventFollowOutEntity> outData, boolean newFollowState, final ScaleAnimatorView followView) {
        // The row changes only when the follow button's fade-out ends. An EventFollowEvent with
        // the id, the server count and the new state is passed to removeStickyEvents.
        EventFollowOutEntity data = outData.data;
        adapter.updateFollow(data.eventId, data.numfollow, newFollowState, followView);
        removeStickyEvents(new EventFollowEvent(data.eventId, data.numfollow, newFollowState));
    }


    @Override
    public void showFollowError(String msg, String eventId, boolean followed) {
        // Stops both the pull-to-refresh header and the bottom loading footer before the base
        // class shows the message.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(msg);
    }

    @Override
    public void showPraiseResult(OutputDataObjectEntity<EventPraiseOutEntity> outObj, int postion, boolean newPraiseState, final ScaleAnimatorView praiseView) {
        // postion is the adapter position captured at click time through holder.getPosition(). An
        // EventPraiseEvent with the server's event id then goes to removeStickyEvents.
        adapter.updatePraise(postion, newPraiseState, praiseView);
        removeStickyEvents(new EventPraiseEvent(outObj.data.event.eventid, newPraiseState));
    }

    @Override
    public void showPraiseError(String msg, int postion, boolean newPraiseState) {
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(msg);
    }

    /**
     * Row adapter for events. Counters change only after a presenter result, inside the button's
     * fade-out callback, and each change is followed by notifyDataSetChanged.
     */
    class MyUploadAdapter extends CommonAdapter<BaseEventOutEntity> {
        /**
         * Used only for image paths without "http". Its callback puts a loaded bitmap into the
         * ImageView given to loadImage.
         */
        private ImageLoader imageLoader = new ImageLoader(getActivity(), 9);

        {
            imageLoader.setCallback(new AsyncImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(View view, Bitmap bitmap) {
                    ((ImageView) view).setImageBitmap(bitmap);
                }
            });
        }

        public MyUploadAdapter(Context context) {
            super(context, R.layout.layout_my_upload_activity_list_item);
        }

        /**
         * Finds the first row whose eventid matches. When the fade-out ends it steps numfollow by
         * one and sets followed to "1" or "0"; for example, 4 with newFollowState true becomes 5.
         * If no row matches, nothing is animated.
         */
        public void updateFollow(String eventId, int numFollow, boolean newFollowState, final ScaleAnimatorView followView) {
            for (final BaseEventOutEntity item : items) {
                if (item.eventid.equals(eventId)) {
                    followView.animateContent(new ScaleAnimatorView.AnimationListener() {
                        @Override
                        public void onFadeOutEnd() {
                            if (newFollowState) {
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
        }

        /**
         * Indexes items directly by position, so the list must still match the one shown at click
         * time. The step of numpraise and the praised flag are applied when the fade-out ends.
         */
        public void updatePraise(final int position, final boolean newPraiseState, final ScaleAnimatorView praiseView) {
            praiseView.animateContent(new ScaleAnimatorView.AnimationListener() {
                @Override
                public void onFadeOutEnd() {
                    if (newPraiseState) {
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
        public void convert(final CommonViewHolder holder, final BaseEventOutEntity event) {
            // The image area is full screen width at a 2:1 ratio; for example, 1080 px wide gives
            // 540 px tall.
            int screenWidth = ScreenUtil.getScreenWidth(context);
            FrameLayout frameLayout = (FrameLayout) holder.findView(R.id.image_wapper);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (0.5f * (float) screenWidth));
            frameLayout.setLayoutParams(layoutParams);
            ActivityTagView activityTagView = (ActivityTagView) holder.getRootView().findViewById(R.id.eventTypeName);
            // eventfrom "5" shows "#" plus tagName; every other source shows the event type name.
            if (TextUtils.equals("5", event.eventfrom)) {
                activityTagView.setContent("#" + event.tagName);
            } else {
                activityTagView.setContent(event.eventtypename);
            }

            holder.setText(R.id.eventDesc, event.eventdesc);
            holder.setText(R.id.tv_user_name, userInfo.uname);
            holder.setText(R.id.reward, event.rewardvalue);
            holder.setText(R.id.tv_time, RelativeTimeUtils.parseRelativeTimeDefault(event.reporttime));
            holder.setText(R.id.tv_from, "来自" + event.keywords);
            // The source line is hidden when eventfrom is "1".
            holder.setVisible(R.id.tv_from, !"1".equals(event.eventfrom));
            holder.setImageUrl(R.id.avtar_user_image, userInfo.hurl, R.drawable.headpic_center);

            // Status "N" hides the praise and follow row; the delete button below is shown only
            // for "N".
            holder.setVisible(R.id.rl_praise_and_like, !"N".equals(verifyStatus));
            holder.setBackgroundResource(R.id.user_type, UserTypeUtils.getUserBadgeResId(userInfo.utype, userInfo.celebrity));
            boolean vip = UserTypeUtils.isKnownUserType(userInfo.utype);
            holder.setVisible(R.id.vip,vip);
            //有悬赏且奖励不为0 && 标记位为1 && eventfrom 不为 3
            boolean displayReward = !TextUtils.isEmpty(event.rewardvalue) && DecimalUtil.parseDoubleOrZero(event.rewardvalue) != 0 &&
                    TextUtils.equals(event.rewardflg, "1") && !TextUtils.equals(event.eventfrom, "3");
            // The reward block needs a non-empty, non-zero rewardvalue, rewardflg "1" and
            // eventfrom other than "3". For example, "0.00" parses to zero and keeps the block
            // hidden even with rewardflg "1".
            holder.setVisible(R.id.ll_reward, displayReward);
            holder.setVisible(R.id.delete, "N".equals(verifyStatus));

            // Counters and icon states come from the row's event. setEnabled follows canClickLike
            // and canClickPraise.
            final ScaleAnimatorView likeView = (ScaleAnimatorView) holder.findView(R.id.sav_like);
            final ScaleAnimatorView praiseView = (ScaleAnimatorView) holder.findView(R.id.sav_praise);
            likeView.setContent(String.valueOf(event.numfollow));
            praiseView.setContent(String.valueOf(event.numpraise));
            likeView.setImageViewStatus(event.isFollowed());
            praiseView.setImageViewStatus(event.isPraised());
            likeView.setEnabled(event.canClickLike);
            praiseView.setEnabled(event.canClickPraise);
            // Only the first image is shown, so imageurls must hold at least one entry. A value
            // containing "http" goes through holder.setImageUrl; anything else goes to
            // imageLoader, whose returned bitmap is set immediately.
            String url = event.imageurls.get(0);
            if (url.contains("http")) {
                holder.setImageUrl(R.id.network_imageview, event.imageurls.get(0), R.drawable.bg_image_def);
            } else {
                ImageView imageView = (ImageView) holder.findView(R.id.network_imageview);
                Bitmap bitmap = imageLoader.loadImage(imageView, url);
                imageView.setImageBitmap(bitmap);
            }

            holder.setVisible(R.id.share, !TextUtils.equals("N", verifyStatus) &&
                    !TextUtils.equals("7", verifyStatus));
            holder.setVisibility(R.id.share, View.GONE);
            holder.setOnClickListener(R.id.share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing uses the bitmap currently shown in the row image, with a title built
                    // from the user name and event type. Without a bitmap a throttled toast is
                    // shown instead.
                    BitmapDrawable drawable = (BitmapDrawable) ((ImageView) holder.findView(R.id.network_imageview)).getDrawable();
                    if (drawable != null) {
                        Bitmap bitmap = drawable.getBitmap();
                        if (bitmap != null) {
                            String desc = event.eventdesc;
                            String linkUrl = event.shareurl;
                            String title = String.format("%1$s上传了一个%2$s的事件 - 益拍", userInfo.uname,event.eventtypename);
                            AppDialogs.showShareDialog(context, title, desc, linkUrl, bitmap).show();
                            return;
                        }
                    }
                    ThrottledToastUtil.showLongToast(getContext(), R.string.get_bitmap_fail);
                }
            });
            praiseView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends praise or cancelPraise with the opposite of the current state. The row
                    // changes only when showPraiseResult arrives; showPraiseError leaves it as it
                    // was.
                    if (!event.isPraised()) {
                        eventActionPresenter.praise(event.eventid, holder.getPosition(), !event.isPraised(), praiseView);
                    } else {
                        eventActionPresenter.cancelPraise(event.eventid, holder.getPosition(), !event.isPraised(), praiseView);
                    }
                }

                @Override
                public boolean onClickIntercept(View view) {
                    return true;
                }
            });

            likeView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends unfollow or follow with the opposite of the current state. Counters
                    // move only in showFollowResult.
                    if (event.isFollowed()) {
                        eventActionPresenter.unfollow(event.eventid, !event.isFollowed(), likeView);
                    } else {
                        eventActionPresenter.follow(event.eventid, !event.isFollowed(), likeView);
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
                    AppDialogs.showTitledTwoButtonDialog(getActivity(), "提示", "确定删除?",
                            "取消", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes only when the button with id R.id.right is chosen.
                                    // It calls uploadPresenter.deleteCachedEvent and passes a
                                    // TaskStatusEvent for this tab's type to removeStickyEvents;
                                    // the adapter itself is not changed here.
                                    if (which == R.id.right) {
                                        uploadPresenter.deleteCachedEvent(event.eventid);
                                        removeStickyEvents(new TaskStatusEvent(type));
                                    }
                                }
                            }).show();
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // type 0 opens the event detail screen with the id under extra_my_upload_event_id; other
        // types open the activity detail screen with the id under extra_my_upload_activity_id.
        // Both screens also get the entity, type, status and task id.
        BaseEventOutEntity pEvent = adapter.getItem(position);
        if (type == 0) {
            startActivity(new Intent(getActivity(), MyUploadEventDetailActivity.class).putExtra("extre_upload_type", type).
                    putExtra("extra_my_upload_status", verifyStatus).
                    putExtra("extra_my_upload_unupload_event", pEvent).
                    putExtra("extra_my_upload_event_id", pEvent.eventid).
                    putExtra("extra_my_upload_task_id", pEvent.taskid).
                    putExtra("extra_display_event_no", true));
        } else {
            startActivity(new Intent(getActivity(), MyUploadActivityDetailActivity.class).
                    putExtra("extre_upload_type", type).
                    putExtra("extra_my_upload_status", verifyStatus).
                    putExtra("extra_my_upload_unupload_event", pEvent).
                    putExtra("extra_my_upload_activity_id", pEvent.eventid).
                    putExtra("extra_my_upload_task_id", pEvent.taskid).
                    putExtra("extra_display_event_no", true));
        }

    }

    @Override
    public void showError(final String msg) {
        // Also reached from showUploadListError, so a failed page load stops both loading
        // indicators.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(msg);
    }

    @Override
    public void showMessage(String msg) {

    }

    @OnClick(R.id.take)
    void onTake() {
        uploadDialog = new MainExpandUploadDialog((BaseActivity) getActivity());
        uploadDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return early and never reach super. For request code 105, the File in
        // extra_camera_file is forwarded to UploadTypeActivity.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 105:
                File file = (File) data.getSerializableExtra("extra_camera_file");
                openActivity(new Intent(getContext(), UploadTypeActivity.class).putExtra("extra_take_photo_file", file));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> outObj) {

    }

    @Override
    public void showFailure(String msg) {

    }

    @Override
    public void showRedoSuccess(String msg) {

    }

    @Override
    public void showRedoError(String msg) {
    }

    @Override
    public void showNotice(String msg) {
    }

    @Override
    public void showUploadList(MyUploadListOutEntity outEntity) {
        // An empty cursor means this response answers refresh, so the tab counts are published.
        // One UploadCountEvent is reused and refilled on each refresh.
        boolean isRefresh = TextUtils.equals(lastId, "");
        if (isRefresh) {
            //更新数量
            if (uploadCountEvent == null) {
                uploadCountEvent = new UploadCountEvent();
            }
            uploadCountEvent.type = type;
            uploadCountEvent.waitAccept = outEntity.waitaccept;
            uploadCountEvent.accepted = outEntity.accepted;
            uploadCountEvent.waitCheck = outEntity.waitcheck;
            uploadCountEvent.finished = outEntity.finished;
            uploadCountEvent.closed = outEntity.closed;
            removeStickyEvents(uploadCountEvent);
        }

        // For "N" the rows were already set from the presenter in refresh, so this response only
        // ends loading and turns off further pages.
        if (TextUtils.equals("N", verifyStatus)) {
            mListView.setHasMore(false);
            mListView.onBottomComplete();
        } else {
            applyListResult(outEntity);
        }
    }

    @Override
    public void showUploadListError(String msg) {
        if (TextUtils.equals("N", verifyStatus)) {
            mListView.setHasMore(false);
            mListView.onBottomComplete();
        }

        // One PoliceClueRefreshEvent for this type is created once and reused on every failure
        // before the shared error handling.
        if (refreshEvent == null) {
            refreshEvent = new PoliceClueRefreshEvent(type);
        }
        removeStickyEvents(refreshEvent);
        showError(msg);
    }

    @Override
    public void showDistrict(String msg) {

    }

    /**
     * Appends one page to events and updates paging. Both empty-lastId checks test the cursor of
     * the page just requested, so lastId is replaced only after them. For "N" it is never
     * replaced, so each call starts the list over.
     */
    private void applyListResult(MyUploadListOutEntity outEntity) {
        if (TextUtils.equals(lastId, "")) {
            events.clear();
        }
        List<BaseEventOutEntity> list = outEntity.list;
        if (!ListUtil.isEmpty(list)) {
            events.addAll(list);
        }
        adapter.setItems(events);

        //最后一页
        boolean hasReachLastPage = (!ListUtil.isEmpty(list) && list.size() < 10) || ListUtil.isEmpty(list);
        // A page with fewer than 10 rows, or no rows, is treated as the last one. For example, 10
        // rows keeps load-more on, while 7 or 0 turn it off.
        mListView.setHasMore(!hasReachLastPage);
        if (TextUtils.equals(lastId, "")) {
            mPtrFrame.refreshComplete();
        }
        if (!TextUtils.equals("N", verifyStatus)) {
            // The cursor for the next loadMore comes from the server response. For "N" the list is
            // held locally and has no cursor.
            lastId = outEntity.lastid;
        }
        mListView.onBottomComplete();
    }
}
