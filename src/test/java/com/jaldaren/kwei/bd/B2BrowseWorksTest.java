/*
 * Drives the hub's first tab with three works across two categories and controlled popularity. It
 * checks the hottest and latest orders, the second category page, and the vote badge taken from
 * the member's stock. It also checks that a banner tap both opens the web page and is counted on
 * the server. A second test makes the category request fail and checks that a touch on the list
 * area leaves the hub open.
 */
package com.jaldaren.kwei.bd;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BannerWebActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.HomeFragment;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.List;

import server.PhotoContestHandler;
import server.ReplacementServer;

import static org.junit.Assert.*;

/** B2: the hub's first tab, works of each category (hottest or latest), banners and the votes badge. */
public class B2BrowseWorksTest extends BdTest {

    @Test
    public void categoryWorksBannerAndBadge() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Work old = PhotoContestHandler.addWork(server, other("13800000002", "老王").host, 1, "棒棰岛");
        // Popularity 50 against 30 puts this work first in the hottest order. Because it was added
        // first, it comes last in the latest order.
        old.popularity = 50;
        PhotoContestHandler.addWork(server, other("13800000003", "安娜").host, 1, "星海广场").popularity = 30;
        // This work is in category 2, so it must be absent from the first page and present on the
        // second.
        PhotoContestHandler.addWork(server, other("13800000004", "小周").host, 2, "老街");
        // Holding 3 of gift 2 is what the badge must show, "3".
        me.stock.put(2, 3);
        BeautifulDalianMainActivity hub = hub();

        View firstCate = fragment(hub, HomeFragment.class, 0).getView();
        List<String> shown = visibleTexts(firstCate);
        assertTrue(shown.toString(), shown.indexOf("老王") < shown.indexOf("安娜"));
        assertFalse(shown.contains("小周"));
        tapText(firstCate, "最新");
        idle(500);
        shown = visibleTexts(firstCate);
        assertTrue(shown.toString(), shown.indexOf("安娜") < shown.indexOf("老王"));
        assertTrue(visibleTexts(fragment(hub, HomeFragment.class, 1).getView()).contains("小周"));

        assertEquals("3", ((android.widget.TextView) hub.findViewById(R.id.tv_red_point)).getText().toString());

        ViewPager banners = hub.findViewById(R.id.ad_list).findViewById(R.id.viewPager);
        click(banners.getChildAt(0));
        Intent web = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("INTENT_KEY_BANNER_RUL");
        // Either banner may be at child 0, so the id is read from the URL. Together with the next
        // assertion, the test accepts only the banner1 or banner2 page.
        int bannerId = url.endsWith("bd/page/banner1.html") ? 1 : 2;
        assertTrue(url, url.endsWith("bd/page/banner" + bannerId + ".html"));
        // The click count for that banner must reach exactly 1, so one tap counts once.
        waitFor("banner click counted", () -> contest().bannerClicks.getOrDefault(bannerId, 0) == 1);
    }

    @Test
    public void tapOnTheListAreaWhenCategoriesFailedKeepsTheHub() {
        user("13800000001");
        // Every category request gets a plain-text 500, which leaves the tab with no category
        // pages.
        server.route("bd/getCates", call -> new ReplacementServer.Raw(500, "text/plain",
                "down".getBytes(StandardCharsets.UTF_8)));
        BeautifulDalianMainActivity hub = hub();

        View container = hub.findViewById(R.id.rl_vp_containner);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap on the list container.
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(300);
        assertFalse(hub.isFinishing());
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
