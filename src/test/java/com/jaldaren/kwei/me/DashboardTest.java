package com.jaldaren.kwei.me;

import android.widget.TextView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.MeHandler;
import server.State;

import static org.junit.Assert.*;

/** A12: the Me tab shows the profile and the counters the server holds. */
public class DashboardTest extends AppTest {

    @Test
    public void meTabShowsProfileAndCounters() {
        long t0 = System.currentTimeMillis();
        State.User u = Session.loginAs(server, "13800000001");
        MeHandler.counters(server.state).put("followcount", user -> 4);
        MeHandler.counters(server.state).put("myuploadeventcount", user -> 2);
        u.nickname = "换过的名字";                       // changed since this device logged in
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("T main " + (System.currentTimeMillis() - t0));
        main.findViewById(R.id.main_me).performClick();
        idle(200);
        TextView follows = main.findViewById(R.id.focusnum);
        waitFor("counters", () -> "4".equals(follows.getText().toString()));
        System.out.println("T counters " + (System.currentTimeMillis() - t0));
        assertEquals("2", ((TextView) main.findViewById(R.id.city_problem_num)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.uploadnum)).getText().toString());
        // The profile is loaded once per session, and shows when the tab is drawn again.
        waitFor("profile", () -> "换过的名字".equals(AppPreferences.getInstance().getUserInfo().uname));
        main.findViewById(R.id.main_found).performClick();
        main.findViewById(R.id.main_me).performClick();
        idle(100);
        assertEquals("换过的名字", ((TextView) main.findViewById(R.id.uname)).getText().toString());
        System.out.println("T end " + (System.currentTimeMillis() - t0));
    }
}
