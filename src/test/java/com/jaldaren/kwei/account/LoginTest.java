package com.jaldaren.kwei.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.AccountHandler;
import server.State;

public class LoginTest extends AppTest {

    @Test
    public void logsInWithPhoneAndPassword() {
        State.User u = server.state.addUser("13800000001", AccountHandler.des("secret1"), "阿明");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("PARAMS " + new com.jaldaren.kwei.entities.in.LoginInEntity("13800000001","secret1",null,null,"2",null,null).getParams());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.pwd)).setText("secret1");
        a.findViewById(R.id.btn_ok).performClick();
        idle(3000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " token=" + AppPreferences.getInstance().getToken()+" finishing="+a.isFinishing());
        waitFor("login", a::isFinishing);
        AppPreferences p = AppPreferences.getInstance();
        assertTrue(p.isLoggedIn());
        assertEquals("阿明", p.getUserInfo().uname);
        assertEquals(u, server.state.userOf(p.getTokenId()));
    }

    @Test
    public void sessionHelperLogsIn() {
        Session.loginAs(server, "13800000002");
        assertTrue(AppPreferences.getInstance().isLoggedIn());
    }
}
