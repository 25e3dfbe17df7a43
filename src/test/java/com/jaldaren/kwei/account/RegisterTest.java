/*
 * Registers through RegisterActivity, reached either from the login screen or started with a
 * third-party account extra. The flow runs consent box, phone, next, SMS code of type "0001", and
 * then the second step with the code field and register button. The tests cover the success path
 * and check that each refusal leaves no user in usersByPhone and, where asserted, no session.
 */
package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.login.RegisterActivity;
import com.jaldaren.kwei.ui.entity.UserInfo;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.State;

/** A9: register with phone + SMS code, from the login screen's 注册 link. */
public class RegisterTest extends AccountTest {

    private RegisterActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.register);
        return follow(login, RegisterActivity.class);
    }

    @Test
    public void registersWithPhoneAndSmsCode() {
        RegisterActivity a = openFromLogin();
        type(a, R.id.edit_phone, "13900000001");
        tap(a, R.id.btn_next);
        // With the consent box unticked the toast comes at once, and the null check shows that no
        // SMS was requested.
        assertEquals("请先认同益拍服务协议与益拍个人信息保护政策", toast());
        assertNull(sms("13900000001", "0001"));
        tap(a, R.id.iv_select);
        tap(a, R.id.btn_next);
        String code = waitForSms("13900000001", "0001");
        waitFor("step two", () -> a.findViewById(R.id.ll_two_step).getVisibility() == View.VISIBLE);
        type(a, R.id.verify_code, code);
        tap(a, R.id.tv_register);
        waitFor("registered", a::isFinishing);
        State.User u = server.state.usersByPhone.get("13900000001");
        assertNotNull(u);
        assertTrue(loggedIn());
        assertEquals("13900000001", AppPreferences.getInstance().getUserInfo().mobileno);
        // The stored token id must map to the same user object that the server created for the
        // phone.
        assertSame(u, server.state.userOf(AppPreferences.getInstance().getTokenId()));
    }

    @Test
    public void wrongCodeOrKnownPhoneRegistersNobody() {
        user("13900000002", "secret1", "老用户");
        RegisterActivity a = openFromLogin();
        // The tick stays set for the second phone below, so it is tapped only once.
        tap(a, R.id.iv_select);
        type(a, R.id.edit_phone, "13900000002");
        tap(a, R.id.btn_next);
        waitFor("refusal", () -> "该手机号已注册".equals(toast()));
        // A known phone is refused before any code is sent.
        assertNull(sms("13900000002", "0001"));

        type(a, R.id.edit_phone, "13900000003");
        tap(a, R.id.btn_next);
        String code = waitForSms("13900000003", "0001");
        waitFor("step two", () -> a.findViewById(R.id.ll_two_step).getVisibility() == View.VISIBLE);
        // Builds a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(a, R.id.verify_code, code.equals("000000") ? "111111" : "000000");
        tap(a, R.id.tv_register);
        waitFor("refusal", () -> "验证码不正确".equals(toast()));
        // A rejected code must not create the user.
        assertFalse(server.state.usersByPhone.containsKey("13900000003"));
        assertFalse(loggedIn());
    }

    /** A47: a third-party registration refused for its account registers no phone either. */
    @Test
    public void refusedThirdPartyRegistrationRegistersNobody() {
        UserInfo weibo = new UserInfo("", "", "", "", "", "");              // the sign-in handed no account id
        weibo.uregedittype = "2";
        weibo.uname = "微博用户";
        // Started directly with the account in the extra_login_auth_entity extra rather than
        // through a login screen.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("extra_login_auth_entity", weibo))
                .setup().get();
        tap(a, R.id.iv_select);
        type(a, R.id.edit_phone, "13900000004");
        tap(a, R.id.btn_next);
        // The SMS step still succeeds here; the refusal comes only at the final register tap.
        String code = waitForSms("13900000004", "0001");
        waitFor("step two", () -> a.findViewById(R.id.ll_two_step).getVisibility() == View.VISIBLE);
        type(a, R.id.verify_code, code);
        tap(a, R.id.tv_register);
        waitFor("refusal", () -> "第三方账号信息不完整".equals(toast()));
        // The refused account check also stops the phone from being registered on its own.
        assertFalse(server.state.usersByPhone.containsKey("13900000004"));
    }
}
