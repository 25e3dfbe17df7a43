/*
 * Checks that sharing a video to a chat starts the WeChat client's activity, carrying the video's
 * share URL and title. With the fake client installed, the test taps the author on the hub, opens
 * the share popup on the details screen, and polls for the started intent.
 */
package com.jaldaren.kwei.video;

import android.content.Intent;

import com.jaldaren.kwei.account.WeChatApp;
import com.jaldaren.kwei.video.ui.UserVideoDetailsActiivty;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.VideoContestHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** V7: share a contestant's video to a WeChat chat: WeChat is handed the video's page and title. */
public class V7ShareVideoTest extends VideoTest {

    @Test
    public void aVideoGoesToAWeChatChat() {
        user("13800000001");
        VideoContestHandler.Member star = other("13800000002", "阿强");
        VideoContestHandler.Video dance = contest().addVideo(star, contest().addTeam("红队", "小红"), "跳舞");
        WeChatApp.install();
        VideoMainActivity hub = hub();
        waitText(root(hub), "阿强");
        tap(root(hub), "阿强");
        UserVideoDetailsActiivty details = follow(hub, UserVideoDetailsActiivty.class);
        waitText(root(details), "【视频简介】跳舞");
        click(details.findViewById(R.id.rl_right));
        waitFor("the share popup", VideoTest::popupShowing);
        click(popup().findViewById(R.id.tv_wechat_friend));
        // A one-slot array lets the lambda keep the intent it takes, because
        // getNextStartedActivity removes it from the queue.
        Intent[] sent = new Intent[1];
        waitFor("the request to WeChat", () ->
                (sent[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // The extras are compared in their string form, so the URL and the title only have to
        // appear somewhere in it.
        String extras = String.valueOf(sent[0].getExtras());
        assertTrue(extras, extras.contains(server.url() + "video/share/video/" + dance.videoId));
        assertTrue(extras, extras.contains("阿强的参赛视频"));
    }
}
