/*
 * Shows a five-tab screen of uploads for one report type, where each tab is a child fragment built
 * with that type and a status string "0" to "4". Clicking a tab view calls showTab, which swaps
 * the visible child fragment and moves the selected state between views. The click listener relies
 * on each view's tag holding its index. EventBus events are ignored unless their type matches this
 * fragment's type. Matching events recount the pending items through the DAOs and update the count
 * badges, hiding a badge when its count is zero. showTab relies on initData having filled
 * tabFragments and tabViews.
 */
package com.jaldaren.kwei.ui.activity.me.upload;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.ui.event.PoliceClueRefreshEvent;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.event.UploadCountEvent;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUploadTabFirstPoliceFragment extends BaseFragment {
    @BindView(R.id.dsc_c)
    TextView mTvDscc; //待上传数量
    @BindView(R.id.dsl_c)
    TextView mTvDslc; //已上传待处理数量
    @BindView(R.id.ysl_c)
    TextView mTvYslc; //已上传已处理的数量

    /**
     * Index of the tab that initData shows first, which setCurrentTab may set beforehand; showTab
     * overwrites it on every switch.
     */
    private int selectedTab;

    private BaseFragment[] tabFragments;
    /**
     * Index of the tab currently shown, which showTab hides on the next switch; it starts at 0.
     */
    private int lastTab;


    private MyUploadTabSecondPoliceFragment fragmentDsc;
    private MyUploadTabSecondPoliceFragment fragmentDsl;
    private MyUploadTabSecondPoliceFragment fragmentYsl;
    private MyUploadTabSecondPoliceFragment fragmentDone;
    private MyUploadTabSecondPoliceFragment fragmentClosed;
    private View[] tabViews;
    /**
     * refreshCount also gives type 2 its own count.
     */
    private int type;//0事件上报 1线索上报


    /**
     * The type goes into the arguments Bundle so the framework can restore it when it recreates
     * the fragment.
     */
    public static MyUploadTabFirstPoliceFragment newInstance(int type) {
        MyUploadTabFirstPoliceFragment fragment = new MyUploadTabFirstPoliceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_upload_police_tab_first, container, false);
    }

    @Override
    protected void initView() {
        registerEventBus(this);
        // This must be set before initData runs, because every child fragment receives this type.
        type = getArguments().getInt("type");
    }

    @Override
    protected void initOther() {
    }

    @Override
    protected void initData() {
        tabViews = new View[5];

        tabViews[0] = findViewById(R.id.dsc);
        tabViews[1] = findViewById(R.id.dsl);
        tabViews[2] = findViewById(R.id.ysl);
        tabViews[3] = findViewById(R.id.done);
        tabViews[4] = findViewById(R.id.closed);


        // The status strings match the positions in tabFragments and tabViews, which the click
        // listener reaches by index.
        fragmentDsc = MyUploadTabSecondPoliceFragment.newInstance(type, "0");
        fragmentDsl = MyUploadTabSecondPoliceFragment.newInstance(type, "1");
        fragmentYsl = MyUploadTabSecondPoliceFragment.newInstance(type, "2");
        fragmentDone = MyUploadTabSecondPoliceFragment.newInstance(type, "3");
        fragmentClosed = MyUploadTabSecondPoliceFragment.newInstance(type, "4");


        tabFragments = new BaseFragment[]{fragmentDsc, fragmentDsl, fragmentYsl, fragmentDone, fragmentClosed};
        showTab(selectedTab);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume switches to index 1, whatever selectedTab held.
        showTab(1);
    }

    public void setCurrentTab(int tab) {
        selectedTab = tab;
    }

    /**
     * For example, with lastTab 0 and index 2, this hides child 0, adds child 2 to the container
     * on its first use, shows and commits it, then moves the selected state from view 0 to view 2.
     * An index outside 0–4 throws ArrayIndexOutOfBoundsException.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.hide(tabFragments[lastTab]);

        if (!tabFragments[index].isAdded()) {
            transaction.add(R.id.fragment_c_my_upload_tab, tabFragments[index]);
        }
        transaction.show(tabFragments[index]).commit();


        tabViews[lastTab].setSelected(false);
        tabViews[index].setSelected(true);
        // Both fields are updated so the next call knows which fragment and view to deselect.
        selectedTab = index;
        lastTab = index;


    }

    public MyUploadTabSecondEventFragment getEventFragment(int index) {
        return (MyUploadTabSecondEventFragment) tabFragments[index];
    }

    @Override
    protected void initListener() {
        for (View v : tabViews) {
            v.setOnClickListener(tabClickListener);
        }
    }

    // Each tab view carries its index as the tag
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must parse as an int, or Integer.parseInt throws NumberFormatException.
            showTab(Integer.parseInt(String.valueOf(v.getTag())));
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskStatusEvent event) {
        if (type != event.type) return;
        refreshCount(event.type);
        fragmentDsc.refresh();
        fragmentDsl.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUnuploadCount(PoliceClueRefreshEvent event) {
        if (type != event.type) return;
        refreshCount(event.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadCountEvent event) {
        if (type != event.type) return;
        refreshCount(event.type);
        mTvDslc.setText(String.valueOf(event.dslCount));
        mTvDslc.setVisibility(event.dslCount > 0 ? View.VISIBLE : View.GONE);

        mTvYslc.setText(String.valueOf(event.clzCount));
        mTvYslc.setVisibility(event.clzCount > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Type 0 counts events and type 2 counts activities. Any other type adds police clues to
     * police tasks, so 3 clues and 2 tasks show "5".
     */
    private void refreshCount(int type) {
        if (this.type != type) return;
        int count;
        if (type == 0) {
            count = new EventCacheDao().refreshValidEvents();
        } else if (type == 2) {
            count = new EventCacheDao().refreshValidActivities();
        } else {
            count = new EventCacheDao().refreshValidPoliceClues();
            count += new TaskDao().countValidPoliceTasks();
        }

        mTvDscc.setText(String.valueOf(count));
        mTvDscc.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with registerEventBus in initView, so a destroyed fragment stops receiving
        // events.
        unregisterEventBus(this);
    }
}
