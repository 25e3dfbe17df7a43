/*
 * Drives card binding through the real screens against the in-process server state. openWallet
 * waits for the balance and card list. stepOne goes from the wallet through the card-number screen
 * to the second step. confirm fills in the phone, requests an SMS code and submits. Each test
 * first logs in a user through verified(), and checks results both on screen and directly in
 * WalletHandler's wallet for that user, so a test fails if the screens and the stored cards
 * disagree.
 */
package com.jaldaren.kwei.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.activity.me.setting.AuthActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.BindCardFristActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.BindCardSecondActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyCardListActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.TakeCashActivity;
import com.jaldaren.kwei.testing.Session;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.State;
import server.WalletHandler;

/** A31 bind a bank card, A32 choose the default card and delete cards. */
public class BankCardTest extends WalletBase {
    /**
     * Numbers the server recognises. A card's label is the bank name followed by the last four
     * digits in parentheses, so ICBC is shown ending in (3445) and CMB in (6868).
     */
    static final String ICBC = "6222020200112233445";
    static final String CMB = "6225880137706868";

    /**
     * In these tests btn_ok opens binding for a user without cards and withdrawal for a user with
     * one, so the card list must have loaded before a caller clicks it.
     */
    MyWalletActivity openWallet() {
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView cash = a.findViewById(R.id.cash);
        waitFor("balance", () -> cash.getText().length() > 0);
        // A fixed wait, because no text changes when an empty list arrives.
        idle(300); // the card list
        return a;
    }

    /** Step 1 as the wallet's 提现 opens it for a user without cards: the card number, then on to step 2. */
    BindCardSecondActivity stepOne(String card) {
        // For a user without cards the wallet's button leads into binding, and the card-number
        // screen is expected as the next activity.
        MyWalletActivity w = openWallet();
        w.findViewById(R.id.btn_ok).performClick();
        BindCardFristActivity first = follow(w, BindCardFristActivity.class);
        TextView name = first.findViewById(R.id.name);
        // The first step loads the real name that verified() stored; waiting for it ensures the
        // identity is on screen before the card number is sent.
        waitFor("identity", () -> "王小明".equals(name.getText().toString()));
        ((EditText) first.findViewById(R.id.cardid)).setText(card);
        first.findViewById(R.id.btn_next).performClick();
        // Next is answered asynchronously, and an unknown number produces a toast instead of
        // starting step 2, so the test polls for a started intent rather than following at once.
        waitFor("step 2", () -> Shadows.shadowOf(first).peekNextStartedActivity() != null);
        BindCardSecondActivity second = follow(first, BindCardSecondActivity.class);
        TextView bank = second.findViewById(R.id.bank);
        // The bank name fills in after step 2 opens; callers assert on it, so returning earlier
        // would race.
        waitFor("bank name", () -> bank.getText().length() > 0);
        return second;
    }

