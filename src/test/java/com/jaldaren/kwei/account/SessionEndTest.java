/*
 * Checks that ending a session clears the stored session. A session can end by logging out from
 * settings, by the same account logging in elsewhere, by token expiry, or by a changed app
 * version. logOutFromSettings clicks the settings footer. In the two server-ended cases, that
 * request meets the server's refusal. loginScreenDialog then reads the login screen that the app
 * started from the application context, and returns its dialog's texts. Each test starts with
 * Session.loginAs against the shared server and checks loggedIn() afterwards.
 */
package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.State;

/** A26 log out, and A43: a session the server ended clears the app's session and opens the login screen. */
public class SessionEndTest extends AccountTest {

    /** Settings → footer 退出登录. */
    private static SettingActivity logOutFromSettings() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_view);
        // The footer is the adapter's last item (count − 1). Building it through getView with no
        // convertView gives a fresh row to check and click.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Guards that the last row really is the log-out footer before it is clicked.
        assertEquals("[退出登录]", visibleTexts(footer).toString());
        footer.performClick();
        return a;
    }

    /** The login screen the app opened on its own (from the application context), and its dialog's texts. */
    private static List<String> loginScreenDialog() {
        // The application-level shadow is used because the login screen is started from the
        // application context, not from the settings activity. getNextStartedActivity consumes the
        // intent, so this runs once per session end.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        // Lets the login screen's pending work run for 200 ms so its dialog is showing before it
        // is read.
        idle(200);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return visibleTexts(d.getWindow().getDecorView());
    }

    @Test
    public void version19AsksForOneNewLogin() {
        // Sets the installed package's versionName to 1.9.0, so the MainActivity start below sees
        // the version change.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        Session.loginAs(server, "13600000004");
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        // Starting MainActivity alone drops the session that loginAs made, and shows the version
        // toast.
        assertFalse(loggedIn());
        assertEquals("版本更新，需要重新登录", toast());
        LoginActivity login = follow(main.get(), LoginActivity.class);
        main.destroy();
        type(login, R.id.phone, "13600000004");
        type(login, R.id.pwd, Session.PASSWORD);
        tap(login, R.id.btn_ok);
        waitFor("login", login::isFinishing);
        Robolectric.buildActivity(MainActivity.class).setup(); // the next start keeps the new session
        assertTrue(loggedIn());
    }

    @Test
    public void logsOut() {
        Session.loginAs(server, "13600000001");
        SettingActivity a = logOutFromSettings();
        waitFor("logout", a::isFinishing);
        assertEquals("已退出登录", toast());
        assertFalse(loggedIn());
        assertNull(AppPreferences.getInstance().getTokenId());
    }

    @Test
    public void loginElsewhereEndsTheSessionWithTheSsoDialog() {
        State.User u = Session.loginAs(server, "13600000002");
        server.state.login(u); // the same account logs in on another phone
        SettingActivity a = logOutFromSettings();
        waitFor("session end", a::isFinishing);
        assertFalse(loggedIn());
        List<String> texts = loginScreenDialog();
        assertTrue(texts.toString(), texts.contains("您的账号已在其他设备登录"));
        assertTrue(texts.toString(), texts.contains("您的账号已在其他设备登录，请重新登录"));
    }

    @Test
    public void expiredSessionShowsTheReLoginDialog() {
        Session.loginAs(server, "13600000003");
        // Expires the current token on the server, so the log-out request that follows is answered
        // as a lapsed session.
        server.state.expire(AppPreferences.getInstance().getTokenId());
        SettingActivity a = logOutFromSettings();
        waitFor("session end", a::isFinishing);
        assertFalse(loggedIn());
        List<String> texts = loginScreenDialog();
        assertTrue(texts.toString(), texts.contains("无法登录，请稍后再试"));
        assertTrue(texts.toString(), texts.contains("登录已失效，请重新登录"));
    }
}
