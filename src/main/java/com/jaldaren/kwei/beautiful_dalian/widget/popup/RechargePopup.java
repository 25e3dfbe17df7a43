/*
 * Full-width popup that reuses the gift-chooser layout to pick a gift for recharge and pass it to
 * a RechargeListener. The constructor filters the gift list and stores the title. initView then
 * labels the confirm button, builds a three-column grid and wires clicks. Grid taps store
 * selectedIndex and rebind all cells; the confirm handler reads that index and either shows a hint
 * dialog or calls onSelect. Only the close control dismisses the popup.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.popup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaldaren.kwei.beautiful_dalian.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.beautiful_dalian.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.beautiful_dalian.model.GiftBean;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.EventUtil;
import com.jaldaren.kwei.beautiful_dalian.util.Tools;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdPopwindowChoseGiftBinding;
import com.obnotix.yp.binding.BdRecyclerviewItemGiftBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargePopup extends PopupWindow implements View.OnClickListener {

    /**
     * May be null; confirm then does nothing beyond the event report, while close still dismisses
     * the popup.
     */
    private RechargeListener listener;
    private RechargeGiftAdapter adapter;
    private Context context;
    private String title;
    private ArrayList<GiftBean> gifts;
    private BdPopwindowChoseGiftBinding binding;
    /**
     * Index into the filtered list; it defaults to 0, which the confirm handler always rejects.
     */
    private int selectedIndex;

    public RechargePopup(Context context, String title, ArrayList<GiftBean> gifts, RechargeListener listener) {
        super(context);
        this.context = context;
        // Filtering must run before initView because the grid and the confirm handler both read
        // this list.
        this.gifts = filterGifts(gifts);
        this.title = title;
        this.listener = listener;
        initView();
    }

    // Keeps the non-null gifts, clamping negative amounts to zero.
    @NonNull
    private ArrayList<GiftBean> filterGifts(ArrayList<GiftBean> gifts) {
        ArrayList<GiftBean> gList = new ArrayList<>();
        if (null != gifts) {
            for (int i = 0; i < gifts.size(); i++) {
                GiftBean gift = gifts.get(i);
                if (null != gift) {
                    if (gift.getAmount() <= 0) {
                        gift.setAmount(0);
                    }
                    // These are the caller's beans, so the amount clamp is visible to the caller;
                    // skipped nulls shift the indices of later gifts.
                    gList.add(gift);
                }
            }
        }
        return gList;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.bd_popwindow_chose_gift, null));
        // A null or empty title falls back to the default recharge label.
        if (!TextUtils.isEmpty(title)) {
            binding.btnVote.setText(title);
        } else {
            binding.btnVote.setText(context.getString(R.string.bd_gift_recharge));
        }
        initRecycler();
        setListeners();
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimEventPosterBottom);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setListeners() {
        binding.setClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                if (listener != null) listener.onClose();
                dismiss();
                break;
            case R.id.btn_vote:
                EventUtil.reportEvent("");
                if (null != listener && null != listener) {
                    // Index 0 always shows the hint, whatever its price or stock, so the first
                    // gift is never passed to onSelect. With an empty list the name slot in the
                    // message is blank.
                    if (selectedIndex == 0) {
                        String content = MessageFormat.format(context.getString(R.string.bd_gift_recharge_error),
                                gifts.size() > 0 ? gifts.get(selectedIndex).getName() : "");
                        DialogHelper.showEmptyDialogWithHint(context, content, context.getString(R.string.get_it), null).show();
                    } else {
                        // An index above 0 can only come from a tapped cell, so it lies within the
                        // list.
                        GiftBean gift = gifts.get(selectedIndex);
                        if (gift != null) {
                            // Price alone gates the recharge and stock is not checked: price 0
                            // shows the hint naming the gift, while price 5 calls onSelect.
                            if (gift.getPrice() <= 0) {
                                String content = MessageFormat.format(context.getString(R.string.bd_gift_recharge_error), gift.getName());
                                DialogHelper.showEmptyDialogWithHint(context, content, context.getString(R.string.get_it), null).show();
                            } else {
                                listener.onSelect(gift);
                            }
                        }
                    }
                }
                break;
        }
    }

    private void initRecycler() {
        // The adapter holds this same list, so cell positions line up with selectedIndex.
        adapter = new RechargeGiftAdapter(gifts, R.layout.bd_recyclerview_item_gift, 5);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        binding.recyclerView.setAdapter(adapter);
        Tools.showUnitPrice(gifts, binding.unitPriceView);
    }

    /**
     * Binds each GiftBean into a grid cell and updates the outer selectedIndex when a cell is
     * tapped.
     */
    private class RechargeGiftAdapter extends CustomSingleQuickAdapter<GiftBean, BaseViewHolder2, BdRecyclerviewItemGiftBinding> {

        public RechargeGiftAdapter(List<GiftBean> data, int layoutResId, int viewTypeCount) {
            super(data, layoutResId, viewTypeCount);
        }

        @Override
        protected void convert(BaseViewHolder2 helper, final GiftBean item, BdRecyclerviewItemGiftBinding binding, final int position) {
            super.convert(helper, item, binding, position);
            if (item == null) return;
            // The amount badge shows only for positive amounts and is removed from layout
            // otherwise.
            if (item.getAmount() > 0) {
                binding.tvAmount.setText(item.getAmount() + "");
                binding.tvAmount.setVisibility(View.VISIBLE);
            } else {
                binding.tvAmount.setVisibility(View.GONE);
            }
            BitmapUtil.loadImageWithCache(context, item.getImg(), binding.ivGift, R.drawable.shape_image_load_error_rect, R.drawable.shape_image_load_error_rect);
            binding.tvValue.setText(MessageFormat.format(context.getString(R.string.gift_value_format), item.getVote() + ""));
            // Recomputed on every bind, so the full rebind after a tap moves the highlight.
            binding.layoutItem.setSelected(position == selectedIndex);
            binding.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the bind-time position, then rebinds every cell so only the tapped
                    // cell is marked selected.
                    selectedIndex = position;
                    RechargeGiftAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * onSelect receives the chosen GiftBean; onClose is called just before dismiss.
     */
    public interface RechargeListener {
        void onSelect(Object obj);

        void onClose();
    }
}
