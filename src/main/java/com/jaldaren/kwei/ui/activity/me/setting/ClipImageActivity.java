/*
 * Lets the user crop an image and returns the result. A caller launches it through start with a
 * file path. The activity reads that path from the intent, decodes the image in a BackgroundTask,
 * rotates it if the EXIF orientation is non-zero, and shows it in the clip layout. On OK, the
 * visible region is cut out, the crop and the same path go to BitmapUtils.saveCompressed, and the
 * path is handed back with RESULT_OK. Cancel closes without a result.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaren.kwei.common.lib.task.BackgroundTask;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.ui.view.clip.ClipImageLayout;
import com.obnotix.yp.R;

/**
 * 裁剪图片界面
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    ClipImageLayout clipLayout;
    String imagePath;

    /**
     * An empty or null path stops here with a toast and starts no activity, so onActivityResult is
     * never called for that request.
     */
    public static void start(Activity context, String path, int requestCode) {
        if (TextUtils.isEmpty(path)) {
            ThrottledToastUtil.showToast(context, "无法读取文件路径, 程序可能之前被系统释放. 请稍后重试.");
            return;
        }
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.putExtra("extra_image_path", path);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.crop_image_layout);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        clipLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        ViewGroup.LayoutParams params = clipLayout.getLayoutParams();
        // The clip area's height is set equal to the screen width.
        params.height = ScreenUtil.getScreenWidth(context);
        clipLayout.setLayoutParams(params);
        // The path has to be read before loadImage, because its task reads imagePath.
        imagePath = getIntent().getStringExtra("extra_image_path");
        loadImage();
    }

    @Override
    protected void initData() {
        findViewById(R.id.okBtn).setOnClickListener(this);
        findViewById(R.id.cancleBtn).setOnClickListener(this);
    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancleBtn:
                finish();
                break;

            case R.id.okBtn:
                saveAvatar(imagePath);
                break;
        }
    }


    void loadImage() {
        BackgroundTask<Bitmap> task = new BackgroundTask<Bitmap>() {
            @Override
            protected Bitmap compute() {
                return loadBitmap();
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                showBitmap(result);
            }

            protected Bitmap loadBitmap() {
                int rotation = BitmapUtils.readExifOrientation(imagePath);
                Bitmap source = BitmapUtils.decodeSampled(imagePath, 1000);
                // Rotation is applied only when decoding succeeded and the EXIF value is non-zero.
                // Otherwise the decoded bitmap, or null, passes through unchanged.
                return source != null && rotation != 0 ? BitmapUtils.rotateBitmap(rotation, source) : source;
            }

            protected void showBitmap(Bitmap bitmap) {
                dismissLoadingDialog();
                // A null bitmap closes the activity without setting a result, so the caller gets
                // the default RESULT_CANCELED.
                if (bitmap != null) {
                    clipLayout.setImageBitmap(bitmap);
                } else {
                    finish();
                }
            }
        };
        // The dialog opened here is closed in showBitmap, once the task delivers its result.
        showLoadingDialog(null);
        task.execute();
    }

    private void saveAvatar(final String imagePath) {
        BackgroundTask<Bitmap> task = new BackgroundTask<Bitmap>() {
            @Override
            protected Bitmap compute() {
                return cropAndSave();
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                onSaved(result);
            }

            protected Bitmap cropAndSave() {
                Bitmap bitmap = clipLayout.clip();
                // The path passed to saveCompressed is the same string returned as
                // extra_my_avatar_path, so the caller gets back the path it supplied.
                BitmapUtils.saveCompressed(bitmap, imagePath, 200);
                return bitmap;
            }

            protected void onSaved(Bitmap bitmap) {
                dismissLoadingDialog();
                setResult(RESULT_OK, new Intent().putExtra("extra_my_avatar_path", imagePath));
                finish();
            }
        };
        showLoadingDialog(null);
        task.execute();
    }
}
