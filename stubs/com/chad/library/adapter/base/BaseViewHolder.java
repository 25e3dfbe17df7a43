// Working replacement for BaseRecyclerViewAdapterHelper's BaseViewHolder (not served by Maven
// Central): a RecyclerView.ViewHolder that caches the row's child views and offers chainable setters,
// under the obfuscated names the app calls (a/b).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /** getView: the child with the given id (cached), or null when the row has none. */
    public View a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return view;
    }

    /** setText. */
    public BaseViewHolder a(int viewId, CharSequence text) {
        TextView view = (TextView) a(viewId);
        view.setText(text);
        return this;
    }

    /** setVisible: VISIBLE or INVISIBLE (the view keeps its space). */
    public BaseViewHolder a(int viewId, boolean visible) {
        a(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** setImageResource. */
    public BaseViewHolder a(int viewId, int imageResId) {
        ImageView view = (ImageView) a(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** setOnClickListener on a child view. */
    public BaseViewHolder a(int viewId, View.OnClickListener listener) {
        a(viewId).setOnClickListener(listener);
        return this;
    }

    /** setBackgroundColor. */
    public BaseViewHolder b(int viewId, int color) {
        a(viewId).setBackgroundColor(color);
        return this;
    }

    /** setGone: VISIBLE or GONE (the view gives up its space). */
    public BaseViewHolder b(int viewId, boolean visible) {
        a(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
