/*
 * Opens a work's details for a logged-in member, taps the top-right share button, and checks that
 * the share sheet popup lists 微信好友 and closes on cancel.
 */
package com.jaldaren.kwei.bd;

import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.obnotix.yp.R;

import org.junit.Test;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B9: sharing a work: the share text comes from the server, then the share sheet opens. */
public class B9ShareTest extends BdTest {

    @Test
    public void shareOpensShareSheet() {
        user("13800000001");
        PhotoContestHandler.Work work = PhotoContestHandler.addWork(server, other("13800000002", "安娜").host, 1, "星海广场");
        signOn();
        ProductionDetailsActiivty details = details(work);

        click(details.findViewById(R.id.rl_right));
        // The sheet appears only after the share text arrives from the server, so the test polls
        // for it rather than asserting at once.
        waitFor("share sheet", () -> popup() != null);
        View sheet = popup();
        assertTrue(visibleTexts(sheet).toString(), visibleTexts(sheet).contains("微信好友"));
        click(sheet.findViewById(R.id.tv_cancel));
        assertNull(popup());
    }
}