    /**
     * A null code uses the one the server recorded for this phone, looked up as phone + ":0004".
     * Any other value is sent as typed, which is how the wrong-code case is built.
     */
    void confirm(BindCardSecondActivity second, String phone, String code) {
        ((EditText) second.findViewById(R.id.phone)).setText(phone);
        second.findViewById(R.id.resend).performClick();
        // The resend button turns disabled once the code request succeeds, and that is when
        // smsCodes holds an entry to read.
        waitFor("sms sent", () -> !second.findViewById(R.id.resend).isEnabled());
        ((EditText) second.findViewById(R.id.code)).setText(code != null ? code : server.state.smsCodes.get(phone + ":0004"));
        second.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void a31_bindsACardFromTheWallet() {
        // An adult with no cards, so the whole bind flow is reachable from the wallet.
        State.User u = verified("13900000011", ADULT_ID);
        BindCardSecondActivity second = stepOne(ICBC);
        assertEquals("工商银行", ((TextView) second.findViewById(R.id.bank)).getText().toString());
        confirm(second, "13700000011", null);
        // A successful bind finishes step 2 and opens the withdrawal screen, whose label shows the
        // new card as the bank name with (3445).
        waitFor("bound", second::isFinishing);
        TakeCashActivity take = follow(second, TakeCashActivity.class);
        TextView card = take.findViewById(R.id.name);
        waitFor("card shown", () -> "工商银行(3445)".equals(card.getText().toString()));
        // The first bound card becomes the default and keeps the phone typed at step 2, not the
        // login phone.
        List<WalletHandler.Card> cards = WalletHandler.wallet(server.state, u).cards;
        assertEquals(1, cards.size());
        assertTrue(cards.get(0).isDefault);
        assertEquals("13700000011", cards.get(0).mobile);
    }

    @Test
    public void a31_bindingRules() {
        // Not verified: the wallet asks for real-name verification first.
        Session.loginAs(server, "13900000012");
        MyWalletActivity w = openWallet();
        w.findViewById(R.id.btn_ok).performClick();
        // The dialog texts are passed as the failure message so a mismatch shows what was actually
        // displayed.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("去认证"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Confirming the dialog must lead to real-name verification.
        follow(w, AuthActivity.class);

        // An unknown card number stops at step 1.
        State.User u = verified("13900000013", ADULT_ID);
        // A fresh wallet for the newly logged-in user; the earlier activity is left alive.
        MyWalletActivity w2 = openWallet();
        w2.findViewById(R.id.btn_ok).performClick();
        BindCardFristActivity first = follow(w2, BindCardFristActivity.class);
        waitFor("identity", () -> ((TextView) first.findViewById(R.id.name)).getText().length() > 0);
        ((EditText) first.findViewById(R.id.cardid)).setText("1234567890123456");
        first.findViewById(R.id.btn_next).performClick();
        // The toast is awaited because the refusal comes back from the server.
        waitFor("refusal", () -> "无法识别的银行卡号".equals(toast()));
        // No activity was started, so the user stays on step 1.
        assertEquals(null, Shadows.shadowOf(first).peekNextStartedActivity());

        // A wrong SMS code binds nothing.
        BindCardSecondActivity second = stepOne(CMB);
        confirm(second, "13700000013", "000000");
        waitFor("refusal", () -> "验证码错误".equals(toast()));
        // No card is stored after a wrong code.
        assertTrue(WalletHandler.wallet(server.state, u).cards.isEmpty());
        assertTrue(AppPreferences.getInstance().isLoggedIn()); // still logged in, on the same step
        assertFalse(second.isFinishing());
    }

    @Test
    public void a31_minorCannotBindACard() {
        // The same flow as the bind test but with MINOR_ID. Steps 1 and 2 accept the card and the
        // refusal comes only at the final submit.
        State.User u = verified("13900000014", MINOR_ID);
        BindCardSecondActivity second = stepOne(ICBC);
        confirm(second, "13700000014", null);
        waitFor("refusal", () -> "未满18岁不能绑定银行卡".equals(toast()));
        assertFalse(second.isFinishing());
        assertTrue(WalletHandler.wallet(server.state, u).cards.isEmpty());
    }

    @Test
    public void a32_choosesTheDefaultCardAndDeletesCards() {
        State.User u = verified("13900000015", ADULT_ID);
        // Cards are added straight into server state; the first one added is the default, which
        // the withdrawal screen shows.
        WalletHandler.Card icbc = WalletHandler.addCard(server.state, u, ICBC, "13700000015");
        WalletHandler.Card cmb = WalletHandler.addCard(server.state, u, CMB, "13700000015");
        TakeCashActivity take = Robolectric.buildActivity(TakeCashActivity.class,
                new Intent().putExtra("extra_my_cash", "0.00")).setup().get();
        TextView label = take.findViewById(R.id.name);
        waitFor("default card", () -> "工商银行(3445)".equals(label.getText().toString()));

        take.findViewById(R.id.choose).performClick();
        MyCardListActivity list = follow(take, MyCardListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        waitFor("cards", () -> visibleTexts(rows).contains("招商银行(6868)"));
        // Tapping row 1, the second card, chooses it. The list closes and the label updates at
        // once, while the server's default switch is awaited separately.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertTrue(list.isFinishing());
        assertEquals("招商银行(6868)", label.getText().toString());
        waitFor("new default", () -> cmb.isDefault && !icbc.isDefault);

        // A new list activity is used for deleting, independent of the one that just finished.
        MyCardListActivity list2 = Robolectric.buildActivity(MyCardListActivity.class).setup().get();
        ListView rows2 = list2.findViewById(R.id.list_view);
        waitFor("cards", () -> visibleTexts(rows2).contains("招商银行(6868)"));
        // The long-click listener is called directly to enter delete mode, which must reveal the
        // delete bar.
        rows2.getOnItemLongClickListener().onItemLongClick(rows2, rows2.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, list2.findViewById(R.id.ll_delete).getVisibility());
        list2.findViewById(R.id.delete_tv).performClick();
        // Row 1, now the default card, is deleted, and the default moves back to the remaining
        // card.
        waitFor("deleted", () -> WalletHandler.wallet(server.state, u).cards.size() == 1);
        assertTrue(icbc.isDefault);
        waitFor("one row", () -> "[工商银行(3445)]".equals(visibleTexts(rows2).toString()));
        rows2.performItemClick(rows2.getChildAt(0), 0, 0); // after a delete a tap chooses again
        assertTrue(list2.isFinishing());
    }

    @Test
    public void a32_noMoreThanFiveCards() {
        State.User u = verified("13900000016", ADULT_ID);
        for (int i = 0; i < 4; i++) {
            // The first 15 digits of ICBC plus "100" and the index give four distinct 19-digit
            // numbers, for example i=2 ends in 1002.
            WalletHandler.addCard(server.state, u, ICBC.substring(0, 15) + "100" + i, "13700000016");
        }
        MyCardListActivity list = Robolectric.buildActivity(MyCardListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        waitFor("cards", () -> visibleTexts(rows).size() == 4);
        // With four cards the add button is still offered.
        assertEquals(View.VISIBLE, list.findViewById(R.id.add).getVisibility());
        WalletHandler.addCard(server.state, u, CMB, "13700000016");
        MyCardListActivity full = Robolectric.buildActivity(MyCardListActivity.class).setup().get();
        ListView rows5 = full.findViewById(R.id.list_view);
        waitFor("cards", () -> visibleTexts(rows5).size() == 5);
        // At five cards the add button is hidden, the limit this test names.
        assertEquals(View.GONE, full.findViewById(R.id.add).getVisibility());
    }
}
