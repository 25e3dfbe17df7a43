/*
 * Lets the user buy the gift passed in the intent, choosing a quantity and paying from an in-app
 * balance or through WeChat. onCreate closes the screen if there is no gift; otherwise it sets the
 * quantity to 1, draws the gift, registers a receiver for WeChat results, fetches the balance and
 * preselects the balance option. The pay button either asks the server for a WeChat prepay order
 * and hands it to the WeChat SDK, or checks the fetched balance and opens a PayDialog. WeChat
 * outcome codes and local check codes all end in handlePayResult, which shows a toast or a success
 * dialog that finishes with RESULT_OK.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldaren.kwei.beautiful_dalian.model.GiftBean;
import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.payment.wechat.WxPayRequester;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.util.SpanUtil;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.beautiful_dalian.widget.PayDialog;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdAcPayBinding;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;

import org.json.JSONException;

import rx.Observer;

public class PayActivity extends BaseDataBindActivity<BdAcPayBinding> {
    private PayResultReceiver receiver;
    private GiftBean gift;
    private TextView moneyView;

    /**
     * True when the WeChat button is selected, because selectPayMethod stores the inverse of the
     * balance choice here. btn_pay creates a WeChat order only while this is true.
     */
    private boolean useYipaiBalance = false;
    private PayDialog payDialog;
    private IWXAPI wxApi;
    /**
     * Last balance fetched from the server. It stays 0 until a fetch succeeds, so until then the
     * balance check refuses any positive total.
     */
    private float balance;

    /**
     * Scales price × quantity for display. For price 500 and quantity 3, the money shown is 1500 ×
     * 0.01 = 15.00.
     */
    private float unitRate = 0.01f;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_ac_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gift = (GiftBean) getIntent().getSerializableExtra("INTENT_KEY_GIFTBEAN");
        // Returns before any receiver is registered, so onDestroy finds receiver still null.
        if (gift == null) {
            finish();
            return;
        }
        // Quantity always starts at 1, whatever the passed gift carried.
        gift.setAmount(1);
        initGiftView();
        initWechat();
        setTranslucentStatus(true);
        selectPayMethod(true);
        refreshAmount();
    }

    /**
     * Fetches the account balance and shows it. showLoading controls both the loading dialog and
     * whether a request error is toasted. A failed or empty response is toasted in either case.
     */
    private void setTranslucentStatus(final boolean showLoading) {
        if (showLoading) {
            showLoadingDialog("");
        }
        Observer<ApiResponse> observer = new Observer<ApiResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                if (showLoading)
                    ThrottledToastUtil.showToast(PayActivity.this, getString(R.string.get_balacne_failed));
            }

            @Override
            public void onNext(ApiResponse mUserResult) {

                dismissLoadingDialog();
                if (mUserResult.isSuccess() && mUserResult.getResult() != null) {
                    try {
                        balance = JsonUtil.fromJson(mUserResult.getResult(), Float.class);
                        // A parse exception is only printed and leaves the previous balance.
                        // Math.abs drops any sign, so -3.5 would show as 3.50.
                        binding.tvBalance.setText(MessageFormat.format(getString(R.string.format_balance),
                                String.format("%1$.2f", Math.abs(balance) * 1.0f)));
                        LogUtil.logError(tag, "balance:" + balance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ThrottledToastUtil.showToast(PayActivity.this, getString(R.string.get_balacne_failed));
                }
            }
        };
        executeTaskWithRetry(client.getBalance(), observer);
    }

    private void initGiftView() {
        binding.setClick(this);
        String name = gift.getName();
        String format = MessageFormat.format(getString(R.string.format_gift_name), name);
        // The formatted name's length becomes the highlight width below.
        int start = format.length();
        char firstWord = format.charAt(0);
        String text = MessageFormat.format(getString(R.string.pay_gift_name), format);
        // Locate the formatted gift name inside the full text to highlight it
        int begin = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == firstWord) {
                begin = i;
                break;
            }
        }
        // For example, if the formatted name is 6 characters long and its first character is first
        // found at index 4 of text, characters 4 to 9 are highlighted. If that character never
        // occurs, begin stays 0.
        binding.tvGiftName.setText(SpanUtil.highlightRange(text, begin, start + begin));
        refreshAmount();
        BitmapUtil.loadImageWithCache(this, gift.getImg(),
                binding.ivGift, R.drawable.shape_image_load_error_rect
                , R.drawable.shape_image_load_error_rect);
    }

    /**
     * Updates both the quantity label and the total, so every quantity change must call this.
     */
    private void refreshAmount() {
        binding.tvAmount.setText(gift.getAmount() + "");
        moneyView = binding.tvMoney;
        moneyView.setText(MessageFormat.format(getString(R.string.format_money), String
                .format("%1$.2f", Math.abs(gift.getAmount() * gift.getPrice()) * unitRate)));
    }

    private void initWechat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        receiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter("result");
        // Receives broadcasts with the "result" action until onDestroy unregisters it.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is null when onCreate closed early for a missing gift, so unregistering is
        // skipped then.
        if (null != receiver)
            unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                if (NetworkUtil.checkNetworkAndToast(this)) {
                    // The total in whole units is quantity × price / 100. A total of 0 or less
                    // shows a prompt naming the gift instead of paying.
                    if ((gift.getAmount() * 1.0f * gift.getPrice() / (100)) <= 0) {
                        final String giftName = gift.getName();
                        DialogHelper.showEmptyDialog((Context) this, getString(R.string.pay_gift_first) + "\"" + giftName + "\"" + getString(R.string.pay_gift_last),
                                (DialogInterface.OnClickListener) null).show();
                    } else {
                        if (useYipaiBalance) {
                            // If the installed WeChat reports an API level below what payment
                            // needs, code 2 is reported and no order is created.
                            if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                handlePayResult(2);
                                return;
                            }
                            payWithWechat();
                        } else {
                            // For example, a balance of 12.0 against quantity 2 at price 700 gives
                            // a total of 14.0, so the not-enough dialog is shown.
                            boolean notEnoughBalance = (balance < gift.getAmount() * 1.0f * gift.getPrice() / (100));
                            if (notEnoughBalance) {
                                DialogHelper.showEmptyDialog((Context) this, getString(R.string.balacne_not_enough), (DialogInterface.OnClickListener) null).show();
                            } else {
                                showYipaiPayDialog();
                            }
                        }
                    }
                }
                break;
            case R.id.btn_pay_wechat:
                selectPayMethod(false);
                break;
            case R.id.btn_pay_yipai:
                selectPayMethod(true);
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_add:
                gift.setAmount(gift.getAmount() + 1);
                refreshAmount();
                break;
            case R.id.tv_minus:
                // Quantity never drops below 1; at 1 this tap does nothing.
                if (gift.getAmount() < 2) {
                    break;
                }
                gift.setAmount(gift.getAmount() - 1);
                refreshAmount();
                break;
            case R.id.tv_show_yipai_balance:
                DialogHelper.showEmptyDialog(this, getString(R.string.pay_balance_hint), null).show();
                break;
        }
    }

    private void showYipaiPayDialog() {
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (payDialog == null || !payDialog.isShowing()) {
            PayDialog.PayListener listener = new PayDialog.PayListener() {
                @Override
                public void onSuccess() {
                    payDialog.dismiss();
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setResult(RESULT_OK);
                            PayActivity.this.finish();
                        }
                    };
                    DialogHelper.showEmptyDialog(PayActivity.this,
                            getString(R.string.sucess_yipai_pay), listener).show();
                }

                @Override
                public void onFailure(Object result) {
                    ApiResponse apiResponse = (ApiResponse) result;
                    if (apiResponse != null) {
                        // Only error code "001027" with a non-null message shows the server's own
                        // text. Any other code, a missing message or a null response shows the
                        // generic balance-payment error.
                        if (apiResponse.getErrorCode().equals("001027") && apiResponse.getMessage() != null) {
                            DialogHelper.showEmptyDialog((Context) PayActivity.this, apiResponse.getMessage().toString(),
                                    (DialogInterface.OnClickListener) null).show();
                        } else {
                            DialogHelper.showEmptyDialog((Context) PayActivity.this, getString(R.string.error_yipai_pay),
                                    (DialogInterface.OnClickListener) null).show();
                        }
                    } else {
                        DialogHelper.showEmptyDialog((Context) PayActivity.this, getString(R.string.error_yipai_pay),
                                (DialogInterface.OnClickListener) null).show();
                    }
                }

                @Override
                public void onCancel() {

                }
            };
            // Passes the gift id, the quantity and the total in whole units, for example price 700
            // × quantity 2 / 100 = 14.0.
            payDialog = new PayDialog(this, gift.getGiftId(), gift.getAmount(),
                    (gift.getPrice() * 1.0f * gift.getAmount() / 100), listener);
            payDialog.show();
        }
    }

    /**
     * Clears both buttons first, so exactly one ends up selected.
     */
    private void selectPayMethod(boolean isYipaiSelected) {
        binding.btnPayYipai.setSelected(false);
        binding.btnPayWechat.setSelected(false);
        useYipaiBalance = !isYipaiSelected;
        if (isYipaiSelected) {
            binding.btnPayYipai.setSelected(true);
        } else {
            binding.btnPayWechat.setSelected(true);
        }
    }

    private class PayResultReceiver extends BroadcastReceiver {
        // Receives the WeChat pay result broadcast
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("result")) {
                // A broadcast without an errCode extra is treated as -1, a failure.
                handlePayResult(intent.getIntExtra("errCode", -1));
            }
        }
    }

    /**
     * Maps a result code to user feedback. Only 0 finishes the activity, and only after the
     * success dialog's button is tapped. Code 2 comes from the local version check, and -1 comes
     * from a missing extra or a JSON error. Codes not listed show nothing.
     */
    public void handlePayResult(int errCode) {
        switch (errCode) {
            case 0: {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setResult(RESULT_OK);
                        PayActivity.this.finish();
                    }
                };
                DialogHelper.showEmptyDialogWithHint(this,
                        getString(R.string.gift_bought), getString(R.string.get_it), listener)
                        .show();
                break;
            }
            case -1:
            case -3:
            case -4: {
                ThrottledToastUtil.showToast(this, getString(R.string.pay_failed));
                break;
            }
            case -2: {
                ThrottledToastUtil.showToast(this, getString(R.string.pay_canceled));
                break;
            }
            case 1: {
                ThrottledToastUtil.showToast(this, getString(R.string.pay_info_confirm));
                break;
            }
            case 2: {
                ThrottledToastUtil.showToast(this, getString(R.string.pay_wechat_client_version_too_low));
                break;
            }
        }
    }

    private void payWithWechat() {
        // Asks the server to create a WeChat order for this gift id and quantity; prepayObserver
        // receives the reply.
        executeTaskWithRetry(client.createWechatOrder(gift.getGiftId(), gift.getAmount()), prepayObserver);
    }

    /**
     * Reads nonce_str and prepay_id from the order result and passes them with wxApi to
     * WxPayRequester. The payment outcome later arrives through PayResultReceiver. A JSON error is
     * reported as code -1, and a request error as a WeChat failure toast.
     */
    final Observer<ApiResponse> prepayObserver = new Observer<ApiResponse>() {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            ThrottledToastUtil.showToast(PayActivity.this, getString(R.string.pay_wechat_failed));
        }

        @Override
        public void onNext(ApiResponse response) {
            try {
                String result = response.getResult().toString();
                String noncestr = JsonUtil.getJsonString(result, "nonce_str");
                String prepayid = JsonUtil.getJsonString(result, "prepay_id");
                WxPayRequester.sendPayRequest(wxApi, noncestr, prepayid);
            } catch (JSONException e) {
                handlePayResult(-1);
                e.printStackTrace();
            }
        }
    };
}
