/*
 * Drives the comment flow of a news article with Robolectric against the replacement server,
 * checking both the screens and the comments the server stores. The first test writes a comment
 * from the article page through the blur-keyboard input, hands the input's result back so the page
 * opens the comment list, then likes the comment and replies to it. The second test seeds twelve
 * comments and checks hot-first ordering, footer paging and the refusal of an empty send. write()
 * returns only once the input activity is finishing, and the server-side assertions after each
 * call depend on that.
 */
package com.jaldaren.kwei.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.BlurKeyboradActivity;
import com.jaldaren.kwei.ui.activity.comment.CommentDetailsActivity;
import com.jaldaren.kwei.ui.activity.topic.TopicNewsActivity;
import com.jaldaren.kwei.ui.adapter.CommentListAdapter;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.HomeHandler;
import server.State;

import static org.junit.Assert.*;

/** A39, A40: comments on a news article — written from the article, liked, replied to. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class CommentTest extends AppTest {

    /** The comments the list holds, in order (hot ones first). */
    private static String rows(ListView list) {
        // Reads adapter items rather than views, so rows scrolled out of sight count too. Items of
        // type 3 and items without a comment are skipped. The result is in List.toString form,
        // e.g. "[评论1, 评论12, ...]", which the paging assertions compare as plain text.
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof CommentListAdapter.CommentMultiItem
                    && ((CommentListAdapter.CommentMultiItem) row).getItemType() != 3
                    && ((CommentListAdapter.CommentMultiItem) row).getCommentItem() != null) {
                out.add(((CommentListAdapter.CommentMultiItem) row).getCommentItem().content);
            }
        }
        return out.toString();
    }

    private static void write(BlurKeyboradActivity input, String text) {
        ((EditText) input.findViewById(R.id.et_blur_comment)).setText(text);
        input.findViewById(R.id.tv_blur_comment_send).performClick();
        // A refused send keeps the input open, as the empty-send check shows, so this wait passes
        // only for accepted text.
        waitFor("comment sent", input::isFinishing);
    }

    @Test
    public void writeLikeAndReply() {
        State.User me = Session.loginAs(server, "13800000702");
        HomeHandler.Home home = HomeHandler.home(server);
        HomeHandler.News news = home.addNews("垃圾分类新规", null, "<p>正文</p>", 1);
        TopicNewsActivity page = Robolectric.buildActivity(TopicNewsActivity.class,
                new Intent().putExtra("extra_topic_news", Home.entity(server, news))).setup().get();

        page.findViewById(R.id.edit_text_comment).performClick();
        BlurKeyboradActivity input = follow(page, BlurKeyboradActivity.class);
        write(input, "支持分类");
        // The article has no other comments, so the new one is at index 0. It must carry the
        // sender and the article's newsid as its subject.
        HomeHandler.Comment made = home.comments.get(0);
        assertEquals("支持分类", made.content);
        assertSame(me, made.from);
        assertEquals(news.newsid, made.subjectId);
        ScaleAnimatorView count = page.findViewById(R.id.sav_comment);
        assertEquals("1", count.getContentTextView().getText().toString());     // the article's count follows

        // The input was started for a result. Passing that result back is what leads the page to
        // start CommentDetailsActivity, which is followed next.
        Home.deliverResult(page, input);
        CommentDetailsActivity comments = follow(page, CommentDetailsActivity.class);
        ListView list = comments.findViewById(R.id.list_view);
        waitFor("comment listed", () -> visibleTexts(list).contains("支持分类"));
        // The comment list also shows the article's title.
        assertTrue(visibleTexts(list).contains("垃圾分类新规"));

        ScaleAnimatorView praise = comments.findViewById(R.id.recentpraise);
        praise.performClick();
        waitFor("comment liked", () -> "1".equals(praise.getContentTextView().getText().toString()));
        assertTrue(made.praisers.contains(me.userId));

        // Tapping the comment row opens a reply input for this comment, so the reply lands in
        // made.replies.
        comments.findViewById(R.id.rootitem).performClick();
        BlurKeyboradActivity reply = follow(comments, BlurKeyboradActivity.class);
        write(reply, "同意");
        assertEquals("同意", made.replies.get(0).content);
        // The article page's counter now counts the reply too: one comment plus one reply gives 2.
        assertEquals("2", count.getContentTextView().getText().toString());
        Home.deliverResult(comments, reply);
        // Gives the list time to reload after the result. A reply to my own comment renders as my
        // nickname, 回复, my nickname, then the text.
        idle(300);
        String shown = visibleTexts(list).toString();
        assertTrue(shown, shown.contains(me.nickname + " 回复 " + me.nickname + "：同意"));
    }

    @Test
    public void hotPagedAndOwnPraisedComments() {
        State.User me = Session.loginAs(server, "13800000703");
        State.User other = server.state.addUser("13800000704", "x", "邻居");
        HomeHandler.Home home = HomeHandler.home(server);
        HomeHandler.News news = home.addNews("地铁新线开通", null, null, 0);
        // Twelve comments, 评论1 to 评论12, from the other user, filed under subject type 2 as news
        // comments are.
        for (int i = 1; i <= 12; i++) {
            home.addComment("2", news.newsid, other, "评论" + i);
        }
        // Five likes on 评论1 make it the hot comment shown first.
        for (int i = 0; i < 5; i++) {
            home.comments.get(0).praisers.add("fan" + i);
        }
        // Index 11 is 评论12, the only comment that carries my like.
        home.comments.get(11).praisers.add(me.userId);
        CommentDetailsActivity comments = Robolectric.buildActivity(CommentDetailsActivity.class, new Intent()
                .putExtra(CommentDetailsActivity.KEY_SUBJECT_ID, news.newsid)
                .putExtra(CommentDetailsActivity.KEY_SUBJECT_TITLE, news.title)
                .putExtra(CommentDetailsActivity.KEY_NEWS, Home.entity(server, news))
                .putExtra(CommentDetailsActivity.KEY_SUBJECT_TYPE, "2")).setup().get();
        ListView list = comments.findViewById(R.id.list_view);
        waitFor("first page", () -> visibleTexts(list).contains("评论12"));
        // Hot 评论1 comes first, then the newest ten from 评论12 down to 评论3. 评论2 and 评论1 are left for
        // the next page.
        assertEquals("[评论1, 评论12, 评论11, 评论10, 评论9, 评论8, 评论7, 评论6, 评论5, 评论4, 评论3]", rows(list));
        assertTrue(((ScaleAnimatorView) comments.findViewById(R.id.recentpraise)).getImageViewStatus());

        ((com.jaldaren.kwei.common.ui.lib.DropDownListView) list).getFooterLayout().performClick();
        // The second page appends 评论2 and 评论1, so 评论1 appears twice: once as the hot comment and
        // once in date order.
        waitFor("next page", () -> rows(list).endsWith("评论3, 评论2, 评论1]"));

        comments.findViewById(R.id.bottomInput).performClick();
        BlurKeyboradActivity input = follow(comments, BlurKeyboradActivity.class);
        // Sends without typing anything. The input shows the 请输入评论内容 toast, stays open, and no
        // comment reaches the server.
        input.findViewById(R.id.tv_blur_comment_send).performClick();
        idle(300);
        assertEquals("请输入评论内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        assertEquals(12, home.comments.size());
    }
}
