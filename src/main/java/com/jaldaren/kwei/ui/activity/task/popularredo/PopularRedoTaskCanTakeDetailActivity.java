/*
 * Shows one popular redo task that the user can still take, and lets them claim it. The task id
 * comes from the launching intent and the presenter loads the task. showPopularRedoTask stores the
 * result in taskDetail and fills the views; the take button, map button and snatch callbacks all
 * read that same taskDetail. Claiming goes through a confirm dialog to presenter.snatchTask, whose
 * result returns to showTaskSnatch or showTaskSnatchWithMessage. A countdown to the task end time
 * switches the take button to an expired state when it reaches zero.
 */
package com.jaldaren.kwei.ui.activity.task.popularredo;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.TaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.UploadPatrolTaskRespEventEntity;
import com.jaldaren.kwei.event.RedoTaskPresenter;
import com.jaldaren.kwei.event.RedoTaskView;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.setting.AuthActivity;
import com.jaldaren.kwei.ui.activity.me.setting.ExamActivity;
import com.jaldaren.kwei.ui.activity.task.TaskSnatchSuccessActivity;
import com.jaldaren.kwei.ui.event.TaskSnatchEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

/**
 * Acts as the RedoTaskView for its own RedoTaskPresenter; only the load, error and snatch
 * callbacks do work here, and the other callbacks are empty.
 */
public class PopularRedoTaskCanTakeDetailActivity extends BaseActivity implements RedoTaskView {

    @BindView(R.id.reward)
    TextView mTvReward;
    @BindView(R.id.distance)
    TextView mTvDistance;
    @BindView(R.id.count_down)
    CountdownView mCountdownView;
    /**
     * Shown instead of mLayOper when the task is not snatchable or the snatch reply carries code
     * 0040.
     */
    @BindView(R.id.snatched)
    Button mBtnSnatched;
    @BindView(R.id.btn_take)
    Button mBtnTake;
    /**
     * Container that is always toggled opposite to mBtnSnatched; it stays visible in the expired
     * state so the greyed take button can be seen.
     */
    @BindView(R.id.oper)
    View mLayOper;
    @BindView(R.id.taskTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_user_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_from)
    TextView mTvFrom;
    @BindView(R.id.range)
    TextView mTvRange;
    @BindView(R.id.position)
    TextView mTvPosi;

    @BindView(R.id.photo_ll)
    LinearLayout photoLinearLayout;
    @BindView(R.id.description_ll)
    LinearLayout descriptionLinearLayout;
    @BindView(R.id.position_ll)
    LinearLayout positionLinearLayout;
    @BindView(R.id.photo_demand)
    TextView photoDemand;
    @BindView(R.id.description_demand)
    TextView descriptionDemand;
    @BindView(R.id.position_demand)
    TextView positionDemand;

    @BindView(R.id.tvTaskUploadQuantity)
    TextView tvTaskUploadQuantity;
    @BindView(R.id.tvTaskDuration)
    TextView tvTaskDuration;

    /**
     * Read from the "extra_popular_redo_task_id" extra and used for both loading and snatching.
     */
    private String taskId;
    private RedoTaskPresenter presenter;
    /**
     * Null until showPopularRedoTask delivers a non-null entity; onTake and onMapClick check it
     * before using it.
     */
    private PopularRedoTaskDetailOutEntity taskDetail;
    /**
     * Set to false by any showError and never set back to true here, so after one error the take
     * button only shows a toast until the screen is opened again.
     */
    private boolean networkNormal = true;

    @Override
    protected void initViews() {
        // initOthers passes taskId to presenter, so both must be set before it runs.
        taskId = getIntent().getStringExtra("extra_popular_redo_task_id");
        presenter = new RedoTaskPresenter(this);
    }

