/*
 * Plays one video full screen, taking its URL from the "extre_video" intent extra. initParams sets
 * the layout and reads the URL, so it must run before initListeners. initListeners configures the
 * bound player, shows a thumbnail either from BitmapCache or from a frame fetched by
 * VideoFrameLoader, then starts playback. Back and onPause defer to JCVideoPlayer's static
 * helpers.
 */
package com.jaldaren.kwei.ui.activity.upload.policetask;

import android.graphics.Bitmap;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.cache.BitmapCache;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.util.VideoFrameLoader;
import com.obnotix.yp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class JCFullScreenActivity extends BaseActivity {
    @BindView(R.id.video_view_player)
    JCVideoPlayerStandard videoPlayerStandard;
    /**
     * Set once in initParams and reused as both the playback source and, through its hash code,
     * the thumbnail cache key; it must be non-null because initListeners calls hashCode() on it
     * unconditionally.
     */
    private String videoUrl;


    @OnClick(R.id.dismiss)
    void dismiss() {
        finish();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_jc_full_screen);
        // The extra key must match exactly what the launching screen puts into the Intent, or
        // videoUrl stays null.
        videoUrl = getIntent().getStringExtra("extre_video");
    }

    @Override
    protected void initListeners() {
        videoPlayerStandard.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        // Use a cached frame as thumbnail, otherwise load one from the video and cache it.
        Bitmap bitmap = BitmapCache.getInstance(this).getBitmap(String.valueOf(videoUrl.hashCode()));
        // Cache miss: fetch a frame from the video itself and cache it only once it actually
        // arrives.
        if (bitmap == null) {
            VideoFrameLoader.FrameCallback callback = new VideoFrameLoader.FrameCallback() {
                @Override
                public void onFrameLoaded(Bitmap loader) {
                    // A null frame or a player already released leaves both the cache and the
                    // thumbnail untouched, so a later visit retries the frame load.
                    if (loader != null && videoPlayerStandard!=null && videoPlayerStandard.thumbImageView != null) {
                        BitmapCache.getInstance(JCFullScreenActivity.this).putBitmap(String.valueOf(videoUrl.hashCode()), loader);
                        videoPlayerStandard.thumbImageView.setImageBitmap(loader);
                    }
                }

                // Frame errors are ignored; playback still starts and the thumbnail simply stays
                // empty.
                @Override
                public void onFrameError(String error) {
                }
            };
            VideoFrameLoader.loadUrlFrame(videoUrl, callback);
        } else if(videoPlayerStandard!=null && videoPlayerStandard.thumbImageView!=null){
            videoPlayerStandard.thumbImageView.setImageBitmap(bitmap);
        }
        // Playback starts immediately on both the hit and miss paths; it does not wait for the
        // thumbnail.
        videoPlayerStandard.startVideo();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() returns true, Back is consumed and the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback whenever the activity leaves the
        // foreground, not only when it finishes.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initOthers() {

    }
}
