package com.jaldaren.kwei.bd;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import server.PhotoContestHandler;
import server.State;

/** Base of the photo contest tests: a host user, the contest's data, and the way into the module. */
public abstract class BdTest extends AppTest {

    protected PhotoContestHandler.Data contest() {
        return PhotoContestHandler.data(server);
    }

    /** A host user logged in in the app, and their module user. */
    protected PhotoContestHandler.Member user(String phone) {
        return PhotoContestHandler.member(server, Session.loginAs(server, phone));
    }

    /** Another contestant, known to the server only. */
    protected PhotoContestHandler.Member other(String phone, String nickname) {
        State.User u = server.state.addUser(phone, "x", nickname);
        return PhotoContestHandler.member(server, u);
    }

    /** The module's single sign-on with the stored host session, as the home popup does it. */
    protected void signOn() {
        AppPreferences p = AppPreferences.getInstance();
        AtomicReference<String> result = new AtomicReference<>();
        StarOnlineHelper.getInstance().login(p.getMemberId(), p.getTokenId(), p.getAppKey(),
                new StarOnlineHelper.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        result.set("ok");
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        result.set(code + ":" + message);
                    }
                });
        waitFor("module sign-on", () -> result.get() != null);
        if (!"ok".equals(result.get())) {
            throw new AssertionError(result.get());
        }
    }

    /** The hub after sign-on, with its first-visit rule popups closed. */
    protected BeautifulDalianMainActivity hub() {
        signOn();
        BeautifulDalianMainActivity a = Robolectric.buildActivity(BeautifulDalianMainActivity.class).setup().get();
        idle(1500);
        return a;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        T a = Robolectric.buildActivity(type).setup().get();
        idle(500);
        return a;
    }

    protected static void click(View v) {
        v.performClick();
        idle(300);
    }

    protected static String texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView()).toString();
    }

    protected static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : visibleTexts(d.getWindow().getDecorView()).toString();
    }
}
