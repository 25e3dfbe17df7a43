/*
 * Collects a picture, a category tag, a title and an agreement checkbox, then publishes them to
 * the server. On creation it sends three requests whose responses set the upload-state flag, fill
 * the category tags and replace the file-size limit. A picked or shot image is copied into the app
 * image directory, measured, checked against the size limit, optionally downsampled, and turned
 * into a thumbnail sized to the preview view before the preview is shown. Commit runs a chain of
 * calls: thumbnail upload, then full picture upload, then a submission carrying both returned
 * URLs, the image size, the category id and the title. The commit button's selected look follows
 * updateCommitState, and checkInput repeats those checks with dialogs.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.listener.KeyboardListener;
import com.jaldaren.kwei.beautiful_dalian.model.CateInfo;
import com.jaldaren.kwei.beautiful_dalian.model.ShowCase;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.StorageUtils;
import com.jaldaren.kwei.beautiful_dalian.net.UploadService;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.EventUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.CustomTagView.TagCheckListener;
import com.jaldaren.kwei.beautiful_dalian.widget.CustomTagView.TagItem;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.beautiful_dalian.widget.popup.EmptyPopup;
import com.jaldaren.kwei.common.lib.task.BackgroundTask;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.ui.activity.CameraActivity;
import com.jaldaren.kwei.ui.helper.FilePathUtils;
import com.jaldaren.kwei.ui.view.popup.UploadPopup;
import com.jaldaren.kwei.video.image.ImageLoader;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.PublishFormBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.Observer;

/**
 * Also serves as a no-op dialog click listener for the error dialogs, as the text watcher on the
 * title field and as its own keyboard visibility listener.
 */
public class VideoUploadActivity extends BaseDataBindActivity<PublishFormBinding> implements DialogInterface.OnClickListener, TextWatcher, KeyboardListener {

    private UploadPopup photoChooserDialog;
    private EmptyPopup tipDialog;

    /**
     * Cleared and refilled on each successful category response, so repeated responses never stack
     * duplicates.
     */
    private ArrayList<CateInfo> cateList = new ArrayList<>();
    /**
     * Stays 0 until a tag is checked; checkInput and updateCommitState both treat any value at or
     * below 0 as no category chosen.
     */
    private int cateId;

    /**
     * Set before the camera or picker is launched, then replaced by the copied file and, after
     * downsampling, by the re-encoded file, so it always names the newest local copy.
     */
    private String picturePath;
    private String thumbnailUrl;//缩放图
    private String pictureUrl;
    /**
     * Both dimensions come from a bounds-only decode of the copied file, or from the decoded
     * bitmap when downsampling ran, and are sent with the submission.
     */
    private int imageHeight;
    private int imageWidth;

