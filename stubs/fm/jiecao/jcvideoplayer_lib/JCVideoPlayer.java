// Plain stand-in for JieCao video player's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib; the library is
// not served by Maven Central): a view that holds a video source (URL map + index), a start button and
// the player state machine (normal -> preparing -> playing <-> pause, error), driving the shared
// JCMediaManager engine; it renders no video frames. Carries the library's names and the obfuscated
// one the app uses: static g = WIFI_TIP_DIALOG_SHOWED.
package fm.jiecao.jcvideoplayer_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.LinkedHashMap;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PREPARING_CHANGING_URL = 2;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** User actions reported through onEvent(int). */
    public static final int ON_CLICK_START_ICON = 0;
    public static final int ON_CLICK_START_ERROR = 1;
    public static final int ON_CLICK_START_AUTO_COMPLETE = 2;
    public static final int ON_CLICK_PAUSE = 3;
    public static final int ON_CLICK_RESUME = 4;
    public static final int ON_CLICK_START_THUMB = 101;
    public static final int ON_CLICK_START_WIFIDIALOG = 103;

    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";

    /** Whether the user already agreed to play over mobile data. */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    /** WIFI_TIP_DIALOG_SHOWED under its obfuscated name (a separate flag; the player honours both). */
    public static boolean g = false;

    /** The player that owns the shared engine now, if any. */
    static JCVideoPlayer CURRENT_JCVD;

    /** One of the CURRENT_STATE_ values; -1 before the first setUp. */
    public int currentState = -1;
    public int currentScreen = -1;
    /** The start / pause button. */
    public ImageView startButton;

    public LinkedHashMap urlMap;
    public int currentUrlMapIndex = 0;
    public Object[] objects;
    /** The last user action reported through onEvent(int). */
    public int lastUserAction = -1;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(startButton, lp);
        startButton.setOnClickListener(this);
    }

    // ------------------------------------------------------------------ source

    public boolean setUp(String url, int screen, Object... objects) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(URL_KEY_DEFAULT, url);
        return setUp(map, 0, screen, objects);
    }

    public boolean setUp(LinkedHashMap urlMap, int defaultUrlMapIndex, int screen, Object... objects) {
        if (this.urlMap != null && !TextUtils.isEmpty(getCurrentUrl())
                && TextUtils.equals(getCurrentUrl(), JCUtils.getCurrentUrlFromMap(urlMap, defaultUrlMapIndex))) {
            return false;
        }
        this.urlMap = urlMap;
        this.currentUrlMapIndex = defaultUrlMapIndex;
        this.currentScreen = screen;
        this.objects = objects;
        if (CURRENT_JCVD == this) {
            releaseAllVideos();
        }
        onStateNormal();
        return true;
    }

    public String getCurrentUrl() {
        return JCUtils.getCurrentUrlFromMap(urlMap, currentUrlMapIndex);
    }

    // ------------------------------------------------------------------ playing

    /** Takes over the shared engine and prepares this player's source; playing follows. */
    public void startVideo() {
        if (CURRENT_JCVD != null && CURRENT_JCVD != this) {
            releaseAllVideos();
        }
        CURRENT_JCVD = this;
        final String url = getCurrentUrl();
        JCMediaManager.instance().mediaPlayer.prepare(url);
        onStatePreparing();
        post(new Runnable() {
            @Override
            public void run() {
                if (CURRENT_JCVD != JCVideoPlayer.this || currentState != CURRENT_STATE_PREPARING) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    onStateError();
                    return;
                }
                JCMediaManager.instance().mediaPlayer.start();
                onStatePlaying();
            }
        });
    }

    /** onEvent: records a user action. */
    public void onEvent(int type) {
        lastUserAction = type;
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        updateStartImage();
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
        updateStartImage();
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        updateStartImage();
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        updateStartImage();
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        updateStartImage();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        updateStartImage();
    }

    protected void updateStartImage() {
        if (startButton == null) {
            return;
        }
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    // ------------------------------------------------------------------ clicks

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            onClickStart();
        }
    }

    private void onClickStart() {
        String url = getCurrentUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
            if (needsWifiConsent(url)) {
                showWifiDialog(ON_CLICK_START_ICON);
                return;
            }
            startVideo();
            onEvent(currentState != CURRENT_STATE_ERROR ? ON_CLICK_START_ICON : ON_CLICK_START_ERROR);
        } else if (currentState == CURRENT_STATE_PLAYING) {
            onEvent(ON_CLICK_PAUSE);
            JCMediaManager.instance().mediaPlayer.pause();
            onStatePause();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            onEvent(ON_CLICK_RESUME);
            JCMediaManager.instance().mediaPlayer.start();
            onStatePlaying();
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            onEvent(ON_CLICK_START_AUTO_COMPLETE);
            startVideo();
        }
    }

    /** A remote source off Wi-Fi needs the user's consent once. */
    protected boolean needsWifiConsent(String url) {
        return !url.startsWith("file") && !url.startsWith("/")
                && !JCUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED && !g;
    }

    public void showWifiDialog(final int action) {
        new AlertDialog.Builder(getContext())
                .setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onEvent(ON_CLICK_START_WIFIDIALOG);
                        startVideo();
                        WIFI_TIP_DIALOG_SHOWED = true;
                    }
                })
                .setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // ------------------------------------------------------------------ statics

    /** Stops whatever plays and puts its player back to the normal state. */
    public static void releaseAllVideos() {
        JCVideoPlayer current = CURRENT_JCVD;
        CURRENT_JCVD = null;
        JCMediaManager.instance().mediaPlayer.release();
        if (current != null) {
            current.onStateNormal();
        }
    }

    /**
     * Back key: a player showing full screen (or as a tiny window) is closed and true returned;
     * otherwise false, and the caller handles Back.
     */
    public static boolean backPress() {
        JCVideoPlayer current = CURRENT_JCVD;
        if (current != null && (current.currentScreen == SCREEN_WINDOW_FULLSCREEN
                || current.currentScreen == SCREEN_WINDOW_TINY)) {
            releaseAllVideos();
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (CURRENT_JCVD == this) {
            releaseAllVideos();
        }
    }
}
