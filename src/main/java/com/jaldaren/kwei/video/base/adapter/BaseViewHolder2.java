/*
 * Holds one list row's view and, for rows built from a data binding, that binding. Holders built
 * from a plain view return null from getBinding.
 */
package com.jaldaren.kwei.video.base.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目的ViewHolder，保存条目布局的数据绑定对象（头部、尾部等固定View没有绑定）。
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    private ViewDataBinding binding;

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public BaseViewHolder2(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * Searches the row view for a child with this id and returns null when there is none.
     */
    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
