/*
 * Builds every data row from the one layout resource through data binding, whatever the view type,
 * sets the row's item on the binding under variableId and then calls convert for the rest. Fixed
 * parts get plain holders without a binding.
 */
package com.jaldaren.kwei.video.base.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一条目布局的适配器：条目布局通过数据绑定创建，数据以 variableId 设给绑定对象，
 * 其余的显示由子类在 convert 中完成。
 *
 * @param <T> 数据类型
 * @param <K> ViewHolder类型
 * @param <B> 条目布局的绑定类型
 */
public class CustomSingleQuickAdapter<T, K extends BaseViewHolder2, B extends ViewDataBinding> extends BaseQuickAdapter2<T, K> {

    protected final int layoutResId;
    protected final int variableId;

    public CustomSingleQuickAdapter(List<T> data, int layoutResId, int variableId) {
        super(data);
        this.layoutResId = layoutResId;
        this.variableId = variableId;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so it gets layout params, but not attached to it; the
        // RecyclerView attaches it.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
        // Holders are always plain BaseViewHolder2 objects, so K must be BaseViewHolder2 itself
        // for this unchecked cast to hold where K is used.
        return (K) new BaseViewHolder2(binding);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createFixedViewHolder(View view) {
        return (K) new BaseViewHolder2(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindItem(K holder, T item, int position) {
        B binding = (B) holder.getBinding();
        // The item is set before convert runs, so convert sees a binding that already holds the
        // item.
        binding.setVariable(variableId, item);
        convert(holder, item, binding, position);
    }

    /**
     * 绑定条目，子类覆盖
     */
    protected void convert(K holder, T item, B binding, int position) {
    }
}
