/*
 * Adds network, session-expiry, keyboard, loading-dialog, status-bar and analytics handling on top
 * of the refreshable list fragment. executeWithAutoRetry wraps the caller's observer. Responses or
 * errors that carry the session codes become an app-wide logout broadcast instead of reaching the
 * caller, and the subscription goes into the inherited list. A global-layout listener attached in
 * onActivityCreated tracks keyboard visibility until onDestroyView removes it. Analytics page
 * start and end are paired across onResume and onPause.
 */
package com.jaldaren.kwei.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.video.api.ApiRequester;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.listener.KeyboardListener;
import com.jaldaren.kwei.video.util.LogUtil;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;

/**
 * 描述：支持刷新的接口请求fragment,基类
 */
public abstract class BaseApiRefreshableFragment<T> extends BaseRefreshableListFragment<T> {
    public AppPreferences apiClient = AppPreferences.getInstance();

    /**
     * Every request made by executeWithAutoRetry sends these headers, read from the UserSession
     * singleton at call time.
     */
    @Override
    public HashMap<String, String> getHeaders() {
        return UserSession.getInstance().getHeaders();
    }

    public Dialog progressDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigns the inherited class-level logTag, so log lines from any instance carry the name
        // of whichever fragment ran this most recently.
        logTag = this.getClass().getSimpleName();
        qiu.niorgai.StatusBarCompat.translucentStatusBar(getActivity());
        // Runs here because the decor view comes from the activity's window. getKeyboardListener
        // returns null by default, so subclasses override it to receive changes.
        observeKeyboard(getActivity(), getKeyboardListener());
    }

    /*
    *
    * 监听软键盘状态
    * */
    private boolean keyboardVisible;
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * The keyboard counts as shown when the visible window frame is under 80% of the decor view
     * height. A 2000 px decor with a 1200 px frame gives 0.6, which is shown; a 1900 px frame
     * gives 0.95, which is hidden. The listener hears only transitions, and keyboardVisible starts
     * false. The view and listener are kept so onDestroyView can detach them.
     */
    private void observeKeyboard(final Activity activity, final KeyboardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        keyboardDecorView = decorView;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // A zero decor height gives Infinity or NaN here, and both fail the comparison, so
                // the keyboard counts as hidden.
                double visibleHeight = (double) (rect.bottom - rect.top) / decorView.getHeight();
                boolean visible = visibleHeight < 0.8;
                if (visible != keyboardVisible && listener != null)
                    listener.onKeyboardVisibilityChanged(visible);
                keyboardVisible = visible;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }


    protected KeyboardListener getKeyboardListener() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Detaching stops the listener, which captures this fragment, from outliving its view. A
        // later onActivityCreated attaches a fresh one.
        if (keyboardDecorView != null && keyboardLayoutListener != null)
            keyboardDecorView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        keyboardDecorView = null;
        keyboardLayoutListener = null;
        super.onDestroyView();
    }

    /**
     * 封装网络请求
     */
    public void executeWithAutoRetry(Observable<ApiResponse> observable, final Observer<ApiResponse> observer) {
        // Error messages 000006 or 000007 become a logout broadcast and are not forwarded. A
        // failed response coded 00100c is broadcast as 000007, and one coded 000006 or 000007 is
        // broadcast as is, in both cases without calling onNext. Everything else, including other
        // failures, passes through, onCompleted is forwarded even after a broadcast, and a null
        // observer is allowed.
        Observer<ApiResponse> ob = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
                LogUtil.log(BaseRefreshableListFragment.logTag, "父级别ob,executeTaskAutoRetry,onCompleted()");
                if (observer != null)
                    observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.log(BaseRefreshableListFragment.logTag, "父级别ob,executeTaskAutoRetry,onError()" + e.getMessage());
                if ("000006".equals(e.getMessage()) || "000007".equals(e.getMessage())) {
                    sendLogoutBroadcast(e.getMessage());
                } else {
                    if (observer != null)
                        observer.onError(e);
                }

            }

            @Override
            public void onNext(ApiResponse response) {
                LogUtil.log(BaseRefreshableListFragment.logTag, "父级别ob,executeTaskAutoRetry,onNext()" + response.toString());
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
        // The returned subscription joins the inherited list. helper is the inherited API
        // instance.
        subscriptions.add(ApiRequester.getInstance(getActivity()).execute(observable, helper, ob, getHeaders()));
    }

    /**
     * The action and extra key match the receiver registered by BaseDataBindActivity, so each live
     * activity of that type shows a re-login dialog.
     */
    private void sendLogoutBroadcast(String errorcode) {
        Intent intent = new Intent("ACTION_FINISH_ALL_CASE_AUTH");
        intent.putExtra("INTENT_KEY_ERRORCODE", errorcode);
        getActivity().sendBroadcast(intent);
    }


    /**
     * One dialog is built lazily on the first call and reused; a call while it is already showing
     * does nothing.
     */
    public void showLoading(String s) {
        if (progressDialog == null)
            progressDialog = AppDialogs.showLoadingDialog(getActivity());
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    /**
     * Does nothing if the dialog was never built or is already dismissed.
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transitions do not rerun onActivityCreated, so the translucent status bar
        // is reapplied when the fragment becomes visible again.
        if (!hidden) {
            qiu.niorgai.StatusBarCompat.translucentStatusBar(getActivity());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket each visible period under the full class
        // name. Analytics failures are printed, not thrown.
        try {
            com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the superclass's base address with the app gateway address.
     */
    @Override
    public String getBaseUrl() {
        return "https://app-gateway.example/";
    }
}
