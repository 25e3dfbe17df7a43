package com.jaldaren.kwei.bd;

import android.app.Dialog;
import android.content.Intent;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.home.HomeFragment;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class B1EnterTest extends BdTest {

    @Test
    public void campaignPopupSignsOnAndOpensHub() {
        user("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        home.showLoginDialog();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.ivDialogRoot).performClick();
        waitFor("hub", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).peekNextStartedActivity();
        System.out.println("NEXT " + next);
        BeautifulDalianMainActivity hub = follow(main, BeautifulDalianMainActivity.class);
        idle(1500);
        System.out.println("HUB " + texts(hub));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            System.out.println("DLG " + d.isShowing() + " " + d.findViewById(R.id.iv_activity_rule) + " " + d.findViewById(R.id.webview));
        }
    }
}
