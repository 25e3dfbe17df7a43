/*
 * Holds a process-wide login session for the module. The login methods first write the numeric
 * user id, token and app key to preferences, because getAuthParams reads them back from there to
 * sign the user-info request. On success they store the returned user id and nickname, and
 * loginAndNavigate also opens BeautifulDalianMainActivity. Failures reach the LoginCallback as a
 * code and message: "-1" for blank arguments, "-2" or a mapped server code otherwise. unsubscribe
 * cancels the last request, and getMaxBitmapSize caches a canvas limit.
 */
package com.jaldaren.kwei.beautiful_dalian.base;

import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.model.VideoInfo.UserInfo;
import com.jaldaren.kwei.beautiful_dalian.net.ApiClientProvider;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.net.ApiService;
import com.jaldaren.kwei.beautiful_dalian.net.HttpClient;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.PrefsUtil;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.video.model.PushEvent;
import com.obnotix.yp.R;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

public class StarOnlineHelper {

    /**
     * A null callback is accepted by every method; outcomes are then only logged or dropped.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailure(String code, String message);
    }

    /**
     * Fetched again at the start of each login, so every request uses the provider's current
     * service.
     */
    protected ApiService apiConfig;

    /**
     * The last user info parsed on a successful login. It lives only in memory, so reset() drops
     * it.
     */
    private UserInfo userInfo;
    /**
     * The login methods do not change this flag; only setLoggedIn writes it.
     */
    private boolean loggedIn;
    /**
     * Handle of the latest login request, which unsubscribe() cancels. A second login overwrites
     * it.
     */
    private Subscription subscription;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    private StarOnlineHelper() {
        apiConfig = ApiClientProvider.getApiService(MainApp.getInstance());
    }

    /**
     * Created eagerly. reset() swaps in a new instance, so a caller that kept an older reference
     * keeps using the old object.
     */
    private static StarOnlineHelper sInstance = new StarOnlineHelper();

    public static StarOnlineHelper getInstance() {
        return sInstance;
    }

    /** A new process starts without a module session: called when the Application is created. */
    public static void reset() {
        // Only in-memory fields start over. Values kept in PrefsUtil, such as the token and user
        // ids, survive.
        sInstance = new StarOnlineHelper();
    }

    public static long getStarUserId() {
        // Returns 3 when no value has been stored yet.
        return PrefsUtil.getInstance(MainApp.getInstance()).getLong("STAR_USER_ID", 3);
    }

    private void setStarUserId(long starUserId) {
        PrefsUtil.getInstance(MainApp.getInstance()).putLong("STAR_USER_ID", starUserId);
    }

    public long getYpUserId() {
        // Returns 33 when no value has been stored yet, and getAuthParams then sends "33" as
        // ypUid.
        return PrefsUtil.getInstance(MainApp.getInstance()).getLong("YP_USER_ID", 33);
    }

    private void setYpUserId(long ypUserId) {
        PrefsUtil.getInstance(MainApp.getInstance()).putLong("YP_USER_ID", ypUserId);
    }

    public String getTokenId() {
        return PrefsUtil.getInstance(MainApp.getInstance()).getString("TOKEN_ID", "");
    }

    private void setTokenId(String tokenId) {
        PrefsUtil.getInstance(MainApp.getInstance()).putString("TOKEN_ID", tokenId);
    }

    public String getAppKey() {
        return PrefsUtil.getInstance(MainApp.getInstance()).getString("APP_KEY", "");
    }

    private void setAppKey(String appKey) {
        PrefsUtil.getInstance(MainApp.getInstance()).putString("APP_KEY", appKey);
    }

    public String getNickname() {
        return PrefsUtil.getInstance(MainApp.getInstance()).getString("NICKNAME_KEY", "");
    }

    private void setNickname(String nickname) {
        PrefsUtil.getInstance(MainApp.getInstance()).putString("NICKNAME_KEY", nickname);
    }

