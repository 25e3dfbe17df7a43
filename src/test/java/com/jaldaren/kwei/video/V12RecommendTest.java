/*
 * Checks the recommend tab: the hottest list is ordered so that 阿强's video, with popularity 3,
 * comes before 阿美's, which is marked as the contest's choice. Switching to the 精选 tab leaves only
 * the choice video, and tapping it opens the video's details.
 */
package com.jaldaren.kwei.video;

import android.view.View;

import com.jaldaren.kwei.video.ui.UserVideoDetailsActiivty;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;

import server.VideoContestHandler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** V12: the recommend tab — banners, the hottest videos, the contest's choice. */
public class V12RecommendTest extends VideoTest {

    @Test
    public void hottestThenChoiceVideos() {
        user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        contest().addVideo(other("13800000002", "阿强"), red, "跳舞").popularity = 3;
        contest().addVideo(other("13800000003", "阿美"), red, "唱歌").choice = true;
        // A banner is registered so the tab has one to show.
        contest().addBanner(server.url() + "video/share/banner");
        VideoMainActivity hub = hub();
        click(hub.findViewById(R.id.main_top));
        View screen = root(hub);
        waitText(screen, "阿强");
        assertTrue(visibleTexts(screen).indexOf("阿强") < visibleTexts(screen).indexOf("阿美"));
        idle(1200);
        // The choice tab must drop 阿强, whose video is not marked as a choice.
        tap(screen, "精选");
        idle(1000);
        assertFalse(visibleTexts(screen).contains("阿强"));
        tap(screen, "阿美");
        follow(hub, UserVideoDetailsActiivty.class);
    }
}
