/*
 * Bottom popup that shows gifts in a three-column grid and reports the one the user confirms. The
 * constructor cleans the list, inflates the layout, builds the grid and wires the clicks. A row
 * tap stores selectedIndex; the confirm button then checks that gift's amount, its price and the
 * voteRestricted flag before it calls GiftCallback.onGiftSelected or shows a toast or dialog.
 * Close calls onClose and dismisses.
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

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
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

public class GiftPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private ArrayList<GiftBean> gifts;
    /**
     * When true, a gift with a positive amount at any index but the first is refused with a toast.
     */
    private boolean voteRestricted;
    private GiftCallback callback;
    private PopupGiftBinding binding;
    private GiftAdapter adapter;
    /**
     * Shared with GiftAdapter. It starts at 0, so the first gift counts as selected until a row is
     * tapped.
     */
    private int selectedIndex;

    public GiftPopupWindow(Context context, ArrayList<GiftBean> list, boolean voteRestricted,
                           GiftCallback callback) {
        super(context);
        this.context = context;
        this.voteRestricted = voteRestricted;
        // Must run before initView, since setupList hands this list to the adapter.
        gifts = filterGifts(list);
        this.callback = callback;
        initView();
    }

    /**
     * Drops null entries and clamps negative amounts to zero.
     */
    @NonNull
    private ArrayList<GiftBean> filterGifts(ArrayList<GiftBean> input) {
        // Keeps the original order and the same GiftBean objects, edited in place, so the caller's
        // beans also carry the clamped amount. A null input gives an empty list.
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
        // Attaches a binding to the view already inflated; its root then becomes the popup's
        // content.
        binding = DataBindingUtil.bind(root);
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
        // The layout's click variable sends both the close area and the confirm button to onClick
        // below.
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
            // Confirming never dismisses the popup; only the close branch does.
            if (callback != null && callback != null) {
                // The first gift can be sent only when its amount is above 0; an empty list or an
                // amount of 0 shows the same failure toast.
                if (selectedIndex == 0) {
                    if (gifts.size() > 0) {
                        if (gifts.get(selectedIndex).getAmount() > 0) {
                            callback.onGiftSelected(gifts.get(selectedIndex));
                        } else {
                            ThrottledToastUtil.showToast(context, context.getString(R.string.failed_ticket_error));
                            return;
                        }
                    } else {
                        ThrottledToastUtil.showToast(context, context.getString(R.string.failed_ticket_error));
                        return;
                    }
                } else {
                    // For later gifts an amount of 0 means none is held. Then a positive price
                    // passes the gift on, and a price of 0 opens a dialog naming it: amount 0 with
                    // price 5 reaches the callback, amount 0 with price 0 opens the dialog.
                    if (gifts.size() > 0 && gifts.get(selectedIndex).getAmount() == 0) {
                        GiftBean gift = gifts.get(selectedIndex);
                        if (gift.getPrice() > 0) {
                            callback.onGiftSelected(gift);
                            return;
                        }
                        String dialogContent = context.getString(R.string.pay_gift_first) + "\"" + gift.getName() + "\"" + context.getString(R.string.pay_gift_last);
                        DialogUtils.createMessageDialog(context, dialogContent, null).show();
                    } else {
                        // A gift with a positive amount at a later index reaches the callback only
                        // when voting is not restricted.
                        if (voteRestricted) {
                            ThrottledToastUtil.showToast(context, context.getString(R.string.failed_vote_role_error));
                            return;
                        }
                        callback.onGiftSelected(gifts.get(selectedIndex));
                    }
                }
            }
        }
    }

    /**
     * RecyclerView Setup
     */
    private void setupList() {
        // Three columns per row; the third argument is passed to the base adapter unchanged.
        adapter = new GiftAdapter(gifts, R.layout.recyclerview_item_gift, 17);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        binding.recyclerView.setAdapter(adapter);
    }

    private class GiftAdapter extends CustomSingleQuickAdapter<GiftBean, BaseViewHolder2, GiftItemBinding> {

        public GiftAdapter(List<GiftBean> data, int layoutResId, int variableId) {
            super(data, layoutResId, variableId);
        }

        /**
         * The amount badge shows only for positive amounts, and each row's selected state mirrors
         * selectedIndex.
         */
        @Override
        protected void convert(BaseViewHolder2 holder, final GiftBean item, GiftItemBinding binding, final int position) {
            super.convert(holder, item, binding, position);
            if (item != null) {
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
                        // notifyDataSetChanged rebinds every row, so the row selected before loses
                        // its highlight.
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public interface GiftCallback {
        /**
         * Receives the chosen GiftBean.
         */
        void onGiftSelected(Object object);

        void onClose();

    }
}