    /**
     * ypId, tokenId and appKey must all be non-empty. Otherwise onFailure("-1", ...) runs and no
     * request is made.
     */
    public void login(final String ypId, final String tokenId, final String appKey, final LoginCallback callback) {
        if (TextUtils.isEmpty(ypId) || TextUtils.isEmpty(tokenId) || TextUtils.isEmpty(appKey)) {
            if (callback != null)
                callback.onFailure("-1", MainApp.getInstance().getString(R.string.illegal_args));
            else {
                LogUtil.logError("StarOnlineHelper", MainApp.getInstance().getString(R.string.illegal_args));
            }
            return;
        }
        LogUtil.logError("StarOnlineHelper", "ypId:" + ypId);
        // The session id is set to "-1" before each attempt; unsubscribe() does the same.
        PrefsUtil.getInstance(MainApp.getInstance()).setSessionId("-1");
        apiConfig = ApiClientProvider.getApiService(MainApp.getInstance());
        // ypId must be numeric, because Long.parseLong throws NumberFormatException to the caller
        // here, outside any try. The credentials are stored before the request because
        // getAuthParams reads them from preferences.
        setYpUserId(Long.parseLong(ypId));
        setTokenId(tokenId);
        setAppKey(appKey);
        Observer o = new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleLoginError(e, callback);
                LogUtil.logError("StarOnlineHelper", e.getMessage());
            }

            @Override
            public void onNext(Object data) {
                handleResponse((ApiResponse) data);
            }

            public void handleResponse(ApiResponse d) {
                try {
                    // Requires both a success flag and a non-null result. Otherwise the server's
                    // error code and message are joined with a comma and reported under code "-2".
                    if (d.isSuccess() && d.getResult() != null) {
                        try {
                            UserInfo userInfo = JsonUtil.fromJson(d.getResult(), UserInfo.class);
                            if (userInfo != null) {
                                StarOnlineHelper.this.userInfo = userInfo;
                                setStarUserId(userInfo.getUserId());
                                // The same credentials are written again after a successful
                                // response.
                                setYpUserId(Long.parseLong(ypId));
                                setTokenId(tokenId);
                                setAppKey(appKey);
                                setNickname(userInfo.getNickname());
                            }
                            if (callback != null)
                                callback.onSuccess();
                        } catch (Exception e) { //解析出错
                            if (callback != null)
                                callback.onFailure("-2", e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        if (callback != null)
                            callback.onFailure("-2", d.getErrorCode() + "," + d.getMessage());
                    }
                } catch (Exception e) {
                    if (callback != null)
                        callback.onFailure("-2", e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        try {
            // An exception thrown while starting the request is reported as "-2" here instead of
            // through onError.
            subscription = HttpClient.getInstance(MainApp.getInstance()).request(apiConfig.getUserInfo(), apiConfig, o, getAuthParams(),false);
        } catch (Exception e) {
            if (callback != null)
                callback.onFailure("-2", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Maps the error message to a fixed set of server codes, each with its own string.
     * String.valueOf turns a null message into "null", which falls to the default. Example: the
     * message "001023" gives onFailure("001023", its localized text), while "timeout" gives "-2"
     * with the unknown-error text.
     */
    private void handleLoginError(Throwable e, LoginCallback callback) {
        if (callback != null)
            switch (String.valueOf(e.getMessage())) {
                case "000002":
                    callback.onFailure("000002", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_000002));
                    break;
                case "000007":
                    callback.onFailure("000007", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_000007));
                    break;
                case "001022":
                    callback.onFailure("001022", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_001022));
                    break;
                case "001023":
                    callback.onFailure("001023", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_001023));
                    break;
                case "001024":
                    callback.onFailure("001024", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_001024));
                    break;
                case "001025":
                    callback.onFailure("001025", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_001025));
                    break;
                case "001026":
                    callback.onFailure("001026", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_001026));
                    break;
                default:
                    callback.onFailure("-2", MainApp.getInstance().getString(R.string.ERROR_CODE_UNKNOW));
                    break;
            }
    }

    /**
     * 登陆成功才会启动mainActivity
     *
     * @param ypId
     * @param tokenId
     * @param appKey
     */
    public void loginAndNavigate(final String ypId, final String tokenId, final String appKey, final BaseActivity activity, final PushEvent event, final LoginCallback callback) {
        // Uses the same argument check and credential storing as login(), but here the failure is
        // always logged as well.
        if (TextUtils.isEmpty(ypId) || TextUtils.isEmpty(tokenId) || TextUtils.isEmpty(appKey)) {
            LogUtil.logError("StarOnlineHelper", MainApp.getInstance().getString(R.string.illegal_args));
            if (callback != null)
                callback.onFailure("-1", MainApp.getInstance().getString(R.string.illegal_args));
            return;
        }
        LogUtil.logError("StarOnlineHelper", "ypId:" + ypId);
        PrefsUtil.getInstance(MainApp.getInstance()).setSessionId("-1");
        apiConfig = ApiClientProvider.getApiService(MainApp.getInstance());

        setYpUserId(Long.parseLong(ypId));
        setTokenId(tokenId);
        setAppKey(appKey);

        Observer o = new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleLoginError(e, callback);
                LogUtil.logError("StarOnlineHelper", e.getMessage());
            }

