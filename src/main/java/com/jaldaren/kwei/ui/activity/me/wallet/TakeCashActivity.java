/*
 * Withdrawal screen. It loads the user's bank cards through the presenter and shows the chosen
 * card as bank name plus last four digits. It limits the format of the amount field as the user
 * types. On confirm, it checks the amount against the balance string passed in the launch intent
 * and then posts a withdrawal request. The selected card changes either through a CardInfo
 * EventBus event or when onNewIntent reloads the cards. EventBus is registered in initViews and
 * unregistered in onDestroy. A successful post opens TakeSuccessActivity with the submitted amount
 * and card. An empty card list sends the user to bind a card and closes this screen.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.b.a.f;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BankCardOutEntity.CardInfo;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;
import com.jaldaren.kwei.presenter.WalletPresenter;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeCashActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, WalletPresenter.WalletView {

    private WalletPresenter presenter;

    @BindView(R.id.name)
    TextView mBankName;

    @BindView(R.id.cont)
    EditText mEtCash;

    /**
     * Set by showBankCards or by the CardInfo event. onTake does nothing while it is null.
     */
    private CardInfo selectedCard;
    /**
     * Balance string from the launch intent, parsed as a double in onTake. When it is null, every
     * withdrawal attempt shows the minimum-balance dialog.
     */
    private String cashLimit;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_take_cash);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        presenter = new WalletPresenter(this);
        registerEventBus(this);
        cashLimit = getIntent().getStringExtra("extra_my_cash");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);//must store the new intent unless getIntent() will return the old one
        // Reloading runs showBankCards again, so the default card is reselected when this screen
        // is brought back.
        presenter.loadBankCards();
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("提  现", null,
                getDrawableById(R.drawable.icon_common_title_bar_back_black));
    }

    @Override
    protected void initData() {
        // Keeps the amount to at most one decimal digit and no meaningless leading zero. Each
        // setText call here triggers this watcher again with the corrected text.
        mEtCash.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //删除“.”后面超过1位的数据
                if (s.toString().contains(".")) {
                    // Digits after the dot are counted. For "12.345": length 6 minus 1 minus dot
                    // index 2 gives 3, which is over 1, so subSequence(0, 4) leaves "12.3" with
                    // the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 2);
                        mEtCash.setText(s);
                        mEtCash.setSelection(s.length());
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." and the cursor goes after the dot.
                    s = "0" + s;
                    mEtCash.setText(s);
                    mEtCash.setSelection(2);
                }

                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a dot. "05" is cut back to "0", while
                    // "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtCash.setText(s.subSequence(0, 1));
                        mEtCash.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CardInfo cardInfo) {
        // The field is overwritten even by a null event, but the label only changes for a non-null
        // card. The label looks like "Bank(5678)" for a card number ending in 5678, so bankcard
        // needs at least four characters.
        selectedCard = cardInfo;
        if(selectedCard != null) {
            mBankName.setText(String.format("%1$s(%2$s)",
                    selectedCard.bankname,
                    selectedCard.bankcard.substring(selectedCard.bankcard.length() - 4,
                            selectedCard.bankcard.length())));
            mBankName.setCompoundDrawablesWithIntrinsicBounds(selectedCard.drawable,
                    0, 0, 0);
        }
    }

    @Override
    protected void initOthers() {
        // First card load, which ends in showBankCards.
        presenter.loadBankCards();
    }

    @OnClick(R.id.choose)
    void onChoose() {
        startActivityOf(MyCardListActivity.class);
    }

    /**
     * The right title bar action opens the wallet list. Other ids are left to BaseActivity's
     * handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_title_bar_right:
                startActivityOf(MyWalletListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void showBankCards(ArrayList<CardInfo> cards) {
        dismissLoadingDialog();
        // With no cards, the user cannot withdraw, so the bind-card screen replaces this one.
        if (ListUtil.isEmpty(cards)) {
            startActivityOf(BindCardFristActivity.class);
            finish();
        } else {
            // The presenter picks the card. A null result leaves the label unchanged and keeps
            // onTake disabled.
            selectedCard = presenter.selectDefaultCard(cards);
            if(selectedCard != null) {
                mBankName.setText(String.format("%1$s(%2$s)",
                        selectedCard.bankname,
                        selectedCard.bankcard.substring(selectedCard.bankcard.length() - 4,
                                selectedCard.bankcard.length())));
                mBankName.setCompoundDrawablesWithIntrinsicBounds(selectedCard.drawable,
                        0, 0, 0);
            }
        }
    }

    @Override
    public void showBankName(BankNameOutEntity out) {

    }

    @Override
    public void showIdentityInfo(IdentityInfoOutEntity out) {

    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void showWalletLog(WalletLogOutEntity out) {

    }

    @Override
    public void showAccount(WalletOutEntity.Account account) {

    }

    @OnClick(R.id.btn_ok)
    void onTake() {
        final String cash = mEtCash.getText().toString();
        // Returns without any message when no card is selected.
        if (selectedCard == null) {
            return;
        }
        final String cardId= selectedCard.cardid;

        if(cash.length() == 0) {
            ThrottledToastUtil.showToast(context, "请输入提现金额");
            return;
        }

        // The dialog appears when the balance is missing, under 20, or smaller than the amount.
        // For example, balance "50" with amount "60" shows the dialog, while amount "30" goes on
        // to submitWithdraw.
        if(cashLimit == null || Double.valueOf(cashLimit) < 20.0 ||
                Double.valueOf(cashLimit) < DecimalUtil.parseDoubleOrZero(cash)) {
            AppDialogs.showCenterTextCloseDialog(this,
                    "温馨提示",
                    "满20元就可以提现了\n去做个小任务吧",
                    "点击前往",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clear-top with single-top returns to an existing MainActivity
                            // instance if there is one. The extras ask it to open main tab index 2
                            // with secondary index -1.
                            startIntent(new Intent(TakeCashActivity.this, MainActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .setAction("action_to_main_tab")
                                    .putExtra("extra_main_tab_index", 2)
                                    .putExtra("extra_secondary_tab_index", -1));
                        }
                    })
                    .show();
            return;
        }

        submitWithdraw(cardId, cash);
    }

    private void submitWithdraw(String cardId, final String cash) {

        // Request body fields: the selected card's id and the amount string exactly as typed.
        Map<String, String> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("cash", cash);

        // The trailing strings are the path segments of the withdrawal endpoint.
        APIClient.doPost(params,new ApiCallback(context) {
            @Override
            public void success(String responseString) {
                f.a(responseString);
                dismissLoadingDialog();
                // The amount passed on is the cash value that was submitted.
                String mCash = cash;
                // selectedCard is read when the response arrives, not when the request was sent.
                startIntent(new Intent(TakeCashActivity.this.context, TakeSuccessActivity.class)
                        .putExtra("extra_take_cash",mCash)
                        .putExtra("extra_take_bank",selectedCard));
                dismissLoadingDialog();
            }

            @Override
            public void fail(String errorString) {
                // On failure, the server's error text is shown as a toast and the user stays on
                // this screen.
                dismissLoadingDialog();
                f.a(errorString);
                ThrottledToastUtil.showToast(TakeCashActivity.this.context,errorString);

            }
        },"api","yp-new-app-biz-service","userAccount","withdrawal");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, so events stop reaching a destroyed activity.
        unregisterEventBus(this);
    }

    @Override
    public void showSmsError(String error) {

    }

    @Override
    public void showSmsSent(String msg) {

    }

    @Override
    public void showBindResult(String msg) {

    }

    @Override
    public void showUnbindResult(String msg) {

    }

    @Override
    public void showPointsResult(String msg) {

    }

    @Override
    public void showSetCardResult(String msg) {

    }

}
