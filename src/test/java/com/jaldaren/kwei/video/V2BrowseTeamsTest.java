package com.jaldaren.kwei.video;

import com.jaldaren.kwei.video.ui.VideoMainActivity;

import org.junit.Test;

import server.VideoContestHandler;

import static org.junit.Assert.assertTrue;

public class V2BrowseTeamsTest extends VideoTest {

    @Test
    public void teamsShowAsTabsWithTheirVideos() {
        user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        contest().addTeam("蓝队", "小蓝");
        contest().addVideo(other("13800000002", "阿强"), red, "跳舞");
        VideoMainActivity hub = hub();
        idle(3000);
        System.out.println("TEXTS " + visibleTexts(hub.getWindow().getDecorView()));
        waitFor("tabs and the team's videos", () -> visibleTexts(hub.getWindow().getDecorView()).contains("阿强"));
        System.out.println(visibleTexts(hub.getWindow().getDecorView()));
        assertTrue(visibleTexts(hub.getWindow().getDecorView()).contains("蓝队"));
    }
}
