/*
 * Drives a pay-by-verification-code flow in two steps. The get-code button starts a 60-second
 * countdown and requests a code for goodsId and payType. A successful reply carries an order id,
 * which is kept in lastOrderId and persisted under LAST_ORDER_ID. Commit then pays that order with
 * the typed code. Requests run through the host activity's executeTaskWithRetry, and results reach
 * the caller through PayListener. The persisted id is reset to empty on dismiss, on close and on
 * successful payment.
 */
package com.jaldaren.kwei.beautiful_dalian.widget;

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

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.HttpClient;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.PrefsUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdDialogPayBinding;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements TextWatcher for the code field and View.OnClickListener for the buttons the layout
 * binds to setClick.
 */
public class PayDialog extends AlertDialog implements TextWatcher, View.OnClickListener
{
    private BaseDataBindActivity activity;

    private BdDialogPayBinding binding;

    /**
     * Null or empty until a code request succeeds; commit is refused while it is empty.
     */
    private String lastOrderId;
    private int goodsId;
    private int payType;
    private float amount;
    private PayListener listener;
    /**
     * The one active countdown timer; each new code request replaces it.
     */
    private Subscription countdownSubscription;
    /**
     * A boxed Long; the arithmetic and comparisons in startCountdown unbox it.
     */
    private static final Long countdownSeconds = 60L;

    /**
     * A BaseDataBindActivity is required because it supplies the HTTP client,
     * executeTaskWithRetry, the loading calls and the subscription list.
     */
    public PayDialog(BaseDataBindActivity activity, int goodsId, int payType, float amount,
            PayListener listener)
    {
        super(activity, R.style.main_share_alert_dialog);
        this.activity = activity;
        this.goodsId = goodsId;
        this.payType = payType;
        this.amount = amount;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil
        .bind(
                LayoutInflater.from(activity).inflate(R.layout.bd_dialog_pay, null));

        // Routes the layout's click bindings to onClick.
        binding.setClick(this);
        // An exception here, such as a null mobileno or one shorter than three characters, falls
        // back to the phone_deafult text. lastOrderId then keeps its prior value, which is null on
        // first creation.
        try{
            String phone = "***********" ;
            if(AppPreferences.getInstance()!=null&& AppPreferences.getInstance().getUserInfo() != null){
                phone = AppPreferences.getInstance().getUserInfo().mobileno;
                LogUtil.logError("PayDialog","本地缓存的手机号码:"+phone);
            }
            String format = activity.getString(R.string.phone_format);
            // The phone_format template gets the first three and last three characters; for
            // "13812345678" that is "138" and "678".
            binding.phoneText.setText(MessageFormat.format(format,phone.substring(0,3),phone.substring(phone.length()-3,phone.length())));
            lastOrderId = PrefsUtil.getInstance(getContext()).getString("LAST_ORDER_ID","");
        }catch (Exception e){
            LogUtil.logError("PayDialog",e.toString());
            binding.phoneText.setText(R.string.phone_deafult);

            e.printStackTrace();
        }
        // Gives two decimal places in the default locale, e.g. 12.5f becomes "12.50".
        String msg = String.format("%1$.2f",amount * 1.0f);
        binding.moneyText.setText(MessageFormat.format(activity.getString(R.string.format_money),msg));

        setContentView(binding.getRoot());
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its content has no text input at install
        // time. This content is set afterwards, so the flag is cleared to let the keyboard serve
        // codeInput, and the soft-input mode asks for it to show.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        bindListeners();
    }

