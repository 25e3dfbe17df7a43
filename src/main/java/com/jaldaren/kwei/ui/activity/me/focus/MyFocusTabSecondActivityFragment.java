/*
 * Shows a pull-to-refresh, page-by-page list of followed items. The type argument picks event
 * entries (0) or activity entries (any other value), and it also sets the source code sent with
 * each request. Pulling the header calls refresh, which resets the lastId cursor. The list's
 * bottom callback calls loadMore with the cursor from the previous response. showMyFocusList then
 * either replaces or extends the shared entities list. Praise and follow taps on each row go
 * through actionPresenter, whose callbacks update the adapter, and EventBus subscriptions apply
 * the same changes when they are posted elsewhere.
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
import com.jaldaren.kwei.event.EventPraiseFollowPresenter;
import com.jaldaren.kwei.data.patrol.MyFocusListPresenter;
import com.jaldaren.kwei.presenter.LoginPresenter.UserTypeUtils;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;
import com.jaldaren.kwei.entities.out.MyFocusListOutEntity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.discover.EventDetailActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.ActivityDetailActivity;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.event.EventPraiseEvent;
import com.jaldaren.kwei.ui.event.FocusCountEvent;
import com.jaldaren.kwei.ui.view.ActivityTagView;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyFocusTabSecondActivityFragment extends BaseFragment implements AdapterView.OnItemClickListener, EventPraiseFollowPresenter.EventPraiseFollowView, MyFocusListPresenter.MyFocusListView {
    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.list_view)
    DropDownListView mListView;
    @BindView(R.id.empty)
    View mEmpty;

    private MyFocusListAdapter adapter;
    private MyFocusListPresenter listPresenter;
    private EventPraiseFollowPresenter actionPresenter;
    /**
     * Holds every page loaded so far. It is cleared only when a response answers a first-page
     * request (empty lastId), and it is handed to the adapter after each response.
     */
    ArrayList<BaseEventOutEntity> entities = new ArrayList<>();

    /**
     * 0 opens event detail screens and sends source code "1". Any other value opens activity
     * detail screens and sends "2".
     */
    private int type;
    private String verifyStatus;

    /**
     * Stores type and verifyStatus in the arguments bundle; initArguments reads them back under
     * the same keys.
     */
    public static MyFocusTabSecondActivityFragment newInstance(final int type, final String verifyStatus) {
        final MyFocusTabSecondActivityFragment fragment = new MyFocusTabSecondActivityFragment();
        final Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("verifyStatus", verifyStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Paging cursor. An empty string means the first page; after each response it takes the
     * response's lastid, which the next loadMore sends.
     */
    private String lastId;

    @OnClick(R.id.take)
    void onTake() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // new one, and the action and extra pass it tab index 0.
        openActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).setAction("action_to_main_tab").putExtra("extra_main_tab_index", 0));
    }

    @Override
    protected void initView() {
        listPresenter = new MyFocusListPresenter(this);
        actionPresenter = new EventPraiseFollowPresenter(this);
        initArguments();
        // Needed for the two @Subscribe handlers below; onDestroy unregisters.
        registerEventBus(this);
    }

    private void initArguments() {
        // Requires the fragment to be built through newInstance, since getArguments is read
        // without a null check.
        type = getArguments().getInt("type");
        eventFrom = type == 0?"1":"2";
        verifyStatus = getArguments().getString("verifyStatus");
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_focus_second_tab, container, false);
    }

    @Override
    protected void initData() {
        adapter = new MyFocusListAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setShowFooterWhenNoMore(true);
        mListView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);
        initPtrHeader();
    }

    private void initPtrHeader() {
        final CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Top padding of 5 dp and bottom padding of 10 dp, converted to pixels for the device.
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 5), 0, DensityUtil.dip2px(getActivity(), 10));
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout ptrFrameLayout, final View view, final View headerView) {
                // A pull may start only when the list itself is scrolled to its top; mListView is
                // checked rather than the passed content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mListView, headerView);
            }
        });
        // Starts the first load 200 ms after setup. The null check covers the bound view being
        // cleared before the delay ends.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }

    public void refresh() {
        // Resetting the cursor makes showMyFocusList treat the answer as a fresh first page.
        lastId = "";
        // With verifyStatus "N" no request is sent. The header is only closed, so the list keeps
        // its current rows.
        if("N".equals(verifyStatus)){
            mPtrFrame.refreshComplete();
        }else{
            listPresenter.loadMyFocusList(lastId, verifyStatus,eventFrom);
        }
    }

    /**
     * Source code sent with every list request, derived from type in initArguments.
     */
    private String eventFrom;

    /**
     * Same request as refresh, but the cursor from the last response is kept, so the next page is
     * fetched.
     */
    private void loadMore() {
        listPresenter.loadMyFocusList(lastId, verifyStatus,eventFrom);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                loadMore();
            }
        });
    }

    @Override
    public void showMessage(final String message) {
        // not implementation
    }

    @Override
    public void showFollowResult(final OutputDataObjectEntity<EventFollowOutEntity> entity, final boolean follow, final ScaleAnimatorView btn) {
        // A successful follow change drops the row from this list, because refreshEntity removes
        // the matching item.
        adapter.refreshEntity(entity.data.eventId);
        removeStickyEvents(new EventFollowEvent(entity.data.eventId, entity.data.numfollow, false));
    }

    @Override
    public void showFollowError(final String eventId, final String errorMessage, final boolean follow) {
        // Closes both the pull header and the bottom loader so neither keeps spinning after a
        // failure.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        // The presenter passes the message first, so the parameter named eventId holds the text.
        super.showError(eventId);
    }

    @Override
    public void showPraiseResult(final OutputDataObjectEntity<EventPraiseOutEntity> entity, final int position, final boolean praise, final ScaleAnimatorView btn) {
        // The count and flag change only when the button's fade-out ends inside animatePraise;
        // this redraw happens before that.
        adapter.animatePraise(position, praise, btn);
        adapter.notifyDataSetChanged();
        removeStickyEvents(new EventPraiseEvent(entity.data.event.eventid, praise));
    }

    @Override
    public void showPraiseError(final String eventId, final int position, final boolean praise) {
        // As in showFollowError, both loaders are closed before the message is shown.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(eventId);
    }

    @Override
    protected void initOther() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both detail screens are keyed by the row's eventid, with a get type of "1".
        BaseEventOutEntity entity = adapter.getItem(position);
        if(type == 0){
            openActivity(new Intent(getActivity(), EventDetailActivity.class)
                    .putExtra("extra_discover_event_id", entity.eventid)
                    .putExtra("extra_get_type", "1"));
        }else{
            openActivity(new Intent(getActivity(), ActivityDetailActivity.class)
                    .putExtra("extra_discover_activity_id", entity.eventid)
                    .putExtra("extra_get_type", "1"));
        }

    }

    @Override
    public void showError(final String errorMessage) {
        // Shared failure path for list loads: both loaders stop before the base error display.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(errorMessage);
    }

    @Override
    public void showMyFocusList(final MyFocusListOutEntity entity) {
        // An empty cursor marks the answer to refresh, so earlier pages are dropped; otherwise the
        // page is appended.
        if(TextUtils.equals(lastId, "")){
            entities.clear();
        }
        List<BaseEventOutEntity> list = entity.list;
        if(!ListUtil.isEmpty(list)) {
            entities.addAll(list);
        }
        adapter.setItems(entities);
        // hasMore is true when the page was empty or held fewer than 10 items, and it is negated
        // for setHasMore. For example, 10 items gives false, so paging continues; 4 items gives
        // true, so the footer stops paging.
        boolean hasMore = (!ListUtil.isEmpty(list) && list.size() < 10) || ListUtil.isEmpty(list);
        mListView.setHasMore(!hasMore);
        // Only a first-page answer closes the pull header; the bottom loader is closed below for
        // every answer.
        if(TextUtils.equals(lastId, "")) {
            mPtrFrame.refreshComplete();
        }
        // Must follow both lastId checks above, since they need the cursor of the request being
        // answered.
        lastId = entity.lastid;
        mListView.onBottomComplete();
        // Passes this tab's type with the three status counts from the response.
        removeStickyEvents(new FocusCountEvent(type, entity.waitaccept, entity.accepted, entity.finished));
    }

    /**
     * Row adapter that reads the fragment's type, verifyStatus and actionPresenter. items is the
     * list that setItems fills.
     */
    class MyFocusListAdapter extends CommonAdapter<BaseEventOutEntity> {
        public MyFocusListAdapter(final Context context) {
            super(context, R.layout.layout_my_focus_activity_list_item);
        }

        /**
         * Removes the first row whose eventid matches, then redraws. With no match, the list is
         * left unchanged.
         */
        public void refreshEntity(String eventId){
            for(BaseEventOutEntity entity : items){
                if(entity.eventid.equals(eventId)){
                    removeItem(entity);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Sets the praised flag on the first matching row. With notifyChange, the count also moves
         * by one: 7 becomes 8 when praised and 6 when unpraised.
         */
        public void updatePraise(String eventId, boolean praised, boolean notifyChange){
            for(BaseEventOutEntity entity : items){
                if(entity.eventid.equals(eventId)){
                    entity.setPraised(praised);
                    if(notifyChange)
                        entity.setNumpraise(entity.getNumpraise() + (praised?1:-1));
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Waits for the button's fade-out to end, then changes numpraise by one and stores praised
         * as "1" or "0". position is read at that later time, so it must still point at the same
         * row.
         */
        public void animatePraise(int position, boolean praised, ScaleAnimatorView view) {
            view.animateContent(new ScaleAnimatorView.AnimationListener() {
                @Override
                public void onFadeOutEnd() {
                    if(praised){
                        items.get(position).numpraise++;
                        items.get(position).praised = "1";
                    }else{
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
        public void convert(final CommonViewHolder holder, final BaseEventOutEntity entity) {
            FrameLayout layout = (FrameLayout) holder.findView(R.id.image_wapper);
            int screenWidth = ScreenUtil.getScreenWidth(context);
            // The image frame is as wide as the screen and half as tall; for example, 1080 px wide
            // gives 540 px high.
            layout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth*0.5f)));

            ArrayList<String> list = entity.imageurls;
            // Only the first image URL is shown, so imageurls must hold at least one entry.
            holder.setText(R.id.tv_user_name, entity.userinfo.uname)
                    .setText(R.id.tv_time, RelativeTimeUtils.parseRelativeTimeDefault(entity.reporttime))
                    .setImageUrl(R.id.network_imageview, list.get(0), 0)
                    .setBackgroundResource(R.id.tv_user_type, UserTypeUtils.getUserBadgeResId(entity.userinfo.utype, entity.userinfo.celebrity));

            ActivityTagView tagView = (ActivityTagView) holder.getRootView().findViewById(R.id.eventTypeName);
            // Rows with eventfrom "5" show tagName in the tag view; all others show eventtypename.
            if(TextUtils.equals("5", entity.eventfrom)) {
                tagView.setContent(entity.tagName);
            }else{
                tagView.setContent(entity.eventtypename);
            }
            holder.setText(R.id.reward, entity.getReward());
            holder.setImageUrl(R.id.avtar_user_image, entity.userinfo.hurl, R.drawable.headpic_center);
            String content = entity.eventdesc;
            // Descriptions longer than 60 characters are cut to their first 60 plus "...". A null
            // description is passed through as is.
            holder.setText(R.id.eventDesc, content != null && content.length() > 60 ? content.substring(0, 60) + "..." : content);
            final ScaleAnimatorView praiseView = (ScaleAnimatorView) holder.findView(R.id.sav_praise);
            final ScaleAnimatorView likeView = (ScaleAnimatorView) holder.findView(R.id.sav_like);
            likeView.setContent(String.valueOf(entity.numfollow));
            praiseView.setContent(String.valueOf(entity.numpraise));
            likeView.setImageViewStatus(entity.isFollowed());
            praiseView.setImageViewStatus(entity.isPraised());
            // Event rows show the source name and hide it when eventfrom is "1". Other types show
            // keywords after the same fixed prefix.
            if(type == 0){
                holder.setText(R.id.tv_from, "来自" + entity.eventfromname);
                holder.setVisible(R.id.tv_from, !"1".equals(entity.eventfrom));
            }else{
                holder.setText(R.id.tv_from, "来自" + entity.keywords);
            }
            likeView.setEnabled(entity.canClickLike);
            praiseView.setEnabled(entity.canClickPraise);
            holder.setVisible(R.id.vip, UserTypeUtils.isKnownUserType(entity.userinfo.utype));
            // eventfrom "1", "2" and "5" use hasGrantReward; "3" and any other value leave it
            // false.
            boolean showRewarded = false;
            if("1".equals(entity.eventfrom)) {
                showRewarded = entity.hasGrantReward();
            } else if("2".equals(entity.eventfrom)){
                showRewarded = entity.hasGrantReward();
            } else if("5".equals(entity.eventfrom)){
                showRewarded = entity.hasGrantReward();
            } else if("3".equals(entity.eventfrom)){

            }
            // The reward row needs all three conditions: a granted reward, a non-empty
            // rewardvalue, and a value that does not parse to zero. For example, "0.00" hides it.
            holder.setVisible(R.id.ll_reward, showRewarded&&!TextUtils.isEmpty(entity.rewardvalue)&& DecimalUtil.parseDoubleOrZero(entity.rewardvalue) != 0.0d);

            praiseView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                @Override
                public boolean onClickIntercept(final View v) {
                    return true;
                }

                @Override
                public void onClick(final View v) {
                    // Praised rows call cancelPraise and others call praise. Both pass the target
                    // state, the holder position used later by animatePraise, and the button.
                    if(!entity.isPraised()) {
                        actionPresenter.praise(entity.eventid, holder.getPosition(), !entity.isPraised(), praiseView);
                    } else {
                        actionPresenter.cancelPraise(entity.eventid, holder.getPosition(), !entity.isPraised(), praiseView);
                    }
                }
            });

            likeView.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
                @Override
                public boolean onClickIntercept(final View v) {
                    return true;
                }

                @Override
                public void onClick(final View v) {
                    // Sends the opposite of the current follow state. On success, showFollowResult
                    // removes this row.
                    actionPresenter.unfollow(entity.eventid, !entity.isFollowed(), likeView);
                }
            });

            holder.setVisible(R.id.share, !TextUtils.equals("7", verifyStatus));
            // Overrides the visibility set on the line above, whatever verifyStatus is.
            holder.setVisibility(R.id.share, View.GONE);//no share
            holder.setOnClickListener(R.id.share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView imageView = (ImageView) holder.findView(R.id.network_imageview);
                    // Sharing needs the row image already loaded as a bitmap; otherwise the toast
                    // below is shown.
                    BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                    if (drawable != null) {
                        Bitmap bitmap = drawable.getBitmap();
                        if (bitmap != null) {
                            String content = entity.eventdesc;
                            String url = entity.shareurl;
                            AppDialogs.showShareDialog(context, String.format("%1$s上传了一个%2$s的事件 - 益拍", entity.userinfo.uname, entity.eventtypename), content, url, bitmap).show();
                            return;
                        }
                    }
                    ThrottledToastUtil.showLongToast(getContext(), R.string.get_bitmap_fail);
                }
            });
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEventMainThread(EventFollowEvent event) {
        // Follow changes posted elsewhere remove the matching row here too. The null check covers
        // events that arrive before initData creates the adapter.
        if(adapter != null) {
            adapter.refreshEntity(event.eventId);
        }
    }

    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onEventMainThread(EventPraiseEvent event) {
        if(adapter != null) {
            // Praise changes posted elsewhere set the flag and shift the count by one.
            adapter.updatePraise(event.eventId, event.praised, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView.
        unregisterEventBus(this);
    }
}
