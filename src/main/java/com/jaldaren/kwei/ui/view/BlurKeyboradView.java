package com.jaldaren.kwei.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The comment input bar that sits on the blurred comment screen above the keyboard. It takes every
 * touch that lands on it, so a tap on the bar never reaches the blurred background behind, where a
 * tap closes the screen.
 */
public class BlurKeyboradView extends LinearLayout {

	public BlurKeyboradView(Context context) {
		super(context);
	}

	public BlurKeyboradView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
}
