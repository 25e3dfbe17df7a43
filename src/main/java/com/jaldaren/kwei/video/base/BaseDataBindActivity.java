/*
 * Base activity that binds a data-binding layout and routes API calls through a wrapper that turns
 * session-expiry codes into a logout broadcast. onCreate sets the content view, starts keyboard
 * tracking, creates the API helper, records analytics, sets the status bar, and registers the
 * event bus and a receiver for that broadcast. onDestroy unsubscribes stored requests and
 * unregisters both. The broadcast may come from this class or from the fragment bases, and every
 * live instance answers it with a dialog that finishes the activity with result 911.
 */
package com.jaldaren.kwei.video.base;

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

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.video.api.ApiClientFactory;
import com.jaldaren.kwei.video.api.ApiRequester;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.listener.KeyboardListener;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.widget.DialogUtils;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 基本activity
 */
public abstract class BaseDataBindActivity<T extends ViewDataBinding> extends BaseActivity {

    /**
     * onCreate replaces this with the subclass's simple name, which then tags the request callback
     * logs.
     */
    protected String logTag = "BaseActivity";
    /**
     * Returns the live list, so subscriptions that callers add to it are also cancelled in
     * onDestroy.
     */
    public ArrayList<Subscription> getSubscriptions() {
        return subscriptions;
    }

    protected ArrayList<Subscription> subscriptions = new ArrayList<>();

    public VideoApi getUiHelper() {
        return uiHelper;
    }

    protected VideoApi uiHelper;
    protected T binding;/*注意在super.oncreate中传递进了view了，所以在使用控件的时候，在super.oncreate后调用*/

    /**
     * DataBindingUtil.setContentView inflates this layout in onCreate, and T must be the binding
     * type generated for it.
     */
    protected abstract int getLayoutId();

    /**
     * These hooks are empty defaults, so subclasses override only the ones they need.
     */
    @Override
    protected void initParams(){

    }

    @Override
    protected void initViews(){

    }

    @Override
    protected void initListeners(){

    }

    @Override
    protected void initData(){

    }

