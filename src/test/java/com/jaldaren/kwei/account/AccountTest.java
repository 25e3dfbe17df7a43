package com.jaldaren.kwei.account;

import android.app.Activity;
import android.widget.TextView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;

import org.robolectric.shadows.ShadowToast;

import server.AccountHandler;
import server.State;

/** The account tests' small helpers: typing, tapping, the last toast, the stored session. */
abstract class AccountTest extends AppTest {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean loggedIn() {
        return AppPreferences.getInstance().isLoggedIn();
    }

    /** A registered user whose password (as the app sends it) is the given one. */
    State.User user(String phone, String password, String nickname) {
        return server.state.addUser(phone, AccountHandler.des(password), nickname);
    }

    /** The SMS code the server sent to the phone for that type (as the user reads it from the SMS). */
    String sms(String phone, String type) {
        return server.state.smsCodes.get(phone + ":" + type);
    }

    /** Waits until the server has sent an SMS code for the phone and type. */
    String waitForSms(String phone, String type) {
        waitFor("SMS " + type + " to " + phone, () -> sms(phone, type) != null);
        return sms(phone, type);
    }
}
