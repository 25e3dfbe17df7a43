/*
 * Builds the default load-more row as a centered gray TextView across the full width, and switches
 * its text among the loading, no-more and failed string resources.
 */
package com.jaldaren.kwei.video.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotix.yp.R;

/**
 * 默认的加载更多View：居中的一行灰色文字。
 */
public class DefaultAdapterFactory implements AdapterFactory {

    @Override
    public TextView createLoadMoreView(Context context) {
        TextView view = new TextView(context);
        // 12 dp converted to pixels and truncated: at density 2.0 this is 24 px, at 1.5 it is 18
        // px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        // If this view is set as a BaseQuickAdapter2 load-more view, detach replaces these params
        // with RecyclerView params that keep the WRAP_CONTENT height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void showLoading(TextView loadMoreView) {
        loadMoreView.setText(R.string.video_list_loading);
    }

    @Override
    public void showNoMore(TextView loadMoreView) {
        loadMoreView.setText(R.string.video_list_no_more);
    }

    @Override
    public void showFailed(TextView loadMoreView) {
        loadMoreView.setText(R.string.video_list_load_failed);
    }
}
