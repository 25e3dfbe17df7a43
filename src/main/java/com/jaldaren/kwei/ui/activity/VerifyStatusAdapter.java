/*
 * Binds verification-status entries to two row layouts chosen by each entry's ischeck value: "0"
 * gets a layout showing only the status name, and any other value gets a layout with name and
 * summary. The ItemTypeSupport passed to the base class picks the type and layout, and convert
 * later dispatches on the layout id it picked.
 */
package com.jaldaren.kwei.ui.activity;

import android.content.Context;

import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.ui.adapter.ItemTypeSupport;
import com.jaldaren.kwei.common.ui.adapter.MultiTypeAdapter;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.obnotix.yp.R;

public class VerifyStatusAdapter extends MultiTypeAdapter<BaseEventOutEntity.VerifyStatusEntity> {

    public VerifyStatusAdapter(Context context) {
        super(context, new ItemTypeSupport<BaseEventOutEntity.VerifyStatusEntity>() {
            @Override
            public int getViewTypeCount() {
                // Matches the two distinct values that getViewType returns.
                return 2;
            }

            @Override
            public int getViewType(int position, BaseEventOutEntity.VerifyStatusEntity entity) {
                // ischeck must be non-null, since equals is called on it; "0" maps to type 1 and
                // everything else to type 0.
                return entity.ischeck.equals("0") ? 1 : 0;
            }

            @Override
            public int getLayoutId(int position, BaseEventOutEntity.VerifyStatusEntity entity) {
                // Uses the same test as getViewType, so type 1 always pairs with the _2 layout and
                // type 0 with the other.
                if (entity.ischeck.equals("0")){
                    return R.layout.layout_task_progress_item_2;
                }
                return R.layout.layout_task_progress_item;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, BaseEventOutEntity.VerifyStatusEntity item) {
        // Dispatches on the layout chosen in getLayoutId; the second layout has no summary view to
        // fill.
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
