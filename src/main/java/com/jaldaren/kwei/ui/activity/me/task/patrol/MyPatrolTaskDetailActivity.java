/*
 * Shows the detail page of one patrol task and starts its execution. The task comes from one of
 * two loaders: RedoTaskPresenter when opened from the snatch page (result in
 * showPatrolTaskDetail), or PatrolTaskPresenter otherwise (result in showPatrolTask). Both
 * callbacks append locally cached events to the server events when verifyStatus is "0", store the
 * result in task and call showTaskDetail, which fills the views and starts a countdown to the
 * task's end time. The execute button checks that the current location lies inside the task area's
 * polygon, then opens either the upload page or a route-plan page, passing task and
 * onlineEventSize on. Event lists posted on EventBus later replace the list shown.
 */
package com.jaldaren.kwei.ui.activity.me.task.patrol;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.TaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.UploadPatrolTaskRespEventEntity;
import com.jaldaren.kwei.presenter.PolygonHelper;
import com.jaldaren.kwei.data.patrol.PatrolTaskPresenter;
import com.jaldaren.kwei.event.RedoTaskPresenter;
import com.jaldaren.kwei.event.RedoTaskView;
import com.jaldaren.kwei.ui.activity.discover.EventDetailActivity;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 我的巡查任务详情
public class MyPatrolTaskDetailActivity extends BaseActivity implements RedoTaskView, PatrolTaskPresenter.PatrolTaskView {
    /**
     * The view fields below are assigned by MyPatrolTaskDetailActivity_ViewBinding and set back to
     * null by its unbind, so they can only be used while the binding is active.
     */
    @BindView(R.id.taskTitle)
    TextView mTvTitle;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.range)
    TextView mTvRange;
    @BindView(R.id.distance)
    TextView mTvDistance;
    @BindView(R.id.tvTaskDesc)
    TextView tvTaskDesc;
    @BindView(R.id.count_down)
    CountdownView mCountdownView;
    @BindView(R.id.ll_bottom)
    LinearLayout mLayBom;
    @BindView(R.id.scroll)
    ScrollView mScrollView;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.ok)
    Button mBtnCheck;

    /**
     * Null until showTaskDetail runs, and onEventMainThread ignores posted lists while it is null.
     */
    private EventListAdapter adapter;
    /**
     * Set only inside a load callback, and null before that, which is why onMapClick checks it.
     */
    private PatrolTaskOutEntity task;

    private String taskId; //任务id
    /**
     * Passed to loadPatrolTask on the non-snatch path, while taskId is the key for the local event
     * cache.
     */
    private String utid;
    /**
     * "0" turns on merging of cached events and shows the bottom bar with the execute button.
     */
    private String verifyStatus;
    /**
     * Equal to "extra_from_snatch" selects the RedoTaskPresenter loader in initOthers.
     */
    private String fromPage;
    private PatrolTaskPresenter taskEventPresenter;
    private RedoTaskPresenter presenter;
    private ArrayList<BaseEventOutEntity> events;
    /**
     * Read only on the snatch path, then written into task.endtime, where it drives the countdown.
     */
    private String endTime;
    /**
     * The number of server events, counted before cached ones are appended; e.g. 4 from the server
     * plus 2 cached gives a list of 6 but a value of 4.
     */
    private int onlineEventSize; //线上事件的数量

    @Override
    protected void initViews() {
        taskId = getIntent().getStringExtra("extra_my_patrol_task_id");
        utid = getIntent().getStringExtra("extra_my_patrol_utid");
        verifyStatus = getIntent().getStringExtra("extra_my_patrol_task_verifystatus");
        fromPage = getIntent().getStringExtra("extra_my_patrol_task_from");
        taskEventPresenter = new PatrolTaskPresenter(this);
        presenter = new RedoTaskPresenter(this);
        // Needed for onEventMainThread to receive lists; onDestroy unregisters.
        registerEventBus(this);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_patrol_task_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // Lets the ScrollView itself take focus before its children, such as the ListView, do.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    //数据绑定
    private void showTaskDetail() {
        // A new adapter is made on each call, replacing any list already shown.
        adapter = new EventListAdapter(this);
        mListView.setAdapter(adapter);
        adapter.setItems(task.events);

        mBtnCheck.setText(task.events.size() == 0 ? "" : "");
        mTvTitle.setText(task.tasktitle);
        position.setText(task.communame);
        mTvRange.setText(task.range);
        // Distance from the device's current location to the task's point, shown formatted.
        double distance = LocationUtil.getDistanceTo(task.getPLatLng());
        mTvDistance.setText("" + DistanceFormatter.formatDistance(distance));
        // Time left in milliseconds; e.g. an end of 10:30 read at 10:00 gives 1,800,000 and starts
        // the countdown. Zero or less ends it at once.
        long time = DateUtils.parseToMillis(task.endtime) - DateUtils.now();
        if (time > 0) {
            mCountdownView.start(time);
        } else {
            onCountdownFinished();
        }
        tvTaskDesc.setText(task.taskdesc);

        // Any value other than "0", null included, hides the bottom bar.
        boolean isVerifyied = "0".equals(verifyStatus);
        mLayBom.setVisibility(isVerifyied ? View.VISIBLE : View.GONE);

        dismissLoadingDialog();
    }

    @OnClick(R.id.maps)
    void onMapClick(View v) {
        if (task != null) {
            startIntent(new Intent(context, EventLocationActivity.class)
                    .putExtra("extra_task_latlng", task.getPLatLng())
                    .putExtra("extra_task_wgcode", task.areaid));
        }
    }

    @Override
    protected void initData() {
        // The countdown's end takes the same path as a task already expired at load time.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                onCountdownFinished();
            }
        });
    }

    //时间倒计时结束
    private void onCountdownFinished() {
        // Posts a TaskStatusEvent(0), then greys the execute button and stops it taking clicks.
        postEvents(new TaskStatusEvent(0));

        mBtnCheck.setText("");
        mBtnCheck.setClickable(false);
        mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    @Override
    protected void initOthers() {
        if (TextUtils.equals(fromPage, "extra_from_snatch")) {
            // The result returns through showPatrolTaskDetail, which copies endTime into the task.
            presenter.loadPatrolTaskDetail(taskId);
            endTime = getIntent().getStringExtra("extra_end_time");
        } else {
            //巡查任务
            taskEventPresenter.loadPatrolTask(utid, "");
        }
    }

    @OnClick(R.id.ok)
    void onClickExecute() {
        // Logs an analytics event for each press of the execute button.
        MobclickAgent.onEvent(context, "prowl_execute_03");

        LatLng currentLocation = LocationUtil.getLocation();
        // The polygon is looked up by the task's area id and tested against the device's current
        // location.
        boolean isInPatrolArea = SpatialRelationUtil.isPolygonContainsPoint(PolygonHelper.getInstance().getLatLngs(task.areaid), currentLocation);

        // Outside the area, a dialog offers a new route. Confirming opens the route-plan page with
        // the task and closes this page.
        if (!isInPatrolArea) {
            AppDialogs.showNotInPatrolAreaDialog(this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 重新规划路线
                            startIntent(new Intent(context, MyPatrolTaskRoutePlanActivity.class)
                                    .putExtra("extra_task_route_plan", task)
                                    .putExtra("extra_online_event_size", onlineEventSize));
                            finish();
                        }
                    }).show();
        } else {
            openUploadPage();
        }
    }

    /**
     * Like the route-plan path, this finishes the page, so going back does not return here.
     */
    private void openUploadPage() {
        // 去巡查上传照片页
        startIntent(new Intent(context, MyPatrolTaskEventListUploadActivity.class)
                .putExtra("extra_check_patrol", task)
                .putExtra("extra_online_event_size", onlineEventSize));
        finish();
    }

    // 接收事件列表并合并本地缓存的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrayList<BaseEventOutEntity> items) {
        // Cached events are appended to the posted list in place, whatever the value of
        // verifyStatus, and the combined list replaces the adapter's items.
        if (adapter != null) {
            onlineEventSize = items.size();
            ArrayList<BaseEventOutEntity> offlineData = taskEventPresenter.getCachedEvents(taskId);
            if(offlineData != null) {
                items.addAll(offlineData);
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps its end listener from firing after the page is gone.
        unregisterEventBus(this);
        mCountdownView.stop();
    }

    @Override
    public void showPatrolTask(MyPatrolTaskDetailOutEntity object) {
        // Server events with no status get "3". Cached events get "N", which the adapter reads as
        // local data whose images are file paths.
        onlineEventSize = object.task.events.size();
        for (BaseEventOutEntity entity : object.task.events) {
            if (entity.verifystatus == null) {
                entity.verifystatus = "3";
            }
        }
        if (TextUtils.equals(verifyStatus, "0")) {
            events = taskEventPresenter.getCachedEvents(taskId);
            if (!ListUtil.isEmpty(events)) {
                for (BaseEventOutEntity entity : events) {
                    if (entity.verifystatus == null) {
                        entity.verifystatus = "N";
                    }
                }
                object.task.events.addAll(events);
            }
        }

        // Assigns task inside the condition, so showTaskDetail runs only when the response holds a
        // task.
        if (object != null && (task = object.task) != null) {
            showTaskDetail();
        }
        dismissLoadingDialog();
    }

    @Override
    public void showLoadError(String msg) {
        // A load failure disables the execute button just as an expired countdown does.
        onCountdownFinished();
        super.showError(msg);
    }

    @Override
    public void showErrorWithCode(String code, String msg) {
        super.showError(msg);
        // Only code "0062" closes the page; any other code just shows the message.
        if (code.equals("0062")) {
            finish();
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
    }

    @Override
    public void showPatrolTaskDetail(PatrolTaskDetailOutEntity entity) {
        onlineEventSize = entity.task.events.size();
        // On the snatch path the task itself is always marked "0", and its server events get the
        // same "3" default as in showPatrolTask.
        entity.task.verifystatus = "0";
        for (BaseEventOutEntity task : entity.task.events) {
            if (task.verifystatus == null) {
                task.verifystatus = "3"; //审核状态
            }
        }
        if (TextUtils.equals(verifyStatus, "0")) {
            events = taskEventPresenter.getCachedEvents(taskId);
            if (!ListUtil.isEmpty(events)) {
                for (BaseEventOutEntity task : events) {
                    if (task.verifystatus == null) {
                        task.verifystatus = "N";
                    }
                }
                entity.task.events.addAll(events);
            }
        }

        if (entity != null && (task = entity.task) != null) {
            // Replaces the server end time with the one from the intent before showTaskDetail
            // computes the countdown.
            task.endtime = endTime;
            showTaskDetail();
        }
        dismissLoadingDialog();
    }

    /*以下接口没实现*/
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> entity) {

    }

    @Override
    public void showUploadGrid(GetUploadGridOutEntity entity) {

    }

    @Override
    public void showFailure(String message) {

    }

    @Override
    public void showRedoTaskDetailError(String message) {

    }

    @Override
    public void showRedoUploadSuccess(String message) {

    }

    @Override
    public void showRedoTaskDetail(MyPopularRedoTaskDetailOutEntity object) {

    }

    @Override
    public void showPopularRedoTask(PopularRedoTaskDetailOutEntity object) {

    }

    @Override
    public void showTaskSnatch(TaskSnatchOutEntity entity) {

    }

    @Override
    public void showTaskSnatchWithMessage(String code, String msg, TaskSnatchOutEntity entity) {

    }

    @Override
    public void showDistrict(String data) {

    }

    @Override
    public void showPatrolUploadResult(UploadPatrolTaskRespEventEntity entity) {

    }

    @Override
    public void showSubmitResult(String result) {

    }

    @Override
    public void showNotice(String msg) {

    }

    /**
     * Draws each event as a row with position, description and up to three thumbnails, and opens a
     * detail page on a tap.
     */
    class EventListAdapter extends CommonAdapter<BaseEventOutEntity> {

        public EventListAdapter(Context context) {
            super(context, R.layout.layout_my_patrol_task_detail_event_list_item);
        }

        @Override
        public void convert(CommonViewHolder holder, final BaseEventOutEntity item) {
            holder.setText(R.id.position, item.position);
            holder.setText(R.id.eventDesc, item.eventdesc);
            // The upload-time view is always hidden in this list.
            holder.setVisibility(R.id.upload_time, View.GONE);

            // Image index i goes to slot i. Local events decode bitmaps from file paths, and
            // server events load URLs with a default placeholder.
            int[] imgViews = new int[]{R.id.iv_1, R.id.iv_2, R.id.iv_3};
            if (TextUtils.equals(item.verifystatus, "N")) { // 本地数据
                for (int i = 0; i < item.imageurls.size(); i++) {
                    holder.setPhotoBitmap(imgViews[i], BitmapFactory.decodeFile(item.imageurls.get(i)));
                }
            } else {
                for (int i = 0; i < item.imageurls.size(); i++) {
                    holder.setImageUrl(imgViews[i], item.imageurls.get(i), R.drawable.bg_image_def);
                }
            }

            // 事件详情
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Local events open MyPatrolTaskEventDetailActivity with the whole item and
                    // the task id. Server events open EventDetailActivity with the event id as a
                    // string and get type "2".
                    if (TextUtils.equals(item.verifystatus, "N")) { // 本地数据
                        startIntent(new Intent(context, MyPatrolTaskEventDetailActivity.class)
                                .putExtra("extra_discover_event_id", item.eventid)
                                .putExtra("extra_task_id", taskId)
                                .putExtra("extra_get_event_detail", item)
                                .putExtra("extra_verify_status", item.verifystatus)
                                .putExtra("extra_display_event_no", true));
                    } else {
                        startIntent(new Intent(context, EventDetailActivity.class)
                                .putExtra("extra_discover_event_id", String.valueOf(item.eventid))
                                .putExtra("extra_get_type", "2"));
                    }
                }
            });
        }
    }
}
