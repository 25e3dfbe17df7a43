/*
 * Shows the screen reached after a task has been snatched, runs a countdown for it, and sends the
 * user on to that task. The intent supplies the task object, its type, the countdown in seconds
 * and a utid; initViews reads them, initListeners starts the countdown and initData registers the
 * end handler. When the countdown ends, the check button is disabled. The check button compares
 * the user's location with the task's point or area. Inside it, the task detail screen opens;
 * outside it, a dialog can send the user to route planning. The left button asks for confirmation
 * and then returns to the main screen.
 */
package com.jaldaren.kwei.ui.activity.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskOutEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskRoutePlanActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskRoutePlanActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskRoutePlanActivity;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

public class TaskSnatchSuccessActivity extends BaseActivity {
    @BindView(R.id.count_down)
    CountdownView mCountdownView;
    @BindView(R.id.right)
    Button mBtnCheck;

    // 传进来的信息
    private PopularRedoTaskDetailOutEntity popularRedoTask;
    private PatrolTaskOutEntity patrolTask;
    private PolicePatrolTaskDetailOutEntity policePatrolTask;
    /**
     * Passed on to the detail screen for type 1 and type 2 tasks only.
     */
    private String utid;
    // 1：核实任务，2：巡查任务，其他：巡逻任务
    private int taskType;
    /**
     * Read in initViews and used in initListeners, so initViews must run first or the countdown
     * starts from 0.
     */
    private long countdownSeconds;

