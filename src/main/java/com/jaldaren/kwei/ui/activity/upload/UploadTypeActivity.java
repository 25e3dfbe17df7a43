/*
 * Shows a taken photo and lets the user pick an event category for it before continuing. The photo
 * file and a newbie flag arrive as intent extras. The photo is drawn as a square sized to the
 * screen width, with a white background placed just below it. Each category button starts
 * UploadPhotoActivity with the file, the button's tag as the type, and the newbie flag. The newbie
 * guide mask follows isFromNewbie on every resume, and the task delete dialog can turn that flag
 * off.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.callback.ObjectCallback;
import com.jaldaren.kwei.common.lib.volley.toolbox.NetworkImageView;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class UploadTypeActivity extends BaseActivity {

    /**
     * May be null when the extra is missing; it is then forwarded as null to UploadPhotoActivity.
     */
    private File photoFile;
    /**
     * Read from the intent, and set to false only when the user confirms leaving the newbie guide.
     */
    private boolean isFromNewbie;

    @BindView(R.id.photo)
    NetworkImageView mIvPhoto;
    @BindView(R.id.bg_white)
    ImageView bg_white;

    @OnClick({R.id.type_sdlj, R.id.type_ssph, R.id.type_sgrm, R.id.type_tfsj, R.id.type_ljwr, R.id.type_hjph,
            R.id.type_qtaj, R.id.task_use})
    public void onTypeClick(View view) {
        // An analytics event is logged on every category click, before the next screen starts.
        MobclickAgent.onEvent(context, "common_category_03");
        // The type is the clicked view's tag as a string; a view with no tag sends the string
        // "null", not a null extra.
        Intent intent = new Intent(context, UploadPhotoActivity.class)
                .putExtra("extra_upload_photo_file", photoFile)
                .putExtra("extra_upload_photo_type", String.valueOf(view.getTag())); // 事件类型
        intent.putExtra("extra_is_from_newbie", isFromNewbie);
        // This screen stays open, so backing out of UploadPhotoActivity returns here to pick
        // another category.
        startIntent(intent);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initParams() {
        // A null file skips decoding in initViews, but the layout sizing below still runs.
        photoFile = (File) getIntent().getSerializableExtra("extra_take_photo_file");
        isFromNewbie = getIntent().getBooleanExtra("extra_is_from_newbie", false);
        initContentView();
    }

    protected void initContentView() {
        setContentView(R.layout.ac_take_photo);
    }

    @Override
    protected void initViews() {
        setTitleOnly("大众上传");
        if (photoFile != null) {
            Bitmap bitmap = BitmapUtils.decodeSampled(photoFile.getAbsolutePath(), ScreenUtil.getScreenWidth(this));
            mIvPhoto.setLocalImageBitmap(bitmap);
        }
        // Despite its name, this holds the screen width. It is used both as the photo height and
        // as bg_white's top margin, so on a 1080-pixel-wide screen the photo is 1080 by 1080 and
        // the white background starts 1080 pixels down.
        int status_height = ScreenUtil.getScreenWidth(this);
        RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) bg_white.getLayoutParams();
        parm.setMargins(0, status_height, 0, 0);
        bg_white.setLayoutParams(parm);

        ViewGroup.LayoutParams photoParams = mIvPhoto.getLayoutParams();
        photoParams.height = status_height;
        mIvPhoto.setLayoutParams(photoParams);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mask is reapplied from the flag on every resume, so a confirmed exit from the guide
        // keeps it hidden after returning from later screens.
        setDiscoverMaskVisible(isFromNewbie);
    }

    @OnClick(R.id.task_delete)
    void onTaskDelete() {
        // The dialog callback runs for both buttons. Only "确定" (R.id.left) clears isFromNewbie, so
        // the next onResume keeps the mask hidden.
        showConfirmDialog("确定退出新手引导？", "有现金奖励在等着你哦！", "确定", "取消", new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                if (Integer.valueOf(R.id.left).equals(o)) {
                    isFromNewbie = false;
                }
                toggleDiscoverMask();
            }
        });
    }

    @Override
    protected void initOthers() {
    }
}
