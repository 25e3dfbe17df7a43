/*
 * Records a short video while the user holds down the shoot button, plays it back, and returns the
 * file to the calling screen. The camera starts only when both camera and audio permissions are
 * held; EasyPermissions and PermissionDialogs handle the request, denial and settings round trips.
 * Recorder callbacks update state through progressHandler messages 100 (progress) and 101 (take
 * finished), so view changes happen on the main thread. resetRecording puts the screen back to
 * idle; onResume calls it when permissions are held, and so do cancel, a too-short press and a
 * cancelled gesture. OK returns the file only after message 101 has set recordFinished.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.util.PermissionDialogs;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.ui.view.camera.MovieRecorderView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.ui.view.video.MyJCVideoPlayerStandard;
import com.obnotix.yp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 短视频录制界面
 */
public class UploadVideoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.movieRecorderView)
    MovieRecorderView movieRecorderView;//录制视频的屏幕
    @BindView(R.id.video_player)
    MyJCVideoPlayerStandard videoPlayer;
    @BindView(R.id.button_shoot)
    Button buttonShoot;
    @BindView(R.id.layout_ok)
    LinearLayout okLinearLayout;
    @BindView(R.id.rl_bottom_root)
    RelativeLayout rlBottomRoot;
    @BindView(R.id.progressBar_loading)
    ProgressBar progressVideo;
    @BindView(R.id.tv_shot_notice)
    TextView tvShotNotice;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    private float touchStartY;

    private File recordFile;
    /**
     * Both permissions are checked, requested and explained together, so the camera never starts
     * with only one of them.
     */
    private static final String[] cameraPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Only message 101 sets this to true. A new press, resetRecording and onSaveInstanceState
     * clear it, and confirmRecording does nothing while it is false.
     */
    private boolean recordFinished = false;
    private int recordProgress = 0;
    /**
     * A Handler built with no Looper binds to the thread that creates the activity, the main
     * thread, so recorder callbacks can post here and the views are changed on the UI thread.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The writer sets recordProgress before sending 100, so the bar shows the latest
                // curTime.
                case 100:
                    progressVideo.setProgress(UploadVideoActivity.this.recordProgress);
                    break;
                // Finishes the take: it hides the shoot button, shows the OK/cancel row, stops the
                // recorder and plays the recorded file in videoPlayer. It is sent from the
                // recorder's start callback and from a release that lasted long enough.
                case 101:
                    UploadVideoActivity.this.recordFinished = true;

                    buttonShoot.setEnabled(false);
                    buttonShoot.setVisibility(View.INVISIBLE);
                    okLinearLayout.setVisibility(View.VISIBLE);

                    movieRecorderView.stopRecord();
                    recordFile = movieRecorderView.getRecordFile();
                    if (recordFinished) {
                        progressLayout.setVisibility(View.INVISIBLE);
                        videoPlayer.setVisibility(View.VISIBLE);
                        videoPlayer.setUp(recordFile.getAbsolutePath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                        videoPlayer.startVideo();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_upload_video_yipai);
    }

    @Override
    protected void initViews() {
        setLeftTitleBar(null, null, this.getDrawableById(R.drawable.icon_common_title_bar_back_black));
        this.findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
        //设置视频预览
        DisplayMetrics dm = UploadVideoActivity.this.getApplicationContext().getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        FrameLayout.LayoutParams videoLayoutP = (FrameLayout.LayoutParams) movieRecorderView.getLayoutParams();
        // Sizes the preview to a 3:4 width-to-height ratio, e.g. a 1080 px wide screen gives a
        // 1440 px tall preview.
        videoLayoutP.height = w * 4 / 3;
        movieRecorderView.setLayoutParams(videoLayoutP);
        RelativeLayout.LayoutParams rlBottomRootParams = (RelativeLayout.LayoutParams) rlBottomRoot.getLayoutParams();
        // The bottom controls get the screen height minus one screen width minus 45dp. For
        // example, 1920 - 1080 - 135 = 705 px on a screen where 45dp is 135 px.
        rlBottomRootParams.height = dm.heightPixels - w - DensityUtil.dipToPx(this, 45.0F);
        rlBottomRoot.setLayoutParams(rlBottomRootParams);

        // Progress values are the curTime values passed to onRecordProgress, and the bar is full
        // at RECORD_MAX_TIME.
        progressVideo.setMax(MovieRecorderView.RECORD_MAX_TIME);
    }


    @Override
    protected void initListeners() {

        // Returning true for every event keeps the gesture, so the later ACTION_UP or
        // ACTION_CANCEL reaches this listener after ACTION_DOWN.
        buttonShoot.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下拍摄
                    tvShotNotice.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    recordFinished = false;

                    touchStartY = event.getY();//获取第一次按下的坐标
                    movieRecorderView.record(new MovieRecorderView.RecordStartListener() {                    //开始录制
                        @Override
                        public void onRecordStart() {
                            progressHandler.sendEmptyMessage(101);
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {    //松开手势时执行录制完成

                    // The clip is kept only if getTimeCount() is above 2. A count of 2 or less
                    // shows the "too short" dialog and throws the take away.
                    if (movieRecorderView.getTimeCount() > 2) {
                        progressHandler.sendEmptyMessage(101);
                    } else {//如果录制时间<=2s,则提示录制时间太短
                        AppDialogs.showWarmReminderNoButtonDialog(UploadVideoActivity.this, "拍摄时间太短").show();
                        resetRecording();
                    }

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture, such as a parent view taking the touch, discards the
                    // take just as a short press does.
                    resetRecording();
                }

                return true;
            }
        });

        movieRecorderView.setOnRecordProgressListener(new MovieRecorderView.RecordProgressListener() {
            @Override
            public void onRecordProgress(int totalTime, int curTime) {

                // The callback only stores the value and posts message 100; the handler updates
                // the bar on the main thread.
                UploadVideoActivity.this.recordProgress = curTime;
                progressHandler.sendEmptyMessage(100);

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {
        startCameraWithPermission();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions needs the raw result to call onPermissionsGranted/Denied and the
        // @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //转发请求权限结果处理,否则不知道有没用操作权限,重复请求权限
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PermissionDialogs.REQUEST_CODE) {
            // When the system will no longer prompt, PermissionDialogs.checkActivity takes over.
            // Otherwise the dialog explains why camera and audio are needed and asks again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                PermissionDialogs.checkActivity(this);
            } else {
                PermissionDialogs.showPermissionDialog(this,
                        "相机权限: 拍摄照片等;\n录音权限: 视频拍摄等.", cameraPermissions);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the return from the app settings screen.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // RESULT_CANCELED, from backing out of the settings screen, closes this
            // one.
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                //手动去设置页面的时候已经请求过权限了再请求一次权限
                PermissionDialogs.requestPermissions(this,
                        "相机权限: 拍摄照片等;\n录音权限: 视频拍摄等.", cameraPermissions);
            }
        }
    }


    /**
     * With both permissions held, the camera starts at once; otherwise the request is made and
     * realStartCamera runs later through EasyPermissions.
     */
    private void startCameraWithPermission() {
        if (EasyPermissions.hasPermissions(this, cameraPermissions)) {
            realStartCamera();
        } else {
            PermissionDialogs.requestPermissions(this,
                    "相机权限: 拍摄照片等;\n录音权限: 视频拍摄等.", cameraPermissions);
        }
    }


    /**
     * EasyPermissions calls this method when a request with code 1638 has all its permissions
     * granted.
     */
    @AfterPermissionGranted(1638)
    private void realStartCamera() {
        movieRecorderView.startCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_bar_left:
                finish();
                break;

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from settings, so the screen goes back
        // to idle, or shows the toast if permissions are still missing.
        checkCameraPermissions();

    }

    @OnClick(R.id.cancleBtn)
    void clickCancle() {
        resetRecording();
    }

    @OnClick(R.id.okBtn)
    void clickOK() {
        confirmRecording();
    }


    //检测相机权限
    private void checkCameraPermissions() {
        // Either permission missing is enough to show the toast instead of resetting.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "视频录制和录音没有授权", Toast.LENGTH_LONG).show();
        } else {
            resetRecording();
        }
    }


    /**
     * 重新录制
     */
    private void resetRecording() {
        // Deletes the previous take's file so discarded clips are not left on disk. It then stops
        // recording, zeroes progress, restores the shoot button and restarts the preview. An
        // IOException from the restart is only printed.
        videoPlayer.setVisibility(View.INVISIBLE);

        if (movieRecorderView.getRecordFile() != null) {
            movieRecorderView.getRecordFile().delete();
        }
        movieRecorderView.stopRecord();
        recordFinished = false;
        recordProgress = 0;
        progressVideo.setProgress(0);

        buttonShoot.setEnabled(true);
        buttonShoot.setVisibility(View.VISIBLE);
        okLinearLayout.setVisibility(View.INVISIBLE);
        try {
            movieRecorderView.restartPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stopping here and clearing the flag means OK cannot return a take that was cut off by
        // saving state; a new take is needed first.
        recordFinished = false;
        movieRecorderView.stopRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 录制完成，文件整理
     */
    private void confirmRecording() {
        // Without a finished take, OK does nothing.
        if (recordFinished) {
            movieRecorderView.stopRecord();
            //把录好的文件返回给上个页面
            recordFile = movieRecorderView.getRecordFile();
            // The caller gets result code 111 with the File, which is Serializable, under the
            // extra key "RES_FILE".
            setResult(111, new Intent().putExtra("RES_FILE", recordFile));
            finish();

        }

    }

}
