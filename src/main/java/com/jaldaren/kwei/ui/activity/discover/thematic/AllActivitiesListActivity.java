/*
 * Shows a paged, pull-to-refresh list of all activities and opens the chosen one. The BaseActivity
 * hooks set the layout, create an AllActivitiesPresenter, attach the adapter, refresh header and
 * bottom-of-list listener, and post an auto refresh. A refresh resets the page field to 1 and asks
 * the presenter for page 1; reaching the bottom asks for the stored page. The presenter answers
 * through showActivities or showError, which rebuild the adapter's list and stop the spinners. An
 * item whose cover URL equals the marker "bg_startonline_btn" logs the user into the video session
 * and opens VideoMainActivity; any other item opens OneActivityListActivity.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.AllActivitiesListOutEntity;
import com.jaldaren.kwei.activity.AllActivitiesPresenter;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.jaldaren.kwei.video.base.UserSession;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AllActivitiesListActivity extends BaseActivity implements AllActivitiesPresenter.AllActivitiesView {

    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.list_view)
    DropDownListView mListView;
    @BindView(R.id.empty)
    View mEmpty;

    private ActivitiesAdapter adapter;

    /**
     * Page to request next; when it is 1, the next showActivities call replaces the list instead
     * of appending to it.
     */
    private int page = 1;
    /**
     * Accumulates items across pages and is handed whole to the adapter after each response.
     */
    private ArrayList<AllActivitiesListOutEntity.Activity> activities = new ArrayList<>();
    private AllActivitiesPresenter presenter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_all_activities_list);
    }

    @Override
    protected void initViews() {
        presenter = new AllActivitiesPresenter(this);
    }

    @Override
    protected void initListeners() {
        setStatusBarStyle(R.drawable.bg_common_status_bar , R.id.root);
        setLeftTitleBar("全部活动", null,getDrawableById(R.drawable.icon_common_title_bar_back_black));
        adapter = new ActivitiesAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setShowFooterWhenNoMore(true);
        // mEmpty is hidden after being registered as the empty view so it stays out of sight
        // before any data arrives.
        mListView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);

        setupPullRefresh();
    }

    private void setupPullRefresh() {
        CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // Adds 5 dp above and 10 dp below the header content, converted to pixels for this screen.
        header.setPadding(0, DensityUtil.dp2px(this, 5.0F), 0, DensityUtil.dp2px(this, 10.0F));
        mPtrFrame.setHeaderView(header);
        // Registering the header as a UI handler lets it receive the frame's pull and refresh
        // state changes.
        mPtrFrame.addPtrUIHandler(header);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshFirstPage();// 刷新
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is scrolled to its top, so a downward drag
                // mid-list scrolls rather than refreshes.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        // Starts the first load by triggering an automatic refresh, which reaches onRefreshBegin
        // and refreshFirstPage.
        finishRefreshDelayed();
    }

    @Override
    protected void initData() {
        // The list calls this when the user reaches its bottom, requesting whatever page the last
        // response stored.
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();// 加载下一页
            }
        });
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        AllActivitiesListOutEntity.Activity activity = adapter.getItem(position);
        // TextUtils.equals returns false for a null cover URL, so such items take the regular
        // detail branch.
        if(TextUtils.equals(activity.actcoverurl , "bg_startonline_btn")){
            if(isUserLoggedIn()){
                String memberId = AppPreferences.getInstance().getMemberId();
                String tokenId = AppPreferences.getInstance().getTokenId();
                String appKey = AppPreferences.getInstance().getAppKey();
                // Login is asynchronous; both callbacks dismiss the loading dialog shown just
                // after this call.
                UserSession.getInstance().login(memberId , tokenId , appKey , new UserSession.VideoSdkCallback() {
                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        // Opens the video screen expecting a result under request code 108.
                        AllActivitiesListActivity.this.startActivityForResult(new Intent(MainApp.getAppContext(), VideoMainActivity.class),108);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        dismissLoadingDialog();
                        ThrottledToastUtil.showToast(MainApp.getAppContext() , message);
                    }
                });
                showLoadingDialog("");
            }else{
                // Logged-out users go to the login screen instead of the video session.
                startActivityOf(LoginActivity.class);
            }
        }else{
            // Passes the item's actid under "extra_activity_id" to the detail list screen.
            startIntent(new Intent(this , OneActivityListActivity.class).putExtra("extra_activity_id" , activity.actid));
        }
    }

    @Override
    protected void initOthers() {
        finishRefreshDelayed();
    }

    /**
     * Despite its name, this triggers a refresh 200 ms later; the null check skips it if mPtrFrame
     * has been cleared by then.
     */
    public void finishRefreshDelayed() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }

    private void refreshFirstPage() {
        // Reset before the request so showActivities sees page 1 and clears the old items.
        this.page = 1;
        presenter.loadActivities(1);
    }

    private void loadNextPage() {
        presenter.loadActivities(page);
    }

    @Override
    public void showError(String error) {
        // Either request may have failed, so both the pull header and the bottom loader are
        // stopped.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(error);
    }

    @Override
    public void showActivities(AllActivitiesListOutEntity entity) {
        // Example: a refresh sets page to 1 and gets 10 items with nextPage 2, so the list is
        // cleared and then holds 10, and page becomes 2; a bottom load then requests page 2 and
        // appends.
        if (page == 1) {
            activities.clear();
        }

        List<AllActivitiesListOutEntity.Activity> data = entity.activities;
        if (!ListUtil.isEmpty(data)) {
            // Both branches append the new items in order, so an empty and a non-empty list end up
            // the same way.
            if (ListUtil.isEmpty(activities)) {
                for (int i = 0; i < data.size(); i++) {
                    activities.add(data.get(i));
                }
            } else {
                activities.addAll(data);
            }
        }

        adapter.setItems(activities);
        // hasNextPage decides whether the list keeps offering more at its bottom.
        mListView.setHasMore(entity.hasNextPage);
        // Only a first-page response ends the pull-to-refresh animation; later pages end just the
        // bottom loader.
        if (page == 1) {
            mPtrFrame.refreshComplete();
        }
        // The server's nextPage becomes the next request; a value of 1 would make the next
        // response replace the list.
        page = entity.nextPage;
        mListView.onBottomComplete();
    }

    /**
     * Renders each row from a layout_all_activities_item view, with a separate look for the marker
     * item.
     */
    class ActivitiesAdapter extends CommonAdapter<AllActivitiesListOutEntity.Activity> {

        public ActivitiesAdapter(Context context) {
            super(context, R.layout.layout_all_activities_item);
        }

        @Override
        public void convert(CommonViewHolder holder, AllActivitiesListOutEntity.Activity item) {
            ImageView image = (ImageView) holder.findView(R.id.ivCover);
            TextView name = (TextView) holder.findView(R.id.tvActivityName);
            TextView tvMore = (TextView) holder.findView(R.id.tvMore);
            ImageView layerView = (ImageView) holder.findView(R.id.image_layer);
            // The marker row shows a local drawable as its layer and hides the name and "more"
            // text, loading no cover image.
            if(TextUtils.equals(item.actcoverurl , "bg_startonline_btn")){
                layerView.setBackgroundResource(R.drawable.bg_startonline_btn);
                tvMore.setVisibility(View.INVISIBLE);
                name.setVisibility(View.INVISIBLE);
            }else{
                ImageLoader.loadImage(context , item.actcoverurl , image);
                // A semi-transparent black layer over the loaded cover, with the name and "more"
                // text shown on top.
                layerView.setBackground(AllActivitiesListActivity.this.getDrawableById(R.color.blackOpaque40));
                tvMore.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
                name.setText(item.actname);
            }
        }
    }
}
