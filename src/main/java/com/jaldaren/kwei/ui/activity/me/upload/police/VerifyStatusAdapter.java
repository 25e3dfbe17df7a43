/*
 * Binds the list of event verification steps, choosing each row's layout from its ischeck value. A
 * row whose ischeck is "0" uses the short layout and gets only its status name. Every other row
 * uses the full layout and gets both its name and summary. The layout choice and the view type are
 * both derived from the same test.
 */
package com.jaldaren.kwei.ui.activity.me.upload.police;

import android.content.Context;

import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.adapter.ItemTypeSupport;
import com.jaldaren.kwei.common.ui.adapter.MultiTypeAdapter;
import com.jaldaren.kwei.entities.out.MyPoliceClueEventDetailOutEntity;
import com.obnotix.yp.R;

/**
 * 事件核查状态adapter
 */

public class VerifyStatusAdapter extends MultiTypeAdapter<MyPoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity> {

    public VerifyStatusAdapter(Context context) {
        super(context, new ItemTypeSupport<MyPoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity>() {
            @Override
            public int getLayoutId(int position, MyPoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity t) {
                // This test must stay in step with getViewType, so that rows recycled with a given
                // view type always carry the matching layout.
                return t.ischeck.equals("0") ? R.layout.layout_task_progress_item_2 : R.layout.layout_task_progress_item;
            }

            @Override
            public int getViewTypeCount() {
                // Two types, matching the values 0 and 1 returned by getViewType.
                return 2;
            }

            @Override
            public int getViewType(int position, MyPoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity entity) {
                return entity.ischeck.equals("0") ? 1 : 0;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder viewHolder, MyPoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity item) {
        // The switch is on the layout chosen for this row; rows in the "0" layout never have their
        // summary set.
        switch (viewHolder.getLayoutId()) {
            case R.layout.layout_task_progress_item:
                viewHolder.setText(R.id.name, item.statusname);
                viewHolder.setText(R.id.summary, item.statussummary);
                break;
            case R.layout.layout_task_progress_item_2:
                viewHolder.setText(R.id.name, item.statusname);
                break;
        }
    }
}
