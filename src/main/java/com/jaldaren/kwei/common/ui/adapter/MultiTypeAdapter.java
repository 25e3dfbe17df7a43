/*
 * CommonAdapter variant that asks an ItemTypeSupport for the number of view types, each row's type
 * and each row's layout id, then binds through the same convert hook. Without an ItemTypeSupport,
 * each of these calls falls back to CommonAdapter's behavior.
 */
package com.jaldaren.kwei.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的adapter（多类型、单类型都适用）
 * 多类型条目的item布局的convert方法实现，帮助更快更好的构建ViewHolder。
 *
 * @param <T> 条目类型
 */
public abstract class MultiTypeAdapter<T> extends CommonAdapter<T> {

    protected ItemTypeSupport<T> typeSupport;

    /**
     * 通过typeSupport实现getViewTypeCount、getItemViewType及各类型的布局
     *
     * @param typeSupport 为null时按单布局处理
     */
    public MultiTypeAdapter(Context context, ItemTypeSupport<T> typeSupport) {
        super(context, -1);
        this.typeSupport = typeSupport;
    }

    @Override
    public int getViewTypeCount() {
        if (typeSupport != null) {
            return typeSupport.getViewTypeCount();
        }
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (typeSupport != null) {
            // ListView requires the returned type to lie between 0 and getViewTypeCount() minus 1.
            // items is read directly here, so the list must already be set.
            return typeSupport.getViewType(position, items.get(position));
        }
        return super.getItemViewType(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (typeSupport == null) {
            return super.getView(position, convertView, parent);
        }
        // The layout is chosen per position. The type methods above let ListView recycle views by
        // type, so a convertView passed in here comes from a row of the same type.
        int layoutId = typeSupport.getLayoutId(position, getItem(position));
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getRootView();
    }


}
