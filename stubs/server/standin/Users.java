/* Stand-in API server (see ApiServer): users as the app reads them, and the edits it sends. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;

public final class Users {
    /** Route groups add what they compute on a user (counts, teams, stats…) here. */
    public static final List<BiConsumer<Db, JsonObject>> DECORATORS = new ArrayList<>();
    /** The signed-in user of the request being answered (null without one), for what depends on who looks. */
    public static final ThreadLocal<JsonObject> VIEWER = new ThreadLocal<>();

    private Users() {
    }

    public static String href(String id) {
        return "/v2/Users/" + id;
    }

    /** The user for an id or "Me", or 404. */
    public static JsonObject byId(Db db, ApiServer.Req r, String id) {
        if ("Me".equalsIgnoreCase(id)) return r.me();
        return db.need("users", href(id));
    }

    public static JsonObject byUsername(Db db, String username) {
        return db.findBy("users", "username", username);
    }

    /** The user as the app reads it: stored fields plus what the route groups compute. */
    public static JsonObject view(Db db, JsonObject u) {
        JsonObject v = u.deepCopy();
        String dob = Json.str(u, "dateOfBirth");
        if (dob != null && dob.length() >= 10) {
            try {
                v.addProperty("age", Period.between(LocalDate.parse(dob.substring(0, 10)), LocalDate.now()).getYears());
            } catch (RuntimeException ignored) {
            }
        }
        v.addProperty("name", (nz(Json.str(u, "firstName")) + " " + nz(Json.str(u, "lastName"))).trim());
        for (BiConsumer<Db, JsonObject> d : DECORATORS) d.accept(db, v);
        return v;
    }

    public static boolean hasRole(JsonObject u, String role) {
        for (JsonElement e : roles(u)) {
            if (role.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "roleName"))) return true;
        }
        return false;
    }

    public static JsonArray roles(JsonObject u) {
        if (!u.has("roles")) u.add("roles", new JsonArray());
        return u.getAsJsonArray("roles");
    }

    /** Adds a role the user doesn't hold yet. */
    public static void addRole(JsonObject u, String role) {
        if (hasRole(u, role)) return;
        roles(u).add(Json.obj("href", Json.str(u, "href") + "/Roles/" + role, "roleName", role));
    }

    /** Adds a role; a new player also gets a player detail. */
    public static void addRole(Db db, JsonObject u, String role) {
        addRole(u, role);
        if (role.equals("Player") && !u.has("playerDetail")) u.add("playerDetail", playerDetail(db, u));
    }

    /** A new player's detail: the user's names, the first virtual coach, everything allowed. */
    public static JsonObject playerDetail(Db db, JsonObject u) {
        JsonObject coach = db.table("virtualCoaches").isEmpty() ? null : db.table("virtualCoaches").get(0).deepCopy();
        return Json.obj("href", Json.str(u, "href"), "username", Json.str(u, "username"),
                "firstName", Json.str(u, "firstName"), "lastName", Json.str(u, "lastName"), "virtualCoach", coach,
                "canPostVideos", true, "canAddFans", true, "canPurchaseSkills", true, "allowStreaming", "Allowed",
                "userStatus", "Active");
    }

    /**
     * A date the app sent (Gson's default form "Apr 12, 2010, 12:00:00 AM", or ISO) as the
     * server keeps it, "2010-04-12T00:00:00"; null when it doesn't read.
     */
    public static String isoDate(String sent) {
        if (sent == null) return null;
        String s = sent.replace('\u202f', ' ').replace('\u00a0', ' ').trim();
        if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) return s.substring(0, 10) + "T00:00:00";
        for (String p : new String[]{"MMM d, yyyy, h:mm:ss a", "MMM d, yyyy h:mm:ss a"}) {
            try {
                return LocalDateTime.parse(s, DateTimeFormatter.ofPattern(p, Locale.US)).toLocalDate() + "T00:00:00";
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    /** A short reference to a user, as lists and links carry it. */
    public static JsonObject ref(JsonObject u) {
        return Json.obj("href", Json.str(u, "href"), "username", Json.str(u, "username"),
                "firstName", Json.str(u, "firstName"), "lastName", Json.str(u, "lastName"),
                "avatarURL", Json.str(u, "avatarURL"));
    }

    /**
     * Applies a PlayerUpdateModel-style body (PascalCase) to the stored user: the fields sent,
     * and the password when the current one is given.
     */
    public static void update(Db db, JsonObject u, JsonObject body) {
        copy(body, "FirstName", u, "firstName");
        copy(body, "LastName", u, "lastName");
        copy(body, "EmailAddress", u, "emailAddress");
        copy(body, "PhoneNumber", u, "phoneNumber");
        copy(body, "Gender", u, "gender");
        String username = Json.str(body, "Username");
        if (username != null && !username.isEmpty() && !username.equalsIgnoreCase(Json.str(u, "username"))) {
            JsonObject other = byUsername(db, username);
            if (other != null) throw new ApiServer.ApiError(400, "The username " + username + " is already taken.");
            u.addProperty("username", username);
        }
        String code = Json.str(body, "CountryCode");
        if (code != null && !code.isEmpty()) {
            JsonObject c = db.findBy("countries", "code", code);
            if (c != null) u.add("country", c.deepCopy());
        }
        String newPassword = Json.str(body, "NewPassword");
        if (newPassword != null && !newPassword.isEmpty()) {
            // the profile screens send only the new password (the signed-in user's token vouches);
            // a current password, when one is sent, must be right
            String current = Json.str(body, "Password");
            if (current != null && !current.equals(db.passwords.get(Json.str(u, "href"))))
                throw new ApiServer.ApiError(400, "The current password is not correct.");
            db.passwords.put(Json.str(u, "href"), newPassword);
        }
    }

    /** The player's own fields of a Player/Profile body: birthday and virtual coach. */
    public static void updatePlayer(Db db, JsonObject u, JsonObject body) {
        String dob = isoDate(Json.str(body, "DateOfBirth"));
        if (dob != null) u.addProperty("dateOfBirth", dob);
        JsonObject coach = db.find("virtualCoaches", Json.str(body, "VirtualCoachHref"));
        if (coach != null && u.has("playerDetail")) u.getAsJsonObject("playerDetail").add("virtualCoach", coach.deepCopy());
        // the player's own streaming switch; one a parent or an admin restricted stays so
        String stream = Json.str(body, "allowStreaming");
        if (stream != null && u.has("playerDetail")) {
            JsonObject pd = u.getAsJsonObject("playerDetail");
            if ("AdminRestricted".equals(Json.str(pd, "allowStreaming")))
                throw new ApiServer.ApiError(403, "Video streaming has been restricted for this account.");
            pd.addProperty("allowStreaming", Boolean.parseBoolean(stream) ? "Allowed" : "PlayerRestricted");
        }
    }

    static void copy(JsonObject from, String key, JsonObject to, String field) {
        JsonElement e = from.get(key);
        if (e != null && !e.isJsonNull()) to.add(field, e.deepCopy());
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
