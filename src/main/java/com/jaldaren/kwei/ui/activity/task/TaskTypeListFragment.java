/*
 * Shows a paged, pull-to-refresh list of tasks of one type, which is read from the parent
 * TaskFragment, by posting the page, row count, type and stored coordinates to the task service
 * and drawing each row with the inner adapter. initData builds the adapter and header and requests
 * page 1; the header's delayed auto-refresh and taps on the empty view both go through
 * refreshTasks, which resets to page 1, and reaching the bottom calls loadNextPage. The shared
 * page counter decides whether a response replaces rowList or is appended to it. A TaskSnatchEvent
 * marks the matching row and redraws the list. Tapping a row or its action button opens a detail
 * screen chosen by the task's new/old flag and its type.
 */
package com.jaldaren.kwei.ui.activity.task;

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
import com.b.a.f;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.bean.TaskBean;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.lib.DropDownListView;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.TaskListOutEntity;
import com.jaldaren.kwei.event.TaskPlaceholderPresenter;
import com.jaldaren.kwei.ui.activity.newactivity.PatrolActivity;
import com.jaldaren.kwei.ui.activity.task.patrol.PatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.policepatrol.PolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.task.popularredo.PopularRedoTaskCanTakeDetailActivity;
import com.jaldaren.kwei.ui.event.TaskSnatchEvent;
import com.jaldaren.kwei.ui.view.BoraxRoundTextView;
import com.jaldaren.kwei.ui.view.CGBHeader;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the item click listener for the list and as the view for a TaskPlaceholderPresenter,
 * whose messages are ignored because showMessage is empty.
 */
public class TaskTypeListFragment extends BaseFragment implements AdapterView.OnItemClickListener, TaskPlaceholderPresenter.TaskPlaceholderView {

    private TaskPlaceholderPresenter presenter;

    private TaskAdapter adapter;

    ArrayList<TaskListOutEntity.Task> taskList = new ArrayList<>();

