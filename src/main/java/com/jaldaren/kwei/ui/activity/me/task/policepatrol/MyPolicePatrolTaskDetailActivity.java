/*
 * Shows one police patrol task. The task id from the launching Intent goes to
 * PolicePatrolPresenter, which answers through showPolicePatrolTask. When the verify status extra
 * is "0", that callback first merges locally cached clue events into the task's submitted events.
 * It then fills a list of those events plus the signed-in patrol points, along with the range, the
 * community, the nearest distance and a countdown to the task's end. The execute button tests the
 * current location against the task area polygon, opens either the route-plan screen or the
 * event-upload screen with a clone of the task, and then finishes this screen. A
 * BasePoliceEventOutEntity posted on EventBus reloads the task, and the countdown reaching zero
 * marks the task expired.
 */
package com.jaldaren.kwei.ui.activity.me.task.policepatrol;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.jaldaren.kwei.common.lib.imagecache.BitmapCache;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.data.patrol.PolicePatrolPresenter;
import com.jaldaren.kwei.police.report.PolygonHelper;
import com.jaldaren.kwei.entities.out.BasePoliceEventOutEntity;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PolicePatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.QueryMyPolicePatrolTaskProgressOutEntity;
import com.jaldaren.kwei.ui.activity.discover.PolicePatrolEventLocationActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyFireHazardEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyIllegalEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyRentalInfoEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MySuspiciousPeopleEventDetailActivity;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.jaldaren.kwei.util.VideoFrameLoader;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Police patrol task detail.
 */

public class MyPolicePatrolTaskDetailActivity extends BaseActivity implements PolicePatrolPresenter.PolicePatrolView {

    /**
     * Holds the task as received; its submittedEvents list is later extended in place with cached
     * clue events. taskDetailCopy is cloned before that merge, and it is the object handed to the
     * route-plan and upload screens.
     */
    private PolicePatrolTaskDetailOutEntity taskDetail;
    private PolicePatrolTaskDetailOutEntity taskDetailCopy;
    /**
     * Rebuilt on every showPolicePatrolTask call; openEventDetail searches it by event id to pass
     * the full clue entity for entries whose verifystatus is "N".
     */
    ArrayList<MyPoliceClueEventDetailOutEntity> clueEvents;
    private String taskId;
    /**
     * Read from the Intent. The value "0" makes the bottom bar visible and allows cached clues to
     * be merged into the task.
     */
    private String verifyStatus;
    private PolicePatrolPresenter presenter;

    @BindView(R.id.range)
    TextView mTvRange;
    @BindView(R.id.position)
    TextView mTvPosition;
    // show distance to me
    @BindView(R.id.distance)
    TextView mTvDistance;
    // count down
    @BindView(R.id.count_down)
    CountdownView mCountdownView;
    // task title
    @BindView(R.id.taskTitle)
    TextView taskTitle;
    // scroller
    @BindView(R.id.scroll)
    ScrollView mScrollView;
    // event list
    @BindView(R.id.list_view)
    ListView mListView;


    // task is effective or not
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * The execute button. Its label depends on whether any events are submitted, and
     * markTaskExpired disables and greys it.
     */
    @BindView(R.id.ok)
    Button mBtnCheck;

