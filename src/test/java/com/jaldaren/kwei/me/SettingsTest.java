/*
 * Drives the settings screen through two flows. Sharing the app from the 推荐给朋友 row is checked in
 * two ways: the Weibo choice by reading the message the share API last recorded, and the WeChat
 * choice by the toast shown when no WeChat client is found. Opening the 营业执照 row must lead to a
 * screen whose picture view holds an image.
 */
package com.jaldaren.kwei.me;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.setting.BusinessLicenseActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.obnotix.yp.R;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** A24 recommending the app (share link), A25 the business licence. */
public class SettingsTest extends AppTest {

    @Test
    public void recommendTheApp() {
        // The share flow runs with a logged-in user, while the licence test below opens settings
        // without logging in.
        Session.loginAs(server, "13800000051");
        SettingActivity settings = MeScreens.settings().get();
        ListView rows = settings.findViewById(R.id.list_view);
        MeScreens.tapRow(rows, "推荐给朋友");
        // The row tap shows the share dialog, and getLatestDialog returns it as the most recently
        // shown dialog.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.sina).performClick();
        // Lets the work queued by the click run before the recorded request is read.
        idle(100);
        // Reads what the share API last recorded, so the assertions check the message that would
        // be posted rather than anything on screen.
        WeiboMultiMessage post = WeiboShareHelper.getInstance().getShareApi().getLastRequest().multiMessage;
        assertEquals("为公益而拍（一款Fashion的公益App） - 益拍", post.textObject.text);                      // the post's text
        assertEquals("http://share.example/app", post.mediaObject.actionUrl);                                // its link

        MeScreens.tapRow(rows, "推荐给朋友");
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        idle(100);                                                                // no WeChat on this device
        assertEquals("微信客户端版本过低\n或微信客户端未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewTheBusinessLicence() {
        SettingActivity settings = MeScreens.settings().get();
        MeScreens.tapRow(settings.findViewById(R.id.list_view), "营业执照");
        BusinessLicenseActivity licence = follow(settings, BusinessLicenseActivity.class);
        // A non-null drawable means the licence image was set on the view.
        assertNotNull(((ImageView) licence.findViewById(R.id.iv_photo)).getDrawable());
    }
}
