/*
 * Process-wide singleton that holds login state for the video service. Ids, token, app key and
 * nickname live in preferences. Both login methods reset the preferences and save the given
 * credentials before sending the request, because `getHeaders` reads those values back. On success
 * they save the returned user id and nickname, and `loginAndNavigate` also starts
 * `VideoMainActivity`. Results reach a `VideoSdkCallback`: "-1" for empty arguments, a server code
 * mapped in `handleLoginError`, or "-2" otherwise. `logout` cancels the last login request and
 * resets the preferences. The `loggedIn` flag changes only through `setLoggedIn`.
 */
package com.jaldaren.kwei.video.base;

import android.content.Intent;
import android.text.TextUtils;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.video.api.ApiClientFactory;
import com.jaldaren.kwei.video.api.ApiRequester;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.api.VideoApi;
import com.jaldaren.kwei.video.model.PushEvent;
import com.jaldaren.kwei.video.model.LoginResult;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.PreferenceHelper;
import com.obnotix.yp.R;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

/**
 * 星云sdk
 */
public  class UserSession{
	/**
	 * Replaced by a fresh client on every login call.
	 */
	protected VideoApi videoApi;
    /**
     * Created eagerly when the class loads, so `MainApp.getInstance()` must already be available
     * by then.
     */
    private static UserSession instance = new UserSession();
	/**
	 * Only the most recent login request is kept; each login overwrites it, and `logout` cancels
	 * this one.
	 */
	private Subscription subscription;

	/**
	 * Neither login nor logout touches this flag; only `setLoggedIn` changes it.
	 */
	private boolean loggedIn;

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public static UserSession getInstance() {
        return instance;
    }

    private  UserSession() {
		videoApi=ApiClientFactory.create(MainApp.getInstance());
    }

	public interface  VideoSdkCallback{
        /**
         * 成功
         */
        public void onSuccess();

        /**
         * 失败
         * @param errorCode 错误代码，用于查错，一般调用的时候会用到
         */
        public void onFailure(String errorCode,String errorMsg);
    }
    /**
     * 从SharedPreferences中读取星云主播的userId
     */
    public  static long getStarUserId(){
        // Returns 3 when no id has been stored yet.
        return PreferenceHelper.getInstance(MainApp.getInstance()).getLong("STAR_USER_ID", 3L);
    }
    /**
     * 将星云主播的userId保存到SharedPreferences中
     */
    private  void saveStarUserId(long userId){
        PreferenceHelper.getInstance(MainApp.getInstance()).putLong("STAR_USER_ID", userId);
    }

    /**
     * 从SharedPreferences中读取圆片用户的userId
     */
    public  long getYpUserId(){
        // Returns 33 when no id has been stored, and this is the value `getHeaders` then sends as
        // `ypUid`.
        return PreferenceHelper.getInstance(MainApp.getInstance()) .getLong("YP_USER_ID", 33L);
    }
/**
 * 将圆片用户的userId保存到SharedPreferences中
 */
    private  void saveYpUserId(long userId){
        PreferenceHelper.getInstance(MainApp.getInstance()).putLong("YP_USER_ID", userId);
    }

/**
 * 从SharedPreferences中读取圆片用户的星云tokenId
 */
    public  String getTokenId(){
        // Returns an empty string when nothing is stored; `getHeaders` sends it as-is.
        return PreferenceHelper.getInstance(MainApp.getInstance()) .getString("TOKEN_ID", "");
    }
/**
 * 将圆片用户的星云tokenId保存到SharedPreferences中
 */
    private  void saveTokenId(String tokenId){
        PreferenceHelper.getInstance(MainApp.getInstance()).putString("TOKEN_ID", tokenId);
    }

/**
 * 从SharedPreferences中读取圆片用户的星云appKey
 */
    public  String getAppKey(){
        return PreferenceHelper.getInstance(MainApp.getInstance()).getString("APP_KEY", "");

    }
/**
 * 将圆片用户的星云appKey保存到SharedPreferences中
 */
    private  void saveAppKey(String appKey){
        PreferenceHelper.getInstance(MainApp.getInstance()).putString("APP_KEY", appKey);
    }
    /**
     * 从SharedPreferences中读取星云主播的nickName
     */
    public  String getNickname(){
        return PreferenceHelper.getInstance(MainApp.getInstance()).getString("NICKNAME_KEY", "");
    }

