package com.jaldaren.kwei.me;

import android.widget.TextView;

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
        State.User u = Session.loginAs(server, "13800000001");
        MeHandler.counters(server.state).put("followcount", user -> 4);
        MeHandler.counters(server.state).put("myuploadeventcount", user -> 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me).performClick();
        idle(300);
        TextView follows = main.findViewById(R.id.focusnum);
        waitFor("counters", () -> "4".equals(follows.getText().toString()));
        System.out.println("ME " + visibleTexts(main.findViewById(R.id.fragment_container)));
        assertEquals(u.nickname, ((TextView) main.findViewById(R.id.uname)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.city_problem_num)).getText().toString());
    }
}
