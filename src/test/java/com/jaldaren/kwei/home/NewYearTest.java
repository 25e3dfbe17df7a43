/*
 * Opens the annual-review campaign from a home banner. With the news cleared, the only banner is a
 * route banner whose type2 selects the campaign page, and tapping its image starts
 * NewYearActivity. The page's WebView must load the server path with the user's id as uid. The
 * title-bar share button opens a share dialog, and cancel hides it again.
 */
package com.jaldaren.kwei.home;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.newyearactivity.NewYearActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.HomeHandler;
import server.State;

import static org.junit.Assert.*;

/** A42: the annual-review banner opens the campaign page, which asks the server for the user's page. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class NewYearTest extends AppTest {

    @Test
    public void annualReviewBannerOpensUsersPage() {
        State.User me = Session.loginAs(server, "13800000707");
        HomeHandler.Home home = HomeHandler.home(server);
        // Without news, the banner strip holds just this one banner, which the wait below expects
        // as its only child.
        home.news.clear();
        home.addRouteBanner("2017年度盘点", null, 2).type2 = "type_2_new_year_2017_annual_stocktaking";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("banner", () -> main.findViewById(R.id.hlist_item) != null
                && ((ViewGroup) main.findViewById(R.id.hlist_item)).getChildCount() == 1);
        ViewGroup row = main.findViewById(R.id.hlist_item);

        row.getChildAt(0).findViewById(R.id.network_imageview).performClick();
        NewYearActivity page = follow(main, NewYearActivity.class);
        WebView web = page.findViewById(R.id.webview);
        waitFor("page loaded", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        // The user's id rides as the uid query parameter on the server's home/annual/2017 path.
        assertEquals(server.url() + "home/annual/2017?uid=" + me.userId, Shadows.shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.iv_title_bar_right).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_dialog).getVisibility());
        idle(100); // one tap per frame
        page.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.share_dialog).getVisibility());
    }
}
