/*
 * Opens a news article in TopicNewsActivity from the entity the home preview passes on, then
 * drives its praise button. A logged-in user's like raises the count, presses the button and adds
 * the user to the server's praisers; a second tap reverses all three. A guest's praise and comment
 * taps each start LoginActivity and leave the praisers empty.
 */
package com.jaldaren.kwei.home;

import android.content.Intent;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.topic.TopicNewsActivity;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.HomeHandler;
import server.State;

import static org.junit.Assert.*;

/** A38: a news article, liked and unliked by a logged-in user; a guest is sent to log in. */
public class NewsTest extends AppTest {

    /**
     * Starts the page the way a banner would, with the article in extra_topic_news.
     */
    private TopicNewsActivity open(HomeHandler.News news) {
        Intent intent = new Intent().putExtra("extra_topic_news", Home.entity(server, news));
        return Robolectric.buildActivity(TopicNewsActivity.class, intent).setup().get();
    }

    @Test
    public void likeThenUnlikeNews() {
        State.User me = Session.loginAs(server, "13800000701");
        HomeHandler.News news = HomeHandler.home(server).addNews("公园改造完成", "新增健身步道", "<p>正文</p>", 1);
        // One other praiser makes the count start at 1, so the like reads 2 and the unlike reads 1
        // again.
        news.praisers.add("someone else");
        TopicNewsActivity page = open(news);
        ScaleAnimatorView praise = page.findViewById(R.id.sav_praise);
        TextView count = praise.getContentTextView();
        assertEquals("1", count.getText().toString());
        assertFalse(praise.getImageViewStatus());

        praise.performClick();
        waitFor("liked", () -> "2".equals(count.getText().toString()));
        assertTrue(praise.getImageViewStatus());
        assertTrue(news.praisers.contains(me.userId));

        idle(600); // the pulse re-enables the button
        praise.performClick();
        waitFor("unliked", () -> "1".equals(count.getText().toString()));
        assertFalse(praise.getImageViewStatus());
        assertFalse(news.praisers.contains(me.userId));
    }

    @Test
    public void guestIsSentToLogin() {
        HomeHandler.News news = HomeHandler.home(server).addNews("公园改造完成", null, null, 0);
        TopicNewsActivity page = open(news);
        page.findViewById(R.id.sav_praise).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.edit_text_comment).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Gives any request a tap might have sent time to arrive before checking that no like was
        // recorded.
        idle(300);
        assertTrue(news.praisers.isEmpty());
    }
}
