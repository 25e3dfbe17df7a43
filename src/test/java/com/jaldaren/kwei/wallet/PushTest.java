/*
 * Checks how tapped push notifications route to screens and what the red-packet screen shows.
 * tapNotification broadcasts the push SDK's opened action to this package with a JSON payload,
 * then polls the application for the activity the receiver starts. getNextStartedActivity takes
 * that intent off the queue, so each call sees only its own.
 */
package com.jaldaren.kwei.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.entities.out.MsgListOutEntity;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.message.MyMsgActivity;
import com.jaldaren.kwei.ui.activity.me.message.MyMsgBonusActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletListActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.State;
import server.WalletHandler;

/** A36 a push notification opens its screen, A37 the red-packet card (a screen nothing opens). */
public class PushTest extends WalletBase {

    /** The user taps a notification: the push SDK sends the receiver NOTIFICATION_OPENED with the payload. */
    static Intent tapNotification(Application app, String extra) {
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found.
        waitFor("screen", () -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void a36_notificationOpensItsScreen() {
        State.User u = Session.loginAs(server, "13900000041");
        WalletHandler.reward(server.state, u, "12", "巡查任务奖励");
        Application app = RuntimeEnvironment.getApplication();

        // An ACTIVITY of "3" opens the wallet. The intent is built into a real activity to confirm
        // it shows the balance from the 12 reward.
        Intent wallet = tapNotification(app, "{\"ACTIVITY\":\"3\",\"money\":\"12.00\"}");
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class, wallet).setup().get();
        TextView cash = w.findViewById(R.id.cash);
        waitFor("balance", () -> "12.00".equals(cash.getText().toString()));

        // An ACTIVITY of "2" opens the message centre.
        Intent messages = tapNotification(app, "{\"ACTIVITY\":\"2\",\"umid\":\"9\"}");
        assertEquals(MyMsgActivity.class.getName(), messages.getComponent().getClassName());

        Intent home = tapNotification(app, "{}"); // no screen named: the app is brought up
        assertEquals(app.getPackageName(), home.getComponent().getPackageName());
    }

    @Test
    public void a37_bonusCardShowsTheRedPacket() {
        State.User u = Session.loginAs(server, "13900000042");
        WalletHandler.reward(server.state, u, "6.8", "核实任务奖励");
        // Built by hand because no screen opens the bonus card; the reward is seeded separately so
        // the detail log has a row to find.
        MsgListOutEntity.MessageEntity m = new MsgListOutEntity.MessageEntity();
        m.money = "6.80";
        m.summary = "核实任务奖励";
        m.ttype = "2";
        m.umtype = "3";
        m.platformtype = "1";
        m.createdate = "2024-05-01 10:00:00";
        MyMsgBonusActivity a = Robolectric.buildActivity(MyMsgBonusActivity.class,
                new Intent().putExtra("extra_msg_entity", m)).setup().get();
        // The screen shows 6.8 although the entity holds 6.80, and includes the logged-in user's
        // nickname.
        assertTrue(visibleTexts(a.findViewById(R.id.root)).containsAll(java.util.Arrays.asList("¥6.8", "6.8元", "核实任务奖励", u.nickname)));
        a.findViewById(R.id.detail).performClick();
        MyWalletListActivity log = follow(a, MyWalletListActivity.class);
        ListView list = log.findViewById(R.id.list_view);
        waitFor("cash log", () -> visibleTexts(list).contains("核实任务奖励"));
    }
}
