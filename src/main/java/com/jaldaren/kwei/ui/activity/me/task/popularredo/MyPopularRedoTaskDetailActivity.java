/*
 * Shows one redo task and lets the user check or upload a redo of its event. Extras from the
 * intent pick the load path: a task id when opened from snatch, otherwise a utid, both through
 * RedoTaskPresenter. The result fills the views from the server event, but non-empty fields of a
 * locally saved, not yet uploaded event take their place. The check button leads through a
 * distance check to the route plan or the upload screen. The upload button sends the saved photos
 * first, then the event data, then deletes the saved row and goes back to the task tab.
 */
package com.jaldaren.kwei.ui.activity.me.task.popularredo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.baidu.mapapi.model.LatLng;
import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.DateUtils;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.DistanceFormatter;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.LocationUtil;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.database.TaskDao;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.GetUploadGridOutEntity;
import com.jaldaren.kwei.entities.out.MyPopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PatrolTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.entities.out.PopularRedoTaskDetailOutEntity;
import com.jaldaren.kwei.entities.out.TaskSnatchOutEntity;
import com.jaldaren.kwei.entities.out.UploadPatrolTaskRespEventEntity;
import com.jaldaren.kwei.data.patrol.PopularRedoTaskPresenter;
import com.jaldaren.kwei.event.EventListPresenter.EventCategories;
import com.jaldaren.kwei.event.RedoTaskPresenter;
import com.jaldaren.kwei.event.RedoTaskView;
import com.jaldaren.kwei.presenter.UploadPresenter;
import com.jaldaren.kwei.ui.activity.VerifyStatusAdapter;
import com.jaldaren.kwei.ui.activity.discover.EventLocationActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.event.TaskStatusEvent;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.dialog.EventPhotoViewerDialog;
import com.jaldaren.kwei.ui.view.dialog.UploadProgressDialog;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 重做任务详情界面
 */
