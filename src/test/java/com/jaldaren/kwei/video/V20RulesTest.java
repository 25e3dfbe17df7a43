/*
 * Checks two routes into the hub's banner web screen: the rules dialog shown on first entry, and
 * the banner on the top tab. Each test seeds the server's contest data with a page URL and opens
 * the hub. It then clicks the entry point and follows the started BannerWebActivity. Finally it
 * compares the URL its WebView last loaded with the seeded page.
 */
package com.jaldaren.kwei.video;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldaren.kwei.video.ui.BannerWebActivity;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.jaldaren.kwei.video.widget.AdBannerView.BannerImageView;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** V20: the rules popup on first entry and the recommend tab's banner open their web pages. */
public class V20RulesTest extends VideoTest {

    /**
     * Reads the URL that Robolectric's WebView shadow recorded as last loaded, so the page never
     * has to render.
     */
    private static String loaded(BannerWebActivity page) {
        return Shadows.shadowOf((WebView) page.findViewById(R.id.web_banner)).getLastLoadedUrl();
    }

    /**
     * Depth-first search that returns the first BannerImageView in child order, or null while none
     * is attached; callers poll it because the banner only appears after its data loads.
     */
    private static View banner(View v) {
        if (v instanceof BannerImageView) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = banner(((ViewGroup) v).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void theRulesShowOnceOnEntryAndOpenTheirPage() {
        user("13800000001");
        String rules = server.url() + "video/files/rules.html";
        Map<String, Object> b = new HashMap<>();
        b.put("bannerId", 1);
        b.put("imgUrl", server.url() + "video/files/cover.png");
        b.put("resourceUrl", rules);
        // The activity banner's resourceUrl is the rules page, so clicking the dialog's image must
        // open exactly that URL, under the activity-rules title.
        contest().activityBanner = b;
        VideoMainActivity hub = hub();
        waitFor("the rules", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.iv_activity_rule));
        assertFalse(d.isShowing());
        BannerWebActivity page = follow(hub, BannerWebActivity.class);
        assertEquals(page.getString(R.string.activity_rules), ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals(rules, loaded(page));

        // Entering the hub a second time and idling gives a repeat dialog the chance to appear.
        // Counting the shown dialogs that hold the rule image then covers both entries.
        hub();
        idle(500);
        assertEquals("the rules show once", 1, ShadowDialog.getShownDialogs().stream()
                .filter(x -> x.findViewById(R.id.iv_activity_rule) != null).count());
    }

    @Test
    public void aRecommendBannerOpensItsPage() {
        user("13800000001");
        contest().addVideo(other("13800000002", "阿强"), contest().addTeam("红队", "小红"), "跳舞");
        String page = server.url() + "video/files/banner.html";
        contest().addBanner(page);
        VideoMainActivity hub = hub();
        // The banner sits on the main_top tab, which must be selected before the search can find
        // it.
        click(hub.findViewById(R.id.main_top));
        waitFor("the banner", () -> banner(root(hub)) != null);
        click(banner(root(hub)));
        assertEquals(page, loaded(follow(hub, BannerWebActivity.class)));
    }
}
