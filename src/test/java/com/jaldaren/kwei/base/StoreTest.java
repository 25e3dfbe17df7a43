/*
 * Checks AppPreferences directly. The first-run flags start true and read false once cleared.
 * isLoggedIn is false with user info and app key but no token, and true once the token is stored.
 * clearUserInfo ends the login yet keeps the app key.
 */
package com.jaldaren.kwei.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session store's flags and the rule for being logged in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void firstRunFlagsHoldUntilCleared() {
        AppPreferences p = AppPreferences.getInstance();
        // A fresh store starts with both first-run flags set.
        assertTrue(p.needPrivacyAgreement());
        assertTrue(p.shouldShowGuide());
        p.setNeedPrivacyAgreement(false);
        // shouldShowGuide reads false once the first-launch flag is cleared.
        p.setFirstLaunch(false);
        assertFalse(p.needPrivacyAgreement());
        assertFalse(p.shouldShowGuide());
    }

    @Test
    public void loggedInNeedsUserTokenAndKeyAndClearingKeepsTheKey() {
        AppPreferences p = AppPreferences.getInstance();
        UserInfoOutEntity u = new UserInfoOutEntity();
        u.uid = "42";
        p.setUserInfo(u);
        p.setAppKey("k");
        // User info and app key alone are not enough to count as logged in.
        assertFalse(p.isLoggedIn());
        p.setTokenId("t");
        assertTrue(p.isLoggedIn());
        assertEquals("42", p.getUserId());
        p.clearUserInfo();
        assertFalse(p.isLoggedIn());
        assertEquals("k", p.getAppKey());
    }
}
