package com.jaldaren.kwei.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The inline video player of the police event screens and the video recorder's preview. The
 * screens that host it drive it themselves: they replace the click handling of its start button
 * and thumbnail and ask about Wi-Fi in their own layout, using the player's state and controls.
 */
public class MyJCVideoPlayerStandard extends JCVideoPlayerStandard {

	public MyJCVideoPlayerStandard(Context context) {
		super(context);
	}

	public MyJCVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
