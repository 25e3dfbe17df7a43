/*
 * Searches from the home tab with two seeded works by different members. The first query matches a
 * title and the second matches an author name, and each result list must hold only the matching
 * member. The first result is opened to check that the details screen receives that work's id.
 */
package com.jaldaren.kwei.bd;

import android.view.KeyEvent;
import android.widget.EditText;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.SearchActivity;
import com.obnotix.yp.R;

import org.junit.Test;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B17: searching works by author or title from the home tab. */
public class B17SearchTest extends BdTest {

    @Test
    public void searchByAuthorAndOpenWork() {
        user("13800000001");
        PhotoContestHandler.Work work = PhotoContestHandler.addWork(server, other("13800000002", "安娜").host, 1, "星海广场");
        PhotoContestHandler.addWork(server, other("13800000003", "老王").host, 1, "棒棰岛");
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.rl_search));
        SearchActivity search = follow(hub, SearchActivity.class);
        // The keyword matches only the first work's title, so its author appears and the other
        // author does not.
        search("星海", search);
        assertTrue(texts(search), texts(search).contains("安娜"));
        assertFalse(texts(search).contains("老王"));
        tapText(search.getWindow().getDecorView(), "安娜");
        ProductionDetailsActiivty details = follow(search, ProductionDetailsActiivty.class);
        assertEquals(work.imgId, details.getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0));

        // This keyword is the second member's name, so the same screen must now list that author
        // and drop the first.
        search("老王", search);
        assertTrue(texts(search), texts(search).contains("老王") && !texts(search).contains("安娜"));
    }

    /**
     * Types the keyword and submits it with an Enter key-down. Focus is set both on the view and
     * in the activity's shadow before the key is sent, so the key event is delivered to the field.
     */
    private static void search(String keyword, SearchActivity search) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(keyword);
        input.requestFocusFromTouch();
        org.robolectric.Shadows.shadowOf(search).setCurrentFocus(input);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(800);
    }
}
