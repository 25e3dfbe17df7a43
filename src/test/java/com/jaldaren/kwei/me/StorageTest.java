/*
 * Seeds two cache directories under the app's external files dir with known byte counts, then
 * checks the storage figures shown in settings and on the storage screen. It cleans one kind first
 * and then all of them. Expected sizes go through the platform's Formatter, so they use whatever
 * units it picks, and emptied rows read "0 K". The settings row is polled again after each clean
 * to show the change reaches that still-open screen.
 */
package com.jaldaren.kwei.me;

import android.Manifest;
import android.app.Dialog;
import android.text.format.Formatter;
import android.widget.ListView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.me.setting.FileStorageActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** A23: the cache sizes, cleaning one kind, then all. */
public class StorageTest extends AppTest {

    /**
     * Writes a zero-filled file of the given length into the named subdirectory, creating the
     * directory if needed, and returns the file so the test can see whether a clean deleted it.
     */
    static File fill(String dir, int bytes) throws Exception {
        File d = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), dir);
        d.mkdirs();
        File f = new File(d, "cached.bin");
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    /**
     * Formats a byte count with the platform formatter so the expected text is not hard-coded to
     * one unit style.
     */
    static String size(long bytes) {
        return Formatter.formatFileSize(RuntimeEnvironment.getApplication(), bytes);
    }

    /**
     * Accepts the most recent dialog by its right button; called after each clean request.
     */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.right).performClick();                               // 确定
    }

    @Test
    public void seeAndCleanTheCache() throws Exception {
        File image = fill("dc", 3000);
        File map = fill("baidu", 5000);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SettingActivity settings = MeScreens.settings().get();
        ListView rows = settings.findViewById(R.id.list_view);
        // The total is 3000 + 5000 = 8000 bytes from the two files written above; waitFor polls
        // until the row shows it.
        waitFor("total", () -> size(8000).equals(MeScreens.rowRight(rows, "储存空间")));
        MeScreens.tapRow(rows, "储存空间");
        FileStorageActivity storage = follow(settings, FileStorageActivity.class);
        ListView kinds = storage.findViewById(R.id.list_view);
        waitFor("sizes", () -> size(3000).equals(MeScreens.rowRight(kinds, "图片"))
                && size(5000).equals(MeScreens.rowRight(kinds, "地图")));

        MeScreens.tapRow(kinds, "图片");
        confirm();
        // Cleaning 图片 must remove only the 3000-byte image file: the map file stays, and settings
        // drops to the remaining 5000 bytes.
        waitFor("images cleaned", () -> "0 K".equals(MeScreens.rowRight(kinds, "图片")));
        assertFalse(image.exists());
        assertTrue(map.exists());
        waitFor("settings told", () -> size(5000).equals(MeScreens.rowRight(rows, "储存空间")));
        idle(3600);                                                               // the cleaner's done animation

        storage.findViewById(R.id.rl_title_bar_right).performClick();            // 全部清除
        confirm();
        // The map row reaching 0 K after 全部清除 marks both kinds as cleaned.
        waitFor("all cleaned", () -> "0 K".equals(MeScreens.rowRight(kinds, "地图")));
        assertFalse(map.exists());
        waitFor("settings told", () -> "0 K".equals(MeScreens.rowRight(rows, "储存空间")));
    }
}
