package com.jaldaren.kwei.wallet;

import android.app.Dialog;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import server.State;

/** Users with real-name data, and what dialogs and toasts say. */
abstract class WalletBase extends AppTest {
    static final String ADULT_ID = "210202199001011232";
    static final String MINOR_ID = "210202201001011232";

    /** A logged-in user who has passed real-name verification with the given ID number. */
    State.User verified(String phone, String idNumber) {
        State.User u = server.state.addUser(phone, null, "用户" + phone.substring(7));
        u.realName = "王小明";
        u.idCard = idNumber;
        return Session.loginAs(server, phone);
    }

    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? Collections.<String>emptyList() : visibleTexts(d.getWindow().getDecorView());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
