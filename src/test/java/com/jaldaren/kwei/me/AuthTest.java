/*
 * Drives real-name verification from start to finish against the test server. It logs a user in,
 * opens the Me tab and then settings, and reaches the verification screen. There it submits a
 * refused name and ID pair, then an accepted one. It checks the server's user record and, after a
 * profile reload, the settings row. Each step waits on something it can observe (profile loaded,
 * tips shown, screen finishing) before the next one runs.
 */
package com.jaldaren.kwei.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.setting.AuthActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.State;

import static org.junit.Assert.*;

/** A18: real-name verification from Me → Settings, and the verified state back on the settings screen. */
public class AuthTest extends AppTest {

    @Test
    public void verifyRealName() {
        // The returned server-side record is read directly later: realName and idCard are checked
        // there after each submit.
        State.User u = Session.loginAs(server, "13800000041");
        MeScreens.grantStorage();
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        main.findViewById(R.id.main_me).performClick();
        idle(200);
        // Settings is opened only once the profile is loaded, so the settings screen starts with
        // user info present.
        waitFor("profile", AppPreferences.getInstance()::isUserInfoLoaded);
        // Fragment tag "3" is the Me tab's fragment as looked up here; its title-bar right button
        // opens settings.
        main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.rl_title_bar_right).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        MeScreens.tapRow(settings.findViewById(R.id.list_view), "实名认证");
        AuthActivity auth = follow(settings, AuthActivity.class);

        ((EditText) auth.findViewById(R.id.name)).setText("张三");
        ((EditText) auth.findViewById(R.id.idcard)).setText("110105194912310021");   // wrong check digit
        auth.findViewById(R.id.ok).performClick();
        TextView tips = auth.findViewById(R.id.tips);
        // The refusal arrives only after the server answers, so the test waits for tips to become
        // visible before reading the text.
        waitFor("refused", () -> tips.getVisibility() == View.VISIBLE);
        assertEquals("姓名或身份证号不正确", tips.getText().toString());
        // A refused attempt stores nothing on the server's record.
        assertNull(u.idCard);

        ((EditText) auth.findViewById(R.id.idcard)).setText("11010519491231002X");
        // Editing the ID field hides the tips at once, with no wait.
        assertEquals(View.INVISIBLE, tips.getVisibility());
        idle(50);
        auth.findViewById(R.id.ok).performClick();
        // An accepted pair closes the verification screen, so isFinishing marks success.
        waitFor("verified", auth::isFinishing);
        assertEquals("张三", u.realName);
        assertEquals("11010519491231002X", u.idCard);

        mc.pause().resume();                                   // back on the Me tab, which loads the profile again
        waitFor("profile reloaded", () -> "1".equals(AppPreferences.getInstance().getUserInfo().celebrity));
        // A freshly built settings screen draws its rows from the reloaded profile, where
        // celebrity "1" shows as the verified label.
        ListView rows = MeScreens.settings().get().findViewById(R.id.list_view);
        assertEquals("已认证", MeScreens.rowRight(rows, "实名认证"));
    }
}
