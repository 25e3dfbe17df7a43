/*
 * Drives the forgotten-password screens: it validates input, sends requests through two models and
 * turns each reply into a call on the view. Every request method builds an input entity, shows its
 * first error and stops if checkInput fails, and otherwise hands the entity, getReference() and a
 * ResultCallback to findPwdModel or smsModel. There are two reset paths, one by mobile number and
 * one by ID card, each in two steps. requestCaptcha gives the view an image captcha, and the first
 * steps and sendSmsCode take a captcha answer as an argument. userSession is written on success by
 * mobile step 2 and ID card step 2, and by mobile step 1 only for users who are not verified.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.FindPwdByIDCardStep1CheckNameInEntity;
import com.jaldaren.kwei.entities.in.FindPwdByIDCardStep2InEntity;
import com.jaldaren.kwei.entities.in.FindPwdByMobileStep1InEntity;
import com.jaldaren.kwei.entities.in.FindPwdByMobileStep2CheckIDCardInEntity;
import com.jaldaren.kwei.entities.in.SmsInEntity;
import com.jaldaren.kwei.entities.out.CaptchaOutEntity;
import com.jaldaren.kwei.entities.out.LoginOutEntity;
import com.jaldaren.kwei.account.RetrievePwdPresenter;
import com.jaldaren.kwei.account.UserInfoPresenter;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordPresenter extends com.jaldaren.kwei.common.mvp.BasePresenter<FindPasswordPresenter.FindPasswordView> {
	/**
	 * Serves the image captcha and all four reset steps.
	 */
	private RetrievePwdPresenter<FindPasswordView> findPwdModel;
	/**
	 * Used only to send SMS codes, through sendSmsCaptcha.
	 */
	private UserInfoPresenter<FindPasswordView> smsModel;

	/**
	 * The view is bound first so that every later getView() call in the callbacks has a target;
	 * each presenter creates its own pair of models.
	 */
	public FindPasswordPresenter(FindPasswordView view) {
		set(view);
		findPwdModel = new RetrievePwdPresenter<>();
		smsModel = new UserInfoPresenter<>();
	}

	/**
	 * Asks for a new image captcha. On success the view gets the captcha id and the image string
	 * through showCaptcha; an empty reply and a network failure both show the common network error
	 * text.
	 */
	public void requestCaptcha() {
		// The captcha request sends no fields, so the entity returns an empty map; it still passes
		// through checkInput like the other requests, and a failure there stops before the network
		// call.
		InputEntity entity = new InputEntity() {

			@Override
			public Map<String, String> getMyParams() {
				return new HashMap<>();
			}
		};
		if (!entity.checkInput()) {
			getView().showError(entity.getErrors().get(0));
			return;
		}

		findPwdModel.getCaptchaImage(getReference(), entity, new ResultCallback<OutputDataObjectEntity<CaptchaOutEntity>>() {
			@Override
			public void onEmpty() {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<CaptchaOutEntity> entity) {
				String id = entity.data.captchaId;
				String image = entity.data.captchaImage;
				getView().showCaptcha(id, image);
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
	 * Needs the SMS type and the answer to the image captcha from requestCaptcha.
	 */
	public void sendSmsCode(String tel, String smsType, String captcha) {
		// Input errors, business errors and network failures here go to showSmsError, but an empty
		// reply goes to showError.
		SmsInEntity entity = new SmsInEntity(tel, smsType, captcha);
		if (!entity.checkInput()) {
			getView().showSmsError(entity.getErrors().get(0));
			return;
		}
		// After validation passes and before the request is sent, every method here except
		// requestCaptcha calls showMessage(null).
		getView().showMessage(null);
		smsModel.sendSmsCaptcha(getReference(), entity, new ResultCallback<OutputEntity>() {
			@Override
			public void onEmpty() {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputEntity entity) {
				getView().showSmsSent(getView().getContext().getString(R.string.get_success_plz_notice_to_check_sms));
			}

			@Override
			public void onBusinessError(String code, String message) {
				getView().showSmsError(message);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showSmsError(getView().getContext().getString(R.string.common_net_error));

			}
		});
	}

	/**
	 * Mobile step 1 sends the number, the captcha id and answer, the new password, the SMS code
	 * and the two coordinate sets. Of all the methods here, only this one passes business errors
	 * on with their code, through showLoginError.
	 */
	public void findPwdByMobileStep1(String tel, String captchaId, String captcha, String password, String smsCode, String lat, String lng, String mcsys, String mlat, String mlng) {
		FindPwdByMobileStep1InEntity entity = new FindPwdByMobileStep1InEntity(tel, captchaId, captcha, password, smsCode, lat, lng, mcsys, mlat, mlng);
		if (!entity.checkInput()) {
			getView().showError(entity.getErrors().get(0));
			return;
		}
		getView().showMessage(null);
		findPwdModel.retrievePwdByPhoneStep1(getReference(), entity, new ResultCallback<OutputDataObjectEntity<LoginOutEntity>>() {
			@Override
			public void onEmpty() {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<LoginOutEntity> entity) {
				// celebrity decides whether the session is written. When isVerifiedUser returns
				// false, the appkey and user info are stored at once. When it returns true nothing
				// is stored here; findPwdByMobileStep2 is the method in this class whose success
				// stores them. In both cases the view receives the whole reply.
				boolean idVerified = LoginPresenter.UserTypeUtils.isVerifiedUser(entity.data.userinfo.celebrity);
				if (idVerified == false) {
					userSession.setAppKey(entity.data.appkey);
					userSession.setUserInfo(entity.data.userinfo);
				}

				getView().onLoginSuccess(entity);
			}

			@Override
			public void onBusinessError(String code, String message) {
				getView().showLoginError(code, message);
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}
		});
	}

	/**
	 * Checks the ID card against the mobile number. On success it stores the session and shows
	 * the server's retmessage.
	 */
	public void findPwdByMobileStep2(String idcard, String mobile) {
		FindPwdByMobileStep2CheckIDCardInEntity entity = new FindPwdByMobileStep2CheckIDCardInEntity(idcard, mobile);
		if (!entity.checkInput()) {
			getView().showError(entity.getErrors().get(0));
			return;
		}
		getView().showMessage(null);
		findPwdModel.retrievePwdByPhoneStep2(getReference(), entity, new ResultCallback<OutputDataObjectEntity<LoginOutEntity>>() {
			@Override
			public void onEmpty() {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<LoginOutEntity> entity) {
				// The session is stored before the view is called, so by the time showVerifyResult
				// runs the view already sees the new user.
				userSession.setAppKey(entity.data.appkey);
				userSession.setUserInfo(entity.data.userinfo);

				getView().showVerifyResult(entity.retmessage);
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
	 * ID card step 1 sends the real name, the ID card number, the captcha id and answer, and the
	 * coordinates. It stores no session and hands the whole reply to showResetSuccess.
	 */
	public void findPwdByIdCardStep1(String realname, String idcard, String captchaId, String captcha, String lat, String lng, String mcsys, String mlat, String mlng) {
		FindPwdByIDCardStep1CheckNameInEntity entity = new FindPwdByIDCardStep1CheckNameInEntity(realname, idcard, captchaId, captcha, lat, lng, mcsys, mlat, mlng);
		if (!entity.checkInput()) {
			getView().showError(entity.getErrors().get(0));
			return;
		}
		getView().showMessage(null);
		findPwdModel.retrievePwdByIdCardStep1(getReference(), entity, new ResultCallback<OutputDataObjectEntity<LoginOutEntity>>() {
			@Override
			public void onEmpty() {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<LoginOutEntity> entity) {
				getView().showResetSuccess(entity);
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
	 * On success it stores the session before showing the message.
	 */
	public void findPwdByIdCardStep2(String mobile, String password, String smsCode) {
		// Step 2 of the ID card path takes the mobile number, the new password and an SMS code;
		// sendSmsCode can request that code.
		FindPwdByIDCardStep2InEntity entity = new FindPwdByIDCardStep2InEntity(mobile, password, smsCode);
		if (!entity.checkInput()) {
			getView().showError(entity.getErrors().get(0));
			return;
		}
		getView().showMessage(null);
		findPwdModel.retrievePwdByIdCardStep2(getReference(), entity, new ResultCallback<OutputDataObjectEntity<LoginOutEntity>>() {
			@Override
			public void onEmpty() {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<LoginOutEntity> entity) {
				userSession.setAppKey(entity.data.appkey);
				userSession.setUserInfo(entity.data.userinfo);

				getView().showPasswordReset(entity.retmessage);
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
	 * Adds to MvpView the callbacks this presenter needs. showError, showMessage and getContext
	 * are also called on the view, so they come through MvpView.
	 */
	public interface FindPasswordView extends MvpView {
		void showCaptcha(String captchaId, String captchaImage);

		void showSmsError(String message);

		void showSmsSent(String message);

		void showLoginError(String code, String message);

		void onLoginSuccess(OutputDataObjectEntity<LoginOutEntity> entity);

		void showResetSuccess(OutputDataObjectEntity<LoginOutEntity> entity);

		void showVerifyResult(String message);

		void showPasswordReset(String message);
	}
}
