/*
 * Seeds two works and two unread comment notices of type 4 for the member. It opens the notice
 * list from the me tab and checks that loading the list marks every notice read on the server.
 * Tapping a notice must open the work's details while the work is still shown. Once the server
 * changes that work's review state, the same tap must give a dialog and start nothing.
 */
package com.jaldaren.kwei.bd;

import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.MessageActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Shadows;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B14: my notices; a comment notice opens the work while it is still shown. */
public class B14MessagesTest extends BdTest {

    @Test
    public void readNoticesAndOpenCommentedWork() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Work mine = PhotoContestHandler.addWork(server, me.host, 1, "我的海");
        PhotoContestHandler.Work gone = PhotoContestHandler.addWork(server, me.host, 2, "旧作");
        PhotoContestHandler.Member anna = other("13800000002", "安娜");
        me.messages.add(new PhotoContestHandler.Message(4, "安娜评论了你的作品：旧照片", gone.imgId, anna.id));
        me.messages.add(new PhotoContestHandler.Message(4, "安娜评论了你的作品：真美", mine.imgId, anna.id));
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        // The unread dot is checked before the list is opened, because opening the list marks the
        // notices read.
        waitFor("message dot", () -> hub.findViewById(R.id.iv_mine_remind_message).getVisibility() == View.VISIBLE);
        click(hub.findViewById(R.id.ll_mine_message));
        MessageActivity messages = follow(hub, MessageActivity.class);
        idle(800);
        assertTrue(texts(messages), texts(messages).contains("安娜评论了你的作品：真美"));
        assertTrue(me.messages.stream().allMatch(m -> m.read));

        tapText(messages.getWindow().getDecorView(), "安娜评论了你的作品：真美");
        ProductionDetailsActiivty details = follow(messages, ProductionDetailsActiivty.class);
        // getLongExtra returns 0 when the extra is missing, so a missing id fails here rather than
        // matching.
        assertEquals(mine.imgId, details.getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0));

        // This change is made on the server after the list has loaded, so the client has to learn
        // the work's state at tap time.
        gone.review = 2;
        tapText(messages.getWindow().getDecorView(), "安娜评论了你的作品：旧照片");
        assertTrue(dialogTexts(), dialogTexts().contains("该作品暂未展示"));
        assertNull(Shadows.shadowOf(messages).getNextStartedActivity());
    }
}
