/*
 * Runs a public case upload end to end against the test server and checks what the server stored.
 * The test logs in, waits for the screen to show a located place, and fills each photo slot with a
 * simulated camera shot, waiting for that slot's delete icon after each one. It then types a
 * description and a place note, submits, and compares the newest stored event with what the screen
 * showed. enableClicks resets the debouncing click guard before each click, because one click
 * disables it until the views' posted re-enable runs.
 */
package com.jaldaren.kwei.upload;

import android.widget.EditText;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.newactivity.PublicUploadActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T15: a public case (大众上传) — three photos to the cloud storage, a description and a place note — reaches the server. */
public class PublicCaseTest extends AppTest {

    @Test
    public void publicCaseWithThreePhotosIsUploaded() throws Exception {
        // The returned user's id is what the stored event's owner must match.
        State.User u = Session.loginAs(server, "13800001011");
        PublicUploadActivity screen = Robolectric.buildActivity(PublicUploadActivity.class).setup().get();
        TextView place = screen.findViewById(R.id.tv_location);
        waitFor("located", () -> place.getText().toString().startsWith("西岗区"));   // the server's district of the place


        idle(300);
        File first = null;
        int[] slots = {R.id.rl_one, R.id.rl_two, R.id.rl_three};
        int[] deletes = {R.id.iv_delete_one, R.id.iv_delete_two, R.id.iv_delete_three};   // shown once a photo is up
        // Each round clicks one slot, answers the camera request with a 320×240 JPEG, and waits
        // until that slot's delete icon becomes visible.
        for (int i = 0; i < 3; i++) {
            enableClicks();
            screen.findViewById(slots[i]).performClick();
            File shot = Uploads.takePhoto(screen);
            // Only the first slot's file is kept; its bytes are later compared with the event's
            // first image URL.
            first = first == null ? shot : first;
            // The lambda needs an effectively final copy, because the loop index i changes.
            int delete = deletes[i];
            waitFor("photo " + (i + 1) + " uploaded", () -> screen.findViewById(delete).getVisibility() == android.view.View.VISIBLE);
        }
        idle(1500);
        ((EditText) screen.findViewById(R.id.et_text)).setText("人行道井盖缺失");
        ((EditText) screen.findViewById(R.id.et_location)).setText("人民路1号门前");
        enableClicks();
        screen.findViewById(R.id.btn_upload).performClick();
        // If this times out, the failure message includes the top dialog's texts and the last
        // toast.
        Uploads.await("uploaded", screen::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // Index 0 of newestEvents is taken as the case that was just submitted.
        EventStore.Event e = EventStore.of(server.state).newestEvents().get(0);
        assertEquals(u.userId, e.ownerId);
        assertEquals("人行道井盖缺失", e.desc);
        assertEquals("人民路1号门前", e.positionadd);
        // The server must store the same position text the screen displayed after locating.
        assertEquals(place.getText().toString(), e.position);
        assertEquals(3, e.images.size());
        // Fetches the first image from the storage URL; try-with-resources closes the stream.
        try (InputStream served = new URL(e.images.get(0)).openStream()) {         // the storage hands the photo back
            assertArrayEquals(Files.readAllBytes(first.toPath()), readAll(served));
        }
    }

    /** The click guard's re-enable, which the screen's views post for their next frame. */
    private static void enableClicks() throws Exception {
        // The field is private and static, so it is made accessible and set with a null target.
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /**
     * Copies the stream in 8192-byte chunks until read returns -1, then returns every byte read,
     * for example 8192 + 1000 bytes as one array of 9192.
     */
    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
