package com.jaldaren.kwei.wallet;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.me.MeFragment;
import com.obnotix.yp.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import server.State;

/** Users with real-name data, the Me tab, and what dialogs and toasts say. */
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

    /** Opens the Me tab of the main screen; returns its fragment's view. */
    static View meTab(MainActivity main) {
        main.findViewById(R.id.main_me).performClick();
        View[] me = new View[1];
        waitFor("me tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                me[0] = f instanceof MeFragment && f.getView() != null ? f.getView() : me[0];
            }
            return me[0] != null;
        });
        return me[0];
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
