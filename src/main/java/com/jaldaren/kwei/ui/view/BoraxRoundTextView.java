package com.jaldaren.kwei.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.obnotix.yp.R;

/**
 * A text label drawn on a rounded (pill-shaped) solid background whose colour is set with setBg_color (the app's primary colour until then), as used for the task action buttons.
 */
public class BoraxRoundTextView extends AppCompatTextView {
	private final GradientDrawable background = new GradientDrawable();
	private int bg_color;

	public BoraxRoundTextView(Context context) {
		this(context, null);
	}

	public BoraxRoundTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BoraxRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		background.setShape(GradientDrawable.RECTANGLE);
		bg_color = ContextCompat.getColor(context, R.color.colorPrimary);
		background.setColor(bg_color);
		setBackground(background);
	}

	public int getBg_color() {
		return bg_color;
	}

	public void setBg_color(int color) {
		this.bg_color = color;
		background.setColor(color);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		background.setCornerRadius(Math.min(w, h) / 2f);
	}
}
