package com.jaldaren.kwei.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.obnotix.yp.R;

/**
 * The small tag label on activity and event pictures ("#topic" or the event type): white text on
 * a rounded, translucent patch of the app colour.
 */
public class ActivityTagView extends AppCompatTextView {

	public ActivityTagView(Context context) {
		this(context, null);
	}

	public ActivityTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable background = new GradientDrawable();
		background.setColor(ContextCompat.getColor(context, R.color.colorPrimary) & 0x00FFFFFF | 0xCC000000);
		background.setCornerRadius(10 * density);
		setBackground(background);
		setTextColor(ContextCompat.getColor(context, R.color.white));
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setPadding((int) (8 * density), (int) (2 * density), (int) (8 * density), (int) (2 * density));
	}

	public void setContent(String content) {
		setText(content);
	}
}
