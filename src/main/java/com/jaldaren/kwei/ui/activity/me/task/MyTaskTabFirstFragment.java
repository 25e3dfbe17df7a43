package com.jaldaren.kwei.ui.activity.me.task;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.ui.event.TaskCountEvent;
import com.obnotix.yp.R;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyTaskTabFirstFragment extends BaseFragment {

	private MyTaskTabSecondFragment todoFragment, auditFragment, doneFragment;
	private MyTaskTabSecondFragment[] subFragments;
	private int currentSubIndex, previousSubIndex;
	private View[] tabViews;
	private int taskType;
	/**
	 * A one-shot flag that onResume clears when it reloads the current list.
	 */
	private boolean needsRefresh;

	@BindView(R.id.unfinised_c)
	public TextView mTvUnfish;

	@BindView(R.id.review_c)
	public TextView mTvReview;

	public static MyTaskTabFirstFragment newInstance(int taskType) {
		MyTaskTabFirstFragment fragment = new MyTaskTabFirstFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", taskType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initView() {
		registerEventBus(this);
		// Set by newInstance; the arguments must hold "type".
		taskType = getArguments().getInt("type");
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_task_tab, container, false);
	}

	@Override
	protected void initData() {
		// The order of tabViews matches subFragments, and each view's tag must hold the same
		// index.
		tabViews = new View[3];
		tabViews[0] = findViewById(R.id.todo);
		tabViews[1] = findViewById(R.id.audit);
		tabViews[2] = findViewById(R.id.done);

		todoFragment = MyTaskTabSecondFragment.newInstance("0");
		auditFragment = MyTaskTabSecondFragment.newInstance("1");
		doneFragment = MyTaskTabSecondFragment.newInstance("2");

		subFragments = new MyTaskTabSecondFragment[]{todoFragment, auditFragment, doneFragment};

		// currentSubIndex may already hold a value set by the activity through setStateIndex.
		selectSubTab(currentSubIndex);
	}

	@Override
	protected void initOther() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the stored sub-tab, which may have changed while paused. For example, after
		// setStateIndex(1) and setNeedsRefresh(true), this shows the audit list and reloads it
		// once.
		selectSubTab(currentSubIndex);
		if (needsRefresh) {
			needsRefresh = false;
			refreshSubFragment(currentSubIndex);
		}
	}
	/**
	 * Only stores the index (0 to 2). It takes effect at the next selectSubTab call from initData
	 * or onResume.
	 */
	public void setStateIndex(int stateIndex) {
		this.currentSubIndex = stateIndex;
	}
	public void setNeedsRefresh(boolean needsRefresh) {
		this.needsRefresh = needsRefresh;
	}

	/**
	 * Needs initData to have run, because it reads subFragments and tabViews.
	 */
	public void selectSubTab(int index) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.hide(subFragments[previousSubIndex]);
		if (!subFragments[index].isAdded()) {
			// The child fragment manager places the list in the container with this id inside this
			// fragment's own view.
			ft.add(R.id.fragment_c_my_task_tab, subFragments[index]);
		}
		ft.show(subFragments[index]).commit();
		tabViews[previousSubIndex].setSelected(false);
		tabViews[index].setSelected(true);
		currentSubIndex = index;
		previousSubIndex = index;
	}

	public void refreshSubFragment(int index) {
		// Before the sub fragments exist, only remember which one to show
		if (subFragments == null) {
			setStateIndex(index);
		} else {
			// An index outside 0 to 2 does nothing here.
			switch (index) {
				case 0:
					todoFragment.refreshList();
					break;

				case 1:
					auditFragment.refreshList();
					break;

				case 2:
					doneFragment.refreshList();
					break;
			}
		}
	}

	@Override
	protected void initListener() {
		// tabViews is filled in initData, so this loop needs initData to have run first.
		for (View view : tabViews) {
			view.setOnClickListener(tabClickListener);
		}
	}

	// Each tab view carries its index in its tag
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// A tag that is not a decimal integer makes parseInt throw NumberFormatException.
			String indexString = String.valueOf(view.getTag());
			int index = Integer.parseInt(indexString);
			selectSubTab(index);
		}
	};

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TaskCountEvent event) {
		mTvUnfish.setText(String.valueOf(event.unfinishedCount));
		mTvReview.setText(String.valueOf(event.reviewCount));
		// A count of zero or less hides its badge.
		mTvUnfish.setVisibility(event.unfinishedCount > 0 ? View.VISIBLE : View.GONE);
		mTvReview.setVisibility(event.reviewCount > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterEventBus(this);
	}

	public String getTaskType() {
		// The host must be MyTaskTabActivity. The value is the code it last set in selectTab, for
		// example "3" for patrol or "" for all.
		String taskType = ((MyTaskTabActivity) getActivity()).taskType;
		return taskType;
	}
}
