/*
 * Drives the my-uploads screen against the in-process contest server. Three works are seeded for
 * the signed-in member, and the third is rejected with a reason. The test then reads the passed
 * and rejected tabs and changes the showcase twice. Each UI step is checked both on screen and
 * against the server's Member record that it should change.
 */
package com.jaldaren.kwei.bd;

import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.MineUploadActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.UploadFragment;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B13: my works (passed and rejected) and the choice of the work I compete with. */
public class B13MyWorksTest extends BdTest {

    @Test
    public void passedRejectedAndChangeShowCase() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Work first = PhotoContestHandler.addWork(server, me.host, 1, "第一张");
        PhotoContestHandler.Work second = PhotoContestHandler.addWork(server, me.host, 2, "第二张");
        PhotoContestHandler.Work third = PhotoContestHandler.addWork(server, me.host, 3, "模糊的");
        // Only the third work is rejected, so the first two stay in the passed list, and the tab
        // checks below split on that.
        PhotoContestHandler.review(server, third.imgId, false, "图片不清晰");
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        click(hub.findViewById(R.id.ll_mine_up_load));
        MineUploadActivity mine = follow(hub, MineUploadActivity.class);
        idle(1000);
        // Index 0 of UploadFragment is the passed list and index 1 is the rejected list, as the
        // assertions on each show.
        View passed = fragment(mine, UploadFragment.class, 0).getView();
        assertEquals("第一张", text(passed, R.id.tv_upload_head_title));
        assertTrue(visibleTexts(passed).contains("第二张"));
        assertFalse(visibleTexts(passed).contains("模糊的"));
        assertTrue(visibleTexts(fragment(mine, UploadFragment.class, 1).getView()).contains("原因：图片不清晰"));

        // The change flow needs this order: open the picker, confirm in the dialog, pick the
        // second work, then press the button again to submit. The server's showCase moves only
        // after that last click.
        click(passed.findViewById(R.id.btn_change_show_case));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设为展示作品");
        tapText(passed, "第二张");
        click(passed.findViewById(R.id.btn_change_show_case));
        waitFor("show case changed", () -> Long.valueOf(second.imgId).equals(me.showCase));
        waitFor("header", () -> "第二张".equals(text(passed, R.id.tv_upload_head_title)));

        // A second change on the same day must be refused with the once-a-day dialog, and showCase
        // must stay on the second work.
        click(passed.findViewById(R.id.btn_change_show_case));
        assertTrue(dialogTexts(), dialogTexts().contains("今天已经更换过展示作品，请明天再来"));
        assertEquals(Long.valueOf(second.imgId), me.showCase);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no such view is found under root.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
