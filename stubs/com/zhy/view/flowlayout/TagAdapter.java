// Working replacement for FlowLayout's TagAdapter (com.zhy.view.flowlayout; the library is not served
// by Maven Central): supplies the tags of a TagFlowLayout — one view per item of its list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @SafeVarargs
    public TagAdapter(T... datas) {
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** The view of one tag; the parent supplies only layout params. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
