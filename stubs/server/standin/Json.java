/* Stand-in API server (see ApiServer): small JSON helpers, paging, filters and sort orders. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Json {
    public static final int PAGE_SIZE = 10;

    private Json() {
    }

    /** obj("a", 1, "b", "x", ...) */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    public static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return ApiServer.GSON.toJsonTree(v);
    }

    public static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A string member (or nested a.b.c), or null. */
    public static String str(JsonObject o, String path) {
        JsonElement e = get(o, path);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonElement get(JsonObject o, String path) {
        JsonElement cur = o;
        for (String k : path.split("\\.")) {
            if (cur == null || !cur.isJsonObject()) return null;
            cur = cur.getAsJsonObject().get(k);
        }
        return cur;
    }

    public static int num(JsonObject o, String path) {
        JsonElement e = get(o, path);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public static boolean bool(JsonObject o, String path) {
        JsonElement e = get(o, path);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The last segment of an href ("/v2/Users/17" -> "17"). */
    public static String id(String href) {
        if (href == null) return null;
        String h = href.replaceAll("/+$", "");
        return h.substring(h.lastIndexOf('/') + 1);
    }

    public static List<JsonObject> where(List<JsonObject> in, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) if (p.test(o)) out.add(o);
        return out;
    }

    /** Applies OrderBy=±Field (several comma-separated allowed) to a copy of the list. */
    public static List<JsonObject> order(List<JsonObject> in, String orderBy) {
        List<JsonObject> out = new ArrayList<>(in);
        if (orderBy == null || orderBy.isEmpty()) return out;
        Comparator<JsonObject> c = null;
        for (String part : orderBy.split(",")) {
            String f = part.trim();
            boolean desc = f.startsWith("-");
            if (f.startsWith("-") || f.startsWith("+")) f = f.substring(1);
            String field = Character.toLowerCase(f.charAt(0)) + f.substring(1);
            Comparator<JsonObject> one = (a, b) -> compare(get(a, field), get(b, field));
            if (desc) one = one.reversed();
            c = c == null ? one : c.thenComparing(one);
        }
        out.sort(c);
        return out;
    }

    private static int compare(JsonElement a, JsonElement b) {
        boolean na = a == null || a.isJsonNull(), nb = b == null || b.isJsonNull();
        if (na || nb) return na == nb ? 0 : na ? -1 : 1;
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber())
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        return String.CASE_INSENSITIVE_ORDER.compare(a.isJsonPrimitive() ? a.getAsString() : a.toString(),
                b.isJsonPrimitive() ? b.getAsString() : b.toString());
    }

    /**
     * One page of a list: {count, items, page{count, nextHref, prevHref}}. The page is chosen by the
     * request's Skip; Top caps the whole list (as a "top N" query means), else pages of PAGE_SIZE.
     */
    public static JsonObject page(ApiServer.Req r, List<JsonObject> all) {
        String top = r.q("Top");
        List<JsonObject> list = all;
        if (top != null && !top.isEmpty()) {
            int t = Integer.parseInt(top);
            if (t < list.size()) list = list.subList(0, t);
        }
        int skip = r.q("Skip") == null ? 0 : Integer.parseInt(r.q("Skip"));
        int size = r.q("PageSize") == null ? PAGE_SIZE : Integer.parseInt(r.q("PageSize"));
        int end = Math.min(list.size(), skip + size);
        List<JsonObject> items = skip < list.size() ? list.subList(skip, end) : new ArrayList<>();
        JsonObject page = obj("count", list.size(),
                "nextHref", end < list.size() ? link(r, end) : null,
                "prevHref", skip > 0 ? link(r, Math.max(0, skip - size)) : null);
        return obj("count", list.size(), "items", arr(items), "page", page);
    }

    private static String link(ApiServer.Req r, int skip) {
        StringBuilder sb = new StringBuilder(r.path).append("?");
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) {
            if (e.getKey().equalsIgnoreCase("Skip")) continue;
            for (String v : e.getValue()) sb.append(enc(e.getKey())).append('=').append(enc(v)).append('&');
        }
        return sb.append("Skip=").append(skip).toString();
    }

    public static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
