package com.jaldaren.kwei.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.video.base.UserSession;
import com.jaldaren.kwei.video.ui.VideoMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import server.AccountHandler;
import server.ReplacementServer;
import server.State;
import server.VideoContestHandler;

/** Base of the video contest tests: a host user, the contest's data, and the way into the module. A tall screen, so
 * that lists show their rows below the headers. */
@Config(qualifiers = "w360dp-h1800dp")
public abstract class VideoTest extends AppTest {
    protected VideoContestHandler.Data contest;

    protected VideoContestHandler.Data contest() {
        if (contest == null) {
            contest = VideoContestHandler.data(server);
        }
        return contest;
    }

    /** A host user logged in, and their module user. */
    protected VideoContestHandler.Member user(String phone) {
        State.User u = Session.loginAs(server, phone);
        return contest().member(u);
    }

    /** Another contestant (logged in on the server only; the app's session stays as it is). */
    protected VideoContestHandler.Member other(String phone, String nickname) {
        State.User u = server.state.addUser(phone, "x", nickname);
        return contest().member(u);
    }

    /** The module's single sign-on as the contest tile does it, with the stored host session. */
    protected void signOn() {
        AppPreferences p = AppPreferences.getInstance();
        AtomicReference<String> result = new AtomicReference<>();
        UserSession.getInstance().login(p.getMemberId(), p.getTokenId(), p.getAppKey(), new UserSession.VideoSdkCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure(String code, String message) {
                result.set(code + ":" + message);
            }
        });
        waitFor("module login", () -> result.get() != null);
        if (!"ok".equals(result.get())) {
            throw new AssertionError(result.get());
        }
    }

    protected VideoMainActivity hub() {
        signOn();
        VideoMainActivity a = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        idle(300);
        return a;
    }

    protected static void click(View v) {
        v.performClick();
        idle(200);
    }

    /** The first shown TextView under the root whose text is the given text ("abc*": starts with, "*abc": ends with). */
    protected static TextView find(View root, String text) {
        TextView found = findIn(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        }
        return found;
    }

    private static TextView findIn(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText());
            boolean match = text.endsWith("*") ? t.startsWith(text.substring(0, text.length() - 1))
                    : text.startsWith("*") ? t.endsWith(text.substring(1)) : t.equals(text);
            if (match) {
                return (TextView) v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = findIn(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the nearest clickable view holding it. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static void waitText(View root, String text) {
        waitFor("\"" + text + "\"", () -> findIn(root, text) != null);
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) {
            throw new AssertionError("no popup showing");
        }
        return p.getContentView();
    }

    protected static boolean popupShowing() {
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing();
    }

    /** Another user's app calling the module's API (video/<method>) with their own host session. */
    protected String callAs(VideoContestHandler.Member m, String method, String... fields) throws java.io.IOException {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request r = new okhttp3.Request.Builder().url(server.url() + "video/" + method).post(form.build())
                .header("ypUid", m.host.userId).header("tokenId", server.state.login(m.host))
                .header("appKey", AccountHandler.appKey(m.host)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(r).execute()) {
            return response.body().string();
        }
    }

    /** Delivers the member's latest push as the JPush SDK does: a NOTIFICATION_RECEIVED broadcast. */
    protected void deliverPush(VideoContestHandler.Member m) {
        java.util.Map<String, Object> push = m.pushes.get(m.pushes.size() - 1);
        android.content.Intent i = new android.content.Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .addCategory("com.jaldaren.kwei")
                .putExtra("cn.jpush.android.ALERT", (String) push.get("alert"))
                .putExtra("cn.jpush.android.EXTRA", ReplacementServer.GSON.toJson(push.get("extras")));
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        idle(300);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
