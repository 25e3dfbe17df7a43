/*
 * Shows one patrol task loaded by id and lets a logged-in user claim it. initViews starts the
 * detail load through RedoTaskPresenter. showPatrolTaskDetail stores the task and reward list,
 * fills the views and starts a deadline countdown that greys out the take button when it ends.
 * Tapping take runs the login and network checks, asks for confirmation and sends the snatch
 * request. A successful claim opens TaskSnatchSuccessActivity with a computed deadline, coded
 * failures show dialogs or disable the button, and several RedoTaskView callbacks are left empty.
 */
package com.jaldaren.kwei.ui.activity.task.patrol;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.RewardInfo;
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

import java.util.ArrayList;

public class PatrolTaskDetailActivity extends BaseActivity implements RedoTaskView {

    /**
     * Null until showPatrolTaskDetail gets a body with a task; onSnatch and onMapClick check it,
     * and showTaskSnatch rewrites its endtime before passing it on.
     */
    private PatrolTaskOutEntity             task;
    /**
     * Read from the launching intent in initViews and used for both the detail load and the snatch
     * request, so both target the same task; a missing extra is passed on as null.
     */
    private String                          taskId;
    private ArrayList<RewardInfo>           rewardInfoList;
    private RedoTaskPresenter               presenter;
    /**
     * Created with new in initListeners, not bound from the layout, and used only as the timer for
     * the snatch deadline. initData, showTaskDetail and onDestroy all call it, so it must exist
     * before any of them runs.
     */
    CountdownView countdownView;
    /**
     * Only showError changes this, and nothing here sets it back, so after one reported error
     * every tap on the take button shows the toast until the screen is reopened.
     */
    private boolean networkNormal = true;

    @BindView(R.id.reward)
	TextView mTvReward;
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
	@BindView(R.id.community)
	TextView mTvCom;
	@BindView(R.id.distance)
	TextView mTvDistance;
	@BindView(R.id.tvTaskDesc)
    TextView tvTaskDesc;
    @BindView(R.id.tvTaskCommunityQuantity)
    TextView tvTaskCommunityQuantity;
    @BindView(R.id.tvTaskUploadQuantity)
    TextView tvTaskUploadQuantity;
    @BindView(R.id.tvTaskDuration)
    TextView tvTaskDuration;
    @BindView(R.id.btn_take)
	Button mBtnTake;
	@BindView(R.id.scroll)
	ScrollView mScrollView;

	@Override
	protected void initOthers() {
	}

	@Override
	protected void initParams() {
		// The content view must be set before views can be looked up by id, both for the status
		// bar call and for the bindings.
		this.setContentView(R.layout.ac_patrol_task_detail);
		setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
	}

	@Override
	protected void initViews() {
        taskId = getIntent().getStringExtra("extra_patrol_task_detail_task_id");
        presenter = new RedoTaskPresenter(this);
        presenter.loadPatrolTaskDetail(taskId);
    }

	@Override
	protected void initListeners() {
		this.setLeftTitleBar("详  情", null,
				this.getDrawableById(R.drawable.icon_common_title_bar_back_black));

        mTvName.setText(R.string.yipai_offical);
        mTvFrom.setText("来自巡查任务");
        countdownView = new CountdownView(this);
    }

