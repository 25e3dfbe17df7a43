/*
 * Checks the search by contestant number. The search helper types the number into the search
 * field, focuses it and sends an Enter key down, which triggers the search. A real contestant's
 * number lists only that contestant and opens their video. An unknown number shows the dialog
 * holding the no-hit string.
 */
package com.jaldaren.kwei.video;

import android.view.KeyEvent;
import android.widget.EditText;

import com.jaldaren.kwei.video.ui.SearchActivity;
import com.jaldaren.kwei.video.ui.UserVideoDetailsActiivty;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.VideoContestHandler;

import static org.junit.Assert.assertTrue;

/** V13: find a contestant by their number. */
public class V13SearchTest extends VideoTest {

    private static void search(SearchActivity s, String number) {
        EditText input = s.findViewById(R.id.et_search);
        input.setText(number);
        input.requestFocus();
        org.robolectric.Shadows.shadowOf(s).setCurrentFocus(input); // Robolectric tracks the focus itself
        // Only an ACTION_DOWN of Enter is sent; the search is expected to start on it.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(300);
    }

    @Test
    public void aNumberFindsTheContestantAndTheirVideo() {
        user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        contest().addVideo(other("13800000002", "阿强"), red, "跳舞");
        VideoContestHandler.Member mei = other("13800000003", "阿美");
        contest().addVideo(mei, red, "唱歌");
        VideoMainActivity hub = hub();
        waitText(root(hub), "搜索参赛编号");
        tap(root(hub), "搜索参赛编号");
        SearchActivity s = follow(hub, SearchActivity.class);
        // The contestant number searched for is the member's rid.
        search(s, mei.rid);
        waitText(root(s), "阿美");
        assertTrue(!visibleTexts(root(s)).contains("阿强"));
        tap(root(s), "阿美");
        follow(s, UserVideoDetailsActiivty.class);

        // The search runs again on the same search screen, with a number assumed to match no one.
        search(s, "9999");
        waitFor("no one found", () -> ShadowDialog.getLatestDialog() != null
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(s.getString(R.string.home_search_dialog_hit)));
    }
}
