/*
 * Popup built from layout_my_collection_type_pop with two collection-type radio buttons. Tapping
 * the root view dismisses it. A single click listener receives clicks from both buttons, so the
 * caller tells them apart by view id.
 */
package com.jaldaren.kwei.ui.view.popup;

import android.content.Context;
import android.view.View;

import com.jaldaren.kwei.common.ui.BasePopupWindow;
import com.obnotix.yp.R;

public class MyCollectionTypePopup extends BasePopupWindow {
    public MyCollectionTypePopup(Context context) {
        super(context, R.layout.layout_my_collection_type_pop);
    }

    @Override
    public void initView() {
        contentView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollectionTypePopup.this.dismiss();
            }
        });
    }

    public void setOnMyItemClickListener(View.OnClickListener onItemClickListener) {
        contentView.findViewById(R.id.rbCityProblem).setOnClickListener(onItemClickListener);
        contentView.findViewById(R.id.rbSpecialTopicActivity).setOnClickListener(onItemClickListener);
    }
}
