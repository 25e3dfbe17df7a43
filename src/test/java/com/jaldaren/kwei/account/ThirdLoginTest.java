/*
 * Checks third-party sign-in against the test server. It covers a Weibo account already bound to a
 * user, and a first WeChat sign-in that walks ThirdLoginProcessActivity through nickname, phone
 * and SMS code steps. weChatSteps installs the WeChat package, taps the WeChat button and answers
 * with a code from the server state for the given account. It then follows the login screen to the
 * third-party steps. The final checks read server.state directly to confirm the user, binding and
 * token the app ended up with.
 */
package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.login.ThirdLoginProcessActivity;
import com.obnotix.yp.R;
import com.sina.weibo.sdk.WeiboAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.AccountHandler;
import server.LegacyApi;
import server.State;

/** A7: sign in with a bound Weibo/WeChat account; A8: the first WeChat sign-in sets a nickname and binds a phone. */
public class ThirdLoginTest extends AccountTest {

    /** The user allows the phone and location permissions the login screen asked for on opening. */
    private static void grantPermissions() {
        // Called after setup, once the login screen has asked, as a user answering the prompt
        // would.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void weiboSignInOfABoundAccount() {
        State.User u = user("13500000001", "secret1", "微博达人");
        // Binds the user to the uid WeiboAccount.uid() returns, so the Weibo sign-in resolves to
        // this existing user.
        u.extra.put("weibo", WeiboAccount.uid());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        grantPermissions();
        tap(a, R.id.sina);
        waitFor("login", a::isFinishing);
        assertTrue(loggedIn());
        assertEquals("微博达人", AppPreferences.getInstance().getUserInfo().uname);
        // assertSame checks that the server maps the stored token to this very user object, not
        // merely to a user with the same name.
        assertSame(u, server.state.userOf(AppPreferences.getInstance().getTokenId()));
    }

    @Test
    public void firstWeChatSignInSetsNicknameAndBindsPhone() {
        // Takes the nickname 已有昵称 first, so the first submit below is refused with 昵称已存在.
        user("13500000009", "secret1", "已有昵称");
        AccountHandler.WeChatAccount wx = AccountHandler.newWeChatAccount("微信小明", 1, server.url() + "img/wx.png");
        ThirdLoginProcessActivity a = weChatSteps(wx);
        // The nickname field starts filled with the WeChat account's nickname.
        assertEquals("微信小明", ((TextView) a.findViewById(R.id.edit_nickname)).getText().toString());

        type(a, R.id.edit_nickname, "已有昵称");
        tap(a, R.id.btn_imporve_info_next);
        waitFor("refusal", () -> "昵称已存在".equals(toast()));
        type(a, R.id.edit_nickname, "小明同学");
        tap(a, R.id.btn_imporve_info_next);
        waitFor("phone step", () -> a.findViewById(R.id.ll_phone).getVisibility() == View.VISIBLE);
        type(a, R.id.edit_phone, "13500000002");
        tap(a, R.id.btn_phone_next);
        // The same phone and 0007 form the smsCodes key 13500000002:0007 that is checked at the
        // end.
        String code = waitForSms("13500000002", "0007");
        waitFor("code step", () -> a.findViewById(R.id.ll_verify_code).getVisibility() == View.VISIBLE);
        type(a, R.id.edit_verify_code, code);
        tap(a, R.id.btn_verify_code_next);
        waitFor("login", a::isFinishing);

        State.User u = server.state.usersByPhone.get("13500000002");
        assertNotNull(u);
        assertEquals("小明同学", u.nickname);
        assertEquals(wx.openid, u.extra.get("wechat"));
        assertTrue(loggedIn());
        assertSame(u, server.state.userOf(AppPreferences.getInstance().getTokenId()));
        // The used code is gone from smsCodes after the login.
        assertFalse(server.state.smsCodes.containsKey("13500000002:0007"));
    }

    @Test
    public void signInAnsweredWithoutLoginDataShowsTheError() {
        ThirdLoginProcessActivity a = weChatSteps(AccountHandler.newWeChatAccount("微信小红", 2, server.url() + "img/wx.png"));
        tap(a, R.id.btn_imporve_info_next);
        waitFor("phone step", () -> a.findViewById(R.id.ll_phone).getVisibility() == View.VISIBLE);
        type(a, R.id.edit_phone, "13500000003");
        tap(a, R.id.btn_phone_next);
        String code = waitForSms("13500000003", "0007");
        waitFor("code step", () -> a.findViewById(R.id.ll_verify_code).getVisibility() == View.VISIBLE);
        server.route(LegacyApi.BASE + "thirdPart/openRegisterAndLogin/v1.3.3", // success, but no login data
                call -> LegacyApi.reply(server.state, "0000", "成功", null, null));
        idle(3000); // the user reads the SMS
        type(a, R.id.edit_verify_code, code);
        tap(a, R.id.btn_verify_code_next);
        // Waits for either outcome, so a wrongful finish fails the asserts below instead of timing
        // out.
        waitFor("the answer", () -> a.isFinishing() || a.getString(R.string.common_net_error).equals(toast()));
        assertEquals(a.getString(R.string.common_net_error), toast());
        assertFalse(a.isFinishing());
        assertFalse(loggedIn());
    }

    /** Signs in with WeChat from the login screen, as account wx, up to the third-party steps. */
    private ThirdLoginProcessActivity weChatSteps(AccountHandler.WeChatAccount wx) {
        // Installed before the tap, so the WeChat package is present when the app sends its
        // request.
        WeChatApp.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        grantPermissions();
        tap(login, R.id.weixin);
        // Gets a code for account wx from the server state. agree then reads the request that the
        // tap started and answers WXEntryActivity with that code.
        WeChatApp.agree(AccountHandler.weChatAuthorize(server.state, wx));
        waitFor("the third-party steps", login::isFinishing);
        // follow returns the activity the login screen started, here the third-party steps.
        return follow(login, ThirdLoginProcessActivity.class);
    }
}
