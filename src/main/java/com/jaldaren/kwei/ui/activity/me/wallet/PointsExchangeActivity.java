/*
 * Lets the user type a points amount, checks it on the client, and passes it to the wallet
 * presenter to exchange. The presenter reports back through the WalletView callbacks, and only
 * showPointsResult does anything here: it closes the loading dialog and shows a fixed success
 * dialog. Views are bound in onCreate after super.onCreate returns, so etNumber and tvResult stay
 * null until then.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BankCardOutEntity;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;
import com.jaldaren.kwei.presenter.WalletPresenter;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

import java.math.BigInteger;
import java.util.ArrayList;

public class PointsExchangeActivity extends BaseActivity implements WalletPresenter.WalletView {

    /**
     * Created in initViews with this activity as its view, so presenter results come back through
     * the WalletView methods below.
     */
    private WalletPresenter presenter;

    @BindView(R.id.et_number)
    EditText etNumber;

    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_pointsexchange);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        presenter = new WalletPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Title bar with a back icon and empty right-hand text and action.
        setTitleBar("积分兑换", null, getDrawableById(R.drawable.icon_common_title_bar_back_black), "", null);
    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void showBankCards(ArrayList<BankCardOutEntity.CardInfo> cards) {

    }

    @Override
    public void showAccount(WalletOutEntity.Account account) {

    }

    @Override
    public void showBindResult(String msg) {

    }

    @Override
    public void showWalletLog(WalletLogOutEntity out) {

    }

    @Override
    public void showBankName(BankNameOutEntity out) {

    }

    @Override
    public void showIdentityInfo(IdentityInfoOutEntity out) {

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
    public void showSetCardResult(String msg) {

    }

    @Override
    public void showPointsResult(String msg) {
        // The msg argument is ignored. The same success text is shown whatever the presenter
        // passes.
        dismissLoadingDialog();
        String success = "兑换成功";
        AppDialogs.showInfoDialog(context,success,null,"确定").show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, so the bound fields cannot be used before this
        // line.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves both views. A click on the input field falls through with no action.
     */
    @OnClick({R.id.et_number,R.id.tv_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_number:
                break;
            case R.id.tv_result:
                // Checks run in order: empty, then below the minimum, then above the maximum. For
                // example, "150" stops at the minimum check, while "200" and "100000" both pass
                // because the bounds are inclusive.
                String number = etNumber.getText().toString();
                if(number.length() == 0) {
                    ThrottledToastUtil.showLongToast(context,"请输入积分");
                    return;
                }
                // Parsing into BigInteger lets very long digit strings compare against the bounds
                // without overflowing a primitive type.
                if(new BigInteger(number).compareTo(BigInteger.valueOf(200)) < 0) {
                    ThrottledToastUtil.showLongToast(context,"单次最低兑换200积分");
                    return;
                }
                if(new BigInteger(number).compareTo(BigInteger.valueOf(100000)) > 0) {
                    ThrottledToastUtil.showLongToast(context,"单次最高兑换100000积分");
                    return;
                }
                // The field text is read again and sent as the typed string, not as the parsed
                // number.
                presenter.exchangePoints(etNumber.getText().toString());
                break;
        }
    }
}
