/*
 * Shows a pull-to-refresh, pageable list of followed items, either events or activities depending
 * on the "type" argument, and lets the user praise, unfollow, share or open each one. Refresh and
 * bottom scrolling both call MyFocusListPresenter. Results return through showMyFocusList, which
 * appends rows to the shared events list and stores the paging cursor in lastId. Praise and follow
 * actions go through EventPraiseFollowPresenter, whose callbacks update or remove adapter rows.
 * EventBus events posted elsewhere are applied to the same rows while the fragment is registered
 * between initView and onDestroy.
 */
package com.jaldaren.kwei.ui.activity.me.focus;

import android.content.Context;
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

import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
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
import com.jaldaren.kwei.data.patrol.MyFocusListPresenter;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;
import com.jaldaren.kwei.entities.out.MyFocusListOutEntity;
import com.jaldaren.kwei.event.EventPraiseFollowPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.discover.EventDetailActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.ActivityDetailActivity;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.event.FocusCountEvent;
import com.jaldaren.kwei.ui.event.EventPraiseEvent;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFocusTabSecondEventFragment extends BaseFragment implements AdapterView.OnItemClickListener, EventPraiseFollowPresenter.EventPraiseFollowView, MyFocusListPresenter.MyFocusListView {

    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.list_view)
    DropDownListView mListView;
    @BindView(R.id.empty)
    View mEmpty;
    private EventListAdapter adapter;

    /**
     * 1 : 我关注的活动
     * 0 ：我关注的事件
     */
    private int type;
    private EventPraiseFollowPresenter praisePresenter;
    /**
     * Accumulates every page loaded since the last refresh and is handed to the adapter after each
     * response.
     */
    ArrayList<BaseEventOutEntity> events = new ArrayList();
    private MyFocusListPresenter focusPresenter;
    /**
     * Derived from type: "1" when type is 0 (events), otherwise "2". It is sent with every list
     * request.
     */
    private String eventType;
    private String verifyStatus;
    /**
     * Paging cursor: "" means the next response is a first page; otherwise it holds the lastid
     * from the previous response.
     */
    private String lastId;

    /**
     * Type 0 lists followed events and 1 lists followed activities; verifyStatus is passed through
     * unchanged to every list request.
     */
    public static MyFocusTabSecondEventFragment newInstance(int type, String verifyStatus) {
        MyFocusTabSecondEventFragment fragment = new MyFocusTabSecondEventFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putString("verifyStatus",verifyStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void initView() {
        // Both presenters receive this fragment as their view, so their results arrive in the
        // show* callbacks below.
        focusPresenter = new MyFocusListPresenter(this);
        praisePresenter = new EventPraiseFollowPresenter(this);
        type = getArguments().getInt("type");
        eventType = type == 0 ? "1" : "2";
        verifyStatus = getArguments().getString("verifyStatus");
        // Matched by unregisterEventBus in onDestroy; the two @Subscribe handlers only receive
        // events in between.
        registerEventBus(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_focus_second_tab,container,false);
    }

    @Override
    protected void initData() {
        adapter = new EventListAdapter(getActivity());
        mListView.setAdapter(adapter);
        // The empty view is attached but hidden until a refresh with verifyStatus "N" reveals it.
        mListView.setShowFooterWhenNoMore(true);
        mListView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);
        setupPtrFrame();
    }

    private void setupPtrFrame() {
        CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Header padding is 5dp above and 10dp below, converted to pixels for the current screen
        // density.
        header.setPadding(0, DensityUtil.dpToPx(getActivity(), 5.0F), 0, DensityUtil.dpToPx(getActivity(), 10.0F));
        this.mPtrFrame.setHeaderView(header);
        this.mPtrFrame.addPtrUIHandler(header);
        this.mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                MyFocusTabSecondEventFragment.this.refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header){
                // Pulling is only allowed when the list itself can't scroll further up, so a
                // downward drag in mid-list scrolls rather than refreshes.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, MyFocusTabSecondEventFragment.this.mListView, header);
            }
        });
        // Starts the first load 200 ms after setup by auto-refreshing, which goes through
        // onRefreshBegin and refreshData. The null check covers the case where unbind has already
        // cleared mPtrFrame.
        this.mPtrFrame.postDelayed(new Runnable() {
            public void run() {
                if(MyFocusTabSecondEventFragment.this.mPtrFrame != null) {
                    MyFocusTabSecondEventFragment.this.mPtrFrame.autoRefresh();
                }

            }
        }, 200L);
    }

    /**
     * An empty lastId marks a first-page load, and showMyFocusList clears the list when it sees
     * it. When verifyStatus is "N" nothing is requested, so the refresh indicator is completed
     * here and the empty view is shown.
     */
    public void refreshData() {
        lastId = "";
        if(!"N".equals(verifyStatus)){
            focusPresenter.loadMyFocusList(lastId,verifyStatus,eventType);
        } else {
            mPtrFrame.refreshComplete();
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses lastId from the last response as the cursor, so showMyFocusList appends instead of
     * clearing.
     */
    private void loadMoreData() {
        focusPresenter.loadMyFocusList(lastId,verifyStatus,eventType);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreData();
            }
        });
    }

    //关注结果
    @Override
    public void showFollowResult(OutputDataObjectEntity<EventFollowOutEntity> out, boolean follow, ScaleAnimatorView sav) {
        // A successful follow toggle removes the row for the returned event id instead of updating
        // its count.
        adapter.updateEvent(out.data.eventId);
        removeStickyEvents(new EventFollowEvent(out.data.eventId, out.data.numfollow, false));
    }

    //关注失败
    @Override
    public void showFollowError(String e, String code, boolean follow) {
        // Both loading indicators are stopped so that neither a pending refresh nor a pending
        // bottom load stays spinning after a failure.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(e);
    }

    //点赞结果
    @Override
    public void showPraiseResult(OutputDataObjectEntity<EventPraiseOutEntity> out, int position, boolean praise, ScaleAnimatorView sav) {
        // The count and praised state are changed inside the view's animation callback, not here;
        // position must still index the same row it had when clicked.
        adapter.animatePraise(position,praise,sav);
        adapter.notifyDataSetChanged();
        removeStickyEvents(new EventPraiseEvent(out.data.event.eventid, praise));
    }

    //点赞失败
    @Override
    public void showPraiseError(String e,int position, boolean praise) {
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(e);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseEventOutEntity entity = adapter.getItem(position);
        // Type 0 opens the event detail screen and any other type opens the activity detail
        // screen, passing the row's eventid in both cases.
        if (type == 0) {    //事件
            openActivity(
                    new Intent(getActivity(), EventDetailActivity.class)
                            .putExtra("extra_discover_event_id", entity.eventid)
                            .putExtra("extra_get_type", "1")
            );
        } else {    //活动
            openActivity(
                    new Intent(getActivity(), ActivityDetailActivity.class)
                            .putExtra("extra_discover_activity_id", entity.eventid)
                            .putExtra("extra_get_type", "1")
            );
        }
    }

    @OnClick(R.id.take)
    void onTake() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
        // above it; the action and extra select tab index 0.
        openActivity(
                new Intent(getActivity(), MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .setAction("action_to_main_tab")
                        .putExtra("extra_main_tab_index", 0)
        );
    }

    @Override
    public void showError(String e) {
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(e);
    }

    @Override
    public void showMyFocusList(MyFocusListOutEntity out) {
        // An empty cursor means this response is a first page, so rows from earlier loads are
        // dropped before the new ones are appended.
        if(TextUtils.equals(lastId,"")){  //刷新状态 清理数据
            events.clear();
        }
        List<BaseEventOutEntity> temp = out.list;
        if(!ListUtil.isEmpty(temp)) {
            events.addAll(temp);
        }
        adapter.setItems(events);
        // Pages are treated as 10 rows: 10 returned rows keep loading on, while 7 rows or an empty
        // or null list mark the end.
        boolean hasMore = !(ListUtil.isEmpty(temp) || temp.size() < 10);
        mListView.setHasMore(hasMore);
        // Only first-page loads come from the pull-to-refresh header, so only they complete it.
        if (TextUtils.equals(lastId,"")) {
            mPtrFrame.refreshComplete();
        }
        // The cursor is updated only after the clear check above, so the next bottom load sends
        // this response's lastid.
        lastId = out.lastid;
        mListView.onBottomComplete();
        // The counts from the response are tagged with type so a receiver can tell events from
        // activities.
        removeStickyEvents(new FocusCountEvent(type ,out.waitaccept,out.accepted,out.finished));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFollowEvent e) {
        // The adapter is only created in initData, so events delivered before it exists are
        // ignored.
        if (adapter != null)
            adapter.updateEvent(e.eventId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPraiseEvent e) {
        // Passing true also shifts the praise count by one in the direction of the new state.
        if (adapter != null)
            adapter.updatePraiseState(e.eventId, e.praised, true);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * Binds one row per BaseEventOutEntity from the shared items list and connects the praise,
     * follow and share controls to the presenters.
     */
    class EventListAdapter extends CommonAdapter<BaseEventOutEntity> {

        public EventListAdapter(Context context) {
            super(context, R.layout.layout_discover_event_list_item);
        }

        /**
         * Removes the first row whose eventid matches. The loop stops straight after removeItem,
         * so it does not keep iterating a list it has just changed.
         */
        public void updateEvent(String eventId) {
            for (BaseEventOutEntity e : items) {
                if (e.eventid.equals(eventId)) {
                    this.removeItem(e);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * With add set, the count moves by one toward the new state: 4 praises become 5 when
         * praised and 3 when unpraised.
         */
        public void updatePraiseState(String eventId, boolean praised, boolean add) {
            for (BaseEventOutEntity e : items) {
                if (e.eventid.equals(eventId)) {
                    e.setPraised(praised);
                    if (add) e.setNumpraise(e.getNumpraise() + (praised ? 1 : -1));
                    notifyDataSetChanged();
                    break;
                }
            }
        }


        /**
         * The row changes once the content has faded out: numpraise goes up or down by one and
         * praised becomes "1" or "0", then the list is redrawn.
         */
        public void animatePraise(final int position, final boolean praised, final ScaleAnimatorView sav) {
            sav.animateContent(new ScaleAnimatorView.AnimationListener() {
                @Override
                public void onFadeOutEnd() {
                    if(praised) {
                        items.get(position).numpraise++;
                        items.get(position).praised = "1";
                    }else {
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
        public void convert(final CommonViewHolder holder, BaseEventOutEntity entity) {
            final BaseEventOutEntity e = entity;
            FrameLayout imageWapper = (FrameLayout) holder.findView(R.id.image_wapper);
            // The image area spans the screen width at half that height: 1080 px wide gives 540 px
            // high.
            int width = ScreenUtil.getScreenWidth(context);
            int height = (int) (width * 0.5f);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height);
            imageWapper.setLayoutParams(imageParams);
            // Expects imageurls to hold at least one URL, since the first entry is always shown.
            holder.setText(R.id.tv_user_name, e.userinfo.uname)
                    .setText(R.id.tv_time, RelativeTimeUtils.parseRelativeTimeDefault(e.reporttime))
                    .setImageUrl(R.id.network_imageview, e.imageurls.get(0), 0)
                    .setBackgroundResource(R.id.tv_user_type, LoginPresenter.UserTypeUtils.getUserBadgeResId(e.userinfo.utype, e.userinfo.celebrity));
            // Rows whose eventfrom is "5" show tagName as their type label; all other rows show
            // eventtypename.
            if(TextUtils.equals("5",e.eventfrom)){
                holder.setText(R.id.eventTypeName, e.tagName);
            } else {
                holder.setText(R.id.eventTypeName, e.eventtypename);
            }
            holder.setText(R.id.reward, e.getReward())
                    .setImageUrl(R.id.avtar_user_image, e.userinfo.hurl, R.drawable.headpic_center);
            String desc = e.eventdesc;
            // Descriptions longer than 60 characters are cut to 60 and get "..." added: a
            // 75-character text becomes 63 characters.
            if (desc != null && desc.length() > 60) {
                desc = desc.substring(0, 60);
                desc = desc + "...";
            }
            holder.setText(R.id.eventDesc, desc);
            final ScaleAnimatorView followView = (ScaleAnimatorView) holder.findView(R.id.sav_like);
            final ScaleAnimatorView praiseView = (ScaleAnimatorView) holder.findView(R.id.sav_praise);
            followView.setContent(String.valueOf(e.numfollow));
            praiseView.setContent(String.valueOf(e.numpraise));
            followView.setImageViewStatus(e.isFollowed());
            praiseView.setImageViewStatus(e.isPraised());
            // Events show eventfromname, hidden when eventfrom is "1"; activities always show
            // keywords.
            if (type == 0) {    //事件
                holder.setText(R.id.tv_from,"来自"+e.eventfromname);
                holder.setVisible(R.id.tv_from,!"1".equals(e.eventfrom));
            } else {    //活动
                holder.setText(R.id.tv_from,"来自"+e.keywords);

            }
            followView.setEnabled(e.canClickLike);
            praiseView.setEnabled(e.canClickPraise);
            holder.setVisible(R.id.vip, LoginPresenter.UserTypeUtils.isKnownUserType(e.userinfo.utype));

            boolean requiredRewarded = false;
            if ("1".equals(e.eventfrom)) {
                requiredRewarded = e.hasGrantReward();
            }else if ("2".equals(e.eventfrom)) {
                requiredRewarded =  e.hasGrantReward();
            }else if ("5".equals(e.eventfrom)) {
                requiredRewarded = e.hasGrantReward();
            } else if ("3".equals(e.eventfrom)) {

            }
            // The reward row needs a granted reward for source "1", "2" or "5", plus a non-empty
            // rewardvalue that does not parse to zero; "0.00" hides it.
            holder.setVisible(R.id.ll_reward, requiredRewarded && !TextUtils.isEmpty(e.rewardvalue) && DecimalUtil.parseDoubleOrZero(e.rewardvalue) != 0);
            praiseView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                @Override
                public void onClick(View view) {
                    // The current praised state picks praise or cancelPraise. The new state and
                    // the holder's current position go to showPraiseResult.
                    if (!e.isPraised()) {
                        praisePresenter.praise(e.eventid, holder.getPosition(), !e.isPraised(), praiseView);
                    } else {
                        praisePresenter.cancelPraise(e.eventid, holder.getPosition(), !e.isPraised(), praiseView);
                    }
                }

                @Override
                public boolean onClickIntercept(View view) {
                    return true;
                }
            });
            followView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Success lands in showFollowResult, which removes this row from the list.
                    praisePresenter.unfollow(e.eventid, !e.isFollowed(), followView);
                }

                @Override
                public boolean onClickIntercept(View view) {
                    return true;
                }
            });
            holder.setVisible(R.id.share,!TextUtils.equals("7",verifyStatus));
            holder.setVisibility(R.id.share, View.GONE);
            holder.setOnClickListener(R.id.share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the bitmap already shown in the row's image; if no drawable or bitmap
                    // is available yet, a toast is shown instead of the dialog.
                    BitmapDrawable topDrawable = (BitmapDrawable) ((ImageView) holder.findView(R.id.network_imageview)).getDrawable();
                    Bitmap bitmap = null;
                    if (topDrawable != null) {
                        bitmap = topDrawable.getBitmap();
                    }
                    if (bitmap != null) {
                        String description = e.eventdesc;
                        String qrCodeResourceUrl = e.shareurl;
                        AppDialogs.showShareDialog(context, String.format("%1$s上传了一个%2$s的事件 - 益拍", e.userinfo.uname, e.eventtypename), description, qrCodeResourceUrl, bitmap).show();
                    } else {
                        ThrottledToastUtil.showLongToast(MyFocusTabSecondEventFragment.this.getContext(), R.string.get_bitmap_fail);
                    }
                }
            });
        }
    }
}
