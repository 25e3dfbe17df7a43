/*
 * Popup built from layout_my_upload_type_pop with three upload-type radio buttons. A tap on the
 * root view dismisses it, one shared listener receives clicks from all three buttons, and
 * checkItem restores the selection by position.
 */
package com.jaldaren.kwei.ui.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.jaldaren.kwei.common.ui.BasePopupWindow;
import com.obnotix.yp.R;

public class MyUploadTypePopup extends BasePopupWindow {

    public MyUploadTypePopup(Context context) {
        super(context, R.layout.layout_my_upload_type_pop);
    }

    @Override
    public void initView() {
        contentView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUploadTypePopup.this.dismiss();
            }
        });
    }

    public void setOnMyItemClickListener(View.OnClickListener onItemClickListener) {
        contentView.findViewById(R.id.rbCityProblem).setOnClickListener(onItemClickListener);
        contentView.findViewById(R.id.rbPublicPeaceClue).setOnClickListener(onItemClickListener);
        contentView.findViewById(R.id.rbSpecialTopicActivity).setOnClickListener(onItemClickListener);
    }

    /**
     * Maps 1 to rbPublicPeaceClue and 2 to rbSpecialTopicActivity; 0 or any other value, such as 5
     * or -1, checks rbCityProblem.
     */
    public void checkItem(int index) {
        int checkedId;
        switch (index) {
            case 1:
                checkedId = R.id.rbPublicPeaceClue;
                break;
            case 2:
                checkedId = R.id.rbSpecialTopicActivity;
                break;
            case 0:
            default:
                checkedId = R.id.rbCityProblem;
                break;
        }
        ((RadioButton) contentView.findViewById(checkedId)).setChecked(true);
    }
}
