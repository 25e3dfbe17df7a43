package com.jaldaren.kwei.video;

import android.view.View;

import com.jaldaren.kwei.video.ui.VideoMainActivity;

import org.junit.Test;

import server.VideoContestHandler;

import static org.junit.Assert.assertTrue;

/** V2: the hub's first tab shows one tab per team, each with its videos, hottest or latest first. */
public class V2BrowseTeamsTest extends VideoTest {

    @Test
    public void teamsShowAsTabsWithTheirVideos() {
        user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        contest().addTeam("蓝队", "小蓝");
        VideoContestHandler.Video old = contest().addVideo(other("13800000002", "阿强"), red, "跳舞");
        contest().addVideo(other("13800000003", "阿美"), red, "唱歌");
        old.popularity = 50;
        View hub = root(hub());
        waitText(hub, "阿强");
        assertTrue(visibleTexts(hub).contains("蓝队"));
        // hottest first
        assertTrue(visibleTexts(hub).indexOf("阿强") < visibleTexts(hub).indexOf("阿美"));
        idle(1200); // the tab bar selects its first tab a second after it is built
        tap(hub, "最新");
        idle(1000);
        assertTrue(visibleTexts(hub).indexOf("阿美") < visibleTexts(hub).indexOf("阿强"));
    }
}
