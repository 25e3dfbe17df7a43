/*
 * Covers buying vote gifts from the pay screen, reached from the hub's recharge button or built
 * directly by payFor. The balance path needs a code, which the server stores under the phone plus
 * ":bdpay". After each outcome the tests check the gift stock and the wallet cash on the server.
 * The WeChat path checks refusal both when the app is absent and when the payment is cancelled.
 * The last test empties the gift table and expects the sold-out hint.
 */
package com.jaldaren.kwei.bd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaren.kwei.account.WeChatApp;
import com.jaldaren.kwei.beautiful_dalian.model.GiftBean;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.PayActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.PhotoContestHandler;
import server.WalletHandler;

import static org.junit.Assert.*;

/** B6: buying vote gifts with the Yipai balance (confirmed by the SMS code) or WeChat Pay. */
public class B6BuyVotesTest extends BdTest {

    @Test
    public void buyWithBalanceAndSmsCode() {
        PhotoContestHandler.Member me = user("13800000001");
        WalletHandler.reward(server.state, me.host, "5", "活动奖励");
        BeautifulDalianMainActivity hub = hub();
        // rl_right opens the gift popup from the hub.
        click(hub.findViewById(R.id.rl_right));
        tapText(popup(), "10票");
        click(popup().findViewById(R.id.btn_vote));
        PayActivity pay = follow(hub, PayActivity.class);
        idle(500);
        assertEquals("余额：5.00元", text(pay, R.id.tv_balance));
        // tv_add raises the quantity, and two units show as ￥2.00, so one unit of this gift costs
        // 1.00.
        click(pay.findViewById(R.id.tv_add));
        assertEquals("￥2.00", text(pay, R.id.tv_money));

        click(pay.findViewById(R.id.btn_pay));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Committing before asking for a code must only give a toast.
        click(confirm.findViewById(R.id.btn_commit));
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        click(confirm.findViewById(R.id.tv_get_code));
        waitFor("code sent", () -> server.state.smsCodes.containsKey("13800000001:bdpay"));
        idle(300);
        ((EditText) confirm.findViewById(R.id.et_code)).setText(server.state.smsCodes.get("13800000001:bdpay"));
        click(confirm.findViewById(R.id.btn_commit));
        waitFor("paid", () -> dialogTexts().contains("支付成功"));
        // Worked through: 5.00 cash less 2 units at 1.00 leaves 3.00, and the stock of gift 2
        // becomes 2.
        assertEquals(2, (int) me.stock.get(2));
        assertEquals(new BigDecimal("3.00"), WalletHandler.wallet(server.state, me.host).cash);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Confirming the success dialog must finish the pay screen with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wrongCodeOrShortBalanceBuysNothing() {
        PhotoContestHandler.Member me = user("13800000001");
        WalletHandler.reward(server.state, me.host, "1", "活动奖励");
        // With only 1.00 in the wallet, paying for gift 3 must be refused at once with the
        // short-balance dialog.
        PayActivity pay = payFor(3);
        click(pay.findViewById(R.id.btn_pay));
        assertTrue(dialogTexts(), dialogTexts().contains("余额不足"));

        pay = payFor(2);
        click(pay.findViewById(R.id.btn_pay));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_get_code));
        waitFor("code sent", () -> server.state.smsCodes.containsKey("13800000001:bdpay"));
        idle(300);
        ((EditText) confirm.findViewById(R.id.et_code)).setText("000000".equals(server.state.smsCodes.get("13800000001:bdpay")) ? "111111" : "000000");
        click(confirm.findViewById(R.id.btn_commit));
        waitFor("refused", () -> dialogTexts().contains("支付失败，请稍后再试"));

        // Takes 0.50 back, leaving 0.50, which is below one unit of gift 2 at 1.00. The correct
        // code is then refused on the balance instead.
        WalletHandler.reward(server.state, me.host, "-0.50", "扣回");
        ((EditText) confirm.findViewById(R.id.et_code)).setText(server.state.smsCodes.get("13800000001:bdpay"));
        click(confirm.findViewById(R.id.btn_commit));
        waitFor("refused", () -> dialogTexts().contains("壹拍余额不足"));
        // Neither refusal may add stock or take cash, so the wallet stays at 1.00 less the 0.50
        // taken back.
        assertNull(me.stock.get(2));
        assertEquals(new BigDecimal("0.50"), WalletHandler.wallet(server.state, me.host).cash);
    }

    @Test
    public void wechatPayWithoutWechatLeavesOrderUnpaid() {
        PhotoContestHandler.Member me = user("13800000001");
        PayActivity pay = payFor(2);
        // WeChat is chosen as the pay method before paying.
        click(pay.findViewById(R.id.btn_pay_wechat));
        click(pay.findViewById(R.id.btn_pay));
        // With no WeChat app installed, the screen must give a toast and add no stock.
        assertEquals("微信版本过低，无法支付", ShadowToast.getTextOfLatestToast());
        assertNull(me.stock.get(2));
    }

    @Test
    public void wechatPayAnsweredUnpaidBuysNothing() {
        PhotoContestHandler.Member me = user("13800000001");
        WeChatApp.install();
        PayActivity pay = payFor(2);
        click(pay.findViewById(R.id.btn_pay_wechat));
        click(pay.findViewById(R.id.btn_pay));
        // Waits until the pay screen has sent its request to the WeChat app before that app
        // answers.
        waitFor("the request to WeChat", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WeChatApp.cancelPay();
        idle(300);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // The order exists on the server but must stay unpaid.
        assertFalse(contest().orders.values().iterator().next().paid);
        assertNull(me.stock.get(2));
    }

    @Test
    public void rechargeWithNoGiftsShowsTheHint() {
        user("13800000001");
        // With the gift table empty, the recharge popup has nothing to buy.
        contest().gifts.clear();
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.rl_right));
        click(popup().findViewById(R.id.btn_vote));
        assertTrue(dialogTexts(), dialogTexts().contains("已售罄，请选择其他礼物"));
    }

    /** The pay screen for one gift, as the buy popups start it. */
    private PayActivity payFor(int giftId) {
        // Signs on before the pay screen is built directly, as the popups would have done through
        // the hub.
        signOn();
        // The gift is built from the server's gift table entry for giftId. The casts need a String
        // name and an Integer price, and an id with no entry throws before any screen is built.
        GiftBean gift = new GiftBean();
        gift.setGiftId(giftId);
        gift.setName((String) contest().gifts.get(giftId).get("name"));
        gift.setPrice((Integer) contest().gifts.get(giftId).get("price"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("INTENT_KEY_GIFTBEAN", gift);
        // The intent carries the gift under INTENT_KEY_GIFTBEAN, the same key the vote popup's pay
        // intent is checked for.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        idle(500);
        return pay;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no such view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
