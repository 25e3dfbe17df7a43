package com.jaldaren.kwei.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.obnotix.yp.R;

/**
 * Bottom bar of an event detail screen: follow, praise and share buttons side by side. The screen
 * sets their counts, states and click listeners through the three public fields.
 */
public class EventDetailBottomBar extends LinearLayout {
	public ScaleAnimatorView followView;
	public ScaleAnimatorView praiseView;
	public ScaleAnimatorView shareView;

	public EventDetailBottomBar(Context context) {
		this(context, null);
	}

	public EventDetailBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		inflate(context, R.layout.view_event_detail_bottom_bar, this);
		followView = (ScaleAnimatorView) findViewById(R.id.event_detail_bottom_follow);
		praiseView = (ScaleAnimatorView) findViewById(R.id.event_detail_bottom_praise);
		shareView = (ScaleAnimatorView) findViewById(R.id.event_detail_bottom_share);
	}
}
