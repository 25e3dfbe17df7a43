/*
 * Confirmation screen after a withdrawal. initViews reads the submitted amount string and the
 * CardInfo from the launching intent, and initListeners shows the card label and the amount with a
 * yuan suffix. The back key, the title bar back icon and the OK button all go to onClickDone.
 * onClickDone brings MyWalletActivity forward and finishes this screen.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.entities.out.BankCardOutEntity;
import com.jaldaren.kwei.entities.out.BankCardOutEntity.CardInfo;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;
import com.jaldaren.kwei.presenter.WalletPresenter;
import com.obnotix.yp.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeSuccessActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, WalletPresenter.WalletView {

    private WalletPresenter presenter;
    /**
     * Card from the launch intent. initListeners reads it directly, so the intent must carry it.
     */
    private CardInfo takenCard;
    private String cashText;

    @BindView(R.id.name)
    TextView mTvName;

    @BindView(R.id.cash)
    TextView mTvCash;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_take_cash_success);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        presenter = new WalletPresenter(this);
        cashText = getIntent().getStringExtra("extra_take_cash");
        // Read back as a Serializable, which matches how TakeCashActivity puts the card into the
        // intent.
        takenCard = (CardInfo) getIntent().getSerializableExtra("extra_take_bank");
        registerEventBus(this);
    }

    @Override
    public void onBackPressed() {
        // The back key does not simply return to the withdrawal form; it goes through onClickDone
        // to the wallet screen.
        onClickDone();
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("提现详情", null,
                getDrawableById(R.drawable.icon_common_title_bar_back_black));

        // The bank name becomes the format string. Bank name "X" and last digits "5678" give
        // "X(5678)".
        String bankName = takenCard.bankname + "(%s)";
        String cardNum = takenCard.bankcard.substring(takenCard.bankcard.length() - 4,
                takenCard.bankcard.length());
        mTvName.setText(String.format(bankName, cardNum));
        mTvName.setCompoundDrawablesWithIntrinsicBounds(takenCard.drawable,
                0, 0, 0);

        // The amount is shown exactly as submitted, so "30" is displayed as "30元".
        mTvCash.setText(cashText + "元");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOthers() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // No action for the right title bar or any other id.
            case R.id.rl_title_bar_right:
            default:
                break;
        }
    }

    @OnClick(R.id.iv_title_bar_left)
    void onClickBack() {
        onClickDone();
    }

    @OnClick(R.id.btn_ok)
    void onClickDone() {
        // Clear-top with single-top removes activities above an existing MyWalletActivity,
        // including the withdrawal form, and reuses that instance. Finishing afterwards ensures
        // this screen also goes away.
        startIntent(new Intent(this, MyWalletActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void showBankCards(ArrayList<CardInfo> cards) {

    }

    @Override
    public void showBankName(BankNameOutEntity out) {

    }

    @Override
    public void showIdentityInfo(IdentityInfoOutEntity out) {

    }

    @Override
    public void showWalletLog(WalletLogOutEntity out) {

    }

    @Override
    public void showAccount(WalletOutEntity.Account account) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BankCardOutEntity info) {

    }

    @Override
    public void showBindResult(String msg) {

    }

    @Override
    public void showUnbindResult(String msg) {

    }

    @Override
    public void showSmsError(String error) {

    }

    @Override
    public void showSmsSent(String msg) {

    }

    @Override
    public void showPointsResult(String msg) {

    }

    @Override
    public void showSetCardResult(String msg) {

    }
}
