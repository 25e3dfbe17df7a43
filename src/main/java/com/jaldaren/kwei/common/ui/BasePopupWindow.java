/*
 * Base for popups shown from the bottom of the screen. The constructor inflates the given layout
 * without a parent, makes it full width and as tall as its content, makes it focusable with a
 * transparent background and an animation style, and then calls initView. showAtBottom centers the
 * popup at the bottom of the anchor's window.
 */
package com.jaldaren.kwei.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnotix.yp.R;

public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    protected View contentView;

    public BasePopupWindow(Context context, int contentId) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(contentId, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initView runs inside the superclass constructor, before a subclass's own field
        // initializers and constructor body. It can therefore rely only on contentView and
        // context.
        initView();
    }

    public void showAtBottom(View v) {
        showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    protected abstract void initView();
}
