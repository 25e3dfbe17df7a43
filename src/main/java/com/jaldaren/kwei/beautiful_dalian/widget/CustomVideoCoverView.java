package com.jaldaren.kwei.beautiful_dalian.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The cover over a work's player: a picture with a play button.
 */
public class CustomVideoCoverView extends com.jaldaren.kwei.video.widget.CustomVideoCoverView {

    public CustomVideoCoverView(Context context) {
        super(context);
    }

    public CustomVideoCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told when the play button is tapped. */
    public interface CoverViewListener extends CoverActionListener {
    }
}
