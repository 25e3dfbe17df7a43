package com.jaldaren.kwei.start;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.GuideActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.StartActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class A1LaunchTest extends AppTest {

    @Test
    public void firstLaunchAgreeGuideThenMain() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        System.out.println("DIALOG " + visibleTexts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.right).performClick();
        idle(2500);
        GuideActivity guide = follow(start, GuideActivity.class);
        System.out.println("GUIDE " + visibleTexts(guide.getWindow().getDecorView()));
        ViewPager pager = guide.findViewById(R.id.hvp_pager);
        pager.setCurrentItem(2, false);
        idle(100);
        View enter = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.btn_enter);
            if (b.getVisibility() == View.VISIBLE) enter = b;
        }
        enter.performClick();
        MainActivity main = follow(guide, MainActivity.class);
        idle(2000);
        System.out.println("MAIN " + visibleTexts(main.getWindow().getDecorView()));
        for (int id : new int[]{R.id.main_top, R.id.main_check, R.id.main_me, R.id.main_found}) {
            main.findViewById(id).performClick();
            idle(1500);
            System.out.println("TAB " + visibleTexts(main.getWindow().getDecorView()));
        }
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
    }
}
