/*
 * Checks the update prompt the app builds from the release data that the test server's start
 * handler serves. offer changes that shared release record in place. It must therefore run before
 * the activity is built, or before the tap that triggers the check. The dialog's texts, its
 * cancelability and the intent it starts are read back through Robolectric shadows.
 */
package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StartHandler;

/** A3: the update check against the release the server offers (automatic on the main screen, manual in settings). */
public class UpdateTest extends AccountTest {

    /**
     * Edits the release in place, so later checks in the same test see it. The message and URL set
     * here are what the dialog text and the download intent are checked against.
     */
    private void offer(String version, String status) {
        StartHandler.Release r = StartHandler.data(server).release;
        r.latestversion = version;
        r.updatestatus = status;
        r.updatemessage = "修复了一些问题";
        r.updateurl = server.url() + "download/app.apk";
    }

    @Test
    public void mainScreenForcesANewerRequiredVersion() {
        // Status 2 gives a dialog with no 以后再说 button that cannot be cancelled, as asserted below.
        offer("19", "2");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = visibleTexts(d.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("修复了一些问题"));
        assertFalse(texts.toString(), texts.contains("以后再说"));
        assertFalse(Shadows.shadowOf(d).isCancelable());
        // The right button opens the offered download URL and finishes the main screen.
        d.findViewById(R.id.right).performClick();
        assertEquals(server.url() + "download/app.apk",
                Shadows.shadowOf(a).getNextStartedActivity().getData().toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsVersionCheck() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(a, R.id.version);
        // Before offer, the server's release is not newer, so the manual check reports the app as
        // up to date.
        waitFor("up to date", () -> "当前已是最新版本".equals(toast()));
        // Status 1 shows both 以后再说 and 立即更新.
        offer("19", "1");
        tap(a, R.id.version);
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        List<String> texts = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("以后再说"));
        assertTrue(texts.toString(), texts.contains("立即更新"));
    }
}
