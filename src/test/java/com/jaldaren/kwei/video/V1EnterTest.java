package com.jaldaren.kwei.video;

import android.widget.ListView;

import com.jaldaren.kwei.ui.activity.discover.thematic.AllActivitiesListActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.video.base.UserSession;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.EventStore;
import server.VideoContestHandler;

import static org.junit.Assert.assertEquals;

/** V1: the contest's tile among all activities signs the host user on to the module and opens its hub. */
public class V1EnterTest extends VideoTest {

    /** All activities, as the discover page opens them, with the contest's tile first; taps the tile. */
    private AllActivitiesListActivity tapTile() {
        EventStore.of(server.state).addActivity(server.state, "网红大赛").cover = "bg_startonline_btn";
        AllActivitiesListActivity list = Robolectric.buildActivity(AllActivitiesListActivity.class).setup().get();
        ListView items = list.findViewById(R.id.list_view);
        waitFor("the tile", () -> items.getAdapter() != null && items.getAdapter().getCount() > 1);
        items.performItemClick(items.getChildAt(items.getHeaderViewsCount()), items.getHeaderViewsCount(), 0);
        idle(300);
        return list;
    }

    @Test
    public void theTileSignsOnAndOpensTheHub() {
        VideoContestHandler.Member me = user("13800000001");
        contest().addVideo(other("13800000002", "阿强"), contest().addTeam("红队", "小红"), "跳舞");
        AllActivitiesListActivity list = tapTile();
        VideoMainActivity hub = follow(list, VideoMainActivity.class);
        assertEquals(me.userId, UserSession.getStarUserId());
        waitText(root(hub), "红队");
    }

    @Test
    public void withoutAHostLoginTheTileAsksToLogIn() {
        follow(tapTile(), LoginActivity.class);
    }
}
