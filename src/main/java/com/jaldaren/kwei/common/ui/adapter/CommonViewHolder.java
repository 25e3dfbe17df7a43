package com.jaldaren.kwei.common.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaren.kwei.common.util.ImageLoader;

import java.util.ArrayList;

/**
 * Generic view holder for list adapters. Caches child views by id
 * and stores itself as the tag of the inflated root view.
 */

public class CommonViewHolder {

    private Context context;
    private int position; // 当前数据位置
    private int layoutId;
    private View root;
    private SparseArray<View> views;


    /**
     * Create a new instance
     * @param context context
     * @param parent list view
     * @param layoutId layout id to set
     * @param position item position in list
     */
    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;
        this.views = new SparseArray<View>();
        // Inflated against parent so its layout params are resolved, but not attached; the adapter
        // returns root itself.
        this.root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get() reads the holder back from this tag when a view is recycled.
        this.root.setTag(this);
    }


    /**
     * Get new or recycled ViewHolder
     * @param context context
     * @param convertView convert the view
     * @param parent list view
     * @param layoutId layout id to set
     * @param position item position in list
     * @return new or recycled ViewHolder
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled convertView must have been created by this class, or the cast fails or the
        // tag is null. layoutId is not compared, so a reused view keeps the layout it was built
        // with.
        if (convertView == null)
            return new CommonViewHolder(context, parent, layoutId, position);
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        // Only position changes on reuse; the cached children still belong to the same root.
        holder.position = position;
        return holder;
    }



    /**
     * Return position of the item this ViewHolder manages
     * @return item position in list
     */
    public int getPosition() {
        return position;
    }

    /**
     * Return layout id of the view this ViewHolder manages
     * @return layout id
     */
    public int getLayoutId() {
        return layoutId;
    }


    /**
     * Return Child view by id
     * @param viewId child view id
     * @param <T> child view type
     * @return child view
     */
    public <T extends View> T findView(int viewId) {
        // Lookups are cached per id. An id missing from the layout caches null, so each call
        // searches again and still returns null.
        View view = views.get(viewId);
        if (view == null) {
            view = root.findViewById(viewId);
            views.put(viewId, view);
        }
        // This is an unchecked cast. A wrong T fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    /**
     * Return root view
     * @return root view
     */
    public View getRootView() {
        return root;
    }

    /**
     * Set image url
     *
     * @param viewId      view id
     * @param url         image url
     * @param placeholder placeholder resource (unused)
     */
    public CommonViewHolder setImageUrl(int viewId, String url, int placeholder) {
        ImageView view = findView(viewId);
        ImageLoader.loadImage(context, url, view);
        return this;
    }

    /**
     * Set text view value
     *
     * @param viewId view id
     * @param text   text
     */
    public CommonViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * The ints are drawable resource ids; 0 leaves that side empty.
     */
    public CommonViewHolder setDrawables(int viewId, int left, int top, int right, int bottom) {
        TextView view = findView(viewId);
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setPhotoBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setBackgroundResource(int viewId, int resId){
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * false means GONE, so the view also gives up its layout space; use setVisibility for
     * INVISIBLE.
     */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setTag(int viewId, Object object) {
        findView(viewId).setTag(object);
        return this;
    }

    public Object getTag(int viewId) {
        return findView(viewId).getTag();
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener){
        findView(viewId).setOnClickListener(listener);
        return this;
    }


    /**
     * Each id is unboxed, so a null entry throws. All views share the one listener, which can tell
     * them apart by the clicked view's id.
     */
    public CommonViewHolder setOnClickListenerForAll(ArrayList<Integer> ids, View.OnClickListener listener) {
        for (Integer id: ids) {
            findView(id).setOnClickListener(listener);
        }
        return this;
    }
}
