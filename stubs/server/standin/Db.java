/* Stand-in API server (see ApiServer): the in-memory data, seeded from seed.json. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Db {
    /** Tables of resources by kind ("users", "organizations", "teams", ...), each resource with its href. */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Passwords by user href (never sent back). */
    public final Map<String, String> passwords = new HashMap<>();
    /** Access and refresh tokens to user hrefs ("" = a client token). */
    public final Map<String, String> accessTokens = new HashMap<>();
    public final Map<String, String> refreshTokens = new HashMap<>();
    /** Password-reset and first-password keys to user hrefs. */
    public final Map<String, String> resetKeys = new HashMap<>();
    /** The host of the links the server sends (e-mails, shares). */
    public String linkHost = "app.sportsapp.example";
    /** Requests the server records without a resource of their own (password resets, invitations sent…). */
    public final List<JsonObject> log = new ArrayList<>();
    private final Map<String, Integer> ids = new HashMap<>();
    public final File files;
    public String baseUrl = "";

    public Db() {
        try {
            files = Files.createTempDirectory("standin-files").toFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A Db loaded from seed.json (beside this class on the class path). */
    public static Db seeded() {
        Db db = new Db();
        try (Reader in = new InputStreamReader(Db.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db.load(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return db;
    }

    /** Each member of the seed is a table; a resource's "password" goes to the password map. */
    public void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("resetKey")) {
                    resetKeys.put(o.get("resetKey").getAsString(), o.get("href").getAsString());
                    o.remove("resetKey");
                }
                if (o.has("password")) {
                    passwords.put(o.get("href").getAsString(), o.get("password").getAsString());
                    o.remove("password");
                }
                table(t.getKey()).add(o);
                String href = Json.str(o, "href");
                if (href != null) {
                    try {
                        int n = Integer.parseInt(Json.id(href));
                        ids.merge(t.getKey(), n, Math::max);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
    }

    public List<JsonObject> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Adds a resource under base + "/" + a new id, and returns it. */
    public JsonObject insert(String kind, String base, JsonObject o) {
        int n = ids.merge(kind, 1, Integer::sum);
        o.addProperty("href", base + "/" + n);
        table(kind).add(o);
        return o;
    }

    /** The resource with this href (case-insensitive, trailing slash ignored), or null. */
    public JsonObject find(String kind, String href) {
        if (href == null) return null;
        String h = href.replaceAll("/+$", "");
        for (JsonObject o : table(kind)) {
            if (h.equalsIgnoreCase(Json.str(o, "href"))) return o;
        }
        return null;
    }

    public JsonObject findBy(String kind, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : table(kind)) {
            if (value.equalsIgnoreCase(Json.str(o, field))) return o;
        }
        return null;
    }

    /** The resource or 404. */
    public JsonObject need(String kind, String href) {
        JsonObject o = find(kind, href);
        if (o == null) throw new ApiServer.ApiError(404, "Not found: " + href);
        return o;
    }

    public JsonObject userForToken(String token) {
        String href = token == null ? null : accessTokens.get(token);
        return href == null || href.isEmpty() ? null : find("users", href);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A stored file's link (made a full URL when answered). */
    public String fileUrl(String name) {
        return "/files/" + name;
    }

    public static JsonArray copy(JsonArray a) {
        return a == null ? new JsonArray() : a.deepCopy();
    }
}
