// Replacement server (see ReplacementServer): the account part — the OAuth token of the newer API, phone login,
// third-party login, registration, SMS codes, password reset, logout and the third-party sign-in stand-ins.
// Passwords are kept as the app sends them (DES text); SMS codes are made per request and kept in State.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static server.ReplacementServer.map;

public final class AccountHandler implements ReplacementServer.Handler {

    /** The key the app encrypts passwords with (its own literal). */
    static final String DES_KEY = "ENCRYPTION_KEY";

    /** OAuth access tokens of the newer API, to their user. */
    static Map<String, State.User> accessTokens(State state) {
        return state.part("account.accessTokens", ConcurrentHashMap::new);
    }

    /** Hands out a new OAuth access token for the user. */
    public static String newAccessToken(State state, State.User u) {
        String token = UUID.randomUUID().toString();
        accessTokens(state).put(token, u);
        return token;
    }

    /** The user's app key (LoginOutEntity.appkey), made at the first login. */
    public static String appKey(State.User u) {
        return (String) u.extra.computeIfAbsent("appkey", k -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** The user an OAuth access token (the newer API's Bearer header) belongs to, or null. */
    public static State.User userOfAccessToken(State state, String token) {
        if (token == null) {
            return null;
        }
        if (token.startsWith("Bearer ")) {
            token = token.substring(7);
        }
        return accessTokens(state).get(token);
    }

    /** The user as the app's UserInfoOutEntity reads it; a part may override a field in user.extra. */
    public static Map<String, Object> userInfo(State.User u) {
        Map<String, Object> m = map(
                "utype", "3",
                "uid", u.userId,
                "uname", u.nickname,
                "mobileno", u.phone,
                "sfzid", u.idCard,
                "sfzname", u.realName,
                "hurl", u.avatar,
                "lockflg", "0",
                "loginflg", "0",
                "logintype", "1",
                "celebrity", u.idCard != null ? "1" : "0",
                "issecurity", u.idCard != null ? "1" : "0",
                "point", "0",
                "cash", "0",
                "contribution", "0",
                "bkcardbind", "0",
                "securitylevel", "1",
                "assessment", "0",
                "newbietask", "0",
                "isBindWeChat", u.extra.containsKey("wechat") ? "1" : "0",
                "isBindWeibo", u.extra.containsKey("weibo") ? "1" : "0",
                "weChatNickName", u.extra.get("wechatName"),
                "weiboNickName", u.extra.get("weiboName"));
        for (String k : m.keySet().toArray(new String[0])) {
            if (u.extra.containsKey(k)) {
                m.put(k, String.valueOf(u.extra.get(k)));
            }
        }
        return m;
    }

    /** What a login answers: LoginOutEntity {appkey, userinfo}, with a new session token for the reply. */
    public static Map<String, Object> loginData(State state, Call call, State.User u) {
        call.newToken = state.login(u);
        return map("appkey", appKey(u), "userinfo", userInfo(u));
    }

    /** The app's DES text of a password (DES/ECB/PKCS5 keyed by the key's first 8 bytes, Base64). */
    public static String des(String plain) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void register(ReplacementServer s) {
        State state = s.state;

        // Step 1 of phone login: an OAuth token for the newer API (password in plain text here).
        s.route("api/auth-4-yp/oauth/token", call -> {
            State.User u = state.usersByPhone.get(String.valueOf(call.get("username")));
            String pwd = call.get("password");
            if (u == null || pwd == null || u.password == null || !u.password.equals(des(pwd))) {
                return new ReplacementServer.Raw(400, "application/json; charset=UTF-8", ReplacementServer.GSON
                        .toJson(map("error", "invalid_grant", "message", "用户名或密码错误"))
                        .getBytes(StandardCharsets.UTF_8));
            }
            return map("access_token", newAccessToken(state, u), "token_type", "bearer", "expires_in", 43199, "scope", "app");
        });

        // Step 2: the session of the main API.
        LegacyApi.open(s, "login/login/v1.2.0", (call, user) -> {
            State.User u = state.usersByPhone.get(String.valueOf(call.get("mobileno")));
            if (u == null || u.password == null || !u.password.equals(call.get("passwd"))) {
                throw new LegacyApi.Fail("0005", "手机号或密码错误");
            }
            return loginData(state, call, u);
        });
    }
}
