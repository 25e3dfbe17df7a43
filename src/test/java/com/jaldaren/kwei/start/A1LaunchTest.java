/*
 * Covers the app's first launch and a later one under Robolectric. StartActivity shows the privacy
 * dialog; agreeing starts a splash timed on the main looper's clock, after which GuideActivity and
 * then MainActivity open, and the server's StartHandler counts open logs. AppPreferences carries
 * state from one launch to the next: the privacy agreement, the guide flag and the push token. The
 * refusal test checks that none of this happens when the terms are refused.
 */
package com.jaldaren.kwei.start;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.GuideActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.StartActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.ActivityChoicenessFragment;
import com.jaldaren.kwei.ui.activity.home.HomeFragment;
import com.jaldaren.kwei.ui.activity.me.MeFragment;
import com.jaldaren.kwei.ui.activity.task.TaskFragment;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.StartHandler;

import static org.junit.Assert.*;

/** A1: the launch — privacy consent, splash, first-run guide, then the main screen and its four tabs. */
public class A1LaunchTest extends AppTest {

    /** Lets the given time pass on the main looper's clock (the splash waits on it). */
    private static void pass(long millis) {
        // idleFor runs every task due within the span on the main looper; 2100 ms is used to get
        // past the splash.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstLaunchThenLaterLaunch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        List<String> texts = visibleTexts(privacy.getWindow().getDecorView());
        // texts.get(1) is the dialog's second visible text, which must hold the policy's title.
        assertTrue(texts.toString(), texts.get(1).contains("《隐私权政策》") && texts.containsAll(Arrays.asList("取消", "同意")));

        // right is 同意; agreeing clears needPrivacyAgreement before the splash runs.
        privacy.findViewById(R.id.right).performClick();
        assertFalse(AppPreferences.getInstance().needPrivacyAgreement());
        pass(2100);
        assertTrue(start.isFinishing());
        GuideActivity guide = follow(start, GuideActivity.class);
        // The open-log count is 1 after the first launch and must reach 2 after the later one.
        waitFor("the app-open log", () -> StartHandler.data(server).openLogs.size() == 1);
        // The SDKs started: the push client's registration reached the app's store.
        waitFor("the push registration", () -> !AppPreferences.getInstance().getPushToken().isEmpty());

        // The guide's enter button is on its last page only.
        ViewPager pager = guide.findViewById(R.id.hvp_pager);
        // Three pages. setCurrentItem(2, false) jumps straight to the last page without scrolling.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        pass(100);
        View enter = null;
        // Exactly one page may show btn_enter visible. A second one fails assertNull; if there is
        // none, enter stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_enter);
            if (button.getVisibility() == View.VISIBLE) {
                assertNull("one enter button", enter);
                enter = button;
            }
        }
        enter.performClick();
        assertFalse(AppPreferences.getInstance().shouldShowGuide());
        MainActivity main = follow(guide, MainActivity.class);

        // Each tab opens its fragment with its layout, and hides the one shown before.
        int[] tabs = {R.id.main_top, R.id.main_check, R.id.main_me, R.id.main_found};
        // Clicking tabs[i] must show the fragment tagged (i + 1) % 4, so main_top gives 1,
        // main_check 2, main_me 3 and main_found 0. kinds and shows line up with tabs by i.
        Class<?>[] kinds = {ActivityChoicenessFragment.class, TaskFragment.class, MeFragment.class, HomeFragment.class};
        // null means no text is checked for the home tab.
        String[] shows = {"专题活动", "全部任务", "登录", null};
        assertTrue(tab(main, 0) instanceof HomeFragment && tab(main, 0).getView().isShown());
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle(300);
            int index = (i + 1) % 4;
            Fragment f = tab(main, index);
            assertTrue(kinds[i].isInstance(f) && f.getView().isShown());
            // The tab shown before is index - 1, wrapping to 3 when index is 0; for example, after
            // main_found shows tag 0, tag 3 must be hidden.
            assertFalse(tab(main, index == 0 ? 3 : index - 1).getView().isShown());
            if (shows[i] != null) {
                assertTrue(visibleTexts(f.getView()).contains(shows[i]));
            }
        }

        // A later launch: no dialog, no guide; after the splash the main screen.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // (the main screen's permission request)
        }
        // The dialog count must not change across the second launch, meaning no privacy dialog
        // this time.
        int dialogs = ShadowDialog.getShownDialogs().size();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Before pass(2100), the splash has not started any activity.
        assertNull("the splash is still on", Shadows.shadowOf(again).peekNextStartedActivity());
        pass(2100);
        follow(again, MainActivity.class);
        waitFor("the second app-open log", () -> StartHandler.data(server).openLogs.size() == 2);
    }

    @Test
    public void refusingThePrivacyTermsEndsTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // left is 取消; refusing finishes the start screen straight away.
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        assertTrue(start.isFinishing());
        pass(2100);
        assertNull(Shadows.shadowOf(start).peekNextStartedActivity());
        assertTrue(AppPreferences.getInstance().needPrivacyAgreement());
        // The push token stays empty because no SDK was started.
        assertEquals("no SDK started", "", AppPreferences.getInstance().getPushToken());
    }

    /**
     * MainActivity tags its tab fragments with the index as a string, "0" to "3".
     */
    private static Fragment tab(MainActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
    }
}
