/*
 * Opens the remaining-votes screen from the hub's 'me' tab for a member holding stock under keys 1
 * and 3, and checks that each held kind shows its count. It then follows the sign-in action to
 * SignInActivity, and the buy action through a bundle popup to PayActivity.
 */
package com.jaldaren.kwei.bd;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.PayActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.RemainingVotesActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.SignInActivity;
import com.obnotix.yp.R;

import org.junit.Test;

import java.util.List;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** B7: my remaining votes by gift; free ones lead to signing in, gift ones to buying. */
public class B7RemainingVotesTest extends BdTest {

    @Test
    public void votesByGiftWithSignInAndBuy() {
        PhotoContestHandler.Member me = user("13800000001");
        // Key 1 is expected to show as 免费票 with 4 votes and key 3 as 游艇 with 1; key 2 is left
        // empty, so 鲜花 must not appear.
        me.stock.put(1, 4);
        me.stock.put(3, 1);
        BeautifulDalianMainActivity hub = hub();
        click(hub.findViewById(R.id.main_me));
        click(hub.findViewById(R.id.ll_mine_remaining_votes));
        RemainingVotesActivity votes = follow(hub, RemainingVotesActivity.class);
        idle(800);
        List<String> shown = visibleTexts(votes.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("票数：4") && shown.contains("票数：1"));
        assertTrue(shown.contains("免费票") && shown.contains("游艇") && !shown.contains("鲜花"));

        tapText(votes.getWindow().getDecorView(), "去签到");
        follow(votes, SignInActivity.class);
        tapText(votes.getWindow().getDecorView(), "去购买");
        tapText(popup(), "10票");
        click(popup().findViewById(R.id.btn_vote));
        follow(votes, PayActivity.class);
    }
}