public class MyPopularRedoTaskDetailActivity extends BaseActivity implements RedoTaskView, PopularRedoTaskPresenter.PopularRedoTaskView
{

    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_result_title)
    TextView tvResultTitle;
    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv_posi)
    TextView mTvPosi;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.lv_verify_status)
    ListView mListView;
    @BindView(R.id.tv_pois_add)
    TextView mTvPoisAdd;
    @BindView(R.id.tv_range)
    TextView mTvRange;
    @BindView(R.id.btn_check)
    Button mBtnCheck;
    @BindView(R.id.btn_upload)
    Button mBtnUpload;
    @BindView(R.id.iv_eventno_divider)
    ImageView mIvEventNo;
    @BindView(R.id.layout_eventno)
    LinearLayout mLayoutEventNo;
    @BindView(R.id.poi_eventno)
    TextView mEventNo;
    @BindView(R.id.layout_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.sv)
    ScrollView mScrollView;
    @BindView(R.id.countdownview)
    CountdownView mCountdownView;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.iv3)
    ImageView mIv3;
    @BindView(R.id.ll_upload_pictures)
    LinearLayout uploadPicturesLayout;
    @BindView(R.id.ll_resolve_progress)
    LinearLayout llResolveProgress;
    @BindView(R.id.iv_resolve_progress_separate_line)
    ImageView ivResolveProgressSeparateLine;

    @BindView(R.id.tv_photo_demand)
    TextView photoDemand;
    @BindView(R.id.tv_description_demand)
    TextView descriptionDemand;
    @BindView(R.id.ll_description)
    LinearLayout descriptionLinearLayout;

    @BindView(R.id.tv_position_demand)
    TextView positionDemand;
    @BindView(R.id.ll_position)
    LinearLayout positionLinearLayout;

    @BindView(R.id.ll_description_uploadpic)
    LinearLayout photoLinearLayout; //是否上传图片的整个布局
    @BindView(R.id.tv_view_original_event)
    TextView tvCheckOriginalEvent;

    /**
     * Task id from the intent, used to load the task on the snatch path, to look up the local
     * draft and to send the redo upload.
     */
    private String taskId;

    /**
     * Stays null until a load callback sets it, and the click handlers return early while it is
     * null.
     */
    private MyPopularRedoTaskDetailOutEntity taskDetail;
    /**
     * The task's server event, set together with taskDetail; its id, type, coordinates and images
     * are used for display and upload.
     */
    private BaseEventOutEntity event;

    /**
     * Used only when the screen was not opened from snatch, to load the detail through
     * loadRedoTaskDetail.
     */
    private String taskUtid;
    private RedoTaskPresenter presenter;
    /**
     * The value "extra_from_snatch" selects the load path in initOthers.
     */
    private String fromSource;
    private VerifyStatusAdapter statusAdapter;
    /**
     * The draft event from localTaskDetail, or an empty entity when there is no draft, so it is
     * not null after a load callback.
     */
    private BaseEventOutEntity localEvent;
    private PopularRedoTaskPresenter localTaskManager;
    private UploadPresenter uploadManager;

    /**
     * Looked up only when verifyStatus is "N"; when it is non-null, a draft exists and the upload
     * button shows instead of the check button.
     */
    private MyPopularRedoTaskDetailOutEntity localTaskDetail;
    /**
     * "N" and "0" are the states that show the bottom buttons and countdown; any other value shows
     * the verify progress list.
     */
    private String verifyStatus;
    private UploadProgressDialog uploadProgressDialog;
    /**
     * Set only on the snatch path; it replaces the task's endtime before updateViews runs.
     */
    private String endTime;

    private EventPhotoViewerDialog photoViewerDialog;
    private List<String> imageUrls;

    @Override
    protected void initViews()
    {
        // The detail callbacks read localTaskDetail, so a draft is used only if initListeners has
        // run before the load result arrives.
        taskId = getIntent().getStringExtra("extra_my_popular_redo_task_id");
        taskUtid = getIntent().getStringExtra("extra_my_popular_redo_utid");
        verifyStatus = getIntent().getStringExtra("extra_my_popular_redo_task_verifystatus");
        fromSource = getIntent().getStringExtra("extra_my_popular_redo_task_from");
        presenter = new RedoTaskPresenter(this);
        localTaskManager = new PopularRedoTaskPresenter(this);
        uploadManager = new UploadPresenter(this);
    }

    @Override
    protected void initParams()
    {
        setContentView(R.layout.ac_my_popular_redo_task_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initListeners()
    {
        setLeftTitleBar(getString(R.string.redo_task), null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        int screenWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams lp = uploadPicturesLayout.getLayoutParams();
        // Each picture slot is a third of the screen width less 28dp of padding, minus 10dp; for
        // example, 1080px at density 3 gives (1080-84)/3 = 332, minus 30, which is 302px, with
        // integer division.
        lp.height = (screenWidth - DensityUtil.dp2px(context, 28)) / 3 - DensityUtil.dp2px(context, 10);
        uploadPicturesLayout.setLayoutParams(lp);
        if (TextUtils.equals(verifyStatus, "N"))
        { //未处理
            // Drafts are looked up only for unprocessed tasks, so for any other status
            // localTaskDetail stays null and the check button shows.
            localTaskDetail = localTaskManager.findRedoTask(taskId);
        }
        mBtnCheck.setVisibility(localTaskDetail == null ? View.VISIBLE : View.GONE);
        mBtnUpload.setVisibility(localTaskDetail == null ? View.GONE : View.VISIBLE);
        // Lets the ScrollView take focus ahead of its children.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }


    /**
     * Needs taskDetail, event and localEvent to be non-null; it is called only from the load
     * callbacks, after they set all three.
     */
    private void updateViews()
    {
        tvTaskTitle.setText(taskDetail.task.tasktitle);
        if (TextUtils.equals(verifyStatus, "0"))
        {
            tvResultTitle.setText("待核实事件");
        }
        else
        {
            tvResultTitle.setText("核实结果");
        }
        if (TextUtils.equals(verifyStatus, "N") || TextUtils.equals(verifyStatus, "0"))
        { //未处理或者待处理才显示
            mLlBottom.setVisibility(View.VISIBLE);
            tvCheckOriginalEvent.setVisibility(View.GONE);
            llResolveProgress.setVisibility(View.GONE);
            ivResolveProgressSeparateLine.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mCountdownView.customTimeShow(false ,true, true, true, false);
            // Remaining time is the end time minus now, in milliseconds. For example, an end 90
            // minutes away gives 5,400,000 and starts the countdown, while zero or less shows the
            // expired state at once.
            long time = DateUtils.parseToMillis(taskDetail.task.endtime) - DateUtils.now();
            if (time > 0)
            {
                mCountdownView.start(time);
            } else
            {
                showExpiredState();
            }
        }
        else
        {
            mLlBottom.setVisibility(View.GONE);
            llResolveProgress.setVisibility(View.VISIBLE);
            ivResolveProgressSeparateLine.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
        // This also runs for "N", so the adapter is filled from event.lstverifystatus even though
        // the list was hidden above.
        if (!TextUtils.equals(verifyStatus, "0"))
        {
            userManager.refreshUser();
            statusAdapter = new VerifyStatusAdapter(context);
            statusAdapter.setItems(event.lstverifystatus);
            mListView.setAdapter(statusAdapter);
        }
        // The event number appears only once the task has left the "N" and "0" states.
        if (event.eventno != null && !TextUtils.equals(verifyStatus, "N") && !TextUtils.equals(verifyStatus, "0"))
        { //编号
            mIvEventNo.setVisibility(View.VISIBLE);
            mLayoutEventNo.setVisibility(View.VISIBLE);
            mEventNo.setText(event.eventno);
        }

        // Each flag shows its section only when it equals "1"; equals is called on the field
        // itself, so a null flag throws.
        photoLinearLayout.setVisibility(taskDetail.task.isphoto.equals("1") ? View.VISIBLE : View.GONE); //是否需要上传图片
        descriptionLinearLayout.setVisibility(taskDetail.task.isdescription.equals("1") ? View.VISIBLE : View.GONE); //是否需要描述
        positionLinearLayout.setVisibility(taskDetail.task.isposition.equals("1") ? View.VISIBLE : View.GONE); //是否需要位置描述
        photoDemand.setText(taskDetail.task.photodemand);//图片描述
        descriptionDemand.setText(taskDetail.task.descriptiondemand);//事件描述
        positionDemand.setText(taskDetail.task.positiondemand); //位置描述
        // Each text prefers the draft's value when it is non-empty and falls back to the server
        // event otherwise.
        mTvRange.setText((TextUtils.isEmpty(localEvent.positionadd) ? taskDetail.task.event : localEvent).positionadd);
        mTvPosi.setText((TextUtils.isEmpty(localEvent.position) ? event : localEvent).position);
        mTvPoisAdd.setText((TextUtils.isEmpty(localEvent.eventdesc) ? event : localEvent).eventdesc);
        mIvType.setBackgroundResource(EventCategories.getCategoryIcon(event.eventtype));
        // lat and lng are read through DecimalUtil, as in onMapClick.
        double distance = LocationUtil.getDistanceTo(new LatLng(DecimalUtil.parseDoubleOrZero(event.lat), DecimalUtil.parseDoubleOrZero(event.lng)));
        // The distance is measured from the current location to the server event, not to the
        // draft's coordinates.
        mTvDistance.setText("距您" + DistanceFormatter.formatDistance(distance));

        // Visibility depends only on the server description, even when the draft has its own text.
        mTvPoisAdd.setVisibility(TextUtils.isEmpty(event.eventdesc) ? View.GONE : View.VISIBLE);

        // Draft images are local file paths decoded with BitmapFactory, while server images are
        // loaded as URLs through ImageLoader. At most three are shown, and empty slots are
        // INVISIBLE so they keep their space; for example, two images show iv1 and iv2 and leave
        // iv3 blank.
        if (!ListUtil.isEmpty(localEvent.imageurls))
        {
            if (localEvent.imageurls.size() > 0)
            {
                mIv1.setImageBitmap(BitmapFactory.decodeFile(localEvent.imageurls.get(0)));
            }
            if (localEvent.imageurls.size() > 1)
            {
                mIv2.setImageBitmap(BitmapFactory.decodeFile(localEvent.imageurls.get(1)));
            }
            if (localEvent.imageurls.size() > 2)
            {
                mIv3.setImageBitmap(BitmapFactory.decodeFile(localEvent.imageurls.get(2)));
            }
            mIv1.setVisibility(localEvent.imageurls.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            mIv2.setVisibility(localEvent.imageurls.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            mIv3.setVisibility(localEvent.imageurls.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        }
        else
        {
            // Reached when the draft has no images, which includes the empty entity used when
            // there is no draft.
            if (event.imageurls.size() > 0)
            {
                ImageLoader.loadImage(context, event.imageurls.get(0), mIv1);
            }
            if (event.imageurls.size() > 1)
            {
                ImageLoader.loadImage(context, event.imageurls.get(1), mIv2);
            }
            if (event.imageurls.size() > 2)
            {
                ImageLoader.loadImage(context, event.imageurls.get(2), mIv3);
            }
            mIv1.setVisibility(event.imageurls.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            mIv2.setVisibility(event.imageurls.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            mIv3.setVisibility(event.imageurls.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void initData()
    {
        // When the countdown reaches zero, the screen switches to the same expired state as an end
        // time that has already passed.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener()
        {
            @Override
            public void onEnd(CountdownView cv)
            {
                showExpiredState();
            }
        });
    }

    /**
     * Used on countdown end, on an end time already passed, and on a detail load error. It posts
     * TaskStatusEvent(0) and leaves only a grey check button that cannot be clicked.
     */
    private void showExpiredState()
    {
        postEvents(new TaskStatusEvent(0));
        mBtnCheck.setVisibility(View.VISIBLE);
        mBtnUpload.setVisibility(View.GONE);
        mBtnCheck.setText("已失效");
        mBtnCheck.setClickable(false);
        mBtnCheck.setBackgroundResource(R.drawable.btn_grey_nore);
    }

    @Override
    protected void initOthers()
    {
        // On the snatch path the end time comes from the intent, because showPopularRedoTask
        // writes it into the task; otherwise the loaded detail supplies it.
        if (TextUtils.equals(fromSource, "extra_from_snatch"))
        {
            presenter.loadPopularRedoTask(taskId);
            endTime = getIntent().getStringExtra("extra_end_time");
        }
        else
        {
            presenter.loadRedoTaskDetail(taskUtid);
        }

    }

    @OnClick(R.id.ll_map)
    void onMapClick(View v)
    {
        if (taskDetail != null)
        {
            // Coordinates that cannot be parsed become 0.
            double lat = DecimalUtil.parseDoubleOrZero(taskDetail.task.event.lat);
            double lng = DecimalUtil.parseDoubleOrZero(taskDetail.task.event.lng);
            startIntent(new Intent(context, EventLocationActivity.class)
                    .putExtra("extra_task_latlng", new LatLng(lat, lng)));
        }
    }

    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3})
    void onImageClick(View v)
    {
        if (taskDetail != null)
        {
            // Each image view's tag is parsed as an int index into the photo list, so the tags
            // must be numeric strings.
            showPhotoViewer(Integer.parseInt(String.valueOf(v.getTag())));
        }
    }

    /**
     * The viewer shows the draft's photo paths when there are any, otherwise the server URLs,
     * starting at the tapped index.
     */
    private void showPhotoViewer(int index)
    {
        photoViewerDialog = new EventPhotoViewerDialog(this);
        if (!ListUtil.isEmpty(localEvent.imageurls))
        {
            photoViewerDialog.setPhotoPaths((localEvent.imageurls.size() > 0 ? localEvent : event).imageurls);
        }
        else
        {
            photoViewerDialog.setPhotoPaths(event.imageurls);
        }
        photoViewerDialog.setIndex(index);
        photoViewerDialog.show();
    }

    @OnClick(R.id.btn_check)
    void onCheckClick()
    {
        if (taskDetail == null)
        {
            return;
        }
        // Records an analytics event through Umeng MobclickAgent before the distance check.
        com.umeng.analytics.MobclickAgent.onEvent(context, "check_verify_03");//友盟统计

        checkLocationThenUpload();
    }

    @OnClick(R.id.ll_original_photo)
    void checkOriginalEvent()
    {
        if (taskDetail == null)
        {
            return;
        }
        // Opens the history detail for the same task, keyed by its task id and utid.
        startIntent(new Intent(context, MyPopularRedoTaskHistoryDetailActivity.class)
                .putExtra("extra_task_id", taskDetail.task.taskid)
                .putExtra("extra_utid", taskDetail.task.utid));
    }

    /**
     * 检查距离再判断是否上传
     */
    private void checkLocationThenUpload()
    {
        // Measures the distance from the current location to the server event. Above 100, as
        // returned by LocationUtil, the not-near dialog offers the route plan; for example, 150
        // shows the dialog and 80 opens the upload screen.
        double distance = LocationUtil.getDistanceTo(new LatLng(DecimalUtil.parseDoubleOrZero(event.lat),
                DecimalUtil.parseDoubleOrZero(event.lng)));
        if (distance > 100.0)
        {
            AppDialogs.showNotNearDialog(context, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    startIntent(new Intent(context, MyPopularRedoTaskRoutePlanActivity.class)
                            .putExtra("extra_task_route_plan", taskDetail));
                }
            }).show();

        }
        else
        {
            goToUploadActivity();
        }
    }

    @OnClick(R.id.btn_upload)
    void onUpload()
    {
        if (taskDetail == null || localEvent == null)
        {
            return;
        }
        // First step of the upload: only the draft's image paths are sent, and the result arrives
        // in showUploadResult.
        imageUrls = localEvent.imageurls;
        uploadManager.uploadEventPhotos(imageUrls);
    }


    private void goToUploadActivity()
    {
        startIntent(new Intent(context, MyPopularRedoTaskEventUploadActivity.class)
                .putExtra("extra_popular_redo_task", taskDetail));
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> httpOutputObjectEntity)
    {
        dismissLoading();
        // Second step: the image URLs returned by the server are combined with the draft's text
        // and coordinates and sent with the server event's id and type. The result arrives in
        // showRedoUploadSuccess or showFailure.
        ArrayList<String> urls = httpOutputObjectEntity.data.imageUrls;
        String position = localEvent.position;
        String positionadd = localEvent.positionadd;
        String description = localEvent.eventdesc;
        String lat = localEvent.lat;
        String lng = localEvent.lng;
        String mcsys = localEvent.mcsys;
        String mlat = localEvent.mlat;
        String mlng = localEvent.mlng;
        presenter.uploadRedoTaskEvent(taskId, event.eventid, event.eventtype, urls, position,
                positionadd, description, lat, lng, mcsys, mlat, mlng);
    }

    @Override
    public void showFailure(String message)
    {
        super.showError(message);
        dismissLoading();
    }

    @Override
    public void showError(String message)
    {
        super.showError(message);
    }

    @Override
    public void showUploadGrid(GetUploadGridOutEntity entity)
    {

    }

    @Override
    public void showRedoUploadSuccess(String message)
    {
        // Expects showNotice to have created uploadProgressDialog earlier. The callback runs after
        // the dialog reports success.
        uploadProgressDialog.onUploadSuccess(new ObjectCallback()
        {
            @Override
            public void onResult(Object o)
            {
                // Removes the saved row by event.databaseId. It then reopens the task tab on type
                // index 1 and state index 0 with the refresh action, and closes this screen.
                new TaskDao().deleteTaskById(event.databaseId); //删除数据库的这条上传数据
                startIntent(new Intent(context, MyTaskTabActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .setAction("action_refresh_my_task_tab")
                        .putExtra("extra_my_task_tab_type_index", 1)
                        .putExtra("extra_my_task_tab_state_index", 0)
                );
                finish();
            }
        });
        dismissLoading();
    }

    @Override
    public void showPopularRedoTask(PopularRedoTaskDetailOutEntity popularRedoTask)
    {
        // Wraps the snatch result in the same detail type the other path uses and marks it "N", so
        // updateViews treats it as unprocessed.
        taskDetail = new MyPopularRedoTaskDetailOutEntity();
        popularRedoTask.task.verifystatus = "N";
        taskDetail.task = popularRedoTask.task;
        if (localTaskDetail != null)
        {
            localEvent = localTaskDetail.task.localUnuploadEvent;
        }
        else
        {
            localEvent = new BaseEventOutEntity();
        }
        if (taskDetail != null)
        {
            event = taskDetail.task.event;
            // Overwrites the server end time with the one from the intent; if that extra was
            // missing, endtime becomes null before the countdown is computed.
            taskDetail.task.endtime = endTime;
            updateViews();
        }
        dismissLoadingDialog();
    }

    @Override
    public void showRedoTaskDetail(MyPopularRedoTaskDetailOutEntity outEntity)
    {
        // A null result leaves the views unfilled, but the loading dialog is still dismissed.
        taskDetail = outEntity;
        if (localTaskDetail != null)
        {
            localEvent = localTaskDetail.task.localUnuploadEvent;
        }
        else
        {
            localEvent = new BaseEventOutEntity();
        }
        if (taskDetail != null)
        {
            event = taskDetail.task.event;
            updateViews();
        }
        dismissLoadingDialog();
    }

    @Override
    public void showPatrolTaskDetail(PatrolTaskDetailOutEntity patrolTaskDetail)
    {
    }

    @Override
    public void showTaskSnatch(TaskSnatchOutEntity outEntity)
    {
    }

    @Override
    public void showPatrolUploadResult(UploadPatrolTaskRespEventEntity baseEventOutEntity)
    {
    }


    @Override
    public void showRedoTaskDetailError(String message)
    {
        // A failed detail load shows the task as expired before the error message.
        showExpiredState();
        super.showError(message);
    }

    @Override
    public void showTaskSnatchWithMessage(String title, String message, TaskSnatchOutEntity entity)
    {
    }

    @Override
    public void showDistrict(String district)
    {

    }

    @Override
    public void showNotice(String message)
    {
        // Creates the progress dialog on first use and reuses it afterwards, so repeated notices
        // do not stack dialogs.
        if (uploadProgressDialog == null)
        {
            uploadProgressDialog = new UploadProgressDialog(this);
        }
        if (!uploadProgressDialog.isShowing())
        {
            uploadProgressDialog.show();
        }
    }


    public void dismissLoading()
    {
        // Does nothing before the dialog exists or while it is hidden.
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing())
        {
            uploadProgressDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the countdown so its end listener does not run after the activity is gone.
        mCountdownView.stop();
    }
}
