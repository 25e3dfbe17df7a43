/*
 * Drives sign-up by phone number or through a third-party account: it validates input entities,
 * sends them through registerModel or smsModel, and reports each outcome to the view. registerTel
 * and registerThirdParty both take an SMS code, which sendRegisterSms requests. After a successful
 * sign-up, both store the appkey and user info in userSession, sign the user in to the
 * MobclickAgent analytics profile, resume push through PushNavigator.resumePush and tell the view.
 * The view receives the openId or "0" as the user type.
 */
package com.jaldaren.kwei.presenter;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.RegisterTelInEntity;
import com.jaldaren.kwei.entities.in.RegisterThirdPartyInEntity;
import com.jaldaren.kwei.entities.in.SmsInEntity;
import com.jaldaren.kwei.entities.out.LoginOutEntity;
import com.jaldaren.kwei.account.UserInfoPresenter;
import com.umeng.analytics.MobclickAgent;
import com.obnotix.yp.R;

public class RegisterPresenter extends com.jaldaren.kwei.common.mvp.BasePresenter<RegisterPresenter.RegisterView> {
	/**
	 * Fully qualified because it shares this class's simple name; it sends both kinds of
	 * registration.
	 */
	private com.jaldaren.kwei.account.RegisterPresenter<RegisterView> registerModel;
	private UserInfoPresenter<RegisterView> smsModel;

	public RegisterPresenter(RegisterView view) {
		set(view);
		registerModel = new com.jaldaren.kwei.account.RegisterPresenter<>();
		smsModel = new UserInfoPresenter<>();
	}

	public void sendRegisterSms(String tel) {
		// The SMS type is always "0001" and no image captcha is sent, unlike the three-argument
		// SmsInEntity in the password reset flow. Every failure here, including an empty reply,
		// goes to showSmsError.
		SmsInEntity entity = new SmsInEntity(tel, "0001");
		if (!entity.checkInput()) {
			getView().showSmsError(entity.getErrors().get(0));
			return;
		}
		getView().showMessage(null);

		smsModel.sendSmsCaptcha(getReference(), entity, new ResultCallback<OutputEntity>() {
			@Override
			public void onEmpty() {
				getView().showSmsError(getView().getContext().getString(R.string.common_net_error));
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

	public void registerThirdParty(String tel, String smsCode, String uregedittype, String openId, String accessToken, String uname, String hurl, String usex) {
		RegisterThirdPartyInEntity entity = new RegisterThirdPartyInEntity(tel, smsCode, uregedittype, openId, accessToken, uname, hurl, usex);
		if (!entity.checkInput()) {
			getView().showError(entity.getErrors().get(0));
			return;
		}
		getView().showMessage(null);

		registerModel.registerThirdParty(getReference(), entity, new ResultCallback<OutputDataObjectEntity<LoginOutEntity>>() {
			@Override
			public void onEmpty() {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<LoginOutEntity> entity) {
				// The session is stored first in the success branch, so the analytics sign-in, the
				// view and the push resume all run with the new user in place. The view receives
				// openId as its user type argument.
				userSession.setAppKey(entity.data.appkey);
				userSession.setUserInfo(entity.data.userinfo);
				MobclickAgent.onProfileSignIn(entity.data.userinfo.uid);
				getView().showRegisterSuccess(getView().getContext().getString(R.string.register_success), openId);
				PushNavigator.resumePush();
				MobclickAgent.onEvent(getView().getContext(),"newre_02");// 注册成功
			}

			@Override
			public void onBusinessError(String code, String message) {
				// Only business code "0015" goes to showDuplicateAccount with the server's
				// message; every other code goes to showError.
				if (TextUtils.equals("0015", code)) {
					getView().showDuplicateAccount(message);
				} else {
					getView().showError(message);
				}
			}

			@Override
			public void onNetworkError(VolleyError error) {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}
		});
	}

	public void registerTel(String tel, String smsCode) {
		RegisterTelInEntity entity = new RegisterTelInEntity(tel, smsCode);
		if (!entity.checkInput()) {
			getView().showError(entity.getErrors().get(0));
			return;
		}
		// checkSmvCode runs only after checkInput passes, so an error from checkInput is the one
		// shown first.
		if (!entity.checkSmvCode()) {
			getView().showError(entity.getErrors().get(0));
			return;
		}
		getView().showMessage(null);

		registerModel.registerByTel(getReference(), entity, new ResultCallback<OutputDataObjectEntity<LoginOutEntity>>() {
			@Override
			public void onEmpty() {
				getView().showError(getView().getContext().getString(R.string.common_net_error));
			}

			@Override
			public void onSuccess(OutputDataObjectEntity<LoginOutEntity> entity) {
				userSession.setAppKey(entity.data.appkey);
				userSession.setUserInfo(entity.data.userinfo);
				MobclickAgent.onProfileSignIn(entity.data.userinfo.uid);
				PushNavigator.resumePush();
				// Phone sign-up passes "0" where the third-party path passes openId. Here push is
				// resumed before the view is told; on the third-party path it is resumed after.
				getView().showRegisterSuccess(getView().getContext().getString(R.string.register_success), "0");
				MobclickAgent.onEvent(getView().getContext(),"newre_02");// 注册成功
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
	 * showError, showMessage and getContext come through MvpView; showSmsError and showSmsSent are
	 * used only by sendRegisterSms.
	 */
	public interface RegisterView extends com.jaldaren.kwei.common.mvp.MvpView {
		void showDuplicateAccount(String message);

		void showSmsSent(String message);

		void showSmsError(String message);

		void showRegisterSuccess(String message, String userType);

	}
}
