/*
 * Handles mobile-and-password login. login validates the input entity, calls the account model,
 * and on success forwards the whole response entity to the view; it does not write userSession
 * itself. On a business error, a view that also implements ErrorAwareLoginView first gets
 * onUpToDate, then showLoginError with the status code and message. The nested UserTypeUtils maps
 * user type and flag strings to yes/no checks and a badge drawable.
 */
package com.jaldaren.kwei.presenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.LoginInEntity;
import com.jaldaren.kwei.entities.out.LoginOutEntity;
import com.obnotix.yp.R;

public class LoginPresenter extends BasePresenter<LoginPresenter.LoginView> {
    /**
     * The fully qualified name is needed because this class has the same simple name as the
     * account-package model it wraps.
     */
    private com.jaldaren.kwei.account.LoginPresenter<LoginView> loginModel;

    public LoginPresenter(LoginView view) {
        set(view);
        loginModel = new com.jaldaren.kwei.account.LoginPresenter<>();
    }

    public void login(String mobile, String password, String lat, String lng, String mcsys, String mlat, String mlng) {
        LoginInEntity entity = new LoginInEntity(mobile, password, lat, lng, mcsys, mlat, mlng);
        com.b.a.f.a(lng + "" + mlat + "" + mlng);
        if (!entity.checkInput()) {
            // Local validation errors reach showLoginError with an empty status code. Server
            // errors carry the real code, so the view can tell the two apart.
            getView().showLoginError("", entity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        loginModel.login(getReference(), entity, new ResultCallback<OutputDataObjectEntity<LoginOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<LoginOutEntity> entity) {
                getView().showLoginResult(entity);
            }

            @Override
            public void onBusinessError(String statusCode, String msg) {
                // onUpToDate always runs before showLoginError, and only for views implementing
                // the sub-interface. Plain LoginView implementations get only showLoginError.
                if (getView() instanceof ErrorAwareLoginView) ((ErrorAwareLoginView) getView()).onUpToDate();
                getView().showLoginError(statusCode, msg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public interface LoginView extends MvpView {
        void showLoginResult(OutputDataObjectEntity<LoginOutEntity> entity);

        void showLoginError(String statusCode, String msg);
    }

    public interface ErrorAwareLoginView extends LoginView {
        void onUpToDate();
    }

    public static class UserTypeUtils {
        /**
         * This check, like isRealNameVerified and isCelebrityUser, is true only when flag equals
         * "1". TextUtils.equals treats null as unequal, so a null flag yields false.
         */
        public static boolean isVerifiedUser(String flag){
            return TextUtils.equals(flag, "1");
        }

        public static boolean isRealNameVerified(String type, String flag) {
            return TextUtils.equals(flag, "1");
        }

        public static boolean isCelebrityUser(String flag) {
            return TextUtils.equals(flag, "1");
        }

        /**
         * Known types are exactly "0", "1" and "2". A null type yields false.
         */
        public static boolean isKnownUserType(String type) {
            return "0".equals(type) || "1".equals(type) || "2".equals(type);
        }

        /**
         * Types "0", "1" and "2" get the official badge whatever the flag. Other types get the
         * real-name badge only when flag is "1", and 0 (no drawable) otherwise. For example, ("5",
         * "1") gives icon_user_shiming and ("5", "0") gives 0.
         */
        public static int getUserBadgeResId(String type, String flag) {
            if ("0".equals(type) || "1".equals(type) || "2".equals(type))
                return R.drawable.icon_user_guanfang;//官方用户
            else {
                //真名认证用户
                if (isRealNameVerified(type, flag)) return R.drawable.icon_user_shiming;
            }
            return 0;
        }
    }
}
