/*
 * Checks the contest hub's leaderboard tab against works seeded with popularity values. It checks
 * the order of names, the signed-in user's rank line, and that a row opens its work.
 */
package com.jaldaren.kwei.bd;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.HitListFragment;
import com.obnotix.yp.R;

import org.junit.Test;

import java.util.List;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B11: the leaderboard of the competing works, with my own rank below it. */
public class B11HitListTest extends BdTest {

    @Test
    public void rankingAndMyRank() {
        PhotoContestHandler.Member me = user("13800000001");
        // 老王 has 50, mine has 20 and 安娜's is left unset. The list must show them in that order,
        // with my rank as 2.
        PhotoContestHandler.addWork(server, me.host, 1, "我的海").popularity = 20;
        PhotoContestHandler.addWork(server, other("13800000002", "老王").host, 1, "棒棰岛").popularity = 50;
        PhotoContestHandler.addWork(server, other("13800000003", "安娜").host, 1, "星海广场");
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.main_check));
        idle(1000);
        HitListFragment list = fragment(hub, HitListFragment.class, 0);
        List<String> shown = visibleTexts(list.getView());
        assertTrue(shown.toString(), shown.indexOf("老王") < shown.indexOf("用户0001"));
        assertTrue(shown.indexOf("用户0001") < shown.indexOf("安娜"));
        assertTrue(shown.contains("我的排名：2"));
        // Tapping a row opens that work's details, started from the hub.
        tapText(list.getView(), "老王");
        ProductionDetailsActiivty details = follow(hub, ProductionDetailsActiivty.class);
        idle(1000);
        assertTrue(texts(details), texts(details).contains("棒棰岛"));
    }
}
