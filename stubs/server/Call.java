// Replacement server (see ReplacementServer): one request as the app sent it — its query, form fields,
// multipart parts or JSON body, and headers.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    /** Form fields (url-encoded body) or the text parts of a multipart body. */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** File parts of a multipart body: field name (numbered name#2, name#3 … when repeated) to bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final byte[] body;
    /** Set by a login endpoint: the session token the reply hands the app. */
    public String newToken;
    private final HttpExchange exchange;

    Call(HttpExchange ex, String path, byte[] body) {
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.body = body;
        this.query = ReplacementServer.parseQuery(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(ReplacementServer.parseQuery(new String(body, StandardCharsets.UTF_8)));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, form, files);
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A field from the form, else the query; null when absent. */
    public String get(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    /** The body parsed as JSON (for JSON posts). */
    public JsonElement json() {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
    }
}
