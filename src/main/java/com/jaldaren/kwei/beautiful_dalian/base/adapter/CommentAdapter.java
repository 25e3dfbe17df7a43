/*
 * The load-more row is a single 44 dp text view spanning the width. On each bind the adapter calls
 * showState with its current state, and showState sets the row's text to one of three strings.
 */
package com.jaldaren.kwei.beautiful_dalian.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * The module's "load more" row: one centred line telling the state.
 */
public class CommentAdapter extends AdapterFactory {

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        TextView textView = new TextView(context);
        // dp becomes pixels for the screen's density: at density 2 the row is 88 px high.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                context.getResources().getDisplayMetrics());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.bd_list_state_text));
        return textView;
    }

    @Override
    public void showState(View view, int state) {
        // The cast holds only for views made by createView.
        TextView textView = (TextView) view;
        // Any state other than failure or end, including STATE_LOADING, shows the loading text.
        switch (state) {
            case STATE_FAIL:
                textView.setText(R.string.bd_list_load_failed);
                break;
            case STATE_END:
                textView.setText(R.string.bd_list_no_more);
                break;
            default:
                textView.setText(R.string.bd_list_loading);
                break;
        }
    }
}
