/*
 * Shows the user's tasks under four task-type tabs, where each tab is a fragment that holds its
 * own status sub-tabs. All four fragments share one container, and only the selected one is
 * visible. Intent extras choose the starting type tab and its status sub-tab. selectTab hides the
 * old fragment, shows the new one and sets taskType, which the child list fragments read back when
 * they build their requests. A dropdown popup switches the type, and a refresh action delivered
 * through onNewIntent reselects a tab and asks its fragment to reload.
 */
package com.jaldaren.kwei.ui.activity.me.task;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.ui.event.UploadSuccessEvent;
import com.jaldaren.kwei.ui.view.popup.TaskTypePopup;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyTaskTabActivity extends BaseActivity {

	/**
	 * Index into fragments for the type tab named by the intent; it only steers which fragment
	 * gets the state index.
	 */
	int typeIndex;
    int stateIndex;
	/**
	 * selectTab sets both fields to the same value. previousIndex starts at 0, so the first
	 * selectTab call hides fragments[0].
	 */
	private int currentIndex, previousIndex;
	/**
	 * The order here (0 all, 1 redo, 2 patrol, 3 police patrol) is the index that selectTab, the
	 * popup handler and onResume all use.
	 */
	private BaseFragment[] fragments;
	private MyTaskTabFirstFragment allTaskFragment, redoTaskFragment, patrolTaskFragment, policePatrolTaskFragment;

	@BindView(R.id.ivDivider) View ivDivider;
	@BindView(R.id.tvCurrentTaskType) TextView tvCurrentTaskType;
	private TaskTypePopup taskTypePopup;

	// Task type code sent with list requests; empty means all types
	public String taskType = "";

	@Override
	protected void initParams() {
		setContentView(R.layout.ac_my_task_tab);
	}

	@Override
	protected void initViews() {
		// Paired with unregisterEventBus in onDestroy.
		registerEventBus(this);
	}

	@Override
	protected void initListeners() {
		setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);

		// Each fragment keeps its index in its arguments under "type".
		allTaskFragment = MyTaskTabFirstFragment.newInstance(0);
		redoTaskFragment = MyTaskTabFirstFragment.newInstance(1);
		patrolTaskFragment = MyTaskTabFirstFragment.newInstance(2);
		policePatrolTaskFragment = MyTaskTabFirstFragment.newInstance(3);

		fragments = new BaseFragment[]{allTaskFragment, redoTaskFragment, patrolTaskFragment, policePatrolTaskFragment};

		// Without extras the screen opens on index 1 (redo) and state 0.
		typeIndex = getIntent().getIntExtra("extra_my_task_tab_type_index", 1);
        stateIndex = getIntent().getIntExtra("extra_my_task_tab_state_index", 0);

		// setStateIndex only stores the sub-tab; the fragment applies it when it builds or
		// resumes. Any type index other than 1 or 2, including 0, goes to the police patrol
		// fragment.
		selectTab(typeIndex);
		if(typeIndex == 1) {
			redoTaskFragment.setStateIndex(stateIndex);
		} else if(typeIndex == 2) {
			patrolTaskFragment.setStateIndex(stateIndex);
		} else {
			policePatrolTaskFragment.setStateIndex(stateIndex);
		}

		// Created here because onResume calls checkItem on it.
		taskTypePopup = new TaskTypePopup(this);
	}

	@Override
	protected void initOthers() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the getIntent calls below read the new extras.
		setIntent(intent);
		// Other actions only replace the stored intent and change nothing on screen.
		if ("action_refresh_my_task_tab".equals(getIntent().getAction())) {
			typeIndex = getIntent().getIntExtra("extra_my_task_tab_type_index", 1);
			stateIndex = getIntent().getIntExtra("extra_my_task_tab_state_index", 0);

			selectTab(typeIndex);
			if(typeIndex == 1) {
				redoTaskFragment.refreshSubFragment(0);
				redoTaskFragment.setNeedsRefresh(true);
				redoTaskFragment.setStateIndex(1);
			} else if(typeIndex == 2) {
				patrolTaskFragment.refreshSubFragment(0);
				patrolTaskFragment.setNeedsRefresh(true);
				patrolTaskFragment.setStateIndex(1);
			} else {
				policePatrolTaskFragment.refreshSubFragment(0);
				policePatrolTaskFragment.setNeedsRefresh(true);
				policePatrolTaskFragment.setStateIndex(1);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the current tab and keeps the popup's checked item in step with it.
		selectTab(currentIndex);
		taskTypePopup.checkItem(currentIndex);
	}

	@OnClick(R.id.back) void onClickBack() {
		finish();
	}

	/**
	 * The index must be 0 to 3, or the array access throws. A fragment is added to the container
	 * only on first use and is hidden or shown after that, so its state is kept. For example,
	 * index 2 shows the patrol fragment, labels it patrol_task and sets taskType to "3".
	 */
	public void selectTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.hide(fragments[previousIndex]);
		if (!fragments[index].isAdded()) {
			ft.add(R.id.fragment_c_my_task_tab, fragments[index]);
		}
		ft.show(fragments[index]).commit();
		currentIndex = index;
		previousIndex = index;
		int currentTaskTypeRes = 0;
		switch (index) {
			case 1:
				currentTaskTypeRes = R.string.redo_task;
				taskType = "2";
				break;

			case 2:
				currentTaskTypeRes = R.string.patrol_task;
				taskType = "3";
				break;

			case 3:
				currentTaskTypeRes = R.string.police_patrol_task;
				taskType = "4";
				break;

			default:
				currentTaskTypeRes = R.string.all_task;
				taskType = "";
				break;
		}
		tvCurrentTaskType.setText(currentTaskTypeRes);
	}

	@OnClick(R.id.tvCurrentTaskType) void showTaskTypePopup() {
		// The listener is set again on every open; it maps the clicked item's id to a tab index.
		taskTypePopup.setOnMyItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int index = 0;
				switch (view.getId()) {
					case R.id.rbRedoTask:
						index = 1;
						break;

					case R.id.rbPatrolTask:
						index = 2;
						break;

					case R.id.rbPolicePatrolTask:
						index = 3;
						break;

					// Any other id, including the all-tasks item, selects index 0.
					default:
						index = 0;
						break;
				}

				selectTab(index);
				taskTypePopup.dismiss();
			}
		});

		// The popup drops down under the divider view.
		taskTypePopup.showAsDropDown(ivDivider);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventBus(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UploadSuccessEvent event) {

	}
}
