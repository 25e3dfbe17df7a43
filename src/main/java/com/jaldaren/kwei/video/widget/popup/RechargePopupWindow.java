/*
 * Variant of the gift picker that reuses the same layout to choose a recharge item. Items are
 * cleaned, shown in a three-column grid and chosen by tapping. The relabelled confirm button then
 * either opens an explaining dialog or passes the chosen priced item to
 * RechargeCallback.onGiftSelected. Close calls onClose and dismisses.
 */
package com.jaldaren.kwei.video.widget.popup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaldaren.kwei.video.base.adapter.BaseViewHolder2;
import com.jaldaren.kwei.video.base.adapter.CustomSingleQuickAdapter;
import com.jaldaren.kwei.video.model.GiftBean;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.widget.DialogUtils;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.GiftItemBinding;
import com.obnotix.yp.binding.PopupGiftBinding;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private ArrayList<GiftBean> items;
    private RechargeCallback callback;
    private PopupGiftBinding binding;
    private RechargeGiftAdapter adapter;
    /**
     * Shared with the adapter. It starts at 0, so the first item counts as selected until a row is
     * tapped.
     */
    private int selectedIndex;

    public RechargePopupWindow(Context context, ArrayList<GiftBean> list, RechargeCallback callback) {
        super(context);
        this.context = context;
        // Runs before initView, because setupList hands this list to the adapter.
        items = filterGifts(list);
        this.callback = callback;
        initView();
    }

    /**
     * Drops null entries and clamps negative amounts to zero.
     */
    @NonNull
    private ArrayList<GiftBean> filterGifts(ArrayList<GiftBean> input) {
        // The beans are the caller's own objects, so clamping changes them for the caller too; a
        // null list gives an empty one.
        ArrayList<GiftBean> output = new ArrayList<>();
        if (input != null) {
            for (int index = 0; index < input.size(); index++) {
                GiftBean gift = input.get(index);
                if (gift == null) {
                    continue;
                }
                if (gift.getAmount() <= 0) {
                    gift.setAmount(0);
                }
                output.add(gift);
            }
        }
        return output;
    }

    /**
     * Init popwindow layout
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.popwindow_chose_gift, null);
        binding = DataBindingUtil.bind(root);
        // Gives the shared layout's confirm button a fixed label before the list and clicks are
        // set up.
        binding.btnVote.setText("充值");
        setupList();
        bindClick();
        /* Set contentView of popwindow */
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        /* Set animation */
        setAnimationStyle(R.style.AnimEventPosterBottom);
        /* Set background */
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindClick() {
        binding.setClick(this);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.rl_close) {
            if (callback != null) {
                callback.onClose();
            }
            this.dismiss();
        } else if (id == R.id.btn_vote) {
            if (callback != null && callback != null) {
                // Index 0 never reaches the callback: it always opens a dialog that puts a fixed
                // item name between the two pay_gift strings.
                if (selectedIndex == 0) {
                    String dialogContent = context.getString(R.string.pay_gift_first) + "\"海红票\"" + context.getString(R.string.pay_gift_last);
                    DialogUtils.createMessageDialog(context, dialogContent, null).show();
                } else {
                    // A non-zero index can only come from a row tap, so it lies within the list.
                    GiftBean gift = items.get(selectedIndex);
                    if (gift == null) {
                        return;
                    }
                    // Only priced items are passed on: price 0 opens the dialog with the item's
                    // name, price 12 calls onGiftSelected. The amount is not checked here, unlike
                    // the gift popup.
                    if (gift.getPrice() <= 0) {
                        String dialogContent = context.getString(R.string.pay_gift_first) + "\"" + gift.getName() + "\"" + context.getString(R.string.pay_gift_last);
                        DialogUtils.createMessageDialog(context, dialogContent, null).show();
                        return;
                    }
                    // The popup stays open after a choice; only the close branch dismisses it.
                    callback.onGiftSelected(gift);
                }
            }
        }
    }

    /**
     * RecyclerView Setup
     */
    private void setupList() {
        adapter = new RechargeGiftAdapter(items, R.layout.recyclerview_item_gift, 17);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        binding.recyclerView.setAdapter(adapter);
    }

    private class RechargeGiftAdapter extends CustomSingleQuickAdapter<GiftBean, BaseViewHolder2, GiftItemBinding> {

        public RechargeGiftAdapter(List<GiftBean> data, int layoutResId, int variableId) {
            super(data, layoutResId, variableId);
        }

        @Override
        protected void convert(BaseViewHolder2 holder, final GiftBean item, GiftItemBinding binding, final int position) {
            super.convert(holder, item, binding, position);
            if (item != null) {
                // The badge shows only for positive amounts. Rows mirror selectedIndex, and a tap
                // stores the new index and rebinds every row so the old highlight clears.
                if (item.getAmount() > 0) {
                    binding.tvAmount.setText("" + item.getAmount());
                    binding.tvAmount.setVisibility(View.VISIBLE);
                } else {
                    binding.tvAmount.setVisibility(View.GONE);
                }
                BitmapUtil.loadImage(context, item.getImg(), binding.ivGift,
                        R.drawable.shape_image_load_error_rect, R.drawable.shape_image_load_error_rect);
                binding.tvValue.setText(MessageFormat.format(context.getString(R.string.gift_value_format), "" + item.getVote()));
                binding.layoutGift.setSelected(position == selectedIndex);
                binding.layoutGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public interface RechargeCallback {

        /**
         * Receives the chosen GiftBean.
         */
        void onGiftSelected(Object object);

        void onClose();

    }
}
