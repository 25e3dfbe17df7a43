/*
 * Covers watching a contestant's video, voting for it with gifts, and following its author.
 * openDance seeds one team holding two videos by the same member, sets the dance's popularity, and
 * taps the member's name on the hub to reach the details screen. It fills me, star, dance and hub,
 * which the tests and openAgain then read, so it must run first. Each test drives the UI and then
 * checks the server's contest records: popularity, gift counts and follows.
 */
package com.jaldaren.kwei.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaren.kwei.video.ui.AttentionActivity;
import com.jaldaren.kwei.video.ui.MineFragment;
import com.jaldaren.kwei.video.ui.UserVideoDetailsActiivty;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;

import server.VideoContestHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** V4 watch a video with its details, V5 vote for it with a gift, V9 follow its author. */
public class V4WatchVoteFollowTest extends VideoTest {
    private VideoContestHandler.Member me;
    private VideoContestHandler.Member star;
    private VideoContestHandler.Video dance;
    private VideoMainActivity hub;

    /** From the hub's team tab, taps the contestant's most popular video. */
    private UserVideoDetailsActiivty openDance(boolean mine) {
        me = user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        // With mine set, the viewer is the author, which the own-video vote rule needs.
        star = mine ? me : other("13800000002", "阿强");
        dance = contest().addVideo(star, red, "跳舞");
        contest().addVideo(star, red, "唱歌");
        // 7 is the baseline the tests check against: one free ticket must raise it to 8, and a
        // refused vote must leave it at 7.
        dance.popularity = 7;
        hub = hub();
        // The team list loads asynchronously, so the name has to be on screen before it can be
        // tapped.
        waitText(root(hub), star.host.nickname);
        tap(root(hub), star.host.nickname);
        UserVideoDetailsActiivty details = follow(hub, UserVideoDetailsActiivty.class);
        waitText(root(details), "【视频简介】跳舞");
        return details;
    }

    @Test
    public void aVideoShowsItsAuthorPopularityAndTheAuthorsOtherVideos() {
        UserVideoDetailsActiivty details = openDance(false);
        View screen = root(details);
        assertTrue(visibleTexts(screen).contains("阿强"));
        assertTrue(visibleTexts(screen).contains("总人气：7"));
        // off Wi-Fi the cover warns and offers to play anyway
        assertTrue(visibleTexts(screen).contains("继续播放"));
        // the author's two videos in the grid below
        waitFor("the author's videos", () -> gridRows(details) == 2);
    }

    /**
     * Counts the grid's items minus its header row, so the author's two videos give 2.
     */
    private static int gridRows(UserVideoDetailsActiivty details) {
        RecyclerView list = findList(root(details));
        return list.getAdapter().getItemCount() - 1; // less the header
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null if there is
     * none.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void aFreeTicketVoteRaisesTheVideosPopularity() {
        UserVideoDetailsActiivty details = openDance(false);
        // Two free tickets are granted, so one vote should leave exactly one.
        me.gifts.put(VideoContestHandler.FREE_TICKET, 2);
        click(details.findViewById(R.id.btn_vote));
        // The details window must still exist and the gift popup must be showing before the
        // popup's own vote button is clicked.
        waitFor("the gift list", () -> details.getWindow() != null && popupShowing());
        click(popup().findViewById(R.id.btn_vote)); // the free ticket is selected first
        waitFor("the vote", () -> "投票成功".equals(toast()));
        // One free ticket adds one point: popularity goes from 7 to 8 and the tickets from 2 to 1.
        assertEquals(8, dance.popularity);
        assertEquals(1, me.amount(VideoContestHandler.FREE_TICKET));
        waitText(root(details), "8");
    }

    @Test
    public void noPaidGiftForOnesOwnVideo() {
        UserVideoDetailsActiivty details = openDance(true);
        // One gift of id 2 is granted, and the second row of the gift list is selected. Voting on
        // one's own video is refused, so popularity stays 7 and the gift count stays 1.
        me.gifts.put(2, 1);
        click(details.findViewById(R.id.btn_vote));
        waitFor("the gift list", VideoTest::popupShowing);
        RecyclerView gifts = popup().findViewById(R.id.recyclerView);
        click(gifts.getChildAt(1).findViewById(R.id.rl_gift));
        click(popup().findViewById(R.id.btn_vote));
        assertEquals("当前账号无法投票", toast());
        assertEquals(7, dance.popularity);
        assertEquals(1, me.amount(2));
    }

    @Test
    public void followTheAuthorThenSeeThemAmongMyFollows() {
        UserVideoDetailsActiivty details = openDance(false);
        View followButton = details.findViewById(R.id.tv_follow);
        click(followButton);
        waitFor("following", followButton::isSelected);
        assertTrue(me.follows.contains(star.userId));
        // Finishing the details screen returns control to the hub, whose me tab leads to the
        // follow list.
        details.finish();

        click(hub.findViewById(R.id.main_me));
        click(hub.findViewById(R.id.ll_mine_attention));
        AttentionActivity follows = follow(hub, AttentionActivity.class);
        waitText(root(follows), "阿强");

        // unfollowing from the video page
        UserVideoDetailsActiivty again = openAgain();
        View button = again.findViewById(R.id.tv_follow);
        waitFor("shown as followed", button::isSelected);
        click(button);
        waitFor("not following", () -> !button.isSelected());
        assertFalse(me.follows.contains(star.userId));
    }

    /**
     * Starts the details screen directly from the video and user id extras, because calling
     * openDance again would seed the data a second time.
     */
    private UserVideoDetailsActiivty openAgain() {
        android.content.Intent i = new android.content.Intent(hub, UserVideoDetailsActiivty.class)
                .putExtra("INTENT_KEY_VIDEO_ID", dance.videoId).putExtra("INTENT_KEY_USER_ID", star.userId);
        UserVideoDetailsActiivty a = org.robolectric.Robolectric.buildActivity(UserVideoDetailsActiivty.class, i)
                .setup().get();
        waitText(root(a), "【视频简介】跳舞");
        return a;
    }
}
