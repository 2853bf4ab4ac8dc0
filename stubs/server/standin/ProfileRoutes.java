/*
 * Stand-in API server (see ApiServer): what a player reads of themselves and of others — the
 * profile card's numbers (stats by period, fans, fan-of, badges, parents), the activity feed and
 * the leaderboards.
 *
 * Kinds read here:
 *   feeds        activity events {type ...Skill...|...Challenge...|...Badge..., user, date, points, result, imageUrl}
 *                (appended by the routes that make them happen): stats, badges and boards are computed from them
 *   highlights   what players did, as the feeds show it (FreestyleRoutes' shape): the activity feed lists them
 *   fans, sponsorships, teams, teamMembers, organizationMembers (read only)
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(ApiServer s) {
        Db db = s.db;
        Users.DECORATORS.add(ProfileRoutes::decorate);
        HomeRoutes.onAction("SponsorRequest", (d, n, accepted) -> {
            for (JsonObject sp : d.table("sponsorships"))
                if (String.valueOf(Json.str(n, "for")).equals(Json.str(sp, "sponsor")) && String.valueOf(Json.str(n, "from")).equals(Json.str(sp, "player"))
                        && "Invited".equals(Json.str(sp, "status"))) sp.addProperty("status", accepted ? "Active" : "Declined");
        });

        // A player invites a parent: by username (the parent is asked in a notification), e-mail or SMS.
        s.on("PUT", "/v2/Users/{id}/Player/Sponsor/Invitations", r -> {
            JsonObject kid = Users.byId(db, r, r.param("id"));
            if (!Json.str(kid, "href").equals(Json.str(r.me(), "href"))) throw new ApiServer.ApiError(403, "Only the player can invite a parent.");
            return inviteParent(db, kid, r.jsonObj());
        });

        // The activity feed: what the players the viewer follows did. Its links carry Top=5 as the
        // size of each page (the app pages through it), not as a cap on the whole feed.
        s.on("GET", "/v2/Feeds/Activity", r -> {
            List<JsonObject> list = new ArrayList<>();
            String me = Json.str(r.me(), "href");
            for (String user : circle(db, r)) {
                for (JsonObject h : db.table("highlights")) {
                    if (!user.equals(Json.str(h, "user")) || !me.equals(user) && !FreestyleRoutes.sponsors(db, me, user) && !Json.bool(h, "isViewableToFans"))
                        continue;
                    boolean skill = "Skill".equals(Json.str(h, "type"));
                    if ("true".equalsIgnoreCase(r.q("Filter.Challenge")) && skill || "true".equalsIgnoreCase(r.q("Filter.Skill")) && !skill) continue;
                    list.add(Json.obj("date", Json.str(h, "date"), skill ? "skillHighlight" : "challengeHighlight",
                            skill ? FreestyleRoutes.skillHighlight(db, h, r.me()) : FreestyleRoutes.challengeHighlight(db, h, r.me()),
                            "featuredUsers", Json.obj("count", 1, "items", Json.arr(List.of(FreestyleRoutes.ref(db.need("users", user)))))));
                }
            }
            if (r.q("Top") != null) r.query.put("PageSize", r.query.remove("Top"));
            return Json.page(r, Json.order(list, r.q("OrderBy") == null ? "-Date" : r.q("OrderBy")));
        });

        // The contests a player takes part in, as the leaderboard lists them to choose from: their teams'
        // contests and (ParentRoutes) the fundraisers they are in, unfinished; Filter.Type and Filter.Status narrow them.
        s.on("GET", "/v2/Contests", r -> {
            String player = r.q("Filter.PlayerHref");
            String who = player == null || player.equalsIgnoreCase("/v2/Users/Me") ? Json.str(r.me(), "href") : player;
            String status = r.q("Filter.Status"), type = r.q("Filter.Type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : type != null ? new ArrayList<JsonObject>() : db.table("teamContests")) {
                JsonObject t = db.find("teams", Json.str(c, "team"));
                if (t == null || CoachRoutes.membership(db, t, who) == null || status != null && !status.equalsIgnoreCase(CoachRoutes.status(c))) continue;
                JsonObject v = CoachRoutes.contestView(c);
                v.add("leaderboards", Json.obj("config", Json.obj("age", false, "gender", false, "teams", false)));
                list.add(v);
            }
            list = Json.order(list, "start");
            for (JsonObject c : Json.order(db.table("fundraisers"), r.q("OrderBy")))
                if ((type == null || type.equalsIgnoreCase(Json.str(c, "type"))) && ParentRoutes.takesPart(c, who)
                        && !"Complete".equals(Json.str(c, "status")) && (status == null || status.equalsIgnoreCase(Json.str(c, "status"))))
                    list.add(ParentRoutes.view(c));
            return Json.page(r, list);
        });

        // Leaderboards: global, organization, team or team contest, with age, gender and date filters;
        // Filter.HighlightHref answers the page that holds that player.
        s.on("GET", "/v2/Feeds/Leaderboard", r -> {
            List<JsonObject> rows = CoachRoutes.leaderboard(db, r, who(db, r), day(r.q("Filter.StartDate"), false), day(r.q("Filter.EndDate"), true));
            String mark = r.q("Filter.HighlightHref");
            if (mark != null && r.q("Skip") == null) {
                for (int i = 0; i < rows.size(); i++)
                    if (mark.equalsIgnoreCase(Json.str(rows.get(i), "user.href"))) r.query.put("Skip", List.of(String.valueOf(i / Json.PAGE_SIZE * Json.PAGE_SIZE)));
            }
            return Json.page(r, rows);
        });
    }

    // ---------------------------------------------------------------------------------------------
    // the profile card

    static void decorate(Db db, JsonObject v) {
        String href = Json.str(v, "href");
        JsonObject u = db.find("users", href);
        if (u == null) return;
        int fanOf = Json.where(db.table("fans"), f -> href.equals(Json.str(f, "fan")) && "Active".equals(Json.str(f, "status"))).size();
        v.add("fanOf", Json.obj("count", fanOf));
        JsonArray badges = new JsonArray();
        for (JsonObject e : CoachRoutes.events(db, href, null, null))
            if (String.valueOf(Json.str(e, "type")).contains("Badge")) badges.add(Json.obj("imageUrl", Json.str(e, "imageUrl")));
        v.add("badges", Json.obj("count", badges.size(), "items", badges));
        JsonObject org = v.has("primaryOrganization") && v.get("primaryOrganization").isJsonObject()
                ? db.find("organizations", Json.str(v, "primaryOrganization.href")) : null;
        if (org != null && org.has("club") && !v.getAsJsonObject("primaryOrganization").has("club"))
            v.getAsJsonObject("primaryOrganization").add("club", org.get("club").deepCopy()); // whether its board is shown
        if (!v.has("playerDetail") || !v.get("playerDetail").isJsonObject()) return;
        JsonObject pd = v.getAsJsonObject("playerDetail");
        JsonObject stats = new JsonObject();
        for (String p : CoachRoutes.PERIODS) stats.add(p, CoachRoutes.playerStats(db, href, CoachRoutes.since(p), null));
        pd.add("statsByPeriod", Json.obj("href", href + "/Player/Stats", "stats", stats));
        pd.add("badges", v.get("badges").deepCopy());
        JsonArray parents = new JsonArray();
        for (JsonObject sp : db.table("sponsorships")) {
            JsonObject p = href.equals(Json.str(sp, "player")) && !"Declined".equals(Json.str(sp, "status")) ? db.find("users", Json.str(sp, "sponsor")) : null;
            if (p != null) parents.add(Json.obj("href", Json.str(p, "href"), "username", Json.str(p, "username"), "userStatus", Json.str(sp, "status")));
        }
        pd.add("sponsors", Json.obj("count", parents.size(), "items", parents));
    }

    /** The invitation a player sends a parent, kept as an invited sponsorship, and how it reaches the parent. */
    static JsonObject inviteParent(Db db, JsonObject kid, JsonObject b) {
        String username = CoachRoutes.trim(Json.str(b, "SponsorUsername")), email = CoachRoutes.trim(Json.str(b, "SponsorEmail")),
                phone = CoachRoutes.trim(Json.str(b, "SponsorPhone"));
        JsonObject parent = !username.isEmpty() ? Users.byUsername(db, username) : !email.isEmpty() ? db.findBy("users", "emailAddress", email) : null;
        if (!username.isEmpty() && (parent == null || !Users.hasRole(parent, "Sponsor")))
            throw new ApiServer.ApiError(400, "No parent named " + username + " was found.");
        if (username.isEmpty() && email.isEmpty() && phone.isEmpty()) throw new ApiServer.ApiError(400, "A username, an e-mail address or a phone number is required.");
        if (parent != null && !Users.hasRole(parent, "Sponsor")) parent = null;
        for (JsonObject sp : db.table("sponsorships"))
            if (parent != null && Json.str(parent, "href").equals(Json.str(sp, "sponsor")) && Json.str(kid, "href").equals(Json.str(sp, "player")) && "Active".equals(Json.str(sp, "status")))
                throw new ApiServer.ApiError(400, Json.str(parent, "username") + " is already your parent.");
        JsonObject sp = Json.obj("sponsor", parent == null ? null : Json.str(parent, "href"), "player", Json.str(kid, "href"), "status", "Invited",
                "sponsorEmail", email.isEmpty() ? null : email, "sponsorPhone", phone.isEmpty() ? null : phone);
        db.table("sponsorships").add(sp);
        String link = "https://" + db.linkHost + "/Register?Sponsor=" + Json.str(kid, "username");
        if (!email.isEmpty()) db.log.add(Json.obj("type", "SponsorInvitationEmail", "user", Json.str(kid, "href"), "to", email, "link", link));
        if (!phone.isEmpty()) db.log.add(Json.obj("type", "SponsorInvitationSms", "user", Json.str(kid, "href"), "to", phone, "link", link));
        if (parent != null) {
            JsonObject n = db.insert("notifications", "/v2/Notifications", Json.obj("for", Json.str(parent, "href"), "from", Json.str(kid, "href"),
                    "notificationType", "SponsorRequest", "title", "Parent request", "message", Json.str(kid, "username") + " asks you to be their parent.",
                    "hasBeenRead", "false", "dateCreated", FreestyleRoutes.now(), "imageURL", Json.str(kid, "avatarURL")));
            String h = Json.str(n, "href");
            n.add("actions", Json.arr(List.of(Json.obj("isDefault", true, "name", "Accept", "href", h + "/Actions/Accept", "requestMethod", "PUT"),
                    Json.obj("isDefault", false, "name", "Decline", "href", h + "/Actions/Decline", "requestMethod", "DELETE"))));
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // feeds

    /** The players whose activity the viewer reads: one player, one team, or everyone they follow. */
    static Set<String> circle(Db db, ApiServer.Req r) {
        JsonObject me = r.me();
        String href = Json.str(me, "href");
        Set<String> out = new LinkedHashSet<>();
        String player = r.q("Filter.PlayerHref"), team = r.q("Filter.TeamHref");
        if (player != null) {
            out.add(Json.str(db.need("users", player), "href"));
            return out;
        }
        if (team != null) {
            for (JsonObject u : CoachRoutes.members(db, db.need("teams", team))) out.add(Json.str(u, "href"));
            return out;
        }
        if (Users.hasRole(me, "Player")) out.add(href);
        for (JsonObject sp : db.table("sponsorships"))
            if (href.equals(Json.str(sp, "sponsor")) && "Active".equals(Json.str(sp, "status"))) out.add(Json.str(sp, "player"));
        for (JsonObject f : db.table("fans"))
            if (href.equals(Json.str(f, "fan")) && "Active".equals(Json.str(f, "status"))) out.add(Json.str(f, "of"));
        List<JsonObject> teams = new ArrayList<>(CoachRoutes.teamsOf(db, me));
        for (JsonObject t : db.table("teams")) if (CoachRoutes.membership(db, t, href) != null) teams.add(t);
        for (JsonObject t : teams) for (JsonObject u : CoachRoutes.members(db, t)) out.add(Json.str(u, "href"));
        return out;
    }

    // ---------------------------------------------------------------------------------------------
    // leaderboards

    /** The players a board's filters keep: organization, age (one, or a range) and gender. */
    static java.util.function.Predicate<JsonObject> who(Db db, ApiServer.Req r) {
        String org = r.q("Filter.OrganizationHref"), gender = r.q("Filter.Gender");
        Integer age = num(r.q("Filter.Age")), min = num(r.q("Filter.MinAge")), max = num(r.q("Filter.MaxAge"));
        return u -> {
            if (org != null && !org.isEmpty() && !SignupRoutes.organizationsOf(db, u).contains(db.find("organizations", org))) return false;
            if (gender != null && !gender.isEmpty() && !gender.equalsIgnoreCase(Json.str(u, "gender"))) return false;
            if (age == null && min == null && max == null) return true;
            JsonObject v = Users.view(db, u);
            if (!v.has("age")) return false;
            int a = Json.num(v, "age");
            return (age == null || a == age) && (min == null || a >= min) && (max == null || a <= max);
        };
    }

    static Integer num(String s) {
        try {
            return s == null || s.isEmpty() ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(400, "Not a number: " + s);
        }
    }

    /** A date the leaderboard sends (MM-dd-yyyy): the start of that day, or its end. */
    static LocalDateTime day(String sent, boolean end) {
        if (sent == null || sent.isEmpty()) return null;
        try {
            LocalDate d = LocalDate.parse(sent, DateTimeFormatter.ofPattern("MM-dd-yyyy"));
            return end ? d.atTime(23, 59, 59) : d.atStartOfDay();
        } catch (RuntimeException e) {
            throw new ApiServer.ApiError(400, "Not a date: " + sent);
        }
    }
}
