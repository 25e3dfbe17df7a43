package com.jaldaren.kwei.beautiful_dalian.base.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * An adapter of one row layout that is a data-binding layout. Each row's binding gets the item as
 * the layout variable variableId, and then the hooks below fill the views.
 */
public class CustomSingleQuickAdapter<T, K extends BaseViewHolder2, B extends ViewDataBinding>
        extends BaseQuickAdapter2<T, K> {

    private final int variableId;

    public CustomSingleQuickAdapter(List<T> data, int layoutResId, int variableId) {
        super(layoutResId, data);
        this.variableId = variableId;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(mLayoutResId, parent, false);
        BaseViewHolder2 holder = new BaseViewHolder2(view);
        holder.setBinding(DataBindingUtil.bind(view));
        return (K) holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(K helper, T item, int position) {
        convert(helper, item, (B) helper.getBinding(), position);
    }

    /** Puts the item into the row's binding, then calls bindItem. */
    protected void convert(K helper, T item, B binding, int position) {
        if (binding != null) {
            binding.setVariable(variableId, item);
            binding.executePendingBindings();
        }
        bindItem(helper, item, binding, position);
    }

    /** Fills the row's views; calls convertItem unless overridden. */
    protected void bindItem(K helper, T item, B binding, int position) {
        convertItem(helper, item, binding, position);
    }

    protected void convertItem(K helper, T item, B binding, int position) {
    }
}
