package com.jaldaren.kwei.video.base.adapter;

import android.content.Context;
import android.widget.TextView;

/**
 * 为刷新列表提供列表底部的“加载更多”状态View。
 */
public interface AdapterFactory {

    /**
     * 创建列表底部显示加载状态的View
     */
    TextView createLoadMoreView(Context context);

    /** 正在加载下一页 */
    void showLoading(TextView loadMoreView);

    /** 已经没有更多数据 */
    void showNoMore(TextView loadMoreView);

    /** 下一页加载失败，点击重试 */
    void showFailed(TextView loadMoreView);
}
