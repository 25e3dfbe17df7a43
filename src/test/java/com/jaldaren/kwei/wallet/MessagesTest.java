/*
 * Exercises the message centre and single-category screens against messages seeded with
 * WalletHandler.notify, reward and broadcast. row() reads a laid-out row by adapter position,
 * swipeDelete replays a touch sequence on a row, and category() opens one category by type and
 * waits for a given text. Assertions compare visible row texts and each row's unread red dot with
 * the read flag and presence of messages in server state.
 */
package com.jaldaren.kwei.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.message.MyMsgActivity;
import com.jaldaren.kwei.ui.activity.me.message.MyMsgClassificationListActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import server.State;
import server.WalletHandler;

/** A34 the message centre, A35 one category: open, mark read, mark all read, delete. */
public class MessagesTest extends WalletBase {

    /** Drags the row left to reveal its delete button, and taps the button. */
    static void swipeDelete(RecyclerView list, int position) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        float right = row.getRight();
        // Every event shares one timestamp; only actions and positions drive the gesture.
        long t = android.os.SystemClock.uptimeMillis();
        // Each entry is {action, x}: press 20 px inside the right edge, drag left in two moves to
        // x=20, lift, then press and lift 10 px from the right edge, where the revealed button
        // sits.
        float[][] gesture = {{MotionEvent.ACTION_DOWN, right - 20}, {MotionEvent.ACTION_MOVE, right - 60},
                {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20},
                {MotionEvent.ACTION_DOWN, right - 10}, {MotionEvent.ACTION_UP, right - 10}};
        for (float[] e : gesture) {
            // The action is stored as a float beside x and cast back to int; y is always the row's
            // vertical centre.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
        }
    }

    /**
     * The position must already be bound to a view holder, which is why the overview test scrolls
     * and waits before reading row 4.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    MyMsgClassificationListActivity category(int type, String shown) {
        MyMsgClassificationListActivity a = Robolectric.buildActivity(MyMsgClassificationListActivity.class,
                new Intent().putExtra("EXTRA_MESSAGE_TYPE", type)).setup().get();
        RecyclerView list = a.findViewById(R.id.smRcList);
        waitFor("messages", () -> visibleTexts(list).contains(shown));
        return a;
    }

    @Test
    public void a34_overviewShowsEachCategory() {
        // Four seeded items: a like (type 1), a comment (type 2), a reward red packet and a
        // broadcast notice. The Me tab's unread count of 4 has one for each.
        State.User u = Session.loginAs(server, "13900000031");
        WalletHandler.notify(server.state, u, 1, "fromuname", "张三", "message", "赞了你的评论", "content", "路灯不亮");
        WalletHandler.notify(server.state, u, 2, "fromuname", "李四", "msgtitle", "评论了你", "content", "已经修好了");
        WalletHandler.reward(server.state, u, "5", "核实任务奖励");
        String notice = WalletHandler.broadcast(server.state, "msgtitle", "系统通知", "message", "新版本已发布");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        TextView unread = me.findViewById(R.id.tv_unread_msg);
        waitFor("unread count", () -> "4".equals(unread.getText().toString()));
        me.findViewById(R.id.rl_title_bar_left).performClick();
        MyMsgActivity a = follow(main, MyMsgActivity.class);
        RecyclerView list = a.findViewById(R.id.mRclList);
        // Waiting for the empty-category text shows the rows are bound, since row 3 has no
        // message.
        waitFor("rows", () -> visibleTexts(list).contains("暂无消息"));
        // A like row shows the sender and the message text, while the comment row below shows the
        // content; both have a leading space before the text.
        assertEquals("[点赞消息, 张三,  赞了你的评论]", visibleTexts(row(list, 0)).toString());
        assertEquals("[评论消息, 李四,  已经修好了]", visibleTexts(row(list, 1)).toString());
        // The reward of "5" is shown with two decimals.
        assertEquals("[红包消息, 核实任务奖励，获得5.00元]", visibleTexts(row(list, 2)).toString());
        assertEquals("[案件反馈, 暂无消息]", visibleTexts(row(list, 3)).toString());
        // Row 4 starts off screen, so the list is scrolled and the test waits for its view holder.
        list.scrollToPosition(4);
        waitFor("last row", () -> list.findViewHolderForAdapterPosition(4) != null);
        assertEquals("[系统消息, 新版本已发布]", visibleTexts(row(list, 4)).toString());
        // Only the category holding an unread message shows the red dot; the empty category does
        // not.
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.ivUnreadRedDot).getVisibility());
        assertNotEquals(View.VISIBLE, row(list, 3).findViewById(R.id.ivUnreadRedDot).getVisibility());

        row(list, 4).performClick();
        MyMsgClassificationListActivity system = follow(a, MyMsgClassificationListActivity.class);
        RecyclerView items = system.findViewById(R.id.smRcList);
        waitFor("system messages", () -> visibleTexts(items).contains("新版本已发布"));
        row(items, 0).performClick();
        waitFor("read", () -> row(items, 0).findViewById(R.id.ivUnreadRedDot).getVisibility() != View.VISIBLE);
        // Opening the notice marks it read on the server as well as on screen.
        assertTrue(WalletHandler.isRead(server.state, u, WalletHandler.message(server.state, u, notice)));
    }

    @Test
    public void a35_openMarkReadAndDelete() {
        State.User u = Session.loginAs(server, "13900000032");
        // Two type 4 messages; the second, with umtype 3, is the one that later opens the wallet.
        String older = WalletHandler.notify(server.state, u, 4, "msgtitle", "事件已处理", "message", "您上报的事件已处理",
                "umtype", "1", "ttype", "3", "eventid", "88");
        String paid = WalletHandler.notify(server.state, u, 4, "msgtitle", "提现申请已受理", "message", "提现30.00元",
                "umtype", "3");
        MyMsgActivity centre = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        RecyclerView rows = centre.findViewById(R.id.mRclList);
        waitFor("rows", () -> visibleTexts(rows).contains("提现30.00元"));
        // Both messages fall into row 3 of the centre, which shows as unread.
        assertEquals(View.VISIBLE, row(rows, 3).findViewById(R.id.ivUnreadRedDot).getVisibility());
        row(rows, 3).performClick();
        // The started intent is built into a kept controller, so the category screen can be
        // destroyed later and the centre revisited.
        ActivityController<MyMsgClassificationListActivity> screen = Robolectric.buildActivity(
                MyMsgClassificationListActivity.class, Shadows.shadowOf(centre).getNextStartedActivity()).setup();
        MyMsgClassificationListActivity a = screen.get();
        RecyclerView list = a.findViewById(R.id.smRcList);
        waitFor("messages", () -> visibleTexts(list).contains("事件已处理"));
        assertTrue(visibleTexts(row(list, 0)).contains("提现申请已受理"));

        row(list, 0).performClick(); // newest first: the withdrawal notice opens the wallet
        waitFor("wallet", () -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        follow(a, MyWalletActivity.class);
        // Only the tapped message becomes read.
        assertTrue(WalletHandler.message(server.state, u, paid).read);
        assertFalse(WalletHandler.message(server.state, u, older).read);

        a.findViewById(R.id.rl_title_bar_right).performClick(); // 一键已读
        // Mark-all-read must clear the dot of the older message at row 1.
        waitFor("all read", () -> row(list, 1).findViewById(R.id.ivUnreadRedDot).getVisibility() != View.VISIBLE);
        assertTrue(WalletHandler.message(server.state, u, older).read);

        // Row 0 is the withdrawal notice; deleting it removes it from server state, not only from
        // the list.
        swipeDelete(list, 0);
        waitFor("deleted", () -> "删除完成".equals(toast()));
        assertEquals(null, WalletHandler.message(server.state, u, paid));
        waitFor("row gone", () -> !visibleTexts(list).toString().contains("提现申请已受理"));
        assertTrue(visibleTexts(list).contains("事件已处理"));

        screen.pause().stop().destroy(); // back to the centre: its row no longer shows unread
        // The centre refreshes on return; the view-holder null check covers polls made before row
        // 3 is rebound.
        waitFor("centre row read", () -> rows.findViewHolderForAdapterPosition(3) != null
                && row(rows, 3).findViewById(R.id.ivUnreadRedDot).getVisibility() != View.VISIBLE);
    }

    @Test
    public void a35_likeOfADeletedCommentOpensNothing() {
        State.User u = Session.loginAs(server, "13900000033");
        // A like carrying subject and status fields; tapping it shows the deleted-comment toast,
        // marks it read and starts nothing.
        String like = WalletHandler.notify(server.state, u, 1, "fromuname", "张三", "message", "赞了你的评论",
                "content", "路灯不亮", "subjecttype", "4", "subjectid", "77", "status", "1");
        MyMsgClassificationListActivity a = category(1, "路灯不亮");
        RecyclerView list = a.findViewById(R.id.smRcList);
        row(list, 0).performClick();
        waitFor("notice", () -> "该评论已被删除".equals(toast()));
        assertTrue(WalletHandler.message(server.state, u, like).read);
        assertEquals(null, Shadows.shadowOf(a).peekNextStartedActivity());
    }
}
