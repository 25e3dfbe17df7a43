/*
 * Shows one image full screen. The thumbnail URL from the launching intent is loaded into a plain
 * ImageView at the height passed in. Meanwhile the full image is downloaded with OkHttp, decoded
 * to a Bitmap and put into a zoomable ScaleView. Download and decode run off the main thread, and
 * every UI change is posted back through a main-looper Handler. The decoded bitmap and its size
 * are kept in fields, so onConfigurationChanged can re-fit the ScaleView and show the picture
 * again. Any load failure hides the loading dialog, shows a toast and closes the screen; tapping
 * the ScaleView also closes it.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.ScaleView;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ActivityShowBigBinding;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShowBigActivity extends BaseDataBindActivity<ActivityShowBigBinding> {
    protected ArrayList<String> imageUrls = new ArrayList<>();
    protected ViewPager viewPager;
    private ScaleView scaleView;
    private ImageView imageView;
    /**
     * Full-size image, decoded on the OkHttp callback thread; it stays null until a download
     * succeeds, which is why the configuration handler checks it before showing it again.
     */
    private Bitmap bitmap;
    /**
     * Pixel height and width of the decoded bitmap; both stay zero until onResponse fills them in.
     */
    private int imageHeight;
    private int imageWidth;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logDebug(tag, "onConfigurationChanged(Configuration newConfig):" + newConfig);

        // Returns early if loadBigImage has not yet assigned scaleView, because every step below
        // works on that view.
        if (scaleView == null) {
            return;
        }

        // The orientation is read from the current resources rather than from newConfig.
        int orientationNow = getResources().getConfiguration().orientation;
        if (orientationNow == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.logDebug(tag, "");
            // For the devices matched by name here, the action bar is shown again when the screen
            // returns to portrait.
            if (Build.DEVICE.equalsIgnoreCase("") || Build.DEVICE.equalsIgnoreCase("Redmi Note2") || Build.DEVICE.equalsIgnoreCase("")) {
                getSupportActionBar().show();
            }
            // Clearing FLAG_FULLSCREEN brings back the status bar that the landscape branch may
            // have hidden.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams aliVcVideoViewLayoutParams = scaleView
                    .getLayoutParams();
            int screenWidth = ScreenUtil.getWidthPixels(ShowBigActivity.this);
            int height = imageHeight;
            int width = imageWidth;
            // Both orientation branches make the ScaleView fill its parent in each direction; the
            // image's own width and height are not applied to the view.
            aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LogUtil.logDebug(tag, "aliVcVideoViewLayoutParams.height:" + aliVcVideoViewLayoutParams.height);
            LogUtil.logDebug(tag, "aliVcVideoViewLayoutParams.width:" + aliVcVideoViewLayoutParams.width);
            scaleView.setLayoutParams(aliVcVideoViewLayoutParams);
            // The image is shown again only if a download has completed; before that, the download
            // callback sets the image itself.
            if (bitmap != null) {
                showBitmap();
            }
        } else if (orientationNow == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.logDebug(tag, "");
            // On the devices matched by name, landscape keeps the action bar. Elsewhere the window
            // goes fullscreen, subject to a further device and manufacturer check.
            if (Build.DEVICE.equalsIgnoreCase("") || Build.DEVICE.equalsIgnoreCase("Redmi Note2") || Build.DEVICE.equalsIgnoreCase("")) {
                getSupportActionBar().show();
            } else {
                if (!Build.DEVICE.equalsIgnoreCase("") || !Build.MANUFACTURER.equalsIgnoreCase("Meitu")) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

            }
            ViewGroup.LayoutParams aliVcVideoViewLayoutParams = scaleView
                    .getLayoutParams();
            aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int screenWidth = ScreenUtil.getWidthPixels(ShowBigActivity.this);
            int width = imageWidth;
            int height = imageHeight;
            LogUtil.logDebug(tag, "aliVcVideoViewLayoutParams.height:" + aliVcVideoViewLayoutParams.height);
            LogUtil.logDebug(tag, "aliVcVideoViewLayoutParams.width:" + aliVcVideoViewLayoutParams.width);
            scaleView.setLayoutParams(aliVcVideoViewLayoutParams);
            if (bitmap != null) {
                showBitmap();
            }
        }
    }

    /**
     * Sets the bitmap, then posts the zoom reset and redraw to the view's queue with a 200 ms
     * delay, giving the layout parameters just assigned time to take effect before the scale is
     * recomputed.
     */
    private void showBitmap() {
        scaleView
                .setImageBitmap(bitmap);
        scaleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scaleView.resetScale();
                scaleView.refreshImage();
            }
        }, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = (ImageView) findViewById(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The thumbnail height comes from the launching intent in pixels; without the extra it
        // falls back to 400.
        layoutParams.height = getIntent().getIntExtra("INTENT_KEY_IMAGE_HEIGHT", 400);
        LogUtil.logDebug(tag, "接受到的高度:" + layoutParams.height);
        imageView.setLayoutParams(layoutParams);

        String imageThumUrl = getIntent().getStringExtra("INTENT_KEY_THUM_URL");
        // The thumbnail is shown first, and it stays visible until the full image has been decoded
        // and placed in the ScaleView.
        BitmapUtil.loadImageWithCache(this, imageThumUrl, imageView, R.drawable.shape_image_load_error_rect, R.drawable.shape_image_load_error_rect);
        // This call is where scaleView gets assigned, so it has to run in onCreate before any
        // configuration change handling can use the view.
        loadBigImage();
    }


    private void loadBigImage() {
        scaleView = (ScaleView) findViewById(R.id.iv_scale_view);
        // Any tap on the zoom view closes the screen.
        scaleView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logDebug(tag, " onClick(View v) >>>>>>>>finish");
                finish();
            }
        });
        // The loading dialog stays up until one of the callbacks below posts hideLoading on the
        // main thread.
        showLoadingDialog("");
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // The image URL comes from the intent; a missing or malformed value makes
                    // building the request throw, and that lands in the catch block below.
                    Request request = new Request.Builder().get().url(getIntent().getStringExtra("INTENT_KEY_IMAGE_URL")).build();
                    Call call = client.newCall(request);
                    // enqueue returns at once and OkHttp delivers the result on its own worker
                    // thread, so both callbacks move to the main looper before touching views.
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.logError(tag, "onFailure线程id:" + Thread.currentThread().getId());
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    ThrottledToastUtil.showToast(ShowBigActivity.this, getString(R.string.bd_load_picture_failed));
                                    finish();
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            LogUtil.logError(tag, "onResponse(Call call, Response response)" + "线程id:" + Thread.currentThread().getId());
                            // 取得bitmap对象
                            Bitmap tempBitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            // decodeStream returns null when the bytes are not a decodable image;
                            // that case calls onFailure with a null exception, so it reuses the
                            // same toast-and-finish path.
                            if (tempBitmap != null) {
                                // The fields are written here on the network thread before the
                                // post, so the main-thread runnable and later configuration
                                // changes read the new bitmap and its size.
                                bitmap = tempBitmap;
                                LogUtil.logError(tag, "");
                                LogUtil.logError(tag, "bitmap.getHeight():" + bitmap.getHeight());
                                LogUtil.logError(tag, "bitmap.getWidth():" + bitmap.getWidth());
                                imageHeight = bitmap.getHeight();
                                imageWidth = bitmap.getWidth();
                                // 回到主线线程调用
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        LogUtil.logError(tag, "主线程设置图片bitmap");
                                        scaleView
                                                .setImageBitmap(bitmap);
                                        // Hiding the thumbnail leaves only the full image visible
                                        // in its place.
                                        imageView.setVisibility(View.INVISIBLE);
                                    }
                                });

                            } else {
                                onFailure(call, null);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Only exceptions thrown while setting up the call end up here; network errors
                    // arrive later through onFailure.
                    LogUtil.logError(tag, "OkHttpClient下载Exception e:" + e.getMessage());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            ThrottledToastUtil.showToast(ShowBigActivity.this, getString(R.string.bd_load_picture_failed));
                            finish();
                        }
                    });

                    e.printStackTrace();
                }
            }
        };

        thread.start();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly through finish.
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears the pager's animation and child views and drops the reference before the base
        // class teardown runs.
        if (viewPager != null) {
            viewPager.clearAnimation();
            viewPager.removeAllViews();
            viewPager = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen.
        return R.layout.bd_ac_show;
    }
}
