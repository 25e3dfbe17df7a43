/*
 * Seeds the host wallet with a reward, opens the balance screen from the me tab and checks the
 * amount. It then presses the make-money button and expects the host's main screen to start while
 * both module screens close.
 */
package com.jaldaren.kwei.bd;

import android.app.Activity;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.YiPaiBalanceActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Shadows;

import server.PhotoContestHandler;
import server.WalletHandler;

import static org.junit.Assert.*;

/** B16: the Yipai balance is the host wallet's cash; "make money" returns to the host app and closes the module. */
public class B16BalanceTest extends BdTest {

    @Test
    public void balanceAndMakeMoney() {
        PhotoContestHandler.Member me = user("13800000001");
        WalletHandler.reward(server.state, me.host, "12.5", "活动奖励");
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        click(hub.findViewById(R.id.ll_mine_yipai_balance));
        YiPaiBalanceActivity balance = follow(hub, YiPaiBalanceActivity.class);
        idle(500);
        // The reward of "12.5" must be shown with two decimals, as "12.50".
        assertTrue(texts(balance), texts(balance).contains("12.50"));

        click(balance.findViewById(R.id.btn_to_make_money));
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
        assertTrue(balance.isFinishing() && hub.isFinishing());
        // The hub's result code is pinned to 911, so changing that value on either side breaks
        // this check.
        assertEquals(911, Shadows.shadowOf(hub).getResultCode());
    }
}
