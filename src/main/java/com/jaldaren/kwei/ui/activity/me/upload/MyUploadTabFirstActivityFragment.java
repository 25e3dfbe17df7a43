/*
 * Shows the activity-category uploads as four state tabs, each backed by a child list fragment,
 * and keeps count badges on two of them. The category index comes from the arguments in initView.
 * initData finds the tab views, builds one list per state and selects the saved tab, and
 * initListener iterates tabViews, so it needs initData to have run first. Bus events for the same
 * category recompute the pending badge from the local database, and status changes also reload two
 * lists. The host can preset the tab with setSavedIndex or ask one list to reload with refreshTab.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.ui.event.PoliceClueRefreshEvent;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.event.UploadCountEvent;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUploadTabFirstActivityFragment extends BaseFragment {
    @BindView(R.id.dsc_c)
    TextView mTvDscc;
    @BindView(R.id.dsl_c)
    TextView mTvDslc;

    /**
     * The stored type decides which badge query updateCount runs and which bus events are
     * accepted.
     */
    public static MyUploadTabFirstActivityFragment newInstance(int type) {
        MyUploadTabFirstActivityFragment fragment = new MyUploadTabFirstActivityFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ordered 0 to 3 like tabViews, so one tab index addresses both arrays.
     */
    private BaseFragment[] fragments;
    private MyUploadTabSecondActivityFragment pendingFragment;
    private MyUploadTabSecondActivityFragment acceptedFragment;
    private MyUploadTabSecondActivityFragment doneFragment;
    private MyUploadTabSecondActivityFragment closedFragment;

    /**
     * Tab that initData selects first; each selectTab overwrites it.
     */
    private int savedIndex;
    private int currentIndex;
    private View[] tabViews;
    private int typeIndex;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_upload_activity_tab_first, container, false);
    }

    @Override
    protected void initView() {
        registerEventBus(this);
        typeIndex = getArguments().getInt("type");
    }

    @Override
    protected void initData() {
        tabViews = new View[4];
        tabViews[0] = findViewById(R.id.dsc);
        tabViews[1] = findViewById(R.id.dsl);
        tabViews[2] = findViewById(R.id.done);
        tabViews[3] = findViewById(R.id.closed);
        // The state code strings are passed to each list unchanged: N for pending, then 3, 6 and
        // 7.
        pendingFragment = MyUploadTabSecondActivityFragment.newInstance(typeIndex, "N");
        acceptedFragment = MyUploadTabSecondActivityFragment.newInstance(typeIndex, "3");
        doneFragment = MyUploadTabSecondActivityFragment
                .newInstance(typeIndex, "6");
        closedFragment = MyUploadTabSecondActivityFragment
                .newInstance(typeIndex, "7");
        fragments = new BaseFragment[] {pendingFragment, acceptedFragment, doneFragment, closedFragment};
        // Applies a tab preset by the host before the views existed, because fragments is null
        // until this method runs.
        selectTab(savedIndex);
    }

    @Override
    protected void initOther() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume switches to tab 1, replacing whichever tab was shown before.
        selectTab(1);
    }

    public void setSavedIndex(int index) {
        savedIndex = index;
    }

    public void selectTab(int position){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // currentIndex starts at 0, so the first call hides and deselects tab 0 before showing the
        // chosen tab.
        ft.hide(fragments[currentIndex]);
        if(!fragments[position].isAdded()){
            ft.add(R.id.fragment_c_my_upload_tab, fragments[position]);
        }
        ft.show(fragments[position]).commit();
        // Moves the selected state from the old tab view to the new one; when position equals
        // currentIndex the view ends up selected.
        tabViews[currentIndex].setSelected(false);
        tabViews[position].setSelected(true);
        savedIndex = position;
        currentIndex = position;
    }

    public void refreshTab(int index) {
        // Before initData the lists do not exist, so the index is stored and becomes the tab
        // selected when they are built; afterwards the matching list reloads, and indices outside
        // 0 to 3 do nothing.
        if (null == fragments) {
            setSavedIndex(index);
        } else {
            switch (index) {
                case 0:
                    pendingFragment.refresh();
                    break;
                case 1:
                    acceptedFragment.refresh();
                    break;
                case 2:
                    doneFragment.refresh();
                    break;
                case 3:
                    closedFragment.refresh();
                    break;
            }
        }
    }

    @Override
    protected void initListener() {
        for(View view : tabViews){
            view.setOnClickListener(tabClickListener);
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is parsed as the tab index; a non-numeric tag throws NumberFormatException.
            selectTab(Integer.parseInt(String.valueOf(v.getTag())));
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskStatusEvent event) {
        // Every category fragment registered on the bus receives the same events, so events for
        // other categories are dropped here.
        if (typeIndex != event.type) {
            return;
        }
        updateCount(event.type);
        // Only the pending and closed lists reload on a status change.
        pendingFragment.refresh();
        closedFragment.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUnuploadCount(PoliceClueRefreshEvent event) {
        if (typeIndex != event.type) {
            return;
        }
        updateCount(event.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadCountEvent event) {
        if (typeIndex != event.type) {
            return;
        }
        updateCount(event.type);

        // The accepted-tab badge shows waitAccept and is hidden when the count is zero or below.
        mTvDslc.setText(String.valueOf(event.waitAccept));
        mTvDslc.setVisibility(event.waitAccept > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateCount(int policeType) {
        // Repeats the caller's category check, so a mismatched type leaves the badge untouched.
        if (typeIndex != policeType) {
            return;
        }
        int count = 0;
        // Type 0 counts cached events, type 2 cached activities, and any other type cached police
        // clues plus police tasks; for example, 3 clues and 2 tasks show 5.
        if (policeType == 0) {
            count = new EventCacheDao().refreshValidEvents();
        } else if (policeType == 2) {
            count = new EventCacheDao().refreshValidActivities();
        } else {
            count = new EventCacheDao().refreshValidPoliceClues() + new TaskDao()
                    .countValidPoliceTasks();
        }
        mTvDscc.setText(String.valueOf(count));
        // Hidden at zero, so no empty badge is shown.
        mTvDscc.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events are delivered after destroy.
        unregisterEventBus(this);
    }
}
