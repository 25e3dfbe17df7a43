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

    /** The user whose WeChat ("wechat") or Weibo ("weibo") account is this openid, or null. */
    public static State.User userOfOpenId(State state, String openid) {
        if (openid == null || openid.isEmpty()) {
            return null;
        }
        for (State.User u : state.usersByPhone.values()) {
            if (openid.equals(u.extra.get("wechat")) || openid.equals(u.extra.get("weibo"))) {
                return u;
            }
        }
        return null;
    }

    static boolean nicknameTaken(State state, String name) {
        for (State.User u : state.usersByPhone.values()) {
            if (name != null && name.equals(u.nickname)) {
                return true;
            }
        }
        return false;
    }

    /** "wechat" for type 1, "weibo" for 2; refused without a known type or an openid. */
    static String kind(String type, String openid) throws LegacyApi.Fail {
        String kind = "1".equals(type) ? "wechat" : "2".equals(type) ? "weibo" : null;
        if (kind == null || openid == null || openid.isEmpty()) {
            throw new LegacyApi.Fail("0021", "第三方账号信息不完整");
        }
        return kind;
    }

    /** Binds a third-party account (uregedittype "1" WeChat, "2" Weibo) to the user. */
    static void bind(State.User u, String type, String openid, String name) throws LegacyApi.Fail {
        String kind = kind(type, openid);
        u.extra.put(kind, openid);
        if (name != null) {
            u.extra.put(kind + "Name", name);
        }
    }

    static String required(Call call, String field, String message) throws LegacyApi.Fail {
        String v = call.get(field);
        if (v == null || v.trim().isEmpty()) {
            throw new LegacyApi.Fail("0009", message);
        }
        return v;
    }

    static State.User registered(State state, Call call) throws LegacyApi.Fail {
        State.User u = state.usersByPhone.get(String.valueOf(call.get("mobileno")));
        if (u == null) {
            throw new LegacyApi.Fail("0010", "该手机号未注册");
        }
        return u;
    }

    /** The SMS code sent for the phone and type matches (kept for the next step of the same flow). */
    static void peekSms(State state, String phone, String type, String code) throws LegacyApi.Fail {
        String sent = state.smsCodes.get(phone + ":" + type);
        if (sent == null || !sent.equals(code)) {
            throw new LegacyApi.Fail("0006", "验证码不正确");
        }
    }

    static void useSms(State state, String phone, String type, String code) throws LegacyApi.Fail {
        if (!state.checkSms(phone, type, code)) {
            throw new LegacyApi.Fail("0006", "验证码不正确");
        }
    }

    /** The user info with the ID number cut to the part the app shows (the user types the rest). */
    static Map<String, Object> maskedUserInfo(State.User u) {
        Map<String, Object> m = userInfo(u);
        if (u.idCard != null && u.idCard.length() > ID_SHOWN) {
            m.put("sfzid", u.idCard.substring(0, ID_SHOWN));
        }
        return m;
    }

    /** How many leading characters of the ID number the reset flows show. */
    static final int ID_SHOWN = 14;

    /** The image captchas handed out, by id, to their text. */
    static Map<String, String> captchas(State state) {
        return state.part("account.captchas", ConcurrentHashMap::new);
    }

    /**
     * The text of the image captcha the server drew last, while it is unused (for a test, as the user reads the
     * picture); null once it was checked.
     */
    public static String lastCaptchaText(State state) {
        String id = state.part("account.lastCaptcha", java.util.concurrent.atomic.AtomicReference<String>::new).get();
        return id == null ? null : captchas(state).get(id);
    }

    static void checkCaptcha(State state, Call call) throws LegacyApi.Fail {
        String text = call.get("imgid") == null ? null : captchas(state).remove(call.get("imgid"));
        if (text == null || !text.equalsIgnoreCase(String.valueOf(call.get("imgcode")))) {
            throw new LegacyApi.Fail("0008", "图片验证码不正确");
        }
    }

    static String captchaPng(String text) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 40,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.DARK_GRAY);
        try {
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
            g.drawString(text, 12, 30);
        } catch (Throwable noFonts) {
            // a machine without fonts gets the blank picture; the text is still kept
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Pending new passwords of verified users, by phone, until the ID number is checked. */
    static Map<String, String> pendingPasswords(State state) {
        return state.part("account.pendingPasswords", ConcurrentHashMap::new);
    }

    /** Phones whose ID number was checked in the current reset (v1.3.0 step 2). */
    static Map<String, Boolean> idChecked(State state) {
        return state.part("account.idChecked", ConcurrentHashMap::new);
    }

    // ---- The WeChat stand-in: its accounts, authorization codes and access tokens (api.weixin.qq.com). ----

    /** A WeChat account of the stand-in. */
    public static final class WeChatAccount {
        public final String openid = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
        public final String unionid = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
        public final String nickname;
        /** 1 male, 2 female. */
        public final int sex;
        public final String headimgurl;

        WeChatAccount(String nickname, int sex, String headimgurl) {
            this.nickname = nickname;
            this.sex = sex;
            this.headimgurl = headimgurl;
        }
    }

    static final class WeChat {
        final Map<String, WeChatAccount> codes = new ConcurrentHashMap<>();
        final Map<String, WeChatAccount> tokens = new ConcurrentHashMap<>();
    }

    static WeChat weChat(State state) {
        return state.part("account.wechat", WeChat::new);
    }

    /**
     * What the WeChat app does when its user agrees to sign in to this app: a one-time authorization code for
     * the account, which the app's WXEntryActivity receives.
     */
    public static String weChatAuthorize(State state, WeChatAccount account) {
        String code = "code" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        weChat(state).codes.put(code, account);
        return code;
    }

    public static WeChatAccount newWeChatAccount(String nickname, int sex, String headimgurl) {
        return new WeChatAccount(nickname, sex, headimgurl);
    }

    static Object weChatError(int code, String msg) {
        return map("errcode", code, "errmsg", msg);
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
            return map("access_token", newAccessToken(state, u), "token_type", "bearer", "expires_in", 43199,
                    "scope", "app");
        });

        // Step 2: the session of the main API.
        LegacyApi.open(s, "login/login/v1.2.0", (call, user) -> {
            State.User u = state.usersByPhone.get(String.valueOf(call.get("mobileno")));
            if (u == null || u.password == null || !u.password.equals(call.get("passwd"))) {
                throw new LegacyApi.Fail("0005", "手机号或密码错误");
            }
            return loginData(state, call, u);
        });

        // Third-party login: a bound WeChat/Weibo account logs in; an unknown one answers 0018 (register first).
        LegacyApi.open(s, "login/openlogin/v1.2.0", (call, user) -> {
            State.User u = userOfOpenId(state, call.get("openid"));
            if (u == null) {
                throw new LegacyApi.Fail("0018", "该账号尚未注册，请先完善信息");
            }
            return loginData(state, call, u);
        });

        LegacyApi.secured(s, "login/loginout/v1.2.0", (call, user) -> {
            state.expire(call.get("tokenid"));
            return null;
        });

        // SMS codes: 0001 register (phone not yet registered), 0002/0003 reset a password (registered phone),
        // others (0004 bank card, 0007 third-party, 1001 new phone) for any valid phone.
        LegacyApi.open(s, "captcha/sms/v1.2.0", (call, user) -> {
            String phone = call.get("mobileno");
            String type = call.get("smstype");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new LegacyApi.Fail("0009", "手机号码格式不正确");
            }
            boolean known = state.usersByPhone.containsKey(phone);
            if ("0001".equals(type) && known) {
                throw new LegacyApi.Fail("0011", "该手机号已注册");
            }
            if (("0002".equals(type) || "0003".equals(type)) && !known) {
                throw new LegacyApi.Fail("0010", "该手机号未注册");
            }
            String code = state.sendSms(phone, type);
            System.out.println("[server] SMS " + type + " to " + phone + ": " + code);
            return null;
        });

        LegacyApi.open(s, "user/telRegister/v1.2.0", (call, user) -> {
            String phone = required(call, "mobileno", "请输入手机号码");
            if (state.usersByPhone.containsKey(phone)) {
                throw new LegacyApi.Fail("0011", "该手机号已注册");
            }
            useSms(state, phone, "0001", call.get("smvcode"));
            State.User u = state.addUser(phone, null, "益拍" + phone.substring(7));
            return loginData(state, call, u);
        });

        LegacyApi.open(s, "user/thirdRegister/v1.2.0", (call, user) -> {
            String phone = required(call, "mobileno", "请输入手机号码");
            if (state.usersByPhone.containsKey(phone)) {
                throw new LegacyApi.Fail("0011", "该手机号已注册");
            }
            String name = required(call, "uname", "请输入昵称");
            if (nicknameTaken(state, name)) {
                throw new LegacyApi.Fail("0015", "昵称已存在");
            }
            if (userOfOpenId(state, call.get("openid")) != null) {
                throw new LegacyApi.Fail("0019", "该第三方账号已绑定其他用户");
            }
            kind(call.get("uregedittype"), call.get("openid"));
            useSms(state, phone, "0001", call.get("smvcode"));
            State.User u = state.addUser(phone, null, name);
            bind(u, call.get("uregedittype"), call.get("openid"), name);
            if (call.get("hurl") != null) {
                u.avatar = call.get("hurl");
            }
            return loginData(state, call, u);
        });

        LegacyApi.open(s, "thirdPart/verifyNickname/v1.3.3", (call, user) -> {
            if (nicknameTaken(state, required(call, "uname", "请输入昵称"))) {
                throw new LegacyApi.Fail("0015", "昵称已存在");
            }
            return null;
        });

        // Without a code: checks the phone can take this third-party account; with the code (0007): binds it to
        // the phone's user (made with the nickname when the phone is new) and logs in.
        LegacyApi.open(s, "thirdPart/openRegisterAndLogin/v1.3.3", (call, user) -> {
            String phone = required(call, "mobileno", "请输入手机号码");
            String openid = required(call, "openid", "第三方账号信息不完整");
            String type = call.get("uregedittype");
            State.User bound = userOfOpenId(state, openid);
            State.User u = state.usersByPhone.get(phone);
            if (bound != null && bound != u) {
                throw new LegacyApi.Fail("0019", "该第三方账号已绑定其他用户");
            }
            String kind = kind(type, openid);
            if (u != null && u.extra.containsKey(kind) && !openid.equals(u.extra.get(kind))) {
                throw new LegacyApi.Fail("0020", "该手机号已绑定其他" + ("1".equals(type) ? "微信" : "微博") + "账号");
            }
            String code = call.get("smvcode");
            if (code == null || code.isEmpty()) {
                return null;
            }
            useSms(state, phone, "0007", code);
            if (u == null) {
                String name = required(call, "uname", "请输入昵称");
                if (nicknameTaken(state, name)) {
                    throw new LegacyApi.Fail("0015", "昵称已存在");
                }
                u = state.addUser(phone, null, name);
                if (call.get("hurl") != null) {
                    u.avatar = call.get("hurl");
                }
            }
            bind(u, type, openid, call.get("uname"));
            return loginData(state, call, u);
        });

        // Reset a password (v1.3.0): 1 phone + SMS code (0002) → the user's ID name and number (cut); 2 for a
        // verified user, the full ID number; 3 the new password.
        LegacyApi.open(s, "login/retrievePasswordByPhone/step1/v1.3.0", (call, user) -> {
            State.User u = registered(state, call);
            peekSms(state, u.phone, "0002", call.get("smvcode"));
            idChecked(state).remove(u.phone);
            return map("appkey", null, "userinfo", maskedUserInfo(u));
        });

        LegacyApi.open(s, "login/checkByIdCard/step2/v1.3.0", (call, user) -> {
            State.User u = registered(state, call);
            peekSms(state, u.phone, "0002", call.get("smvcode"));
            if (u.idCard == null || !u.idCard.equalsIgnoreCase(String.valueOf(call.get("sfzid")))) {
                throw new LegacyApi.Fail("0012", "身份证号码不正确");
            }
            idChecked(state).put(u.phone, true);
            return null;
        });

        LegacyApi.open(s, "login/updateUserPassword/step3/v1.3.0", (call, user) -> {
            State.User u = registered(state, call);
            String pwd = required(call, "newpasswd", "请输入新密码");
            if (u.idCard != null && idChecked(state).get(u.phone) == null) {
                throw new LegacyApi.Fail("0012", "请先验证身份证号码");
            }
            useSms(state, u.phone, "0002", call.get("smvcode"));
            idChecked(state).remove(u.phone);
            u.password = pwd;
            return map("appkey", null, "userinfo", userInfo(u));
        });

        // The older reset flows (v1.2.0), with an image captcha.
        LegacyApi.open(s, "captcha/image/v1.2.0", (call, user) -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            String text = String.format("%04d", new java.util.Random().nextInt(10000));
            captchas(state).put(id, text);
            state.part("account.lastCaptcha", java.util.concurrent.atomic.AtomicReference<String>::new).set(id);
            return map("captchaId", id, "captchaImage", captchaPng(text));
        });

        // By phone: captcha, SMS code (0002) and the new password; a verified user then checks the ID number.
        LegacyApi.open(s, "login/retrievePasswordByPhone/step1/v1.2.0", (call, user) -> {
            State.User u = registered(state, call);
            checkCaptcha(state, call);
            String pwd = required(call, "newpasswd", "请输入新密码");
            useSms(state, u.phone, "0002", call.get("smvcode"));
            if (u.idCard != null) {
                pendingPasswords(state).put(u.phone, pwd);
                return map("appkey", null, "userinfo", maskedUserInfo(u));
            }
            u.password = pwd;
            return loginData(state, call, u);
        });

        LegacyApi.open(s, "login/retrievePasswordByPhone/step2/v1.2.0", (call, user) -> {
            State.User u = registered(state, call);
            String pwd = pendingPasswords(state).get(u.phone);
            if (pwd == null) {
                throw new LegacyApi.Fail("0013", "请重新找回密码");
            }
            if (!u.idCard.equalsIgnoreCase(String.valueOf(call.get("sfzid")))) {
                throw new LegacyApi.Fail("0012", "身份证号码不正确");
            }
            pendingPasswords(state).remove(u.phone);
            u.password = pwd;
            return loginData(state, call, u);
        });

        // By ID card: name + ID number + captcha → the user's phone; then SMS code (0003) and the new password.
        LegacyApi.open(s, "login/retrievePasswordByIdCard/step1/v1.2.0", (call, user) -> {
            checkCaptcha(state, call);
            String id = String.valueOf(call.get("sfzid"));
            for (State.User u : state.usersByPhone.values()) {
                if (id.equalsIgnoreCase(u.idCard) && String.valueOf(call.get("sfzname")).equals(u.realName)) {
                    return map("appkey", null, "userinfo", maskedUserInfo(u));
                }
            }
            throw new LegacyApi.Fail("0012", "姓名或身份证号码不正确");
        });

        LegacyApi.open(s, "login/retrievePasswordByIdCard/step2/v1.2.0", (call, user) -> {
            State.User u = registered(state, call);
            String pwd = required(call, "newpasswd", "请输入新密码");
            useSms(state, u.phone, "0003", call.get("smvcode"));
            u.password = pwd;
            return loginData(state, call, u);
        });

        // The WeChat stand-in's OAuth (api.weixin.qq.com paths; the app reaches them through kwei.server).
        s.route("sns/oauth2/access_token", call -> {
            WeChatAccount a = call.get("code") == null ? null : weChat(state).codes.remove(call.get("code"));
            if (a == null) {
                return weChatError(40029, "invalid code");
            }
            String token = "wxat" + UUID.randomUUID().toString().replace("-", "");
            weChat(state).tokens.put(token, a);
            return map("access_token", token, "expires_in", 7200, "refresh_token", "wxrt" + token.substring(4),
                    "openid", a.openid, "scope", "snsapi_userinfo", "unionid", a.unionid);
        });
        s.route("sns/userinfo", call -> {
            WeChatAccount a = call.get("access_token") == null ? null : weChat(state).tokens.get(call.get("access_token"));
            if (a == null || !a.openid.equals(call.get("openid"))) {
                return weChatError(40001, "invalid credential, access_token is invalid or not latest");
            }
            return map("openid", a.openid, "nickname", a.nickname, "sex", a.sex, "province", "", "city", "",
                    "country", "CN", "headimgurl", a.headimgurl, "privilege", new java.util.ArrayList<>(),
                    "unionid", a.unionid);
        });
    }
}
