/*
 * Logs in with a third-party account's openid and access token, plus location values.
 * loginWithAuth validates the input entity, sends the view showMessage(null), then calls openLogin
 * on the account model. On success, the callback stores the returned app key and user info in
 * userSession, tells the view, and calls PushNavigator.resumePush. One particular business status
 * code instead asks the view to show an authorization dialog, handing back the third-party details
 * the caller passed in.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.account.LoginPresenter;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.LoginAuthInEntity;
import com.jaldaren.kwei.entities.out.LoginOutEntity;
import com.obnotix.yp.R;

public class LoginAuthPresenter extends BasePresenter<LoginAuthPresenter.LoginAuthView> {
    private LoginPresenter<LoginAuthView> loginModel;

    public LoginAuthPresenter(LoginAuthView view) {
        set(view);
        loginModel = new LoginPresenter<>();
    }

    /**
     * authType, authName, authAvatar and unionid are not part of the request entity. They are kept
     * only so they can be handed to showAuthDialog.
     */
    public void loginWithAuth(final String authType, final String authName, final String authAvatar, final String openid, String accessToken,
                              final String unionid, String lat, String lng, String mcsys, String mlat, String mlng) {
        LoginAuthInEntity entity = new LoginAuthInEntity(openid, accessToken, lat, lng, mcsys, mlat, mlng);
        // When input is invalid, only the first error is shown and no request is made.
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        loginModel.openLogin(getReference(), entity, new ResultCallback<OutputDataObjectEntity<LoginOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<LoginOutEntity> entity) {
                // The session is updated before the view is notified, so code that reacts to
                // showLoginSuccess already sees the new app key and user info.
                userSession.setAppKey(entity.data.appkey);
                userSession.setUserInfo(entity.data.userinfo);
                getView().showLoginSuccess(getView().getContext().getString(R.string.login_success));
                PushNavigator.resumePush();
            }

            @Override
            public void onBusinessError(String statusCode, String msg) {
                // Status code "0018" turns into the dialog call with the six captured values.
                // Every other code shows the server's message.
                if ("0018".equals(statusCode))
                    getView().showAuthDialog(authType, authName, authAvatar, openid, accessToken, unionid);
                else
                    getView().showError(msg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public interface LoginAuthView extends MvpView {
        void showAuthDialog(String authType, String authName, String authAvatar, String openid, String accessToken, String unionid);

        void showLoginSuccess(String msg);
    }
}
