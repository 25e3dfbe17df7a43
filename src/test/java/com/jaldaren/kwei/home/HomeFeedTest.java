package com.jaldaren.kwei.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.HomeHandler;

import static org.junit.Assert.*;
import static server.ReplacementServer.map;

public class HomeFeedTest extends AppTest {

    @Test
    public void homeTabShowsFeed() {
        HomeHandler.Home home = HomeHandler.home(server);
        home.urbanProblems.add(map("eventid", "501", "eventdesc", "井盖缺失", "imageurls",
                java.util.Collections.singletonList(server.url() + "x.png"), "rewardvalue", "5",
                "userinfo", map("uname", "张三", "uid", "1", "hurl", "")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_list);
        waitFor("home feed", () -> visibleTexts(list).contains("井盖缺失"));
        System.out.println("HOME " + visibleTexts(main.getWindow().getDecorView()));
    }
}
