package com.jaldaren.kwei.testing;

import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;

import server.AccountHandler;
import server.ReplacementServer;
import server.State;

/** A logged-in user for a test: the session stored in the app as LoginActivity's phone login stores it. */
public final class Session {
    public static final String PASSWORD = "secret1";

    private Session() {
    }

    /** Creates the user (password {@link #PASSWORD}) if absent, starts a server session and stores it in the app. */
    public static State.User loginAs(ReplacementServer server, String phone) {
        State.User u = server.state.usersByPhone.get(phone);
        if (u == null) {
            u = server.state.addUser(phone, AccountHandler.des(PASSWORD), "用户" + phone.substring(phone.length() - 4));
        }
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setAccessToken(AccountHandler.newAccessToken(server.state, u)); // api/auth-4-yp/oauth/token
        prefs.setTokenId(server.state.login(u));                                // reply tokenid (ApiPresenter)
        prefs.setLoggedOut(false);                                               // LoginActivity.showLoginResult
        prefs.setAppKey(AccountHandler.appKey(u));
        prefs.setUserInfo(JsonUtils.fromJson(ReplacementServer.GSON.toJson(AccountHandler.userInfo(u)),
                UserInfoOutEntity.class));
        return u;
    }
}
