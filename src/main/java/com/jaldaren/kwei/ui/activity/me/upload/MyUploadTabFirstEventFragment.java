/*
 * Shows the event-category uploads as six state tabs, each backed by a child list fragment, with
 * count badges on four of them. The category index comes from the arguments in initView. initData
 * finds the six tab views and builds one list per state in matching order, and initListener
 * iterates those views, so it needs initData first. Bus events for the same category recompute the
 * pending badge from the local database and set the other three badges from the event's counts.
 * Status changes also reload the first two lists, and the host reaches a single list through
 * getSecondFragment to refresh it.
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

public class MyUploadTabFirstEventFragment extends BaseFragment {
    @BindView(R.id.dhs_c)
    TextView mTvDhsc;
    @BindView(R.id.dsc_c)
    TextView mTvDscc;
    @BindView(R.id.dsl_c)
    TextView mTvDslc;
    @BindView(R.id.ysl_c)
    TextView mTvYslc;

    /**
     * The stored type selects the badge query and filters incoming bus events.
     */
    public static MyUploadTabFirstEventFragment newInstance(int type) {
        MyUploadTabFirstEventFragment fragment = new MyUploadTabFirstEventFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ordered 0 to 5 like tabViews, so one index addresses both arrays.
     */
    private BaseFragment[] fragments;
    private MyUploadTabSecondEventFragment pendingFragment;
    private MyUploadTabSecondEventFragment acceptedFragment;
    private MyUploadTabSecondEventFragment processingFragment;
    private MyUploadTabSecondEventFragment resolvedFragment;
    private MyUploadTabSecondEventFragment doneFragment;
    private MyUploadTabSecondEventFragment closedFragment;

    private int savedIndex;
    private int currentIndex;
    private View[] tabViews;
    private int typeIndex;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_upload_event_tab_first, container, false);
    }

    @Override
    protected void initView() {
        registerEventBus(this);
        typeIndex = getArguments().getInt("type");
    }

    @Override
    protected void initData() {
        tabViews = new View[6];
        tabViews[0] = findViewById(R.id.dsc);
        tabViews[1] = findViewById(R.id.dsl);
        tabViews[2] = findViewById(R.id.dhs);
        tabViews[3] = findViewById(R.id.ysl);
        tabViews[4] = findViewById(R.id.done);
        tabViews[5] = findViewById(R.id.closed);
        // The state code strings are passed to each list unchanged: N for pending, then 3, 1, 4, 6
        // and 7 for the remaining tabs in order.
        pendingFragment = MyUploadTabSecondEventFragment.newInstance(typeIndex, "N");
        acceptedFragment = MyUploadTabSecondEventFragment.newInstance(typeIndex, "3");
        processingFragment = MyUploadTabSecondEventFragment.newInstance(typeIndex,
                "1");
        resolvedFragment = MyUploadTabSecondEventFragment.newInstance(typeIndex, "4");
        doneFragment = MyUploadTabSecondEventFragment
                .newInstance(typeIndex, "6");
        closedFragment = MyUploadTabSecondEventFragment
                .newInstance(typeIndex, "7");
        fragments = new BaseFragment[] {pendingFragment, acceptedFragment, processingFragment,
                resolvedFragment, doneFragment, closedFragment};
    }



    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows tab 1, whichever tab was shown before.
        selectTab(1);
    }

    public void setSavedIndex(int index) {
        savedIndex = index;
    }

    public void selectTab(int position){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // currentIndex starts at 0, so the first switch hides and deselects tab 0; both arrays
        // must already be built by initData.
        ft.hide(fragments[currentIndex]);
        if(!fragments[position].isAdded()){
            ft.add(R.id.fragment_c_my_upload_tab, fragments[position]);
        }
        ft.show(fragments[position]).commit();
        tabViews[currentIndex].setSelected(false);
        tabViews[position].setSelected(true);
        // savedIndex is kept equal to the shown tab.
        savedIndex = position;
        currentIndex = position;
    }

    public MyUploadTabSecondEventFragment getSecondFragment(int index) {
        // index must be 0 to 5 and initData must have run; otherwise this throws.
        return (MyUploadTabSecondEventFragment) fragments[index];
    }

    @Override
    protected void initOther() {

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
        // Events for other categories are dropped, because each category fragment on the bus
        // receives them.
        if (typeIndex != event.type) {
            return;
        }
        updateCount(event.type);
        // Only the pending and accepted lists reload on a status change; the other four keep their
        // data.
        pendingFragment.refreshData();
        acceptedFragment.refreshData();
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

        // Three badges come straight from the event's waitAccept, waitCheck and accepted counts,
        // each hidden unless positive; for example, waitCheck of 0 hides mTvDhsc.
        mTvDslc.setText(String.valueOf(event.waitAccept));
        mTvDslc.setVisibility(event.waitAccept > 0 ? View.VISIBLE : View.GONE);
        mTvDhsc.setText(String.valueOf(event.waitCheck));
        mTvDhsc.setVisibility(event.waitCheck > 0 ? View.VISIBLE : View.GONE);
        mTvYslc.setText(String.valueOf(event.accepted));
        mTvYslc.setVisibility(event.accepted > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateCount(int policeType) {
        // Repeats the caller's category check, so a mismatched type changes nothing.
        if (typeIndex != policeType) {
            return;
        }
        int count = 0;
        // Type 0 counts cached events, type 2 cached activities, and any other type cached police
        // clues plus police tasks; for example, 4 clues and 1 task show 5.
        if (policeType == 0) {
            count = new EventCacheDao().refreshValidEvents();
        } else if (policeType == 2) {
            count = new EventCacheDao().refreshValidActivities();
        } else {
            count = new EventCacheDao().refreshValidPoliceClues() + new TaskDao()
                    .countValidPoliceTasks();
        }
        mTvDscc.setText(String.valueOf(count));
        mTvDscc.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events are delivered after destroy.
        unregisterEventBus(this);
    }
}
