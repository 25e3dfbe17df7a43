package com.jaldaren.kwei.video;

import android.view.View;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.video.base.UserSession;
import com.jaldaren.kwei.video.ui.VideoMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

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
}
