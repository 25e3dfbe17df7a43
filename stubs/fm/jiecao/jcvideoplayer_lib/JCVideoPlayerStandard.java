// Plain stand-in for JieCao video player's JCVideoPlayerStandard (fm.jiecao.jcvideoplayer_lib; the
// library is not served by Maven Central): the JCVideoPlayer with a thumbnail image that fills the
// view and starts playback when tapped.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Adds a thumbnail that fills the view under the start button; tapping it starts playback, and
 * onClickUiToggle shows or hides only the start button, while the library's version also toggles
 * the other controls of its inflated layout.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    /** The thumbnail shown while nothing plays. */
    public ImageView thumbImageView;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.init(context);
        thumbImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == thumbImageView) {
            String url = getCurrentUrl();
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == CURRENT_STATE_NORMAL) {
                if (needsWifiConsent(url)) {
                    showWifiDialog(ON_CLICK_START_THUMB);
                    return;
                }
                onEvent(ON_CLICK_START_THUMB);
                startVideo();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                onClickUiToggle();
            }
            return;
        }
        super.onClick(v);
    }

    /** Shows or hides the start button. */
    public void onClickUiToggle() {
        if (startButton != null) {
            startButton.setVisibility(startButton.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void updateStartImage() {
        super.updateStartImage();
        if (thumbImageView == null) {
            return;
        }
        boolean showThumb = currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_PREPARING
                || currentState == CURRENT_STATE_AUTO_COMPLETE || currentState == CURRENT_STATE_ERROR;
        thumbImageView.setVisibility(showThumb ? View.VISIBLE : View.INVISIBLE);
        if (startButton != null) {
            startButton.setVisibility(View.VISIBLE);
        }
    }
}
