/*
 * Tests buying gift packs on the pay screen. openPay credits the member's wallet, opens the gift
 * list from the hub, picks the second gift, and follows to PayActivity; it stores the member in me
 * for smsCode and the assertions. Paying from the balance goes through a dialog that requests an
 * SMS code, which the test reads from the codes the server recorded. The WeChat Pay path depends
 * on whether WeChatApp was installed before the screen opens.
 */
package com.jaldaren.kwei.video;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jaldaren.kwei.account.WeChatApp;
import com.jaldaren.kwei.video.ui.PayActivity;
import com.jaldaren.kwei.video.ui.VideoMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import server.VideoContestHandler;
import server.WalletHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** V6: buy gifts (vote packs) with the 壹拍 balance, confirmed by an SMS code; WeChat Pay needs the WeChat client. */
public class V6BuyGiftsTest extends VideoTest {
    private VideoContestHandler.Member me;

    /** The hub's buy button, the second gift (鲜花, 1 yuan, 10 votes), and the pay screen for it. */
    private PayActivity openPay(String cash) {
        me = user("13800000001");
        // The reward credits the given cash string as the balance, so "20" yields the 20.00 the
        // tests compare against.
        WalletHandler.reward(server.state, me.host, cash, "任务奖励");
        VideoMainActivity hub = hub();
        click(hub.findViewById(R.id.rl_right));
        waitFor("the gift packs", VideoTest::popupShowing);
        RecyclerView gifts = popup().findViewById(R.id.recyclerView);
        click(gifts.getChildAt(1).findViewById(R.id.rl_gift));
        click(popup().findViewById(R.id.btn_vote));
        PayActivity pay = follow(hub, PayActivity.class);
        waitText(root(pay), "余额*");
        return pay;
    }

    private String smsCode() {
        // The code is stored under the phone, the literal video_pay and the order id. Taking the
        // first key assumes the single order created by this purchase.
        String key = me.host.phone + ":video_pay:" + contest().orders.keySet().iterator().next();
        return server.state.smsCodes.get(key);
    }

    @Test
    public void payWithTheBalanceAndAnSmsCode() {
        PayActivity pay = openPay("20");
        click(pay.findViewById(R.id.tv_add)); // two flowers
        click(pay.findViewById(R.id.btn_pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_get_code));
        // The order and its code only exist after the request, so both must be present before the
        // code is read.
        waitFor("the SMS code", () -> !contest().orders.isEmpty() && smsCode() != null);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(smsCode());
        click(dialog.findViewById(R.id.btn_commit));
        waitFor("paid", () -> me.amount(2) == 2);
        // Two flowers at 1 yuan each: 20.00 minus 2.00 leaves 18.00.
        assertEquals(new BigDecimal("18.00"), WalletHandler.wallet(server.state, me.host).cash);
        waitFor("the success notice", () -> ShadowDialog.getLatestDialog() != dialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aWrongCodeBuysNothing() {
        PayActivity pay = openPay("20");
        click(pay.findViewById(R.id.btn_pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_get_code));
        waitFor("the SMS code", () -> !contest().orders.isEmpty() && smsCode() != null);
        ((EditText) dialog.findViewById(R.id.et_code)).setText("000000".equals(smsCode()) ? "111111" : "000000");
        click(dialog.findViewById(R.id.btn_commit));
        waitFor("the failure notice", () -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码错误"));
        assertEquals(0, me.amount(2));
        assertEquals(new BigDecimal("20.00"), WalletHandler.wallet(server.state, me.host).cash);
    }

    @Test
    public void weChatPayAnsweredUnpaidBuysNothing() {
        WeChatApp.install();
        PayActivity pay = openPay("20");
        click(pay.findViewById(R.id.btn_pay_wechat));
        click(pay.findViewById(R.id.btn_pay));
        // peek leaves the intent queued, and its appearance marks the hand-off to the client
        // before the cancel answer is sent.
        waitFor("the request to WeChat", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WeChatApp.cancelPay();
        idle(300);
        assertEquals(pay.getString(R.string.pay_canceled), toast());
        assertFalse(contest().orders.values().iterator().next().paid);
        assertEquals(0, me.amount(2));
    }

    @Test
    public void weChatPayNeedsTheWeChatClient() {
        PayActivity pay = openPay("20");
        click(pay.findViewById(R.id.btn_pay_wechat));
        click(pay.findViewById(R.id.btn_pay));
        assertEquals(pay.getString(R.string.pay_wechat_client_version_too_low), toast());
        // Without the client, no order is created at all, and no gift is added.
        assertTrue(contest().orders.isEmpty());
        assertEquals(0, me.amount(2));
    }
}
