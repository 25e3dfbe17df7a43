/*
 * Covers the Me tab's notifications and stats against the contest server. In the first test
 * another member comments on my video through a direct server call. The message red dot, the
 * comment line and a pass notice must then show, and the comment opens the video's comment list.
 * Opening the messages clears my unread system count. The second test seeds 3 free tickets, a 6.5
 * reward and two videos with popularity 25 and 40, and expects those values and a rank of 2 on the
 * Me tab.
 */
package com.jaldaren.kwei.video;

import android.view.View;

import com.jaldaren.kwei.video.ui.MessageActivity;
import com.jaldaren.kwei.video.ui.VideoCommentListActiivty;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;

import server.VideoContestHandler;
import server.WalletHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** V18: notifications — a comment on my video is listed and leads to the video's comments. V19: the Me tab's stats. */
public class V18MessagesTest extends VideoTest {

    @Test
    public void aCommentOnMyVideoIsANotificationThatOpensTheComments() throws Exception {
        VideoContestHandler.Member me = user("13800000001");
        VideoContestHandler.Video mine = contest().addVideo(me, contest().addTeam("红队", "小红"), "跳舞");
        VideoContestHandler.Member fan = other("13800000002", "阿强");
        // Posts the comment as the fan by calling the server's commentVideo with the video id and
        // text.
        callAs(fan, "commentVideo", "videoId", String.valueOf(mine.videoId), "commText", "好看");
        VideoMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        waitFor("the red dot", () -> hub.findViewById(R.id.iv_mine_remind_message).getVisibility() == View.VISIBLE);
        click(hub.findViewById(R.id.ll_mine_message));
        MessageActivity messages = follow(hub, MessageActivity.class);
        waitText(root(messages), "阿强评论了你的视频：好看");
        // The list must also hold the notice that my work passed review.
        assertTrue(visibleTexts(root(messages)).contains("你的作品已通过审核"));
        // Viewing the messages resets my unread system count on the server.
        assertEquals(0, me.unreadSys);
        tap(root(messages), "阿强评论了你的视频：好看");
        VideoCommentListActiivty comments = follow(messages, VideoCommentListActiivty.class);
        waitText(root(comments), "好看");
    }

    @Test
    public void theMeTabShowsVotesLeftBalanceRankAndPopularity() {
        VideoContestHandler.Member me = user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        contest().addVideo(me, red, "跳舞").popularity = 25;
        contest().addVideo(other("13800000002", "阿强"), red, "唱歌").popularity = 40;
        me.gifts.put(VideoContestHandler.FREE_TICKET, 3);
        // Credits 6.5 to my wallet, which the balance field must show.
        WalletHandler.reward(server.state, me.host, "6.5", "任务奖励");
        VideoMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        View screen = root(hub);
        waitText(screen, me.host.nickname);
        assertEquals("3", text(hub, R.id.tv_mine_vote_left));
        assertEquals("6.5", text(hub, R.id.tv_mine_balance));
        // My popularity of 25 is below 阿强's 40, which puts me second.
        assertEquals("2", text(hub, R.id.tv_mine_rank));
        assertEquals("25", text(hub, R.id.tv_mine_popularity));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_mine_remind_message).getVisibility());
    }

    /**
     * Reads a TextView on the hub by id; it throws if the view is missing or is not a TextView.
     */
    private static String text(VideoMainActivity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