    @Override
    protected void initParams() {
        // The layout is set here so that the status bar styling on the next line can find
        // R.id.root inside it.
        setContentView(R.layout.ac_my_police_patrol_task_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        // If an extra is missing, the value is null; a null taskId is passed on to the presenter
        // as is.
        taskId = getIntent().getStringExtra("extra_my_police_patrol_task_id");
        verifyStatus = getIntent().getStringExtra("extra_my_police_patrol_task_verifystatus");
        // The presenter takes this activity as its view and reports results through the
        // PolicePatrolView callbacks further down.
        presenter = new PolicePatrolPresenter(this);
        // Registration is needed for onEventMainThread to receive events; onDestroy undoes it.
        registerEventBus(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("详  情", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));

        // make scroller scroll from the first item
        mScrollView.setFocusableInTouchMode(true);
        // Lets the ScrollView take focus before the ListView inside it, so the list does not grab
        // focus and scroll the page away from the top when it fills.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

    }

    @Override
    protected void initData() {

        // The listener is attached before initOthers starts the load, so a countdown started later
        // in showTaskDetail reaches markTaskExpired when it hits zero.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                markTaskExpired();
            }
        });
    }

    @Override
    protected void initOthers() {
        // The task arrives through showPolicePatrolTask. This method also runs again from
        // onEventMainThread to refresh the screen.
        presenter.loadPolicePatrolTaskDetail(taskId);

        // The bottom bar with the execute button is shown only when verifyStatus equals "0".
        llBottom.setVisibility(TextUtils.equals(verifyStatus,"0") || TextUtils.equals(verifyStatus,"0") ? View.VISIBLE : View.GONE);
    }

    private EventListAdapter adapter;
    /**
     * Called only from showPolicePatrolTask once taskDetail is non-null. A new adapter is made on
     * each call, so a refresh replaces the whole list.
     */
    private void showTaskDetail(){
        adapter = new EventListAdapter(this);
        mListView.setAdapter(adapter);

        taskTitle.setText(taskDetail.taskTitle);

        // Rows are ordered with all submitted events first, then the signed-in patrol points;
        // points without a sign-in are left out. Example: 2 events and 3 points of which 1 is
        // signed in give 3 rows.
        ArrayList<PolicePatrolTaskDetailOutEntity.SubmittedEvents> items = new ArrayList<>();
        // reorganize data
        // patrol event
        for (PolicePatrolTaskDetailOutEntity.SubmittedEvents event : taskDetail.submittedEvents){
            // This overwrites every event's description, including the cached clues merged in
            // earlier, with a fixed prefix plus the type name.
            event.eventdesc = "上传了1件 " + event.eventtypename;
            items.add(event);
        }
        // patrol point
        for (PolicePatrolTaskDetailOutEntity.PatrolPoints point : taskDetail.patrolPoints){
            if (point.hasBeenSignIn) {
                // A patrol point is wrapped as a SubmittedEvents with isPatrolPoint set, so the
                // adapter opens the photo viewer for it instead of an event detail. The empty
                // createdate leaves its upload time blank.
                PolicePatrolTaskDetailOutEntity.SubmittedEvents event = new PolicePatrolTaskDetailOutEntity.SubmittedEvents();
                event.isPatrolPoint = true;
                event.files = point.files;
                event.position = point.position;
                event.eventdesc = point.patrolPoint + " 签到成功";
                event.createdate = "";
                items.add(event);
            }
        }

        adapter.setItems(items);

        // range
        mTvRange.setText(taskDetail.range);
        // position
        mTvPosition.setText(taskDetail.communame);
        // distance
        double distance = LocationUtil.getDistanceTo(taskDetail.getPLatLng().get(0));
        for (LatLng point :  taskDetail.getPLatLng()){
            if (LocationUtil.getDistanceTo(point) < distance){
                distance = LocationUtil.getDistanceTo(point);
            }
        }
        mTvDistance.setText("距您" + DistanceFormatter.formatDistance(distance));

        // count down
        long millisInFuture;
        // A non-empty userendtime takes precedence over endtime. The remaining time is the end
        // time minus now, in milliseconds.
        if (!TextUtils.isEmpty(taskDetail.userendtime)){
            millisInFuture = DateUtils.parseToMillis(taskDetail.userendtime) - DateUtils.now();
        }else {
            millisInFuture = DateUtils.parseToMillis(taskDetail.endtime) - DateUtils.now();
        }
        // With zero or negative time left, the countdown is not started and the task is marked
        // expired at once.
        if (millisInFuture > 0){
            mCountdownView.start(millisInFuture);

        }else {
            markTaskExpired();
        }

        // update button text
        mBtnCheck.setText(taskDetail.submittedEvents.size() == 0 ? "立即执行" : "继续执行");


        // The loading dialog is closed here on success and in showPolicePatrolTask when there is
        // no task.
        dismissLoadingDialog();
    }

    /**
     * Reached from the countdown end listener or when no time is left on load. Setting clickable
     * to false stops further taps from reaching onClickExecute.
     */
    private void markTaskExpired(){

        postEvents(new TaskStatusEvent(0));

        mBtnCheck.setText("已失效");
        mBtnCheck.setClickable(false);
        mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    @OnClick(R.id.ok)
    void onClickExecute(){
        // The analytics event is logged before the null check, so taps made before the task loads
        // are counted but do nothing else.
        MobclickAgent.onEvent(context, "prowl_execute_03");
        // check location
        if (taskDetail == null){
            return;
        }
        // The location from LocationUtil is tested against the polygon that PolygonHelper holds
        // for the task's areaId.
        LatLng myLatLng = LocationUtil.getLocation();
        if (!SpatialRelationUtil.isPolygonContainsPoint(PolygonHelper.getInstance().getLatLngs(taskDetail.areaId), myLatLng)) {
            // show dialog
            AppDialogs.showOutOfPatrolAreaDialog(this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Outside the area, the dialog button opens the route plan with the
                            // task copy and closes this screen.
                            startIntent(new Intent(context, MyPolicePatrolTaskRoutePlanActivity.class)
                                    .putExtra("extra_task_route_plan", taskDetailCopy));
                            finish();
                        }
                    }
            ).show();
        }else {
            openEventListUpload();
        }

    }

    @OnClick(R.id.maps)
    void onMapClick(View view){
        if (taskDetail != null){
            // A missing or unparseable coordinate becomes 0, so the map screen can receive (0, 0).
            double lat = DecimalUtil.parseDoubleOrZero(taskDetail.lat);
            double lng = DecimalUtil.parseDoubleOrZero(taskDetail.lng);

            startIntent(new Intent(context, PolicePatrolEventLocationActivity.class)
                    .putExtra("extra_task_wgcode", taskDetail.areaId)
                    .putExtra("extra_task_latlng", new LatLng(lat, lng)));
        }
    }

    // open event list upload
    private void openEventListUpload(){

        // Uses a different extra key from the route-plan screen for the same task copy.
        startIntent(new Intent(context,
                MyPolicePatrolTaskEventListUploadActivity.class).putExtra("extra_check_patrol", taskDetailCopy));
        // must finish activity
        finish();
    }

    /**
     * Any non-null BasePoliceEventOutEntity reloads the task and re-evaluates the bottom bar
     * through initOthers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final BasePoliceEventOutEntity info) {
        // 刷新任务状态
        if (info != null){
            initOthers();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps its end listener from calling markTaskExpired after the
        // screen is gone.
        mCountdownView.stop();
        unregisterEventBus(this);
    }

    // event list adapter
    class EventListAdapter extends CommonAdapter<PolicePatrolTaskDetailOutEntity.SubmittedEvents> {

        public EventListAdapter(Context context) {
            super(context, R.layout.layout_my_police_patrol_task_detail_event_list_item);
        }

        /**
         * Binds one row. Rows are reused, so iv_2 and iv_3 are reset to VISIBLE before the file
         * count hides some of them: 1 file hides both, 2 files hide iv_3, and 3 or more show all.
         * INVISIBLE keeps the spacing between images.
         */
        @Override
        public void convert(final CommonViewHolder holder, final PolicePatrolTaskDetailOutEntity.SubmittedEvents events) {
            holder.setText(R.id.position, events.position);
            holder.setText(R.id.eventDesc, events.eventdesc);
            holder.setText(R.id.upload_time, events.createdate);

            // photos
            int[] ids = new int[]{R.id.iv_1, R.id.iv_2, R.id.iv_3};
            // init layout, set 4s
            holder.setVisibility(R.id.iv_2, View.VISIBLE);
            holder.setVisibility(R.id.iv_3, View.VISIBLE);
            if (!ListUtil.isEmpty(events.files)){
                switch (events.files.size()){
                    case 1:
                        holder.setVisibility(R.id.iv_2, View.INVISIBLE);
                        holder.setVisibility(R.id.iv_3, View.INVISIBLE);
                        break;

                    case 2:
                        holder.setVisibility(R.id.iv_3, View.INVISIBLE);
                        break;
                }
            }
            // set images and video
            if (ListUtil.isEmpty(events.files)){
                holder.setVisible(R.id.layout_image, false);
                holder.setVisible(R.id.fl_vedio, false);
            }else {
                // Each ".mp4" path switches the row to the video area, and any other path shows
                // the image area with image i. Because visibility is set once per file, the last
                // file decides which area stays shown. Example: [a.jpg, b.mp4] ends with only the
                // video visible.
                for (int i = 0 ; i < events.files.size(); i++){
                    final String path = events.files.get(i);
                    if (path.endsWith(".mp4")){
                        holder.setVisible(R.id.fl_vedio, true);
                        holder.setVisible(R.id.layout_image, false);
                        holder.setPhotoBitmap(R.id.iv_vedio, null);
                        // The thumbnail is cleared and the tag set to this path, so a frame that
                        // loads late can check the row still shows the same video.
                        holder.setTag(R.id.iv_vedio, path);

                        // The cache key is the decimal string of path.hashCode().
                        Bitmap bitmap = BitmapCache.getInstance().getBitmap(String.valueOf(path.hashCode()));

                        if (bitmap == null) {
                            // Paths containing "http" are loaded as remote URLs; all other paths
                            // are read as local files.
                            if (path.contains("http")){
                                VideoFrameLoader.loadUrlFrame(path, new VideoFrameLoader.FrameCallback() {
                                    @Override
                                    public void onFrameLoaded(Bitmap bm) {
                                        if (bm != null) {
                                            BitmapCache.getInstance().putBitmap(String.valueOf(path.hashCode()), bm);
                                            // Comparing the tag keeps a frame from an earlier
                                            // binding off a row that has been reused for another
                                            // item.
                                            if (((String) holder.getTag(R.id.iv_vedio)).equals(path)) {
                                                holder.setPhotoBitmap(R.id.iv_vedio, bm);
                                            }
                                        }
                                    }

                                    // On error the thumbnail stays cleared.
                                    @Override
                                    public void onFrameError(String error) {
                                        // do nothing
                                    }
                                });
                            }else {
                                VideoFrameLoader.loadFileFrame(path, new VideoFrameLoader.FrameCallback() {
                                    @Override
                                    public void onFrameLoaded(Bitmap bm) {
                                        if (bm != null) {
                                            BitmapCache.getInstance().putBitmap(String.valueOf(path.hashCode()), bm);
                                            if (((String) holder.getTag(R.id.iv_vedio)).equals(path)) {
                                                holder.setPhotoBitmap(R.id.iv_vedio, bm);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFrameError(String error) {
                                        // do nothing
                                    }
                                });
                            }
                        }else {
                            holder.setPhotoBitmap(R.id.iv_vedio, bitmap);
                        }

                        holder.setVisible(R.id.iv_player, true);
                    } else {
                        holder.setVisible(R.id.fl_vedio, false);
                        holder.setVisible(R.id.layout_image, true);
                        // Entries marked "N" are cached local clues, so their images are decoded
                        // from local files on this thread. All other images load by URL with a
                        // placeholder.
                        if(TextUtils.equals(events.verifystatus,"N")){
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            holder.setPhotoBitmap(ids[i], bitmap);
                        }else {
                            holder.setImageUrl(ids[i], path, R.drawable.bg_image_def);
                        }
                    }
                }
            }

            ArrayList<Integer> viewIds = new ArrayList<>();
            viewIds.add(R.id.root);
            viewIds.add(R.id.iv_1);
            viewIds.add(R.id.iv_2);
            viewIds.add(R.id.iv_3);
            // The row and its three images share one listener. For a patrol point, a tap on the
            // row root matches no case and does nothing.
            holder.setOnClickListenerForAll(viewIds, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Patrol point rows open the photo viewer at the tapped image's index; event
                    // rows open the matching detail screen.
                    if (events.isPatrolPoint){
                        if (!ListUtil.isEmpty(events.files)){
                            switch (v.getId()){
                                case R.id.iv_1:
                                    showPhotoViewer(events.files, 0);
                                    break;
                                case R.id.iv_2:
                                    showPhotoViewer(events.files, 1);
                                    break;
                                case R.id.iv_3:
                                    showPhotoViewer(events.files, 2);
                                    break;
                            }
                        }
                    }else {
                        openEventDetail(events);
                    }
                }
            });
        }

        /**
         * For "N" entries, the cached clue with the same event id is passed along, and the last
         * match wins. Otherwise an empty MyPoliceClueEventDetailOutEntity is sent.
         */
        private void openEventDetail(PolicePatrolTaskDetailOutEntity.SubmittedEvents events){
            MyPoliceClueEventDetailOutEntity event = new MyPoliceClueEventDetailOutEntity();
            if (TextUtils.equals(events.verifystatus,"N")){
                if (!ListUtil.isEmpty(clueEvents)){
                    for (MyPoliceClueEventDetailOutEntity ent :clueEvents){
                        if(TextUtils.equals(ent.event.eventid,events.eventid))
                            event = ent;
                    }
                }
            }
            // Type 1 to 4 selects one of four detail screens, and any other number opens nothing.
            // A non-numeric eventtype makes parseInt throw NumberFormatException.
            switch (Integer.parseInt(events.eventtype)){
                case 1:
                    startIntent(new Intent(MyPolicePatrolTaskDetailActivity.this, MyRentalInfoEventDetailActivity.class)
                            .putExtra("extra_verify_status_for_patrol", events.verifystatus)
                            .putExtra("extra_event", event)
                            .putExtra("extra_discover_event_id", String.valueOf(events.eventid)));
                    break;

                case 2:
                    startIntent(new Intent(MyPolicePatrolTaskDetailActivity.this, MyFireHazardEventDetailActivity.class)
                            .putExtra("extra_verify_status_for_patrol", events.verifystatus)
                            .putExtra("extra_event", event)
                            .putExtra("extra_discover_event_id", String.valueOf(events.eventid)));
                    break;

                case 3:
                    startIntent(new Intent(MyPolicePatrolTaskDetailActivity.this, MySuspiciousPeopleEventDetailActivity.class)
                            .putExtra("extra_verify_status_for_patrol", events.verifystatus)
                            .putExtra("extra_event", event)
                            .putExtra("extra_discover_event_id", String.valueOf(events.eventid)));
                    break;

                case 4:
                    startIntent(new Intent(MyPolicePatrolTaskDetailActivity.this, MyIllegalEventDetailActivity.class)
                            .putExtra("extra_verify_status_for_patrol", events.verifystatus)
                            .putExtra("extra_event", event)
                            .putExtra("extra_discover_event_id", String.valueOf(events.eventid)));
                    break;
            }

        }
    }

    private EventPhotoViewerDialog photoViewerDialog;
    /**
     * A new dialog is made on every call and replaces the previous reference.
     */
    private void showPhotoViewer(ArrayList<String> files, int startIndex) {
        photoViewerDialog = new EventPhotoViewerDialog(MyPolicePatrolTaskDetailActivity.this);
        photoViewerDialog.setPhotoPaths(files);
        photoViewerDialog.setIndex(startIndex);
        photoViewerDialog.show();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
    }


    /**
     * Has no body; this screen does nothing with this callback, nor with the other empty callbacks
     * that follow.
     */
    @Override
    public void showTaskProgress(QueryMyPolicePatrolTaskProgressOutEntity result) {

    }

    @Override
    public void onUpToDate() {

    }

    @Override
    public void showPolicePatrolTask(final PolicePatrolTaskDetailOutEntity result) {
        // A null result keeps any earlier taskDetail; if there is none, only the loading dialog is
        // closed.
        if (result != null){
            this.taskDetail = result;
            this.taskDetailCopy = (PolicePatrolTaskDetailOutEntity) result.clone();
        }
        if (this.taskDetail == null){
            dismissLoadingDialog();
            return;
        }

        clueEvents = new ArrayList<>();
        // clueEvents is reset on each call. The presenter's cached clues are used only when
        // verifyStatus is "0" and some exist for this task id.
        if(TextUtils.equals(verifyStatus,"0") && !ListUtil.isEmpty(presenter.getCachedClues(this.taskDetail.taskId))){
            clueEvents = presenter.getCachedClues(this.taskDetail.taskId);
        }
        if(!ListUtil.isEmpty(clueEvents)){
            // Each cached clue is marked "N" and copied into a SubmittedEvents with its
            // type-specific files, position and description. Type 1 gets no description, and types
            // 3 and 4 both read clueinfo.
            for(MyPoliceClueEventDetailOutEntity entity :clueEvents){
                entity.event.verifystatus = "N";
                PolicePatrolTaskDetailOutEntity.SubmittedEvents submittedEvent = new PolicePatrolTaskDetailOutEntity.SubmittedEvents();
                submittedEvent.isPatrolPoint = false;
                submittedEvent.eventid = entity.event.eventid;
                submittedEvent.verifystatus = "N";
                submittedEvent.eventtype = entity.event.eventtype;
                submittedEvent.eventtypename = entity.event.eventtypename;
                submittedEvent.isanonymous = entity.event.isanonymous;
                submittedEvent.createdate = entity.event.createdate;
                if (TextUtils.equals("1", entity.event.eventtype)) {// 出租信息
                    submittedEvent.files = entity.event.residentinfo.getFilePath();
                    submittedEvent.position = entity.event.residentinfo.addressinfo;
                } else if (TextUtils.equals("2", entity.event.eventtype)) {// 安全隐患
                    submittedEvent.eventdesc = entity.event.firehazard.description;
                    submittedEvent.files = entity.event.firehazard.getFilePath();
                    submittedEvent.position = entity.event.firehazard.position;
                } else if (TextUtils.equals("3", entity.event.eventtype)) {//可疑线索
                    submittedEvent.eventdesc = entity.event.clueinfo.description;
                    submittedEvent.files = entity.event.clueinfo.getFilePath();
                    submittedEvent.position = entity.event.clueinfo.position;
                } else if (TextUtils.equals("4", entity.event.eventtype)) {// 违法占道
                    submittedEvent.eventdesc = entity.event.clueinfo.description;
                    submittedEvent.files = entity.event.clueinfo.getFilePath();
                    submittedEvent.position = entity.event.clueinfo.position;
                }
                submittedEvent.userinfo = new PolicePatrolTaskDetailOutEntity.SubmittedEvents.UserInfo();
                submittedEvent.userinfo.userid = entity.event.userinfo.userid;
                submittedEvent.userinfo.username = entity.event.userinfo.username;
                submittedEvent.userinfo.hurl = entity.event.userinfo.hurl;
                submittedEvent.userinfo.issecurity = entity.event.userinfo.issecurity;
                submittedEvent.userinfo.securitylevel = entity.event.userinfo.securitylevel;
                submittedEvent.lng = entity.event.lng;
                submittedEvent.lat = entity.event.lat;
                // Appending to taskDetail's own list puts these entries in the displayed rows and
                // in the button-label count.
                this.taskDetail.submittedEvents.add(submittedEvent);
            }
        }

        showTaskDetail();
    }

    @Override
    public void showPatrolPoints(List<PolicePatrolTaskDetailOutEntity.PatrolPoints> result) {

    }

    @Override
    public void showDistrict(String district) {

    }


    @Override
    public void showFailure(String msg) {

    }

    @Override
    public void showNotice(String msg) {

    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> result) {

    }
}
