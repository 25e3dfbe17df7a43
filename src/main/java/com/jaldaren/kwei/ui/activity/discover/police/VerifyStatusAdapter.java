/*
 * Shows a list of verification steps with one of two row layouts chosen per item. Items whose
 * ischeck is "0" use layout_task_progress_item_2 and show only a name. All other items use
 * layout_task_progress_item and show a name and a summary.
 */
package com.jaldaren.kwei.ui.activity.discover.police;

import android.content.Context;

import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.adapter.ItemTypeSupport;
import com.jaldaren.kwei.common.ui.adapter.MultiTypeAdapter;
import com.jaldaren.kwei.entities.out.PoliceClueEventDetailOutEntity;
import com.obnotix.yp.R;

public class VerifyStatusAdapter extends MultiTypeAdapter<PoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity> {

    public VerifyStatusAdapter(Context context) {
        super(context, new ItemTypeSupport<PoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity>() {

            @Override
            public int getViewType(int position, PoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity item) {
                // ischeck "0" gives view type 1 and any other value gives type 0. The count of 2
                // below matches these two types.
                return item.ischeck.equals("0") ? 1 : 0;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getLayoutId(int itemType, PoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity item) {
                // This must agree with getViewType: "0" selects the name-only layout and anything
                // else selects the layout that has a summary.
                return item.ischeck.equals("0") ? R.layout.layout_task_progress_item_2 : R.layout.layout_task_progress_item;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, PoliceClueEventDetailOutEntity.EventEntity.VerifyStatusEntity item) {
        // The holder carries the layout id picked by getLayoutId, so each branch only touches
        // views that exist in that layout.
        switch (holder.getLayoutId()) {
            case R.layout.layout_task_progress_item:
                holder.setText(R.id.name, item.statusname);
                holder.setText(R.id.summary, item.statussummary);
                break;
            case R.layout.layout_task_progress_item_2:
                holder.setText(R.id.name, item.statusname);
                break;
        }
    }
}
