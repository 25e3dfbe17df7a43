/*
 * Exercises the Weibo and WeChat bindings on the account settings screen against the server's user
 * records. The first Weibo bind is tried while another user holds the same Weibo uid; it must be
 * refused and leave the label unchanged. Once that holder is cleared, the same click binds, and a
 * further click with confirmation unbinds, each checked in the server-side user's extra map. The
 * WeChat bind marks the app installed, lets the user agree with an authorization the server
 * issues, and checks the stored openid and name.
 */
package com.jaldaren.kwei.me;

import android.widget.TextView;

import com.jaldaren.kwei.account.WeChatApp;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.setting.account.SettingAccountActivity;
import com.obnotix.yp.R;
import com.sina.weibo.sdk.WeiboAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountHandler;
import server.State;

import static org.junit.Assert.*;

/** A17: binding and unbinding a Weibo or WeChat account from the account settings. */
public class ThirdAccountTest extends AppTest {

    @Test
    public void bindAndUnbindWeibo() {
        State.User u = Session.loginAs(server, "13800000061");
        // A second user exists so the Weibo uid can belong to someone else; its password is stored
        // through the handler's des helper.
        State.User other = server.state.addUser("13800000062", AccountHandler.des("x12345"), "别人");
        other.extra.put("weibo", WeiboAccount.uid());                  // this Weibo account is someone else's
        SettingAccountActivity account = Robolectric.buildActivity(SettingAccountActivity.class).setup().get();
        TextView weibo = account.findViewById(R.id.tv_weibo);
        // 未绑定 is the unbound label, which must survive the refused attempt below.
        assertEquals("未绑定", weibo.getText().toString());
        account.findViewById(R.id.weibo).performClick();
        waitFor("refused", () -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", weibo.getText().toString());

        // Clearing the other user's entry frees the uid, so the same click now binds it to the
        // logged-in user.
        other.extra.remove("weibo");
        account.findViewById(R.id.weibo).performClick();
        waitFor("bound", () -> "已绑定".equals(weibo.getText().toString()));
        // The bind is checked on the server-side user, which must now hold the Weibo uid.
        assertEquals(WeiboAccount.uid(), u.extra.get("weibo"));

        idle(50);
        account.findViewById(R.id.weibo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();   // 确定解绑
        waitFor("unbound", () -> "未绑定".equals(weibo.getText().toString()));
        // Unbinding removes the key from the user's extra map, not just the label.
        assertNull(u.extra.get("weibo"));
    }

    @Test
    public void bindWeChat() {
        State.User u = Session.loginAs(server, "13800000063");
        // WeChat is marked installed before the bind click.
        WeChatApp.install();
        AccountHandler.WeChatAccount wx = AccountHandler.newWeChatAccount("微信里的我", 1, "");
        SettingAccountActivity account = Robolectric.buildActivity(SettingAccountActivity.class).setup().get();
        TextView wechat = account.findViewById(R.id.tv_wechat);
        account.findViewById(R.id.wechat).performClick();
        WeChatApp.agree(AccountHandler.weChatAuthorize(server.state, wx));   // the user agrees in WeChat
        waitFor("bound", () -> "已绑定".equals(wechat.getText().toString()));
        // The bind stores the WeChat account's openid and nickname on the server-side user.
        assertEquals(wx.openid, u.extra.get("wechat"));
        assertEquals("微信里的我", u.extra.get("wechatName"));
    }
}
