/*
 * Seeds the contest server with teams, videos, popularity and devotion, then checks the rankings
 * the video hub screens show. In the leaderboard test the blue team's videos total 30 + 40 = 70
 * and red's total 5. So blue heads the list, and its page orders members by popularity and lists
 * contributors by their devotion. The fans test records one fan's devotion of 12 on my video and
 * expects that fan and that number on the fans screen.
 */
package com.jaldaren.kwei.video;

import android.view.View;

import com.jaldaren.kwei.video.ui.ClanFightActivity;
import com.jaldaren.kwei.video.ui.FansActivity;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;

import server.VideoContestHandler;

import static org.junit.Assert.assertTrue;

/** V11 the team leaderboard and a team's member and contributor rankings; V10 my fans. */
public class V11HitListTest extends VideoTest {

    @Test
    public void theLeaderboardLeadsToTheTeamsRankings() {
        VideoContestHandler.Member me = user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        VideoContestHandler.Team blue = contest().addTeam("蓝队", "小蓝");
        VideoContestHandler.Video a = contest().addVideo(other("13800000002", "阿强"), blue, "跳舞");
        VideoContestHandler.Video b = contest().addVideo(other("13800000003", "阿美"), blue, "唱歌");
        contest().addVideo(other("13800000004", "阿红"), red, "画画").popularity = 5;
        a.popularity = 30;
        // Records my devotion of 30 on 阿强's video, which is the source of the contributor tab's
        // entry for me.
        a.devote.put(me.userId, 30L);
        b.popularity = 40;
        VideoMainActivity hub = hub();
        click(hub.findViewById(R.id.main_check));
        View screen = root(hub);
        // Blue's 30 + 40 = 70 beats red's 5, so blue's total appears in the header.
        waitText(screen, "总人气：70"); // the leading team in the header
        assertTrue(visibleTexts(screen).contains("蓝队"));
        assertTrue(visibleTexts(screen).contains("总人气：5"));
        click(hub.findViewById(R.id.rl_head_item));
        ClanFightActivity team = follow(hub, ClanFightActivity.class);
        View page = root(team);
        waitText(page, "阿美");
        // 阿美 has 40 and 阿强 has 30, so the member list must show 阿美 first.
        assertTrue(visibleTexts(page).indexOf("阿美") < visibleTexts(page).indexOf("阿强"));
        tap(page, "贡献榜");
        // The 30 here is the devotion recorded for me on video a.
        waitText(page, "30");
        assertTrue(visibleTexts(page).contains(me.host.nickname));
        tap(page, "人气榜"); // back to the members' tab, which refreshes it
        waitText(page, "阿美");
    }

    @Test
    public void myFansAreWhoVotedForMe() {
        VideoContestHandler.Member me = user("13800000001");
        VideoContestHandler.Video mine = contest().addVideo(me, contest().addTeam("红队", "小红"), "跳舞");
        VideoContestHandler.Member fan = other("13800000002", "阿强");
        // The fan's devotion of 12 is both what makes them a fan and the number shown beside their
        // name.
        mine.devote.put(fan.userId, 12L);
        VideoMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        click(hub.findViewById(R.id.ll_mine_hit_list));
        FansActivity fans = follow(hub, FansActivity.class);
        waitText(root(fans), "阿强");
        assertTrue(visibleTexts(root(fans)).contains("12"));
    }
}
