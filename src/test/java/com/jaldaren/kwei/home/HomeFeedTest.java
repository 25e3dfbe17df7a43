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

@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class HomeFeedTest extends AppTest {

    @Test
    public void homeTabShowsFeed() {
        HomeHandler.Home home = HomeHandler.home(server);
        home.urbanProblems.add(map("eventid", "501", "eventdesc", "井盖缺失", "imageurls",
                new java.util.ArrayList<>(java.util.Arrays.asList(server.url() + "x.png")), "rewardvalue", "5",
                "userinfo", map("uname", "张三", "uid", "1", "hurl", "")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_list);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try {
            waitFor("home feed", () -> visibleTexts(list).contains("井盖缺失"));
        } finally {
            System.out.println("ADAPTER " + list.getAdapter() + " " + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + " LM " + list.getLayoutManager());
            System.out.println("TEXTS " + visibleTexts(main.getWindow().getDecorView()));
 try { java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "api/yp-app-biz/homepage/preview/v1.3.0").openConnection(); c.setDoOutput(true); c.getOutputStream().write("excludeCules=".getBytes()); System.out.println("RAW " + c.getResponseCode() + " " + new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), "UTF-8")); } catch (Exception e) { e.printStackTrace(System.out); }
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        System.out.println("HOME " + visibleTexts(main.getWindow().getDecorView()));
    }
}
