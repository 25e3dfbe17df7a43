// Replacement server (see ReplacementServer): the app's newer API (paths under api/…), answered as
// {status: 200, message, data}; a failure answers another status with its message.
package server;

public final class NewApi {

    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    private NewApi() {
    }

    public static void route(ReplacementServer server, String path, Endpoint e) {
        server.route(path, call -> {
            try {
                return ReplacementServer.map("status", 200, "message", "success", "data", e.handle(call));
            } catch (LegacyApi.Fail f) {
                return ReplacementServer.map("status", Integer.parseInt(f.code), "message", f.getMessage(), "data", null);
            }
        });
    }
}
