/*
 * Checks what the Me tab shows. For a logged-in user it shows counters the test server derives
 * from events, claimed tasks and a set unread count, plus a nickname changed on the server after
 * login. For a guest it shows the login entry and no photo popup. Server state is arranged before
 * MainActivity is built, so the first load of the tab already sees it.
 */
package com.jaldaren.kwei.me;

import android.view.View;
import android.widget.TextView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.EventStore;
import server.MeHandler;
import server.State;
import server.TaskStore;

import static org.junit.Assert.*;

/** A12: the Me tab shows the profile and the counters the server holds; a guest gets the login entry. */
public class DashboardTest extends AppTest {

    @Test
    public void meTabShowsProfileAndCounters() {
        State.User u = Session.loginAs(server, "13800000001");
        EventStore events = EventStore.of(server.state);
        // addEvent returns the event, so the second one can also be marked as followed by the same
        // user.
        events.addEvent(server.state, u);                                 // two uploads, one followed
        events.addEvent(server.state, u).followedBy.add(u.userId);
        for (String id : new String[]{"1001", "1002", "3001"}) {            // claimed: two verifications, one patrol
            TaskStore.Task t = TaskStore.of(server.state).get(id);
            t.owner = u.userId;
            t.stage = TaskStore.TODO;
        }
        // The counter function returns 150 for any user, and the tab caps it as "99+".
        MeHandler.counters(server.state).put("unreadmessagecount", user -> 150);
        u.nickname = "换过的名字";                       // changed since this device logged in
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me).performClick();
        idle(200);
        TextView follows = main.findViewById(R.id.focusnum);
        // Counters arrive after a request, so the test waits on the follow count first; the other
        // counters are set by then.
        waitFor("counters", () -> "1".equals(follows.getText().toString()));
        assertEquals("2", ((TextView) main.findViewById(R.id.city_problem_num)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.uploadnum)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.tasknum)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.redo_task_num)).getText().toString());
        View me = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        assertEquals("99+", ((TextView) me.findViewById(R.id.tv_unread_msg)).getText().toString());
        // The profile is loaded once per session, and shows when the tab is drawn again.
        waitFor("profile", () -> "换过的名字".equals(AppPreferences.getInstance().getUserInfo().uname));
        // Switching to another tab and back redraws the Me tab from the profile already loaded in
        // this session.
        main.findViewById(R.id.main_found).performClick();
        main.findViewById(R.id.main_me).performClick();
        idle(100);
        assertEquals("换过的名字", ((TextView) main.findViewById(R.id.uname)).getText().toString());
    }

    @Test
    public void guestSeesTheLoginEntry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me).performClick();
        idle(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
        assertEquals("我的", ((TextView) main.findViewById(R.id.uname)).getText().toString());
        // A guest's avatar tap must open no popup, so the latest popup stays null.
        main.findViewById(R.id.avtar_user_image).performClick();                 // no photo choice for a guest
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Drains every activity started so far, so the next one read is what the login tap starts.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // only what the login tap starts counts
        }
        main.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
