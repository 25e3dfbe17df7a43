/*
 * Checks the home banners. The pager's article banner opens the news screen, and each of 26 route
 * banners in the second row opens the screen its route code names. Routes are tapped once as a
 * guest, when most lead to the login screen, and once after logging in, when each lead to its
 * screen with the tab and state extras that route sets. The tall screen qualifier lets all 26
 * banners lay out. Finally each distinct target screen is started once to check that it does not
 * finish at once. SCREENS lists the logged-in targets in route order, so route r reads SCREENS[r -
 * 1].
 */
package com.jaldaren.kwei.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.discover.EventActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.AllActivitiesListActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.me.focus.MyFocusTabActivity;
import com.jaldaren.kwei.ui.activity.me.message.MyMsgActivity;
import com.jaldaren.kwei.ui.activity.me.setting.StudyActivity;
import com.jaldaren.kwei.ui.activity.me.setting.help.HelpActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletListActivity;
import com.jaldaren.kwei.ui.activity.topic.TopicNewsActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import server.HomeHandler;

import static org.junit.Assert.*;

/** A5: the home banners open their article, or the in-app page their route names (most only once logged in). */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class BannerTest extends AppTest {
    /** Routes 01..26 and the screen each opens for a logged-in user (07, 08 and 10 name none: the main screen). */
    private static final Class<?>[] SCREENS = {EventActivity.class, AllActivitiesListActivity.class,
            MainActivity.class, MainActivity.class, MyWalletListActivity.class, MyWalletActivity.class,
            MainActivity.class, MainActivity.class, MyMsgActivity.class, MainActivity.class,
            MyUploadTabActivity.class, MyUploadTabActivity.class, MyUploadTabActivity.class, MyUploadTabActivity.class,
            MyFocusTabActivity.class, MyFocusTabActivity.class, MyFocusTabActivity.class,
            MyTaskTabActivity.class, MyTaskTabActivity.class, MyTaskTabActivity.class, MyTaskTabActivity.class,
            MyTaskTabActivity.class, MyTaskTabActivity.class, StudyActivity.class, HelpActivity.class,
            MyUploadTabActivity.class};

    /** Starts the screen an intent names, as the system would. */
    private static android.app.Activity open(Intent next) {
        // The class is loaded from the intent's component name and built with that intent, as the
        // system would start it.
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test instead of being declared by every caller.
            throw new AssertionError(e);
        }
    }

    /** Taps each second-row banner and returns the intents they start. */
    private static List<Intent> tapAll(MainActivity main, ViewGroup row) {
        List<Intent> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // getNextStartedActivity consumes the intent, so each tap's intent is read right after
            // that tap; a tap that starts nothing adds null.
            row.getChildAt(i).findViewById(R.id.network_imageview).performClick();
            out.add(Shadows.shadowOf(main).getNextStartedActivity());
        }
        return out;
    }

    @Test
    public void bannersOpenArticleAndRoutes() {
        HomeHandler.Home home = HomeHandler.home(server);
        // The seeded news is cleared so the pager's first page is the article added here.
        home.news.clear();
        HomeHandler.News article = home.addNews("防汛知识", "汛期出行注意", "<p>正文</p>", 1);
        for (int r = 1; r <= 26; r++) {
            // Route codes are two-digit strings, "01" to "26", in banner order.
            home.addRouteBanner("入口" + r, String.format("%02d", r), 2);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until all 26 route banners are in the row.
        waitFor("banners", () -> main.findViewById(R.id.hlist_item) != null
                && ((ViewGroup) main.findViewById(R.id.hlist_item)).getChildCount() == 26);
        ViewGroup row = main.findViewById(R.id.hlist_item);

        ViewPager pager = main.findViewById(R.id.hvp_pager);
        // Pager page 0 is the only article banner.
        pager.getChildAt(0).findViewById(R.id.niv_main).performClick();
        TopicNewsActivity news = follow(main, TopicNewsActivity.class);
        assertEquals(article.newsid,
                ((TopicListOutEntity.NewsEntity) news.getIntent().getSerializableExtra("extra_topic_news")).newsid);
        assertTrue(visibleTexts(news.getWindow().getDecorView()).contains("防汛知识"));

        List<Intent> guest = tapAll(main, row);
        for (int r = 1; r <= 26; r++) {
            // Guests reach routes 01, 02, 24 and 25 directly; every other route sends them to
            // login.
            boolean open = r == 1 || r == 2 || r == 24 || r == 25;
            assertEquals("route " + r, (open ? SCREENS[r - 1] : LoginActivity.class).getName(),
                    guest.get(r - 1).getComponent().getClassName());
        }

        // Logging in is done on the same main screen, so the same banner row is tapped again.
        Session.loginAs(server, "13800000706");
        List<Intent> user = tapAll(main, row);
        for (int r = 1; r <= 26; r++) {
            assertEquals("route " + r, SCREENS[r - 1].getName(), user.get(r - 1).getComponent().getClassName());
        }
        // Route 03 selects main tab 2 and route 04 secondary tab 1.
        assertEquals(2, user.get(2).getIntExtra("extra_main_tab_index", -1));
        assertEquals(1, user.get(3).getIntExtra("extra_secondary_tab_index", -1));
        int[] uploadStates = {0, 1, 3, 4}; // routes 11..14; 26 is state 2
        for (int i = 0; i < 4; i++) {
            // Index 10 + i is route 11 + i.
            assertEquals(uploadStates[i], user.get(10 + i).getIntExtra("extra_my_upload_tab_state_index", -1));
        }
        assertEquals(2, user.get(25).getIntExtra("extra_my_upload_tab_state_index", -1));
        // Route 23 sets both the task tab type and state to 2.
        assertEquals(2, user.get(22).getIntExtra("extra_my_task_tab_type_index", -1));
        assertEquals(2, user.get(22).getIntExtra("extra_my_task_tab_state_index", -1));
        // The set makes each distinct screen class start once even when several routes share it.
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (Intent next : user) { // each screen a route names opens
            if (opened.add(next.getComponent().getClassName())) {
                assertFalse(open(next).isFinishing());
            }
        }

    }
}
