/*
 * Checks a work's comment list against the photo-contest handler. Users, works and comments are
 * seeded on the server, and signOn starts the session. The test then opens the details screen,
 * follows to CommentListActiivty and acts through its views and dialogs. Checks are made both on
 * the screen's texts and on the server objects: likes, replies and member messages. send drives
 * the comment dialog that the last click opened.
 */
package com.jaldaren.kwei.bd;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.CommentListActiivty;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.UserCommentListFragment;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B10: the comments of a work: write one, open another, like it and reply to it. */
public class B10CommentsTest extends BdTest {

    @Test
    public void writeLikeAndReply() {
        // me is the signed-in user; anna owns the work and the first comment.
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Member anna = other("13800000002", "安娜");
        PhotoContestHandler.Work work = PhotoContestHandler.addWork(server, anna.host, 1, "星海广场");
        PhotoContestHandler.Comment annas = comment(anna, work, "欢迎点评");
        signOn();
        ProductionDetailsActiivty details = details(work);
        click(details.findViewById(R.id.tv_comment_count));
        CommentListActiivty comments = follow(details, CommentListActiivty.class);
        idle(1000);
        assertTrue(texts(comments), texts(comments).contains("欢迎点评"));

        click(comments.findViewById(R.id.et_comment));
        send("很美的照片");
        waitFor("comment listed", () -> texts(comments).contains("很美的照片"));
        // The comment must be stored on the server under the signed-in member, not only shown.
        assertTrue(contest().comments.values().stream().anyMatch(c -> c.author == me && c.text.equals("很美的照片")));

        // Tapping a comment selects it; the like and reply views clicked next act on it.
        tapText(comments.getWindow().getDecorView(), "欢迎点评");
        click(comments.findViewById(R.id.tv_comment_like));
        waitFor("liked", () -> annas.likedBy.contains(me.id));
        click(comments.findViewById(R.id.rl_comment_reply));
        send("谢谢分享");
        waitFor("reply kept", () -> annas.replies.size() == 1);
        assertEquals("谢谢分享", annas.replies.get(0).get("commText"));
        // A reply also leaves anna a message of type 4 that holds the reply text.
        assertTrue(anna.messages.stream().anyMatch(m -> m.msgType == 4 && m.content.contains("谢谢分享")));
    }

    @Test
    public void replyToOwnCommentIsRefused() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Work work = PhotoContestHandler.addWork(server, other("13800000002", "安娜").host, 1, "星海广场");
        PhotoContestHandler.Comment mine = comment(me, work, "我自己的评论");
        signOn();
        ProductionDetailsActiivty details = details(work);
        click(details.findViewById(R.id.tv_comment_count));
        CommentListActiivty comments = follow(details, CommentListActiivty.class);
        idle(1000);
        tapText(comments.getWindow().getDecorView(), "我自己的评论");
        click(comments.findViewById(R.id.rl_comment_reply));
        // Checked right after the click, with no server round trip awaited.
        assertEquals("不能回复自己", ShadowToast.getTextOfLatestToast());
        assertTrue(mine.replies.isEmpty());
    }

    @Test
    public void closingAFirstPageCommentAfterTheSecondPageUpdatesItsRow() {
        user("13800000001");
        PhotoContestHandler.Member anna = other("13800000002", "安娜");
        PhotoContestHandler.Work work = PhotoContestHandler.addWork(server, anna.host, 1, "星海广场");
        // Eleven comments fill more than one page. 评论1 is expected only after scrolling to the
        // end, so it is on the second page.
        for (int i = 1; i <= 11; i++) {
            comment(anna, work, "评论" + i);
        }
        signOn();
        ProductionDetailsActiivty details = details(work);
        click(details.findViewById(R.id.tv_comment_count));
        CommentListActiivty comments = follow(details, CommentListActiivty.class);
        idle(1000);
        RecyclerView list = fragment(comments, UserCommentListFragment.class, 0).getRecyclerView();
        // Scrolling to the last row loads the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("second page", () -> visibleTexts(list).contains("评论1"));
        list.scrollToPosition(0);
        idle(300);

        // 评论9 is on the first page. Its view gets a like and is then closed.
        tapText(list, "评论9");
        click(comments.findViewById(R.id.tv_comment_like));
        click(comments.findViewById(R.id.iv_comment_close));
        View row = findText(list, "评论9");
        // Climbs from the text view up to the list's direct child, which is the whole row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // After closing, the row shows a like count of 1 with no reload.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like)).getText().toString());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
        // The second page is still there after the row update.
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("评论1"));
    }

    /** Types into the comment dialog and sends it. */
    private static void send(String text) {
        // The latest dialog is the comment box that the preceding click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        click(dialog.findViewById(R.id.iv_comment_announce));
        // Gives the send 2.5 s to reach the server and for the list to refresh.
        idle(2500);
    }
}
