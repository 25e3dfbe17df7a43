/*
 * Checks the follow list against the server's follows set. Only the followed member appears, and
 * tapping them opens their newest work.
 */
package com.jaldaren.kwei.bd;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.AttentionActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.obnotix.yp.R;

import org.junit.Test;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B15: the people I follow; one of them opens their latest work. */
public class B15FollowsTest extends BdTest {

    @Test
    public void followedUsersOpenLatestWork() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Member anna = other("13800000002", "安娜");
        PhotoContestHandler.addWork(server, anna.host, 1, "旧作");
        // This work is added second, so it is the later of the two and the one the tap must open.
        PhotoContestHandler.Work latest = PhotoContestHandler.addWork(server, anna.host, 2, "新作");
        // This member exists on the server but is never added to me.follows, so the list must
        // leave this name out.
        other("13800000003", "老王");
        // The follow is set directly on the server record, not through the UI.
        me.follows.add(anna.id);
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        click(hub.findViewById(R.id.ll_mine_attention));
        AttentionActivity follows = follow(hub, AttentionActivity.class);
        idle(800);
        assertTrue(texts(follows), texts(follows).contains("安娜"));
        assertFalse(texts(follows).contains("老王"));
        tapText(follows.getWindow().getDecorView(), "安娜");
        ProductionDetailsActiivty details = follow(follows, ProductionDetailsActiivty.class);
        assertEquals(latest.imgId, details.getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0));
    }
}
