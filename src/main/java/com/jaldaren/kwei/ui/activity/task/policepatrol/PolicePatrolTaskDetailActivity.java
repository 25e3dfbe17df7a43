/*
 * Shows one patrol task's details and lets a logged-in user claim it. The task id and claim flag
 * come from the launching intent, and initViews asks the presenter for the detail. showTaskDetail
 * stores the detail, and onUpToDate fills the views and either starts the claim countdown or
 * disables the button. A one-shot Baidu location fix stores coordinates in the inherited address
 * and district fields, and the claim request sends those fields. The presenter answers a claim
 * through showSnatchResult, which opens the success screen and finishes, or through
 * showSnatchError, which maps server codes to a disabled button, a dialog or a follow-up screen.
 */
package com.jaldaren.kwei.ui.activity.task.policepatrol;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PoliceTaskSnatchOutEntity;
import com.jaldaren.kwei.police.report.PatrolTaskPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.jaldaren.kwei.ui.activity.discover.PolicePatrolEventLocationActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.setting.AuthActivity;
import com.jaldaren.kwei.ui.activity.me.setting.ExamActivity;
import com.jaldaren.kwei.ui.activity.task.TaskSnatchSuccessActivity;
import com.jaldaren.kwei.ui.event.TaskSnatchEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.List;

