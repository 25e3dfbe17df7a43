package com.jaldaren.kwei.wallet;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.State;
import server.WalletHandler;

public class WalletTest extends AppTest {

    @Test
    public void a27_showsBalance() {
        State.User u = Session.loginAs(server, "13900000001");
        WalletHandler.reward(server.state, u, "35.5", "任务奖励");
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView cash = a.findViewById(R.id.cash);
        waitFor("balance", () -> cash.getText().length() > 0);
        assertEquals("35.50", cash.getText().toString());
    }
}
