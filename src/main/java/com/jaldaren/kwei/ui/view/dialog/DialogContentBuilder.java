/*
 * Assembles a dialog body in code by appending views to one vertical card in call order, so
 * callers call title, message, view and button in the order they should appear and end with build
 * for setContentView. The first button call creates a shared horizontal row at the current end of
 * the card, and later buttons join that row. The title and message views get the fixed ids
 * R.id.title and R.id.content, while each button gets the id its caller passes.
 */
package com.jaldaren.kwei.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * Builds the content of the app's small centred dialogs in code: a white rounded card with an
 * optional title, a message and a row of buttons, each button carrying the view id the dialog's
 * listener is given.
 */
class DialogContentBuilder {
	private final Context context;
	private final LinearLayout card;
	private LinearLayout buttonRow;

	DialogContentBuilder(Context context) {
		this.context = context;
		card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = dp(20);
		card.setPadding(padding, padding, padding, dp(12));
		card.setMinimumWidth(dp(270));
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(8));
		card.setBackground(background);
	}

	/**
	 * Converts density-independent pixels to whole pixels, truncating; at a density of 2.0, dp(20)
	 * gives 40 and dp(270) gives 540.
	 */
	int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	/**
	 * A null or empty title adds nothing, so the card then starts with the next view added.
	 */
	DialogContentBuilder title(String title) {
		if (!TextUtils.isEmpty(title)) {
			TextView view = text(title, 17, context.getResources().getColor(R.color.common_txt));
			view.setId(R.id.title);
			card.addView(view, wrap(0, dp(12)));
		}
		return this;
	}

	/**
	 * The view is added even for empty text and is returned so the caller can change its text
	 * later, as the progress dialog does.
	 */
	TextView message(String message) {
		TextView view = text(message, 15, context.getResources().getColor(R.color.text_gray));
		view.setId(R.id.content);
		card.addView(view, wrap(0, dp(16)));
		return view;
	}

	/** Adds a view between the message and the buttons. */
	DialogContentBuilder view(View view) {
		card.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	TextView button(int id, String text, boolean primary, View.OnClickListener listener) {
		// Created lazily, so a card without buttons has no empty row.
		if (buttonRow == null) {
			buttonRow = new LinearLayout(context);
			buttonRow.setOrientation(LinearLayout.HORIZONTAL);
			card.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		int color = context.getResources().getColor(primary ? R.color.colorPrimary : R.color.common_txt_gray99);
		TextView view = text(text, 16, color);
		view.setId(id);
		view.setPadding(0, dp(10), 0, dp(10));
		view.setOnClickListener(listener);
		// Width 0 with weight 1 splits the row equally: two buttons get half each, three get a
		// third each.
		buttonRow.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return view;
	}

	View build() {
		return card;
	}

	private TextView text(String text, int sp, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	/**
	 * Wrap-content params with vertical margins only; the child is centred because the card's
	 * gravity is CENTER_HORIZONTAL.
	 */
	private LinearLayout.LayoutParams wrap(int top, int bottom) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = top;
		params.bottomMargin = bottom;
		return params;
	}
}
