/*
 * Makes the server calls behind third-party login: sending an SMS captcha, checking a chosen
 * nickname, and registering or logging in with an open-platform account. Each method clears or
 * checks input first, then passes an input entity and the getReference() reference to one of two
 * repositories. The view learns the outcome only through its callbacks. Only thirdLoginAndSave
 * keeps anything. It stores the returned app key and user info, resumes push and records the
 * analytics sign-in, and only then shows the success toast and calls onLoginComplete.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.account.ThirdPartLoginPresenter;
import com.jaldaren.kwei.account.UserInfoPresenter;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.SmsInEntity;
import com.jaldaren.kwei.entities.in.ThirdLoginProcessInEntity;
import com.jaldaren.kwei.entities.in.ThirdVerifyNickNameInEntity;
import com.jaldaren.kwei.entities.out.ThirdLoginProcessOutEntity;
import com.jaldaren.kwei.ui.helper.TextLengthFilter;
import com.obnotix.yp.R;

public class ThirdLoginPresenter extends BasePresenter<ThirdLoginPresenter.ThirdLoginView> {

    /**
     * Sends SMS captcha requests.
     */
    private UserInfoPresenter userRepository;
    /**
     * Handles the nickname check and the open register-and-login request. Both thirdLogin and
     * thirdLoginAndSave use it.
     */
    private ThirdPartLoginPresenter loginRepository;

    public ThirdLoginPresenter(ThirdLoginView view) {
        set(view);
        userRepository = new UserInfoPresenter<>();
        loginRepository = new ThirdPartLoginPresenter<>();
    }

    public interface ThirdLoginView extends MvpView {
        void showLoginError(String msg);
        void onLoginComplete();
        void onBindComplete();
        void showSmsHint(String msg);
        void showToast(String txt);

        void onNickNameVerified();
    }

    /**
     * The SMS entity validates itself before anything is sent. If checkInput fails, no request
     * goes out and only the first entry of getErrors() is shown.
     */
    public void requestSmsCode(String phone, String smsType, String captcha) {
        SmsInEntity in = new SmsInEntity(phone, smsType, captcha);
        if (in.checkInput()) {
            get().showMessage(null);
            userRepository.sendSmsCaptcha(getReference(),
                    in,
                    new ResultCallback<OutputEntity>() {
                        @Override
                        public void onSuccess(OutputEntity out) {
                            get().showSmsHint(get().getContext().getString(R.string.get_success_plz_notice_to_check_sms));
                        }

                        @Override
                        public void onBusinessError(String code, String msg) {
                            get().showLoginError(msg);
                        }

                        @Override
                        public void onEmpty() {
                            get().showError(get().getContext().getString(R.string.common_net_error));
                        }

                        @Override
                        public void onNetworkError(VolleyError volleyError) {
                            get().showLoginError(get().getContext().getString(R.string.common_net_error));
                        }
                    });
            // Returning here keeps the validation-error line below from running after a request
            // has been sent.
            return;
        }

        get().showLoginError(in.getErrors().get(0));
    }

    /**
     * Length limits are checked locally before any network call: TextLengthFilter.getLength must
     * be from 4 to 15 inclusive. A length of 16 fails the first test and 3 fails the second, and
     * both return without contacting the server.
     */
    public void verifyNickName(String nickname) {
        get().showMessage(null);
        if (TextLengthFilter.getLength(nickname) > 15) {
            get().showError("用户自定义昵称超过15个字符");
            return;

        }
        if (TextLengthFilter.getLength(nickname) < 4) {
            get().showError("用户自定义昵称少于4个字符");
            return;

        }
        ThirdVerifyNickNameInEntity in = new ThirdVerifyNickNameInEntity(nickname);
        // The reply carries no data the code uses. Success only signals onNickNameVerified, and
        // server rejections arrive as the business-error message.
        loginRepository.verifyNickname(getReference(),
                in,
                new ResultCallback<OutputDataObjectEntity<BaseEntity>>() {
                    @Override
                    public void onSuccess(OutputDataObjectEntity<BaseEntity> result) {
                        get().onNickNameVerified();
                    }

                    @Override
                    public void onBusinessError(String code, String msg) {
                        get().showError(msg);
                    }

                    @Override
                    public void onEmpty() {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }

                    @Override
                    public void onNetworkError(VolleyError volleyError) {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }
                });
    }

    /**
     * Sends the same request as thirdLoginAndSave but ignores the returned data and only calls
     * onBindComplete. No session is stored.
     */
    public void thirdLogin(ThirdLoginProcessInEntity in) {
        get().showMessage(null);

        loginRepository.openRegisterAndLogin(getReference(),
                in,
                new ResultCallback<OutputDataObjectEntity<ThirdLoginProcessOutEntity>>() {
                    @Override
                    public void onSuccess(OutputDataObjectEntity<ThirdLoginProcessOutEntity> result) {
                        get().onBindComplete();
                    }

                    @Override
                    public void onBusinessError(String code, String msg) {
                        get().showError(msg);
                    }

                    @Override
                    public void onEmpty() {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }

                    @Override
                    public void onNetworkError(VolleyError volleyError) {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }
                });
    }

    public void thirdLoginAndSave(ThirdLoginProcessInEntity in) {
        get().showMessage(null);

        loginRepository.openRegisterAndLogin(getReference(),
                in,
                new ResultCallback<OutputDataObjectEntity<ThirdLoginProcessOutEntity>>() {
                    @Override
                    public void onSuccess(OutputDataObjectEntity<ThirdLoginProcessOutEntity> result) {
                        // The order matters. The app key and user info are saved first, then push
                        // resumes, then the analytics sign-in reads userinfo.uid. Any exception
                        // here, for instance a response whose data or userinfo is null, is
                        // reported as the network error.
                        try {
                            userSession.setAppKey(result.data.appkey);
                            userSession.setUserInfo(result.data.userinfo);
                            PushNavigator.resumePush();

                            com.umeng.analytics.MobclickAgent.onProfileSignIn(result.data.userinfo.uid);
                        }
                        catch (Exception e) {
                            get().showError(get().getContext().getString(R.string.common_net_error));
                            // Returning stops the success toast and onLoginComplete, so the view
                            // never treats an unstored response as a completed login.
                            return;
                        }

                        get().showToast(get().getContext().getString(R.string.login_success));
                        get().onLoginComplete();
                    }

                    @Override
                    public void onBusinessError(String code, String msg) {
                        get().showError(msg);
                    }

                    @Override
                    public void onEmpty() {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }

                    @Override
                    public void onNetworkError(VolleyError volleyError) {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }
                });
    }

}
