/*
 * Shows the user's wallet. Each time the screen resumes, it asks a WalletPresenter for the bound
 * bank cards and the account, and the presenter answers through the WalletView callbacks; only
 * showAccount, showBankCards and showError act here. The account fills the cash text and keeps the
 * points value, and the card list decides where a withdrawal goes. The withdraw button and the
 * money text share one guarded path: a real-name check, then a loaded account and a live
 * connection, then either card binding or the cash-out screen with the current cash.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.NetworkUtils;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BankCardOutEntity;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.presenter.WalletPresenter;
import com.jaldaren.kwei.ui.activity.me.setting.AuthActivity;
import com.jaldaren.kwei.ui.view.dialog.WalletDialog;
import com.obnotix.yp.R;

import java.util.ArrayList;

/*
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements AdapterView.OnItemClickListener, WalletPresenter.WalletView {
    /**
     * Set by showBankCards and null until the first card list arrives; an empty list makes a
     * withdrawal open the card-binding screen instead of cash-out.
     */
    private ArrayList<BankCardOutEntity.CardInfo> cards;
    private WalletPresenter presenter;
    /**
     * Last account delivered by showAccount, null until the first load returns; both withdraw
     * paths treat null like a network failure and show the error toast.
     */
    private WalletOutEntity.Account account;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.cash)
    TextView mTvCash;
    /**
     * Points value copied from the account each time showAccount runs.
     */
    private String integral;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_my_wallet);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        // The presenter answers back into this activity through WalletView, so it has to exist
        // before onResume starts the loads.
        presenter = new WalletPresenter(this);
    }

    @Override
    protected void initListeners() {
        // The right-hand title text is the item that onClick below sends to the detail screen.
        setTitleBar("钱  包", null, getDrawableById(R.drawable.icon_common_title_bar_back_black), "明细", null);
    }

    @Override
    protected void initOthers() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so cards bound or cash taken on other screens show
        // here without a manual refresh.
        presenter.loadBankCards();
        presenter.loadUserWallet();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title bar's right item is handled here; every other click goes through the base
        // class alone.
        if (v.getId() == R.id.rl_title_bar_right) {
            Bundle b = new Bundle();
            b.putString("num", integral);
            startActivityOf(MyNewWalletActivity.class);
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void showAccount(WalletOutEntity.Account account) {
        // The account reply is the one that ends the loading state, so the dialog is dismissed
        // here.
        dismissLoadingDialog();
        this.account = account;
        mTvCash.setText(account.cash);
        integral = account.integral;
    }

    @OnClick(R.id.btn_ok)
    void onTake() {
        // The checks run in a fixed order: real-name status first, then a loaded account and a
        // connection, then whether any card is bound.
        UserInfoOutEntity entity = userManager.getUserInfo();
        // An unverified user only gets a dialog; the button whose id is R.id.ok opens
        // AuthActivity, and any other button just closes it.
        if (!LoginPresenter.UserTypeUtils.isRealNameVerified(entity.utype, entity.celebrity)) {
            new WalletDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == R.id.ok) {
                        startActivityOf(AuthActivity.class);
                    }
                }
            }).show();
        } else {
            // A missing account and a lost connection give the same network error, so a tap before
            // the wallet has loaded also shows this toast.
            if (account == null || !NetworkUtils.isNetworkConnected(this)) {
                ThrottledToastUtil.showLongToast(context, R.string.common_net_error);
                return;
            }
            if (ListUtil.isEmpty(cards)) {
                startActivityOf(BindCardFristActivity.class);
            } else {
                // The displayed cash string goes to the cash-out screen under the key
                // "extra_my_cash".
                startIntent(new Intent(context, TakeCashActivity.class).putExtra("extra_my_cash", account.cash));
            }
        }
    }


    @Override
    public void showBankCards(ArrayList<BankCardOutEntity.CardInfo> cards) {
        // Replaces the whole list; later withdraw taps read this field directly.
        this.cards = cards;
    }

    @Override
    public void showBankName(BankNameOutEntity entity) {

    }

    @Override
    public void showSetCardResult(String result) {

    }

    @Override
    public void showIdentityInfo(IdentityInfoOutEntity entity) {

    }

    @Override
    public void showBindResult(String result) {

    }

    @Override
    public void showUnbindResult(String result) {

    }

    @Override
    public void showWalletLog(WalletLogOutEntity entity) {

    }

    @Override
    public void showSmsError(String s) {

    }

    @Override
    public void showSmsSent(String s) {

    }

    @Override
    public void showPointsResult(String s) {

    }

    @OnClick({R.id.tv_money, R.id.tv_points})
    public void onViewClicked(View view) {
        // The money text runs the same checks as onTake, while the points text opens the exchange
        // screen with no checks.
        switch (view.getId()) {
            case R.id.tv_money://提现
                UserInfoOutEntity entity = userManager.getUserInfo();
                if (!LoginPresenter.UserTypeUtils.isRealNameVerified(entity.utype, entity.celebrity)) {
                    new WalletDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == R.id.ok) {
                                startActivityOf(AuthActivity.class);
                            }
                        }
                    }).show();
                } else {
                    if (account == null || !NetworkUtils.isNetworkConnected(this)) {
                        ThrottledToastUtil.showLongToast(context, R.string.common_net_error);
                        return;
                    }
                    if (ListUtil.isEmpty(cards)) {
                        startActivityOf(BindCardFristActivity.class);
                    } else {
                        startIntent(new Intent(context, TakeCashActivity.class).putExtra("extra_my_cash", account.cash));
                    }
                }
                break;
            case R.id.tv_points:
                startActivityOf(PointsExchangeActivity.class);
                break;
        }
    }
}
