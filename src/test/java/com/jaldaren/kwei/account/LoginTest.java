/*
 * Logs in through LoginActivity against the test server and checks the session stored in
 * AppPreferences. A success must leave two credentials: a token id that the main API state maps to
 * the user, and an access token that AccountHandler maps to that same user. Both are compared by
 * object identity.
 */
package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.AccountHandler;
import server.State;

/** A6: phone + password login (OAuth token of the newer API, then the main API's session). */
public class LoginTest extends AccountTest {

    @Test
    public void logsInWithPhoneAndPassword() {
        State.User u = user("13800000001", "secret1", "阿明");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.phone, "13800000001");
        type(a, R.id.pwd, "secret1");
        tap(a, R.id.btn_ok);
        waitFor("login", a::isFinishing);
        assertEquals("登录成功", toast());
        AppPreferences p = AppPreferences.getInstance();
        assertTrue(p.isLoggedIn());
        assertEquals("阿明", p.getUserInfo().uname);
        assertSame(u, server.state.userOf(p.getTokenId()));
        assertSame(u, AccountHandler.userOfAccessToken(server.state, p.getToken()));
    }

    @Test
    public void wrongPasswordOrUnknownPhoneIsRefused() {
        user("13800000001", "secret1", "阿明");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.phone, "13800000001");
        type(a, R.id.pwd, "secret2");
        tap(a, R.id.btn_ok);
        // Only the wrong-password case waits for a toast.
        waitFor("refusal", () -> "用户名或密码错误".equals(toast()));
        type(a, R.id.phone, "13800000009");
        type(a, R.id.pwd, "secret1");
        tap(a, R.id.btn_ok);
        // For an unknown phone the test idles one second and then checks that the screen stayed
        // open and no session was stored.
        idle(1000);
        assertFalse(a.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void loginButtonWaitsForElevenDigitsAndAPassword() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.pwd, "secret1");
        // Ten digits, one short, keep the button disabled even with a password typed.
        type(a, R.id.phone, "1380000000");
        // Each check follows typing without waiting, so enabling must react to text changes at
        // once.
        assertFalse(a.findViewById(R.id.btn_ok).isEnabled());
        type(a, R.id.phone, "13800000001");
        assertTrue(a.findViewById(R.id.btn_ok).isEnabled());
        type(a, R.id.pwd, "");
        assertFalse(a.findViewById(R.id.btn_ok).isEnabled());
    }
}
