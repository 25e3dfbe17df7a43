/*
 * Sends API calls and routes each reply to a ResultCallback, but only while the view in the
 * caller's weak reference is still alive. POST requests go through the shared RequestManager
 * queue, and file uploads go through HttpPostTask. For a POST reply, certain retcodes force a
 * logout first. Otherwise the token and activity flags are saved to AppPreferences, and the
 * retcode picks between onSuccess and the business-error callbacks. Uploads judge success by the
 * status field only and skip the logout handling and preference updates.
 */
package com.jaldaren.kwei.common.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.b.a.f;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.entities.FileUploadInputEntity;
import com.jaldaren.kwei.common.entities.FileUploadOutputEntity;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.net.AppConfig;
import com.jaldaren.kwei.common.net.GsonRequest;
import com.jaldaren.kwei.common.net.RequestManager;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.common.network.EmptyTaskListener;
import com.jaldaren.kwei.common.network.HttpPostTask;
import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.event.ErrorEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public abstract class ApiPresenter<V extends MvpView> {

    /**
     * One process-wide manager, so every presenter adds to the same Volley queue.
     */
    private RequestManager requestManager = RequestManager.getInstance();

    protected ApiPresenter() {
    }

    /**
     * Same as the full overload with checkBusinessError set to true.
     */
    public <In extends InputEntity, Out extends OutputEntity>
    void request(final WeakReference<V> mvpViewRef, In param, final ResultCallback<Out> callback, final Type outputType, String requestTag) {
        request(mvpViewRef, param, callback, outputType, requestTag, true);
    }

    /**
     * The param supplies the URL and POST body, and outputType must describe Out so the reply can
     * be parsed. With checkBusinessError false, the logout codes are not intercepted; they fall
     * through to onBusinessError and onBusinessErrorWithData like any other code that is not
     * "0000".
     */
    public <In extends InputEntity, Out extends OutputEntity>
    void request(final WeakReference<V> mvpViewRef, In param, final ResultCallback<Out> callback, final Type outputType, String requestTag, final boolean checkBusinessError) {

        GsonRequest<Out> request = new GsonRequest<Out>(
                param.getUrl(),
                new Response.Listener<Out>() {
                    @Override
                    public void onResponse(Out out) {
                        // Checked first, so a reply for a closed screen fires no callback and
                        // changes no stored preferences.
                        if (!isViewAlive(mvpViewRef)) {
                            return;
                        }

                        // A null parsed body goes to onEmpty, also without touching preferences.
                        if (out == null) {
                            callback.onEmpty();
                            return;
                        }

                        String rtn = out.retcode;
                        String message = out.getErrorMsg();
                        String retMessage = out.retmessage;
                        if (checkBusinessError) {
                            // When the code was handled as a logout, onBusinessError has already
                            // fired inside the handler. The branch below is skipped, so
                            // onBusinessErrorWithData is not called for these codes.
                            if (handleBusinessError(callback, rtn, message, retMessage)) {
                                return;
                            }
                        }

                        // 如果后台返回了tokenid，更新用户本层会话保存的tokenid
                        String tokenId = out.tokenid;
                        // An empty or missing tokenid keeps the previously stored one.
                        if (!TextUtils.isEmpty(tokenId)) {
                            AppPreferences.getInstance().setTokenId(tokenId);
                        }

                        // 活动是否进行中
                        boolean activityOpening = out.isActivityOpening();
                        // These flags are stored for every reply that gets this far, failed
                        // business results included.
                        AppPreferences.getInstance().setActivityOpening(activityOpening);

                        // 活动是否可以上传
                        boolean activityUploadEffective = out.isActivityUploadEffective();
                        AppPreferences.getInstance().setActivityEffective(activityUploadEffective);

                        // TextUtils.equals tolerates null, so a reply without retcode is not a
                        // success and reaches the error callbacks with rtn null.
                        if (TextUtils.equals(rtn, "0000")) {
                            // 业务操作成功
                            callback.onSuccess(out);
                        } else {
                            // 业务操作失败
                            callback.onBusinessError(rtn, message);
                            // Both error callbacks fire, in this order, so a callback overriding
                            // both sees the failure twice.
                            callback.onBusinessErrorWithData(rtn, message, out);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The stack trace prints before the view check, so it is logged even when
                        // the callback is dropped.
                        if (AppConfig.isDebugLogging()) {
                            error.printStackTrace();
                        }
                        // Network failures for a dead view are dropped silently.
                        if (!isViewAlive(mvpViewRef)) {
                            return;
                        }
                        // 调用失败
                        callback.onNetworkError(error);
                    }
                },
                param);
        request.setResponseType(outputType);
        // 60000 ms timeout, one retry, multiplier 1.0. Volley grows the timeout by timeout times
        // multiplier, so the retry waits 120000 ms, and onNetworkError can come after roughly 180
        // s in the worst case.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        // The tag is passed through to VolleyQueue, which substitutes its default when the tag is
        // empty.
        requestManager.addRequest(request, requestTag);
    }

    /**
     * Writes nothing unless AppConfig.isDebugLogging() is true.
     */
    private void logError(String rtn, String message) {
        if (AppConfig.isDebugLogging()) {
            f.a("code: " + rtn + ", message: " + message);
            Log.e("VolleyResponse ■■", "code: " + rtn + ", message: " + message);
        }
    }

    /**
     * Returns true only for the nine listed codes, after running the whole logout sequence; any
     * other code, including null, returns false with no side effects. The mobile number is read
     * before clearUserInfo wipes it, so the ErrorEvent can still carry it. Code "9006"
     * additionally clears the app key. The event is posted sticky, so a subscriber that registers
     * later still receives it. All activities are then finished and LoginActivity is started from
     * the application context.
     */
    private <Out extends OutputEntity> boolean handleBusinessError(ResultCallback<Out> callback, String rtn, String message, String retMessage) {
        if (TextUtils.equals(rtn, "0001")
                || TextUtils.equals(rtn, "0002")
                || TextUtils.equals(rtn, "0003")
                || TextUtils.equals(rtn, "0004")
                || TextUtils.equals(rtn, "0129")
                || TextUtils.equals(rtn, "9001")
                || TextUtils.equals(rtn, "9002")
                || TextUtils.equals(rtn, "9006")
                || TextUtils.equals(rtn, "9007")) {

            // 自定义错误
            callback.onBusinessError(rtn, message);

            Context context = MainApp.getAppContext();
            // Logs retMessage rather than the errorMsg handed to the callback.
            logError(rtn, retMessage);

            UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
            String mobileNumber = userInfo == null ? null : userInfo.mobileno;

            // 清除登录状态和用户信息
            AppPreferences.getInstance().clearUserInfo();

            if (TextUtils.equals(rtn, "9006")) {
                // 清除AppKey
                AppPreferences.getInstance().setAppKey(null);
            }

            EventBus.getDefault().postSticky(new ErrorEvent(rtn, message, mobileNumber));

            // 清除所有的activity
            MainApp.finishAllActivities(context);

            // 打开登录界面
            MainApp.startActivity(context, LoginActivity.class);
            return true;
        }

        // 没有异常错误，返回false
        return false;
    }

    /**
     * Multipart params come from fileParam, and its URL is handed to execute. The reply string is
     * parsed with responseType after the same view check. A blank string or an unparseable/null
     * body goes to onEmpty. Status "0" means success; any other status, null included, logs and
     * fires both business-error callbacks.
     */
    public <Out extends FileUploadOutputEntity> void uploadFile(final WeakReference<V> mvpViewRef, FileUploadInputEntity fileParam, final ResultCallback<Out> callback, final Type responseType) {
        new HttpPostTask(fileParam.getMultiParams(), new EmptyTaskListener() {
            @Override
            public void onResult(String result) {

                if (!isViewAlive(mvpViewRef)) {
                    return;
                }

                super.onResult(result);
                if (TextUtils.isEmpty(result)) {
                    callback.onEmpty();
                } else {
                    Out out = JsonUtils.<Out>fromJson(result, responseType);

                    if (out == null) {
                        callback.onEmpty();
                        return;
                    }

                    String rtn = out.status;
                    String message = out.getErrorMsg();
                    if (TextUtils.equals(rtn, "0")) {
                        // 操作成功
                        callback.onSuccess(out);
                    } else {
                        // 操作失败
                        logError(rtn, message);
                        callback.onBusinessError(rtn, message);
                        callback.onBusinessErrorWithData(rtn, message, out);
                    }
                }
            }
        }).execute(fileParam.getUrl());
    }

    /**
     * Returns false, with a log line, at the first failed check: null reference, collected view,
     * null context, and then type-specific checks. Activities fail when destroyed or finishing.
     * Support Fragments fail when they have no activity or are removing, detached or not added. A
     * view that is neither type passes once its context is non-null.
     */
    private boolean isViewAlive(WeakReference<V> mvpViewRef) {

        if (mvpViewRef == null) {
            Log.e("VolleyResponse ■■", "mvpViewRef is null");
            return false;
        }

        V mvpView = mvpViewRef.get();
        if (mvpView == null) {
            Log.e("VolleyResponse ■■", "mvpView is null");
            return false;
        }

        Context context = mvpView.getContext();

        if (context == null) {
            Log.e("VolleyResponse ■■", "mvpView.getContext() is null");
            return false;
        }

        if (mvpView instanceof Activity) {
            Activity activity = (Activity) mvpView;
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                Log.e("VolleyResponse ■■", "activity is destroyed");
                return false;
            }

            if (activity.isFinishing()) {
                Log.e("VolleyResponse ■■", "activity is finishing");
                return false;
            }
        }

        if (mvpView instanceof Fragment) {
            Fragment fragment = (Fragment) mvpView;
            if (fragment.getActivity() == null) {
                Log.e("VolleyResponse ■■", "Fragment activity is null");
                return false;
            }
            if (fragment.isRemoving()) {
                Log.e("VolleyResponse ■■", "Fragment mvpView is removing");
                return false;
            }

            if (fragment.isDetached()) {
                Log.e("VolleyResponse ■■", "Fragment mvpView is detached");
                return false;
            }

            if (!fragment.isAdded()) {
                Log.e("VolleyResponse ■■", "Fragment mvpView is not added");
                return false;
            }
        }

        return true;
    }
}
