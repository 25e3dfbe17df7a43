/*
 * Shows a single large image that can be zoomed, using a smaller thumbnail as a placeholder while
 * the full file downloads. onCreate sizes the placeholder ImageView from the screen width and the
 * image's aspect ratio, loads the thumbnail, then starts a background thread that uses Glide to
 * download the full image into a file. When the download finishes, it posts to the main thread.
 * resetBigImageView then picks a minimum scale and a start point from the view size and image
 * size, and loads the file into the SubsamplingScaleImageView. A configuration change runs that
 * same reset again, so the scale is recomputed for the new view size.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.res.Configuration;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ImageViewerBinding;

import java.io.File;

/**
 * 大图页面
 */

public class BigImageViewerActivity extends BaseDataBindActivity<ImageViewerBinding> {

    /**
     * Pixel size of the full image, taken from the intent; it drives both the placeholder height
     * and the zoom calculation.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    private String thumbUrl;
    private String imageUrl;
    private SubsamplingScaleImageView imageView;
    /**
     * Set by the download thread only when Glide returns an existing file, and read on the main
     * thread by resetBigImageView; while it is null, the reset shows nothing.
     */
    private File imageFile;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_big_imageview;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("ImageViewerActivity", "onConfigurationChanged(Configuration newConfig):" + newConfig);
        Log.i("ImageViewerActivity", "delay 200毫秒,然后重置大图");
        // The 200 ms delay gives the view time to lay out at its new size, so that getWidth and
        // getHeight in resetBigImageView return the new size.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetBigImageView();
            }
        }, 200L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        thumbUrl = getIntent().getStringExtra("INTENT_KEY_THUM_URL");
        imageUrl = getIntent().getStringExtra("INTENT_KEY_IAMGE_URL");
        // 11264 and 3648 are the defaults used when the caller passes no size.
        bitmapWidth = getIntent().getIntExtra("INTENT_KEY_WIDTH", 11264);
        bitmapHeight = getIntent().getIntExtra("INTENT_KEY_HEIGHT", 3648);

        //计算出高度
        ImageView iv_image = (ImageView) findViewById(R.id.iv_image);
        ViewGroup.LayoutParams params = iv_image.getLayoutParams();
        // Height is screen width scaled by the image's height-to-width ratio; with a
        // 1080-pixel-wide screen and the default 11264×3648, that is 1080*3648/11264 ≈ 349.8,
        // truncated to 349.
        params.height = (int) ((1.0f * ScreenUtil.getWidthPixels(getContext()) * bitmapHeight / bitmapWidth));
        LogUtil.logDebug("ImageViewerActivity", "接受到的高度:" + params.height);
        iv_image.setLayoutParams(params);
        BitmapUtil.loadImageWithCache(this, thumbUrl, iv_image, R.drawable.shape_image_load_error_rect,
                R.drawable.shape_image_load_error_rect);

        Log.i("ImageViewerActivity", "onCreate,线程id:" + Thread.currentThread().getId());
        // Must run after setContentView in the base class, because it looks up the zoom view and
        // starts the download.
        initBigImageView();
    }

    @NonNull
    private SubsamplingScaleImageView initBigImageView() {

        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
        // With the custom scale type, the value passed to setMinScale in resetBigImageView is used
        // as the zoom-out limit.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);//适应(取最短的minScale来自适应).

        showLoadingDialog("");
        new Thread() {

            public void run() {
                try {
                    Log.e("ImageViewerActivity", "Glide下载大图,线程id:" + Thread.currentThread().getId());
                    // get() blocks until the download finishes, which is why this runs on its own
                    // thread rather than the main thread.
                    File mFile = Glide.with(BigImageViewerActivity.this)
                            .load(imageUrl)
                            .downloadOnly(bitmapWidth, bitmapHeight)
                            .get();
                    if (mFile != null && mFile.exists()) {
                        imageFile = mFile;
                    }
                    // UI work must happen on the main looper; the reset also closes the loading
                    // dialog opened before the thread started.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            resetBigImageView();
                        }
                    });
                } catch (Exception e) {
                    Log.e("ImageViewerActivity", "下载Exception e:" + e.getMessage());
                    // On failure the dialog is closed and a toast is shown; imageFile stays unset,
                    // so nothing is loaded into the zoom view.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            Toast.makeText(BigImageViewerActivity.this, "下载图片失败!", Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }.start();

        // Tapping the image closes the screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return imageView;
    }

    /**
     * Runs on the main thread, both after the download and after a configuration change; each call
     * reloads the file into the view with a new start state.
     */
    private void resetBigImageView() {

        Log.e("ImageViewerActivity", "resetBigImageView(),线程id:" + Thread.currentThread().getId());
        dismissLoadingDialog();
        if (imageFile != null && imageFile.exists()) {
            LogUtil.logDebug("ImageViewerActivity", "mFile.exists():" + imageFile.exists());
            LogUtil.logDebug("ImageViewerActivity", "mFile.length():" + imageFile.length());
            PointF pointF;
            float minScale = 0.0f;

            pointF = new PointF(0, 0);

            int vWidth = imageView.getWidth();//当前可视宽度
            int vHeight = imageView.getHeight();//当前可视高度


            LogUtil.logDebug("ImageViewerActivity", "vWidth:" + vWidth);
            LogUtil.logDebug("ImageViewerActivity", "vHeight:" + vHeight);
            LogUtil.logDebug("ImageViewerActivity", "mBitmapWidth:" + bitmapWidth);
            LogUtil.logDebug("ImageViewerActivity", "mBitmapHeight:" + bitmapHeight);
            // When both the view and the image are landscape, the image is fitted to the view
            // height and centred horizontally. For example, a 1920×1080 view and an 11264×3648
            // image give minScale 1080/3648 ≈ 0.296 and a start x of (11264−1920)/2 = 4672. In
            // every other case the image is fitted to the view width and starts at the top-left
            // corner, for example 1080/11264 ≈ 0.096 for a 1080-wide portrait view.
            if (vWidth > vHeight && bitmapWidth > bitmapHeight) {
                minScale = vHeight * 1.0f / bitmapHeight;
                ///使得该图资源在imageView 中央显示,已经加入了scale缩放计算的点
                pointF = new PointF(((bitmapWidth - vWidth) / 2), 0);
            } else {
                minScale = vWidth * 1.0f / bitmapWidth;
                pointF = new PointF(0, 0);
            }

            Log.e("ImageViewerActivity", "imageView.setMinScale(scale):" + minScale);
            imageView.setMinScale(minScale);
            // initialViewStata: 初始化的ViewState状态
            ImageViewState initialViewStata = new ImageViewState(minScale, pointF, 0);
            imageView.setImage(ImageSource.uri(Uri.fromFile(imageFile)), initialViewStata);
        }
    }
}
