/*
 * Stand-in API server (see ApiServer): the player's home. Notifications and the unread count on
 * the user, home banners, help videos, the top-skill contests and their votes, the content
 * (upload) endpoints of Uploads, and the lists the home and vote tabs read: What's Next (the
 * player's paths in progress and next skills, from SkillsRoutes' views) and the challenges open
 * for voting (FreestyleRoutes' OpenForVoting; a vote, PUT {team voteHref}, is kept in
 * challengeVotes {challenge, side, user} and counted in the team's votes.count and totalVotes).
 *
 * For other route groups: HomeRoutes.notify(db, forUserHref, type, title, message, fromHref,
 * actionNames...) stores a notification for a user; each action named becomes
 * /v2/Notifications/{n}/Actions/{name} (PUT; "Decline" is a DELETE), and acting on it runs what
 * its type does (FanRequest: the fan relation becomes Active; SponsorInvitation: the sponsorship
 * becomes Active) or, for another type, what was registered with HomeRoutes.onAction(type, ...).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    /** What acting on a notification of a type does, besides recording the answer. */
    interface Action {
        void act(Db db, JsonObject notification, boolean accepted);
    }

    private static final Map<String, Action> ACTIONS = new HashMap<>();

    static {
        onAction("FanRequest", (db, n, accepted) -> relation(db, "fans", "fan", Json.str(n, "from"), "of", Json.str(n, "for"), accepted));
        onAction("SponsorInvitation", (db, n, accepted) ->
                relation(db, "sponsorships", "sponsor", Json.str(n, "from"), "player", Json.str(n, "for"), accepted));
    }

    private HomeRoutes() {
    }

    static synchronized void onAction(String type, Action a) {
        ACTIONS.put(type.toLowerCase(), a);
    }

    static void register(ApiServer s) {
        Db db = s.db;
        Users.DECORATORS.add((d, view) -> view.add("unreadNotifications", Json.obj("count", unread(d, Json.str(view, "href")).size())));
        Uploads.register(s);

        // Notifications: the unread ones, newest first; a PUT on one marks it read; its actions.
        s.on("GET", "/v2/Notifications/Unread", r -> Json.page(r, Json.order(unread(db, Json.str(r.me(), "href")), "-DateCreated")));
        s.on("GET", "/v2/Notifications/{id}", r -> notification(db, r));
        s.on("PUT", "/v2/Notifications/{id}", r -> {
            JsonObject n = notification(db, r);
            n.addProperty("hasBeenRead", "true");
            return n;
        });
        s.on("GET", "/v2/Notifications/{id}/Actions/{name}", r -> action(notification(db, r), r.param("name")));
        for (String method : new String[]{"PUT", "POST", "DELETE"})
            s.on(method, "/v2/Notifications/{id}/Actions/{name}", r -> act(db, notification(db, r), action(notification(db, r), r.param("name")), method));

        s.on("GET", "/v2/Feeds/Promoted/HomeBanner", r -> Json.page(r, Json.order(db.table("homeBanners"), "Order")));
        s.on("GET", "/v2/Help/Videos", r -> Json.page(r, db.table("helpVideos")));
        // The first-visit flags the tutorial clears (the wizard's settings go the same way).
        s.on("PUT", "/v2/Users/{id}/Settings", r -> {
            JsonObject u = Users.byId(db, r, r.param("id"));
            if (!Json.str(u, "href").equalsIgnoreCase(Json.str(r.me(), "href"))) throw new ApiServer.ApiError(403, "Only your own settings can be changed.");
            JsonObject settings = u.has("settings") && u.get("settings").isJsonObject() ? u.getAsJsonObject("settings") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : r.jsonObj().entrySet()) settings.add(e.getKey(), e.getValue().deepCopy());
            u.add("settings", settings);
            return null;
        });

        // Top skill: the contests asked for (Filter.Status, any of), running ones first.
        s.on("GET", "/v2/Contests/Skill", r -> {
            List<String> statuses = r.qAll("Filter.Status");
            List<JsonObject> list = Json.where(db.table("skillContests"),
                    c -> statuses.isEmpty() || statuses.stream().anyMatch(st -> st.equalsIgnoreCase(Json.str(c, "status"))));
            list.sort((a, b) -> Boolean.compare(!"InProgress".equals(Json.str(a, "status")), !"InProgress".equals(Json.str(b, "status"))));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject c : list) views.add(contest(db, c, Json.str(r.me(), "href")));
            return Json.page(r, views);
        });
        s.on("GET", "/v2/Contests/Skill/{id}", r -> contest(db, db.need("skillContests", "/v2/Contests/Skill/" + r.param("id")), Json.str(r.me(), "href")));
        s.on("PUT", "/v2/Contests/Skill/{id}/Entries/{entry}/Vote", r -> {
            JsonObject c = db.need("skillContests", "/v2/Contests/Skill/" + r.param("id"));
            JsonObject e = db.need("skillContestEntries", Json.str(c, "href") + "/Entries/" + r.param("entry"));
            String me = Json.str(r.me(), "href");
            if (!"InProgress".equals(Json.str(c, "status"))) throw new ApiServer.ApiError(400, "Voting for this contest has ended.");
            if (myVote(db, c, me) != null) throw new ApiServer.ApiError(400, "You have already voted in this contest.");
            if (me.equalsIgnoreCase(Json.str(e, "user"))) throw new ApiServer.ApiError(400, "You cannot vote for your own skill.");
            db.table("skillContestVotes").add(Json.obj("contest", Json.str(c, "href"), "entry", Json.str(e, "href"), "user", me));
            return contest(db, c, me);
        });

        // The home tab (What's Next) and the "who did it better" tab, from what is stored.
        s.on("GET", "/v2/Feeds/WhatsNext", r -> Json.page(r, whatsNext(db, r.me())));
        s.on("GET", "/v2/Feeds/WhatsNext/PlayerSkills", r -> Json.page(r, nextSkills(db, r.me())));
        s.on("GET", "/v2/Challenges/Vote", r -> {
            String me = Json.str(r.me(), "href");
            boolean international = "true".equalsIgnoreCase(r.q("Filter.International"));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject c : Json.order(db.table("challenges"), r.q("OrderBy"))) {
                if (!"OpenForVoting".equals(Json.str(c, "status")) || plays(c, me)) continue;
                String home = Json.str(c, "homeTeam.country.code"), away = Json.str(c, "awayTeam.country.code");
                if (international && (home == null || home.equalsIgnoreCase(away))) continue;
                views.add(voteView(db, c, me));
            }
            return Json.page(r, views);
        });
        s.on("PUT", "/v2/Challenges/{id}/{side}/Vote", r -> {
            JsonObject c = db.need("challenges", "/v2/Challenges/" + r.param("id"));
            String me = Json.str(r.me(), "href"), side = r.param("side");
            if (!"HomeTeam".equalsIgnoreCase(side) && !"AwayTeam".equalsIgnoreCase(side)) throw new ApiServer.ApiError(404, "No such team.");
            side = "HomeTeam".equalsIgnoreCase(side) ? "homeTeam" : "awayTeam";
            if (!"OpenForVoting".equals(Json.str(c, "status"))) throw new ApiServer.ApiError(400, "Voting for this challenge has ended.");
            if (plays(c, me)) throw new ApiServer.ApiError(400, "You cannot vote in your own challenge.");
            if (challengeVote(db, c, me) != null) throw new ApiServer.ApiError(400, "You have already voted in this challenge.");
            db.table("challengeVotes").add(Json.obj("challenge", Json.str(c, "href"), "side", side, "user", me));
            JsonObject votes = c.getAsJsonObject(side).getAsJsonObject("votes");
            votes.addProperty("count", Json.num(votes, "count") + 1);
            c.addProperty("totalVotes", Json.num(c, "totalVotes") + 1);
            return voteView(db, c, me);
        });
    }

    // ---- notifications ---------------------------------------------------------------------------

    /** Stores a notification for a user; see the top of this file. */
    static JsonObject notify(Db db, String forUser, String type, String title, String message, String from, String... actions) {
        JsonObject n = db.insert("notifications", "/v2/Notifications", Json.obj("for", forUser, "from", from,
                "notificationType", type, "title", title, "message", message, "hasBeenRead", "false",
                "dateCreated", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)));
        JsonObject sender = from == null ? null : db.find("users", from);
        if (sender != null) n.addProperty("imageURL", Json.str(sender, "avatarURL"));
        JsonArray list = new JsonArray();
        for (String a : actions)
            list.add(Json.obj("isDefault", list.size() == 0, "name", a, "href", Json.str(n, "href") + "/Actions/" + a,
                    "requestMethod", a.equalsIgnoreCase("Decline") ? "DELETE" : "PUT"));
        n.add("actions", list);
        return n;
    }

    static List<JsonObject> unread(Db db, String user) {
        return Json.where(db.table("notifications"), n -> user != null && user.equalsIgnoreCase(Json.str(n, "for"))
                && !"true".equalsIgnoreCase(Json.str(n, "hasBeenRead")));
    }

    private static JsonObject notification(Db db, ApiServer.Req r) {
        JsonObject n = db.find("notifications", "/v2/Notifications/" + r.param("id"));
        if (n == null || !Json.str(r.me(), "href").equalsIgnoreCase(Json.str(n, "for")))
            throw new ApiServer.ApiError(404, "No such notification.");
        return n;
    }

    private static JsonObject action(JsonObject n, String name) {
        if (n.has("actions")) {
            for (JsonElement a : n.getAsJsonArray("actions")) {
                if (name.equalsIgnoreCase(Json.str(a.getAsJsonObject(), "name"))) return a.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError(404, "This notification has no action " + name + ".");
    }

    /** Acting answers the notification once: it is read, accepted or not, and its type's effect runs. */
    private static JsonObject act(Db db, JsonObject n, JsonObject action, String method) {
        if (!method.equalsIgnoreCase(Json.str(action, "requestMethod")))
            throw new ApiServer.ApiError(405, "This action is a " + Json.str(action, "requestMethod") + ".");
        if (Json.str(n, "dateActionTaken") != null) throw new ApiServer.ApiError(400, "This notification has already been answered.");
        boolean accepted = !"DELETE".equals(method);
        n.addProperty("wasAccepted", String.valueOf(accepted));
        n.addProperty("hasBeenRead", "true");
        n.addProperty("dateActionTaken", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        Action a;
        synchronized (HomeRoutes.class) {
            a = ACTIONS.get(String.valueOf(Json.str(n, "notificationType")).toLowerCase());
        }
        if (a != null) a.act(db, n, accepted);
        return n;
    }

    /** The relation asked for (kind with {a, b, status}) becomes Active, or Declined. */
    private static void relation(Db db, String kind, String aField, String a, String bField, String b, boolean accepted) {
        JsonObject rel = null;
        for (JsonObject o : db.table(kind)) {
            if (a != null && b != null && a.equalsIgnoreCase(Json.str(o, aField)) && b.equalsIgnoreCase(Json.str(o, bField))) rel = o;
        }
        if (rel == null) {
            if (!accepted) return;
            rel = Json.obj(aField, a, bField, b);
            db.table(kind).add(rel);
        }
        rel.addProperty("status", accepted ? "Active" : "Declined");
    }

    // ---- top skill contests ------------------------------------------------------------------------

    private static JsonObject myVote(Db db, JsonObject contest, String user) {
        for (JsonObject v : db.table("skillContestVotes")) {
            if (Json.str(contest, "href").equalsIgnoreCase(Json.str(v, "contest")) && user.equalsIgnoreCase(Json.str(v, "user"))) return v;
        }
        return null;
    }

    /** A contest as the vote tab reads it (VoteModel): its entries with their votes, and whether I may vote. */
    private static JsonObject contest(Db db, JsonObject c, String me) {
        JsonObject view = c.deepCopy();
        JsonObject mine = myVote(db, c, me);
        JsonArray items = new JsonArray();
        int total = 0;
        for (JsonObject e : db.table("skillContestEntries")) {
            if (!Json.str(c, "href").equalsIgnoreCase(Json.str(e, "contest"))) continue;
            int votes = Json.where(db.table("skillContestVotes"), v -> Json.str(e, "href").equalsIgnoreCase(Json.str(v, "entry"))).size();
            total += votes;
            JsonObject player = db.find("users", Json.str(e, "user"));
            items.add(Json.obj("href", Json.str(e, "href"), "user", player == null ? null : Users.ref(player),
                    "playerSkill", e.get("playerSkill"), "votes", Json.obj("count", votes),
                    "myVote", mine != null && Json.str(e, "href").equalsIgnoreCase(Json.str(mine, "entry")),
                    "voteHref", Json.str(e, "href") + "/Vote"));
        }
        view.add("items", items);
        view.addProperty("count", items.size());
        view.addProperty("totalVotes", total);
        view.addProperty("canVote", "InProgress".equals(Json.str(c, "status")) && mine == null);
        return view;
    }

    // ---- "who did it better" -----------------------------------------------------------------------

    /** Whether the user is on either team of the challenge. */
    private static boolean plays(JsonObject c, String user) {
        for (String side : new String[]{"homeTeam", "awayTeam"}) {
            JsonElement items = Json.get(c, side + ".members.items");
            if (items == null || !items.isJsonArray()) continue;
            for (JsonElement m : items.getAsJsonArray())
                if (user.equalsIgnoreCase(Json.str(m.getAsJsonObject(), "href"))) return true;
        }
        return false;
    }

    private static JsonObject challengeVote(Db db, JsonObject c, String user) {
        for (JsonObject v : db.table("challengeVotes")) {
            if (Json.str(c, "href").equalsIgnoreCase(Json.str(v, "challenge")) && user.equalsIgnoreCase(Json.str(v, "user"))) return v;
        }
        return null;
    }

    /**
     * A challenge open for voting as a user sees it: which team he voted for (myVote); the tally
     * (totalVotes, each team's votes.count) only once he has voted, so that it cannot sway his vote.
     */
    private static JsonObject voteView(Db db, JsonObject c, String me) {
        JsonObject view = c.deepCopy();
        JsonObject mine = challengeVote(db, c, me);
        for (String side : new String[]{"homeTeam", "awayTeam"}) {
            if (!view.has(side) || !view.get(side).isJsonObject()) continue;
            JsonObject team = view.getAsJsonObject(side);
            team.addProperty("myVote", mine != null && side.equals(Json.str(mine, "side")));
            if (mine == null) team.add("votes", Json.obj("count", 0));
        }
        if (mine == null) view.addProperty("totalVotes", 0);
        return view;
    }

    // ---- the home tab --------------------------------------------------------------------------------

    /**
     * What's Next: one section per kind the player has rows of: the paths he has in progress, then the
     * skills to do next. A section names its first page in source.page.nextHref, which the app loads.
     */
    private static List<JsonObject> whatsNext(Db db, JsonObject me) {
        List<JsonObject> sections = new ArrayList<>();
        int paths = inProgress(db, me).size(), skills = nextSkills(db, me).size();
        if (paths > 0) sections.add(section("In Progress", "PlayerPaths", paths, "/v2/Users/Me/Player/Paths?Filter.Completed=false"));
        if (skills > 0) sections.add(section("Next Steps", "PlayerSkills", skills, "/v2/Feeds/WhatsNext/PlayerSkills"));
        return sections;
    }

    private static JsonObject section(String title, String sourceType, int count, String href) {
        return Json.obj("title", title, "sourceType", sourceType, "display", "HorizontalScroll",
                "source", Json.obj("count", count, "items", new JsonArray(), "page", Json.obj("count", count, "nextHref", href)));
    }

    /** The player's paths not completed yet, as SkillsRoutes views them, the latest started first. */
    private static List<JsonObject> inProgress(Db db, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pp : db.table("playerPaths")) {
            if (Json.str(pp, "href") == null || !Json.str(me, "href").equalsIgnoreCase(Json.str(pp, "user"))) continue;
            JsonObject view = SkillsRoutes.playerPathView(db, pp);
            if (!"Completed".equals(Json.str(view, "status"))) out.add(view);
        }
        out.sort((a, b) -> String.valueOf(Json.str(b, "started")).compareTo(String.valueOf(Json.str(a, "started"))));
        return out;
    }

    /** In each path in progress: the skills begun and not accomplished, and the first one not started. */
    private static List<JsonObject> nextSkills(Db db, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject view : inProgress(db, me)) {
            JsonObject pp = db.find("playerPaths", Json.str(view, "href"));
            for (JsonObject skill : SkillsRoutes.skillsOf(db, db.find("paths", Json.str(pp, "path")))) {
                if ("ComingSoon".equals(Json.str(skill, "status"))) continue;
                JsonObject ps = SkillsRoutes.playerSkillView(db, pp, skill);
                String status = Json.str(ps, "status");
                if ("Accomplished".equals(status)) continue;
                out.add(ps);
                if ("NotStarted".equals(status)) break;
            }
        }
        return out;
    }
}
