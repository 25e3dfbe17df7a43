package com.jaldaren.kwei.browse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.MyPoliceClueEventListOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MySuspiciousPeopleEventDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T31: my police-clue reports by review state, and one report's detail with its review steps. */
public class MyCluesTest extends AppTest {

    @Test
    public void myCluesByStateAndDetail() {
        State.User me = Session.loginAs(server, "13900000051");
        State.User other = Browse.user(server, "13900000052", "郑十");
        EventStore.Clue mine = Browse.clue(server, me, "3", "小区门口可疑人员", server.url() + "img/p.jpg");
        Browse.clue(server, me, "2", "消防通道堵塞", server.url() + "img/f.jpg")
                .review(EventStore.CLUE_DONE, "已办结", "已清理");
        Browse.clue(server, other, "3", "别人的线索", server.url() + "img/o.jpg");

        Intent i = new Intent().putExtra("extra_my_upload_tab_type_index", 1);
        i.setClassName("com.obnotix.yp", MyUploadTabActivity.class.getName());
        MyUploadTabActivity tab = Robolectric.buildActivity(MyUploadTabActivity.class, i).setup().get();
        waitFor("waiting clues", () -> MyUploadsTest.shownList(tab) != null
                && Browse.rows(MyUploadsTest.shownList(tab)).size() == 1);
        ListView list = MyUploadsTest.shownList(tab);
        MyPoliceClueEventListOutEntity.EventEntity row = (MyPoliceClueEventListOutEntity.EventEntity) Browse.rows(list).get(0);
        assertEquals(mine.id, row.eventid);
        idle(300);
        assertTrue(visibleTexts(list).contains("小区门口可疑人员"));

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(MySuspiciousPeopleEventDetailActivity.class.getName(), open.getComponent().getClassName());
        MySuspiciousPeopleEventDetailActivity d = Robolectric.buildActivity(MySuspiciousPeopleEventDetailActivity.class,
                open).setup().get();
        waitFor("detail", () -> "小区门口可疑人员".equals(((TextView) d.findViewById(R.id.eventDesc)).getText().toString()));
        assertEquals("可疑人员", ((TextView) d.findViewById(R.id.tv_category)).getText().toString());
    }
}
