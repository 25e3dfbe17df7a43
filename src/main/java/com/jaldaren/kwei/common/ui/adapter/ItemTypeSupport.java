/*
 * Gives each item a view type and a layout id so MultiTypeAdapter can inflate a different layout
 * for each kind of row.
 */
package com.jaldaren.kwei.common.ui.adapter;

/**
 * 多种布局，必须实现此接口，供BaseAdapter控制显示哪种Item视图
 * @param <T>
 */
public interface ItemTypeSupport<T> {

    public int getViewTypeCount();

    /**
     * @return  返回值只能0、1、2、、、(int类型)
     */
    public int getViewType(int position,T t);


    /**
     * 根据item类型显示不同的条目的item的layoutId
     * 单独为item提供不同的布局id的方法
     */
    public int getLayoutId(int position,T t);

}
