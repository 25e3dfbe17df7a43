/*
 * Lists the user's bank cards, lets the user choose one as the default, and lets the user delete
 * cards. The init hooks set the layout, create the presenter, attach the adapter and click
 * handlers, and request the cards, which come back through showBankCards. Outside edit mode a tap
 * makes that card the default, posts it as an event and closes the screen. A long press enters
 * edit mode, where taps move a single selection and the delete bar either unbinds the selected
 * card or cancels. The editing flag is shared with the adapter, which decides from it whether the
 * check mark follows the selection or the default card.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.adapter.CommonAdapter;
import com.jaldaren.kwei.common.ui.adapter.CommonViewHolder;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BankCardOutEntity;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;
import com.jaldaren.kwei.presenter.WalletPresenter;
import com.obnotix.yp.R;

import java.util.ArrayList;

/**
 * 银行卡列表
 */
public class MyCardListActivity extends BaseActivity
        implements
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        WalletPresenter.WalletView {

    private WalletPresenter presenter;
    @BindView(R.id.list_view)
    ListView mListView;
    private CardListAdapter cardAdapter;
    @BindView(R.id.add)
    View mBtnAdd;
    @BindView(R.id.ll_delete)
    LinearLayout mdelete;
    @BindView(R.id.cancel_delete_tv)
    TextView cancelDelete;
    @BindView(R.id.delete_tv)
    TextView delete;
    /**
     * Card list from the last showBankCards, replaced by the remaining cards after a delete; a
     * long press reads it to decide whether edit mode is allowed.
     */
    private ArrayList<BankCardOutEntity.CardInfo> cards;
    /**
     * True from a long press until a delete or cancel; while set, a tap selects a card instead of
     * choosing it, and the adapter marks the selected card instead of the default one.
     */
    private boolean editing = false;
    /**
     * Used only as the running index while the selection loops mark the tapped position.
     */
    int selectedIndex = 0;
    @BindString(R.string.unbind_bank_card_success)
    String mUnbindBankCardSuccess;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_card_list);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        presenter = new WalletPresenter(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("选择银行卡", null,getDrawableById(R.drawable.icon_common_title_bar_back_black));
        cardAdapter = new CardListAdapter();
        mListView.setAdapter(cardAdapter);
    }

    @Override
    protected void initData() {
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        cancelDelete.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    protected void initOthers() {
        presenter.loadBankCards();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.rl_title_bar_right:
            startActivityOf(MyWalletListActivity.class);
            break;
        case R.id.delete_tv:
            // Deleting runs only when more than one card is listed; otherwise the bar simply
            // closes and edit mode ends.
            if (editing) {
                editing = false;
                if (cardAdapter.getItems().size() > 1) {
                    ArrayList<BankCardOutEntity.CardInfo> cardInfos = new ArrayList<BankCardOutEntity.CardInfo>();
                    ArrayList<BankCardOutEntity.CardInfo> currentCardInfos = cardAdapter.getItems();
                    // i records that the deleted card was the default, so another card must take
                    // over; j is the card's position in the full list.
                    int i = 0;
                    int j = 0;
                    for (BankCardOutEntity.CardInfo cardInfo : currentCardInfos) {
                        if (cardInfo.isSelect) {
                            presenter.unbindBankCard(cardInfo.cardid);
                            // When the default card is deleted, another card takes over: the card
                            // at position 1 if the deleted one was at position 0, otherwise the
                            // card at position 0. Example: with A (default), B and C and A
                            // selected, B becomes default; with B both default and selected, A
                            // becomes default.
                            if (TextUtils.equals(cardInfo.carddefault, "1")) {
                                if (j == 0) {
                                    presenter.setDefaultBankCard(currentCardInfos.get(1).cardid);
                                    selectCard(currentCardInfos.get(1));
                                    i = 1;
                                } else {
                                    presenter.setDefaultBankCard(currentCardInfos.get(0).cardid);
                                    selectCard(currentCardInfos.get(0));
                                    i = 1;
                                }
                            }
                        } else {
                            cardInfos.add(cardInfo);
                        }
                        j++;
                    }
                    // The first remaining card is also marked default locally; with a single card
                    // selected, this is the same card the presenter was just given.
                    if (i == 1) {
                        cardInfos.get(0).carddefault = "1";
                        cardInfos.get(0).isSelect = true;
                    }

                    // The adapter and the cards field now both hold only the kept cards, so a
                    // later long press counts only those.
                    cardAdapter.setItems(cardInfos);
                    cards = cardInfos;
                }
                mdelete.setVisibility(View.GONE);
            }
            break;
        case R.id.cancel_delete_tv:
            // Clears every selection flag and redraws, so the check mark returns to the default
            // card.
            if (editing) {
                editing = false;
                ArrayList<BankCardOutEntity.CardInfo> cardInfos = cardAdapter.getItems();
                for (BankCardOutEntity.CardInfo cardInfo : cardInfos) {
                    cardInfo.isSelect = false;
                }
                cardAdapter.setItems(cardInfos);
                mdelete.setVisibility(View.GONE);
            }
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap moves the single selection to the tapped row; the rebuilt list passed
        // to setItems redraws the marks.
        if (editing) {
            selectedIndex = 0;
            ArrayList<BankCardOutEntity.CardInfo> cards = new ArrayList<>();
            for (BankCardOutEntity.CardInfo card : cardAdapter.getItems()) {
                if (selectedIndex == position) {
                    card.setSelect(true);
                } else {
                    card.setSelect(false);
                }
                cards.add(card);
                selectedIndex++;
            }
            cardAdapter.setItems(cards);
        } else {
            // Outside edit mode the tapped card becomes the default, is posted to subscribers, and
            // the screen closes.
            BankCardOutEntity.CardInfo card = cardAdapter.getItem(position);
            presenter.setDefaultBankCard(card.cardid);
            selectCard(card);
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Edit mode needs at least two cards; with one card the press is consumed and nothing
        // changes.
        if (cards.size() <= 1) return true;
        editing = true;
        selectedIndex = 0;
        // This local list shadows the cards field the loop reads from; positions match because the
        // adapter was filled from that same field.
        ArrayList<BankCardOutEntity.CardInfo> cards = new ArrayList<>();
        for (BankCardOutEntity.CardInfo card : this.cards) {
            if (selectedIndex == position) {
                card.setSelect(true);
            } else {
                card.setSelect(false);
            }
            cards.add(card);
            selectedIndex++;
        }
        cardAdapter.setItems(cards);
        mdelete.setVisibility(View.VISIBLE);

        // Returning true consumes the press, so no ordinary item click follows it.
        return true;
    }

    @Override
    public void showBankName(BankNameOutEntity bankNameOutEntity) {

    }

    @Override
    public void showIdentityInfo(IdentityInfoOutEntity identityInfoOutEntity) {

    }

    @Override
    public void showPointsResult(String msg) {

    }

    @Override
    public void showWalletLog(WalletLogOutEntity walletLogOutEntity) {

    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void showAccount(WalletOutEntity.Account account) {

    }

    @Override
    public void showBindResult(String bindResult) {

    }

    @Override
    public void showUnbindResult(String bindResult) {
        // Hides the loading dialog and shows the unbind success text, once for each reply
        // received.
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, mUnbindBankCardSuccess);

    }

    @Override
    public void showSmsError(String error) {

    }

    @Override
    public void showSmsSent(String msg) {

    }

    /**
     * Posts the chosen card; the withdrawal screen (subscribed to CardInfo) shows it as its target.
     */
    private void selectCard(BankCardOutEntity.CardInfo card) {
        postEvents(card);
    }

    @OnClick(R.id.add)
    public void onClickAdd() {
        startActivityOf(BindCardFristActivity.class);
    }

    @Override
    public void showBankCards(ArrayList<BankCardOutEntity.CardInfo> cards) {
        dismissLoadingDialog();
        this.cards = cards;
        if (!ListUtil.isEmpty(cards)) {
            // When no card is the default, the presenter is asked to make the first card default;
            // the local carddefault flags are not changed here.
            if (presenter.findDefaultCard(cards) == null) {
                BankCardOutEntity.CardInfo card = cards.get(0);
                presenter.setDefaultBankCard(card.cardid);
            }
        }

        // Bank icons are filled in before the adapter draws, because convert reads item.drawable.
        presenter.fillBankDrawables(cards);
        cardAdapter.setItems(cards);
        // Adding is offered only with fewer than 5 cards: 4 cards show the add button, 5 hide it.
        mBtnAdd.setVisibility(ListUtil.isEmpty(cards) || cards.size() < 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSetCardResult(String msg) {
        dismissLoadingDialog();
    }

    class CardListAdapter extends CommonAdapter<BankCardOutEntity.CardInfo> {

        public CardListAdapter() {
            super(MyCardListActivity.this, R.layout.layout_my_bank_card_list_item);
        }

        @Override
        public void convert(CommonViewHolder holder, BankCardOutEntity.CardInfo item) {
            // Shows the bank name followed by the last four characters of the card number, so
            // bankcard "6222001234" gives "Name(1234)"; a number shorter than four characters
            // makes substring throw.
            holder.setText(R.id.name, String.format("%1$s(%2$s)", item.bankname,
                    item.bankcard.substring(item.bankcard.length() - 4, item.bankcard.length())));
            holder.setDrawables(R.id.name, item.drawable, 0, 0, 0);
            if (editing) {
                holder.setVisible(R.id.choose, item.isSelect);
            } else {
                holder.setVisible(R.id.choose, "1".equals(item.carddefault));
            }
        }
    }

}
