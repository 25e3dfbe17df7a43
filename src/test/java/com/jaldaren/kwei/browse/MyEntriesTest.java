package com.jaldaren.kwei.browse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadActivityDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import server.EventStore;
import server.State;

import static org.junit.Assert.*;

/** T30: my activity entries by review state, and one entry's detail. */
public class MyEntriesTest extends AppTest {

    @Test
    public void myEntriesByStateAndDetail() {
        State.User me = Session.loginAs(server, "13900000061");
        EventStore.Activity a = Browse.store(server).addActivity(server.state, "最美海岸");
        a.tags.put("t1", "日出");
        EventStore.Event mine = Browse.entry(server, me, a, "t1", "老虎滩日出");
        Browse.entry(server, me, a, "t1", "未通过的作品").review(EventStore.CLOSED, "未通过", "图片不清晰");
        Browse.event(server, me, "1", "我的城市问题", EventStore.WAIT_ACCEPT);

        Intent i = new Intent().putExtra("extra_my_upload_tab_type_index", 2);
        i.setClassName("com.obnotix.yp", MyUploadTabActivity.class.getName());
        MyUploadTabActivity tab = Robolectric.buildActivity(MyUploadTabActivity.class, i).setup().get();
        waitFor("waiting entries", () -> MyUploadsTest.shownList(tab) != null
                && Browse.rows(MyUploadsTest.shownList(tab)).size() == 1);
        ListView list = MyUploadsTest.shownList(tab);
        assertEquals("老虎滩日出", ((BaseEventOutEntity) Browse.rows(list).get(0)).eventdesc);

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = Shadows.shadowOf(tab).getNextStartedActivity();
        assertEquals(MyUploadActivityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mine.id, open.getStringExtra("extra_my_upload_activity_id"));
        MyUploadActivityDetailActivity d = Robolectric.buildActivity(MyUploadActivityDetailActivity.class, open)
                .setup().get();
        waitFor("detail", () -> "老虎滩日出".equals(((TextView) d.findViewById(R.id.eventDesc)).getText().toString()));
        assertTrue(((TextView) d.findViewById(R.id.activity_name)).getText().toString().contains("最美海岸"));

        tab.findViewById(R.id.closed).performClick(); // 未通过
        waitFor("closed entries", () -> Browse.rows(MyUploadsTest.shownList(tab)).size() == 1
                && "未通过的作品".equals(((BaseEventOutEntity) Browse.rows(MyUploadsTest.shownList(tab)).get(0)).eventdesc));
    }
}
