/*
 * Shows the user's identity number and name, takes a bank card number, and on Next forwards all
 * three to BindCardSecondActivity. The presenter reloads identity info on every resume and
 * delivers it to showIdentityInfo, which fills the read-only fields and caches the entity. Next
 * first rejects an empty card number, then posts it to the getBankDetail service. The success
 * callback reads the cached identity and starts the second step. Apart from identity, error and
 * bank name, the wallet view callbacks here are empty.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BankCardOutEntity;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;
import com.jaldaren.kwei.presenter.WalletPresenter;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 输入卡号页面
 */
public class BindCardFristActivity extends BaseActivity implements AdapterView.OnItemClickListener, WalletPresenter.WalletView {
    /**
     * Created in initViews, so it exists before onResume first asks it for identity info.
     */
    private WalletPresenter presenter;

    @BindView(R.id.idcard)
    TextView mEtSFZID;//身份证号码
    @BindView(R.id.name)
    TextView mEtSFZName;//身份证姓名
    @BindView(R.id.cardid)
    EditText mEtCardId;//银行卡号
    /**
     * Null until showIdentityInfo runs; the request success path checks it before reading the
     * identity number and name.
     */
    private IdentityInfoOutEntity identityInfo;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_bind_card_first);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        presenter = new WalletPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on each resume refreshes the identity shown when the user returns from another
        // screen.
        presenter.loadIdentityInfo();//加载身份信息
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("银行卡信息", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void showIdentityInfo(IdentityInfoOutEntity info) {
        dismissLoadingDialog();
        this.identityInfo = info;
        mEtSFZID.setText(info.userinfo.sfzid);
        mEtSFZName.setText(info.userinfo.sfzname);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
    }

    @Override
    public void showSmsSent(String result) {
    }

    @Override
    public void showSmsError(String result) {
    }

    @Override
    public void showBindResult(String result) {
    }

    @Override
    public void showUnbindResult(String result) {
    }

    @Override
    public void showPointsResult(String result) {
    }

    @Override
    public void showSetCardResult(String result) {
    }

    @Override
    public void showWalletLog(WalletLogOutEntity entity) {
    }

    @Override
    public void showAccount(WalletOutEntity.Account account) {

    }

    @Override
    public void showBankCards(ArrayList<BankCardOutEntity.CardInfo> data) {
    }

    @Override
    public void showBankName(BankNameOutEntity data) {
        // Builds the same three extras as the getBankDetail success path, so reaching the second
        // step by either route gives it identical input.
        String id = identityInfo.userinfo.sfzid;
        String name = identityInfo.userinfo.sfzname;
        String bankCardId = mEtCardId.getText().toString();
        startIntent(new Intent(context, BindCardSecondActivity.class).putExtra("sfzid", id).putExtra("sfzname", name).putExtra("cardId", bankCardId));
    }


    @OnClick(R.id.btn_next)
    void onNext() {
        // An empty field stops here with a toast; any non-empty text, including spaces, goes on to
        // the request.
        if (mEtCardId.getText().toString().length() == 0) {
            ThrottledToastUtil.showToast(context, "请输入卡号");
            return;
        }
        // The dialog stays up until one of the request callbacks dismisses it.
        showLoadingDialog("加载中");
        requestBankDetail();
    }

    private void requestBankDetail() {
        Map<String, String> map = new HashMap<>();
        // The entered card number is sent under the key idCard; the trailing arguments select the
        // getBankDetail endpoint of the userInfo service.
        map.put("idCard", mEtCardId.getText().toString());
        APIClient.doPost(map, new ApiCallback(context) {
            @Override
            public void success(String response) {
                f.a(response);
                dismissLoadingDialog();
                Map outMap = JSON.parseObject(response, Map.class);
                // The response body does not decide anything here. If identity info has not
                // arrived yet, the user is told to retry and a fresh load starts, so a later tap
                // on Next can proceed.
                if (identityInfo == null || identityInfo.userinfo == null) {
                    ThrottledToastUtil.showToast(context, "身份信息加载中，请稍后重试");
                    presenter.loadIdentityInfo();
                    return;
                }
                String id = identityInfo.userinfo.sfzid;
                String name = identityInfo.userinfo.sfzname;
                String bankCardId = mEtCardId.getText().toString();
                // The extras sfzid, sfzname and cardId are read back by
                // BindCardSecondActivity.initViews.
                startIntent(new Intent(context, BindCardSecondActivity.class).putExtra("sfzid", id).putExtra("sfzname", name).putExtra("cardId", bankCardId));
            }

            @Override
            public void fail(String errorMsg) {
                dismissLoadingDialog();
                f.a(errorMsg);
                // On failure the server's message is shown as is after the dialog is closed.
                ThrottledToastUtil.showToast(context, errorMsg);
            }
        }, "api", "yp-new-app-biz-service", "userInfo", "getBankDetail");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
