/*
 * Popup built from layout_upload_pop with three buttons that share one caller-supplied click
 * listener; initView attaches nothing, so no root tap handler is set here.
 */
package com.jaldaren.kwei.ui.view.popup;

import android.content.Context;
import android.view.View;

import com.jaldaren.kwei.common.ui.BasePopupWindow;
import com.obnotix.yp.R;

public class UploadPopup extends BasePopupWindow {

    public UploadPopup(Context context) {
        super(context, R.layout.layout_upload_pop);
    }

    @Override
    public void initView() {
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        contentView.findViewById(R.id.btn_0).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.btn_1).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.btn_2).setOnClickListener(onClickListener);
    }
}