    @Override
    protected void initOthers() {
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_task_snatch_success);
    }

    @Override
    protected void initViews() {
        countdownSeconds = getIntent().getLongExtra("extra_task_todo_countdown", 0);
        // A missing type defaults to 2, so the extra is then read as a patrol task.
        taskType = getIntent().getIntExtra("extra_task_type", 2);
        if (taskType == 1) {
            // The same "extra_task" key carries a different serializable class per type, and the
            // cast fails if the sender used another class.
            popularRedoTask = (PopularRedoTaskDetailOutEntity) getIntent().getSerializableExtra("extra_task");
        } else if (taskType == 2) {
            patrolTask = (PatrolTaskOutEntity) getIntent().getSerializableExtra("extra_task");
        } else {
          policePatrolTask = (PolicePatrolTaskDetailOutEntity) getIntent().getSerializableExtra("extra_task");
        }
        utid = getIntent().getStringExtra("extra_utid");
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // CountdownView counts in milliseconds, so 90 seconds becomes 90000.
        mCountdownView.start(countdownSeconds * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep running once the activity is destroyed.
        mCountdownView.stop();
    }

    @Override
    protected void initData() {
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                // Fires only when the full countdown runs out on this screen.
                showExpiredState();
            }
        });
    }

    private void showExpiredState() {
        // Posts a TaskStatusEvent with code 0 through postEvents so other screens can react to the
        // task running out.
        postEvents(new TaskStatusEvent(0));
        mBtnCheck.setText("已失效");
        // Turning off clickability makes later taps on the check button do nothing, and the grey
        // background shows it is disabled.
        mBtnCheck.setClickable(false);
        mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    @OnClick(R.id.right)
    void onRight() {
        checkLocationAndStart();
    }

    /**
     * Each type is checked against location in its own way, and a missing task object stops the
     * check quietly.
     */
    private void checkLocationAndStart() {
        if (taskType == 1) {
            if (popularRedoTask == null) {
                return;
            }
            // The event coordinates are stored as strings, so Double.parseDouble throws if either
            // is null or not numeric.
            double dis = LocationUtil.getDistanceTo(new LatLng(Double.parseDouble(popularRedoTask.task.event.lat), Double.parseDouble(popularRedoTask.task.event.lng)));
            // Uses whatever distance unit LocationUtil returns: a result of 150 shows the dialog,
            // while 80 opens the detail screen.
            if (dis > 100) {
                AppDialogs.showNotNearDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The route plan screen expects the "my task" detail type, so the snatched
                        // task is wrapped in one.
                        MyPopularRedoTaskDetailOutEntity taskDetail = new MyPopularRedoTaskDetailOutEntity();
                        taskDetail.task = popularRedoTask.task;
                        startIntent(new Intent(context, MyPopularRedoTaskRoutePlanActivity.class)
                                .putExtra("extra_task_route_plan", taskDetail));
                        // Finishing here keeps Back on the route plan screen from returning to
                        // this screen.
                        finish();
                    }
                }).show();
            } else {
                openTaskDetail();
            }
        } else if (taskType == 2) {
            if (patrolTask == null) {
                return;
            }
            LatLng latLng = LocationUtil.getLocation();
            // The current location is tested against the polygon stored in PolygonHelper for this
            // task's areaid.
            boolean isInArea = SpatialRelationUtil.isPolygonContainsPoint(PolygonHelper.getInstance().getLatLngs(patrolTask.areaid), latLng);
            if (!isInArea) {
                AppDialogs.showNotInPatrolAreaDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startIntent(new Intent(context, MyPatrolTaskRoutePlanActivity.class)
                                .putExtra("extra_task_route_plan", patrolTask));
                        finish();
                    }
                }).show();
            } else {
                openTaskDetail();
            }
        } else {
          if (policePatrolTask == null) {
            return;
          }
          LatLng latLng = LocationUtil.getLocation();
          // Police patrol areas come from the police report PolygonHelper and are keyed by areaId,
          // not from the imported PolygonHelper.
          boolean isInArea = SpatialRelationUtil.isPolygonContainsPoint(com.jaldaren.kwei.police.report.PolygonHelper.getInstance().getLatLngs(policePatrolTask.areaId), latLng);
          if (!isInArea) {
            AppDialogs.showOutOfPatrolAreaDialog(this, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                startIntent(new Intent(context, MyPolicePatrolTaskRoutePlanActivity.class)
                    .putExtra("extra_task_route_plan", policePatrolTask));
                finish();
              }
            }).show();
          } else {
            openTaskDetail();
          }
        }
    }

    /**
     * Shows a two-button reminder, and the callback runs only when the dialog reports R.id.right
     * as which; cancel just closes it.
     */
    void showConfirmDialog(final ObjectCallback callback, String title, String content) {
        AppDialogs.showWarmReminderDialog(this, title, content, "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.right) {
                    callback.onResult(null);
                }
            }
        }).show();
    }

    @OnClick(R.id.left)
    void onLeft() {
        showConfirmDialog(
            new ObjectCallback() {
                @Override
                public void onResult(Object data) {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and hands it the
                    // action and tab index 2, instead of stacking a new copy.
                    finish();
                    startIntent(new Intent(context, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .setAction("action_to_main_tab")
                            .putExtra("extra_main_tab_index", 2)
                    );
                }
            },
            "取消本次上传?",
            "稍后您可以在“我的”-“任务”-“待执行”中找到该任务继续执行"
        );
    }


    /**
     * Type 1 and type 2 pass id, utid, a snatch origin marker, end time and verify status "0". The
     * police patrol type passes only id and status. Every branch finishes this screen.
     */
    private void openTaskDetail() {
        if (taskType == 1) {
            startIntent(
                new Intent(context, MyPopularRedoTaskDetailActivity.class)
                    .putExtra("extra_my_popular_redo_task_id", popularRedoTask.task.taskid)
                    .putExtra("extra_my_popular_redo_utid", utid)
                    .putExtra("extra_my_popular_redo_task_from", "extra_from_snatch")
                    .putExtra("extra_end_time", popularRedoTask.task.endtime)
                    .putExtra("extra_my_popular_redo_task_verifystatus", "0")
            );
        } else if (taskType == 2) {
            startIntent(
                new Intent(context, MyPatrolTaskDetailActivity.class)
                    .putExtra("extra_my_patrol_task_id", patrolTask.taskid)
                    .putExtra("extra_my_patrol_utid", utid)
                    .putExtra("extra_my_patrol_task_from", "extra_from_snatch")
                    .putExtra("extra_end_time", patrolTask.endtime)
                    .putExtra("extra_my_patrol_task_verifystatus", "0")
            );
        } else {
          startIntent(
              new Intent(context, MyPolicePatrolTaskDetailActivity.class)
                  .putExtra("extra_my_police_patrol_task_id", policePatrolTask.taskId)
                  .putExtra("extra_my_police_patrol_task_verifystatus", "0")
          );
        }
        finish();
    }

}
