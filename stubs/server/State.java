// Replacement server (see ReplacementServer): its in-memory state — users, sessions, SMS codes, and a place for
// each part's own data.
package server;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class State {

    public static final class User {
        public final String userId;
        /** Changes only through a phone change (MeHandler), which re-keys usersByPhone. */
        public volatile String phone;
        public volatile String password;
        public volatile String nickname;
        public volatile String avatar = "";
        public volatile String realName;
        public volatile String idCard;
        /** The token of this user's newest login; an older token then answers "logged in elsewhere". */
        volatile String token;
        /** Anything else a part keeps per user, by the part's own keys. */
        public final Map<String, Object> extra = new ConcurrentHashMap<>();

        User(String userId, String phone, String password, String nickname) {
            this.userId = userId;
            this.phone = phone;
            this.password = password;
            this.nickname = nickname;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000);
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    /** Every token handed out, to its user (old ones stay, to tell "elsewhere" from "unknown"). */
    final Map<String, User> tokens = new ConcurrentHashMap<>();
    /** Tokens that a test has made expire. */
    final Map<String, Boolean> expired = new ConcurrentHashMap<>();
    /** SMS codes sent, by phone + ":" + smstype. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Each part's own data, by its own keys. */
    public final Map<String, Object> data = new ConcurrentHashMap<>();

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public User addUser(String phone, String password, String nickname) {
        User u = new User(nextId(), phone, password, nickname);
        usersByPhone.put(phone, u);
        return u;
    }

    /** Starts a session for the user: a new token, which makes the user's older tokens stale. */
    public String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.token = token;
        tokens.put(token, u);
        return token;
    }

    public User userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Makes a token answer as expired from now on. */
    public void expire(String token) {
        expired.put(token, true);
    }

    /** Makes and keeps a six-digit code for the phone and SMS type. */
    public String sendSms(String phone, String smsType) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + ":" + smsType, code);
        return code;
    }

    /** True once when the code matches the one sent; a used code is gone. */
    public boolean checkSms(String phone, String smsType, String code) {
        String key = phone + ":" + smsType;
        String sent = smsCodes.get(key);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T> T part(String name, java.util.function.Supplier<T> create) {
        return (T) data.computeIfAbsent(name, k -> create.get());
    }
}
