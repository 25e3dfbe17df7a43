/*
 * Handles a user's edits to their display name, avatar, password and mobile number. Each public
 * method builds an input entity and validates it; on failure it shows the first error and stops.
 * Otherwise it calls showMessage with null and sends the request through the shared
 * UserInfoPresenter model, passing getReference(). The callback sends the server's business
 * message to the view, and sends the common network-error text for an empty reply or a Volley
 * failure. Avatar and mobile changes also rewrite the cached user info in userSession on success.
 */
package com.jaldaren.kwei.presenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.common.util.PhoneUtils;
import com.jaldaren.kwei.account.UserInfoPresenter;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.in.SmsInEntity;
import com.jaldaren.kwei.entities.in.UserModifyHurlNameInEntity;
import com.jaldaren.kwei.entities.in.UserModifyPwdInEntity;
import com.jaldaren.kwei.entities.in.UserModifyTelInEntity;
import com.jaldaren.kwei.entities.out.ModifyHurlOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.data.patrol.UploadRedoView;
import com.obnotix.yp.R;

/**
 * 用户信息修改(密码，电话号码，头像，角色名称)
 */
public class UserModifyPresenter extends BasePresenter<UploadRedoView> {

    /**
     * Created once in the constructor and shared by all five request methods, each of which hands
     * it a request entity and a ResultCallback.
     */
    private UserInfoPresenter<UploadRedoView> model;

    /**
     * The view is attached first because every method and callback reaches it through getView().
     */
    public UserModifyPresenter(UploadRedoView view) {

        setView(view);
        model = new UserInfoPresenter<UploadRedoView>();
    }

    /**
     * Uses the same entity type as uploadHurl, but with a null image path and only the name set.
     * checkInput decides whether that combination is valid.
     */
    public void modifyHurlName(String null_name) {
        UserModifyHurlNameInEntity in = new UserModifyHurlNameInEntity(null, null_name);
        if (!in.checkInput()) {
            getView().showError(in.getErrors().get(0));
            return;
        }
        // Reached only when validation passed, so rejected input never triggers this call or a
        // network request.
        getView().showMessage((String) null);
        model.modifyUsername(getReference(), in, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {

                // An empty reply is reported with the same network-error text as a Volley failure,
                // not as a business error.
                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputEntity data) {

                getView().showRedoSuccess(getView().getContext().getString(R.string.modify_success));
            }

            @Override
            public void onBusinessError(String code, String message) {

                getView().showError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {

                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    public void uploadHurl(String bitmap_path) {
        // Mirrors modifyHurlName: only the image path is filled and the name is null.
        UserModifyHurlNameInEntity hurlNameInEntity = new UserModifyHurlNameInEntity(bitmap_path, null);
        if (!hurlNameInEntity.checkInput()) {
            getView().showError(hurlNameInEntity.getErrors().get(0));
            return;
        }

        getView().showMessage((String) null);
        model.updateAvatar(getReference(), hurlNameInEntity, new ResultCallback<OutputDataObjectEntity<ModifyHurlOutEntity>>() {
            @Override
            public void onEmpty() {

                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<ModifyHurlOutEntity> data) {

                // The cached user info is read, its hurl is replaced with the hurl the server
                // returned, and it is written back before the view is told. Later reads of the
                // session then see the new avatar.
                UserInfoOutEntity sessionEntity = userSession.getUserInfo();
                sessionEntity.hurl = data.data.hurl;
                userSession.setUserInfo(sessionEntity);
                getView().showRedoSuccess(getView().getContext().getString(R.string.upload_success));
            }

            @Override
            public void onBusinessError(String code, String message) {

                getView().showError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {

                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * All password rules live in UserModifyPwdInEntity.checkInput. Only its first error is shown,
     * even if several rules fail.
     */
    public void modifyPassword(String old_pwd, String pwd, String confirm_pwd) {
        UserModifyPwdInEntity pwdInEntity = new UserModifyPwdInEntity(old_pwd, pwd, confirm_pwd);
        if (!pwdInEntity.checkInput()) {
            getView().showError(pwdInEntity.getErrors().get(0));
            return;
        }

        getView().showMessage((String) null);
        model.updatePassword(getReference(), pwdInEntity, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {

                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputEntity data) {

                getView().showRedoSuccess(getView().getContext().getString(R.string.modify_success));
            }

            @Override
            public void onBusinessError(String code, String message) {

                getView().showError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {

                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Unlike the other methods, this one validates inline instead of calling checkInput. The
     * entity is built before the checks and carries the fixed code "1001" next to the number.
     */
    public void sendSmsCode(String mobileno) {
        SmsInEntity model_in = new SmsInEntity(mobileno, "1001");
        if (TextUtils.isEmpty(mobileno)) {
            getView().showError("请输入手机号码");
            return;
        }
        if (!PhoneUtils.isPhoneNumber(mobileno)) {
            getView().showError("手机号码格式不正确");
            return;
        }
        // The old number comes from AppPreferences, not userSession. If no user info is stored,
        // old_mobile is empty, which can never equal mobileno because an empty number was already
        // rejected above.
        UserInfoOutEntity user_entity = AppPreferences.getInstance().getUserInfo();
        String old_mobile = user_entity != null ? user_entity.mobileno : "";
        if (old_mobile.equals(mobileno)) {
            getView().showError("新手机号不能与旧手机号一致");
            return;
        }
        getView().showMessage((String) null);
        // All four outcomes report through showSmsCodeSent or showSmsCodeError, so the view can
        // keep this step apart from the final mobile change.
        model.sendSmsCaptcha(getReference(), model_in, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {

                // Unlike the other requests, SMS failures go to showSmsCodeError, and success goes
                // to showSmsCodeSent (the view's "code sent" step) rather than showRedoSuccess.
                getView().showSmsCodeError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputEntity data) {

                getView().showSmsCodeSent(getView().getContext().getString(R.string.get_success_plz_notice_to_check_sms));
            }

            @Override
            public void onBusinessError(String code, String message) {

                getView().showSmsCodeError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {

                getView().showSmsCodeError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * mobileno is final so the success callback can capture it and store it in the session.
     */
    public void modifyMobile(String captcha, final String mobileno) {
        UserModifyTelInEntity telInEntity = new UserModifyTelInEntity(captcha, mobileno);
        if (!telInEntity.checkInput()) {
            getView().showError(telInEntity.getErrors().get(0));
            return;
        }

        getView().showMessage((String) null);
        model.updateTel(getReference(), telInEntity, new ResultCallback<OutputEntity>() {
            @Override
            public void onEmpty() {

                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputEntity data) {
                // The session stores the number the user submitted, because this OutputEntity
                // reply carries no data object to read it from.
                UserInfoOutEntity sessionEntity = userSession.getUserInfo();
                sessionEntity.mobileno = mobileno;
                userSession.setUserInfo(sessionEntity);
                getView().showRedoSuccess(getView().getContext().getString(R.string.modify_success));
            }

            @Override
            public void onBusinessError(String code, String message) {

                getView().showError(message);
            }

            @Override
            public void onNetworkError(VolleyError error) {

                getView().showError(getView().getContext().getString(R.string.common_net_error));
            }
        });
    }
}
