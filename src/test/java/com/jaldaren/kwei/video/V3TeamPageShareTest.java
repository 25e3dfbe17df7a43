/*
 * Exercises the team pages of the video hub and sharing a team. The tests seed teams and videos,
 * open the hub or a team page, and wait for text before checking totals, durations and the share
 * popup. The last test holds the share cover's download on a pair of latches. This lets the hub be
 * destroyed while the share is still waiting, and the test then checks that no popup appears
 * afterwards.
 */
package com.jaldaren.kwei.video;

import android.view.View;

import com.jaldaren.kwei.video.ui.CropsVideoDetailsActiivty;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import server.ReplacementServer;
import server.VideoContestHandler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** V3 a team's page (leader, team info, all its videos), V7 sharing it. */
public class V3TeamPageShareTest extends VideoTest {

    @Test
    public void theTeamHeaderOpensTheTeamPageWhichShares() {
        user("13800000001");
        VideoContestHandler.Team red = contest().addTeam("红队", "小红");
        // Popularities 12 and 3 make the team total of 15 that the team page must show.
        contest().addVideo(other("13800000002", "阿强"), red, "跳舞").popularity = 12;
        contest().addVideo(other("13800000003", "阿美"), red, "唱歌").popularity = 3;
        VideoMainActivity hub = hub();
        waitText(root(hub), "阿强");
        click(hub.findViewById(R.id.iv_home_head));
        CropsVideoDetailsActiivty team = follow(hub, CropsVideoDetailsActiivty.class);
        View page = root(team);
        waitText(page, "【战队简介】红队的宣言");
        waitText(page, "阿美");
        assertTrue(visibleTexts(page).contains("总人气：15"));
        assertTrue(visibleTexts(page).contains("阿强"));

        // share: the popup opens once the cover has been fetched; WeChat is not on this device
        click(team.findViewById(R.id.rl_right));
        // The popup appears only after the cover fetch completes, so the test polls for it rather
        // than checking at once.
        waitFor("the share popup", VideoTest::popupShowing);
        click(popup().findViewById(R.id.tv_wechat_friend));
        idle(500);
        // With no client installed, sharing ends in a toast about the missing client; valueOf
        // keeps the check from failing on a null toast.
        assertTrue(String.valueOf(toast()).contains("微信客户端未安装"));
    }

    @Test
    public void canvassingForATeamFromItsTabSharesIt() {
        user("13800000001");
        contest().addTeam("红队", "小红");
        VideoMainActivity hub = hub();
        waitText(root(hub), "拉票");
        // The tab bar selects its first tab about a second after it is built, so the tap waits
        // until then.
        idle(1200);
        tap(root(hub), "拉票");
        waitFor("the share popup", VideoTest::popupShowing);
        assertTrue(visibleTexts(popup()).contains("朋友圈"));
    }

    @Test
    public void aTeamWithNoVideosShowsItsLeaderVideoDuration() {
        user("13800000001");
        // A leader video of 75 seconds must be shown in minutes and seconds as 01:15.
        contest().addTeam("红队", "小红").leaderVideoDuration = 75;
        VideoMainActivity hub = hub();
        waitText(root(hub), "暂无视频");
        View empty = hub.findViewById(R.id.ll_empty_head);
        waitText(empty, "小红");
        assertTrue(visibleTexts(empty).contains("01:15"));
    }

    @Test
    public void leavingBeforeTheShareCoverArrivesIsQuiet() throws Exception {
        user("13800000001");
        contest().addTeam("红队", "小红");
        signOn();
        ActivityController<VideoMainActivity> hub = Robolectric.buildActivity(VideoMainActivity.class).setup();
        waitText(root(hub.get()), "拉票");
        idle(1200);
        // the share cover is held back until the user has left
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // The route runs on the server's thread. It signals that the request arrived, blocks until
        // released, and then answers 404, so the download fails only after the activity is gone.
        server.route(VideoContestHandler.BASE + "files/cover.png", call -> {
            asked.countDown();
            release.await();
            return new ReplacementServer.Raw(404, "text/plain", new byte[0]);
        });
        tap(root(hub.get()), "拉票");
        waitFor("the cover download", () -> asked.getCount() == 0);
        // The controller runs pause, stop and destroy in order before the held cover response is
        // let out.
        hub.pause().stop().destroy();
        release.countDown();
        idle(1000);
        assertFalse(popupShowing());
    }
}
