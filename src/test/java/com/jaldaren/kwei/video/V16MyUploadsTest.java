package com.jaldaren.kwei.video;

import android.app.Dialog;
import android.view.View;

import com.jaldaren.kwei.video.ui.MineUploadActivity;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.VideoContestHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** V16: follow my uploads through review — the red dot, the push, the three tabs with the reason for a refusal. */
public class V16MyUploadsTest extends VideoTest {

    @Test
    public void aReviewedUploadIsPushedAndShownUnderItsState() {
        VideoContestHandler.Member me = user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        VideoContestHandler.Video pending = contest().addUpload(me, red, "等审核");
        VideoContestHandler.Video refused = contest().addUpload(me, red, "被拒绝");
        contest().review(refused, false, "画面模糊");
        VideoMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        waitFor("the red dot", () -> hub.findViewById(R.id.iv_mine_remind_load).getVisibility() == View.VISIBLE);

        // while in the module, a push says the other upload passed
        contest().review(pending, true, "");
        deliverPush(me);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(d.getWindow().getDecorView()).contains(hub.getString(R.string.video_pass)));
        click(d.findViewById(R.id.right));
        MineUploadActivity uploads = follow(hub, MineUploadActivity.class);
        View screen = root(uploads);
        waitText(screen, "【视频简介】等审核"); // the "passed" tab is shown
        waitFor("unread cleared", () -> me.unreadUpload == 0);
        tap(screen, "未通过");
        waitText(screen, "*画面模糊");
        assertEquals(1, pending.status);
    }
}
