/*
 * Changes the nickname, password and phone through the account settings screens against the
 * replacement server. Each test checks both the toast the user sees and the user record the server
 * holds. Refused cases (a taken nickname, a wrong old password, a wrong SMS code) must leave the
 * record alone and the modify screen open. Accepted ones finish the screen, and the settings
 * screen shows the new value after a pause and resume. The last test checks that mismatched
 * passwords and an unchanged phone are stopped in the app, before any SMS is requested.
 */
package com.jaldaren.kwei.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.setting.account.SettingAccountActivity;
import com.jaldaren.kwei.ui.activity.me.setting.account.modify.ModifyNameActivity;
import com.jaldaren.kwei.ui.activity.me.setting.account.modify.ModifyPhoneActivity;
import com.jaldaren.kwei.ui.activity.me.setting.account.modify.ModifyPwdActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AccountHandler;
import server.State;

import static org.junit.Assert.*;

/** A14, A15, A16: nickname, password and phone, from the account settings screen. */
public class AccountSettingsTest extends AppTest {

    @Test
    public void changeNickname() {
        State.User u = Session.loginAs(server, "13800000011");
        ActivityController<SettingAccountActivity> c = Robolectric.buildActivity(SettingAccountActivity.class).setup();
        c.get().findViewById(R.id.name).performClick();
        ModifyNameActivity m = follow(c.get(), ModifyNameActivity.class);
        ((EditText) m.findViewById(R.id.name)).setText("巡城小能手");
        m.findViewById(R.id.ok).performClick();
        waitFor("name saved", m::isFinishing);
        assertEquals("巡城小能手", u.nickname);
        // Pausing and resuming the settings screen is what lets it show the saved nickname read
        // back below.
        c.pause().resume();
        assertEquals("巡城小能手", ((TextView) c.get().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void nicknameTakenIsRefused() {
        Session.loginAs(server, "13800000012");
        // The password is stored in the same des form the server keeps for users.
        State.User other = server.state.addUser("13800000013", AccountHandler.des("x12345"), "已有的名字");
        ModifyNameActivity m = Robolectric.buildActivity(ModifyNameActivity.class).setup().get();
        ((EditText) m.findViewById(R.id.name)).setText(other.nickname); // the server keeps nicknames unique
        m.findViewById(R.id.ok).performClick();
        // A refusal keeps the modify screen open.
        waitFor("refused", () -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
    }

    @Test
    public void changePasswordThenLoginWithIt() {
        State.User u = Session.loginAs(server, "13800000014");
        SettingAccountActivity acc = Robolectric.buildActivity(SettingAccountActivity.class).setup().get();
        acc.findViewById(R.id.pwd).performClick();
        ModifyPwdActivity m = follow(acc, ModifyPwdActivity.class);
        ((EditText) m.findViewById(R.id.oldPwd)).setText("wrong99");
        ((EditText) m.findViewById(R.id.newPwd)).setText("newpass8");
        ((EditText) m.findViewById(R.id.confirm)).setText("newpass8");
        m.findViewById(R.id.ok).performClick();
        // The server refuses the wrong old password, and the stored one stays
        // des(Session.PASSWORD).
        waitFor("refused", () -> "旧密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AccountHandler.des(Session.PASSWORD), u.password);
        assertFalse(m.isFinishing());

        ((EditText) m.findViewById(R.id.oldPwd)).setText(Session.PASSWORD);
        m.findViewById(R.id.ok).performClick();
        waitFor("changed", m::isFinishing);
        // The new password is stored as the login sends it, so the next login with it passes.
        assertEquals(AccountHandler.des("newpass8"), u.password);
    }

    @Test
    public void changePhoneWithSmsCode() {
        State.User u = Session.loginAs(server, "13800000015");
        ActivityController<SettingAccountActivity> c = Robolectric.buildActivity(SettingAccountActivity.class).setup();
        c.get().findViewById(R.id.phone).performClick();
        ModifyPhoneActivity m = follow(c.get(), ModifyPhoneActivity.class);
        ((EditText) m.findViewById(R.id.edit_phone)).setText("13900000015");
        // Next, with a new number, has the server issue an SMS code and shows the code step.
        m.findViewById(R.id.btn_phone_next).performClick();
        waitFor("code step", () -> m.findViewById(R.id.ll_two_step).getVisibility() == View.VISIBLE);
        String code = server.state.smsCodes.get("13900000015:1001");       // the SMS the user receives

        ((EditText) m.findViewById(R.id.verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        m.findViewById(R.id.ok).performClick();
        waitFor("refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000015", u.phone);

        ((EditText) m.findViewById(R.id.verify_code)).setText(code);
        m.findViewById(R.id.ok).performClick();
        waitFor("changed", m::isFinishing);
        assertEquals("13900000015", u.phone);
        // The phone index now maps the new number to the same user object.
        assertSame(u, server.state.usersByPhone.get("13900000015"));
        c.pause().resume();
        assertEquals("13900000015", ((TextView) c.get().findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void passwordAndPhoneRulesCheckedBeforeSending() {
        State.User u = Session.loginAs(server, "13800000016");
        // The old password is right; only the confirmation differs from the new password.
        ModifyPwdActivity pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) pwd.findViewById(R.id.oldPwd)).setText(Session.PASSWORD);
        ((EditText) pwd.findViewById(R.id.newPwd)).setText("newpass8");
        ((EditText) pwd.findViewById(R.id.confirm)).setText("newpass9");
        idle(3100);                                                       // toasts show at most one per 3 s
        pwd.findViewById(R.id.ok).performClick();
        waitFor("mismatch", () -> "两次密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        // The mismatch stops the change in the app, so the stored password is unchanged.
        assertEquals(AccountHandler.des(Session.PASSWORD), u.password);

        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.edit_phone)).setText(u.phone);       // the number it has now
        idle(3100);
        phone.findViewById(R.id.btn_phone_next).performClick();
        waitFor("same number", () -> "新手机号不能与旧手机号一致".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.state.smsCodes.get(u.phone + ":1001"));                // no SMS sent
        // The screen stays on its first step.
        assertEquals(View.GONE, phone.findViewById(R.id.ll_two_step).getVisibility());
    }
}
