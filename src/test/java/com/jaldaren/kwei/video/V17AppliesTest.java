/*
 * Checks my team application after review. The test applies to 红队 under the name 张三, passes the
 * review on the server, and then expects the Me tab's apply red dot. The 已通过 tab must show the
 * review time row and clear the unread count, and tapping that row opens a dialog containing the
 * applicant's name.
 */
package com.jaldaren.kwei.video;

import android.app.Dialog;
import android.view.View;

import com.jaldaren.kwei.video.ui.MineApplyActivity;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.VideoContestHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** V17: my team application and its review. */
public class V17AppliesTest extends VideoTest {

    @Test
    public void aReviewedApplicationShowsUnderPassedWithItsRecord() {
        VideoContestHandler.Member me = user("13800000001");
        contest().apply(me, contest().addTeam("红队", "小红"), "张三");
        contest().reviewApply(me, true, "欢迎加入");
        VideoMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        // The approved, unread application is what makes the red dot visible.
        waitFor("the red dot", () -> hub.findViewById(R.id.iv_mine_remind_apply).getVisibility() == View.VISIBLE);
        click(hub.findViewById(R.id.ll_mine_apply));
        MineApplyActivity applies = follow(hub, MineApplyActivity.class);
        View screen = root(applies);
        tap(screen, "已通过");
        waitText(screen, "审核时间：*");
        // Opening the passed tab marks the application as read on the server.
        assertEquals(0, me.unreadApply);
        tap(screen, "审核时间：*");
        // The record dialog appears after the tap, so the test waits for it before reading it.
        waitFor("the record", () -> ShadowDialog.getLatestDialog() != null);
        Dialog record = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(visibleTexts(record.getWindow().getDecorView())).contains("张三"));
    }
}
