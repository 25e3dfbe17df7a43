/*
 * Tests withdrawing from the wallet through the receipt and back, and the limits applied on the
 * way. userWithCard gives a verified adult a reward and one card. takeCash opens the withdrawal
 * screen with a given balance extra and waits for the card label. The limits test shows that the
 * screen checks against that extra, while the server checks the stored balance.
 */
package com.jaldaren.kwei.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.TakeCashActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.TakeSuccessActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.WalletHandler;

/** A33 withdraw cash to a bank card and see the receipt. */
public class WithdrawTest extends WalletBase {

    State.User userWithCard(String phone, String reward) {
        State.User u = verified(phone, ADULT_ID);
        WalletHandler.reward(server.state, u, reward, "任务奖励");
        // The card's phone is the login phone; withdrawal does not depend on it.
        WalletHandler.addCard(server.state, u, BankCardTest.ICBC, phone);
        return u;
    }

    TakeCashActivity takeCash(String cashExtra) {
        TakeCashActivity take = Robolectric.buildActivity(TakeCashActivity.class,
                new Intent().putExtra("extra_my_cash", cashExtra)).setup().get();
        TextView label = take.findViewById(R.id.name);
        waitFor("card", () -> label.getText().length() > 0);
        return take;
    }

    @Test
    public void a33_withdrawsAndShowsTheReceipt() {
        State.User u = userWithCard("13900000021", "50");
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView cash = w.findViewById(R.id.cash);
        waitFor("balance", () -> "50.00".equals(cash.getText().toString()));
        // Let the card list load so btn_ok leads to withdrawal, not binding.
        idle(300); // the card list
        w.findViewById(R.id.btn_ok).performClick();
        TakeCashActivity take = follow(w, TakeCashActivity.class);
        waitFor("card", () -> "工商银行(3445)".equals(((TextView) take.findViewById(R.id.name)).getText().toString()));
        ((EditText) take.findViewById(R.id.cont)).setText("30");
        take.findViewById(R.id.btn_ok).performClick();
        // Submitting goes to the server first, so the receipt is polled for.
        waitFor("receipt", () -> Shadows.shadowOf(take).peekNextStartedActivity() != null);
        TakeSuccessActivity receipt = follow(take, TakeSuccessActivity.class);
        // The receipt shows the card label and the amount as typed, 30元.
        assertTrue(visibleTexts(receipt.findViewById(R.id.root)).containsAll(java.util.Arrays.asList("工商银行(3445)", "30元")));
        WalletHandler.Wallet wallet = WalletHandler.wallet(server.state, u);
        // 50 − 30 leaves 20.00, and the withdrawal is stored as -30.00 at index 1 of the cash log.
        assertEquals("20.00", wallet.cash.toString());
        assertEquals("-30.00", wallet.cashLog.get(1).get("amount"));
        receipt.findViewById(R.id.btn_ok).performClick();
        // The receipt's button returns to the wallet, which must reload the lower balance.
        MyWalletActivity back = follow(receipt, MyWalletActivity.class);
        TextView after = back.findViewById(R.id.cash);
        waitFor("new balance", () -> "20.00".equals(after.getText().toString()));
    }

    @Test
    public void a33_withdrawalLimits() {
        // Under 20 yuan: the dialog sends the user to the task tab.
        State.User u = userWithCard("13900000022", "15");
        // Both the balance of 15 and the amount of 10 are under the 20 minimum.
        TakeCashActivity take = takeCash("15.00");
        ((EditText) take.findViewById(R.id.cont)).setText("10");
        take.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("满20元就可以提现了\n去做个小任务吧"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        Intent main = Shadows.shadowOf(take).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The dialog's button opens the main screen with extra_main_tab_index set to 2.
        assertEquals(2, main.getIntExtra("extra_main_tab_index", -1));

        // More than the balance the screen was given: the same dialog, nothing sent.
        TakeCashActivity take2 = takeCash("25.00");
        ((EditText) take2.findViewById(R.id.cont)).setText("25.5");
        take2.findViewById(R.id.btn_ok).performClick();
        // 25.5 exceeds the 25.00 extra, so the screen shows its dialog without contacting the
        // server.
        assertTrue(dialogTexts().contains("点击前往"));

        // A balance that has shrunk since the wallet showed it: the server refuses.
        TakeCashActivity stale = takeCash("25.00");
        ((EditText) stale.findViewById(R.id.cont)).setText("20");
        stale.findViewById(R.id.btn_ok).performClick();
        waitFor("refusal", () -> "满20元就可以提现了".equals(toast()));
        assertEquals("15.00", WalletHandler.wallet(server.state, u).cash.toString());
    }
}
