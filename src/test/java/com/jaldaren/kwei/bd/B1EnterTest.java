/*
 * Covers the two ways into the contest module from the host: the home page's popup and a push
 * notice. Each test builds the host main screen, empties its queue of started activities, triggers
 * the entry, then follows the hub that was started. The first test also checks the rules dialogs,
 * the signed-on user id, and that the rules show only once. The second checks that the hub goes on
 * to the notice list.
 */
package com.jaldaren.kwei.bd;

import android.app.Dialog;
import android.content.Intent;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.MessageActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.home.HomeFragment;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/**
 * B1: into the photo contest from the host app: the home page's campaign popup (shown by the home page during the
 * campaign period) or a contest push; the module signs on with the host session and shows its rules.
 */
public class B1EnterTest extends BdTest {

    @Test
    public void campaignPopupSignsOnAndShowsRules() {
        PhotoContestHandler.Member me = user("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        // The single | polls both queues on every pass, so the loop ends only when the plain queue
        // and the for-result queue are empty at the same time. With ||, a non-null first result
        // would skip polling the second queue on that pass.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null
                | Shadows.shadowOf(main).getNextStartedActivityForResult() != null) {
            // the host's own start (permission requests)
        }
        // The host's home fragment is looked up by its tag "0".
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        home.showLoginDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogRoot).performClick();
        waitFor("hub", () -> Shadows.shadowOf(main).peekNextStartedActivityForResult() != null);
        // A request started from a support-library fragment carries the fragment index above the
        // low 16 bits, so only the low 16 bits are compared with 119.
        assertEquals(119, Shadows.shadowOf(main).peekNextStartedActivityForResult().requestCode & 0xffff);
        BeautifulDalianMainActivity hub = follow(main, BeautifulDalianMainActivity.class);
        idle(1500);
        // Two dialogs must be up at once: one with the rule image and one holding the web view.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.iv_activity_rule) != null));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.webview) != null));
        // Both ids are compared as strings, so the module's user id must equal the server member
        // id whatever their types.
        assertEquals(String.valueOf(me.id), String.valueOf(com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper.getStarUserId()));

        // Counts the web-view dialogs shown so far. Opening a second hub below must not add
        // another, so the rules appear only once.
        int rulesShown = (int) ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.webview) != null).count();
        Robolectric.buildActivity(BeautifulDalianMainActivity.class).setup();
        idle(1500);
        assertEquals(rulesShown, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.webview) != null).count());
    }

    @Test
    public void contestPushOpensMessages() {
        user("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the host's own start (permission requests)
        }
        // Type 4 in the payload is the same type the comment notices use in the notice test, and
        // the hub must go on to the notice list for it.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"zmdl\":{\"type\":4,\"status\":0,\"extra\":7}}")
                .putExtra("cn.jpush.android.ALERT", "有人评论了你的作品");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        idle(500);
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice dialog's right button is the one that opens the module.
        click(notice.findViewById(R.id.right));
        waitFor("hub", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        BeautifulDalianMainActivity hub = follow(main, BeautifulDalianMainActivity.class);
        idle(2500);
        // The notice list must be started by the hub itself, not by the host screen.
        follow(hub, MessageActivity.class);
    }
}
