/*
 * Base fragment that inflates a data-binding layout, sends API requests with auth headers and
 * watches the soft keyboard through the host activity's window. onCreateView builds client and
 * binding, and onActivityCreated installs the keyboard listener. onDestroyView removes that
 * listener, and onDestroy cancels each subscription gathered by executeTaskWithRetry.
 * executeTaskWithRetry forwards results to the caller's observer, except for certain error codes.
 * Those become a logout broadcast that BaseDataBindActivity's LogoutReceiver handles.
 */
package com.jaldaren.kwei.beautiful_dalian.base;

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
import com.jaldaren.kwei.beautiful_dalian.listener.KeyboardListener;
import com.jaldaren.kwei.beautiful_dalian.net.ApiClientProvider;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.net.HttpClient;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 基类Fragment
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    public AppPreferences settings = AppPreferences.getInstance();
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    public Dialog loadingDialog;
    protected ApiService client;
    protected T binding;
    private boolean keyboardVisible;
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Static, so all fragment instances share one value. Each onActivityCreated overwrites it, so
     * every instance logs under the name of the fragment whose onActivityCreated ran last.
     */
    public static String TAG = "BaseFragment";
    /**
     * Filled by executeTaskWithRetry and drained in onDestroy.
     */
    protected ArrayList<Subscription> subscriptions = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The client is rebuilt each time the view is created, before any request from that view
        // can run.
        client = ApiClientProvider.getApiService(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View v = binding.getRoot();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() instanceof BeautifulDalianMainActivity) {
                BeautifulDalianMainActivity mainActivity = (BeautifulDalianMainActivity) getActivity();
                mainActivity.setTranslucentStatus(true);
            }
            MobclickAgent.onPageStart(getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd(getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing before super keeps the listener off the activity window once this view is gone.
        // Nulling both fields lets a recreated view install a fresh listener.
        if (keyboardDecorView != null && keyboardLayoutListener != null) {
            keyboardDecorView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
        keyboardDecorView = null;
        keyboardLayoutListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // HttpClient is obtained from the application instance rather than getActivity(), so
            // this loop does not depend on the host activity.
            for (Subscription subscription : subscriptions) { //取消所有订阅什么可以回调
                LogUtil.logError("Subscription", subscription);
                HttpClient.getInstance(MainApp.getInstance()).unsubscribe(subscription);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TAG = getClass().getSimpleName();
        // Requires the activity to exist, because the listener is attached to its window. With a
        // null callback the listener still runs but only updates keyboardVisible.
        addKeyboardListener(getActivity(), getKeyboardCallback());
    }

    /**
     * 监听键盘高度
     * @param activity
     * @param listener
     */
    private void addKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        keyboardDecorView = decorView;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // A 1800 px decor view with a 1080 px visible frame gives 0.6, under 0.8, so the
                // keyboard counts as shown. A 1700 px frame gives about 0.94 and counts as hidden.
                double hightRatio = (double) (r.bottom-r.top) / decorView.getHeight();//获取键盘弹起和收起的高度比例,0.8表明键盘高度超过了整个屏幕的20%
                boolean visible = hightRatio < 0.8;
                // keyboardVisible starts false, so the first callback comes only when the keyboard
                // opens.
                if (visible != keyboardVisible && listener != null) {
                    listener.onKeyboardVisibilityChanged(visible);
                }
                keyboardVisible = visible;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    public void executeTaskWithRetry(Observable<ApiResponse> observable, final Observer<ApiResponse> callback) {
        Observer<ApiResponse> subscriber = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
                LogUtil.logError(TAG, "父级别ob,executeTaskAutoRetry,onCompleted()");
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(TAG, "父级别ob,executeTaskAutoRetry,onError()" + e.getMessage());
                // A null message matches neither code and is forwarded to the callback.
                if ("000006".equals(e.getMessage()) || "000007".equals(e.getMessage())) {
                    sendLogoutBroadcast(e.getMessage());
                } else if (callback != null) {
                    callback.onError(e);
                }
            }

            public void onNext(ApiResponse args) {
                LogUtil.logError(TAG, "父级别ob,executeTaskAutoRetry,onNext()" + args.toString());
                // A failed response with 00100c becomes a 000007 logout, and 000006 and 000007
                // pass through unchanged. All other responses, successful or not, reach the
                // callback.
                if (!args.isSuccess() && ("00100c".equals(args.getErrorCode()))) {
                    sendLogoutBroadcast("000007");
                } else if (!args.isSuccess() && ("000006".equals(args.getErrorCode()) ||
                        "000007".equals(args.getErrorCode()))) {
                    sendLogoutBroadcast(args.getErrorCode());
                } else if (callback != null) {
                    callback.onNext(args);
                }
            }

        };
        // HttpClient is looked up through getActivity(), so this must run while the fragment is
        // attached.
        subscriptions.add(HttpClient.getInstance(getActivity()).execute(observable, client, subscriber, getHeaders()));
    }

    protected HashMap<String, String> getHeaders() {
        return StarOnlineHelper.getInstance().getAuthParams();
    }

    /**
     * Protected so subclasses can trigger the same logout path. The action must match the filter
     * registered in BaseDataBindActivity.
     */
    protected void sendLogoutBroadcast(String errorCode) {
        Intent intent = new Intent("ACTION_FINISH_ALL_CASE_AUTH");
        intent.putExtra("INTENT_KEY_ERRORCODE", errorCode);
        getActivity().sendBroadcast(intent);
    }

    protected KeyboardListener getKeyboardCallback() {
        return null;
    }

    public void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = AppDialogs.showLoadingDialog(getActivity());
        }
        // Showing only when hidden makes repeated calls harmless.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { //显示状态时
            // Hide and show do not trigger onResume, so the translucent status bar is reapplied
            // whenever the fragment becomes visible.
            qiu.niorgai.StatusBarCompat.translucentStatusBar(getActivity());
        }
    }
}
