/*
 * A paged list of the user's tasks for one status, filtered by the type that the host activity
 * last chose. loadTaskList posts page, page size, type and status to the getMyTask service and
 * parses the reply into TaskBean. Page 1 replaces the rows, and later pages are appended.
 * Pull-to-refresh, resume and the bottom listener drive refreshList and loadNextPage. A click on a
 * new-style patrol task first fetches its detail from getXcrwDetail and then opens one of three
 * patrol screens. Other tasks open a detail activity chosen by their task type code.
 */
package com.jaldaren.kwei.ui.activity.me.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.PatrolBean;
import com.jaldaren.kwei.bean.TaskBean;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.data.patrol.PopularRedoTaskPresenter;
import com.jaldaren.kwei.data.patrol.TaskPresenter;
import com.jaldaren.kwei.entities.out.MyTaskListOutEntity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.newactivity.PatrolActivity;
import com.jaldaren.kwei.ui.activity.newactivity.PatrolDetailActivity;
import com.jaldaren.kwei.ui.activity.newactivity.StartPatrolActivity;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskTabSecondFragment extends BaseFragment implements AdapterView.OnItemClickListener, PopularRedoTaskPresenter.PopularRedoTaskView, TaskPresenter.TaskView{

	private String verifyStatus;
	/**
	 * Holds the last parsed list response.
	 */
	TaskBean taskBean;

	private TaskPresenter actionPresenter;
	private PopularRedoTaskPresenter listPresenter;

	@BindView(R.id.ptrFrame) PtrFrameLayout mPtrFrame;
	@BindView(R.id.mListView) DropDownListView mListView;
	@BindView(R.id.empty) View mEmpty;
	private TaskListAdapter adapter;
	ArrayList<MyTaskListOutEntity.Task> tasks = new ArrayList<>();
	List<MyTaskListOutEntity.Task> taskItems = new ArrayList<>();


	/**
	 * Backs the adapter; click positions index into this list.
	 */
	ArrayList<TaskBean.RowsBean> rows = new ArrayList<>();

	/**
	 * The 1-based page number of the next request; refresh and onResume reset it to 1.
	 */
	int page = 1;

	public static MyTaskTabSecondFragment newInstance(String verifyStatus) {
		MyTaskTabSecondFragment fragment = new MyTaskTabSecondFragment();
		Bundle bundle = new Bundle();
		bundle.putString("verifyStatus", verifyStatus);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initView() {
		actionPresenter = new TaskPresenter(this);
		listPresenter = new PopularRedoTaskPresenter(this);
		verifyStatus = getArguments().getString("verifyStatus");
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_task_tab_second, container, false);
	}

	@Override
	protected void initOther() {

	}

	@Override
	protected void initData() {
		adapter = new TaskListAdapter(getActivity());
		mListView.setAdapter(adapter);
		// The footer stays visible even after the last page has loaded.
		mListView.setShowFooterWhenNoMore(true);
		mListView.setEmptyView(mEmpty);
		mEmpty.setVisibility(View.GONE);
		loadTaskList();
		initHeader();
	}
	private void initHeader() {
		CGBHeader header = new CGBHeader(getContext());
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		// Adds 5 dp of padding above the header and 10 dp below it, converted to pixels.
		header.setPadding(0, DensityUtil.dpToPx(getActivity(), 5.0F), 0, DensityUtil.dpToPx(getActivity(), 10.0F));
		mPtrFrame.setHeaderView(header);
		mPtrFrame.addPtrUIHandler(header);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshList();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
			}
		});
		// After 200 ms, autoRefresh triggers onRefreshBegin and so refreshList. The null check
		// skips this if the field has been cleared by then.
		mPtrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPtrFrame != null)
					mPtrFrame.autoRefresh();
			}
		}, 200);
		loadTaskList();
	}
	public void refreshList() {
		page = 1;
		loadTaskList();
	}

	private void loadNextPage() {
		page++;
		loadTaskList();
	}
	private void loadTaskList() {
		// The page size of "10" must match the 10 in the last-page check below.
		Map<String,String> params=new HashMap<>();
		params.put("page",page+"");
		params.put("rows","10");
		// The type code comes from the activity through the parent fragment, and "" asks for all
		// types.
		params.put("taskType",getParentTaskType());
		params.put("status",verifyStatus);
		APIClient.doPost(params, new ApiCallback(getActivity()) {
			@Override
			public void success(String result) {
				dismissLoadingDialog();
				com.b.a.f.a(result);
				taskBean = JSON.parseObject(result, TaskBean.class);
				// On page 1, rows becomes the parsed list, which the adapter receives. Later pages
				// append to that same list and then notify the adapter. For example, a page 2 with
				// 10 rows shows 20 rows, and a page 3 with 4 rows ends paging.
				if(page == 1) {
				if(rows.size()>0)	rows.clear();
					rows = taskBean.getRows();
					adapter.setItems(rows);
				}else {
					rows.addAll(taskBean.getRows());
					adapter.notifyDataSetChanged();
				}

				// A page shorter than the requested 10 rows is the last one
				if(taskBean.getRows().size() < 10) {
					mListView.setHasMore(false);
				} else {
					mListView.setHasMore(true);
				}
				// Both paths end the pull and bottom loading indicators, so neither stays
				// spinning.
				mPtrFrame.refreshComplete();
				mListView.onBottomComplete();
			}

			@Override
			public void fail(String result) {
				dismissLoadingDialog();
				com.b.a.f.a(result);
				mPtrFrame.refreshComplete();
				mListView.onBottomComplete();
			}
		},"api","yp-new-app-biz-service","task","getMyTask");
	}

	private String getParentTaskType() {
		// The parent must be MyTaskTabFirstFragment.
		String taskType = ((MyTaskTabFirstFragment) getParentFragment()).getTaskType();
		return taskType;
	}

	@Override
	protected void initListener() {
		mListView.setOnItemClickListener(this);
		// The bottom listener fetches the next page.
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNextPage();
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			openTaskDetail(position);
	}

	private void openTaskDetail(int position) {
		// New-style patrol tasks need their detail loaded before opening a screen
		if(!TextUtils.isEmpty(rows.get(position).getXcrwNewOrOld()) && rows.get(position).getXcrwNewOrOld().equals("1")){
			loadTaskDetail(rows.get(position).getTaskId());
		}else {
			TaskBean.RowsBean item = rows.get(position);
			// The type codes match the activity's tabs: "2" redo, "3" patrol, "4" police patrol.
			// Any other code does nothing.
			switch (item.getTaskType()) {
				case "2":
					Intent intent = new Intent(getActivity(), MyPopularRedoTaskDetailActivity.class)
							.putExtra("extra_my_popular_redo_task_id", item.getTaskId())
							.putExtra("extra_my_popular_redo_utid", item.getUtid());
					if (TextUtils.equals(verifyStatus, "0")) {
						intent.putExtra("extra_my_popular_redo_task_verifystatus", "N");
					} else {
						intent.putExtra("extra_my_popular_redo_task_verifystatus", verifyStatus);
					}
					openActivity(intent);
					break;
				case "3":
					openActivity(new Intent(getActivity(), MyPatrolTaskDetailActivity.class)
							.putExtra("extra_my_patrol_task_id", item.getTaskId())
							.putExtra("extra_my_patrol_utid", item.getUtid())
							.putExtra("extra_my_patrol_task_verifystatus", verifyStatus));
					break;
				case "4":
					openActivity(new Intent(getActivity(), MyPolicePatrolTaskDetailActivity.class)
							.putExtra("extra_my_police_patrol_task_id", item.getTaskId())
							.putExtra("extra_my_police_patrol_task_verifystatus", verifyStatus));
					break;
			}

		}
	}

	private void loadTaskDetail(String taskId) {

		// The loading dialog is dismissed in both callbacks.
		showLoadingDialog("");
		Map<String,String> params=new HashMap<>();
		params.put("taskId",taskId);
		APIClient.doGet(params, new ApiCallback(getActivity()) {
			@Override
			public void success(String result) {
				dismissLoadingDialog();
				com.b.a.f.a(result);
				PatrolBean patrolBean=JSON.parseObject(result,PatrolBean.class);
				if(verifyStatus.equals("0")) {
					if (patrolBean.getStatus().equals("2")) {
						Intent intent = new Intent(getActivity(), StartPatrolActivity.class);
						intent.putExtra("", taskId);
						intent.putExtra("time", patrolBean.getCountdown());
						intent.putExtra("lat",patrolBean.getLat());
						intent.putExtra("lng",patrolBean.getLng());
						intent.putExtra("data","" + JSON.toJSON(patrolBean));
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), PatrolActivity.class);
						intent.putExtra("", taskId);
						intent.putExtra("type", "");
						startActivity(intent);
					}
				}else {
					Intent intent = new Intent(getActivity(), PatrolDetailActivity.class);
					intent.putExtra("", taskId);
					startActivity(intent);
				}

			}

			@Override
			public void fail(String result) {
				dismissLoadingDialog();
				com.b.a.f.a(result);
			}
		},"api","yp-new-app-biz-service","task","getXcrwDetail");
	}

	@OnClick(R.id.take)
	void onTake() {
		// The two flags reuse an existing MainActivity instead of stacking a new one, and the
		// action and extras ask it for main tab 2.
		openActivity(new Intent(getActivity(), MainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.setAction("action_to_main_tab")
				.putExtra("extra_main_tab_index", 2)
				.putExtra("extra_secondary_tab_index", -1));
	}

	@Override
	public void showMessage(String message) {
	}

	@Override
	public void showError(String error) {
		// Stops both loading indicators before the base class handles the error.
		mPtrFrame.refreshComplete();
		mListView.onBottomComplete();
		super.showError(error);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 on every resume, so returning from a detail screen shows fresh data.
		page = 1;
		loadTaskList();
	}

	/**
	 * Renders one TaskBean row per list item using the item_task_list_new layout.
	 */
	class TaskListAdapter extends CommonAdapter<TaskBean.RowsBean> {

		public TaskListAdapter(Context context) {
			super(context, R.layout.item_task_list_new);
		}

		@Override
		public void convert(CommonViewHolder holder, TaskBean.RowsBean item) {
			holder.setText(R.id.tv_content, item.getTaskTitle());
			// The reward view is shown only when money is non-empty, and hidden otherwise.
			if(!TextUtils.isEmpty(item.getMoney())){
				if(item.getMoney().contains(""))
					holder.setText(R.id.tv_taskReword, item.getMoney());
				else
					holder.setText(R.id.tv_taskReword, item.getMoney() + "");
				holder.setVisibility(R.id.tv_taskReword, View.VISIBLE);
			}else{
				holder.setVisibility(R.id.tv_taskReword,View.GONE);
			}

			String hint="";
			if (item.getTaskType().equals("2")) {
				hint="";
			}else if (item.getTaskType().equals("3")) {
				hint="";
				// Only type "3" rows set the location text.
				holder.setText(R.id.tv_location,item.getCommunity());
			}else if (item.getTaskType().equals("4")) {
				hint="";
			}else if (item.getTaskType().equals("7")) {
				hint="";
			}
			holder.setText(R.id.tv_task_target, hint);

			// The latitude and longitude strings are parsed as doubles; a null or non-numeric
			// value throws. The formatted distance is measured from the location that LocationUtil
			// holds.
			holder.setText(R.id.tv_distance, DistanceFormatter.formatDistance(LocationUtil.getDistanceTo(new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng())))));
			holder.setText(R.id.btn_action,verifyStatus.equals("0")?"":"");


		}
	}
}
