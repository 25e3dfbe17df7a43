/*
 * Runs WeChat sign-in in three steps. loginWeChat checks the installed client and sends an
 * authorization request through the SDK. fetchAccessToken exchanges an authorization code for a
 * token and stores it in userSession. fetchUserInfo reads that stored token back to request the
 * user's profile; fetchAccessToken calls it itself once the token is saved. Outcomes go to the
 * attached WeChatLoginView.
 */
package com.jaldaren.kwei.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.util.HttpUtil;
import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.entities.WXTokenEntity;
import com.jaldaren.kwei.entities.WXUserEntity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatLoginPresenter extends BasePresenter<WeChatLoginPresenter.WeChatLoginView> {

	private IWXAPI wxApi;
	private WeChatApiHolder wxApiHelper;
	/**
	 * Both endpoint templates take their host from the kwei.server system property and fall back
	 * to the public WeChat API host; String.format fills the numbered %n$s slots in the fetch
	 * methods.
	 */
	private String accessTokenUrl = System.getProperty("kwei.server", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid=%1$s&secret=%2$s&code=%3$s&grant_type=authorization_code";
	private String userInfoUrl = System.getProperty("kwei.server", "https://api.weixin.qq.com/") + "sns/userinfo?access_token=%1$s&openid=%2$s";
	
	public interface WeChatLoginView extends MvpView{
		public void showAuthError(String error);
		public void showUserInfo(String nickname,String sex,String headimgurl);
		public void showUserInfoError(String errorMsg);
		public void onAuthSuccess();
	}
	
	public WeChatLoginPresenter(WeChatLoginView view) {
		set(view);
		wxApiHelper = new WeChatApiHolder();
		// wxApi is taken once from the holder and used for every client check and request.
		wxApi = wxApiHelper.getApi();
	}
	
	public void loginWeChat(){
		// The checks run in order: a missing client shows a prompt to install WeChat, and an
		// outdated one shows a prompt to update it.
		if (!wxApi.isWXAppInstalled()) {
            get().showAuthError("请安装微信客户端");
            return;
        }
        if (!isWxApiSupported()) {
        	get().showAuthError("请更新微信客户端");
            return;
        }
        
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for profile access, which the later userinfo call relies
        // on.
        req.scope = "snsapi_userinfo";
        req.state = "login_state";
        req.transaction = WeChatApiHolder.wxLoginAuthType;
        
        wxApi.sendReq(req);
	}
	
	public final boolean isWxApiSupported(){
		return wxApi.getWXAppSupportAPI() >= 553910273;
	}
	
	public void fetchAccessToken(String code){
		String formatAccessTokenUrl = String.format(accessTokenUrl, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code);
		HttpUtil.postAsync(formatAccessTokenUrl, null, new HttpUtil.ResponseCallback() {
			
			@Override
			public void onResult(String result) {
				com.b.a.f.a(result);
				// Any response containing an "errcode" key counts as a failure, and its raw text
				// is shown. Otherwise the whole JSON string is saved as the token before the
				// profile fetch starts.
				if(TextUtils.isEmpty(result)){
					get().showAuthError("result null");
				}else if(result.contains("\"errcode\"")){
					get().showAuthError(result);
				}else{
					get().onAuthSuccess();
					//保存token，后面的接口会用到这个token
					userSession.setWeixinToken(result);
					//换取微信用户信息
					fetchUserInfo();
				}
			}
		});
	}
	
	public void fetchUserInfo(){
		final WXTokenEntity entity = userSession.getWeixinToken();
		// Without a saved token this returns with no view callback at all.
		if(entity == null){
			return ;
		}
		final String access_token = entity.access_token;
		final String openid = entity.openid;
		
		String formatUserUrl = String.format(userInfoUrl, access_token,openid);
		HttpUtil.postAsync(formatUserUrl, null, new HttpUtil.ResponseCallback() {
			
			@Override
			public void onResult(String result) {
				try {
					WXUserEntity user = JsonUtils.fromJson(result, WXUserEntity.class);
					final String name = user.nickname;
					// Only sex 1 maps to "1"; any other value, 0 included, becomes "2".
					final String sex = user.sex==1?"1":"2";
					final String headimgurl = user.headimgurl;
					// The success result is posted to the main looper before it reaches the view,
					// while the catch branch calls the view directly on the thread that runs
					// onResult.
					new Handler(MainApp.getInstance().getMainLooper()).post(new Runnable() {
						
						@Override
						public void run() {
							get().showUserInfo(name, sex, headimgurl);
						}
					});
				} catch (Exception e) {
					get().showUserInfoError(e.toString());
				}
			}
		});
	}
	
}
