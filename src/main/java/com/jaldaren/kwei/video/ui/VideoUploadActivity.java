/*
 * Runs a screen where the user picks a 10 to 20 second video, chooses a team from a server-loaded
 * list (or has one fixed by the launching intent), writes a description and accepts an agreement,
 * then uploads the video and registers it with the server. Picking a video fills shared fields
 * (path, duration, size, width, height, cover path) that are read later when the video info is
 * posted. Submitting runs validateForm, then requestUploadAuth, which stores uploadAuth and starts
 * VideoUploader with this activity as the callback. The callback onUploadSuccess then posts the
 * metadata after a one-second delay, and onUploadError reports failure. The loading dialog opened
 * in requestUploadAuth stays up across the upload and is dismissed only by one of these final
 * outcomes.
 */
package com.jaldaren.kwei.video.ui;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.jaldaren.kwei.common.util.KeyboardUtils;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.jaldaren.kwei.video.image.ImageLoader;
import com.jaldaren.kwei.video.listener.KeyboardListener;
import com.jaldaren.kwei.video.listener.UploadCallback;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.model.CropsBrief;
import com.jaldaren.kwei.video.model.LocalVideo;
import com.jaldaren.kwei.video.model.TeamOption;
import com.jaldaren.kwei.video.model.UploadAuth;
import com.jaldaren.kwei.video.model.UploadInfo;
import com.jaldaren.kwei.video.upload.VideoUploader;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LayoutUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.widget.DialogUtils;
import com.jaldaren.kwei.video.widget.SingleChoosePopWindow;
import com.jaldaren.kwei.video.widget.popup.HtmlPopupWindow;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.AcUploadVideoBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.Observer;

/**
 * 上传视频页
 */