    @Override
    protected void initData() {
        // When the countdown reaches zero the screen switches to the expired state without
        // reloading the task.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showExpired();
            }
        });
    }

    @Override
    protected void initOthers() {
        // Starts the load; the result comes back through showPopularRedoTask, and a failure comes
        // back through showError.
        presenter.loadPopularRedoTask(taskId);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_popular_redo_task_can_take_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("详  情", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

        ScreenUtil.init(context);
        mTvName.setText(R.string.yipai_offical);
        mTvFrom.setText("来自核实任务");
    }

    /**
     * Fills every view from taskDetail and assumes task, task.event and the flag strings are
     * non-null, because equals is called on them directly.
     */
    private void showTaskDetail() {

        double distance = LocationUtil.getDistanceTo(taskDetail.task.event.getPLatLng());
        mTvDistance.setText("距您" + DistanceFormatter.formatDistance(distance));

        String reward = taskDetail.task.bonus + "元";
        mTvReward.setText(reward);

        // Only the literal "1" counts as snatchable; any other value shows mBtnSnatched and hides
        // the operation area.
        boolean snatchGroup = taskDetail.task.cansnatch.equals("1");
        mBtnSnatched.setVisibility(snatchGroup ? View.GONE : View.VISIBLE);
        mLayOper.setVisibility(snatchGroup ? View.VISIBLE : View.GONE);

        // header
        mTvTitle.setText(taskDetail.task.tasktitle);
        // A snatchable task shows its start time, and any other task shows its received time.
        mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(snatchGroup ? taskDetail.task.starttime :
                taskDetail.task.receivedtime));
        mTvRange.setText(taskDetail.task.event.positionadd);

        // Each requirement section is shown only when its flag is exactly "1".
        photoLinearLayout.setVisibility(taskDetail.task.isphoto.equals("1") ? View.VISIBLE : View.GONE);
        descriptionLinearLayout.setVisibility(taskDetail.task.isdescription.equals("1") ? View.VISIBLE : View.GONE);
        positionLinearLayout.setVisibility(taskDetail.task.isposition.equals("1") ? View.VISIBLE : View.GONE);

        photoDemand.setText(taskDetail.task.photodemand);
        descriptionDemand.setText(taskDetail.task.descriptiondemand);
        positionDemand.setText(taskDetail.task.positiondemand);
        mTvPosi.setText(taskDetail.task.event.position);

        // snatch
        if (snatchGroup) {
            // Remaining time in milliseconds; for example, an end time ten minutes after now gives
            // 600000, which the countdown runs down before calling showExpired.
            long restTime = DateUtils.parseToMillis(taskDetail.task.endtime) - DateUtils.now();

            // An end time that has already passed gives zero or less, so the screen goes straight
            // to the expired state and the timer is not started.
            if (restTime > 0) {
                mCountdownView.start(restTime);
            } else {
                showExpired();
            }
        }

        tvTaskUploadQuantity.setText(taskDetail.task.uploadqty);
        tvTaskDuration.setText(taskDetail.task.duration);

        // The loading dialog closes only after all views are filled.
        dismissLoadingDialog();
    }

    /**
     * Marks the task as no longer takeable: the take button is relabelled, greyed and made
     * unclickable, and it stays visible because mLayOper is shown while mBtnSnatched is hidden.
     */
    private void showExpired() {
        mBtnTake.setText("已失效");
        mBtnTake.setClickable(false);
        mBtnTake.setBackgroundResource(R.drawable.btn_grey_nore);

        mBtnSnatched.setVisibility(View.GONE);
        mLayOper.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_take)
    public void onTake() {
        // Logged-out users are sent to LoginActivity instead of snatching.
        if (isUserLoggedIn()) {
            if (!networkNormal) {
                ThrottledToastUtil.showLongToast(this, "网络异常,请尝试重新打开详情页");
            } else if (taskDetail != null) {
                // Taps before the detail has loaded do nothing.
                showConfirmDialog(new ObjectCallback() {
                                      @Override
                                      public void onResult(Object value) {
                                          // The snatch request starts only after the user confirms
                                          // in the dialog.
                                          presenter.snatchTask(taskId);
                                      }
                                  }, "确认领取任务?",
                        "任务一经领取将会开始计时，您需要在" + taskDetail.task.duration + "内完成核实任务，才能获得奖励");
            }
        } else {
            startActivityOf(LoginActivity.class);
        }
    }

    @OnClick(R.id.maps)
    void onMapClick(View view) {
        // Opens the event position on a map; taps before the detail has loaded are ignored.
        if (taskDetail != null) {
            startIntent(
                    new Intent(context, EventLocationActivity.class)
                            .putExtra("extra_task_latlng", taskDetail.task.event.getPLatLng())
            );
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Records the failure so that onTake refuses to snatch.
        networkNormal = false;
    }

    @Override
    public void showTaskSnatch(TaskSnatchOutEntity taskSnatchOutEntity) {
        dismissLoadingDialog();
        // Takes the number before "小" in the duration text and treats it as hours; for example,
        // "2小时" gives 2.0, so the end time becomes now plus 7200000 ms and the countdown extra is
        // 7200 seconds.
        double duration = Double.parseDouble(taskDetail.task.duration.substring(0, taskDetail.task.duration
                .indexOf("小")));
        // Overwrites endtime on the taskDetail passed to the success screen, so that the deadline
        // is counted from the moment of snatching.
        taskDetail.task.endtime = DateUtils.formatMillis(DateUtils.now() + (long) (duration * 60 * 60 * 1000));
        startIntent(
                new Intent(context, TaskSnatchSuccessActivity.class)
                        .putExtra("extra_task_todo_countdown", (long) (duration * 60 * 60))
                        .putExtra("extra_task", taskDetail)
                        .putExtra("extra_utid", taskSnatchOutEntity.utid)
                        .putExtra("extra_task_type", 1)
        );

        // Posts the snatch for other listeners, then closes this screen so the task can't be taken
        // again from here.
        postEvents(new TaskSnatchEvent(taskId, "2"));

        finish();
    }

    @Override
    public void showPopularRedoTask(PopularRedoTaskDetailOutEntity outEntity) {
        // A null entity leaves the views unfilled.
        taskDetail = outEntity;
        if (taskDetail != null) {
            showTaskDetail();
        }
    }

    @Override
    public void showTaskSnatchWithMessage(String code, String message, TaskSnatchOutEntity snatchOutEntity) {
        dismissLoadingDialog();

        // Codes 0040, 0042 and 0043 each get their own handling; any other code shows the message
        // in a self-dismissing dialog.
        if (code.equals("0040")) {
            // Shows the same not-snatchable state that showTaskDetail uses.
            mBtnSnatched.setVisibility(View.VISIBLE);
            mLayOper.setVisibility(View.GONE);
        } else if (code.equals("0042")) {
            // Offers to open AuthActivity, using the server message as the dialog title.
            showConfirmDialog(
                    new ObjectCallback() {
                        @Override
                        public void onResult(Object value) {
                            startActivityOf(AuthActivity.class);
                        }
                    },
                    message,
                    "立即开始身份认证?"
            );
        } else if (code.equals("0043")) {
            // Offers to open ExamActivity in the same way.
            showConfirmDialog(
                    new ObjectCallback() {
                        @Override
                        public void onResult(Object value) {
                            startActivityOf(ExamActivity.class);
                        }
                    },
                    message,
                    "立即考试?"
            );
        } else {
            AppDialogs.showAutoDismissDialog(context, message).show();
        }
    }


    //////////////////////////////////////// Callbacks not used by this screen ////////////////////////////////////////

    @Override
    public void showRedoUploadSuccess(String message) {
    }

    @Override
    public void showNotice(String message) {
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> entity){
    }

    @Override
    public void showUploadGrid(GetUploadGridOutEntity entity){
    }

    @Override
    public void showFailure(String message) {
    }

    @Override
    public void showRedoTaskDetailError(String message) {
    }

    @Override
    public void showRedoTaskDetail(MyPopularRedoTaskDetailOutEntity outEntity) {
    }

    @Override
    public void showDistrict(String result) {
    }

    @Override
    public void showPatrolTaskDetail(PatrolTaskDetailOutEntity outEntity){
    }

    @Override
    public void showPatrolUploadResult(UploadPatrolTaskRespEventEntity respEventEntity){
    }

    /**
     * Shows a two-button dialog in which only a click reported as R.id.right runs callback,
     * passing null; the other button does nothing more.
     */
    void showConfirmDialog(final ObjectCallback callback, String title, String message) {
        AppDialogs.showTitledTwoButtonDialog(this, title, message,
                "取消", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.right) {
                            callback.onResult(null);
                        }
                    }
                }
        ).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer once the screen is destroyed.
        mCountdownView.stop();
    }
}
