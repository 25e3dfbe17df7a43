package com.jaldaren.kwei.tasks;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskDetailActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import server.State;
import server.TaskStore;

import static org.junit.Assert.*;

/** T7: my tasks by type and state (待执行 / 审核中 / 已完成). */
public class MyTasksTest extends AppTest {

    /** The user holds the task in the given stage (claimed earlier; the cool-down does not matter here). */
    private TaskStore.Task give(State.User u, String id, String stage) throws Exception {
        TaskStore.Task t = Tasks.store(server).claim(id, u);
        u.extra.remove("tasks.lastClaim");
        t.stage = stage;
        return t;
    }

    /** The list of the sub-tab that is showing. */
    private static ListView shownList(View v) {
        if (v.getId() == R.id.mListView && v.isShown()) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = shownList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static String rows(MyTaskTabActivity a, int count) {
        waitFor(count + " rows", () -> {
            ListView l = shownList(a.getWindow().getDecorView());
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() - ((ListView) l).getHeaderViewsCount()
                    - l.getFooterViewsCount() == count;
        });
        idle(200);
        return visibleTexts(shownList(a.getWindow().getDecorView())).toString();
    }

    @Test
    public void myTasksByTypeAndState() throws Exception {
        State.User u = Tasks.claimer(server, "13800000051");
        Tasks.located();
        TaskStore.Task redo = give(u, "1001", TaskStore.TODO);
        give(u, "2001", TaskStore.TODO);
        give(u, "3001", TaskStore.REVIEW);
        give(u, "2002", TaskStore.DONE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me).performClick();
        idle(500);
        main.findViewById(R.id.my_task).performClick(); // 任务 (all types, 待执行)
        MyTaskTabActivity a = follow(main, MyTaskTabActivity.class);
        String todo = rows(a, 2);
        assertTrue(todo, todo.contains("核实：人行道井盖缺失") && todo.contains("青泥洼桥片区巡查"));

        a.findViewById(R.id.audit).performClick(); // 审核中
        assertTrue(rows(a, 1).contains("中山广场治安巡逻"));
        a.findViewById(R.id.done).performClick(); // 已完成
        assertTrue(rows(a, 1).contains("星海湾片区巡查"));

        a.findViewById(R.id.tvCurrentTaskType).performClick(); // type popup → 核实
        PopupWindow popup = ReflectionHelpers.getField(a, "taskTypePopup");
        popup.getContentView().findViewById(R.id.rbRedoTask).performClick();
        idle(300);
        ListView list = shownList(a.getWindow().getDecorView());
        String redoRows = rows(a, 1);
        assertTrue(redoRows, redoRows.contains("核实：人行道井盖缺失"));
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MyPopularRedoTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(redo.utid, detail.getStringExtra("extra_my_popular_redo_utid"));
    }
}