    private void bindListeners()
    {
        // 输入内容监听
        binding.codeInput.addTextChangedListener(this);
        // Only one dismiss listener can be set, so this replaces any earlier one. It clears the
        // persisted id and reloads the field, leaving both empty.
        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                 PrefsUtil.getInstance(getContext()).putString("LAST_ORDER_ID","");
                lastOrderId = PrefsUtil.getInstance(getContext()).getString("LAST_ORDER_ID","");
                LogUtil.logError("PayDialog","ID:"+lastOrderId);

            }

        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The countdown starts before the request and runs whatever the outcome, so the button
            // stays disabled for the full 60 seconds even if the request fails.
            case R.id.tv_get_code:
                startCountdown();
                Observer<ApiResponse> codeObserver = new Observer<ApiResponse>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        ThrottledToastUtil.showToast(getContext(),
                                getContext().getString(R.string.get_verify_code_failed));
                    }

                    @Override
                    public void onNext(ApiResponse apiResponse)
                    {
                        handleResponse(apiResponse);
                    }

                    public void handleResponse(ApiResponse response)
                    {
                        try
                        {
                            // Only a successful response with a result sets the order id, parsed
                            // from JSON as a String and persisted. Any other reply shows a toast
                            // and leaves lastOrderId as it was.
                            if (response.isSuccess() && response.getResult() != null)
                            {
                                lastOrderId = JsonUtil
                                        .fromJson(response.getResult(), String.class);
                                PrefsUtil.getInstance(getContext()).putString("LAST_ORDER_ID",lastOrderId);
                            }
                            else
                            {
                                ThrottledToastUtil.showToast(getContext(),
                                        getContext().getString(R.string.get_verify_code_failed));
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                activity.executeTaskWithRetry(
                        activity.getClient().getVerifyCode(goodsId, payType),
                        codeObserver);
                break;
            // Guards run in order: an order id must exist, then a code must be entered. Only then
            // is showMessage("") called and the payment sent. Both observer paths call
            // hideLoading.
            case R.id.btn_commit:
                Observer<ApiResponse> loginObserver = new Observer<ApiResponse>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        activity.hideLoading();
                        if (listener != null)
                        {
                            listener.onFailure(throwable);
                        }
                    }

                    @Override
                    public void onNext(ApiResponse apiResponse)
                    {
                        handleResponse(apiResponse);
                    }

                    public void handleResponse(ApiResponse result)
                    {
                        activity.hideLoading();
                        if (result.isSuccess())
                        {
                            // Success clears the persisted id and notifies the listener; the
                            // dialog itself is not dismissed here.
                            PrefsUtil.getInstance(getContext()).putString("LAST_ORDER_ID","");
                            if (listener != null)
                            {
                                listener.onSuccess();
                            }
                        }
                        else if (listener != null)
                        {
                            // onFailure receives the unsuccessful ApiResponse here and a Throwable
                            // from onError, which is why the parameter is Object.
                            listener.onFailure(result);
                        }
                    }
                };
                try
                {
                    if (TextUtils.isEmpty(lastOrderId))
                    {
                        ThrottledToastUtil.showToast(getContext(),
                                getContext().getString(R.string.get_verify_code_before));
                        return;
                    }
                    if (TextUtils.isEmpty(binding.codeInput.getText()))
                    {
                        ThrottledToastUtil.showToast(getContext(),
                                getContext().getString(R.string.verify_code_empty));
                        return;
                    }
                    activity.showMessage("");
                    activity.executeTaskWithRetry(activity.getClient()
                                    .payOrder(lastOrderId,
                                            binding.codeInput.getText().toString()),
                            loginObserver);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.close_btn:
                // dismiss() also triggers the dismiss listener's reset. Then onCancel tells the
                // caller.
                dismiss();
                PrefsUtil.getInstance(getContext()).putString("LAST_ORDER_ID","");

                if (listener != null)
                {
                    listener.onCancel();
                }
                break;
        }
    }

    /**
     * Observable.interval emits 0, 1, 2 and so on, once a second, starting at once. Ticks 0 to 59
     * show 60 down to 1 plus the wait suffix and keep the button disabled. Tick 60 re-enables it
     * with the get-again label and cancels the timer through HttpClient.
     */
    private void startCountdown()
    {
        Action1<Long> onNext = new Action1<Long>()
        {
            @Override
            public void call(Long aLong)
            {
                try
                {
                    LogUtil.logError("pay","call,aLong:"+aLong);
                    if (aLong >= 0 && aLong < countdownSeconds)
                    {
                        binding.getCodeButton.setText((countdownSeconds - aLong)
                                + activity.getString(R.string._regist_wait));
                        binding.getCodeButton.setEnabled(false);
                    }
                    else
                    {
                        binding.getCodeButton.setEnabled(true);
                        binding.getCodeButton.setText(R.string.get_verify_code_again);
                        HttpClient.with(activity)
                                .cancel(countdownSubscription);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        // Stops any earlier timer so two countdowns never write to the same button.
        if (countdownSubscription != null)
        {
            countdownSubscription.unsubscribe();
        }
        // observeOn puts ticks on the main thread because onNext updates views.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
        // Also registered in the activity's subscription list, alongside its other subscriptions.
        activity.getSubscriptions()
                .add(countdownSubscription);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // The clear icon's selected state tracks whether the code field has any text.
        binding.clearIcon.setSelected(s.length() > 0);
    }

    /**
     * onSuccess follows a successful payment, onFailure a rejected or failed payment request, and
     * onCancel the close button.
     */
    public interface PayListener
    {
        void onSuccess();

        void onFailure(Object result);

        void onCancel();
    }
}