public class VideoUploadActivity extends BaseDataBindActivity<AcUploadVideoBinding>
        implements DialogInterface.OnClickListener, TextWatcher, KeyboardListener,
        UploadCallback, SingleChoosePopWindow.ChooseListener
{

    /** 当前阿里云用户认证 */
    private UploadAuth uploadAuth;
    /** 选择作物 */
    private SingleChoosePopWindow cropsPopup;
    /** 选择上传的视频路径 */
    private String videoPath;
    /** 选择的作物id*/
    private int selectedTeamId = -1;
    /** 视频高 */
    private int videoHeight;
    /** 视频宽 */
    private int videoWidth;
    /** 视频封面路径 */
    private String coverPath;
    /** 作物列表 */
    private ArrayList<CropsBrief> cropsList = new ArrayList<>();
    /** 视频时长 毫秒 */
    private long videoDuration;
    /** 视频大小 字节 */
    private long videoSize;
    /** 团队选项是否可选 */
    private boolean teamSelectable = true;
    /** 用户协议Popup */
    private HtmlPopupWindow agreementPopup;

    /**
     * Supplies the layout resource that the base class inflates into the data-binding object used
     * throughout as binding.
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.ac_upload_video;
    }

    /**
     * Registers this activity so the base class reports keyboard show and hide events to
     * onKeyboardVisibilityChanged.
     */
    @Override
    protected KeyboardListener getKeyboardListener()
    {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views are set up first, so the video preview starts hidden and touch handlers exist
        // before loadUserAuth may lock the team fields.
        initViews4();
        loadCrops();
        loadUserAuth();
    }

    /**
     * 点击空白处隐藏键盘
     */
    private void bindTouchToHideKeyboard(View view)
    {
        // EditText views are skipped so that tapping the description field does not close the
        // keyboard the field is about to open.
        if (!(view instanceof EditText))
        {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    hideKeyboard();
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work after the keyboard is hidden.
                    return false;
                }


            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup)
        {
            // Recursion covers every descendant of a ViewGroup, so a tap anywhere outside an
            // EditText hides the keyboard.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View innerView = ((ViewGroup) view).getChildAt(i);
                bindTouchToHideKeyboard(innerView);
            }
        }
    }

    /**
     * 解析回传的用户认证信息
     */
    private void loadUserAuth()
    {
        // The extra is optional; without it no message is shown and the team stays selectable.
        UploadInfo auth = (UploadInfo) getIntent().getSerializableExtra("INTENT_KEY_USER_AUTH");
        if (auth != null)
        {
            String message = auth.getMessage();
            // When getAllowUpload returns 0, the dialog's button finishes the activity, so the
            // user cannot stay on the screen.
            if (auth.getAllowUpload() == 0)
            {// 禁止上传
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                };
                DialogUtils.createMessageDialog(this, auth.getMessage(), clickListener).show();
            }
            else
            {
                if (!TextUtils.isEmpty(message) && message != null)
                {
                    // In the allowed case a non-empty message is only informational; the no-op
                    // dialog listener on this class simply closes it.
                    DialogUtils.createMessageDialog(this, message, this).show();
                }
            }

            Integer crpsId = auth.getVdCrpsId();
            // A positive crops id fixes the team: selectedTeamId is set, teamSelectable becomes
            // false so the team row ignores clicks, and the arrow is hidden.
            if (crpsId != null && crpsId > 0)
            {// 仅允许绑定唯一团队
                selectedTeamId = auth.getVdCrpsId();
                binding.tvTeamName.setText(auth.getVdCrpsName());
                teamSelectable = false;
                binding.tvTeamTitle.setText(getString(R.string.video_upload_team_chosen));
                binding.ivTeamArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取作物列表
     */
    private void loadCrops()
    {
        // Failures are ignored here, so cropsList keeps its previous contents (initially empty);
        // clicking the team row while the list is empty calls this method again.
        Observer observer = new Observer<ApiResponse>() {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable throwable)
            {
            }

            @Override
            public void onNext(ApiResponse response)
            {
                try
                {
                    handleResponse(response);
                }
                catch (JSONException e)
                {
                    LogUtil.log(logTag, e.getMessage());
                    e.printStackTrace();
                }
            }

            private void handleResponse(ApiResponse response) throws JSONException
            {
                if (response.isSuccess() && response.getResult() != null)
                {
                    // The list is cleared before adding, so a reload replaces the entries instead
                    // of duplicating them.
                    cropsList.clear();
                    cropsList.addAll(JsonUtil.fromJsonArray(response.getResult(), CropsBrief.class));
                }
            }
        };
        executeWithAutoRetry(uiHelper.getCropsList(), observer);
    }

    private void initViews4()
    {
        // Binds the hide-keyboard touch handler across the whole tree, routes the layout's click
        // bindings to onClick, underlines the agreement link, hides the preview, and watches the
        // description so the commit state follows its text.
        bindTouchToHideKeyboard(binding.rootLayout);
        binding.setClick(this);
        binding.tvShowUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        showVideoViews(false);
        binding.etDescription.addTextChangedListener(this);
    }

    /**
     * 获取阿里云用户认证
     */
    private void requestUploadAuth()
    {
        // The loading dialog is not dismissed on the success path here; it stays until
        // onUploadError or the video-info observer in onUploadSuccess closes it.
        showLoadingDialog("");
        Map<String, Object> map = new HashMap<>();
        // The full local file path is sent as the file name.
        map.put("fileName", videoPath);

        Observer observer = new Observer<ApiResponse>() {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable throwable)
            {
                dismissLoadingDialog();
                DialogUtils.createMessageDialog(VideoUploadActivity.this, getString(R.string.failed_get_auth), VideoUploadActivity.this).show();
            }

            @Override
            public void onNext(ApiResponse response)
            {
                handleResponse(response);
            }

            private void handleResponse(ApiResponse response)
            {
                if (response.isSuccess() && response.getResult() != null)
                {
                    UploadAuth auth = JsonUtil.fromJson(response.getResult(), UploadAuth.class);
                    if (auth != null)
                    {
                        // uploadAuth must be stored before the upload starts, because
                        // onUploadSuccess reads its video id and treats a null uploadAuth as an
                        // error.
                        uploadAuth = auth;
                        VideoUploader.getInstance().startUpload(auth.getAccessKeyId(), auth.getAccessKeySecret(), auth.getUploadAuth(), auth.getUploadAddress(), videoPath, VideoUploadActivity.this);
                    }
                    else
                    {
                        dismissLoadingDialog();
                        DialogUtils.createMessageDialog(VideoUploadActivity.this, getString(R.string.failed_get_auth), VideoUploadActivity.this).show();
                    }
                }
                else
                {
                    dismissLoadingDialog();
                    DialogUtils.createMessageDialog(VideoUploadActivity.this, getString(R.string.failed_get_auth), VideoUploadActivity.this).show();
                }
            }
        };
        executeWithAutoRetry(uiHelper.fetchUploadAuth(map), observer);
    }

    /**
     * 验证表单
     */
    private boolean validateForm()
    {
        // Checks run in a fixed order and stop at the first failure, each showing its own message:
        // network, team, a visible delete icon as the sign that a video was picked, a non-empty
        // path, a file that still exists, a description, and the accepted agreement.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            ThrottledToastUtil.showLongToast(context, R.string.common_net_error);
            return false;
        }
        if (selectedTeamId <= 0)
        {// 未选择团队
            DialogUtils.createMessageDialog(this, getString(R.string.error_chose_team), this).show();
            return false;
        }
        if (binding.ivDelete.getVisibility() != View.VISIBLE)
        {// 未选择视频
            DialogUtils.createMessageDialog(this, getString(R.string.error_chose_video), this).show();
            return false;
        }
        if (TextUtils.isEmpty(videoPath))
        {// 未选择视频
            showVideoViews(false);
            DialogUtils.createMessageDialog(this, getString(R.string.error_chose_video), this).show();
            return false;
        }
        // The file can disappear after it was picked; the preview is then hidden so the screen no
        // longer shows a video that cannot be uploaded.
        if (!new File(videoPath).exists())
        {// 未选择视频
            showVideoViews(false);
            DialogUtils.createMessageDialog(this, getString(R.string.error_chose_video), this).show();
            return false;
        }
        if (TextUtils.isEmpty(binding.etDescription.getText()))
        {// 描述为空
            DialogUtils.createMessageDialog(this, getString(R.string.error_content_des_is_empty), this).show();
            return false;
        }
        if (!binding.btnAccept.isSelected())
        {
            DialogUtils.createMessageDialog(this, getString(R.string.error_agreement), this).show();
            return false;
        }
        return true;
    }

    /**
     * 选取视频的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a video picked through a content Uri by reading path, duration, size and id from
        // the MediaStore columns of the first cursor row.
        if (requestCode == 110)
        {
            if (resultCode == RESULT_OK)
            {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();

                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        try
                        {
                            // getColumnIndexOrThrow throws IllegalArgumentException when a column
                            // is absent; the catch below turns that into a toast.
                            String video_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            int video_duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            long video_size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                            LogUtil.log(logTag, "video_duration:" + video_duration);
                            LogUtil.log(logTag, "video_size:" + video_size);
                            LogUtil.log(logTag, "video_path:" + video_path);

                            // Both bounds are inclusive: 10000 and 20000 ms pass, while 9500 ms or
                            // 20500 ms are rejected and no fields change.
                            if (video_duration < 10 * 1000 || video_duration > 20 * 1000)
                            {// 时长不在10~20秒内
                                cursor.close();
                                DialogUtils.createMessageDialog(this, getString(R.string.error_illegal_video), this).show();
                                return;
                            }

                            // Fields are assigned only after the duration check passes, so a
                            // rejected pick leaves the previous selection untouched.
                            videoSize = video_size;
                            videoDuration = video_duration;
                            videoPath = video_path;
                            LogUtil.log(logTag, "VIDEO_PATH:" + videoPath);

                            final Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(cr,
                                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)),
                                    MediaStore.Video.Thumbnails.MICRO_KIND, null);

                            showVideoViews(true);
                            binding.ivCover.setImageBitmap(thumbnail);

                            // Width and height come from a decoded frame rather than from the
                            // cursor.
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(video_path);
                            // 获取第一帧图片以得到视频宽高
                            Bitmap bitmap = media.getFrameAtTime();
                            videoHeight = bitmap.getHeight();
                            videoWidth = bitmap.getWidth();

                            // The thumbnail is written to a file on a background thread, so
                            // coverPath is set only when that save finishes; if the save throws,
                            // coverPath keeps its previous value.
                            new Thread()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        // 保存缩略图
                                        String coverName = "cover_" + System.currentTimeMillis() + ".jpg";
                                        coverPath = BitmapUtil.saveBitmap(thumbnail, coverName);
                                        LogUtil.log(logTag, "保存封面缩略图:" + coverPath);
                                    }
                                    catch (Exception e)
                                    {
                                        LogUtil.log(logTag, "保存封面缩略图出错:" + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                        catch (IllegalArgumentException exception)
                        {
                            ThrottledToastUtil.showLongToast(context, getString(R.string.video_upload_choose_failed));
                            exception.printStackTrace();
                        }
                    }

                    cursor.close();
                }
            }
        }
        else if (requestCode == 119)
        {
            if (resultCode == RESULT_OK && data != null)
            {
                try
                {
                    LocalVideo localVideo = (LocalVideo) data.getSerializableExtra("INTENT_KEY_LOCAL_VIDEO");
                    LogUtil.log(logTag, "onActivityResult,video:" + localVideo);

                    if (localVideo != null)
                    {
                        String videoPath = localVideo.getVideoPath();
                        long duration = localVideo.getDuration();
                        long size = localVideo.getSize();

                        LogUtil.log(logTag, "video_duration:" + duration);
                        LogUtil.log(logTag, "video_size:" + size);
                        LogUtil.log(logTag, "video_path:" + videoPath);

                        // Uses the same inclusive 10 to 20 second rule as the other branch.
                        if (duration < 10 * 1000 || duration > 20 * 1000)
                        {// 时长不在10~20秒内
                            DialogUtils.createMessageDialog(this, getString(R.string.error_illegal_video), this).show();
                            return;
                        }

                        videoSize = size;
                        videoDuration = duration;
                        this.videoPath = videoPath;
                        LogUtil.log(logTag, "VIDEO_PATH:" + this.videoPath);

                        showVideoViews(true);
                        // Clears any earlier request on the cover view before loading the new
                        // cover, so an older image cannot replace it.
                        ImageLoader.with(context).clear(binding.ivCover);
                        ImageLoader.with(context).load(localVideo.getCoverPath()).centerCrop().placeholder(R.drawable.shape_rect_black).into(binding.ivCover);

                        videoHeight = localVideo.getHeight();
                        videoWidth = localVideo.getWidth();
                        // Here the cover path comes straight from LocalVideo, with no thumbnail
                        // saved by this screen.
                        coverPath = localVideo.getCoverPath();

                        LogUtil.log(logTag, "video_height:" + videoHeight);
                        LogUtil.log(logTag, "video_width:" + videoWidth);
                        LogUtil.log(logTag, "video_cover_path:" + coverPath);
                    }
                }
                catch (Exception e)
                {
                    ThrottledToastUtil.showLongToast(context, getString(R.string.video_upload_choose_failed));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_choose_video:// 选择视频
                // The request code 119 ties this launch to the matching branch in
                // onActivityResult.
                startActivityForResult(new Intent(this, VideoChoseActivity.class), 119);
                break;
            case R.id.btn_commit:// 提交
                // The commit button's selected state is only visual; a tap always runs the network
                // check and validateForm, whatever refreshCommitState decided.
                if (NetworkUtils.isNetworkAvailable(this))
                {// 网络正常
                    if (validateForm())
                    {// 表单验证通过
                        requestUploadAuth();
                    }
                }
                else
                {
                    ThrottledToastUtil.showLongToast(context, R.string.network_error);
                }
                break;
            case R.id.rl_chose_team:// 选择团队
                // Locked by loadUserAuth when the intent fixed the team.
                if (!teamSelectable)
                {// 团队不可选
                    return;
                }
                // An empty list means loading failed or has not finished, so loading is retried
                // and the user must tap again.
                if (cropsList.size() == 0)
                {// 作物列表为空
                    ThrottledToastUtil.showToast(this, getString(R.string.crops_empty));
                    loadCrops();
                    return;
                }
                if (cropsPopup != null && cropsPopup.isShowing())
                {// 已显示则不显示
                    return;
                }
                try
                {
                    // Each CropsBrief becomes a TeamOption with the same id and name, in list
                    // order; the choice comes back through onSubmit.
                    TeamOption[] teamOptions = new TeamOption[cropsList.size()];
                    for (int i = 0; i < cropsList.size(); i++)
                    {
                        teamOptions[i] = new TeamOption(cropsList.get(i).getCropsId(), cropsList.get(i).getCropsName());
                    }

                    cropsPopup = new SingleChoosePopWindow<TeamOption>(this, teamOptions, this);
                    cropsPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                catch (Exception e)
                {
                    ThrottledToastUtil.showToast(this, getString(R.string.failed_get_crops));
                }
                break;
            case R.id.btn_accept:
                // The accept button acts as a checkbox through its selected state, which
                // validateForm and refreshCommitState read.
                binding.btnAccept.setSelected(!binding.btnAccept.isSelected());
                refreshCommitState();
                break;
            case R.id.iv_cover:
                // 视频封面 预览
                Intent intent = new Intent(this, LocalVideoPlayActiivty.class);
                intent.putExtra("INTENT_KEY_COVER_PATH", coverPath);
                intent.putExtra("INTENT_KEY_VIDEO_PATH", videoPath);
                // Passes whether the video counts as vertical, as decided by LayoutUtil from the
                // stored height and width.
                intent.putExtra("INTENT_KEY_IS_VERTICAL_VIDEO", LayoutUtil.isVertical(videoHeight, videoWidth));
                startActivity(intent);
                break;
            case R.id.iv_delete:
                // Clearing the path and hiding the preview (including the delete icon) makes
                // validateForm reject a commit until a new video is picked; duration, size and
                // cover fields keep their old values until then.
                videoPath = null;
                showVideoViews(false);
                refreshCommitState();
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_show_user_agreement:
                hideKeyboard();
                HtmlPopupWindow.HtmlCallback callback = new HtmlPopupWindow.HtmlCallback() {
                    @Override
                    public void onResult(Object result)
                    {
                        agreementPopup.dismiss();
                    }
                };
                // The callback is created before this check, but a second popup is not opened
                // while one is showing.
                if (agreementPopup != null && agreementPopup.isShowing())
                {// 已显示则不显示
                    return;
                }
                agreementPopup = new HtmlPopupWindow(this, "https://app.example/references/activity_rules.html", callback);
                agreementPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * 显示或隐藏视频预览相关view
     *
     * @param show true 显示视频预览相关view
     */
    private void showVideoViews(boolean show)
    {
        // INVISIBLE rather than GONE keeps the space these views occupy, so the layout does not
        // shift when a video is added or removed.
        binding.ivCover.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        binding.ivPlay.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        binding.ivDelete.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 描述和团队变化会影响提交按钮可用状态
     */
    private void refreshCommitState()
    {
        // Mirrors the team, video, description and agreement checks of validateForm without the
        // network and file checks.
        boolean enable = selectedTeamId > 0 && binding.ivDelete.getVisibility() == View.VISIBLE &&
                !TextUtils.isEmpty(binding.etDescription.getText()) && binding.btnAccept.isSelected();
        binding.btnCommit.setSelected(enable);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean on)
    {
        if (on)
        {
            // The bottom layout is hidden while the keyboard is up and shown again when it closes.
            binding.bottomLayout.setVisibility(View.GONE);
        }
        else
        {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Every edit to the description re-evaluates the commit state.
        refreshCommitState();
    }

    /**
     * 单项选择回调
     *
     * @param result 选择结果
     */
    @Override
    public void onSubmit(Object result)
    {
        // Results that are not a TeamOption are ignored, leaving the current team unchanged.
        if (result != null && result instanceof TeamOption)
        {
            TeamOption option = (TeamOption) result;
            selectedTeamId = option.getId();
            binding.tvTeamName.setText(option.getName());
            refreshCommitState();
        }
    }

    @Override
    public void onCancel()
    {

    }

    /**
     * Shared no-op listener for informational dialogs, so pressing their button just closes them.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }

    /**
     * 阿里云上传成功后提交视频信息
     *
     * @param uploadFileInfo
     */
    @Override
    public void onUploadSuccess(UploadFileInfo uploadFileInfo)
    {
        // Logs the thread id because this callback comes from the uploader, and the work below is
        // moved onto the UI thread by posting to a view.
        LogUtil.log(logTag, "线程id:" + Thread.currentThread().getId());
        if (uploadAuth == null)
        {
            // Without stored credentials there is no video id to register, so the error path is
            // reused with null arguments.
            onUploadError(null, null, null);
            return;
        }
        final Map<String, Object> map = new HashMap<>();
        map.put("vdOpenId", uploadAuth.getVideoId());
        map.put("vdCrps", selectedTeamId);
        // Integer division turns milliseconds into whole seconds, e.g. 15400 ms becomes 15.
        map.put("vdDuration", videoDuration / 1000);
        map.put("vdWidth", videoWidth);
        // Height goes through LayoutUtil.scaleDown while width is sent unchanged.
        map.put("vdHight", LayoutUtil.scaleDown(videoHeight));
        // Bytes become whole kilobytes, e.g. 5,242,880 bytes becomes 5120.
        map.put("vdSize", videoSize / 1024);
        map.put("vdDesc", binding.etDescription.getText().toString());

        final Observer observer = new Observer<ApiResponse>() {

            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable throwable)
            {
                dismissLoadingDialog();
                DialogUtils.createMessageDialog(VideoUploadActivity.this, getString(R.string.failed_post_video_info), VideoUploadActivity.this).show();
            }

            @Override
            public void onNext(ApiResponse response)
            {
                handleResponse(response);
            }

            private void handleResponse(ApiResponse response)
            {
                LogUtil.log(logTag, response.toString());
                // Every branch dismisses the loading dialog opened in requestUploadAuth; only
                // success moves on, through a dialog whose button opens MineUploadActivity and
                // finishes this screen.
                if (response.isSuccess())
                {
                    dismissLoadingDialog();
                    DialogInterface.OnClickListener clickListener = new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // 跳转到上传列表页
                            startActivity(new Intent(VideoUploadActivity.this, MineUploadActivity.class));
                            finish();
                        }
                    };
                    DialogUtils.createMessageDialog(VideoUploadActivity.this, getString(R.string.upload_sucess), clickListener).show();
                }
                else if (response.getErrorCode().equals("002006"))
                {// 修改团队
                    dismissLoadingDialog();
                    DialogUtils.createMessageDialog(VideoUploadActivity.this, getString(R.string.failed_to_change_crops), VideoUploadActivity.this).show();
                }
                else
                {
                    dismissLoadingDialog();
                    DialogUtils.createMessageDialog(VideoUploadActivity.this, getString(R.string.failed_post_video_info), VideoUploadActivity.this).show();
                }
            }
        };

        // 延迟一秒再提交视频信息
        binding.bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                // Runs one second after the upload callback, on the UI thread through the view's
                // message queue.
                executeWithAutoRetry(uiHelper.postVideoInfo(map), observer);
            }
        }, 1000);
    }

    /**
     * 阿里云上传失败 弹出提示
     */
    @Override
    public void onUploadError(UploadFileInfo uploadFileInfo, String code, String message)
    {
        LogUtil.log(logTag, "线程id:" + Thread.currentThread().getId());
        // Posting to a view moves the dialog work onto the UI thread, because this method can run
        // on the uploader's thread or be called directly from onUploadSuccess.
        binding.bottomLayout.post(new Runnable() {
            @Override
            public void run()
            {
                dismissLoadingDialog();
                DialogUtils.createMessageDialog(VideoUploadActivity.this, getString(R.string.failed_ali), VideoUploadActivity.this).show();
            }
        });
    }

    /**
     * 返回键处理
     */
    @Override
    public void onBackPressed()
    {
        // Back first closes an open agreement popup and only finishes the activity when none is
        // showing.
        if (agreementPopup != null && agreementPopup.isShowing())
        {// 用户协议显示着
            agreementPopup.dismiss();
        }
        else
        {
            finish();
        }
    }

    private void hideKeyboard()
    {
        // Hiding is skipped when the base class reports the keyboard as already closed.
        if (isKeyboardVisible())
        {
            KeyboardUtils.hideSoftInput(binding.etDescription);
        }
    }
}