    /**
     * Filled by loadUploadState; when true the commit starts the upload at once, otherwise a
     * confirmation dialog comes first.
     */
    private boolean uploaded;
    /**
     * Byte limit, 10 * 1024 * 1024 = 10485760 by default; a positive server value in MiB replaces
     * it.
     */
    public long maxFileSize = 10 * 1024 * 1024;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_ac_upload_production;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three requests are started around view setup, and each one only writes fields or the
        // tag view when its response arrives.
        loadUploadState();
        initViews2();
        loadCateList();
        loadMaxFileSize();
        initData();
    }

    private void loadMaxFileSize() {
        Observer observer = new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                // Each response object is cast to ApiResponse, so the request must emit that type.
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                if (response.isSuccess() && response.getResult() != null) {
                    try {
                        Integer imgMaxSize = JsonUtil.fromJson(response.getResult(), Integer.class);
                        LogUtil.logDebug(tag, "服务器返回的图片最大size:" + imgMaxSize + "");
                        // A server value of 5 gives 5 * 1024 * 1024 = 5242880 bytes; zero or
                        // negative values keep the current limit, and a null result throws on
                        // unboxing, which the catch logs.
                        if (imgMaxSize > 0) {
                            maxFileSize = imgMaxSize * 1024 * 1024;
                        }
                    } catch (Exception e) {
                        LogUtil.logError(tag, e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        };
        // Errors are ignored, so a failed request leaves the default limit in place.
        executeTaskWithRetry(client.getMaxImageSize(), observer);
    }


    private void loadUploadState() {
        Observer observer = new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                if (response.isSuccess() && response.getResult() != null) {
                    try {
                        // Any non-null parsed record marks the page as already uploaded; a null
                        // record, a parse failure or an unsuccessful response all set the flag to
                        // false.
                        ShowCase showCase = JsonUtil.fromJson(response.getResult(), ShowCase.class);
                        if (showCase != null) {
                            LogUtil.logDebug(tag, "");
                            uploaded = true;
                        } else {
                            LogUtil.logDebug(tag, "");
                            uploaded = false;
                        }
                    } catch (Exception e) {
                        LogUtil.logDebug(tag, "");
                        uploaded = false;
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.logDebug(tag, "");
                    uploaded = false;
                }
            }
        };
        // A failed request never touches the flag, which then keeps its default false.
        executeTaskWithRetry(client.getUploadState(), observer);
    }


    @Override
    protected KeyboardListener getKeyboardCallback() {
        return this;
    }


    /**
     * Walks the whole view tree recursively; every non-EditText view, containers included, gets a
     * listener that runs refreshTitleState and returns false so the touch still reaches the view's
     * normal handling.
     */
    private void bindTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    refreshTitleState();
                    return false;
                }
            });
        }
        // If a layout container, iterate over children
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                bindTouchListeners(innerView);
            }
        }
    }


    private void loadCateList() {
        Observer observer = new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                if (response.isSuccess() && response.getResult() != null) {
                    try {
                        // If parsing throws after this clear, the list stays empty and the tag
                        // view keeps its previous items.
                        cateList.clear();
                        cateList.addAll(JsonUtil.toList(response.getResult(), CateInfo.class));
                        if (cateList != null && cateList.size() >= 0) {
                            ArrayList<TagItem> optionList = new ArrayList<>();
                            for (CateInfo info : cateList) {
                                // Null entries and ids at or below 0 are skipped, because cateId
                                // treats those values as no choice.
                                if (info != null && info.getCateId() > 0) {
                                    TagItem item = new TagItem();
                                    item.setId(info.getCateId());
                                    item.setName(info.getCateName());
                                    optionList.add(item);
                                }
                            }
                            // Tags are shown in server order, filtered by the rule above.
                            binding.typeTags.setTagList(optionList);
                        }
                    } catch (JSONException e) {
                        LogUtil.logError(tag, e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        };
        executeTaskWithRetry(client.getCateList(), observer);
    }


    private void initViews2() {
        bindTouchListeners(binding.container);
        binding.setClick(this);
        binding.hintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Starts hidden; the visibility of moreIcon is later used as the "picture chosen" test.
        setPreviewVisible(false);
        binding.videoDescription.addTextChangedListener(this);
        TagCheckListener tagCheckListener = new TagCheckListener() {
            @Override
            public void onTagChecked(ArrayList<TagItem> items) {
                // Only the first checked item is used as the category.
                cateId = items.get(0).getId();
                EventUtil.reportEventWithLabel("", items.get(0).getName());
            }
        };
        binding.typeTags.setmOnCheckChangedListener(tagCheckListener);
        // The agreement box starts checked, so only category, picture and title remain for the
        // commit state.
        binding.saveButton.setSelected(true);
        updateCommitState();
    }

    public void takePhoto() {
        // The target path is stored before launching the camera, because the result for request
        // 105 carries no data and loadPickedImage(null) reads picturePath instead.
        File file = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis()) + ".jpg");
        picturePath = file.getAbsolutePath();
        CameraActivity.start(this, file, 500, false, 105);

    }

    public void openImagePicker() {
        // This extension-less path stays in picturePath only until a successful pick replaces it
        // with the copied file.
        picturePath = FileUtil.getOtherFile(String.valueOf(System.currentTimeMillis())).getAbsolutePath();
        try {
            Intent requestIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
            requestIntent.setType("image/*");
            startActivityForResult(requestIntent, 103);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                // Used only when no app handles ACTION_GET_CONTENT; both launches use request code
                // 103, which onActivityResult maps to the gallery branch.
                Intent requestIntent = new Intent(Intent.ACTION_PICK, null);
                requestIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(requestIntent, 103);
            } catch (Exception e1) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onClick(View view) {

        // Receives clicks from the data-bound layout through binding.setClick(this) and dispatches
        // on the view id.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.btn_commit:
                // Network is checked here before any input check, and checkInput checks it again
                // with its own message.
                if (!NetworkUtils.isConnected(this)) {
                    ThrottledToastUtil.showLongToast(context, R.string.network_error);
                    return;
                }
                if (isKeyboardVisible()) {
                    showKeyboard(binding.videoDescription);
                }
                // With uploaded false the user must confirm in a dialog before the upload chain
                // starts; with true it starts straight away.
                if (checkInput()) {
                    if (uploaded) {
                        uploadThumbnail();
                    } else {
                        confirmLeave();
                    }
                }
                break;
            case R.id.iv_choose_video:
                // A new popup is built on each tap, and either choice dismisses it after starting
                // the camera or picker.
                photoChooserDialog = new UploadPopup(this);
                photoChooserDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_0:
                                takePhoto();
                                break;
                            case R.id.btn_1:
                                openImagePicker();
                                break;
                            default:
                                break;
                        }
                        photoChooserDialog.dismiss();
                    }
                });
                photoChooserDialog.showAtBottom(findViewById(R.id.root));
                break;
            case R.id.btn_accept:
                // Toggles the agreement and refreshes the commit look at once.
                binding.saveButton.setSelected(!binding.saveButton.isSelected());
                updateCommitState();
                break;
            case R.id.iv_delete:
                clearPicture();
                break;
            case R.id.tv_show_user_agreement:
                refreshTitleState();
                // Kept in a field so both its own callback and onBackPressed can dismiss it.
                agreementDialog = DialogHelper.showHtmlDialog(this, "http://agreement.example/references/activity_rules.html", new EmptyPopup.ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        if (agreementDialog != null && agreementDialog.isShowing()) {
                            agreementDialog.dismiss();
                        }
                    }
                });
                agreementDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * Hiding the preview is what makes checkInput and updateCommitState treat the picture as
     * missing until a new one is loaded.
     */
    private void clearPicture() {
        picturePath = null;
        setPreviewVisible(false);
        updateCommitState();
    }

    /**
     * The dialog reports the pressed button as a view id in the int argument: left does nothing,
     * right starts the upload chain.
     */
    private void confirmLeave() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                switch (i) {
                    case com.obnotix.yp.R.id.left:
                        break;
                    case com.obnotix.yp.R.id.right:
                        uploadThumbnail();
                        break;
                }
            }
        };
        Dialog dialog = DialogHelper.showBaseDialog(this, null, getString(R.string.finish_tips), getString(R.string.no), getString(R.string.continune), true, listener);
        dialog.show();
    }

    /**
     * Second step of the chain: the loading dialog opened for the thumbnail stays up, and a
     * successful result string is kept as the picture URL before submitVideo runs.
     */
    private void uploadPicture() {
        LogUtil.logError(tag, "" + picturePath);
        Observer uploadPictureObserver = new Observer() {
            @Override
            public void onCompleted() {
                LogUtil.logError(tag, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                showUploadError(null);
                LogUtil.logError(tag, "onError:" + e);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                LogUtil.logError(tag, "onNext:" + response);
                if (response.isSuccess()) {
                    pictureUrl = response.getResult().getAsString();
                    LogUtil.logError(tag, "mUrlPicture:" + pictureUrl);
                    submitVideo();
                } else {
                    showUploadError(response);
                }
            }
        };
        showLoadingDialog("");
        // The upload goes through the UploadService singleton built from the application context,
        // with the same retry wrapper as the other requests.
        executeTaskWithRetry(UploadService.getInstance(getApplication()).uploadFile(picturePath), uploadPictureObserver);
    }


    /**
     * First step of the chain: uploads the thumbnail that compressImage wrote, stores the returned
     * URL and then calls uploadPicture, so submitVideo only runs after both URLs exist.
     */
    private void uploadThumbnail() {
        LogUtil.logError(tag, "" + thumbnailPath);
        final Observer uploadThumbObserver = new Observer() {
            @Override
            public void onCompleted() {
                LogUtil.logError(tag, "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(tag, "onError:" + e);
                showUploadError(null);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                LogUtil.logError(tag, "onNext:" + response);
                if (response.isSuccess()) {
                    thumbnailUrl = response.getResult().getAsString();
                    LogUtil.logError(tag, "mUrlThumbnail:" + thumbnailUrl);
                    uploadPicture();
                } else {
                    showUploadError(response);
                }
            }
        };
        showLoadingDialog("");
        executeTaskWithRetry(UploadService.getInstance(getApplication()).uploadFile(thumbnailPath), uploadThumbObserver);
    }

    private Dialog agreementDialog;

    /**
     * Closes the loading dialog first; whether or not a response is passed, the same failure
     * message is shown, with this activity's no-op listener.
     */
    private void showUploadError(ApiResponse response) {
        hideLoading();
        if (response == null) {
            DialogHelper.showEmptyDialog(this, getString(R.string.choose_picture_upload_failed), this).show();
        } else {
            DialogHelper.showEmptyDialog(this, getString(R.string.choose_picture_upload_failed), this).show();
        }
    }

    private Dialog successDialog;

    /**
     * Last step of the chain: sends both URLs, the image size, the category and the title as they
     * stand when this runs.
     */
    private void submitVideo() {
        EventUtil.reportEvent("");
        Map<String, Object> map = new HashMap<>();
        map.put("imgUrl", pictureUrl);
        map.put("imgThumUrl", thumbnailUrl);
        map.put("imgHeight", imageHeight);
        map.put("imgWidth", imageWidth);
        map.put("cateId", cateId);
        map.put("imgTitle", binding.videoDescription.getText().toString());

        Observer uploadObserver = new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showUploadError(null);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                // Loading ends here on a response; errors close it through showUploadError.
                dismissLoadingDialog();
                LogUtil.logError(tag, response.toString());
                if (response.isSuccess()) {
                    //更新数据上传状态
                    uploaded = true;
                    try {
                        successDialog = DialogHelper.showUploadSuccessDialog(VideoUploadActivity.this);
                        successDialog.show();
                        // Posting through a view runs the closing code on the UI thread; the
                        // success dialog stays 1500 ms, then the dialog and the activity both
                        // close.
                        binding.cancelButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                successDialog.dismiss();
                                finish();
                            }
                        }, 1500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showUploadError(response);
                }
            }
        };
        executeTaskWithRetry(client.uploadProduction(map), uploadObserver);
    }

    /**
     * Stops at the first failing check and shows its message: network, then category, then
     * picture, then title, then agreement; the last four match updateCommitState.
     */
    private boolean checkInput() {
        if (!NetworkUtils.isConnected(this)) {
            ThrottledToastUtil.showLongToast(context, R.string.common_net_error);
            return false;
        }
        if (cateId <= 0) {
            DialogHelper.showEmptyDialog(this, getString(R.string.choose_picture_cate), this).show();
            return false;
        }
        // A visible moreIcon is the only sign that a picture and thumbnail are ready.
        if (binding.moreIcon.getVisibility() != View.VISIBLE) {
            DialogHelper.showEmptyDialog(this, getString(R.string.choose_picture_), this).show();
            return false;
        }
        if (TextUtils.isEmpty(binding.videoDescription.getText())) {
            DialogHelper.showEmptyDialog(this, getString(R.string.choose_picture_title), this).show();
            return false;
        }
        if (!binding.saveButton.isSelected()) {
            DialogHelper.showEmptyDialog(this, getString(R.string.error_agreement), this).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so picturePath keeps the path set just before
        // launch.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 103:
                // The gallery returns a content Uri; the camera result takes the other branch and
                // reads picturePath.
                Uri uri = data.getData();
                loadPickedImage(uri);
                break;
            case 105:
                loadPickedImage(null);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog, does the copy and measurement in compute, and passes the resulting
     * path or null to handleResult, which closes the dialog and either reports failure or moves on
     * to checkImageSize.
     */
    void loadPickedImage(final Uri uri) {
        BackgroundTask<String> task = new BackgroundTask<String>() {
            @Override
            protected String compute() {

                if (uri != null) {
                    // The Uri is resolved to a file path so the file can be copied like a camera
                    // shot.
                    String filePath = FilePathUtils.resolvePath(VideoUploadActivity.this, uri);
                    String destPath;
                    try {
                        LogUtil.logDebug(tag, "" + filePath);
                        // This try only guards the size log, so a path that cannot be read still
                        // falls through to the copy.
                        LogUtil.logDebug(tag, "相册返回,原图大小:" + new File(filePath).length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each copy gets a fresh timestamped name in the image directory; picturePath
                    // moves to it only when the copy exists, otherwise the old path is kept.
                    destPath = StorageUtils.getImageDir() + System.currentTimeMillis() + ".jpg";
                    FileUtil.copyFile(new File(filePath), new File(destPath));
                    if (new File(destPath).exists()) {
                        picturePath = destPath;
                        LogUtil.logDebug(tag, "" + picturePath);
                    }

                } else {
                    LogUtil.logDebug(tag, "" + picturePath);
                    LogUtil.logDebug(tag, "拍照返回,原图大小:" + new File(picturePath).length());
                    String destPath = StorageUtils.getImageDir() + System.currentTimeMillis() + ".jpg";
                    FileUtil.copyFile(new File(picturePath), new File(destPath));
                    if (new File(destPath).exists()) {
                        picturePath = destPath;
                        LogUtil.logDebug(tag, "" + picturePath);
                    }
                }
                try {
                    Thread.sleep(300);
                    LogUtil.logDebug(tag, "");

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A missing file sets picturePath to null and returns null, which handleResult
                // treats as failure.
                if (!new File(picturePath).exists()) {
                    return picturePath = null;
                } else {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // inJustDecodeBounds fills only outWidth and outHeight without allocating
                    // pixels, so a large image can be measured cheaply.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(picturePath, opt);
                    LogUtil.logError(tag, "Bitmap Height == " + opt.outHeight);
                    LogUtil.logError(tag, "Bitmap Height == " + opt.outWidth);
                    imageHeight = opt.outHeight;
                    imageWidth = opt.outWidth;
                    LogUtil.logDebug(tag, "" + imageHeight + "" + imageWidth);
                    LogUtil.logDebug(tag, "" + picturePath);
                    return picturePath;
                }
            }

            @Override
            protected void onPostExecute(final String fileName) {
                handleResult(fileName);
            }

            protected void handleResult(final String fileName) {
                dismissLoadingDialog();
                LogUtil.logDebug(tag, "");
                if (TextUtils.isEmpty(fileName)) {
                    LogUtil.logDebug(tag, "选取图片,出异常了:mPictureLocalPath=" + picturePath);
                    ThrottledToastUtil.showLongToast(context, getString(R.string.choose_picture_failed));
                } else {
                    // Only a non-empty path reaches the size check; failure just shows a toast.
                    checkImageSize();
                }
            }


        };
        showLoadingDialog(null);
        task.execute();
    }

    /**
     * Compares the file length with maxFileSize: a 12 MiB file under the default 10 MiB limit
     * opens a dialog where cancel or close clears the picture and continue downsamples, while a
     * smaller file goes straight to thumbnail creation without downsampling.
     */
    private void checkImageSize() {
        try {
            File file = new File(picturePath);
            boolean exist = file.exists();
            long fileSize = file.length();
            LogUtil.logDebug(tag, "file:" + file.getAbsolutePath());
            LogUtil.logDebug(tag, "exist:" + exist + "" + fileSize);
            if (fileSize > maxFileSize) {
                DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case com.obnotix.yp.R.id.left:
                                dismissLoadingDialog();
                                clearPicture();
                                break;
                            case com.obnotix.yp.R.id.right:
                                showLoadingDialog(null);
                                compressImage(true);
                                break;
                            case R.id.close_btn:
                                dismissLoadingDialog();
                                clearPicture();
                                break;
                        }
                    }
                };
                // The dialog buttons reach btnListener as view ids, including the close button.
                Dialog dialog = DialogHelper.showBaseDialog(this, null, getString(R.string.bd_size_limit), getString(R.string.cancel), getString(R.string.continune), true, btnListener);
                dialog.show();
            } else {
                showLoadingDialog(null);
                compressImage(false);
            }
        } catch (Exception e) {
            // Any exception in the check closes the loading dialog and shows the pick-failed
            // toast.
            dismissLoadingDialog();
            ThrottledToastUtil.showLongToast(context, getString(R.string.choose_picture_failed));
            e.printStackTrace();
        }

    }

    /**
     * Runs on a new worker thread; when compress is true the image is first downsampled and
     * re-encoded, and in both cases a thumbnail is built and handed to the UI thread.
     */
    private void compressImage(final boolean compress) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                LogUtil.logDebug(tag, "是否需要压缩:" + compress);
                try {
                    if (compress) {
                        //可用内存
                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        am.getMemoryInfo(memoryInfo);
                        // Free memory in MiB is only logged and does not affect the sample size.
                        double size = memoryInfo.availMem / 1048576L;
                        LogUtil.logDebug(tag, "" + size);
                        //屏幕像素
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(picturePath, options);
                        int bitmap_height = options.outHeight;
                        int bitmap_width = options.outWidth;
                        DisplayMetrics metric = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metric);
                        int mWidth = metric.widthPixels;
                        int mHeight = metric.heightPixels;
                        float mDensity = metric.density;
                        float mDensityDpi = metric.densityDpi;
                        LogUtil.logDebug(tag, "mWidth:" + mWidth + ",mHeight:" + mHeight + ",dpi:" + mDensityDpi + ",density:" + mDensity);
                        //按屏幕dpi选取目标大小,估算采样率 bitmap_height * bitmap_width * 4
                        int max_batch_size = mDensityDpi > 320 ? 1024 * 1024 * 20 : 1024 * 1024 * 10;
                        int estimate_size = bitmap_height * bitmap_width * 4;
                        // A 4000x3000 image gives 48000000 bytes; on a high-dpi screen 48000000 /
                        // 20971520 = 2 and sqrt(2) truncates to 1, so full size, while on other
                        // screens 48000000 / 10485760 = 4, sqrt gives 2, and about 2000x1500 is
                        // decoded; Android decodes values of 1 or less at full size.
                        int inSampleSize = (int) Math.sqrt(estimate_size / max_batch_size);
                        LogUtil.logDebug(tag, "inSampleSize:" + inSampleSize);
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = inSampleSize;
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
                        LogUtil.logDebug(tag, "bitmap,size: " + bitmap.getByteCount() + " width: " + bitmap.getWidth() + " heigth:" + bitmap.getHeight());
                        imageHeight = bitmap.getHeight();
                        imageWidth = bitmap.getWidth();
                        LogUtil.logDebug(tag, "" + imageHeight + "" + imageWidth);
                        // The decoded bitmap is re-encoded at quality 100, and picturePath and the
                        // stored size now describe this new file.
                        picturePath = BitmapUtil.saveBitmapAsJpeg(bitmap, 100);
                        LogUtil.logDebug(tag, "" + picturePath);
                        LogUtil.logDebug(tag, "压缩后,写入sd卡,file size:" + new File(picturePath).length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The thumbnail width is the preview view's width and its height keeps the image
                // ratio: 2000x1500 into a 600 px wide view gives 0.75 * 600 = 450.
                final int desW = binding.shareIcon.getWidth();
                float ratio = 1f * imageHeight / imageWidth;
                final int desH = (int) (ratio * desW);
                LogUtil.logDebug(tag, "" + imageHeight + "" + imageWidth + "" + desH + "" + desW);
                Bitmap compressBitmap = BitmapUtil.createThumbnail(picturePath, desW, desH);
                LogUtil.logDebug(tag, "" + compressBitmap);
                final String thumbPath = BitmapUtil.saveBitmapAsJpeg(compressBitmap, 100);
                LogUtil.logDebug(tag, "" + thumbPath);
                // A null path becomes an empty name so the File is still built; exist and size are
                // only logged.
                File file = new File(thumbPath == null ? "" : thumbPath);
                boolean exist = file.exists();
                long fileSize = file.length();
                LogUtil.logDebug(tag, "" + exist + ", size" + fileSize);
                // View changes are posted to the UI thread; thumbnailPath is set and the preview
                // shown only when a thumbnail file path came back.
                binding.cancelButton.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(thumbPath)) {
                            dismissLoadingDialog();
                            thumbnailPath = thumbPath;
                            setPreviewVisible(true);
                            updateCommitState();
                            // Clearing first drops any earlier load on the view before the new
                            // thumbnail is shown.
                            ImageLoader.with(context).clear(binding.shareIcon);
                            ImageLoader.with(context)
                                    .load(thumbPath)
                                    .centerCrop()
                                    .placeholder(R.drawable.shape_rect_black)
                                    .into(binding.shareIcon);
                        } else {
                            dismissLoadingDialog();
                            ThrottledToastUtil.showLongToast(context, getString(R.string.choose_picture_failed));
                        }
                    }
                });
            }
        };
        thread.start();
    }


    /**
     * Written only by compressImage's posted runnable and read by uploadThumbnail as the first
     * file to send.
     */
    private String thumbnailPath;

    /**
     * No-op handler given to the message dialogs, so closing them does nothing more.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }


    /**
     * INVISIBLE keeps the preview's layout space, and moreIcon's state doubles as the
     * picture-present flag.
     */
    private void setPreviewVisible(boolean visible) {
        binding.shareIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        binding.moreIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The commit button looks selected only when a category is set, a picture is shown, the title
     * is not empty and the agreement is checked; it is recomputed after title edits, agreement
     * toggles and picture changes.
     */
    private void updateCommitState() {
        binding.cancelButton.setSelected(cateId > 0
                && binding.moreIcon.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(binding.videoDescription.getText())
                && binding.saveButton.isSelected());
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isShown) {
        // Hides the top bar while the keyboard is up and shows it again when the keyboard closes.
        if (isShown) {
            binding.topLayout.setVisibility(View.GONE);
        } else {
            binding.topLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every title edit recomputes the commit look, so clearing the text unselects it at once.
        updateCommitState();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open tip dialog first, then an open agreement dialog, and only then
        // leaves the screen.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        } else if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        } else {
            finish();
        }
    }

    private void refreshTitleState() {
        // Passes the title field to the base class keyboard helper only while the keyboard is
        // visible; it is called on touches anywhere outside text fields and when the agreement
        // link is opened.
        if (isKeyboardVisible()) {
            showKeyboard(binding.videoDescription);
        }
    }
}