    /**
     * 将星云主播的nickname保存到SharedPreferences中
     */
    private  void saveNickname(String nickname){
        PreferenceHelper.getInstance(MainApp.getInstance()).putString("NICKNAME_KEY", nickname);
    }

/**
 * 星云应用内免登陆
 * @param ypId 圆片用户的userId
 * @param tokenId 星云tokenId
 * @param appKey 星云appKey
 */
    public void login(final String ypId, final String tokenId, final String appKey,final VideoSdkCallback callback){
        // A null or empty value in any of the three arguments fails with "-1". Without a callback,
        // the failure is only logged.
        if(TextUtils.isEmpty(ypId) || TextUtils.isEmpty(tokenId) || TextUtils.isEmpty(appKey)){
            if (callback == null) {
                LogUtil.log("StarOnlineHelper", MainApp.getInstance().getString(R.string.illegal_args));
                return;
            }
            callback.onFailure("-1", MainApp.getInstance().getString(R.string.illegal_args));
            return;
        }
        LogUtil.log("StarOnlineHelper", "ypId:" + ypId);
        //初始化starUserId
        PreferenceHelper.getInstance(MainApp.getInstance()).reset("-1");

        // `Long.parseLong` below runs outside every try block, so a non-numeric `ypId` such as
        // "abc" throws `NumberFormatException` straight out of `login`, and the callback is never
        // told.
        videoApi=ApiClientFactory.create(MainApp.getInstance());
        //存储信息
        saveYpUserId(Long.parseLong(ypId));
        // These values are saved before the request because getHeaders reads them back from
        // preferences.
        saveTokenId(tokenId);
        saveAppKey(appKey);

        Observer observer=new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleLoginError(e, callback);
                LogUtil.log("StarOnlineHelper", e.getMessage());
            }

