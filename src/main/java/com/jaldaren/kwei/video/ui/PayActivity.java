/*
 * Lets the user buy the gift passed in the intent, pick a quantity, and pay either from an account
 * balance through a PayDialog or through WeChat. onCreate reads the GiftBean, resets the quantity
 * to 1, draws the gift, registers a receiver for WeChat results, requests the balance and selects
 * balance payment. The quantity buttons change the gift's amount, and refreshAmount redraws the
 * total. btn_pay checks the network, the total and, for balance payment, the funds, then either
 * opens the dialog or asks the server for a WeChat order. WeChat outcomes arrive as a "result"
 * broadcast whose errCode onPayResult turns into a toast, and both success paths finish with
 * RESULT_OK.
 */
package com.jaldaren.kwei.video.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.jaldaren.kwei.video.model.GiftBean;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.pay.wechat.WechatPayHelper;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.util.TextSpanUtil;
import com.jaldaren.kwei.video.widget.DialogUtils;
import com.jaldaren.kwei.video.widget.PayDialog;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.GiftPayBinding;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.MessageFormat;

import org.json.JSONException;

import rx.Observer;

public class PayActivity extends BaseDataBindActivity<GiftPayBinding> {

    /**
     * The gift being bought; its amount field is changed in place and serves as the quantity, and
     * every total calculation reads it.
     */
    private GiftBean gift;
    /**
     * False means balance payment; only selectPayMethod changes it.
     */
    private boolean wechatSelected = false;
    private IWXAPI wxApi;
    private PayDialog payDialog;
    private PayResultReceiver resultReceiver;
    /**
     * Filled in by the balance request and left at 0 until that succeeds, so a balance payment
     * tapped earlier fails the funds check for any positive total.
     */
    private float balance;
    /**
     * Multiplier for displaying the total, the same scale as the /100f used in the pay checks:
     * price 500 shows as 5.00.
     */
    private float fenToYuan = 0.01f;
    private TextView moneyView;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra, or one of another type, ends the screen at once.
        gift = (GiftBean) getIntent().getSerializableExtra("INTENT_KEY_GIFTBEAN");
        if (gift == null) {
            finish();
            return;
        }
        // Every opening starts at quantity 1, whatever amount the bean carried.
        gift.setAmount(1);
        setupGiftView();
        // Runs only after the null check, so when onCreate finishes early resultReceiver stays
        // null, which onDestroy checks for.
        registerWechat();
        // Requests the balance with a loading dialog and error toasts.
        setTranslucentStatus(true);
        // Balance payment is the default choice.
        selectPayMethod(true);
        refreshAmount();
    }

    /**
     * Requests the balance; the flag decides whether a loading dialog shows and whether a request
     * error shows a toast, while a failed response always shows one.
     */
    private void setTranslucentStatus(final boolean showErrorToast) {
        if (showErrorToast) showLoadingDialog("");

        Observer<ApiResponse> observer = new Observer<ApiResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                if (showErrorToast) {
                    ThrottledToastUtil.showToast(PayActivity.this, getString(R.string.get_balacne_failed));
                }
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                dismissLoadingDialog();
                if (apiResponse.isSuccess() && apiResponse.getResult() != null) {
                    try {
                        // The result is parsed as a Float; a parse failure is only printed and
                        // leaves the previous balance in place.
                        balance = JsonUtil.fromJson(apiResponse.getResult(), Float.class);
                        // Shows the absolute value with two decimals, for example 12.5 becomes
                        // "12.50".
                        binding.balanceText.setText(MessageFormat.format(getString(R.string.format_balance),
                                String.format("%1$.2f", Math.abs(balance) * 1.0f)));
                        LogUtil.debug(logTag, "balance:" + balance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ThrottledToastUtil.showToast(PayActivity.this, getString(R.string.get_balacne_failed));
                }
            }
        };
        executeWithAutoRetry(uiHelper.getBalance(), (Observer) observer);
    }

    private void setupGiftView() {
        binding.setClick(this);
        String giftName = gift.getName();
        String innerStr = MessageFormat.format(getString(R.string.format_gift_name), giftName);
        int len = innerStr.length();
        // The first character of the formatted name is searched for in the full sentence to find
        // where the name starts; if it never appears, index stays 0.
        char start = innerStr.charAt(0);
        String str = MessageFormat.format(getString(R.string.pay_gift_name), innerStr);
        int index = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == start) {
                index = i;
                break;
            }
        }
        // Highlights len characters from that start, which covers the formatted name.
        binding.giftNameText.setText(TextSpanUtil.highlightRange(str, index, index + len));
        refreshAmount();
        BitmapUtil.loadImage(this, gift.getImg(), binding.giftIcon,
                R.drawable.shape_image_load_error_rect, R.drawable.shape_image_load_error_rect);
    }

    private void refreshAmount() {
        binding.quantityText.setText(gift.getAmount() + "");
        moneyView = binding.moneyText;
        // Total is amount times price, made positive and scaled by 0.01 with two decimals: amount
        // 3 at price 500 shows 15.00.
        binding.moneyText.setText(MessageFormat.format(getString(R.string.format_money),
                String.format("%1$.2f", Math.abs(gift.getAmount() * gift.getPrice()) * fenToYuan)));
    }

    private void registerWechat() {
        // The handle is used for the client version check and for starting the payment.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        resultReceiver = new PayResultReceiver();
        // Listens for the "result" action, the same string the receiver checks before reading
        // errCode.
        IntentFilter intentFilter = new IntentFilter("result");
        registerReceiver(resultReceiver, intentFilter);
    }

    /**
     * Turns a payment result code into a toast; code 2 is also raised here when the client is too
     * old, and -1 comes from order JSON errors or a broadcast without errCode.
     */
    public void onPayResult(int resultCode) {
        switch (resultCode) {
            case 0:
                ThrottledToastUtil.showToast(this, getString(R.string.pay_success));
                // The 2000 ms delay leaves time for the success toast before the screen closes
                // with RESULT_OK; the button only supplies a handler to post on.
                binding.secondButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 2000);
                break;
            case -4:
            case -3:
            case -1:
                ThrottledToastUtil.showToast(this, getString(R.string.pay_failed));
                break;
            case -2:
                ThrottledToastUtil.showToast(this, getString(R.string.pay_canceled));
                break;
            case 1:
                ThrottledToastUtil.showToast(this, getString(R.string.pay_info_confirm));
                break;
            case 2:
                ThrottledToastUtil.showToast(this, getString(R.string.pay_wechat_client_version_too_low));
                break;
        }
    }

    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("result")) {
                // A broadcast without errCode counts as -1, so it shows the failure toast.
                onPayResult(intent.getIntExtra("errCode", -1));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resultReceiver is null when onCreate finished before registering it.
        if (resultReceiver != null) unregisterReceiver(resultReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_add:
                // There is no upper limit on the quantity.
                gift.setAmount(gift.getAmount() + 1);
                refreshAmount();
                break;
            case R.id.tv_minus:
                // Keeps the quantity at 1 or more.
                if (gift.getAmount() >= 2) {
                    gift.setAmount(gift.getAmount() - 1);
                    refreshAmount();
                }
                break;
            case R.id.btn_pay:
                // With no network the tap does nothing, with no message.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    break;
                }
                // A total of zero or less, for example a price of 0, shows a message quoting the
                // gift name instead of paying.
                if (gift.getAmount() * 1f * gift.getPrice() / 100f <= 0) {
                    DialogUtils.createMessageDialog(PayActivity.this, getString(R.string.pay_gift_first)
                            + "\"" + gift.getName() + "\"" + getString(R.string.pay_gift_last), null).show();
                    break;
                }
                if (wechatSelected) {
                    // A WeChat client below the payment API level shows the version toast through
                    // code 2.
                    if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                        onPayResult(2);
                        return;
                    }
                    submitWechatOrder();
                } else {
                    // Compares in the same scale as the display: a balance of 10.00 against amount
                    // 3 at price 500 (15.00) shows the not-enough dialog.
                    if (balance < gift.getAmount() * 1f * gift.getPrice() / 100f) {
                        DialogUtils.createMessageDialog(PayActivity.this, getString(R.string.balacne_not_enough), null).show();
                        break;
                    }
                    showYipaiDialog();
                }
                break;
            case R.id.btn_pay_yipai:
                selectPayMethod(true);
                break;
            case R.id.btn_pay_wechat:
                selectPayMethod(false);
                break;
            case R.id.tv_show_yipai_balance:
                DialogUtils.createBalanceDialog(this, getString(R.string.pay_balance_hint), null).show();
                break;
            default:
                break;
        }
    }

    private void showYipaiDialog() {
        if (payDialog == null || !payDialog.isShowing()) { // 防止重复显示
            PayDialog.PayDialogListener listener = new PayDialog.PayDialogListener() {
                @Override
                public void onPaySuccess() {
                    // On success the dialog closes, and the confirm button of the follow-up
                    // message returns RESULT_OK and finishes.
                    payDialog.dismiss();

                    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    };
                    DialogUtils.createMessageDialog(PayActivity.this, getString(R.string.sucess_yipai_pay), confirmListener).show();
                }

                @Override
                public void onPayCancel() {
                }

                @Override
                public void onPayFailed(Object obj) {
                    // The failure object is cast to ApiResponse; when it is null a generic error
                    // message shows.
                    ApiResponse response = (ApiResponse) obj;
                    if (response != null) {
                        // Only error code "001027" with a message shows the server's own text; any
                        // other failure shows the generic message.
                        if (response.getErrorCode().equals("001027") && response.getMessage() != null) {
                            DialogUtils.createMessageDialog(PayActivity.this, response.getMessage().toString(), null).show();
                        } else {
                            DialogUtils.createMessageDialog(PayActivity.this, getString(R.string.error_yipai_pay), null).show();
                        }
                    } else {
                        DialogUtils.createMessageDialog(PayActivity.this, getString(R.string.error_yipai_pay), null).show();
                    }
                }
            };
            // The dialog gets the gift id, the quantity and the total scaled by 1/100, for example
            // 3 × 500 gives 15.0.
            payDialog = new PayDialog(this, gift.getGiftId(), gift.getAmount(), gift.getPrice() * 1f * gift.getAmount() / 100f, listener);
            payDialog.show();
        }
    }

    /**
     * true selects thirdButton and balance payment, false selects secondButton and WeChat; both
     * buttons are cleared first, so exactly one stays selected.
     */
    private void selectPayMethod(boolean selectYipay) {
        binding.thirdButton.setSelected(false);
        binding.secondButton.setSelected(false);

        wechatSelected = !selectYipay;

        if (selectYipay) {
            binding.thirdButton.setSelected(true);
        } else {
            binding.secondButton.setSelected(true);
        }
    }

    private void submitWechatOrder() {
        // The server order is handled by wechatOrderObserver, which starts the WeChat payment.
        executeWithAutoRetry(uiHelper.createWechatOrder(gift.getGiftId(), gift.getAmount()), wechatOrderObserver);
    }

    /**
     * Created with the activity and reused for every order request.
     */
    final Observer<ApiResponse> wechatOrderObserver = new Observer<ApiResponse>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failed order request shows a toast and does not go through onPayResult.
            ThrottledToastUtil.showToast(PayActivity.this, getString(R.string.pay_wechat_failed));
        }

        @Override
        public void onNext(ApiResponse response) {
            handleOrderResponse(response);
        }

        public void handleOrderResponse(ApiResponse response) {
            try {
                // Reads nonce_str and prepay_id from the result JSON; a JSONException reports code
                // -1, which shows the failure toast.
                String result = response.getResult().toString();
                String nonce_str = JsonUtil.getJsonString(result, "nonce_str");
                String prepay_id = JsonUtil.getJsonString(result, "prepay_id");
                WechatPayHelper.pay(wxApi, nonce_str, prepay_id);
            } catch (JSONException e) {
                onPayResult(-1);
                e.printStackTrace();
            }
        }
    };
}
