/*
 * Base activity for data-bound screens. onCreate inflates getLayoutId into binding, creates the
 * API client, starts page analytics and registers a receiver for logout broadcasts. Requests go
 * through executeTaskWithRetry, which turns certain error codes into an
 * ACTION_FINISH_ALL_CASE_AUTH broadcast instead of passing them on. The fragments in this package
 * send the same broadcast, so a logout code seen by any of them reaches every live instance of
 * this activity. On receiving it, each instance either finishes with result 911 or shows a
 * re-login dialog. onDestroy cancels the collected subscriptions and unregisters the event bus and
 * the receiver.
 */
package com.jaldaren.kwei.beautiful_dalian.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaldaren.kwei.beautiful_dalian.listener.KeyboardListener;
import com.jaldaren.kwei.beautiful_dalian.net.ApiClientProvider;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.net.HttpClient;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public abstract class BaseDataBindActivity<T extends ViewDataBinding> extends BaseActivity {
    /**
     * Set in onCreate. It stays null if an earlier step there threw.
     */
    protected T binding;
    protected ApiService client;
    /**
     * Replaced in onCreate by the concrete class's simple name and used as the log tag.
     */
    protected String tag = "BaseActivity";
    private LogoutReceiver logoutReceiver;
    private boolean keyboardVisible;
    /**
     * Every subscription from executeTaskWithRetry is added here and unsubscribed in onDestroy.
     */
    protected ArrayList<Subscription> subscriptions = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so anything a caller adds is also cancelled in onDestroy.
     */
    public ArrayList<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public ApiService getClient() {
        return client;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup shares one try block, so an exception skips the remaining steps. For example,
        // a failing setContentView leaves client null and the logout receiver unregistered.
        try {
            initStatusBar();
            tag = getClass().getSimpleName();
            binding = DataBindingUtil.setContentView(this, getLayoutId());
            addKeyboardListener(BaseDataBindActivity.this, getKeyboardCallback());
            client = ApiClientProvider.getApiService(this);
            MobclickAgent.onPageStart(getClass().getName());
            registerEventBus(this);
            registerLogoutReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Runs after super.onDestroy. Each subscription is handed to HttpClient to
            // unsubscribe, so pending requests stop calling back into a destroyed activity.
            for (Subscription subscription : subscriptions) { //取消所有订阅什么可以回调
                LogUtil.logError("Subscription", subscription);
                HttpClient.getInstance(this).unsubscribe(subscription);
            }
            unregisterEventBus(this);
            // Any exception from unregistering is printed and ignored, like the other teardown
            // steps.
            unregisterReceiver(logoutReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected abstract int getLayoutId();

    private void registerLogoutReceiver() {
        logoutReceiver = new LogoutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is handled. It is the same string that sendLogoutBroadcast uses here
        // and in the fragments.
        intentFilter.addAction("ACTION_FINISH_ALL_CASE_AUTH");
        registerReceiver(logoutReceiver, intentFilter);
    }

    public void executeTaskWithRetry(Observable<ApiResponse> observable, final Observer<ApiResponse> callback) {
        Observer<ApiResponse> subscriber = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
                LogUtil.logError(tag, "父级别ob,executeTaskAutoRetry,onCompleted()");
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(tag, "父级别ob,executeTaskAutoRetry,onError()" + e.getMessage());
                // A null message matches neither code, so such errors are forwarded to the
                // callback.
                if ("000006".equals(e.getMessage()) || "000007".equals(e.getMessage())) {
                    sendLogoutBroadcast(e.getMessage());
                } else if (callback != null) {
                    callback.onError(e);
                }
            }

            // onNext delegates here. A failed response with 00100c is reported as 000007, and
            // 000006 and 000007 as themselves. Everything else, including every successful
            // response, goes to the callback.
            public void handleResult(ApiResponse args) {
                LogUtil.logError(tag, "父级别ob,executeTaskAutoRetry,onNext()" + args.toString());
                if (!args.isSuccess() && ("00100c".equals(args.getErrorCode()))) {
                    sendLogoutBroadcast("000007");
                } else if (!args.isSuccess() && ("000006".equals(args.getErrorCode()) ||
                        "000007".equals(args.getErrorCode()))) {
                    sendLogoutBroadcast(args.getErrorCode());
                } else if (callback != null) {
                    callback.onNext(args);
                }
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResult(apiResponse);

            }
        };
        // Subscribes through HttpClient with this activity's client and auth headers, and keeps
        // the subscription for onDestroy.
        subscriptions.add(HttpClient.getInstance(this).execute(observable, client, subscriber, getHeaders()));
    }

    private void sendLogoutBroadcast(String errorCode) {
        Intent intent = new Intent("ACTION_FINISH_ALL_CASE_AUTH");
        intent.putExtra("INTENT_KEY_ERRORCODE", errorCode);
        // Delivered to every registered LogoutReceiver, including this activity's own.
        sendBroadcast(intent);
    }

    protected HashMap<String, String> getHeaders() {
        return StarOnlineHelper.getInstance().getAuthParams();
    }

    /**
     * 监听键盘高度
     */
    private void addKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // A 1600 px decor view with a 1000 px visible frame gives 0.625, under 0.8, so the
                // keyboard counts as shown. A zero height gives Infinity or NaN, and both compare
                // false, so it counts as hidden.
                double hightRatio = (double) (r.bottom - r.top) / decorView.getHeight();//获取键盘弹起和收起的高度比例,0.8表明键盘高度超过了整个屏幕的20%
                boolean visible = hightRatio < 0.8;
                // Only changes are reported, so the callback does not repeat on every layout pass.
                if (visible != keyboardVisible && listener != null) {
                    listener.onKeyboardVisibilityChanged(visible);
                }
                keyboardVisible = visible;
            }
        });

    }

    /**
     * Reflects the last layout pass. It stays false until the listener first sees the keyboard.
     */
    protected boolean isKeyboardVisible() {
        return keyboardVisible;
    }


    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    protected KeyboardListener getKeyboardCallback() {
        return null;
    }

    protected void showKeyboard(EditText view) {
        try {
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 显示软键盘
                view.setFocusableInTouchMode(true);
                view.requestFocus();

                // toggleSoftInput flips the current state, so calling this while the keyboard is
                // already open hides it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as dismissLoadingDialog.
     */
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * These init hooks are empty here, so a subclass overrides only the ones it uses.
     */
    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void showLoadingDialog(String content) {
        // The inherited loadingDialog is created once and then reused. Showing is skipped when it
        // is already visible.
        if (loadingDialog == null) {
            loadingDialog = AppDialogs.showLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Handles ACTION_FINISH_ALL_CASE_AUTH broadcasts for as long as it stays registered.
     */
    class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String errorCode = intent.getStringExtra("INTENT_KEY_ERRORCODE");
            // 000000 closes the screen at once with result 911 and the original intent. Any other
            // code, including null when the extra is missing, shows an alert and closes only after
            // its OK button.
            if ("000000".equals(errorCode)) {
                Intent data = getIntent();
                BaseDataBindActivity.this.setResult(911, data);
                finish();
            } else {
                DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent data = getIntent();
                        BaseDataBindActivity.this.setResult(911, data);
                        finish();
                    }
                };
                String errorInfo = getString(R.string.video_need_re_login_error_0001_sso);
                // 000007 gets its own message. Every other code uses the generic re-login text.
                if ("000007".equals(errorCode)) {
                    errorInfo = getString(R.string.video_need_re_login_error_000007);
                }
                DialogHelper.showAlertWithCloseToggle(BaseDataBindActivity.this, getString(R.string.video_logout_notify),
                        errorInfo, okClickListener, false).show();
            }

        }
    }

}
