/*
 * Second step of adding a bank card: takes the identity number, name and card number from the
 * first step, shows the bank name looked up for the card, sends an SMS code and submits the
 * binding. On each resume the presenter loads the wallet account and the bank name, which come
 * back through showAccount and showBankName. The resend button starts a sixty-second countdown
 * once the presenter reports the SMS sent, and is re-enabled on an SMS error. Confirm binds only
 * when the identity number shows an age of at least eighteen; success returns to TakeCashActivity
 * and finishes this screen.
 */
package com.jaldaren.kwei.ui.activity.me.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BankCardOutEntity;
import com.jaldaren.kwei.entities.out.BankNameOutEntity;
import com.jaldaren.kwei.entities.out.IdentityInfoOutEntity;
import com.jaldaren.kwei.entities.out.WalletLogOutEntity;
import com.jaldaren.kwei.entities.out.WalletOutEntity;
import com.jaldaren.kwei.presenter.WalletPresenter;
import com.jaldaren.kwei.ui.view.countdown.CountdownTextTimer;
import com.obnotix.yp.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BindCardSecondActivity extends BaseActivity implements AdapterView.OnItemClickListener, WalletPresenter.WalletView {
    private WalletPresenter presenter;

    @BindView(R.id.bank)
    TextView mTvBank;
    @BindView(R.id.phone)
    EditText mEtPhone;
    @BindView(R.id.resend)
    Button mBtnResend;
    @BindView(R.id.code)
    EditText mEtCode;

    @BindString(R.string.bind_bank_card_success)
    String mBindBankCardSuccess;
    /**
     * Created in initListeners with a 60000 ms total and a 1000 ms tick, driving the text on
     * mBtnResend.
     */
    private CountdownTextTimer countDownTimer;

    /**
     * cardId, identityId and identityName come from the intent extras set by
     * BindCardFristActivity; bankName is filled by showBankName.
     */
    private String cardId;
    private String bankName;
    private String identityId;
    private String identityName;
    /**
     * Cached from showAccount so the cash balance can be passed on after a successful bind.
     */
    WalletOutEntity.Account account;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_bind_card_second);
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
        // Extras are read in initViews, before onResume uses cardId to request the bank name.
        identityId = getIntent().getStringExtra("sfzid");
        identityName = getIntent().getStringExtra("sfzname");
        cardId = getIntent().getStringExtra("cardId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads repeat on every resume, so returning to the screen refreshes the account and
        // the bank name.
        presenter.loadUserWallet();//加载账户
        presenter.loadBankName(cardId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("银行卡信息", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        countDownTimer = new CountdownTextTimer(60000L, 1000L, mBtnResend);

    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
    }

    @Override
    public void showSmsSent(String result) {
        // The button is disabled only when the presenter reports success; showSmsError reverses
        // this by cancelling the timer and enabling the button.
        countDownTimer.start();
        mBtnResend.setEnabled(false);
        ThrottledToastUtil.showLongToast(context, result);
        dismissLoadingDialog();
    }

    @Override
    public void showBindResult(String result) {
        dismissLoadingDialog();
        ThrottledToastUtil.showLongToast(context, mBindBankCardSuccess);
        // The cash extra is added only when showAccount has already run. CLEAR_TOP with SINGLE_TOP
        // returns to an existing TakeCashActivity lower in the task and drops the activities above
        // it, instead of stacking a new one.
        Intent intent = new Intent(this, TakeCashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (account != null) {
            intent.putExtra("extra_my_cash", account.cash);
        }
        startIntent(intent);
        finish();
    }

    @Override
    public void showUnbindResult(String result) {

    }

    @Override
    public void showPointsResult(String result) {

    }

    @Override
    public void showAccount(WalletOutEntity.Account account) {
        dismissLoadingDialog();
        this.account = account;
    }

    @Override
    public void showSetCardResult(String result) {
    }

    @Override
    public void showWalletLog(WalletLogOutEntity entity) {
    }

    @Override
    public void showBankCards(ArrayList<BankCardOutEntity.CardInfo> data) {

    }

    @Override
    public void showBankName(BankNameOutEntity data) {
        bankName = data.bankname;
        mTvBank.setText(data.bankname);
    }

    @Override
    public void showIdentityInfo(IdentityInfoOutEntity info) {

    }

    @Override
    public void showSmsError(String result) {
        // Undoes showSmsSent: the timer is stopped and the button enabled so the user can ask for
        // a code again.
        countDownTimer.cancel();
        mBtnResend.setEnabled(true);
        ThrottledToastUtil.showLongToast(context, result);
        dismissLoadingDialog();
    }

    @OnClick(R.id.resend)
    void sendSms() {
        // The typed number is passed as is to the presenter.
        String phone = mEtPhone.getText().toString();
        presenter.sendSmsCode(phone);
    }

    @OnClick(R.id.btn_ok)
    void onNext() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        // isAdult stays false when the date cannot be parsed, so such an identity number leads to
        // the under-18 error rather than a bind request.
        boolean isAdult = false;
        try {
            isAdult = isAdultIdCard(identityId);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isAdult) {
            presenter.bindBankCard(code, identityId, identityName, cardId, phone);
        } else {
            showError("未满18岁不能绑定银行卡");
        }
    }

    /**
     * 判定是否成年
     *
     * @param idNum 身份证号码
     * @return true成年 false未成
     * @throws ParseException 解析异常
     */
    public static boolean isAdultIdCard(String idNum) throws ParseException {
        // The result compares the current time with midnight of the eighteenth birthday, so
        // someone whose eighteenth birthday is today already counts as adult.
        boolean isAdult = false;
        // A 15-character number has a two-digit year at positions 6-7 and month-day at 8-11; any
        // other length is read with the 18-character layout.
        if (idNum.length() == 15) {
            String strYear = idNum.substring(6, 8);// 年份
            // For example, characters 6-7 of 85 and 8-11 of 0315 give year 1985, target year 2003
            // and the date string 20030315.
            int year = Integer.parseInt(strYear) + 1900;// 在1900年基础上加上年份
            int targetYear = year + 18;// 1900年基础上加上年份再加上18年
            String strMonthDay = idNum.substring(8, 12);
            String strDateAdult = String.valueOf(targetYear) + strMonthDay;
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date dateAdult = df.parse(strDateAdult);
            Date date = new Date();
            boolean isAfter = date.after(dateAdult);// true时则是成年
            if (isAfter) {
                isAdult = true;
            } else {
                isAdult = false;
            }
        } else {// 18位身份证号码的情况
            // Here the year is four digits at positions 6-9 and month-day at 10-13; characters
            // 2001 and 0315 give the date string 20190315.
            String strYear = idNum.substring(6, 10);// 年份
            int year = Integer.parseInt(strYear);
            year = year + 18;
            String strMonthDay = idNum.substring(10, 14);
            String strDateAdult = String.valueOf(year) + strMonthDay;
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls into a
            // later date instead of throwing ParseException.
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date dateAdult = df.parse(strDateAdult);
            Date date = new Date();
            boolean isAfter = date.after(dateAdult);// true时则是成年
            if (isAfter) {
                isAdult = true;
            } else {
                isAdult = false;
            }
        }
        return isAdult;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no ticks reach the button after the screen is gone; the null check allows
        // for the timer never having been created.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
