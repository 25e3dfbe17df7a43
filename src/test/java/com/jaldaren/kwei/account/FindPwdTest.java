/*
 * Drives the password reset reached from the login screen. openAndVerifyPhone walks through login,
 * phone entry and the SMS code of type "0002", and leaves the screen on whichever step comes next.
 * That step is the new password step for a user with no ID data, or the identity step for a user
 * with a real name and ID number. Each test checks the stored password against its des form.
 */
package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.jaldaren.kwei.ui.activity.login.FindPwdActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.AccountHandler;
import server.State;

/** A10: reset a forgotten password by phone + SMS code, with the ID-number check for verified users. */
public class FindPwdTest extends AccountTest {

    private FindPwdActivity openAndVerifyPhone(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.find_pwd);
        FindPwdActivity a = follow(login, FindPwdActivity.class);
        type(a, R.id.edit_phone, phone);
        tap(a, R.id.btn_phone_next);
        // waitForSms blocks until the test server records a code, so the typed code is the one
        // actually sent.
        type(a, R.id.edit_verify_code, waitForSms(phone, "0002"));
        tap(a, R.id.btn_verify_code_next);
        return a;
    }

    private static boolean shown(FindPwdActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void resetsThePasswordOfAPlainUser() {
        State.User u = user("13700000001", "secret1", "小李");
        FindPwdActivity a = openAndVerifyPhone("13700000001");
        waitFor("new password step", () -> shown(a, R.id.ll_reset_pwd));
        type(a, R.id.edit_new_pwd, "newpass1");
        type(a, R.id.edit_new_pwd_again, "newpass1");
        tap(a, R.id.btn_reset_pwd);
        waitFor("reset", a::isFinishing);
        assertEquals("密码重置成功", toast());
        assertEquals(AccountHandler.des("newpass1"), u.password);
    }

    @Test
    public void verifiedUserMustCompleteTheIdNumber() {
        State.User u = user("13700000002", "secret1", "老王");
        u.realName = "王五";
        u.idCard = "210203199001011234";
        FindPwdActivity a = openAndVerifyPhone("13700000002");
        waitFor("identity step", () -> shown(a, R.id.ll_verify_identity));
        // The screen shows the first 14 characters of the 18-character ID number; the user must
        // type the last four, here 1234.
        assertEquals("21020319900101", ((TextView) a.findViewById(R.id.tv_sfz_id)).getText().toString());
        type(a, R.id.edit_verify_identity, "9999");
        tap(a, R.id.btn_verify_idcard_next);
        waitFor("refusal", () -> "身份证号码不正确".equals(toast()));
        // After wrong digits the reset step must stay hidden, so a refused check does not advance
        // the flow.
        assertFalse(shown(a, R.id.ll_reset_pwd));
        type(a, R.id.edit_verify_identity, "1234");
        tap(a, R.id.btn_verify_idcard_next);
        waitFor("new password step", () -> shown(a, R.id.ll_reset_pwd));
        type(a, R.id.edit_new_pwd, "newpass1");
        type(a, R.id.edit_new_pwd_again, "newpass2");
        tap(a, R.id.btn_reset_pwd);
        // Asserted without waiting, so the mismatch must be caught on the screen before any
        // request.
        assertEquals("两次密码不一致", toast());
        type(a, R.id.edit_new_pwd_again, "newpass1");
        tap(a, R.id.btn_reset_pwd);
        waitFor("reset", a::isFinishing);
        assertEquals(AccountHandler.des("newpass1"), u.password);
    }
}
