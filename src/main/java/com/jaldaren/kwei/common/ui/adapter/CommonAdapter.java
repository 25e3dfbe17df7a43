/*
 * ListView adapter with a single layout over an ArrayList. getView gets a CommonViewHolder for
 * layoutId and the position, then passes it and the item to the subclass's convert. setItems and
 * removeItem change the list and call notifyDataSetChanged so the list view redraws.
 */
package com.jaldaren.kwei.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 通用的adapter（多类型、单类型都适用）
 * 单条目的item或多类型item布局的convert方法实现，帮助更快更好的构建ViewHolder。
 *
 * @param <T> 条目类型
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;

    protected ArrayList<T> items;

    private int layoutId;

    protected LayoutInflater inflater;//LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化。


    public CommonAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public ArrayList<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null for a null or empty list; otherwise the position must be within range.
        return items != null && !items.isEmpty() ? items.get(position) : null;
    }

    /**
     * 移除某个item条目
     */
    public void removeItem(T item){
        // Expects setItems to have supplied a list. It removes the first element that is equal by
        // equals, and notifies only when something was removed.
        if(items.contains(item)){
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);
        T item = getItem(position);
        convert(holder, item);
        return holder.getRootView();
    }

    public abstract void convert(CommonViewHolder holder, T items);
}
