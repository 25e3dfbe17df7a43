/*
 * Drives two paths. The first uses the settings login and register screens, each started directly
 * with a title extra. The second is a third-party sign-up that goes from the settings login screen
 * into RegisterActivity. Each path ends with AppPreferences logged in and, where checked, with the
 * stored token id mapped by the test server to the expected user.
 */
package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.activity.login.RegisterActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingLoginActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingRegistActivity;
import com.jaldaren.kwei.ui.activity.me.setting.account.modify.ModifyNameActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.AccountHandler;
import server.State;

/**
 * A46: the old in-settings login and register pages (nothing opens them); A47: third-party registration through
 * RegisterActivity with the third-party account those pages hand it (extra_login_auth_entity).
 */
public class OldPagesTest extends AccountTest {

    @Test
    public void settingsLoginAndRegisterPages() {
        State.User u = user("13200000001", "secret1", "老页面");
        SettingLoginActivity login = Robolectric.buildActivity(SettingLoginActivity.class,
                new Intent().putExtra("extra_setting_title", "登录")).setup().get();
        type(login, R.id.phone, "13200000001");
        type(login, R.id.pwd, "secret1");
        tap(login, R.id.btn_ok);
        waitFor("login", login::isFinishing);
        assertEquals("登录成功", toast());
        assertSame(u, server.state.userOf(AppPreferences.getInstance().getTokenId()));
        assertTrue(loggedIn());

        SettingRegistActivity reg = Robolectric.buildActivity(SettingRegistActivity.class,
                new Intent().putExtra("extra_setting_title", "注册")).setup().get();
        type(reg, R.id.phone, "13200000002");
        tap(reg, R.id.resend);
        // Registration here needs only the phone and an SMS code of type "0001"; no password is
        // typed.
        type(reg, R.id.verify_code, waitForSms("13200000002", "0001"));
        tap(reg, R.id.btn_ok);
        waitFor("registered", reg::isFinishing);
        assertEquals("注册成功", toast());
        // The new user is looked up by phone, since the test never created it.
        assertSame(server.state.usersByPhone.get("13200000002"),
                server.state.userOf(AppPreferences.getInstance().getTokenId()));
        assertTrue(loggedIn());
    }

    @Test
    public void thirdPartyRegistrationAsksForAnotherNicknameWhenTaken() {
        // This user already holds the nickname that the third-party account will bring, which
        // forces the duplicate-nickname path.
        user("13200000009", "secret1", "重名");
        AccountHandler.WeChatAccount wx = AccountHandler.newWeChatAccount("重名", 1, server.url() + "img/wx.png");
        // WeChatApp.install comes before the screen starts; after the weixin tap, agree hands the
        // screen the authorization that AccountHandler issued for wx.
        WeChatApp.install();
        SettingLoginActivity login = Robolectric.buildActivity(SettingLoginActivity.class,
                new Intent().putExtra("extra_setting_title", "登录")).setup().get();
        tap(login, R.id.weixin);
        WeChatApp.agree(AccountHandler.weChatAuthorize(server.state, wx));
        waitFor("sent to register", login::isFinishing);
        RegisterActivity a = follow(login, RegisterActivity.class);
        tap(a, R.id.iv_select);
        type(a, R.id.edit_phone, "13200000003");
        tap(a, R.id.btn_next);
        String code = waitForSms("13200000003", "0001");
        waitFor("step two", () -> a.findViewById(R.id.ll_two_step).getVisibility() == View.VISIBLE);
        type(a, R.id.verify_code, code);
        tap(a, R.id.tv_register);
        waitFor("nickname taken", () -> "昵称重复，请修改昵称".equals(toast()));
        // The refusal leads to ModifyNameActivity; after the new nickname is confirmed,
        // registration completes and RegisterActivity finishes without another tap on it.
        ModifyNameActivity m = follow(a, ModifyNameActivity.class);
        type(m, R.id.name, "新昵称");
        tap(m, R.id.ok);
        waitFor("registered", a::isFinishing);
        State.User u = server.state.usersByPhone.get("13200000003");
        assertNotNull(u);
        assertEquals("新昵称", u.nickname);
        // The stored user keeps the account's openid under "wechat" in extra and takes headimgurl
        // as its avatar.
        assertEquals(wx.openid, u.extra.get("wechat"));
        assertEquals(wx.headimgurl, u.avatar);
        assertTrue(loggedIn());
    }
}
