/*
 * Runs Weibo single sign-on (SSO) authorization for the attached view, then fetches the authorized
 * user's profile. authorize starts the SSO handler with an AuthCallback, and the hosting activity
 * must forward its onActivityResult here so the SDK can deliver the result. A valid token is saved
 * in AppPreferences, and a UsersAPI show request is made for the token's uid. onAuthSuccess is
 * called right after that request is issued, before the profile arrives. TokenCallback later turns
 * the profile into onTokenObtained.
 */
package com.jaldaren.kwei.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;

public class WeiboLoginPresenter extends BasePresenter<WeiboLoginPresenter.WeiboLoginView> {

    private com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler;
    /**
     * Built in the constructor from the view's context and reused whenever the SSO handler is
     * created.
     */
    private com.sina.weibo.sdk.auth.AuthInfo authInfo;

    public WeiboLoginPresenter(WeiboLoginView view) {
        set(view);
        authInfo = new com.sina.weibo.sdk.auth.AuthInfo(get().getContext(), "",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }

    public interface WeiboLoginView extends MvpView {
        void onAuthSuccess();

        void onAuthFailed(String msg);

        void onAuthError(String error);

        void onTokenObtained(String token, String tokenType, String nickname);
    }

    /**
     * 微博授权回调类。
     */
    class AuthCallback implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        public AuthCallback() {
        }

        /**
         * On a valid session the token is saved first, so later share requests can read it.
         */
        @Override
        public void onComplete(Bundle values) {
            com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                AppPreferences.getInstance().setSinaToken(accessToken);

                com.sina.weibo.sdk.openapi.UsersAPI mUsersAPI = new com.sina.weibo.sdk.openapi.UsersAPI(get().getContext(), "",
                        accessToken);
                // The uid arrives as a string in the token and is parsed to a long for the profile
                // request.
                long uid = Long.parseLong(accessToken.getUid());
                mUsersAPI.show(uid, new TokenCallback());

                get().onAuthSuccess();
            } else {
                // On an invalid session the bundle's code, if any, is added to the failure
                // message. With no code, onAuthFailed gets an empty string, the same value
                // onCancel sends.
                String code = values.getString("code");
                String message = "";
                if (!TextUtils.isEmpty(code)) {
                    message = "授权失败" + "\nObtained the code: " + code;
                }
                get().onAuthFailed(message);
            }
        }

        @Override
        public void onCancel() {
            get().onAuthFailed("");
        }

        @Override
        public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
            e.printStackTrace();
            get().onAuthFailed(e.getMessage());
        }
    }

    /**
     * The handler is created on first use and cached. The view must be a BaseActivity, otherwise
     * this cast throws ClassCastException.
     */
    public com.sina.weibo.sdk.auth.sso.SsoHandler getSsoHandler() {
        if (ssoHandler == null) {
            ssoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler((BaseActivity) get(), authInfo);
        }
        return ssoHandler;
    }

    /**
     * 启动客户端授权
     */
    public void authorize() {
        // If no Weibo client activity can handle the request, ActivityNotFoundException is caught
        // and a long toast is shown through the application context. The view gets no callback in
        // that case.
        try {
            getSsoHandler().authorize(new AuthCallback());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ThrottledToastUtil.showLongToast(MainApp.getInstance(), "微博客户端未安装\n或微博客户端是非官方版本。");
        }
    }

    /**
     * The activity must call this from its own onActivityResult with the arguments unchanged.
     * authorizeCallBack is what finishes the flow and invokes AuthCallback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
    }

    /**
     * Receives the profile JSON requested after authorization and passes the id, a type and the
     * screen name to the view.
     */
    public class TokenCallback implements com.sina.weibo.sdk.net.RequestListener {

        @Override
        public void onComplete(String response) {
            // An empty response ends silently, and the view is not told.
            if (!TextUtils.isEmpty(response)) {
                com.sina.weibo.sdk.openapi.models.User user = com.sina.weibo.sdk.openapi.models.User.parse(response);
                String token = user.idstr;
                String tokenType = "";
                // The type is "2" whenever weihao is anything but the exact empty string,
                // including null, and "1" only for "".
                if (!"".equals(user.weihao)) {
                    tokenType = "2";
                } else {
                    tokenType = "1";
                }
                String nickname = user.screen_name;
                get().onTokenObtained(token, tokenType, nickname);
            }
        }

        @Override
        public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
            e.printStackTrace();

            // The exception message is parsed as an ErrorInfo, and its string form is what
            // onAuthError receives.
            com.sina.weibo.sdk.openapi.models.ErrorInfo jo = com.sina.weibo.sdk.openapi.models.ErrorInfo.parse(e.getMessage());

            get().onAuthError(jo.toString());
        }
    }
}