public class PolicePatrolTaskDetailActivity extends BaseLocationActivity implements PatrolTaskPresenter.PatrolTaskView {
    @BindView(R.id.reward) TextView mTvReward;
    @BindView(R.id.taskTitle) TextView mTvTitle;
    @BindView(R.id.tv_user_name) TextView mTvName;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.range) TextView mTvRange;
    @BindView(R.id.community) TextView mTvCom;
    @BindView(R.id.distance) TextView mTvDistance;
    @BindView(R.id.scroll) ScrollView mScrollView;
    @BindView(R.id.btn_take) Button mBtnTake;
    @BindView(R.id.patrol_task_require) TextView patrolTaskRequire;
    @BindView(R.id.layout_patrol_points) LinearLayout layoutPatrolPoints;
    @BindView(R.id.patrol_points) TextView patrolPoints;
    @BindView(R.id.layout_report_quantity) LinearLayout layoutReportQuantity;
    @BindView(R.id.report_quantity) TextView reportQuantity;
    @BindView(R.id.layout_patrol_duration) LinearLayout layoutPatrolDuration;
    @BindView(R.id.patrol_duration) TextView patrolDuration;
    @BindView(R.id.layout_patrol_distance) LinearLayout layoutPatrolDistance;
    @BindView(R.id.patrol_distance) TextView patrolDistance;
    /**
     * Created in initListeners rather than bound from the layout. initData attaches the end
     * listener to it, so initListeners must run before initData.
     */
    CountdownView countdownView;
    private PatrolTaskPresenter presenter;

    private String taskId;
    /**
     * Null until the presenter delivers a detail; the map and claim handlers check it before using
     * it.
     */
    private PolicePatrolTaskDetailOutEntity taskDetail;
    private String canSnatch;
    /**
     * Only showError assigns this, and nothing here sets it back. After one failed request, every
     * claim tap shows a toast and goes no further.
     */
    private boolean networkOk = true;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_police_patrol_task_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        taskId = getIntent().getStringExtra("extra_police_patrol_task_detail_task_id");
        canSnatch = getIntent().getStringExtra("extra_police_patrol_task_detail_can_snatch");
        presenter = new PatrolTaskPresenter(this);
        // The answer comes back through showTaskDetail, or through showError on failure.
        presenter.loadTaskDetail(taskId);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("详  情", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        mTvName.setText(R.string.yipai_offical);
        countdownView = new CountdownView(this);
    }

    @Override
    protected void initData() {
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                disableTakeButton();
            }
        });
    }

    @Override
    protected void initOthers() {
        locateOnceByBaidu();
    }

    /**
     * Runs each time a non-null detail arrives, so a later detail overwrites every view and
     * re-decides the button state.
     */
    private void onUpToDate() {
        mTvReward.setText(taskDetail.bonus + "元");
        mTvTitle.setText(taskDetail.taskTitle);
        mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(taskDetail.starttime));
        mTvRange.setText(taskDetail.range);
        mTvCom.setText(taskDetail.communame);

        // The distance line shows the nearest patrol point. The first point seeds the minimum, so
        // the list must hold at least one point. With points 300 m, 120 m and 450 m away, the loop
        // keeps 120 m.
        List<LatLng> pLatlngs = taskDetail.getPLatLng();
        double minDistance = LocationUtil.getDistanceTo(pLatlngs.get(0));
        for (LatLng latLng : taskDetail.getPLatLng()) {
            if (LocationUtil.getDistanceTo(latLng) < minDistance) {
                minDistance = LocationUtil.getDistanceTo(latLng);
            }
        }
        mTvDistance.setText("距您" + DistanceFormatter.formatDistance(minDistance));

        // The point-count row hides only for an empty list, while the other three rows follow
        // their boolean flags. Every value text is set even when its row is hidden.
        layoutPatrolPoints.setVisibility(taskDetail.patrolPoints.size() == 0 ? View.GONE : View.VISIBLE);
        patrolPoints.setText(taskDetail.patrolPoints.size() + "个");

        layoutReportQuantity.setVisibility(taskDetail.reportQuantityCode ? View.VISIBLE : View.GONE);
        reportQuantity.setText(taskDetail.reportQuantity + "个");

        layoutPatrolDuration.setVisibility(taskDetail.patrolDurationCode ? View.VISIBLE : View.GONE);
        patrolDuration.setText(taskDetail.patrolDuration + "小时");

        layoutPatrolDistance.setVisibility(taskDetail.patrolDistanceCode ? View.VISIBLE : View.GONE);
        patrolDistance.setText(taskDetail.patrolDistance + "公里");

        // canSnatch is the row's canReceive: only "0" (claimable) starts the countdown. Any other
        // value, including null, disables the button at once. For example, an endtime 90 s away
        // starts a 90,000 ms countdown, and a past endtime gives millis <= 0.
        if (TextUtils.equals(canSnatch, "0")) {
            long millis = DateUtils.parseToMillis(taskDetail.endtime) - DateUtils.now();
            if (millis > 0) {
                countdownView.start(millis);
            } else {
                disableTakeButton();
            }
        } else {
            disableTakeButton();
        }
    }

    /**
     * Called when the countdown ends, when the task is not claimable or already past its end time,
     * and for two claim error codes. It changes only the button, and onSnatch itself does not
     * check this state.
     */
    private void disableTakeButton() {
        mBtnTake.setText("已失效");
        mBtnTake.setClickable(false);
        mBtnTake.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    /**
     * Without a loaded detail the tap does nothing. Coordinates that fail to parse become 0
     * through parseDoubleOrZero, and the area id travels with them.
     */
    @OnClick(R.id.maps)
    void onMapClick(View v) {
        if (taskDetail != null) {
            double lat = DecimalUtil.parseDoubleOrZero(taskDetail.lat);
            double lng = DecimalUtil.parseDoubleOrZero(taskDetail.lng);
            startIntent(new Intent(context, PolicePatrolEventLocationActivity.class)
                    .putExtra("extra_task_wgcode", taskDetail.areaId)
                    .putExtra("extra_task_latlng", new LatLng(lat, lng)));
        }
    }

    @OnClick(R.id.btn_take)
    void onSnatch() {
        // Guests are sent to login. A logged-in user must pass the network and detail checks, then
        // confirm in a dialog before the claim request goes out.
        if (isUserLoggedIn()) {
            if (!networkOk) {
                ThrottledToastUtil.showLongToast(this, "网络异常,请尝试重新打开详情页");
                return;
            }
            // Taps before the detail has loaded do nothing.
            if (taskDetail == null) {
                return;
            }

            showConfirmDialog(new ObjectCallback() {
                @Override
                public void onResult(Object param) {
                    // address holds the latitude text and district the longitude, as set in
                    // onLocationReceived. If no usable fix has arrived, both keep whatever values
                    // they already had.
                    presenter.snatchTask(taskId, address, district);
                }
            }, "确认领取任务?", "任务一经领取将会开始计时，您需要在指定时间内按要求完成巡逻任务，才能获得奖励");
        } else {
            startActivityOf(LoginActivity.class);
        }
    }

    /**
     * Only a click reported as R.id.right runs the callback; choosing the other button runs
     * nothing here.
     */
    void showConfirmDialog(final ObjectCallback onTaskSnatchListener, String content, String rightText) {
        AppDialogs.showTitledTwoButtonDialog(this, content, rightText, "取消", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.right) {
                    onTaskSnatchListener.onResult(null);
                }
            }
        }).show();
    }

    /**
     * The stored pair is replaced only when both strings pass the check; otherwise the previous
     * pair stays. For example, a latitude of 0.0001 prints as 1.0E-4 and is skipped.
     */
    @Override
    protected void onLocationReceived(BDLocation bdLocation) {
        if (bdLocation != null) {
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            String yinpinLat = String.valueOf(latitude);
            String yinpinLon = String.valueOf(longitude);
            // Skip missing values and values printed in scientific notation
            if (!yinpinLon.equals("null") && !yinpinLat.equals("null") && !yinpinLon.contains("E") && !yinpinLat.contains("E")) {
                address = yinpinLat;
                district = yinpinLon;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps the end listener from changing the button once the activity
        // is gone.
        countdownView.stop();
    }

    @Override
    public void showError(String message) {
        // Any error, including a failed detail load, blocks later claim taps through networkOk.
        super.showError(message);
        networkOk = false;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showTaskDetail(PolicePatrolTaskDetailOutEntity entity) {
        if (entity != null) {
            taskDetail = entity;
            onUpToDate();
        }
    }

    @Override
    public void showSnatchResult(PoliceTaskSnatchOutEntity entity) {
        dismissLoadingDialog();
        // exectime is in hours. A value of 1.5 adds 5,400,000 ms to now for the new endtime, and
        // the success screen gets the same span in seconds, 5400. The updated detail is passed
        // along, and a TaskSnatchEvent for this task id is posted before the screen closes.
        taskDetail.endtime = DateUtils.formatMillis(DateUtils.now() + (long) (entity.exectime * 60.0 * 60.0 * 1000.0));
        startIntent(new Intent(context, TaskSnatchSuccessActivity.class)
                .putExtra("extra_task_todo_countdown", (long) (entity.exectime * 60.0 * 60.0))
                .putExtra("extra_task_type", 3)
                .putExtra("extra_task", taskDetail));
        postEvents(new TaskSnatchEvent(taskId, "4"));
        finish();
    }

    @Override
    public void showSnatchError(String code, final String message) {
        dismissLoadingDialog();
        // code is compared with equals, so it must be non-null. Two codes disable the button, and
        // three lead to an identity or exam prompt whose confirm opens that screen. 0080 shows
        // nothing, and every other code shows the server message in an auto-dismissing dialog.
        if (code.equals("0040") || code.equals("0084")) {
            disableTakeButton();
        } else if (code.equals("0042") || code.equals("0086")) {
            showConfirmDialog(new ObjectCallback() {
                @Override
                public void onResult(Object param) {
                    startActivityOf(AuthActivity.class);
                }
            }, message, "立即开始身份认证?");
        } else if (code.equals("0043")) {
            showConfirmDialog(new ObjectCallback() {
                @Override
                public void onResult(Object param) {
                    startActivityOf(ExamActivity.class);
                }
            }, message, "立即考试?");
        } else if (code.equals("0080")) {

        } else if (code.equals("0081") || code.equals("0082") || code.equals("0083")) {
            AppDialogs.showAutoDismissDialog(context, message).show();
        } else {
            AppDialogs.showAutoDismissDialog(context, message).show();
        }
    }
}
