/*
 * Opens a work's details after signing on and votes through the gift popup. With gift 1 in stock,
 * the vote reaches the server, lowers the stock and shows on screen. With nothing held, the popup
 * refuses the free vote; once a paid gift is picked, it starts the pay screen for result instead
 * of voting.
 */
package com.jaldaren.kwei.bd;

import android.content.Intent;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.model.GiftBean;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.PayActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Shadows;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B5: voting for a work with a gift from the stock; a gift not held leads to buying it. */
public class B5VoteTest extends BdTest {

    @Test
    public void voteWithFreeTicketRaisesVotes() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Work work = PhotoContestHandler.addWork(server, other("13800000002", "安娜").host, 1, "星海广场");
        // Two of gift 1 in stock, which is the count the popup must show.
        me.stock.put(1, 2);
        signOn();
        ProductionDetailsActiivty details = details(work);

        click(details.findViewById(R.id.btn_vote));
        View gifts = popup();
        assertTrue(visibleTexts(gifts).toString(), visibleTexts(gifts).contains("2"));
        click(gifts.findViewById(R.id.btn_vote));
        // One vote moves popularity from 0 to 1 and the stock of gift 1 from 2 to 1.
        waitFor("vote counted", () -> work.popularity == 1);
        assertEquals(1, (int) me.stock.get(1));
        idle(1500);
        assertEquals("1", ((android.widget.TextView) details.findViewById(R.id.tv_popularity)).getText().toString());
    }

    @Test
    public void giftNotHeldIsBoughtFirst() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Work work = PhotoContestHandler.addWork(server, other("13800000002", "安娜").host, 1, "星海广场");
        signOn();
        ProductionDetailsActiivty details = details(work);

        click(details.findViewById(R.id.btn_vote));
        click(popup().findViewById(R.id.btn_vote));
        assertTrue(dialogTexts(), dialogTexts().contains("免费票数量不足，请先充值"));
        assertEquals(0, work.popularity);

        // The popup is fetched again for each step. Picking the "10票" gift and then voting must
        // lead to buying it.
        tapText(popup(), "10票");
        click(popup().findViewById(R.id.btn_vote));
        Intent pay = Shadows.shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("鲜花", ((GiftBean) pay.getSerializableExtra("INTENT_KEY_GIFTBEAN")).getName());
        // Starting the purchase alone must not add a vote.
        assertEquals(0, work.popularity);
    }
}
