/*
 * Covers password recovery through four independent requests. sendSms goes through the user-info
 * model; checkFindPwdByPhone, resetPassword and verifyFindPwd go through the find-password model.
 * Each method builds an input entity, sends showMessage(null), calls the model, and maps the
 * callbacks onto PasswordView; sendSms and verifyFindPwd also validate the entity first. The code
 * does not enforce any order between these calls. Empty responses and network errors show the
 * common network-error string, and business errors show the server's message.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.account.FindPwdPresenter;
import com.jaldaren.kwei.account.UserInfoPresenter;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.FindPwdInEntity;
import com.jaldaren.kwei.entities.in.SmsInEntity;
import com.jaldaren.kwei.entities.out.FindPwdByPhoneOutEntity;
import com.obnotix.yp.R;

public class PasswordPresenter extends BasePresenter<PasswordPresenter.PasswordView> {
    /**
     * Both models are created once in the constructor and shared by every request from this
     * presenter.
     */
    private FindPwdPresenter<PasswordView> findPwdModel;
    private UserInfoPresenter<PasswordView> smsModel;

    public PasswordPresenter(PasswordView view) {
        set(view);
        findPwdModel = new FindPwdPresenter<>();
        smsModel = new UserInfoPresenter<>();
    }

    /**
     * A local validation failure here goes to showInputError rather than showError, so the view
     * can treat bad SMS input separately.
     */
    public void sendSms(String phoneNum, String smsType, String captcha) {
        SmsInEntity entity = new SmsInEntity(phoneNum, smsType, captcha);
        if (!entity.checkInput()) {
            getView().showInputError(entity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        smsModel.sendSmsCaptcha(getReference(), entity, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputEntity entity) {
                getView().showSmsNotice(getView().getContext().getString(R.string.get_success_plz_notice_to_check_sms));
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
     * No checkInput call runs here; the entity built from the two arguments is sent as is.
     */
    public void checkFindPwdByPhone(String iccid, String password) {
        FindPwdInEntity entity = new FindPwdInEntity(iccid, password);
        getView().showMessage(null);
        findPwdModel.retrievePasswordByPhoneStep1(getReference(), entity, new ResultCallback<OutputDataObjectEntity<FindPwdByPhoneOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<FindPwdByPhoneOutEntity> output) {
                // A missing userinfo counts as "not found" and is reported with an empty message.
                // Otherwise the name, the sfzid value and a celebrity flag are passed on; the flag
                // is true only when the field equals "1".
                if (output.data.userinfo != null) {
                    String sfzname = output.data.userinfo.sfzname;
                    String sfzid = output.data.userinfo.sfzid;
                    boolean celabrity = output.data.userinfo.celebrity.equals("1");
                    getView().showUserInfo(sfzname, sfzid, celabrity);
                } else {
                    getView().showUserNotFound("");
                }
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

    public void resetPassword(String mobile, String smsCode, String idCard) {
        // The three-argument FindPwdInEntity constructor takes idCard first, which differs from
        // this method's parameter order.
        FindPwdInEntity entity = new FindPwdInEntity(idCard, mobile, smsCode);
        getView().showMessage(null);
        findPwdModel.checkIdCardForReset(getReference(), entity, new ResultCallback<OutputDataObjectEntity<BaseEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<BaseEntity> output) {
                // The BaseEntity body of the response is ignored; only the fact of success reaches
                // the view.
                getView().onResetSuccess();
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

    public void verifyFindPwd(String phone, String sms, String pwd, String cfmpwd) {
        // The four-argument constructor takes phone, SMS code, password and confirmation. Unlike
        // checkFindPwdByPhone and resetPassword, this entity is validated before sending.
        FindPwdInEntity entity = new FindPwdInEntity(phone, sms, pwd, cfmpwd);
        if (!entity.checkInput()) {
            getView().showError(entity.getErrors().get(0));
            return;
        }
        getView().showMessage(null);
        findPwdModel.updatePasswordByPhone(getReference(), entity, new ResultCallback<OutputDataObjectEntity<FindPwdByPhoneOutEntity>>() {
            @Override
            public void onEmpty() {
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<FindPwdByPhoneOutEntity> output) {
                getView().onVerifySuccess();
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

    public interface PasswordView extends MvpView {
        /**
         * isDaren receives the celebrity flag computed in checkFindPwdByPhone.
         */
        void showUserInfo(String name, String sfzid, boolean isDaren);

        void onResetSuccess();

        void onVerifySuccess();

        void showSmsNotice(String msg);

        void showUserNotFound(String msg);

        void showInputError(String msg);
    }
}
