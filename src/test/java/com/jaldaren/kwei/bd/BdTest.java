package com.jaldaren.kwei.bd;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import server.PhotoContestHandler;
import server.State;

/**
 * Base of the photo contest tests: a host user, the contest's data, and the way into the module. The screen is tall
 * so that a list shows its rows below a work's large picture.
 */
@Config(qualifiers = "w360dp-h1800dp")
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

    /** The first visible TextView under root showing exactly the text, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view that handles clicks gets it. */
    protected static void tapText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The shown child fragment of the given type (searched through the fragment tree). */
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type, int index) {
        java.util.List<F> found = new java.util.ArrayList<>();
        collect(a.getSupportFragmentManager().getFragments(), type, found);
        return found.get(index);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> void collect(java.util.List<Fragment> list, Class<F> type, java.util.List<F> out) {
        for (Fragment f : list) {
            if (type.isInstance(f) && f.isAdded()) {
                out.add((F) f);
            }
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), type, out);
            }
        }
    }

    /** The content of the popup window shown last (null when it is closed). */
    protected static View popup() {
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** A comment by the member on the work, as the server keeps it. */
    protected PhotoContestHandler.Comment comment(PhotoContestHandler.Member by, PhotoContestHandler.Work on, String text) {
        PhotoContestHandler.Comment c = PhotoContestHandler.addComment(server, by, on, text);
        return c;
    }

    /** The details of a work, started as the lists start it. */
    protected com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty details(PhotoContestHandler.Work w) {
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty.class);
        i.putExtra("INTENT_KEY_VIDEO_ID", w.imgId);
        i.putExtra("INTENT_KEY_USER_ID", w.owner.id);
        com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty a =
                Robolectric.buildActivity(com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty.class, i).setup().get();
        idle(1200);
        return a;
    }
}