            @Override
            public void onNext(ApiResponse response) {

                try {
                    // Reports "-2" with the server code and message joined by a comma; for
                    // example, code E1 with message bad becomes "E1,bad".
                    if(!response.isSuccess() || response.getResult()==null ){
                        if (callback != null) {
                            callback.onFailure("-2", response.getErrorCode()+","+response.getMessage());
                        }
                        return;
                    }

                    try {
                        LoginResult loginResult = JsonUtil.fromJson(response.getResult(), LoginResult.class);
                        // When parsing yields null, onFailure is called with "-2".
                        if(loginResult!=null){
                            // The credentials are saved again after success. A null
                            // `getUserInfo()` throws here; the catch below turns that into "-2"
                            // with the exception message, and by then the star id is already
                            // saved.
                            saveStarUserId(loginResult.getUserId());
                            saveYpUserId(Long.parseLong(ypId));
                            saveTokenId(tokenId);
                            saveAppKey(appKey);
                            saveNickname(loginResult.getUserInfo().getNickname());
                            if (callback != null) {
                                callback.onSuccess();
                            }

                        }else if (callback != null) {
                            callback.onFailure("-2", MainApp.getInstance().getString(R.string.ERROR_CODE_UNKNOW));
                        }
                    }catch (Exception e){
                        if (callback != null) {
                            callback.onFailure("-2", e.getMessage());
                        }
                        e.printStackTrace();
                    }


                }catch (Exception e){
                    // Catches exceptions from reading the response itself and reports them as
                    // "-2".
                    if (callback != null) {
                        callback.onFailure("-2", e.getMessage());
                    }
                    e.printStackTrace();
                }

            }
        };

        try {
          // `getHeaders()` is evaluated here and reads the values saved just above. If starting
          // the request throws, the callback gets "-2".
          subscription =  ApiRequester.getInstance(MainApp.getInstance()).request( videoApi.login(),videoApi, observer,getHeaders(),false);
        }catch (Exception e){
            if (callback != null) {
                callback.onFailure("-2", e.getMessage());
            }
            e.printStackTrace();
        }

    }

    /**
     * Maps the throwable's message onto seven known server codes, each with its own string, and
     * maps everything else to "-2". `String.valueOf` turns a null message into "null" rather than
     * letting the switch throw. With no callback, nothing is reported.
     */
    private void handleLoginError(Throwable throwable, VideoSdkCallback callback) {
        if (callback != null) {
            // 没有信息的异常按未知错误处理
            switch (String.valueOf(throwable.getMessage())) {
                case "001022":
                    callback.onFailure("001022", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_001022));
                    break;
                case "000002":
                    callback.onFailure("000002", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_000002));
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
                case "000007":
                    callback.onFailure("000007", MainApp.getInstance().getString(R.string.ERROR_CODE_LOGIN_000007));
                    break;
                default:
                    callback.onFailure("-2", MainApp.getInstance().getString(R.string.ERROR_CODE_UNKNOW));
                    break;
            }
        }
    }

    /**
     * 星云应用内免登陆
     * 登录成功且activity不为空时跳转到首页
     */
    public void loginAndNavigate(final String ypId, final String tokenId, final String appKey, final BaseActivity activity, final PushEvent pushEvent,final VideoSdkCallback callback){
        // Unlike `login`, this always logs invalid arguments, whether or not there is a callback.
        if(TextUtils.isEmpty(ypId) || TextUtils.isEmpty(tokenId) || TextUtils.isEmpty(appKey)){
            LogUtil.log("StarOnlineHelper", MainApp.getInstance().getString(R.string.illegal_args));
            if (callback != null) {
                callback.onFailure("-1", MainApp.getInstance().getString(R.string.illegal_args));
            }
            return;
        }
        LogUtil.log("StarOnlineHelper", "ypId:" + ypId);
        //初始化starUserId
        PreferenceHelper.getInstance(MainApp.getInstance()).reset("-1");

        videoApi=ApiClientFactory.create(MainApp.getInstance());
        //存储信息
        saveYpUserId(Long.parseLong(ypId));
        saveTokenId(tokenId);
        saveAppKey(appKey);

        Observer observer=new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleLoginError(e, callback);
                LogUtil.log("StarOnlineHelper", e.getMessage());
            }

            @Override
            public void onNext(ApiResponse response) {

                try {
                    if(!response.isSuccess() || response.getResult()==null ){
                        if (callback != null) {
                            callback.onFailure("-2", response.getErrorCode()+","+response.getMessage());
                        }
                        LogUtil.log("StarOnlineHelper", MainApp.getInstance().getString(R.string.star_online_login_failed));
                        return;
                    }
                    try {
                        LoginResult loginResult = JsonUtil.fromJson(response.getResult(),LoginResult.class);
                        if(loginResult!=null){
                            saveStarUserId(loginResult.getUserId());
                            saveYpUserId(Long.parseLong(ypId));
                            saveTokenId(tokenId);
                            saveAppKey(appKey);
                            saveNickname(loginResult.getUserInfo().getNickname());
                            // Navigation happens before `onSuccess`. A null activity skips
                            // navigation, but the login still counts as successful.
                            if(activity!=null) {
                                Intent intent = new Intent(activity, VideoMainActivity.class);
                                if (pushEvent != null) {//推送跳转，发通知
                                    intent.putExtra("INTENT_KEY_JPUSH_EVENT", pushEvent);
                                    // The push event's status becomes the starting index extra for
                                    // the main screen.
                                    intent.putExtra("intent_key_current_index",pushEvent.getStatus());
                                }
                                activity.startActivity(intent);
                            }
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }else if (callback != null) {
                            callback.onFailure("-2", MainApp.getInstance().getString(R.string.ERROR_CODE_UNKNOW));
                        }
                    }catch (Exception e){
                        if (callback != null) {
                            callback.onFailure("-2", e.getMessage());
                        }
                        LogUtil.log("StarOnlineHelper", e.getMessage());
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    if (callback != null) {
                        callback.onFailure("-2", e.getMessage());
                    }
                    LogUtil.log("StarOnlineHelper", e.getMessage());
                    e.printStackTrace();
                }

            }
        };

        try {
          subscription =  ApiRequester.getInstance(MainApp.getInstance()).request( videoApi.login(),videoApi, observer,getHeaders(),false);
        }catch (Exception e){
            if (callback != null) {
                callback.onFailure("-2", e.getMessage());
            }
            LogUtil.log("StarOnlineHelper", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 获取请求需要的请求头
     */
    public HashMap<String,String> getHeaders(){
        // Every value is concatenated into a string. For example, with nothing stored, the headers
        // are `ypUid` "33", `tokenId` "" and `appKey` "".
        HashMap<String,String> headers=new HashMap<>();
        headers.put("ypUid", ""+ getYpUserId());
        headers.put("tokenId", ""+ getTokenId());
        headers.put("appKey", ""+ getAppKey());
        return headers;
    }

    /**
     * 登出星云
     * 在用户点击登出的时候执行
     */
    public void logout(){
        // Any exception from cancelling or resetting is only printed, so `logout` never throws.
        try {
            LogUtil.log("Subscription", subscription);
            // Cancels only the most recent login request, then resets the session id the same way
            // login does before saving.
            ApiRequester.getInstance(MainApp.getInstance()).cancel(subscription);
            PreferenceHelper.getInstance(MainApp.getInstance()).reset("-1");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
