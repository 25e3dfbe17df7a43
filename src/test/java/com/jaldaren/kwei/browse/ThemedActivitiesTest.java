/*
 * Covers the 主题 tab on the main screen and the screens it leads to. browseActivitiesAndEntries
 * seeds two activities with three entries and one comment. It checks that the tab's grid shows all
 * entries newest first and that the row of activities shows both. It then opens one activity's
 * entry list, one entry's detail, the comment input and the entry's comments page. descs reads
 * entry descriptions straight from a grid's adapter, so the assertions do not depend on which
 * cells are drawn. A separate test draws a DrawableSpan on a recording canvas to check that its
 * background is painted before its text.
 */
package com.jaldaren.kwei.browse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.ActivityChoicenessOutEntity;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.BlurKeyboradActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.comment.CommentDetailsActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.ActivityDetailActivity;
import com.jaldaren.kwei.ui.activity.discover.thematic.OneActivityListActivity;
import com.jaldaren.kwei.ui.view.DrawableSpan;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.EventStore;
import server.HomeHandler;
import server.State;

import static org.junit.Assert.*;

/** T26: the 主题 tab's activities and their newest entries; one activity's entries; an entry's detail. */
public class ThemedActivitiesTest extends AppTest {

    /**
     * Walks the adapter in order and keeps the description of each entry item, skipping items of
     * any other type, so the result follows display order.
     */
    static List<String> descs(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object o = grid.getAdapter().getItem(i);
            if (o instanceof ActivityChoicenessOutEntity.Event) {
                out.add(((ActivityChoicenessOutEntity.Event) o).eventdesc);
            }
        }
        return out;
    }

    @Test
    public void browseActivitiesAndEntries() {
        State.User u = Browse.user(server, "13900000021", "孙七");
        // Logs in with the same number that created `u`, so the seeded entries belong to the
        // logged-in user.
        Session.loginAs(server, "13900000021");
        EventStore.Activity sea = Browse.store(server).addActivity(server.state, "最美海岸");
        sea.tags.put("t1", "日出");
        EventStore.Activity old = Browse.store(server).addActivity(server.state, "老街记忆");
        Browse.entry(server, u, sea, "t1", "星海湾日出");
        Browse.entry(server, u, old, null, "东关街老屋");
        // Created last, so it must come first in every newest-first list.
        EventStore.Event dawn = Browse.entry(server, u, sea, "t1", "棒棰岛清晨");
        // Subject type "3" is also the type the comments screen must receive later.
        HomeHandler.home(server).addComment("3", dawn.id, u, "拍得真好");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_top).performClick();
        idle(500);
        // The 主题 tab's fragment is found by the tag "1" once the top tab has been clicked.
        View tab = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        GridView grid = tab.findViewById(R.id.gridView);
        waitFor("entries", () -> descs(grid).size() == 3);
        // Entries from both activities mixed, newest first.
        assertEquals(Arrays.asList("棒棰岛清晨", "东关街老屋", "星海湾日出"), descs(grid));
        LinearLayout hot = tab.findViewById(R.id.hlist_item);
        // One child per seeded activity.
        assertEquals(2, hot.getChildCount());
        assertTrue(visibleTexts(hot).contains("最美海岸"));

        hot.getChildAt(0).performClick();
        Intent one = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OneActivityListActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(sea.id, one.getStringExtra("extra_activity_id"));
        // The entry list is built from the intent the activity tile started.
        OneActivityListActivity list = Robolectric.buildActivity(OneActivityListActivity.class, one).setup().get();
        GridView entries = list.findViewById(R.id.gridView);
        waitFor("activity entries", () -> descs(entries).size() == 2);
        // Only the tapped activity's entries, still newest first.
        assertEquals(Arrays.asList("棒棰岛清晨", "星海湾日出"), descs(entries));
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("最美海岸"));
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("剩余")); // runs until 2027-12-31
        assertFalse(visibleTexts(list.getWindow().getDecorView()).contains("活动已结束"));

        // Defaults to the second-to-last position, which holds the first of two entries if they
        // end the adapter; the loop replaces it with the first position holding an entry.
        int first = entries.getAdapter().getCount() - 2;
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (entries.getAdapter().getItem(i) instanceof ActivityChoicenessOutEntity.Event) {
                first = i;
                break;
            }
        }
        entries.performItemClick(null, first, 0);
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityDetailActivity d = Robolectric.buildActivity(ActivityDetailActivity.class, detail).setup().get();
        // The detail shows the activity name in corner brackets.
        waitFor("entry", () -> "「最美海岸」".equals(((TextView) d.findViewById(R.id.activity_name)).getText().toString()));
        assertTrue(visibleTexts(d.getWindow().getDecorView()).contains("棒棰岛清晨"));
        ScaleAnimatorView commentCount = d.findViewById(R.id.sav_comment);
        // The count comes from the one comment seeded above.
        assertEquals("1", commentCount.getContentTextView().getText().toString());
        // Opening the detail once raises the entry's browse count to one.
        assertEquals(1, dawn.browsed);
        d.findViewById(R.id.edit_text_comment).performClick(); // T26: a comment on the entry
        BlurKeyboradActivity input = follow(d, BlurKeyboradActivity.class);
        ((EditText) input.findViewById(R.id.et_blur_comment)).setText("我也去过");
        input.findViewById(R.id.tv_blur_comment_send).performClick();
        waitFor("comment sent", input::isFinishing);
        // Index 1 is the comment just sent, after the one seeded above.
        assertEquals(dawn.id, HomeHandler.home(server).comments.get(1).subjectId);
        d.findViewById(R.id.sav_comment).performClick(); // the entry's comments
        Intent comments = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), comments.getComponent().getClassName());
        // The comments page is opened with the same subject type used when seeding the comment.
        assertEquals("3", comments.getStringExtra(CommentDetailsActivity.KEY_SUBJECT_TYPE));
        CommentDetailsActivity c = Robolectric.buildActivity(CommentDetailsActivity.class, comments).setup().get();
        ListView rows = c.findViewById(R.id.list_view);
        waitFor("entry comments", () -> visibleTexts(rows).contains("我也去过"));
        assertTrue(visibleTexts(rows).containsAll(Arrays.asList("最美海岸", "棒棰岛清晨"))); // the entry's activity, the entry
    }

    @Test
    public void stickyTopBadgeTextShowsOverItsBackground() {
        // Records, in order, what the span paints: the background's draw call and each text draw.
        List<String> drawn = new ArrayList<>();
        DrawableSpan badge = new DrawableSpan.Builder()
                .setTextColor(Color.RED)
                .setTextSize(36)
                .setPaddingTop(-9)
                .setPaddingBottom(-3)
                .setDrawable(new ColorDrawable(Color.WHITE) {
                    @Override
                    public void draw(Canvas canvas) {
                        drawn.add("background");
                        super.draw(canvas);
                    }
                })
                .build();
        // A real bitmap-backed canvas whose drawText also records the drawn range.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
                super.drawText(text, start, end, x, y, paint);
            }
        };
        // Arguments follow ReplacementSpan.draw: the text, the span range 0 to 4, x, top, baseline
        // y and bottom.
        badge.draw(canvas, " 置顶  星海湾日出", 0, 4, 0, 0, 40, 50, new Paint());
        // Exactly one background draw and then one text draw of the span's own range only, so the
        // badge text is not covered by its background.
        assertEquals(Arrays.asList("background", " 置顶 "), drawn);
    }
}