    @Override
    protected void initOthers(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup sits in one try. If a step throws, the exception is printed and the remaining
        // steps, including receiver registration, are skipped.
        super.onCreate(savedInstanceState);
        try{
        logTag =  this.getClass().getSimpleName();
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        observeKeyboard(this, getKeyboardListener());
        // uiHelper is created here and passed to ApiRequester by executeWithAutoRetry, so requests
        // must start after onCreate.
        uiHelper = ApiClientFactory.create(this);

            com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());

        qiu.niorgai.StatusBarCompat.translucentStatusBar(this);
        /*一些统一处理eventbus，广播等*/
        registerEventBus(this);
        registerLogoutReceiver();
    }catch(Exception ex){
        ex.printStackTrace();
    }
    }


    @Override
    protected void onDestroy() {
        // Each stored subscription is cancelled through ApiRequester. A failure in any step skips
        // the remaining ones and is only printed.
        super.onDestroy();
        try {
            for (Subscription subscription : subscriptions) {
                LogUtil.log("Subscription",subscription);
                ApiRequester.getInstance(this).unsubscribe(subscription);
            }
            unregisterEventBus(this);
            unregisterReceiver(logoutReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private LogoutReceiver logoutReceiver;

    private void registerLogoutReceiver() {
        logoutReceiver = new LogoutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_FINISH_ALL_CASE_AUTH");
        registerReceiver(logoutReceiver, intentFilter);
    }

    /**
     * Answers the logout broadcast with a dialog. Pressing its button sets result 911 with this
     * activity's launching intent and finishes the activity. Code 000007 selects its own message;
     * any other code, such as 000006 or a missing extra, gets the default text.
     */
    class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String errorcode = intent.getStringExtra("INTENT_KEY_ERRORCODE");
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent mIntent = getIntent();
                    BaseDataBindActivity.this.setResult(911, mIntent);
                    finish();

                }
            };
            String message = getString(R.string.video_need_re_login_error_0001_sso);
            if ("000007".equals(errorcode)) {
                message = getString(R.string.video_need_re_login_error_000007);
            }
            DialogUtils.createTitledDialog(BaseDataBindActivity.this, getString(R.string.video_logout_notify), message, listener, false).show();
        }
    }

    /**
     * 封装网络请求
     */
    public void executeWithAutoRetry(Observable<ApiResponse> observable, final Observer<ApiResponse> observer) {
        // Routes results the same way as the fragment bases. Error messages 000006 or 000007, and
        // failed responses coded 000006, 000007 or 00100c, raise a logout broadcast instead of
        // reaching the caller. Everything else is forwarded, and onCompleted is forwarded
        // regardless. For example, a failed response coded 00100c is broadcast as 000007, so the
        // receiver shows the 000007 message.
        Observer<ApiResponse> ob = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
                LogUtil.log(logTag, "父级别ob,executeTaskAutoRetry,onCompleted()");
                if (observer != null)
                    observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.log(logTag, "父级别ob,executeTaskAutoRetry,onError()" + e.getMessage());
                if ("000006".equals(e.getMessage()) || "000007".equals(e.getMessage())) {
                    sendLogoutBroadcast(e.getMessage());
                } else {
                    if (observer != null)
                        observer.onError(e);
                }

            }

            @Override
            public void onNext(ApiResponse response) {
                LogUtil.log(logTag, "父级别ob,executeTaskAutoRetry,onNext()" + response.toString());
                if (!response.isSuccess() && "00100c".equals(response.getErrorCode())) {
                    //按错误码000007通知退出登录
                    sendLogoutBroadcast("000007");
                } else if (!response.isSuccess() && ("000006".equals(response.getErrorCode()) || "000007".equals(response.getErrorCode()))) {
                    sendLogoutBroadcast(response.getErrorCode());
                } else {
                    if (observer != null)
                        observer.onNext(response);
                }
            }
        };

        // The returned subscription is kept so onDestroy can cancel it. Headers come from
        // getHeaders at call time.
        subscriptions.add(ApiRequester.getInstance(this).execute(observable, uiHelper, ob, getHeaders()));


    }


    /**
     * Uses the action that LogoutReceiver filters on, so this and every other registered instance
     * reacts.
     */
    private void sendLogoutBroadcast(String errorcode) {
        Intent intent = new Intent("ACTION_FINISH_ALL_CASE_AUTH");
        intent.putExtra("INTENT_KEY_ERRORCODE", errorcode);
        sendBroadcast(intent);
    }

    /**
     * Subclasses may override this to change the headers attached to every executeWithAutoRetry
     * request.
     */
    protected HashMap<String, String> getHeaders() {
        HashMap<String, String> header = UserSession.getInstance().getHeaders();
        return header;
    }


    /*
    *
    * 监听软键盘状态
    * */
    private boolean keyboardVisible;

    /**
     * Uses the same 80% rule as the fragment bases: a 1200 px visible frame in a 2000 px decor
     * gives 0.6 and counts as shown. Only transitions reach the listener, and the starting state
     * is hidden.
     */
    private void observeKeyboard(final Activity activity, final KeyboardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                double visibleHeight = (double) (rect.bottom - rect.top) / decorView.getHeight();
                boolean visible = visibleHeight < 0.8;
                if (visible != keyboardVisible && listener != null)
                    listener.onKeyboardVisibilityChanged(visible);
                keyboardVisible = visible;
            }
        });
    }


    protected KeyboardListener getKeyboardListener() {
        return null;
    }

    /**
     * Reflects the last layout pass and is false before the first one.
     */
    protected boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    /**
     * Does nothing for a null field. Focus is requested before the input method call so the
     * keyboard attaches to this field, and failures are printed rather than thrown.
     */
    protected void showKeyboard(EditText editText) {
        if (editText == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loading dialog through the inherited dismissLoadingDialog.
     */
    public void retry() {
        dismissLoadingDialog();
    }

}
