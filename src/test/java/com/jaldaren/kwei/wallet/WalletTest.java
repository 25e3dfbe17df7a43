/*
 * Covers the balance on the Me tab and in the wallet, the cash and points logs, and points
 * exchange. Each test seeds its user through WalletHandler and then reads the screens. openWallet
 * here waits only for the balance, since no test in this class clicks the button that depends on
 * the card list. The exchange tests check the screen's limits through toasts and the server's
 * refusal through unchanged points.
 */
package com.jaldaren.kwei.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.ExchangeFragment;
import com.jaldaren.kwei.ui.activity.me.wallet.MyNewWalletActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.PointsExchangeActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.State;
import server.WalletHandler;

/** A27 balance, A28 cash log, A29 points log, A30 points exchange. */
public class WalletTest extends WalletBase {

    MyWalletActivity openWallet() {
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView cash = a.findViewById(R.id.cash);
        waitFor("balance", () -> cash.getText().length() > 0);
        return a;
    }

    @Test
    public void a27_meTabOpensTheWalletWithItsBalance() {
        State.User u = Session.loginAs(server, "13900000001");
        // A reward of "35.5" is displayed with two decimals, 35.50, on both the Me tab and the
        // wallet.
        WalletHandler.reward(server.state, u, "35.5", "任务奖励");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = meTab(main);
        TextView income = me.findViewById(R.id.income);
        waitFor("counters", () -> "35.50".equals(income.getText().toString()));
        assertEquals("1", ((TextView) me.findViewById(R.id.tv_unread_msg)).getText().toString()); // the reward's red packet
        me.findViewById(R.id.my_wallet).performClick();
        MyWalletActivity w = follow(main, MyWalletActivity.class);
        TextView cash = w.findViewById(R.id.cash);
        waitFor("balance", () -> "35.50".equals(cash.getText().toString()));
    }

    @Test
    public void a28_cashLogListsEveryChange() {
        State.User u = Session.loginAs(server, "13900000002");
        WalletHandler.reward(server.state, u, "50", "巡查任务奖励");
        WalletHandler.reward(server.state, u, "8", "核实任务奖励");
        MyWalletActivity w = openWallet();
        w.findViewById(R.id.rl_title_bar_right).performClick();
        MyNewWalletActivity log = follow(w, MyNewWalletActivity.class);
        ListView list = log.findViewById(R.id.list_view);
        waitFor("log rows", () -> visibleTexts(list).contains("核实任务奖励"));
        String texts = visibleTexts(list).toString();
        // Newest first: the later reward must come before the earlier one.
        assertTrue(texts, texts.indexOf("核实任务奖励") < texts.indexOf("巡查任务奖励"));
        // +8.00 for the second reward, and a running balance of 50 + 8.
        assertTrue(texts, texts.contains("+8.00") && texts.contains("余额58.0"));
    }

    /** Nothing opens the points log (MyNewWalletActivity adds only the cash tab); hosted here to read it. */
    @Test
    public void a29_pointsLogOfTheUnreachedFragment() {
        State.User u = Session.loginAs(server, "13900000003");
        WalletHandler.addPoints(server.state, u, 300, "签到积分");
        // Any FragmentActivity would do as host; this one is used only to attach the fragment.
        FragmentActivity host = Robolectric.buildActivity(MyNewWalletActivity.class).setup().get();
        ExchangeFragment points = new ExchangeFragment();
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, points).commitNow();
        ListView list = points.getView().findViewById(R.id.list_view);
        waitFor("points log", () -> visibleTexts(list).contains("签到积分"));
    }

    @Test
    public void a30_exchangesPointsForCash() {
        State.User u = Session.loginAs(server, "13900000004");
        // 1000 points with 600 exchanged leaves 400 and gives 6.00 cash, which is 100 points per
        // yuan in this case.
        WalletHandler.addPoints(server.state, u, 1000, "签到积分");
        MyWalletActivity w = openWallet();
        w.findViewById(R.id.tv_points).performClick();
        PointsExchangeActivity a = follow(w, PointsExchangeActivity.class);
        ((EditText) a.findViewById(R.id.et_number)).setText("600");
        a.findViewById(R.id.tv_result).performClick();
        waitFor("result", () -> dialogTexts().contains("兑换成功"));
        WalletHandler.Wallet wallet = WalletHandler.wallet(server.state, u);
        assertEquals(400, wallet.points);
        assertEquals("6.00", wallet.cash.toString());
    }

    @Test
    public void a30_exchangeLimits() {
        State.User u = Session.loginAs(server, "13900000005");
        WalletHandler.addPoints(server.state, u, 500, "签到积分");
        PointsExchangeActivity a = Robolectric.buildActivity(PointsExchangeActivity.class).setup().get();
        EditText number = a.findViewById(R.id.et_number);
        number.setText("199");
        a.findViewById(R.id.tv_result).performClick();
        // A short idle is enough for the limit checks, whereas the insufficient-points refusal
        // below is awaited.
        idle(100);
        assertEquals("单次最低兑换200积分", toast());
        // One past the maximum of 100000.
        number.setText("100001");
        a.findViewById(R.id.tv_result).performClick();
        idle(100);
        assertEquals("单次最高兑换100000积分", toast());
        number.setText("99999999999"); // past an int
        a.findViewById(R.id.tv_result).performClick();
        idle(100);
        assertEquals("单次最高兑换100000积分", toast());
        number.setText("800"); // more than the user has: the server refuses
        a.findViewById(R.id.tv_result).performClick();
        waitFor("refusal", () -> "积分不足".equals(toast()));
        // The refused exchange leaves the points untouched.
        assertEquals(500, WalletHandler.wallet(server.state, u).points);
    }
}