            @Override
            public void onNext(Object data) {
                handleResponse((ApiResponse) data);
            }

            public void handleResponse(ApiResponse d) {
                try {
                    if (d.isSuccess() && d.getResult() != null) {
                        try {
                            UserInfo userInfo = JsonUtil.fromJson(d.getResult(), UserInfo.class);
                            // If parsing yields null, onFailure is called with "-2".
                            if (userInfo != null) {
                                StarOnlineHelper.this.userInfo = userInfo;
                                setStarUserId(userInfo.getUserId());
                                setYpUserId(Long.parseLong(ypId));
                                setTokenId(tokenId);
                                setAppKey(appKey);
                                setNickname(userInfo.getNickname());
                                // 去MainActivity
                                if (activity != null) {
                                    Intent intent = new Intent(activity, BeautifulDalianMainActivity.class);
                                    // The push event and its status are sent as extras, the status
                                    // under the current-index key. Without an event, neither extra
                                    // is set.
                                    if (event != null) {
                                        intent.putExtra("INTENT_KEY_JPUSH_EVENT", event);
                                        intent.putExtra("intent_key_current_index", event.getStatus());
                                    }
                                    activity.startActivity(intent);
                                }
                                // Runs after startActivity, so the callback sees the navigation
                                // already requested.
                                if (callback != null)
                                    callback.onSuccess();
                            } else if (callback != null) {
                                callback.onFailure("-2", MainApp.getInstance().getString(R.string.ERROR_CODE_UNKNOW));
                            }
                        } catch (Exception e) {
                            if (callback != null)
                                callback.onFailure("-2", e.getMessage());
                            LogUtil.logError("StarOnlineHelper", e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        if (callback != null)
                            callback.onFailure("-2", d.getErrorCode() + "," + d.getMessage());
                        LogUtil.logError("StarOnlineHelper", MainApp.getInstance().getString(R.string.star_online_login_failed));
                    }
                } catch (Exception e) {
                    if (callback != null)
                        callback.onFailure("-2", e.getMessage());
                    LogUtil.logError("StarOnlineHelper", e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        try {
            subscription = HttpClient.getInstance(MainApp.getInstance()).request(apiConfig.getUserInfo(), apiConfig, o, getAuthParams(),false);
        } catch (Exception e) {
            if (callback != null)
                callback.onFailure("-2", e.getMessage());
            LogUtil.logError("StarOnlineHelper", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Built fresh from preferences on each call, so it reflects whatever the last login stored.
     * Each value is made a string by concatenation.
     */
    public HashMap<String, String> getAuthParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ypUid", "" + getYpUserId());
        map.put("tokenId", "" + getTokenId());
        map.put("appKey", "" + getAppKey());
        return map;
    }

    /**
     * Cancels the last login request and resets the session id. Any exception thrown while doing
     * so is only printed.
     */
    public void unsubscribe() {
        try {
            LogUtil.logError("Subscription", subscription);
            HttpClient.getInstance(MainApp.getInstance()).cancel(subscription);
            PrefsUtil.getInstance(MainApp.getInstance()).setSessionId("-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 means not yet computed; any positive value is returned unchanged.
     */
    private int maxBitmapSize = 0;

    /**
     * Cached maximum bitmap height; 2048 when no canvas is given.
     */
    public int getMaxBitmapSize(Canvas canvas) {
        // Once set, the cached value wins and later canvases are ignored. A first call with null
        // fixes 2048 for this instance, even if a later canvas reports 4096.
        if (maxBitmapSize > 0) {
            return maxBitmapSize;
        } else {
            if (canvas == null)
                return maxBitmapSize = 2048;
            else {
                LogUtil.logDebug("StarOnlineHelper", "canvas.getMaximumBitmapHeight():" + canvas.getMaximumBitmapHeight());
                LogUtil.logDebug("StarOnlineHelper", "canvas.getMaximumBitmapWidth():" + canvas.getMaximumBitmapWidth());
                // Only the height limit is kept and returned; the width is only logged.
                return maxBitmapSize = canvas.getMaximumBitmapHeight();
            }
        }
    }
}
