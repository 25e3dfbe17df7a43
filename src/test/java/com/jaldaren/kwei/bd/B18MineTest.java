/*
 * Seeds one work for the member and one for another member with different popularity. It then
 * opens the me tab and checks the display name, the votes received, the rank and the unread dot.
 */
package com.jaldaren.kwei.bd;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B18: the "me" tab shows my votes received and my rank, and a dot for unread notices. */
public class B18MineTest extends BdTest {

    @Test
    public void profileStatsAndUnreadDot() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.addWork(server, other("13800000002", "老王").host, 1, "棒棰岛").popularity = 50;
        PhotoContestHandler.addWork(server, me.host, 1, "我的海").popularity = 20;
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        idle(1000);
        String shown = texts(hub);
        assertTrue(shown, shown.contains("用户0001"));
        // Votes received equals the popularity of the member's own work, 20.
        assertEquals("20", ((android.widget.TextView) hub.findViewById(R.id.tv_mine_ticket_num)).getText().toString());
        // Rank 2 follows from the popularities: the other work has 50, which puts it ahead of the
        // member's 20.
        assertEquals("2", ((android.widget.TextView) hub.findViewById(R.id.tv_mine_popularity)).getText().toString());
        assertEquals(android.view.View.VISIBLE, hub.findViewById(R.id.iv_mine_remind_message).getVisibility());
    }
}
