package com.jaldaren.kwei.home;

import android.content.Intent;
import android.widget.ListView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.comment.CommentDetailsActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.topic.TopicActivity;
import com.jaldaren.kwei.ui.activity.topic.TopicDetailActivity;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.HomeHandler;
import server.State;

import static org.junit.Assert.*;
import static server.ReplacementServer.map;

/** A41: the topic list (a screen nothing in the app starts), a topic's detail, its like and its comments. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
public class TopicTest extends AppTest {

    @Test
    public void topicListDetailLikeAndComments() {
        State.User me = Session.loginAs(server, "13800000708");
        HomeHandler.Home home = HomeHandler.home(server);
        HomeHandler.Topic post = home.addTopic("随手拍", "路边的花", me);       // a single post, which I follow
        post.kind = "1";
        post.followers.add(me.userId);
        HomeHandler.Topic topic = home.addTopic("违停治理", "占用人行道的车辆", null);
        topic.events.add(map("eventid", "9001", "eventsum", "车辆压占盲道", "positionadd", "人民路",
                "reporttime", topic.reporttime));
        // Subject type 1 files the comment under the topic, matched by topicid.
        home.addComment("1", topic.topicid, server.state.addUser("13800000705", "x", "路人"), "早该管管");

        TopicActivity list = Robolectric.buildActivity(TopicActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        waitFor("topics", () -> visibleTexts(rows).contains("#违停治理#"));
        // #路面坑洼# is not added in this test.
        assertTrue(visibleTexts(rows).contains("#路面坑洼#"));
        assertTrue(visibleTexts(rows).indexOf("#违停治理#") < visibleTexts(rows).indexOf("#路面坑洼#"));
        // The one entry in post.followers shows as 收藏数 1.
        assertTrue(visibleTexts(rows).contains("收藏数  1"));

        // List positions count header views first, so the first topic row sits at the header
        // count. That row is 违停治理, as the event shown in its detail confirms.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(first), first, 0);
        TopicDetailActivity detail = follow(list, TopicDetailActivity.class);
        waitFor("topic detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("车辆压占盲道"));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("占用人行道的车辆"));

        ScaleAnimatorView like = detail.findViewById(R.id.sclAnimViewThumbUp);
        like.performClick();
        waitFor("topic liked", () -> "1".equals(like.getContentTextView().getText().toString()));
        assertTrue(like.getImageViewStatus());
        assertTrue(topic.praisers.contains(me.userId));
        idle(100);
        // The list row of the same topic now reads 1 without the list being reopened.
        ScaleAnimatorView rowLike = rows.getChildAt(first).findViewById(R.id.sclAnimViewThumbUp);
        assertEquals("1", rowLike.getContentTextView().getText().toString()); // the list hears of it
        idle(600); // the pulse re-enables the button
        like.performClick();
        // A second tap on the pressed button removes the like, taking the count back to 0.
        waitFor("topic unliked", () -> "0".equals(like.getContentTextView().getText().toString()));
        assertFalse(topic.praisers.contains(me.userId));

        detail.findViewById(R.id.commentCount).performClick();
        CommentDetailsActivity comments = follow(detail, CommentDetailsActivity.class);
        // Topic comments open with subject type 1, matching the comment seeded above.
        assertEquals("1", comments.getIntent().getStringExtra(CommentDetailsActivity.KEY_SUBJECT_TYPE));
        ListView commentRows = comments.findViewById(R.id.list_view);
        waitFor("topic comments", () -> visibleTexts(commentRows).contains("早该管管"));
        assertTrue(visibleTexts(commentRows).contains("占用人行道的车辆"));
    }

    @Test
    public void guestLikeGoesToLogin() {
        HomeHandler.Topic topic = HomeHandler.home(server).addTopic("违停治理", "占用人行道的车辆", null);
        // Opened directly by topicid rather than from the list.
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("extra_topic_id", topic.topicid)).setup().get();
        waitFor("topic detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("占用人行道的车辆"));
        detail.findViewById(R.id.sclAnimViewThumbUp).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        idle(300);
        // The guest's tap recorded no like on the server.
        assertTrue(topic.praisers.isEmpty());
    }
}
