/*
 * Base fragment that inflates a data-binding layout, creates the API helper, and routes requests
 * through a wrapper. The wrapper turns session-expiry codes into the logout broadcast that
 * BaseDataBindActivity handles. Keyboard tracking is attached in onActivityCreated and detached in
 * onDestroyView. Subscriptions collected by executeWithAutoRetry are cancelled in onDestroy, so
 * they can outlive the view but not the fragment. Analytics page events pair across onResume and
 * onPause, and a lazily built loading dialog is shown and hidden on demand.
 */
package com.jaldaren.kwei.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.jaldaren.kwei.video.api.ApiClientFactory;
import com.jaldaren.kwei.video.api.ApiRequester;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.listener.KeyboardListener;
import com.jaldaren.kwei.video.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Static, so every fragment instance shares it; onActivityCreated overwrites it with the
     * latest fragment's simple name.
     */
    protected static String logTag = "BaseFragment";
    public AppPreferences apiClient = AppPreferences.getInstance();

    /**
     * Filled by executeWithAutoRetry and walked in onDestroy to unsubscribe each entry.
     */
    protected ArrayList<Subscription> subscriptions = new ArrayList<>();

    protected T binding;


    /**
     * Recreated in every onCreateView and handed to ApiRequester by executeWithAutoRetry.
     */
    protected VideoApi helper;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        helper = ApiClientFactory.create(getActivity());
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached after super so the layout listener, which captures this fragment, does not
        // outlive the view. The next onActivityCreated attaches a new one.
        if (keyboardDecorView != null && keyboardLayoutListener != null)
            keyboardDecorView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        keyboardDecorView = null;
        keyboardLayoutListener = null;
    }

    @Override
    public void onDestroy() {
        // Cancels every request this fragment started, passing MainApp's instance as the context
        // rather than the activity.
        super.onDestroy();
        try {
            for (Subscription subscription : subscriptions) {
                LogUtil.log("Subscription", subscription);
                ApiRequester.getInstance(MainApp.getInstance()).unsubscribe(subscription);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logTag = this.getClass().getSimpleName();
        qiu.niorgai.StatusBarCompat.translucentStatusBar(getActivity());
        // Needs the activity's window for the decor view. Subclasses override getKeyboardListener
        // to receive changes.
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
     * A 2000 px decor with a 1900 px visible frame gives 0.95, so the keyboard counts as hidden; a
     * ratio below 0.8 counts as shown. Only changes are reported, starting from hidden, and a zero
     * decor height yields Infinity or NaN, which counts as hidden.
     */
    private void observeKeyboard(final Activity activity, final KeyboardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        keyboardDecorView = decorView;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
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
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }


    protected KeyboardListener getKeyboardListener() {
        return null;
    }

    /**
     * 封装网络请求
     */
    public void executeWithAutoRetry(Observable<ApiResponse> observable, final Observer<ApiResponse> observer) {
        // Error messages 000006 or 000007, and failed responses coded 000006 or 000007, become a
        // logout broadcast with that code; 00100c is broadcast as 000007. None of these reach the
        // caller. All other results, including other failures, are forwarded, onCompleted is
        // forwarded regardless, and a null observer is allowed.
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

        // The subscription is stored for onDestroy. helper and headers are read at call time.
        subscriptions.add(ApiRequester.getInstance(getActivity()).execute(observable, helper, ob, getHeaders()));


    }

    /**
     * Override this to change the headers sent with every request from this fragment.
     */
    protected HashMap<String, String> getHeaders() {
        HashMap<String, String> header = UserSession.getInstance().getHeaders();
        return header;
    }

    /**
     * Uses the action and extra key that LogoutReceiver in BaseDataBindActivity listens for.
     */
    private void sendLogoutBroadcast(String errorcode) {
        Intent intent = new Intent("ACTION_FINISH_ALL_CASE_AUTH");
        intent.putExtra("INTENT_KEY_ERRORCODE", errorcode);
        getActivity().sendBroadcast(intent);
    }

    public Dialog loadingDialog;

    /**
     * One dialog is built lazily on the first call and reused; a call while it is already showing
     * does nothing.
     */
    public void showLoading(String message) {
        if (loadingDialog == null)
            loadingDialog = AppDialogs.showLoadingDialog(getActivity());
        if (!loadingDialog.isShowing())
            loadingDialog.show();

    }

    /**
     * Does nothing if the dialog was never built or is already dismissed.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transitions do not rerun onActivityCreated, so the translucent status bar
        // is reapplied when the fragment is shown again.
        if (!hidden) {
            qiu.niorgai.StatusBarCompat.translucentStatusBar(getActivity());
        }
    }
}
