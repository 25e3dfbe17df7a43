/*
 * Logs the user out on the server, then tears down local state. logout sends a request with no
 * parameters through the account model. On success it shows a message, calls
 * MobclickAgent.onProfileSignOff, and calls clearSession. clearSession is static and uses the
 * application instance rather than the view, so other code can wipe the stored user and
 * notifications without a presenter.
 */
package com.jaldaren.kwei.presenter;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.account.LoginPresenter;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.AppPreferences;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.Map;

public class LogoutPresenter extends BasePresenter<LogoutPresenter.LogoutView> {
    private LoginPresenter<LogoutView> logoutModel;

    public LogoutPresenter(LogoutView view) {
        set(view);
        logoutModel = new LoginPresenter<>();
    }

    public void logout() {
        // The request has no parameters of its own; an anonymous InputEntity supplies an empty
        // map.
        InputEntity entity = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                return new HashMap<>();
            }
        };
        // checkInput still runs, and its result decides whether the request is sent.
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        logoutModel.logout(getReference(), entity, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputEntity entity) {
                // The view is notified before clearSession runs, so stored user info is still
                // present while showLogoutSuccess executes.
                getView().showLogoutSuccess(getView().getContext().getString(R.string.logout_success));
                com.umeng.analytics.MobclickAgent.onProfileSignOff();
                clearSession();
            }

            @Override
            public void onBusinessError(String statusCode, String msg) {
                getView().showError(msg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Clears stored user info first, then removes all push notifications using the application
     * context. It works even when no view is attached.
     */
    public static void clearSession() {
        AppPreferences.getInstance().clearUserInfo();
        JPushInterface.clearAllNotifications(MainApp.getInstance());
    }

    public interface LogoutView extends MvpView {
        void showLogoutSuccess(String msg);
    }
}
