/*
 * A holder caches child views looked up by id, so repeated binds of the same row do not search the
 * view tree again. CustomSingleQuickAdapter stores each row's binding here when it creates the
 * holder, and reads it back when the row is bound.
 */
package com.jaldaren.kwei.beautiful_dalian.base.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * A row of BaseQuickAdapter2. Rows inflated from a binding layout keep their binding.
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * A lookup that finds nothing stores null, which reads back as absent, so that id is searched
     * again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private ViewDataBinding binding;

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
