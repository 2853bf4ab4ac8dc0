/*
 * Stand-in API server (see ApiServer): a parent's kids (the list with their stats, a kid's account,
 * permissions and status) and fundraisers.
 *
 * Kinds kept here (besides users and the sponsorships SignupRoutes keeps):
 *   fundraisers  ContestData: href /v2/Contests/{n}, name, start, status Pending|Active|Complete,
 *                type "Fundraising", fundraising {config}, players [user hrefs taking part],
 *                additionalContent [VideoClass] (the videos its share screen shows)
 * A kid's permissions live in its playerDetail (canPostVideos, canAddFans, canPurchaseSkills,
 * allowStreaming), which the routes of the kid's own app check; the user's rights repeat them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ParentRoutes {
    private static final String[] RIGHTS = {"canPostVideos", "canAddFans", "canPurchaseSkills"};

    private ParentRoutes() {
    }

    static void register(ApiServer s) {
        Db db = s.db;
        Users.DECORATORS.add(ParentRoutes::decorate);

        s.on("GET", "/v2/Users/{id}/Sponsor", r -> {
            JsonObject me = Users.byId(db, r, r.param("id"));
            if (!Users.hasRole(me, "Sponsor")) throw new ApiServer.ApiError(403, "Only a parent has kids.");
            JsonArray kids = new JsonArray();
            for (JsonObject kid : kids(db, me)) kids.add(kidView(db, kid));
            return Json.obj("href", Json.str(me, "href") + "/Sponsor", "players", Json.obj("count", kids.size(), "items", kids));
        });
        s.on("PUT", "/v2/Users/{id}/Sponsor/Players/{kid}", r -> {
            JsonObject kid = myKid(db, r, Users.byId(db, r, r.param("id")), Users.href(r.param("kid")));
            updateKid(db, kid, r.jsonObj());
            return Users.view(db, kid);
        });
        s.on("PUT", "/v2/Users/{id}/Status", r -> {
            JsonObject u = Users.byId(db, r, r.param("id"));
            if (!same(u, r.me())) myKid(db, r, r.me(), Json.str(u, "href"));
            String status = r.f("Status");
            if (!"Active".equals(status) && !"Inactive".equals(status)) throw new ApiServer.ApiError(400, "The status must be Active or Inactive.");
            u.addProperty("userStatus", status);
            if (u.has("playerDetail")) u.getAsJsonObject("playerDetail").addProperty("userStatus", status);
            return null;
        });

        s.on("GET", "/v2/Contests/{n}", r -> view(db.need("fundraisers", "/v2/Contests/" + r.param("n"))));
        s.on("GET", "/v2/Contests/{n}/AdditionalContent", r -> {
            JsonObject c = db.need("fundraisers", "/v2/Contests/" + r.param("n"));
            List<JsonObject> items = new ArrayList<>();
            if (c.has("additionalContent"))
                for (JsonElement v : c.getAsJsonArray("additionalContent")) items.add(Json.obj("video", v.deepCopy()));
            return Json.page(r, items);
        });
    }

    /** The kids a parent sponsors (an Active link), in the order they were linked. */
    static List<JsonObject> kids(Db db, JsonObject sponsor) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sp : db.table("sponsorships")) {
            JsonObject kid = "Active".equals(Json.str(sp, "status")) && Json.str(sponsor, "href").equals(Json.str(sp, "sponsor"))
                    ? db.find("users", Json.str(sp, "player")) : null;
            if (kid != null) out.add(kid);
        }
        return out;
    }

    /** A parent's purchases list also counts the orders for each kid ("ordersItems.user.<username>"). */
    static JsonObject orderCounts(Db db, JsonObject me, JsonObject page) {
        JsonObject counts = new JsonObject();
        for (JsonObject kid : kids(db, me))
            counts.addProperty("ordersItems.user." + Json.str(kid, "username"),
                    Json.where(db.table("orders"), o -> Json.str(kid, "href").equals(Json.str(o, "user"))).size());
        if (counts.size() > 0) page.add("counts", counts);
        return page;
    }

    /** The kid of the path, when the signed-in user is the parent named and sponsors it; else 403. */
    static JsonObject myKid(Db db, ApiServer.Req r, JsonObject sponsor, String kidHref) {
        JsonObject kid = db.need("users", kidHref);
        if (!same(sponsor, r.me()) || !SignupRoutes.sponsors(db, sponsor, kid))
            throw new ApiServer.ApiError(403, "Only the kid's parent can change this.");
        return kid;
    }

    /** A kid as its parent's list shows it: the player detail with the account and its stats by period. */
    static JsonObject kidView(Db db, JsonObject kid) {
        JsonObject v = Users.view(db, kid);
        JsonObject k = v.has("playerDetail") ? v.getAsJsonObject("playerDetail") : new JsonObject();
        for (String f : new String[]{"href", "username", "firstName", "lastName", "avatarURL", "dateOfBirth", "gender", "country",
                "emailAddress", "phoneNumber", "userStatus", "primaryOrganization"})
            if (v.has(f)) k.add(f, v.get(f));
        JsonObject stats = new JsonObject();
        for (String p : CoachRoutes.PERIODS) stats.add(p, CoachRoutes.playerStats(db, Json.str(kid, "href"), CoachRoutes.since(p), null));
        k.add("statsByPeriod", Json.obj("href", Json.str(kid, "href") + "/Player/Stats", "stats", stats));
        return k;
    }

    /** Applies what the parent's kid settings send: account, birthday, password and permissions. */
    static void updateKid(Db db, JsonObject kid, JsonObject b) {
        if (Json.str(b, "Username") == null || Json.str(b, "Username").trim().isEmpty())
            throw new ApiServer.ApiError(400, "The Username field is required.");
        Users.update(db, kid, b);
        kid.add("emailAddress", b.has("Email") ? b.get("Email") : b.get("EmailAddress"));
        kid.add("phoneNumber", b.get("PhoneNumber"));
        String dob = Users.isoDate(Json.str(b, "DateOfBirth"));
        if (dob != null) kid.addProperty("dateOfBirth", dob);
        String password = Json.str(b, "Password");
        if (password != null && !password.isEmpty()) db.passwords.put(Json.str(kid, "href"), password);
        if (!kid.has("playerDetail")) kid.add("playerDetail", Users.playerDetail(db, kid));
        JsonObject pd = kid.getAsJsonObject("playerDetail");
        for (String f : new String[]{"username", "firstName", "lastName"}) pd.add(f, kid.get(f));
        for (String f : RIGHTS) {
            String key = Character.toUpperCase(f.charAt(0)) + f.substring(1);
            if (b.has(key)) pd.addProperty(f, Json.bool(b, key));
        }
        if (b.has("allowStreaming") && !b.get("allowStreaming").isJsonNull())
            pd.addProperty("allowStreaming", Json.bool(b, "allowStreaming") ? "Allowed" : "AdminRestricted");
    }

    /** Computed on a player: rights from the permissions, and counts of its fundraisers. */
    static void decorate(Db db, JsonObject v) {
        JsonObject u = db.find("users", Json.str(v, "href"));
        JsonElement kids = Json.get(v, "sponsorDetail.players.items");
        if (u != null && kids != null && kids.isJsonArray())
            for (JsonElement k : kids.getAsJsonArray()) k.getAsJsonObject().add("contests", contests(db, Json.str(k.getAsJsonObject(), "href")));
        if (u == null || !v.has("playerDetail") || !v.get("playerDetail").isJsonObject()) return;
        JsonObject pd = v.getAsJsonObject("playerDetail");
        if (!v.has("rights") || !v.get("rights").isJsonObject()) v.add("rights", new JsonObject());
        for (String f : RIGHTS) v.getAsJsonObject("rights").addProperty(f, Json.bool(pd, f));
        pd.addProperty("userStatus", Json.str(u, "userStatus"));
        pd.add("contests", contests(db, Json.str(u, "href")));
    }

    /** Counts of the fundraisers a player takes part in, by status. */
    static JsonObject contests(Db db, String player) {
        int[] n = new int[3];
        String[] st = {"Pending", "Active", "Complete"};
        for (JsonObject c : db.table("fundraisers"))
            if (takesPart(c, player))
                for (int i = 0; i < 3; i++) if (st[i].equals(Json.str(c, "status"))) n[i]++;
        return Json.obj("count", n[0] + n[1] + n[2], "counts", Json.obj("fundraising", n[0] + n[1] + n[2],
                "fundraising.pending", n[0], "fundraising.active", n[1], "fundraising.complete", n[2]));
    }

    static boolean takesPart(JsonObject contest, String user) {
        return contest.has("players") && contest.getAsJsonArray("players").contains(new com.google.gson.JsonPrimitive(user));
    }

    /** A fundraiser as lists and its page read it (who takes part stays on the server). */
    static JsonObject view(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("players");
        v.remove("additionalContent");
        return v;
    }

    static boolean same(JsonObject a, JsonObject b) {
        return a != null && b != null && Json.str(a, "href").equals(Json.str(b, "href"));
    }
}
