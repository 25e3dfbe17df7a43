/*
 * Hosts a map child fragment and a list child fragment in one container, swapping them with
 * hide/show transactions, and keeps a five-tab filter row in step with them. initData builds the
 * two children (map at index 0, list at index 1). onResume shows the child at taskType, and
 * toggleViewMode flips between the two while showing or hiding the location and refresh cards. Tab
 * clicks and a delayed startup call go through updateTabStyle, which restyles the tabs, sets
 * typeCode and asks whichever child is not hidden to reload. Location updates on the map child
 * start and stop with resume, pause and hide.
 */
package com.jaldaren.kwei.ui.activity.task;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.ui.view.popup.TaskTypePopup;
import com.obnotix.yp.R;

public class TaskFragment extends BaseFragment {

    /**
     * Filter code set by updateTabStyle: empty for tab one, then "3", "2", "7" and "4" for tabs
     * two to five; an out-of-range tab number leaves it unchanged.
     */
    public String typeCode = "";
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.ly_one)
    LinearLayout lyOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.ly_two)
    LinearLayout lyTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.view_three)
    View viewThree;
    @BindView(R.id.ly_three)
    LinearLayout lyThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.view_four)
    View viewFour;
    @BindView(R.id.ly_four)
    LinearLayout lyFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.view_five)
    View viewFive;
    @BindView(R.id.ly_five)
    LinearLayout lyFive;
    @BindView(R.id.ivDivider)
    View ivDivider;
    @BindView(R.id.tvCurrentTaskType)
    TextView tvCurrentTaskType;
    @BindView(R.id.crdV_myCurrentLocation)
    CardView crdV_myCurrentLocation;
    @BindView(R.id.crdV_refresh)
    CardView crdV_refresh;


    /**
     * Index order is fixed by initData and is the value passed to switchFragment: 0 is the map
     * child, 1 the list child.
     */
    private BaseFragment[] fragments;
    private TaskTypeListFragment listFragment;
    private TaskTypeMapFragment mapFragment;
    /**
     * Index of the child to show on the next onResume; set by setTaskType and overwritten by every
     * switchFragment call.
     */
    private int taskType;
    /**
     * Index of the child now shown, which the next switchFragment hides first; starts at 0, the
     * map child.
     */
    private int shownIndex;
    private TaskTipsDialog tipsDialog;
    private TaskTypePopup activityHelper;

    /**
     * 0 means the map child is shown, 1 the list child; toggleViewMode flips it and passes it
     * straight to switchFragment as an index.
     */
    private int viewMode = 0;

    @BindString(R.string.task_list)
    String task_list;
    @BindString(R.string.task_map)
    String task_map;
    Unbinder unbinder;
    @BindView(R.id.vStatusBar)
    View vStatusBar;

    /**
     * Takes effect on the next onResume, which passes it to switchFragment as an index into
     * fragments, so it must be 0 or 1.
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only while the map child is visible (added, not hidden, view attached), so a hidden
        // map or list mode gets no location calls.
        if (!mapFragment.isVisible()) return;
        if (!hidden) {
            // Same argument onResume passes when it restarts location updates.
            mapFragment.startLocation(1000);
        } else {
            mapFragment.stopLocation();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
    }

    /**
     * The children must exist before onResume, onHiddenChanged or updateTabStyle touch them, since
     * those dereference mapFragment and listFragment without a null check.
     */
    @Override
    protected void initData() {
        //修改状态栏颜色
        StatusBarHelper.setStatusBarColor(vStatusBar, Color.WHITE);
        listFragment = new TaskTypeListFragment();
        mapFragment = new TaskTypeMapFragment();
        // Array order sets what switchFragment indexes mean; swapping it would invert viewMode and
        // taskType.
        fragments = new BaseFragment[]{mapFragment, listFragment};
        activityHelper = new TaskTypePopup(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the startLocation in onResume so updates run only between resume and pause.
        if (mapFragment.isVisible()) {
            mapFragment.stopLocation();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; when taskType equals shownIndex the same child is hidden and shown
        // in one transaction, so it stays shown.
        switchFragment(taskType);
        if (mapFragment.isVisible()) {
            mapFragment.startLocation(1000);
        }
    }


    /**
     * Hides the current child, adds the target into fragment_container_task only the first time it
     * is needed, shows it and commits, which the fragment manager executes later rather than at
     * once. Example: shownIndex 0, position 1, list not yet added: hide map, add list, show list,
     * then taskType and shownIndex both become 1. Position must be 0 or 1.
     */
    public void switchFragment(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(fragments[shownIndex]);
        if (!fragments[position].isAdded()) {
            transaction.add(R.id.fragment_container_task, fragments[position]);
        }
        transaction.show(fragments[position]).commit();
        taskType = position;
        shownIndex = position;
    }

    @OnClick(value = R.id.right)
    void onRightClick() {
        // A new dialog is built on every click so it reflects the current taskType.
        tipsDialog = new TaskTipsDialog(getActivity(), taskType);
        tipsDialog.show();
    }

    @OnClick(value = R.id.tvCurrentTaskType)
    void showTaskTypePopup() {}

    @Override
    protected void initOther() {
        // The Handler is tied to the calling thread's looper; after 500 ms tab one is selected,
        // which resets typeCode to "" and reloads whichever child is not hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTabStyle(1);
            }
        }, 500);
    }

    @OnClick(value = R.id.tvViewMode)
    void toggleViewMode(TextView view) {
        // Example: viewMode 0 (map) becomes 1, the button gets the map icon and task_map text,
        // both cards are gone and switchFragment(1) shows the list. The reverse sets the list icon
        // and task_list text, shows the cards and switches to index 0. Any other value matches
        // neither branch and is passed on unchanged.
        if (viewMode == 1) {
            viewMode = 0;
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.ic_task_type_list, 0, 0);
            view.setText(task_list);
            crdV_myCurrentLocation.setVisibility(View.VISIBLE);
            crdV_refresh.setVisibility(View.VISIBLE);
        } else if (viewMode == 0) {
            viewMode = 1;
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, R.drawable.ic_task_type_map, 0, 0);
            view.setText(task_map);
            crdV_myCurrentLocation.setVisibility(View.GONE);
            crdV_refresh.setVisibility(View.GONE);
        }

        switchFragment(viewMode);
    }


    @OnClick(value = R.id.crdV_myCurrentLocation)
    void current() {
        // Moving the map only makes sense while the map child is on screen; in list mode the card
        // is gone anyway.
        if (mapFragment.isVisible()) {
            mapFragment.moveToCurrentLocation();
        }
    }

    @OnClick(value = R.id.crdV_refresh)
    void refreshData() {
        // isHidden stays false for a fragment that has never been hidden, even one not yet added,
        // so the map branch is tried first and only yields once switchFragment has hidden the map.
        if (!mapFragment.isHidden()) {
            mapFragment.loadTaskMarkers();
        } else if (!listFragment.isHidden()) {
            listFragment.stopRefreshDelayed();
        }
    }

    /**
     * Each case marks one tab as selected (bold at 16, every other tab normal at 14), shows only
     * that tab's indicator view, sets typeCode, then reloads the child that is not hidden.
     * Example: type 3 bolds tvThree, shows viewThree and sets typeCode to "2". Values outside 1 to
     * 5 fall to default and change nothing.
     */
    private void updateTabStyle(int type) {
        switch (type) {
            case 1:
                tvOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvOne.setTextSize(16);
                tvTwo.setTextSize(14);
                tvThree.setTextSize(14);
                tvFour.setTextSize(14);
                tvFive.setTextSize(14);

                viewOne.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.GONE);
                viewThree.setVisibility(View.GONE);
                viewFour.setVisibility(View.GONE);
                viewFive.setVisibility(View.GONE);
                typeCode = "";

                // Markers are reloaded before the current overlay is cleared; every case keeps
                // this order, and the list child only has its delayed refresh stopped.
                if (!mapFragment.isHidden()) {
                    mapFragment.loadTaskMarkers();
                    mapFragment.clearCurrentOverlay();
                } else if (!listFragment.isHidden()) {
                    listFragment.stopRefreshDelayed();
                }
                break;
            case 2:
                tvOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvOne.setTextSize(14);
                tvTwo.setTextSize(16);
                tvThree.setTextSize(14);
                tvFour.setTextSize(14);
                tvFive.setTextSize(14);

                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.VISIBLE);
                viewThree.setVisibility(View.GONE);
                viewFour.setVisibility(View.GONE);
                viewFive.setVisibility(View.GONE);

                typeCode = "3";

                if (!mapFragment.isHidden()) {
                    mapFragment.loadTaskMarkers();
                    mapFragment.clearCurrentOverlay();
                } else if (!listFragment.isHidden()) {
                    listFragment.stopRefreshDelayed();
                }
                break;
            case 3:
                tvOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvOne.setTextSize(14);
                tvTwo.setTextSize(14);
                tvThree.setTextSize(16);
                tvFour.setTextSize(14);
                tvFive.setTextSize(14);

                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                viewThree.setVisibility(View.VISIBLE);
                viewFour.setVisibility(View.GONE);
                viewFive.setVisibility(View.GONE);
                typeCode = "2";

                if (!mapFragment.isHidden()) {
                    mapFragment.loadTaskMarkers();
                    mapFragment.clearCurrentOverlay();
                } else if (!listFragment.isHidden()) {
                    listFragment.stopRefreshDelayed();
                }
                break;
            case 4:
                tvOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvFive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvOne.setTextSize(14);
                tvTwo.setTextSize(14);
                tvThree.setTextSize(14);
                tvFour.setTextSize(16);
                tvFive.setTextSize(14);

                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                viewThree.setVisibility(View.GONE);
                viewFour.setVisibility(View.VISIBLE);
                viewFive.setVisibility(View.GONE);

                typeCode = "7";

                if (!mapFragment.isHidden()) {
                    mapFragment.loadTaskMarkers();
                    mapFragment.clearCurrentOverlay();
                } else if (!listFragment.isHidden()) {
                    listFragment.stopRefreshDelayed();
                }
                break;
            case 5:
                tvOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvOne.setTextSize(14);
                tvTwo.setTextSize(14);
                tvThree.setTextSize(14);
                tvFour.setTextSize(14);
                tvFive.setTextSize(16);

                viewOne.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                viewThree.setVisibility(View.GONE);
                viewFour.setVisibility(View.GONE);
                viewFive.setVisibility(View.VISIBLE);
                typeCode = "4";

                if (!mapFragment.isHidden()) {
                    mapFragment.loadTaskMarkers();
                    mapFragment.clearCurrentOverlay();
                } else if (!listFragment.isHidden()) {
                    listFragment.stopRefreshDelayed();
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Maps each of the five tab containers to its tab number, 1 for ly_one through 5 for ly_five.
     */
    @OnClick({R.id.ly_one, R.id.ly_two, R.id.ly_three, R.id.ly_four, R.id.ly_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_one:
                updateTabStyle(1);
                break;
            case R.id.ly_two:
                updateTabStyle(2);
                break;
            case R.id.ly_three:
                updateTabStyle(3);
                break;
            case R.id.ly_four:
                updateTabStyle(4);
                break;
            case R.id.ly_five:
                updateTabStyle(5);
                break;
        }
    }
}
