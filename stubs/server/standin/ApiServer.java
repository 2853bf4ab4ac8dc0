/*
 * Stand-in for the app's REST API server (the real one can't be had here). A small working
 * replacement: JDK HttpServer + Gson, in memory, seeded from seed.json beside this file. What the
 * app posts is stored, and what it reads is computed from what is stored. Started in-process on
 * 127.0.0.1 by the tests and by the start command: ApiServer.start(0) picks a free port.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class ApiServer {
    public static final Gson GSON = new GsonBuilder().create();

    /** A handler answers a request with a JSON-able value (null = empty 200) or throws ApiError. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-2xx answer: {"message": ...} unless a body is given. */
    public static class ApiError extends RuntimeException {
        public final int status;
        public final JsonElement body;

        public ApiError(int status, String message) {
            this(status, Json.obj("message", message));
        }

        public ApiError(int status, JsonElement body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** Raw bytes with a content type (files). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A 201 Created answer with its body (what a create route answers). */
    public static class Created {
        final Object body;

        public Created(Object body) {
            this.body = body;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;
        final boolean needsUser;

        Route(String method, String template, boolean needsUser, Handler handler) {
            this.method = method;
            this.handler = handler;
            this.needsUser = needsUser;
            StringBuilder re = new StringBuilder("(?i)");
            Matcher m = Pattern.compile("\\{(\\w+)(\\*)?\\}").matcher(template);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start())));
                names.add(m.group(1));
                re.append(m.group(2) != null ? "(.+)" : "([^/]+)");
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last))).append("/?");
            pattern = Pattern.compile(re.toString());
        }
    }

    public final Db db;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;

    public ApiServer(Db db) {
        this.db = db;
        Routes.registerAll(this);
    }

    /** Starts a server seeded from seed.json on 127.0.0.1:port (0 = a free port). */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(Db.seeded());
        s.listen(port);
        return s;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        // the same routes over TLS, for Branch's link requests (LinkRoutes)
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::serve);
        https.setExecutor(pool);
        https.start();
        db.baseUrl = "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's `api.base.url` setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The base URL of Branch's link server (LinkRoutes), for Branch.setAPIUrl: https, on its own port. */
    public String linkBaseUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/";
    }

    /** The TLS context of linkBaseUrl(), whose certificate the host trusts. */
    public static SSLContext tls() {
        return LinkRoutes.tls();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    /** A route that needs a signed-in user ("Me" = the bearer token's user); 401 without one. */
    public void on(String method, String template, Handler h) {
        routes.add(new Route(method, template, true, h));
    }

    /** A route open to any client (client token or none). */
    public void open(String method, String template, Handler h) {
        routes.add(new Route(method, template, false, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(this, ex);
            Object result = dispatch(r);
            if (result instanceof Created) {
                status = 201;
                result = ((Created) result).body;
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).bytes;
            } else {
                out = (result == null ? "" : absolute(Json.tree(result).deepCopy()).toString()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = e.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Json.obj("message", "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (Boolean.getBoolean("standin.log"))
            System.out.println("[standin] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod()) || out.length == 0) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** The server keeps file links as "/files/…"; the app gets them as full URLs. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(absolute(m.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(db.baseUrl + e.getAsString());
        }
        return e;
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathFound = false;
        Route best = null;
        for (Route route : routes) {
            if (!route.pattern.matcher(r.path).matches()) continue;
            pathFound = true;
            // a literal segment wins over a parameter (".../Teams" over ".../{id}"), else the first registered
            if (route.method.equalsIgnoreCase(r.method) && (best == null || route.names.size() < best.names.size())) best = route;
        }
        if (best == null) throw new ApiError(pathFound ? 405 : 404, "No resource at " + r.method + " " + r.path);
        Matcher m = best.pattern.matcher(r.path);
        m.matches();
        for (int i = 0; i < best.names.size(); i++) r.params.put(best.names.get(i), m.group(i + 1));
        if (best.needsUser && r.me == null) throw new ApiError(401, "Authorization has been denied for this request.");
        synchronized (db) {
            Users.VIEWER.set(r.me);
            return best.handler.handle(r);
        }
    }

    /** One request: decoded path (repeated slashes collapsed), query, form or JSON body, and "Me". */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, List<String>> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final byte[] body;
        public final JsonObject me;
        public final String token;

        Req(ApiServer s, HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            parseQuery(ex.getRequestURI().getRawQuery(), query);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            body = readAll(ex.getRequestBody());
            String ct = headers.getOrDefault("Content-Type", "");
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                Map<String, List<String>> f = new LinkedHashMap<>();
                parseQuery(new String(body, StandardCharsets.UTF_8), f);
                f.forEach((k, v) -> form.put(k, v.get(0)));
            }
            String auth = headers.getOrDefault("Authorization", "");
            token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
            synchronized (s.db) {
                me = s.db.userForToken(token);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** First value of a query parameter (names are case-insensitive), or null. */
        public String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public List<String> qAll(String name) {
            return query.getOrDefault(name, new ArrayList<>());
        }

        public String f(String name) {
            return form.get(name);
        }

        public JsonElement json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
        }

        public JsonObject jsonObj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new ApiError(400, "A JSON object is expected.");
            return e.getAsJsonObject();
        }

        /** The signed-in user; or 401. */
        public JsonObject me() {
            if (me == null) throw new ApiError(401, "Authorization has been denied for this request.");
            return me;
        }
    }

    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