	@Override
	protected void initData() {
		// When the deadline countdown reaches zero, the take button is disabled the same way as
		// when the task is already past its end time.
		countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                disableSnatchButton();
            }
        });
    }

	private void showTaskDetail() {
        // Example: bonusfrom 5 and bonusto 10 produce "5-10元".
        String rewardValue = task.bonusfrom + "-" + task.bonusto + "元";
        mTvReward.setText(rewardValue);
        mTvTitle.setText(task.tasktitle);
        mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(task.starttime));
        mTvRange.setText(task.range);
        mTvCom.setText(task.communame);
        double distance = LocationUtil.getDistanceTo(task.getPLatLng());
        mTvDistance.setText("距您" + DistanceFormatter.formatDistance(distance));
        // Only a cansnatch of "1" with time left starts the countdown. For example, an endtime 90
        // seconds ahead gives ms = 90000. An endtime at or before now, or any other cansnatch
        // value, disables the button at once.
        if (task.cansnatch.equals("1")) {
            long ms = DateUtils.parseToMillis(task.endtime) - DateUtils.now();
            if (ms > 0) {
                countdownView.start(ms);
            } else {
                disableSnatchButton();
            }
        } else {
            disableSnatchButton();
        }
        tvTaskDesc.setText(task.taskdesc);
        tvTaskCommunityQuantity.setText(task.commuqty);
        // Fixed text, not taken from the task.
        tvTaskUploadQuantity.setText("2个");
        tvTaskDuration.setText(task.duration);
    }

    /**
     * setClickable(false) is what stops onSnatch from firing; the label and grey background only
     * show the state.
     */
    private void disableSnatchButton() {
        mBtnTake.setText("已抢完");
        mBtnTake.setClickable(false);
        mBtnTake.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    /**
     * The checks run in order: no task loaded shows a toast, a user who is not logged in is sent
     * to LoginActivity, and a prior error shows a toast. Only when all three pass does the confirm
     * dialog appear, and confirming calls presenter.snatchTask with taskId.
     */
    @OnClick(R.id.btn_take) void onSnatch() {
        if (task != null) {
            if (isUserLoggedIn()) {
                if (!networkNormal) {
                    ThrottledToastUtil.showLongToast(this, "网络异常,请尝试重新打开详情页");
                    return;
                }
                showConfirmDialog(new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        presenter.snatchTask(taskId);
                    }
                }, "确认领取任务?", "任务一经领取将会开始计时，您需要在" + task.duration + "内完成巡查任务，才能获得奖励");
            } else {
                this.startActivityOf(LoginActivity.class);
            }
        } else {
            ThrottledToastUtil.showLongToast(this, "网络异常,请尝试重新打开详情页");
        }
    }

    /**
     * The callback runs only when the clicked button id is R.id.right, and it is always passed
     * null; for any other button nothing runs here.
     */
    void showConfirmDialog(final ObjectCallback callback, String title, String content) {
        AppDialogs.showTitledTwoButtonDialog(this, title, content, "取消", "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.right) {
                            callback.onResult(null);
                        }
                    }
                }).show();
    }

    /**
     * Does nothing until a task is loaded; otherwise it passes the task's coordinates and areaid
     * to EventLocationActivity.
     */
    @OnClick(R.id.maps) void onMapClick(View v) {
        if (task != null) {
            startIntent(new Intent(context, EventLocationActivity.class)
                    .putExtra("extra_task_latlng", task.getPLatLng())
                    .putExtra("extra_task_wgcode", task.areaid));
        }
    }

    /**
     * Skipped while ListUtil.isEmpty reports rewardInfoList empty, including before any detail has
     * arrived.
     */
    @OnClick(R.id.rewardInfo) void onRewardInfoClick(View v) {
        if (!ListUtil.isEmpty(rewardInfoList)) {
            AppDialogs.showRewardDialog(this, "", rewardInfoList).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the deadline timer started in showTaskDetail so it no longer counts for a
        // destroyed screen.
        countdownView.stop();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Marks the network as failed, so onSnatch stops sending snatch requests.
        networkNormal = false;
    }



    /**
     * This and the other empty overrides only satisfy RedoTaskView; this screen ignores those
     * results.
     */
    @Override
    public void showRedoTaskDetail(MyPopularRedoTaskDetailOutEntity entity) {
    }

    @Override
    public void showPopularRedoTask(PopularRedoTaskDetailOutEntity body) {
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> body) {

    }

    @Override
    public void showUploadGrid(GetUploadGridOutEntity body) {
    }

    @Override
    public void showPatrolTaskDetail(PatrolTaskDetailOutEntity body) {
        // The reward list is kept even when the body has no task, but the views are filled only
        // when a task is present.
        rewardInfoList = body.rewardinfo;
        task = body.task;
        if (task != null) {
            showTaskDetail();
        }
    }

    @Override
    public void showFailure(String str) {

    }

    @Override
    public void showTaskSnatchWithMessage(String code, String msg, final TaskSnatchOutEntity body) {
        dismissLoadingDialog();
        if (code.equals("0040") || code.equals("0084")) { //已经被抢完
            disableSnatchButton();
        } else if (code.equals("0042")) { //未认证
	        // msg becomes the dialog title, and confirming opens AuthActivity.
	        showConfirmDialog(new ObjectCallback() {
		        @Override
		        public void onResult(Object result) {
			        startActivityOf(AuthActivity.class);
		        }
	        }, msg, "立即开始身份认证?");
        } else if (code.equals("0043")) { //未考试
	        // msg becomes the dialog title, and confirming opens ExamActivity.
	        showConfirmDialog(new ObjectCallback() {
		        @Override
		        public void onResult(Object result) {
			        startActivityOf(ExamActivity.class);
		        }
	        }, msg, "立即考试?");
        } else if (code.equals("0080")) {
	        // lastTaskSeconds is converted to milliseconds, e.g. 120 becomes 120000.
	        AppDialogs.showCountdownDialog(context, body.lastTaskSeconds * 1000L).show();
        } else if (code.equals("0081")) {
	        // Codes 0081, 0082 and 0083 and every unlisted code end the same way, with msg shown
	        // in an auto-dismissing dialog.
	        AppDialogs.showAutoDismissDialog(context, msg).show();
        } else if (code.equals("0082")) {
            AppDialogs.showAutoDismissDialog(context, msg).show();
        } else if (code.equals("0083")) {
            AppDialogs.showAutoDismissDialog(context, msg).show();
        } else {
	        AppDialogs.showAutoDismissDialog(context, msg).show();
        }


    }



    @Override
    public void showTaskSnatch(TaskSnatchOutEntity body) {
        dismissLoadingDialog();
        // task.duration must start with a number followed by the character 小. For example, "1.5"
        // before it gives d1 = 1.5, an endtime of now plus 5,400,000 ms and a countdown extra of
        // 5400 seconds.
        double d1 = Double.parseDouble(task.duration.substring(0, task.duration.indexOf("小")));
        // endtime is overwritten in the task object before the task is put in the intent, so
        // TaskSnatchSuccessActivity receives the new deadline instead of the loaded one.
        task.endtime = DateUtils.formatMillis(DateUtils.now() + (long) (d1 * 60 * 60 * 1000));
        long timl = (long) (d1 * 60 * 60);
        startIntent(new Intent(context, TaskSnatchSuccessActivity.class)
                .putExtra("extra_task_todo_countdown", timl)
                .putExtra("extra_task_type", 2)
                .putExtra("extra_task", task)
                .putExtra("extra_utid", body.utid));
        // Posts a TaskSnatchEvent for taskId with "3" and then finishes, so going back from the
        // next screen skips this one.
        postEvents(new TaskSnatchEvent(taskId, "3"));
        finish();

    }

    @Override
    public void showPatrolUploadResult(UploadPatrolTaskRespEventEntity body) {

    }

    @Override
    public void showRedoTaskDetailError(String msg) {

    }

    @Override
    public void showNotice(String message) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showDistrict(String msg) {

    }

    @Override
    public void showRedoUploadSuccess(String str) {

    }

}
