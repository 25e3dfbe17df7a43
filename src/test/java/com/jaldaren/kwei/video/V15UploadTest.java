/*
 * Drives the contest video upload page reached from the hub's camera button. pick answers the
 * chooser request the page starts with a LocalVideo built around a 4096-byte temporary clip of a
 * given length, as the local video list would. A 15 s clip sent to the team picked in the popup is
 * stored for review with its description, team and owner, and the member joins that team. A 25 s
 * clip is flagged on pick, and a commit without a valid clip stores nothing. The keyboard test
 * shrinks the display while soft input shows, and expects a touch outside the description field to
 * hide it again.
 */
package com.jaldaren.kwei.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaren.kwei.video.model.LocalVideo;
import com.jaldaren.kwei.video.ui.MineUploadActivity;
import com.jaldaren.kwei.video.ui.VideoChoseActivity;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.jaldaren.kwei.video.ui.VideoUploadActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.io.File;
import java.nio.file.Files;

import server.VideoContestHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** V15: upload a contest video (10–20 s) to a team, with a description and the rules accepted. */
public class V15UploadTest extends VideoTest {

    /** The upload page, opened from the hub's camera. */
    private VideoUploadActivity open() {
        VideoMainActivity hub = hub();
        click(hub.findViewById(R.id.ivCamera));
        // Waits until the hub has started an activity, so follow has a started intent to act on.
        waitFor("the upload page", () -> Shadows.shadowOf(hub).peekNextStartedActivity() != null);
        VideoUploadActivity up = follow(hub, VideoUploadActivity.class);
        idle(300);
        return up;
    }

    /** Taps the picker and returns a clip of the given length as the local-video list does. */
    private static void pick(VideoUploadActivity up, long millis) throws Exception {
        click(up.findViewById(R.id.iv_choose_video));
        // Takes the intent the picker just started; that same intent is passed back to
        // receiveResult.
        Intent chooser = Shadows.shadowOf(up).getNextStartedActivity();
        assertEquals(VideoChoseActivity.class.getName(), chooser.getComponent().getClassName());
        File clip = File.createTempFile("clip", ".mp4");
        // The clip holds 4096 zero bytes, matching the size set on the LocalVideo.
        Files.write(clip.toPath(), new byte[4096]);
        LocalVideo v = new LocalVideo();
        v.setVideoPath(clip.getPath());
        v.setDuration(millis);
        v.setSize(4096);
        v.setWidth(720);
        v.setHeight(1280);
        // The page reads the clip from the result's "INTENT_KEY_LOCAL_VIDEO" extra.
        Shadows.shadowOf(up).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("INTENT_KEY_LOCAL_VIDEO", v));
        idle(200);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing or the dialog has no content view.
        TextView content = d != null && d.isShowing() ? d.findViewById(R.id.content) : null;
        return content == null ? null : content.getText().toString();
    }

    @Test
    public void aClipGoesUpToTheChosenTeamForReview() throws Exception {
        VideoContestHandler.Member me = user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        VideoUploadActivity up = open();
        // 15000 ms is 15 s, inside the 10–20 s range, so the clip is accepted.
        pick(up, 15000);
        click(up.findViewById(R.id.rl_chose_team));
        // The popup is submitted without changing its selection, and the only team on offer is 红队.
        click(popup().findViewById(R.id.btn_submmit));
        assertEquals("红队", ((TextView) up.findViewById(R.id.tv_team_name)).getText().toString());
        ((EditText) up.findViewById(R.id.et_video_des)).setText("我的舞蹈");
        click(up.findViewById(R.id.btn_accept));
        click(up.findViewById(R.id.btn_commit));
        waitFor("the upload", () -> up.getString(R.string.upload_sucess).equals(dialogText()));
        VideoContestHandler.Video v = contest().videos.values().iterator().next();
        assertEquals("我的舞蹈", v.desc);
        assertEquals(red.cropsId, v.cropsId);
        assertEquals(me.userId, v.userId);
        // Status 0 is the state of an upload that has not yet been reviewed.
        assertEquals(0, v.status);
        // Uploading also sets the member's own team to the chosen team.
        assertEquals(red.cropsId, (int) me.cropsId);
        // The dialog's right button leads to the list of my uploads.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right));
        follow(up, MineUploadActivity.class);
    }

    @Test
    public void aClipOutsideTenToTwentySecondsIsRefused() throws Exception {
        user("13800000001");
        contest().addTeam("红队", "小红");
        VideoUploadActivity up = open();
        // 25000 ms is 25 s, above the 20 s limit, so the illegal-video dialog shows at once.
        pick(up, 25000);
        assertEquals(up.getString(R.string.error_illegal_video), dialogText());
        click(up.findViewById(R.id.rl_chose_team));
        click(popup().findViewById(R.id.btn_submmit));
        ((EditText) up.findViewById(R.id.et_video_des)).setText("太长了");
        click(up.findViewById(R.id.btn_accept));
        click(up.findViewById(R.id.btn_commit));
        // With no accepted clip, committing shows the choose-a-video error, and the server's video
        // map stays empty.
        assertEquals(up.getString(R.string.error_chose_video), dialogText());
        assertTrue(contest().videos.isEmpty());
    }

    /** A finger down and up on the view. */
    private static void touch(View v) {
        // Both events carry time 0 and land at point (1, 1).
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(200);
    }

    @Test
    public void touchingOutsideTheDescriptionHidesTheKeyboard() {
        user("13800000001");
        contest().addTeam("红队", "小红");
        VideoUploadActivity up = open();
        ShadowInputMethodManager ime = Shadows.shadowOf(up.getSystemService(InputMethodManager.class));
        ShadowDisplay display = Shadows.shadowOf(ShadowDisplay.getDefaultDisplay());
        // The full height is read before the handler, which halves it while the keyboard shows and
        // restores it when the keyboard hides.
        int height = root(up).getHeight();
        // the keyboard covers the lower half of the window while it shows
        ime.setSoftInputVisibilityHandler(shown -> {
            display.setHeight(shown ? height / 2 : height);
            root(up).requestLayout();
        });
        touch(up.findViewById(R.id.et_video_des));
        assertTrue(ime.isSoftInputVisible());
        // A touch on the team hint, outside the description, must hide the keyboard.
        touch(up.findViewById(R.id.tv_team_hint));
        assertFalse(ime.isSoftInputVisible());
    }
}
