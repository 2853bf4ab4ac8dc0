/* Stand-in API server (see ApiServer): tokens, sign-out, passwords, username checks, the user. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class AccountRoutes {
    static final int TOKEN_SECONDS = 24 * 3600;
    private static final DateTimeFormatter EXPIRES = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    private AccountRoutes() {
    }

    static void register(ApiServer s) {
        Db db = s.db;
        s.open("POST", "/Token", r -> token(db, r));
        s.on("POST", "/v2/Account/Logout", r -> {
            db.accessTokens.remove(r.token);
            db.refreshTokens.values().removeIf(h -> h.equals(Json.str(r.me, "href")));
            return null;
        });
        s.open("POST", "/v2/Account/Password/Forgot", r -> forgot(db, r.f("EmailOrUsername")));
        s.open("POST", "/v2/Account/Password/Reset/{key}", r -> reset(db, r.param("key"), r.f("newPassword")));
        s.open("POST", "/v2/Account/Register/Check", r -> {
            JsonObject u = Users.byUsername(db, r.f("username"));
            return Json.obj("usernameAvailable", u == null, "roles", u == null ? new JsonArray() : Users.roles(u));
        });
        s.on("GET", "/v2/Users/{id}/Detail", r -> Users.view(db, Users.byId(db, r, r.param("id"))));
        s.on("GET", "/v2/Users/{id}", r -> Users.view(db, Users.byId(db, r, r.param("id"))));
        // A profile update also gives the user that role, as "add a role" does from sign-up.
        for (String role : new String[]{"Player", "Sponsor", "Coach"}) {
            s.on("PUT", "/v2/Users/{id}/" + role + "/Profile", r -> {
                JsonObject u = Users.byId(db, r, r.param("id"));
                Users.update(db, u, r.jsonObj());
                Users.addRole(db, u, role);
                if (role.equals("Player")) Users.updatePlayer(db, u, r.jsonObj());
                return null;
            });
        }
    }

    /** POST /Token: the password, client_credentials and refresh_token grants. */
    static JsonObject token(Db db, ApiServer.Req r) {
        String grant = r.f("grant_type");
        if ("password".equals(grant)) {
            JsonObject u = Users.byUsername(db, r.f("username"));
            String href = u == null ? null : Json.str(u, "href");
            if (u == null || r.f("password") == null || !r.f("password").equals(db.passwords.get(href)))
                throw new ApiServer.ApiError(400, Json.obj("error", "invalid_grant",
                        "error_description", "The user name or password is incorrect."));
            if ("Inactive".equals(Json.str(u, "userStatus"))) // deactivated by a parent
                throw new ApiServer.ApiError(400, Json.obj("error", "invalid_grant", "error_description", "This account is not active."));
            return issue(db, href, Json.str(u, "username"));
        }
        if ("client_credentials".equals(grant)) return issue(db, "", null);
        if ("refresh_token".equals(grant)) {
            String href = db.refreshTokens.remove(r.f("refresh_token"));
            if (href == null) throw new ApiServer.ApiError(400, Json.obj("error", "invalid_grant",
                    "error_description", "The refresh token is invalid or has expired."));
            JsonObject u = db.find("users", href);
            return issue(db, href, u == null ? null : Json.str(u, "username"));
        }
        throw new ApiServer.ApiError(400, Json.obj("error", "unsupported_grant_type", "error_description", "Unsupported grant type."));
    }

    /** A new token for a user href ("" = the client), with the splash images the client settings name. */
    static JsonObject issue(Db db, String userHref, String username) {
        String access = db.newToken();
        db.accessTokens.put(access, userHref);
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        JsonObject t = Json.obj("access_token", access, "token_type", "bearer", "expires_in", TOKEN_SECONDS,
                ".issued", EXPIRES.format(now), ".expires", EXPIRES.format(now.plusSeconds(TOKEN_SECONDS)));
        if (!userHref.isEmpty()) {
            String refresh = db.newToken();
            db.refreshTokens.put(refresh, userHref);
            t.addProperty("refresh_token", refresh);
            t.addProperty("userName", username);
            for (JsonObject img : db.table("splashImages")) {
                t.addProperty("splashImage" + Json.num(img, "width"), db.fileUrl(Json.str(img, "file")));
            }
        }
        return t;
    }

    /** Records the reset e-mail with its link and answers its confirmation. */
    static JsonObject forgot(Db db, String who) {
        JsonObject u = Users.byUsername(db, who);
        if (u == null) u = db.findBy("users", "emailAddress", who);
        if (u == null) throw new ApiServer.ApiError(404, "No account was found for " + who + ".");
        String key = db.newToken();
        db.resetKeys.put(key, Json.str(u, "href"));
        String link = "https://" + db.linkHost + "/Account/" + Json.str(u, "username") + "/" + key;
        db.log.add(Json.obj("type", "PasswordReset", "user", Json.str(u, "href"), "link", link));
        return Json.obj("confirmationMessage", "We have sent a link to reset the password of "
                + Json.str(u, "username") + " to the e-mail address on the account.");
    }

    /** Sets the password for a reset or first-password key and answers the user. */
    static JsonObject reset(Db db, String key, String password) {
        String href = db.resetKeys.get(key);
        JsonObject u = href == null ? null : db.find("users", href);
        if (u == null) throw new ApiServer.ApiError(400, "Cannot reset password.");
        if (password == null || password.isEmpty()) throw new ApiServer.ApiError(400, "The new password is required.");
        db.resetKeys.remove(key);
        db.passwords.put(href, password);
        u.addProperty("mustChangePassword", false);
        return Users.view(db, u);
    }
}
