// Replacement server: stands in for the app's own backend, which cannot be had here. A small HTTP server on
// 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps its state in memory and answers the app's requests from
// their fields. Each part of the app adds its endpoints in a handler class of its own (see HANDLERS below).
// Starting it sets the system property kwei.server, which every base URL of the app reads.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReplacementServer {

    /** One endpoint: answers a call with the object to send as JSON (a Map, a List, a bean, or a {@link Raw}). */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** A handler class of one part: registers its endpoints. */
    public interface Handler {
        void register(ReplacementServer server);
    }

    /** Each part's handler class (a Handler with a no-argument constructor), registered when the server starts. */
    static final String[] HANDLERS = {
            "server.StartHandler", "server.AccountHandler", "server.MeHandler", "server.WalletHandler",
            "server.HomeHandler", "server.TaskHandler", "server.PatrolHandler", "server.UploadHandler",
            "server.EventHandler", "server.PhotoContestHandler", "server.VideoContestHandler",
    };

    /** A body sent as it is, with its own status code and content type. */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static ReplacementServer running;

    public final State state = new State();
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService workers = Executors.newFixedThreadPool(4);
    private final String baseUrl;

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(workers);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        for (String name : HANDLERS) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException notWrittenYet) {
                continue;
            }
            try {
                ((Handler) c.getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** Starts a server on a free port (or the given one) and points the app at it. */
    public static synchronized ReplacementServer start(int port) throws IOException {
        stopRunning();
        running = new ReplacementServer(port);
        running.http.start();
        System.setProperty("kwei.server", running.baseUrl);
        return running;
    }

    public static synchronized ReplacementServer start() throws IOException {
        return start(0);
    }

    public static synchronized ReplacementServer current() {
        return running;
    }

    public static synchronized void stopRunning() {
        if (running != null) {
            running.http.stop(0);
            running.workers.shutdownNow();
            running = null;
        }
    }

    public String url() {
        return baseUrl;
    }

    /** Adds an endpoint for a path below the server root, e.g. "api/yp-app-biz/login/login/v1.2.0". */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(ex.getRequestBody());
        Endpoint e = routes.get(path);
        Object reply;
        int status = 200;
        if (e == null) {
            status = 404;
            reply = map("status", 404, "message", "no such path: " + path);
        } else {
            try {
                reply = e.handle(new Call(ex, path, body));
            } catch (Exception failure) {
                status = 500;
                reply = map("status", 500, "message", String.valueOf(failure));
            }
        }
        String type = "application/json; charset=UTF-8";
        byte[] out;
        if (reply instanceof Raw) {
            status = ((Raw) reply).status;
            type = ((Raw) reply).contentType;
            out = ((Raw) reply).body;
        } else {
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static Map<String, String> parseQuery(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
        return m;
    }

    /** A map from alternating keys and values, in order. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
