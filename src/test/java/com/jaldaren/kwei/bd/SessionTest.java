/*
 * Checks that the photo-contest hub ends when the host session no longer holds, either because the
 * server logs the same user in again or because it expires the stored token.
 */
package com.jaldaren.kwei.bd;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.database.AppPreferences;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

/** The module's session ends with the host's: a newer host login or an expired token close the module. */
public class SessionTest extends BdTest {

    @Test
    public void newerHostLoginEndsModule() {
        PhotoContestHandler.Member me = user("13800000001");
        BeautifulDalianMainActivity hub = hub();
        // A fresh server-side login for the same host user supersedes the token the app stored in
        // user().
        server.state.login(me.host);
        assertModuleEnds(hub, "您的账号已在其他设备登录，请重新登录");
    }

    @Test
    public void expiredHostTokenEndsModule() {
        user("13800000001");
        BeautifulDalianMainActivity hub = hub();
        server.state.expire(AppPreferences.getInstance().getTokenId());
        assertModuleEnds(hub, "登录已失效，请重新登录");
    }

    /**
     * Opening the 'me' tab triggers a request that surfaces the message in a dialog; confirming
     * the dialog must finish the hub with result code 911.
     */
    private static void assertModuleEnds(BeautifulDalianMainActivity hub, String message) {
        click(hub.findViewById(R.id.main_me));
        idle(500);
        assertTrue(dialogTexts(), dialogTexts().contains(message));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(hub.isFinishing());
        assertEquals(911, Shadows.shadowOf(hub).getResultCode());
    }
}
