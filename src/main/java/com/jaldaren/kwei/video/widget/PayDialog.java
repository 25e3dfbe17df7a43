/*
 * A payment confirmation dialog driven by an SMS code. It shows the masked phone number and the
 * amount. "Get code" starts a 60-second countdown and requests a code, and the response's result
 * becomes orderId, which is also stored in preferences under LAST_ORDER_ID. Commit sends orderId
 * with the typed code through activity.executeWithAutoRetry and reports the outcome to
 * PayDialogListener. The stored id is cleared on dismiss, on close and on success, so a later
 * dialog must request a new code.
 */
package com.jaldaren.kwei.video.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.jaldaren.kwei.video.api.ApiRequester;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.PreferenceHelper;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.DialogPayBinding;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PayDialog extends AlertDialog implements TextWatcher,View.OnClickListener {
    /**
     * The countdown length in seconds; the countdown compares ticks against it and subtracts them
     * from it.
     */
    private final static Long TIMEOUT_SECONDS = 60l;

    private DialogPayBinding binding;
    private Subscription subscription;
    private BaseDataBindActivity activity;
    private PayDialogListener listener;
    private int productId;
    private int payType;
    private float money;

    /**
     * Must be non-empty before commit proceeds. It is loaded from preferences in onCreate,
     * replaced by a successful code response and reset to "" on dismiss.
     */
    private String orderId;

    public PayDialog(final BaseDataBindActivity activity, final int productId,final int payType,
                     final float money , PayDialogListener listener) {
        super(activity, R.style.main_share_alert_dialog);
        this.activity = activity;
        this.productId=productId;
        this.payType=payType;
        this.money=money;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        binding = DataBindingUtil.bind(layoutInflater.inflate(R.layout.dialog_pay, null));
        binding.setClick(this);
        try {
            // The placeholder is used when there is no stored user. Only the first three and the
            // last three characters are shown; for example, "13812345678" gives "138" and "678". A
            // null number or one shorter than 3 characters throws into the catch, which shows
            // phone_deafult and skips loading orderId, leaving it null.
            String phone = "***********";
            if (AppPreferences.getInstance()!=null && AppPreferences.getInstance().getUserInfo()!=null){
                phone = AppPreferences.getInstance().getUserInfo().mobileno;
                LogUtil.debug("PayDialog","本地缓存的手机号码:"+phone);
            }
            binding.tvPhone.setText(MessageFormat.format(activity.getString(R.string.phone_format),
                    phone.substring(0, 3), phone.substring(phone.length() - 3, phone.length())));

            orderId = PreferenceHelper.getInstance(getContext()).getString("LAST_ORDER_ID",
                    "");
        }catch (Exception e){
            LogUtil.debug("PayDialog",e.toString());
            binding.tvPhone.setText(R.string.phone_deafult);
            e.printStackTrace();
        }


        // Formats the amount to two decimals; for example, 9.9 becomes "9.90".
        binding.tvMoney.setText(MessageFormat.format(activity.getString(R.string.format_money),String.format("%1$.2f",
                1.0f*money)));

        setContentView(binding.getRoot());
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the code EditText in this AlertDialog bring up the
        // soft keyboard, and STATE_VISIBLE shows the keyboard when the dialog opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager inputManager =
                (InputMethodManager)activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        bindListeners();
    }

    private void bindListeners() {
        binding.etCode.addTextChangedListener(this);

        // A Dialog keeps a single dismiss listener, so setting another one later would replace
        // this cleanup. The id is re-read after clearing, which leaves orderId as "".
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PreferenceHelper.getInstance(getContext()).putString("LAST_ORDER_ID",
                        "");
                orderId = PreferenceHelper.getInstance(getContext()).getString("LAST_ORDER_ID",
                        "");
                LogUtil.debug("PayDialog", "ID:"+orderId);

            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only changes the button's look; onClick checks the code field for emptiness by itself.
        binding.btnCommit.setSelected(s.length()>0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_get_code:
                //获取验证码
                startCountdown();
                Observer observer_get_code = new Observer<ApiResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrottledToastUtil.showToast(getContext(),getContext()
                                .getString(R.string.get_verify_code_failed));
                    }

                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        try {
                            if (apiResponse.isSuccess() && apiResponse.getResult()!=null) {
                                // The result is parsed as a JSON string. It is kept both in the
                                // field and in preferences, so onCreate of a later dialog can pick
                                // it up if no dismiss clears it first.
                                orderId = JsonUtil.fromJson(apiResponse.getResult(), String.class);
                                PreferenceHelper.getInstance(getContext()).putString("LAST_ORDER_ID",
                                        orderId);
                            } else {
                                ThrottledToastUtil.showToast(getContext(),getContext()
                                        .getString(R.string.get_verify_code_failed));
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                };

                activity.executeWithAutoRetry(activity.getUiHelper().requestVerifyCode(productId,payType), observer_get_code);
                break;
            case R.id.btn_commit:
                Observer observer = new Observer<ApiResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onPayFailed receives the Throwable here, but the ApiResponse for an
                        // unsuccessful reply, so listeners get either type.
                        activity.retry();
                        if (listener!=null)
                            listener.onPayFailed(e);
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        activity.retry();
                        if (response.isSuccess()){
                            PreferenceHelper.getInstance(getContext()).putString("LAST_ORDER_ID",
                                    "");
                            if (listener!=null)
                                listener.onPaySuccess();
                        }else {
                            if (listener!=null)
                                listener.onPayFailed(response);
                        }
                    }
                };
                try{
                    // Checks the order id first and then the code, so a user who never requested a
                    // code sees that message even when the field is empty.
                    if(TextUtils.isEmpty(orderId)){
                        ThrottledToastUtil.showToast(getContext(),getContext()
                                .getString(R.string.get_verify_code_before));
                        return;
                    }
                    if(TextUtils.isEmpty(binding.etCode.getText())){
                        ThrottledToastUtil.showToast(getContext(),getContext()
                                .getString(R.string.verify_code_empty));
                        return;
                    }
                    activity.showMessage("");
                    activity.executeWithAutoRetry(activity.getUiHelper().submitPayment(orderId,binding.etCode.getText().toString()), observer);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.close_btn:
                // dismiss already runs the listener that clears the id; onPayCancel is reported
                // only from this button, not from other ways the dialog can be dismissed.
                dismiss();
                PreferenceHelper.getInstance(getContext()).putString("LAST_ORDER_ID",
                        "");
                if (listener!=null)
                    listener.onPayCancel();
                break;
            default:break;
        }
    }


    /**
     * interval emits 0, 1, 2 and so on once per second, starting at once; it is produced on the io
     * scheduler and handled on the main thread. Ticks 0 to 59 show 60 down to 1 and keep the
     * button disabled; for example, tick 15 shows 45. At tick 60 the button is re-enabled, its
     * text changes and the subscription is released.
     */
    private void startCountdown() {
        Action1<Long> action = new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                try {
                    LogUtil.debug("pay","call,aLong:"+aLong);
                    if (aLong>=0 && aLong< TIMEOUT_SECONDS){
                        binding.tvGetCode.setText(String.valueOf(TIMEOUT_SECONDS-aLong)+activity.getString(R.string._regist_wait));
                        binding.tvGetCode.setEnabled(false);
                    }else{
                        binding.tvGetCode.setEnabled(true);
                        binding.tvGetCode.setText(R.string.get_verify_code_again);
                        ApiRequester.getInstance(activity).unsubscribe(subscription);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        // Any earlier countdown is released first, so repeated taps never run two timers at once.
        ApiRequester.getInstance(activity).unsubscribe(subscription);
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe
                (action);
        // The countdown is also registered in the activity's subscription collection.
        activity.getSubscriptions().add(subscription);

    }

    /**
     * Exactly one of these is invoked per outcome: success after a successful submit, failure with
     * a Throwable or an ApiResponse, and cancel from the close button.
     */
    public interface PayDialogListener{
        void onPaySuccess();
        void onPayFailed(Object object);
        void onPayCancel();
    }

}
