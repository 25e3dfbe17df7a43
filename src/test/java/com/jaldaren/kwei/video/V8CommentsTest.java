/*
 * Tests the comment list under a video: writing, liking, replying and paging. openComments seeds
 * the viewer, an author and one video, with one comment if text is given. It then signs on, starts
 * the details screen directly, and follows the comment-count click to VideoCommentListActiivty,
 * setting me, star and dance for the assertions. send fills and posts the comment dialog fragment,
 * so the caller first taps to open it and idles to let it show.
 */
package com.jaldaren.kwei.video;

import android.app.Dialog;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaren.kwei.video.ui.UserVideoDetailsActiivty;
import com.jaldaren.kwei.video.ui.VideoCommentListActiivty;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.VideoContestHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** V8: read, write, reply to and like the comments on a video. */
public class V8CommentsTest extends VideoTest {
    private VideoContestHandler.Member me;
    private VideoContestHandler.Member star;
    private VideoContestHandler.Video dance;

    /** From the video's page, opens its comments; the author (null: me) has left one with the text, if any. */
    private VideoCommentListActiivty openComments(String authorPhone, String text) {
        me = user("13800000001");
        star = other("13800000002", "阿强");
        dance = contest().addVideo(star, contest().addTeam("红队", "小红"), "跳舞");
        // A null text seeds no comment, so the details screen shows a count of zero and the wait
        // below looks for that label.
        if (text != null) {
            // A null authorPhone makes the viewer the author, which the own-comment reply test
            // relies on.
            contest().addComment(authorPhone == null ? me : other(authorPhone, "阿美"), dance, text);
        }
        signOn();
        UserVideoDetailsActiivty details = Robolectric.buildActivity(UserVideoDetailsActiivty.class,
                new android.content.Intent().putExtra("INTENT_KEY_VIDEO_ID", dance.videoId)
                        .putExtra("INTENT_KEY_USER_ID", star.userId)).setup().get();
        waitText(root(details), text == null ? "评论（0）" : "评论（1）");
        click(details.findViewById(R.id.tv_comment_count));
        VideoCommentListActiivty comments = follow(details, VideoCommentListActiivty.class);
        waitText(root(comments), "已有*");
        return comments;
    }

    private static void send(VideoCommentListActiivty a, String text) {
        // Relies on the preceding tap having already shown the fragment with this tag.
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("comment_and_reply_dialog");
        Dialog d = f.getDialog();
        ((EditText) d.findViewById(R.id.et_comment)).setText(text);
        click(d.findViewById(R.id.iv_comment_announce));
    }

    @Test
    public void writeACommentThenSeeItInTheList() {
        VideoCommentListActiivty comments = openComments(null, null);
        tap(root(comments), "已有*");
        idle(300);
        send(comments, "跳得真好");
        waitText(root(comments), "跳得真好");
        assertTrue(visibleTexts(root(comments)).contains("全部评论（1）"));
        assertEquals("跳得真好", contest().comments.values().iterator().next().text);
        // the author is told
        assertEquals(9, star.messages.get(0).msgType);
    }

    @Test
    public void likeAndReplyToSomeonesComment() {
        VideoCommentListActiivty comments = openComments("13800000003", "加油");
        waitText(root(comments), "加油");
        VideoContestHandler.Comment c = contest().comments.values().iterator().next();

        View like = comments.findViewById(R.id.tv_comment_like);
        click(like);
        waitFor("liked", like::isSelected);
        // A single like on a comment that had none shows the count as the text 1.
        assertEquals("1", ((android.widget.TextView) like).getText().toString());
        assertTrue(c.likes.contains(me.userId));

        // the comment's page, then a reply to it
        tap(root(comments), "加油");
        waitText(root(comments), "回复评论");
        tap(root(comments), "回复评论");
        idle(300);
        send(comments, "同意");
        waitFor("the reply", () -> c.replies.size() == 1);
        // The reply row starts with a prefix and ends with the reply text after a colon; the
        // leading star matches only the end.
        waitText(root(comments), "*：同意");
        // The stored reply is addressed to the comment's author.
        assertEquals(c.userId, c.replies.get(0).toUserId);
    }

    @Test
    public void nobodyRepliesToTheirOwnComment() {
        VideoCommentListActiivty comments = openComments(null, "我先说");
        waitText(root(comments), "我先说");
        tap(root(comments), "我先说");
        waitText(root(comments), "回复评论");
        tap(root(comments), "回复评论");
        idle(300);
        send(comments, "自言自语");
        idle(500);
        // The reply to one's own comment is refused: nothing is stored and the matching error
        // string is toasted.
        assertEquals(0, contest().comments.values().iterator().next().replies.size());
        assertEquals(comments.getString(R.string.error_code_reply_oneself), toast());
    }

    @Test
    public void aFirstPageCommentOpenedAfterTheSecondPageComesBackToItsRow() {
        me = user("13800000001");
        star = other("13800000002", "阿强");
        dance = contest().addVideo(star, contest().addTeam("红队", "小红"), "跳舞");
        // Twelve comments numbered 1 to 12; the list shows the newest, number 12, first.
        for (int i = 1; i <= 12; i++) {
            contest().addComment(star, dance, "第" + i + "条");
        }
        signOn();
        UserVideoDetailsActiivty details = Robolectric.buildActivity(UserVideoDetailsActiivty.class,
                new android.content.Intent().putExtra("INTENT_KEY_VIDEO_ID", dance.videoId)
                        .putExtra("INTENT_KEY_USER_ID", star.userId)).setup().get();
        waitText(root(details), "评论（12）");
        click(details.findViewById(R.id.tv_comment_count));
        VideoCommentListActiivty comments = follow(details, VideoCommentListActiivty.class);
        waitText(root(comments), "第12条");

        // scrolling to the end loads the second page (the two oldest)
        RecyclerView list = (RecyclerView) find(root(comments), "第12条").getParent().getParent();
        list.scrollBy(0, 10000);
        // The item count reaching 14 shows that the second page's two oldest comments were
        // appended.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 14);
        // A second scroll lays out the appended rows so that the oldest one becomes visible to the
        // text search.
        list.scrollBy(0, 10000);
        waitText(root(comments), "第1条");

        // a first-page comment, liked on its page, then back to the list
        tap(root(comments), "第3条");
        waitText(root(comments), "回复评论");
        View page = comments.findViewById(R.id.ll_comment_details);
        View like = page.findViewById(R.id.tv_comment_like);
        click(like);
        waitFor("liked", like::isSelected);
        click(page.findViewById(R.id.iv_comment_close));
        idle(300);
        // Closing the comment page must keep the loaded second page, so the count stays 14. The
        // row for comment 3 must show the like that was made on its page.
        assertEquals(14, list.getAdapter().getItemCount());
        // The parent of the matched text is the row that holds that comment's like counter.
        View row = (View) find(root(comments), "第3条").getParent();
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_comment_like)).getText().toString());
    }
}
