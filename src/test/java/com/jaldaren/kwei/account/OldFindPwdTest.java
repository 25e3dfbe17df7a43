/*
 * Exercises two reset flows whose screens are started directly. One goes by phone with an image
 * captcha, SMS code and ID check; the other goes by name and ID number, followed by an SMS code.
 * verifiedUser gives both flows a user whose ID number ends in 567X. captcha waits for an image
 * from the server and reads its text from the test server's state, so each typed captcha matches
 * the last one issued.
 */
package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaren.kwei.ui.activity.login.FindPwdByIdCardStep1Activity;
import com.jaldaren.kwei.ui.activity.login.FindPwdByIdCardStep2Activity;
import com.jaldaren.kwei.ui.activity.login.FindPwdByMobileStep1Activity;
import com.jaldaren.kwei.ui.activity.login.FindPwdByMobileStep2CheckIDCardActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.AccountHandler;
import server.State;

/** A11 (screens nothing opens): reset with an image captcha by phone (+ ID check), or by ID card. */
public class OldFindPwdTest extends AccountTest {

    private State.User verifiedUser() {
        State.User u = user("13300000001", "secret1", "老张");
        u.realName = "张三";
        u.idCard = "21020319800101567X";
        return u;
    }

    private static Bitmap shownCaptcha(Activity a) {
        Drawable d = ((ImageView) a.findViewById(R.id.validateView)).getDrawable();
        // Null covers both an empty ImageView and a drawable that is not a bitmap.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /**
     * The captcha text, as read off the picture the screen shows once it shows one from the server (not the layout's
     * placeholder) other than the given.
     */
    private String captcha(Activity a, Bitmap old) {
        Bitmap placeholder = ((BitmapDrawable) a.getResources().getDrawable(R.drawable.bg_image_def, null)).getBitmap();
        // The comparisons are by identity, so an image counts as new only when it is a different
        // Bitmap object from both old and the placeholder.
        waitFor("captcha", () -> shownCaptcha(a) != null && shownCaptcha(a) != old && shownCaptcha(a) != placeholder);
        return AccountHandler.lastCaptchaText(server.state);
    }

    @Test
    public void byPhoneWithCaptchaThenIdNumber() {
        State.User u = verifiedUser();
        FindPwdByMobileStep1Activity a = Robolectric.buildActivity(FindPwdByMobileStep1Activity.class).setup().get();
        type(a, R.id.phone, "13300000001");
        type(a, R.id.image_code, captcha(a, null));
        tap(a, R.id.resend);
        type(a, R.id.verify_code, waitForSms("13300000001", "0002"));
        type(a, R.id.pwd, "newpass1");
        // The good captcha is replaced just before submitting so that a refusal comes first; the
        // bitmap shown at that moment is kept so the later wait accepts only a newer one.
        type(a, R.id.image_code, "wrong");
        Bitmap first = shownCaptcha(a);
        tap(a, R.id.btn_next);
        waitFor("captcha refusal", () -> "图片验证码不正确".equals(((TextView) a.findViewById(R.id.tips)).getText().toString()));
        // The refusal brings a new captcha, and its text is read afresh.
        type(a, R.id.image_code, captcha(a, first));
        tap(a, R.id.btn_next);
        waitFor("ID step", a::isFinishing);
        FindPwdByMobileStep2CheckIDCardActivity b = follow(a, FindPwdByMobileStep2CheckIDCardActivity.class);
        assertEquals("21020319800101", ((TextView) b.findViewById(R.id.idcard_pre)).getText().toString());
        // The new password is typed in the first step but not yet stored; it takes effect only
        // once the ID check passes.
        assertNotEquals(AccountHandler.des("newpass1"), u.password);
        // The screen shows the first 14 characters, and the user adds the last four, including the
        // X.
        type(b, R.id.idcard, "567X");
        tap(b, R.id.btn_ok);
        waitFor("reset", b::isFinishing);
        assertEquals("密码已重置，请重新登录", toast());
        assertEquals(AccountHandler.des("newpass1"), u.password);
        assertTrue(loggedIn());
    }

    @Test
    public void byIdCardThenSmsCode() {
        State.User u = verifiedUser();
        FindPwdByIdCardStep1Activity a = Robolectric.buildActivity(FindPwdByIdCardStep1Activity.class).setup().get();
        type(a, R.id.name, "张三");
        type(a, R.id.idcard, "21020319800101567X");
        type(a, R.id.image_code, captcha(a, null));
        tap(a, R.id.btn_next);
        // Step 1 is judged by the activity it started rather than by finishing.
        waitFor("step 2", () -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        FindPwdByIdCardStep2Activity b = follow(a, FindPwdByIdCardStep2Activity.class);
        // Only the last four digits of the phone, 0001 from 13300000001, are shown.
        assertEquals("您上次使用尾号0001手机号", ((TextView) b.findViewById(R.id.phone)).getText().toString());
        tap(b, R.id.resend);
        // This flow's SMS code is stored under type "0003", while the phone flow uses "0002".
        type(b, R.id.code, waitForSms("13300000001", "0003"));
        type(b, R.id.pwd, "newpass2");
        tap(b, R.id.btn_ok);
        waitFor("reset", b::isFinishing);
        assertEquals(AccountHandler.des("newpass2"), u.password);
        assertTrue(loggedIn());
    }
}
