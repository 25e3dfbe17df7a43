/*
 * Marks only one of two works as selected, opens the second tab and checks that the selection list
 * holds that author and not the other.
 */
package com.jaldaren.kwei.bd;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.SelectionFragment;
import com.obnotix.yp.R;

import org.junit.Test;

import java.util.List;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B3: the hub's second tab shows the works the editors selected, and only those. */
public class B3SelectionTest extends BdTest {

    @Test
    public void selectedWorksOnly() {
        user("13800000001");
        PhotoContestHandler.addWork(server, other("13800000002", "老王").host, 1, "棒棰岛").selected = true;
        PhotoContestHandler.addWork(server, other("13800000003", "安娜").host, 1, "星海广场");
        BeautifulDalianMainActivity hub = hub();
        // main_top is the tab that shows the SelectionFragment read below.
        click(hub.findViewById(R.id.main_top));
        idle(1000);
        List<String> shown = visibleTexts(fragment(hub, SelectionFragment.class, 0).getView());
        assertTrue(shown.toString(), shown.contains("老王"));
        assertFalse(shown.contains("安娜"));
    }
}