    @BindView(R.id.material_style_ptr_frame)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.list_view)
    DropDownListView mListView;

    @BindView(R.id.empty)
    View mEmpty;

    @Override
    protected void initView() {
        presenter = new TaskPlaceholderPresenter(this);
        // Paired with unregisterEventBus in onDestroy; without this registration the
        // TaskSnatchEvent subscriber below is never called.
        registerEventBus(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular_redo_task, container, false);
    }

    @Override
    protected void initOther() {
    }

    @Override
    protected void initData() {
        adapter = new TaskAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setShowFooterWhenNoMore(true);
        // The empty view is hidden at first and shown by the list only once the adapter reports no
        // rows.
        mListView.setEmptyView(mEmpty);
        mEmpty.setVisibility(View.GONE);

        initHeader();
        // Loads page 1 right away; the header's delayed auto-refresh then requests page 1 again
        // through refreshTasks.
        requestTasks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskSnatchEvent event) {
        // Searches rowList, the list behind the adapter, and updates only the first row whose task
        // id matches; with no match the list is still redrawn.
        for (TaskBean.RowsBean task : rowList) {
            if (TextUtils.equals(task.getTaskId(), event.taskId)) {
                // A value of 1 makes the adapter draw the action button with the gray background.
                task.setCanReceive(1);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initHeader() {
        CGBHeader header = new CGBHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 5.0F), 0, DensityUtil.dip2px(getActivity(), 10.0F));
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshTasks();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull to refresh only while the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        // Starts the first refresh 200 ms after setup, which triggers onRefreshBegin and so
        // refreshTasks.
        stopRefreshDelayed();
    }

    public void stopRefreshDelayed() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The frame may already be unbound when the posted task runs, so it is checked for
                // null first.
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 200);
    }

    public void refreshTasks() {
        // A short page earlier may have switched paging off, so a refresh turns it back on before
        // reloading page 1.
        mListView.setHasMore(true);
        page=1;
        requestTasks();
    }

    private String getTaskType() {
        // The type code comes from the parent fragment, so this fragment must be hosted inside a
        // TaskFragment or the cast throws ClassCastException.
        return ((TaskFragment) getParentFragment()).typeCode;
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskBean.RowsBean task = adapter.getItems().get(position);

        MobclickAgent.onEvent(getActivity(), "check_rob_01");


        // A new/old flag of "1" always opens PatrolActivity whatever the type; otherwise type "2"
        // opens the popular redo detail, "3" the patrol detail and any other value the police
        // patrol detail, each with its own extra keys. The type must not be null, because a switch
        // on a null String throws NullPointerException.
        if (!TextUtils.isEmpty(task.getXcrwNewOrOld()) && task.getXcrwNewOrOld().equals("1")) {
            Intent intent = new Intent(getActivity(), PatrolActivity.class);
            intent.putExtra("", task.getTaskId());
            startActivity(intent);
        } else {
            Class<?> clss;
            String IDFlag, IDCanReceive;
            switch (task.getTaskType()) {
                case "2":
                    clss = PopularRedoTaskCanTakeDetailActivity.class;
                    IDFlag = "extra_popular_redo_task_id";
                    IDCanReceive = "extra_popular_redo_task_detail_can_snatch";
                    break;
                case "3":
                    clss = PatrolTaskDetailActivity.class;
                    IDFlag = "extra_patrol_task_detail_task_id";
                    IDCanReceive = "extra_patrol_task_detail_can_snatch";
                    break;
                default:
                    clss = PolicePatrolTaskDetailActivity.class;
                    IDFlag = "extra_police_patrol_task_detail_task_id";
                    IDCanReceive = "extra_police_patrol_task_detail_can_snatch";
                    break;
            }

            // canReceive is passed as text, so a value of 1 arrives as "1".
            openActivity(new Intent(getActivity(), clss)
                    .putExtra(IDFlag, task.getTaskId())
                    .putExtra(IDCanReceive, task.getCanReceive() + ""));
        }
    }

    @Override
    public void showError(String message) {
        // Ends both the pull-to-refresh spinner and the bottom loader before the base class shows
        // the error, so neither is left spinning.
        mPtrFrame.refreshComplete();
        mListView.onBottomComplete();
        super.showError(message);
    }

    @OnClick(R.id.empty)
    public void onClickEmpty() {
        refreshTasks();
    }

    /**
     * Binds each task row: title, reward, target label, distance and an action button that routes
     * exactly like onItemClick.
     */
    class TaskAdapter extends CommonAdapter<TaskBean.RowsBean> {
        public TaskAdapter(Context context) {
            super(context, R.layout.item_task_list_new);
        }

        @Override
        public void convert(CommonViewHolder holder, final TaskBean.RowsBean row) {

            holder.setText(R.id.tv_content, row.getTaskTitle());
            holder.setText(R.id.tv_taskReword, row.getMoney()+"");
            String task_target = "";
            if (row.getTaskType().equals("2")) {
                task_target = "";
            } else if (row.getTaskType().equals("3")) {
                task_target = "";
                // Only type "3" rows fill the location field, using the community name.
                holder.setText(R.id.tv_location, row.getCommunity());
            } else if (row.getTaskType().equals("4")) {
                task_target = "";
            } else if (row.getTaskType().equals("7")) {
                task_target = "";
            }
            holder.setText(R.id.tv_task_target, task_target);
            // The computed distance is divided by 1000, so 2500 becomes 2.5. Lat and lng must
            // parse as doubles, or this throws NumberFormatException.
            double distance = LocationUtil.getDistanceTo(new LatLng(Double.parseDouble(row.getLat()), Double.parseDouble(row.getLng())))/1000.0;
            // A gap of "0" falls back to the distance computed from the stored location; any other
            // gap is used instead after the same division, for example "3500" gives 3.5.
            if (row.getGap().equals("0")) {
                holder.setText(R.id.tv_distance, DeviceInfoUtil.formatDistance(distance) + "");
            } else {
                holder.setText(R.id.tv_distance, DeviceInfoUtil.formatDistance(Double.valueOf(row.getGap()) / 1000) + "");
            }


            final BoraxRoundTextView btn = (BoraxRoundTextView) holder.findView(R.id.btn_action);

            // A canReceive of 1, which is also what a snatch event sets, selects the gray
            // background; any other value selects color1E6.
            if (row.getCanReceive() == 1) {
                btn.setText("");
                btn.setBg_color(context.getResources().getColor(R.color.common_txt_gray99));
            } else {
                btn.setText("");
                btn.setBg_color(context.getResources().getColor(R.color.color1E6));
            }
            holder.setOnClickListener(R.id.btn_action, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(context, "check_rob_01");

                    if (!TextUtils.isEmpty(row.getXcrwNewOrOld()) && row.getXcrwNewOrOld().equals("1")) {
                        Intent intent = new Intent(TaskTypeListFragment.this.getActivity(), PatrolActivity.class);
                        intent.putExtra("", row.getTaskId());
                        startActivity(intent);
                    } else {
                        Class<?> clss;
                        String IDFlag, IDCanReceive;
                        switch (row.getTaskType()) {
                            case "2":
                                clss = PopularRedoTaskCanTakeDetailActivity.class;
                                IDFlag = "extra_popular_redo_task_id";
                                IDCanReceive = "extra_popular_redo_task_detail_can_snatch";
                                break;
                            case "3":
                                clss = PatrolTaskDetailActivity.class;
                                IDFlag = "extra_patrol_task_detail_task_id";
                                IDCanReceive = "extra_patrol_task_detail_can_snatch";
                                break;
                            default:
                                clss = PolicePatrolTaskDetailActivity.class;
                                IDFlag = "extra_police_patrol_task_detail_task_id";
                                IDCanReceive = "extra_police_patrol_task_detail_can_snatch";
                                break;
                        }
                        openActivity(new Intent(TaskTypeListFragment.this.getActivity(), clss)
                                .putExtra(IDFlag, row.getTaskId())
                                .putExtra(IDCanReceive, row.getCanReceive() + ""));

                    }


                }
            });

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    /**
     * Holds every row loaded so far: page 1 replaces it with the response's list and hands it to
     * the adapter, and later pages are appended here with only a notify.
     */
    ArrayList<TaskBean.RowsBean>rowList=new ArrayList<>();

    /**
     * Starts at 1, grows in loadNextPage and is reset to 1 by refreshTasks; requestTasks reads it
     * both when building the request and when the response arrives.
     */
    int page=1;


    private void loadNextPage() {  //加载更多 分页处理
        // The page is advanced before the request, so the request asks for the next page.
        page++;
        requestTasks();
    }
    private void requestTasks() {

        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // The row count must match the 20 used in success to detect the last page.
        map.put("rows", "20");
        map.put("taskType", getTaskType());
        // The coordinates are sent as the stored strings, exactly as read from preferences.
        map.put("lat", AppPreferences.getInstance().getCurrLat());
        map.put("lng", AppPreferences.getInstance().getCurrLon());
        f.a("" + JSON.toJSON(map));

        // The trailing strings name the service path the request is posted to.
        APIClient.doPost(map, new ApiCallback(getActivity()) {
            @Override
            public void success(String entity) {
                dismissLoadingDialog();
                f.a("" + entity);
                TaskBean taskBean = JSON.parseObject(entity, TaskBean.class);
                // a page shorter than the requested 20 rows is the last one
                if(taskBean.getRows().size()<20){
                    mListView.setHasMore(false);
                }
                // The first page replaces the list and rebinds the adapter; later pages are
                // appended to rowList and only a redraw is requested.
                if (page==1){
                    rowList = taskBean.getRows();
                    adapter.setItems(rowList);
                }else{
                    rowList.addAll(taskBean.getRows());
                    adapter.notifyDataSetChanged();
                }
                // Both loading indicators are closed whichever indicator started the request.
                mPtrFrame.refreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void fail(String msg) {
                // On failure the rows already shown stay in place; only the indicators are closed.
                dismissLoadingDialog();
                f.a(msg);
                mPtrFrame.refreshComplete();
                mListView.onBottomComplete();
            }
        }, "api", "yp-new-app-biz-service", "task", "getTaskMap");


    }
}
