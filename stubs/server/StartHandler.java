// Replacement server (see ReplacementServer): the app's start — the app-open log StartActivity sends
// (openappLog/applogSave/v1.3.4, through MsgClassificationSimplePresenter), the update check MainActivity and the
// settings send (appinit/checkupdate/v1.2.0, answered from the release the server holds).
package server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static server.ReplacementServer.map;

public final class StartHandler implements ReplacementServer.Handler {

    /** The newest release of the app the server offers. */
    public static final class Release {
        /** Compared by the app with its versionCode. */
        public volatile String latestversion = "18";
        public volatile String updateurl = "";
        /** "1" optional update, "2" forced. */
        public volatile String updatestatus = "1";
        public volatile String updatemessage = "";
    }

    /** The start part's state: the release on offer and every app-open log received. */
    public static final class Data {
        public final Release release = new Release();
        /** The fields of each app-open log, oldest first. */
        public final List<Map<String, String>> openLogs = new CopyOnWriteArrayList<>();
    }

    public static Data data(ReplacementServer server) {
        return server.state.part("start", Data::new);
    }

    @Override
    public void register(ReplacementServer server) {
        LegacyApi.open(server, "openappLog/applogSave/v1.3.4", (call, user) -> {
            data(server).openLogs.add(call.form);
            return null;
        });
        LegacyApi.open(server, "appinit/checkupdate/v1.2.0", (call, user) -> {
            Release r = data(server).release;
            return map("app", map("latestversion", r.latestversion, "updateurl", r.updateurl,
                    "updatestatus", r.updatestatus, "updatemessage", r.updatemessage));
        });
    }
}
