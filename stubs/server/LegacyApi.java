// Replacement server (see ReplacementServer): the app's main API — form-encoded POSTs to
// <server>api/yp-app-biz/<path>, answered as {retcode, retmessage, tokenid, data} with retcode "0000" for success.
// A secured endpoint checks the form's tokenid: a token replaced by a newer login answers "0001" (logged in
// elsewhere), an expired one "9002", an unknown or missing one "9001" — the codes on which the app ends the session.
package server;

public final class LegacyApi {
    public static final String BASE = "api/yp-app-biz/";

    /** Answers with the reply's data (null for none); throws {@link Fail} for a business error. */
    public interface Endpoint {
        Object handle(Call call, State.User user) throws Exception;
    }

    /** A business error: its retcode and message go back to the app. */
    public static final class Fail extends Exception {
        final String code;
        /** Data some errors carry (e.g. the wait left of a cool-down); null for none. */
        final Object data;

        public Fail(String code, String message) {
            this(code, message, null);
        }

        public Fail(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private LegacyApi() {
    }

    /** An endpoint that needs no login; the user is known if the call carries a live token. */
    public static void open(ReplacementServer server, String path, Endpoint e) {
        server.route(BASE + path, call -> answer(server.state, call, e, false));
    }

    /** An endpoint that needs a live session. */
    public static void secured(ReplacementServer server, String path, Endpoint e) {
        server.route(BASE + path, call -> answer(server.state, call, e, true));
    }

    private static Object answer(State state, Call call, Endpoint e, boolean secured) throws Exception {
        String token = call.get("tokenid");
        State.User user = state.userOf(token);
        if (user != null && (state.expired.containsKey(token) || !token.equals(user.token))) {
            if (secured) {
                return reply(state, state.expired.containsKey(token) ? "9002" : "0001", "登录已失效，请重新登录", null, null);
            }
            user = null;
        }
        if (secured && user == null) {
            return reply(state, "9001", "请先登录", null, null);
        }
        try {
            Object data = e.handle(call, user);
            return reply(state, "0000", "成功", call.newToken != null ? call.newToken : user != null ? user.token : null,
                    data);
        } catch (Fail f) {
            return reply(state, f.code, f.getMessage(), null, f.data);
        }
    }

    /**
     * The reply wrapper. A login endpoint sets call.newToken, which goes back as tokenid. extendinfo's
     * activebaseinfo.isenable is "1" while a themed activity is open, else "0".
     */
    public static Object reply(State state, String code, String message, String tokenid, Object data) {
        return ReplacementServer.map("retcode", code, "retmessage", message, "tokenid", tokenid, "data", data,
                "extendinfo", ReplacementServer.map("activebaseinfo",
                        ReplacementServer.map("isenable", activityOpen(state) ? "1" : "0")));
    }

    static boolean activityOpen(State state) {
        String now = EventStore.time(System.currentTimeMillis());
        for (EventStore.Activity a : EventStore.of(state).activities) {
            if (a.start.compareTo(now) <= 0 && now.compareTo(a.end) <= 0) {
                return true;
            }
        }
        return false;
    }
}
