/*
 * Popup built from fragment_task_type_pop with four task-type radio buttons. A tap on the root
 * view dismisses it, and one shared listener receives clicks from every button, so callers
 * distinguish them by view id. checkItem selects a button by position.
 */
package com.jaldaren.kwei.ui.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.jaldaren.kwei.common.ui.BasePopupWindow;
import com.obnotix.yp.R;

public class TaskTypePopup extends BasePopupWindow {

    public TaskTypePopup(Context context) {
        super(context, R.layout.fragment_task_type_pop);
    }

    @Override
    public void initView() {
        contentView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskTypePopup.this.dismiss();
            }
        });
    }

    public void setOnMyItemClickListener(View.OnClickListener onItemClickListener) {
        contentView.findViewById(R.id.rbAllTask).setOnClickListener(onItemClickListener);
        contentView.findViewById(R.id.rbRedoTask).setOnClickListener(onItemClickListener);
        contentView.findViewById(R.id.rbPatrolTask).setOnClickListener(onItemClickListener);
        contentView.findViewById(R.id.rbPolicePatrolTask).setOnClickListener(onItemClickListener);
    }

    /**
     * Maps 1 to rbRedoTask, 2 to rbPatrolTask and 3 to rbPolicePatrolTask; 0 or any other value,
     * such as 4 or -1, checks rbAllTask.
     */
    public void checkItem(int index) {
        int checkedId;
        switch (index) {
            case 1:
                checkedId = R.id.rbRedoTask;
                break;
            case 2:
                checkedId = R.id.rbPatrolTask;
                break;
            case 3:
                checkedId = R.id.rbPolicePatrolTask;
                break;
            case 0:
            default:
                checkedId = R.id.rbAllTask;
                break;
        }
        ((RadioButton) contentView.findViewById(checkedId)).setChecked(true);
    }
}
