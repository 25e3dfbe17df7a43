/*
 * Logs in a new user and checks the newbie guide mask over MainActivity. Cancelling the exit
 * confirmation keeps the mask; confirming hides it and stores newbietask "2" in the user info. A
 * MainActivity started afterwards comes up without the mask.
 */
package com.jaldaren.kwei.start;

import android.app.Dialog;
import android.view.View;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A44: a new user leaves the newbie guide shown over MainActivity. */
public class A44NewbieGuideTest extends AppTest {

    @Test
    public void leaveTheGuide() {
        Session.loginAs(server, "13800000044");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle(300) gives the main screen time to show the mask after setup.
        idle(300);
        View mask = main.findViewById(R.id.discover_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());

        // Cancelling keeps the guide.
        main.findViewById(R.id.task_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView())
                .containsAll(Arrays.asList("确定退出新手引导？", "有现金奖励在等着你哦！", "确定", "取消")));
        // In this dialog right is 取消, so the mask must stay visible.
        confirm.findViewById(R.id.right).performClick();
        assertEquals(View.VISIBLE, mask.getVisibility());

        main.findViewById(R.id.task_delete).performClick();
        // left is 确定: the mask goes, and newbietask "2" is kept for the next MainActivity, which
        // then shows no guide.
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals("2", AppPreferences.getInstance().getUserInfo().newbietask);

        // The next start of the main screen shows no guide.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.discover_mask).getVisibility());
    }
}
