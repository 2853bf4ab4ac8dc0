/*
 * Stand-in API server (see ApiServer): what a coach (or club admin) runs — their teams (list,
 * create, settings, coaches, players, invitations, stats, the printable flyer), team contests
 * with their boards, and what a coach reads of a player of the team (paths, highlights).
 *
 * Kinds read and kept here (shapes shared with SignupRoutes):
 *   teams                FreeStyleMyTeamItems: name, age, gender, country, postalCode, invitationCode,
 *                        parent (organization ref, or {type InformalClub} for an independent team),
 *                        status Active|Inactive, coaches {count, items: user refs}
 *   teamMembers          {team, user, status Active|Removed}; an invitation is {href .../Invitations/{n},
 *                        team, status Invited, firstName, lastName, emailAddress|phoneNumber, user?}
 *   organizationMembers  {organization, user, role ClubAdmin|Coach|Player}
 *   teamContests         {href /v2/Organizations/Teams/{t}/Contests/{n}, team, name, start, end}
 *   feeds                activity events {type ...Skill...|...Challenge..., user, date, points,
 *                        result Win|Loss|Draw, assignedByCoach}: every count and stat is computed from them
 *   paths                a path's teams {items: [{href, assignedBy}]} says which teams it is assigned to
 *   playerPaths          {user, path, status, accomplished}
 *   highlights           HighLightsSkillData items, href /v2/Users/{u}/Player/Highlights/{n}
 * Seed items may carry "daysAgo" (feeds, highlights) or "startDays"/"endDays" (contests) instead of
 * dates: they are dated from today when the server starts, so "this week" stays this week.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class CoachRoutes {
    static final String TEAMS = "/v2/Organizations/Teams";
    static final String[] PERIODS = {"thisWeek", "thisMonth", "allTime"};

    private CoachRoutes() {
    }

    static void register(ApiServer s) {
        Db db = s.db;
        dateSeed(db);
        Users.DECORATORS.add(CoachRoutes::decorate);

        // ---- teams ----
        s.on("GET", TEAMS, r -> {
            JsonObject me = r.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : teamsFilter(db, r)) list.add(teamView(db, t, me));
            String order = r.q("OrderBy");
            list = order == null ? Json.order(list, "status,name") : Json.order(list, order);
            return Json.page(r, list);
        });
        s.on("POST", TEAMS, r -> new ApiServer.Created(teamView(db, createTeam(db, r.me(), r.jsonObj()), r.me())));
        s.on("GET", TEAMS + "/{id}", r -> teamView(db, team(db, r), r.me()));
        s.on("PUT", TEAMS + "/{id}", r -> {
            JsonObject t = team(db, r);
            mayEdit(db, r.me(), t);
            updateTeam(db, r.me(), t, r.jsonObj());
            return teamView(db, t, r.me());
        });
        s.open("GET", TEAMS + "/{id}/Flyer", r -> new ApiServer.Raw("application/pdf", flyer(db, team(db, r))));

        // ---- players and invitations ----
        s.on("GET", TEAMS + "/{id}/Members", r -> {
            JsonObject t = team(db, r);
            String name = r.q("filter.name.contains");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : members(db, t)) {
                if (name != null && !name.isEmpty() && !matches(u, name)) continue;
                list.add(memberView(db, u));
            }
            return Json.page(r, Json.order(list, r.q("OrderBy")));
        });
        s.on("POST", TEAMS + "/{id}/Members", r -> {
            JsonObject t = team(db, r);
            mayEdit(db, r.me(), t);
            return invite(db, r.me(), t, r.json());
        });
        s.on("DELETE", TEAMS + "/{id}/Members", r -> {
            JsonObject t = team(db, r);
            mayEdit(db, r.me(), t);
            for (JsonElement e : r.json().getAsJsonArray()) {
                String user = Json.str(e.getAsJsonObject(), "userHref");
                JsonObject m = membership(db, t, user);
                if (m == null) throw new ApiServer.ApiError(400, "This player is not on " + Json.str(t, "name") + ".");
                m.addProperty("status", "Removed");
            }
            return null;
        });
        s.on("GET", TEAMS + "/{id}/Invitations", r -> Json.page(r, invitationViews(db, team(db, r))));
        s.on("PUT", TEAMS + "/{id}/Invitations/{n}/Resend", r -> {
            JsonObject inv = db.findBy("teamMembers", "href", TEAMS + "/" + r.param("id") + "/Invitations/" + r.param("n"));
            if (inv == null || !"Invited".equals(Json.str(inv, "status"))) throw new ApiServer.ApiError(404, "No open invitation.");
            mayEdit(db, r.me(), db.need("teams", Json.str(inv, "team")));
            sendInvitation(db, r.me(), db.need("teams", Json.str(inv, "team")), inv, "InvitationReminder");
            return null;
        });

        // ---- coaches ----
        s.on("GET", TEAMS + "/{id}/Coaches", r -> Json.page(r, coachViews(db, team(db, r))));
        s.on("PUT", TEAMS + "/{id}/Coaches", r -> {
            JsonObject t = team(db, r);
            mayEdit(db, r.me(), t);
            JsonArray items = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject u = db.find("users", Json.str(e.getAsJsonObject(), "userHref"));
                if (u == null || !(Users.hasRole(u, "Coach") || Users.hasRole(u, "ClubAdmin")))
                    throw new ApiServer.ApiError(400, "Only coaches can coach a team.");
                if (seen.add(Json.str(u, "href"))) items.add(Users.ref(u));
            }
            if (items.size() == 0) throw new ApiServer.ApiError(400, "A team needs a coach.");
            t.add("coaches", Json.obj("count", String.valueOf(items.size()), "items", items));
            return null;
        });
        s.on("DELETE", TEAMS + "/{id}/Coaches", r -> {
            JsonObject t = team(db, r);
            mayEdit(db, r.me(), t);
            String gone = Json.str(r.jsonObj(), "userHref");
            JsonArray items = new JsonArray();
            for (JsonElement c : t.getAsJsonObject("coaches").getAsJsonArray("items"))
                if (!Json.str(c.getAsJsonObject(), "href").equalsIgnoreCase(gone)) items.add(c);
            if (items.size() == 0) throw new ApiServer.ApiError(400, "A team needs a coach.");
            t.add("coaches", Json.obj("count", String.valueOf(items.size()), "items", items));
            return null;
        });
        s.on("GET", "/v2/Users", r -> {
            String role = r.q("filter.Role"), org = r.q("filter.OrganizationHref");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : db.table("users")) {
                if (role != null && !Users.hasRole(u, role)) continue;
                if (org != null && !orgsOf(db, u).contains(org)) continue;
                list.add(Users.view(db, u));
            }
            return Json.page(r, Json.order(list, "firstName,lastName"));
        });

        // ---- skill paths assigned to a team ----
        s.on("GET", TEAMS + "/{id}/Paths", r -> {
            JsonObject t = team(db, r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : db.table("paths")) {
                JsonObject a = assignment(p, Json.str(t, "href"));
                if (a != null) list.add(teamPath(db, t, p, a));
            }
            return Json.page(r, list);
        });

        // ---- team contests ----
        s.on("GET", TEAMS + "/{id}/Contests", r -> {
            JsonObject t = team(db, r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : db.table("teamContests")) if (Json.str(t, "href").equals(Json.str(c, "team"))) list.add(contestView(c));
            return Json.page(r, Json.order(list, "start"));
        });
        s.on("POST", TEAMS + "/{id}/Contests", r -> {
            JsonObject t = team(db, r);
            mayRunContests(db, r.me(), t);
            JsonObject c = Json.obj("team", Json.str(t, "href"));
            setContest(db, t, c, r.jsonObj());
            return new ApiServer.Created(contestView(db.insert("teamContests", Json.str(t, "href") + "/Contests", c)));
        });
        s.on("PUT", TEAMS + "/{id}/Contests/{cid}", r -> {
            JsonObject t = team(db, r);
            mayRunContests(db, r.me(), t);
            JsonObject c = db.need("teamContests", Json.str(t, "href") + "/Contests/" + r.param("cid"));
            if ("Complete".equals(status(c))) throw new ApiServer.ApiError(400, "A contest that has ended can't be changed.");
            setContest(db, t, c, r.jsonObj());
            return contestView(c);
        });
        s.on("GET", TEAMS + "/{id}/Contests/{cid}", r -> contestView(db.need("teamContests", TEAMS + "/" + r.param("id") + "/Contests/" + r.param("cid"))));
        s.on("GET", TEAMS + "/{id}/Contests/{cid}/Stats", r -> {
            JsonObject c = db.need("teamContests", TEAMS + "/" + r.param("id") + "/Contests/" + r.param("cid"));
            return contestStats(db, c);
        });
        s.on("GET", "/v2/Feeds/Leaderboard", r -> Json.page(r, leaderboard(db, r)));

        // ---- a player of the team, as the coach sees them ----
        s.on("GET", "/v2/Users/{id}/Player/Paths", r -> {
            JsonObject u = Users.byId(db, r, r.param("id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject pp : db.table("playerPaths")) {
                JsonObject p = Json.str(u, "href").equals(Json.str(pp, "user")) ? db.find("paths", Json.str(pp, "path")) : null;
                if (p == null) continue;
                String done = r.q("Filter.Completed");
                boolean completed = "Completed".equals(Json.str(pp, "status"));
                if (done != null && Boolean.parseBoolean(done) != completed) continue;
                list.add(Json.obj("href", Json.str(u, "href") + "/Player/Paths/" + Json.id(Json.str(p, "href")), "name", Json.str(p, "name"), "status", Json.str(pp, "status"),
                        "path", pathRef(p), "player", Users.ref(u),
                        "skills", Json.obj("count", Json.num(p, "skills.count"), "counts", Json.obj("accomplished", Json.num(pp, "accomplished")))));
            }
            return Json.page(r, list);
        });
    }

    // ---------------------------------------------------------------------------------------------
    // dates

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Seed items dated relative to today get their dates. */
    static void dateSeed(Db db) {
        for (String kind : new String[]{"feeds", "highlights"}) {
            for (JsonObject o : db.table(kind)) {
                if (!o.has("daysAgo")) continue;
                o.addProperty("date", LocalDate.now().minusDays(Json.num(o, "daysAgo")).atTime(12, 0).format(ISO));
                o.remove("daysAgo");
            }
        }
        for (JsonObject c : db.table("teamContests")) {
            if (!c.has("startDays")) continue;
            c.addProperty("start", LocalDate.now().plusDays(Json.num(c, "startDays")).atStartOfDay().format(ISO));
            c.addProperty("end", LocalDate.now().plusDays(Json.num(c, "endDays")).atTime(23, 59, 59).format(ISO));
            c.remove("startDays");
            c.remove("endDays");
        }
    }

    /** A date the app sent (Gson's default "Jun 5, 2025, 3:04:05 PM", or ISO), or null. */
    static LocalDate day(String sent) {
        if (sent == null) return null;
        String s = sent.replace('\u202f', ' ').replace('\u00a0', ' ').trim();
        if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) return LocalDate.parse(s.substring(0, 10));
        for (String p : new String[]{"MMM d, yyyy, h:mm:ss a", "MMM d, yyyy h:mm:ss a"}) {
            try {
                return LocalDateTime.parse(s, DateTimeFormatter.ofPattern(p, Locale.US)).toLocalDate();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    static LocalDateTime time(String iso) {
        return iso == null ? null : LocalDateTime.parse(iso.substring(0, 19));
    }

    /** The first moment of a period ("thisWeek": the last 7 days, "thisMonth": 30), or null for all time. */
    static LocalDateTime since(String period) {
        return period.equals("thisWeek") ? LocalDateTime.now().minusDays(7) : period.equals("thisMonth") ? LocalDateTime.now().minusDays(30) : null;
    }

    // ---------------------------------------------------------------------------------------------
    // users

    /** What a coach and a club admin read on themselves: their teams, organizations and rights. */
    static void decorate(Db db, JsonObject v) {
        JsonObject u = db.find("users", Json.str(v, "href"));
        if (u == null) return;
        List<String> orgs = orgsOf(db, u);
        if (!orgs.isEmpty() && !v.has("primaryOrganization")) v.add("primaryOrganization", orgRef(db.find("organizations", orgs.get(0))));
        boolean coach = Users.hasRole(u, "Coach"), admin = Users.hasRole(u, "ClubAdmin");
        if (!coach && !admin) return;
        JsonArray items = new JsonArray();
        int active = 0;
        for (JsonObject t : teamsOf(db, u)) {
            items.add(Json.obj("href", Json.str(t, "href"), "name", Json.str(t, "name")));
            if ("Active".equals(Json.str(t, "status"))) active++;
        }
        JsonArray orgItems = new JsonArray();
        for (String o : orgs) orgItems.add(Json.obj("href", o, "name", Json.str(db.find("organizations", o), "name")));
        JsonObject detail = Json.obj("teams", Json.obj("count", items.size(), "counts", Json.obj("active", active), "items", items),
                "organizations", Json.obj("count", orgItems.size(), "items", orgItems));
        v.add(admin && !coach ? "clubAdminDetail" : "coachDetail", detail);
        if (admin && coach) v.add("clubAdminDetail", detail.deepCopy());
        if (!v.has("rights") || !v.get("rights").isJsonObject()) v.add("rights", new JsonObject());
        v.getAsJsonObject("rights").addProperty("createTeamContest", contestRights(db, u));
    }

    /** The organizations a user belongs to: as a member, or through a team they play on or coach. */
    static List<String> orgsOf(Db db, JsonObject u) {
        String user = Json.str(u, "href");
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject m : db.table("organizationMembers")) if (user.equals(Json.str(m, "user"))) out.add(Json.str(m, "organization"));
        for (JsonObject t : db.table("teams")) {
            String org = Json.str(t, "parent.href");
            if (org != null && (coaches(t, user) || membership(db, t, user) != null)) out.add(org);
        }
        out.removeIf(h -> db.find("organizations", h) == null);
        return new ArrayList<>(out);
    }

    /** The user's role in an organization that lets them run its teams (ClubAdmin or Coach), or null. */
    static String roleIn(Db db, JsonObject u, String org) {
        String found = null;
        for (JsonObject m : db.table("organizationMembers")) {
            if (!Json.str(u, "href").equals(Json.str(m, "user")) || !String.valueOf(org).equals(Json.str(m, "organization"))) continue;
            if ("ClubAdmin".equals(Json.str(m, "role"))) return "ClubAdmin";
            if ("Coach".equals(Json.str(m, "role"))) found = "Coach";
        }
        return found;
    }

    /** Team contests are for organized clubs: a club admin or a coach of one may run them. */
    static boolean contestRights(Db db, JsonObject u) {
        for (JsonObject o : db.table("organizations"))
            if ("OrganizedClub".equals(Json.str(o, "type")) && roleIn(db, u, Json.str(o, "href")) != null) return true;
        return false;
    }

    static JsonObject orgRef(JsonObject o) {
        return Json.obj("href", Json.str(o, "href"), "name", Json.str(o, "name"), "type", Json.str(o, "type"),
                "brandedLogoUrl", Json.str(o, "brandedLogoUrl"), "invitationCode", Json.str(o, "invitationCode"),
                "club", o.get("club"));
    }

    static boolean matches(JsonObject u, String q) {
        String n = q.toLowerCase(Locale.ROOT);
        for (String f : new String[]{"firstName", "lastName", "username"})
            if (Json.str(u, f) != null && Json.str(u, f).toLowerCase(Locale.ROOT).contains(n)) return true;
        return (Users.nz(Json.str(u, "firstName")) + " " + Users.nz(Json.str(u, "lastName"))).toLowerCase(Locale.ROOT).contains(n);
    }

    // ---------------------------------------------------------------------------------------------
    // teams

    static JsonObject team(Db db, ApiServer.Req r) {
        return db.need("teams", TEAMS + "/" + r.param("id"));
    }

    static boolean coaches(JsonObject t, String user) {
        if (!t.has("coaches") || !t.getAsJsonObject("coaches").has("items")) return false;
        for (JsonElement c : t.getAsJsonObject("coaches").getAsJsonArray("items"))
            if (user.equalsIgnoreCase(Json.str(c.getAsJsonObject(), "href"))) return true;
        return false;
    }

    /** The teams a coach coaches, and every team of a club they administer. */
    static List<JsonObject> teamsOf(Db db, JsonObject u) {
        String user = Json.str(u, "href");
        return Json.where(db.table("teams"), t -> coaches(t, user) || "ClubAdmin".equals(roleIn(db, u, Json.str(t, "parent.href"))));
    }

    static List<JsonObject> teamsFilter(Db db, ApiServer.Req r) {
        String coach = r.q("filter.CoachHref"), player = r.q("filter.PlayerHref");
        List<String> status = r.qAll("Filter.Status");
        boolean contests = "true".equalsIgnoreCase(r.q("Filter.ContestEnabled"));
        List<JsonObject> list = coach != null ? teamsOf(db, coach.equalsIgnoreCase("/v2/Users/Me") ? r.me() : db.need("users", coach))
                : new ArrayList<>(db.table("teams"));
        return Json.where(list, t -> (status.isEmpty() || status.contains(Json.str(t, "status")))
                && (player == null || membership(db, t, player.equalsIgnoreCase("/v2/Users/Me") ? Json.str(r.me(), "href") : player) != null)
                && (!contests || "Active".equals(Json.str(t, "status")) && contestsOn(db, r.me(), t)));
    }

    /** A team contest needs a team of an organized club and a user allowed to run it. */
    static boolean contestsOn(Db db, JsonObject me, JsonObject t) {
        JsonObject org = db.find("organizations", Json.str(t, "parent.href"));
        return org != null && "OrganizedClub".equals(Json.str(org, "type")) && mayEditTeam(db, me, t);
    }

    static boolean mayEditTeam(Db db, JsonObject me, JsonObject t) {
        return coaches(t, Json.str(me, "href")) || "ClubAdmin".equals(roleIn(db, me, Json.str(t, "parent.href")));
    }

    static void mayEdit(Db db, JsonObject me, JsonObject t) {
        if (!mayEditTeam(db, me, t)) throw new ApiServer.ApiError(403, "Permission denied: you don't coach " + Json.str(t, "name") + ".");
        if ("Inactive".equals(Json.str(t, "status"))) throw new ApiServer.ApiError(400, Json.str(t, "name") + " is no longer active.");
    }

    static void mayRunContests(Db db, JsonObject me, JsonObject t) {
        mayEdit(db, me, t);
        if (!contestsOn(db, me, t)) throw new ApiServer.ApiError(403, "Permission denied: team contests are not enabled for " + Json.str(t, "name") + ".");
    }

    /** The team as the app reads it: stored fields with its members, invitations, coaches, stats and rights. */
    static JsonObject teamView(Db db, JsonObject t, JsonObject me) {
        JsonObject v = t.deepCopy();
        String href = Json.str(t, "href");
        List<JsonObject> members = members(db, t);
        List<JsonObject> mv = new ArrayList<>();
        int[] act = new int[3];
        for (JsonObject u : members) {
            JsonObject m = memberView(db, u);
            mv.add(m);
            for (int i = 0; i < 3; i++) if (Json.bool(m, "statsByPeriod.stats." + PERIODS[i] + ".active")) act[i]++;
        }
        JsonObject counts = Json.obj("count", members.size(), "active", act[0], "active.ThisWeek", act[0], "active.ThisMonth", act[1], "active.AllTime", act[2]);
        v.add("members", embedded(mv, href + "/Members", counts));
        v.add("invitations", embedded(invitationViews(db, t), href + "/Invitations", null));
        v.add("coaches", embedded(coachViews(db, t), href + "/Coaches", null));
        v.getAsJsonObject("coaches").addProperty("count", String.valueOf(coachViews(db, t).size()));
        v.addProperty("teamSize", members.size());
        v.addProperty("activity", activity(db, members, since("thisMonth"), null));
        JsonObject stats = new JsonObject();
        for (String p : PERIODS) stats.add(p, teamStats(db, members, since(p)));
        v.add("statsByPeriod", Json.obj("href", href + "/Stats", "stats", stats));
        v.addProperty("flyerHref", db.baseUrl + href + "/Flyer");
        boolean edit = mayEditTeam(db, me, t);
        v.add("access", Json.obj("view", true, "edit", edit, "createTeamContest", contestsOn(db, me, t)));
        return v;
    }

    static String cap(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** The first page of a list inside a team, with the link to the next one. */
    static JsonObject embedded(List<JsonObject> all, String base, JsonObject counts) {
        List<JsonObject> first = all.subList(0, Math.min(all.size(), Json.PAGE_SIZE));
        JsonObject o = Json.obj("count", all.size(), "items", Json.arr(first),
                "page", Json.obj("count", all.size(), "nextHref", all.size() > Json.PAGE_SIZE ? base + "?Skip=" + Json.PAGE_SIZE : null));
        if (counts != null) o.add("counts", counts);
        return o;
    }

    static JsonObject membership(Db db, JsonObject t, String user) {
        if (user == null) return null;
        for (JsonObject m : db.table("teamMembers"))
            if (Json.str(t, "href").equals(Json.str(m, "team")) && user.equalsIgnoreCase(String.valueOf(Json.str(m, "user")))
                    && "Active".equals(Json.str(m, "status"))) return m;
        return null;
    }

    static List<JsonObject> members(Db db, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.table("teamMembers")) {
            JsonObject u = Json.str(t, "href").equals(Json.str(m, "team")) && "Active".equals(Json.str(m, "status"))
                    ? db.find("users", Json.str(m, "user")) : null;
            if (u != null) out.add(u);
        }
        return out;
    }

    static List<JsonObject> invitationViews(Db db, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.table("teamMembers")) {
            if (!Json.str(t, "href").equals(Json.str(m, "team")) || !"Invited".equals(Json.str(m, "status"))) continue;
            out.add(Json.obj("href", Json.str(m, "href"), "firstName", Json.str(m, "firstName"), "lastName", Json.str(m, "lastName"),
                    "emailAddress", Json.str(m, "emailAddress"), "phoneNumber", Json.str(m, "phoneNumber"),
                    "resendHref", Json.str(m, "href") + "/Resend", "userStatus", "Invited"));
        }
        return out;
    }

    static List<JsonObject> coachViews(Db db, JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        if (!t.has("coaches")) return out;
        for (JsonElement c : t.getAsJsonObject("coaches").getAsJsonArray("items")) {
            JsonObject u = db.find("users", Json.str(c.getAsJsonObject(), "href"));
            if (u == null) continue;
            JsonObject v = Users.ref(u);
            List<String> orgs = orgsOf(db, u);
            if (!orgs.isEmpty()) v.add("primaryOrganization", orgRef(db.find("organizations", orgs.get(0))));
            out.add(v);
        }
        return out;
    }

    /** A player as a team's lists show them: who they are and their stats by period. */
    static JsonObject memberView(Db db, JsonObject u) {
        JsonObject v = Users.ref(u);
        v.add("country", u.get("country"));
        JsonObject stats = new JsonObject();
        for (String p : PERIODS) {
            JsonObject s = playerStats(db, Json.str(u, "href"), since(p), null);
            stats.add(p, s);
            v.addProperty("active" + cap(p), Json.num(s, "skills.points") + Json.num(s, "challengeStatsByPopulation.stats.all.points"));
        }
        v.add("statsByPeriod", Json.obj("href", Json.str(u, "href") + "/Player/Stats", "stats", stats));
        return v;
    }

    static List<JsonObject> events(Db db, String user, LocalDateTime from, LocalDateTime to) {
        return Json.where(db.table("feeds"), e -> user.equals(Json.str(e, "user")) && Json.str(e, "date") != null
                && (from == null || !time(Json.str(e, "date")).isBefore(from)) && (to == null || !time(Json.str(e, "date")).isAfter(to)));
    }

    static boolean isSkill(JsonObject e) {
        return String.valueOf(Json.str(e, "type")).contains("Skill");
    }

    static boolean isChallenge(JsonObject e) {
        return String.valueOf(Json.str(e, "type")).contains("Challenge");
    }

    /** A player's numbers for a period: skills, challenges (all) with their record, badges, active. */
    static JsonObject playerStats(Db db, String user, LocalDateTime from, LocalDateTime to) {
        int sc = 0, sp = 0, cc = 0, cp = 0, win = 0, loss = 0, draw = 0, badges = 0;
        List<JsonObject> ev = events(db, user, from, to);
        for (JsonObject e : ev) {
            if (isSkill(e)) {
                sc++;
                sp += Json.num(e, "points");
            } else if (isChallenge(e)) {
                cc++;
                cp += Json.num(e, "points");
                String res = String.valueOf(Json.str(e, "result"));
                if (res.equals("Win")) win++;
                else if (res.equals("Loss")) loss++;
                else if (res.equals("Draw")) draw++;
            } else if (String.valueOf(Json.str(e, "type")).contains("Badge")) badges++;
        }
        JsonObject all = Json.obj("count", cc, "points", cp, "win", win, "loss", loss, "draw", draw, "inProgress", 0);
        return Json.obj("active", !ev.isEmpty(), "badges", Json.obj("count", badges),
                "skills", Json.obj("count", sc, "points", sp, "inProgress", 0),
                "challengeStatsByPopulation", Json.obj("stats", Json.obj("all", all, "international", Json.obj("count", 0))));
    }

    /** A team's numbers for a period, from its players' activity. */
    static JsonObject teamStats(Db db, List<JsonObject> members, LocalDateTime from) {
        int skills = 0, byCoach = 0, ch = 0, win = 0, loss = 0, draw = 0, points = 0;
        for (JsonObject u : members) {
            for (JsonObject e : events(db, Json.str(u, "href"), from, null)) {
                if (isSkill(e)) {
                    skills++;
                    if (Json.bool(e, "assignedByCoach")) byCoach++;
                } else if (isChallenge(e)) {
                    ch++;
                    points += Json.num(e, "points");
                    String res = String.valueOf(Json.str(e, "result"));
                    if (res.equals("Win")) win++;
                    else if (res.equals("Loss")) loss++;
                    else if (res.equals("Draw")) draw++;
                }
            }
        }
        return Json.obj("challenges", Json.obj("count", ch, "points", points, "win", win, "loss", loss, "draw", draw),
                "skillsByAssignment", Json.obj("stats", Json.obj("all", Json.obj("count", skills), "coach", Json.obj("count", byCoach))));
    }

    static int activity(Db db, List<JsonObject> members, LocalDateTime from, LocalDateTime to) {
        int n = 0;
        for (JsonObject u : members) n += events(db, Json.str(u, "href"), from, to).size();
        return n;
    }

    static final String[] GENDERS = {"Boy", "Girl", "CoEd"};

    static String gender(JsonObject b) {
        String g = Json.str(b, "gender");
        for (String x : GENDERS) if (x.equals(g)) return g;
        throw new ApiServer.ApiError(400, "Choose Boys, Girls or Co-Ed.");
    }

    static String required(JsonObject b, String field, String message) {
        String s = Json.str(b, field);
        if (s == null || s.trim().isEmpty()) throw new ApiServer.ApiError(400, message);
        return s.trim();
    }

    /** The team's club: one of the user's organizations it names, or an independent team. */
    static JsonObject parent(Db db, JsonObject me, JsonObject b) {
        String href = Json.str(b, "parent.href");
        if (href == null) return Json.obj("type", "InformalClub", "name", "Independent Team");
        JsonObject org = db.find("organizations", href);
        if (org == null || roleIn(db, me, href) == null)
            throw new ApiServer.ApiError(403, "Permission denied: you can't add teams to this club.");
        JsonObject p = orgRef(org);
        p.remove("club");
        return p;
    }

    static JsonObject country(Db db, JsonObject b) {
        JsonObject c = db.findBy("countries", "code", Json.str(b, "country.code"));
        if (c == null) throw new ApiServer.ApiError(400, "Choose the team's country.");
        return c.deepCopy();
    }

    /** A team the coach creates: its club (or independent), a new invite code, the coach as its coach. */
    static JsonObject createTeam(Db db, JsonObject me, JsonObject b) {
        if (!Users.hasRole(me, "Coach") && !Users.hasRole(me, "ClubAdmin")) throw new ApiServer.ApiError(403, "Only a coach can create a team.");
        String name = required(b, "name", "The team name is required.");
        String age = required(b, "age", "The age group is required.");
        JsonObject t = Json.obj("name", name, "age", age, "gender", gender(b), "country", country(db, b),
                "postalCode", Json.str(b, "postalCode"), "invitationCode", newCode(db, name), "parent", parent(db, me, b),
                "status", "Active", "coaches", Json.obj("count", "1", "items", Json.arr(List.of(Users.ref(me)))));
        return db.insert("teams", TEAMS, t);
    }

    static String newCode(Db db, String name) {
        String base = (name.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT) + "TEAM").substring(0, 4);
        return base + "-" + db.newToken().substring(0, 5).toUpperCase(Locale.ROOT);
    }

    /** Team settings: what the form sends replaces what is kept; no club sent makes it independent. */
    static void updateTeam(Db db, JsonObject me, JsonObject t, JsonObject b) {
        String name = required(b, "name", "The team name is required.");
        String age = required(b, "age", "The age group is required.");
        String gender = gender(b);
        JsonObject country = country(db, b);
        JsonObject parent = Json.str(b, "parent.href") != null && Json.str(b, "parent.href").equals(Json.str(t, "parent.href"))
                ? t.getAsJsonObject("parent") : parent(db, me, b);
        t.addProperty("name", name);
        t.addProperty("age", age);
        t.addProperty("gender", gender);
        t.add("country", country);
        String zip = Json.str(b, "postalCode");
        t.addProperty("postalCode", zip == null || zip.isEmpty() ? null : zip);
        t.add("parent", parent);
    }

    /** New invitations from a list of {firstName, lastName, emailAddress|phoneNumber}: sent by e-mail or SMS. */
    static JsonObject invite(Db db, JsonObject me, JsonObject t, JsonElement body) {
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) throw new ApiServer.ApiError(400, "Add at least one player.");
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String email = trim(Json.str(p, "emailAddress")), phone = trim(Json.str(p, "phoneNumber"));
            if (email.isEmpty() && phone.isEmpty()) throw new ApiServer.ApiError(400, "An e-mail address or a phone number is required for each player.");
            JsonObject known = null;
            for (JsonObject m : db.table("teamMembers")) {
                if (!Json.str(t, "href").equals(Json.str(m, "team")) || !"Invited".equals(Json.str(m, "status"))) continue;
                if (!email.isEmpty() && email.equalsIgnoreCase(Json.str(m, "emailAddress")) || !phone.isEmpty() && phone.equals(Json.str(m, "phoneNumber")))
                    known = m;
            }
            if (known != null) continue;
            JsonObject user = email.isEmpty() ? null : db.findBy("users", "emailAddress", email);
            JsonObject inv = Json.obj("team", Json.str(t, "href"), "status", "Invited", "firstName", Json.str(p, "firstName"),
                    "lastName", Json.str(p, "lastName"), "emailAddress", email.isEmpty() ? null : email, "phoneNumber", phone.isEmpty() ? null : phone,
                    "user", user == null ? null : Json.str(user, "href"), "invitedBy", Json.str(me, "href"));
            db.insert("teamMembers", Json.str(t, "href") + "/Invitations", inv);
            sendInvitation(db, me, t, inv, "TeamInvitation");
            made.add(inv);
        }
        return Json.obj("count", made.size(), "items", Json.arr(made));
    }

    static void sendInvitation(Db db, JsonObject me, JsonObject t, JsonObject inv, String type) {
        boolean mail = Json.str(inv, "emailAddress") != null;
        String link = "https://" + db.linkHost + "/Register?InviteCode=" + Json.str(t, "invitationCode");
        db.log.add(Json.obj("type", type + (mail ? "Email" : "Sms"), "user", Json.str(me, "href"), "team", Json.str(t, "href"),
                "to", mail ? Json.str(inv, "emailAddress") : Json.str(inv, "phoneNumber"), "code", Json.str(t, "invitationCode"), "link", link));
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    // ---------------------------------------------------------------------------------------------
    // paths

    static JsonObject assignment(JsonObject p, String team) {
        JsonElement items = Json.get(p, "teams.items");
        if (items == null || !items.isJsonArray()) return null;
        for (JsonElement e : items.getAsJsonArray()) if (team.equals(Json.str(e.getAsJsonObject(), "href"))) return e.getAsJsonObject();
        return null;
    }

    static JsonObject pathRef(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.remove("teams");
        return v;
    }

    /** A path assigned to a team: the path, its skills, how many the team's players finished, who assigned it. */
    static JsonObject teamPath(Db db, JsonObject t, JsonObject p, JsonObject a) {
        int done = 0;
        for (JsonObject u : members(db, t))
            for (JsonObject pp : db.table("playerPaths"))
                if (Json.str(u, "href").equals(Json.str(pp, "user")) && Json.str(p, "href").equals(Json.str(pp, "path")))
                    done += Json.num(pp, "accomplished");
        JsonObject by = db.find("users", Json.str(a, "assignedBy"));
        JsonArray items = new JsonArray();
        if (by != null) items.add(Json.obj("assignedBy", Users.ref(by)));
        return Json.obj("href", Json.str(t, "href") + "/Paths/" + Json.id(Json.str(p, "href")), "path", pathRef(p),
                "skills", Json.obj("count", Json.num(p, "skills.count"), "counts", Json.obj("accomplished", done)),
                "assignments", Json.obj("count", items.size(), "items", items));
    }

    // ---------------------------------------------------------------------------------------------
    // contests

    static String status(JsonObject c) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(time(Json.str(c, "start"))) ? "Pending" : now.isAfter(time(Json.str(c, "end"))) ? "Complete" : "Active";
    }

    static JsonObject contestView(JsonObject c) {
        return Json.obj("href", Json.str(c, "href"), "name", Json.str(c, "name"), "start", Json.str(c, "start"), "end", Json.str(c, "end"),
                "status", status(c), "teamId", Json.id(Json.str(c, "team")));
    }

    /** Name and dates from a TeamContestUpdate: the end may not come before the start, nor lie in the past. */
    static void setContest(Db db, JsonObject t, JsonObject c, JsonObject b) {
        String name = required(b, "name", "The contest name is required.");
        LocalDate start = day(Json.str(b, "start")), end = day(Json.str(b, "end"));
        if (start == null || end == null) throw new ApiServer.ApiError(400, "The contest needs a start and an end date.");
        if (end.isBefore(start)) throw new ApiServer.ApiError(400, "The end date must be after the start date.");
        if (end.isBefore(LocalDate.now())) throw new ApiServer.ApiError(400, "The end date can't be in the past.");
        for (JsonObject o : db.table("teamContests")) {
            if (o == c || !Json.str(t, "href").equals(Json.str(o, "team")) || "Complete".equals(status(o))) continue;
            if (!start.isAfter(time(Json.str(o, "end")).toLocalDate()) && !end.isBefore(time(Json.str(o, "start")).toLocalDate()))
                throw new ApiServer.ApiError(400, Json.str(t, "name") + " already has the contest " + Json.str(o, "name") + " on these dates.");
        }
        c.addProperty("name", name);
        c.addProperty("start", start.atStartOfDay().format(ISO));
        c.addProperty("end", end.atTime(23, 59, 59).format(ISO));
    }

    /** What the team's players did between the contest's dates. */
    static JsonObject contestStats(Db db, JsonObject c) {
        JsonObject t = db.need("teams", Json.str(c, "team"));
        LocalDateTime from = time(Json.str(c, "start")), to = time(Json.str(c, "end"));
        int sc = 0, sp = 0, cc = 0, cp = 0, n = 0;
        for (JsonObject u : members(db, t)) {
            JsonObject s = playerStats(db, Json.str(u, "href"), from, to);
            sc += Json.num(s, "skills.count");
            sp += Json.num(s, "skills.points");
            cc += Json.num(s, "challengeStatsByPopulation.stats.all.count");
            cp += Json.num(s, "challengeStatsByPopulation.stats.all.points");
            n += events(db, Json.str(u, "href"), from, to).size();
        }
        return Json.obj("count", n, "points", sp + cp, "inProgress", 0, "skills", Json.obj("count", sc, "points", sp, "inProgress", 0),
                "challenges", Json.obj("count", cc, "points", cp));
    }

    /** Players ranked by points: of a contest's team between its dates, of a team, or everyone. */
    static List<JsonObject> leaderboard(Db db, ApiServer.Req r) {
        return leaderboard(db, r, u -> true, null, null);
    }

    /** The same, of the players a filter keeps, between two moments (null: open) outside a contest. */
    static List<JsonObject> leaderboard(Db db, ApiServer.Req r, java.util.function.Predicate<JsonObject> keep, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> players;
        JsonObject c = db.find("teamContests", r.q("Filter.ContestHref"));
        JsonObject t = c != null ? db.find("teams", Json.str(c, "team")) : db.find("teams", r.q("Filter.TeamHref"));
        if (r.q("Filter.ContestHref") != null && c == null) throw new ApiServer.ApiError(404, "No contest " + r.q("Filter.ContestHref") + ".");
        if (t != null) players = Json.where(members(db, t), keep);
        else players = Json.where(db.table("users"), u -> Users.hasRole(u, "Player") && keep.test(u));
        if (c != null) {
            from = time(Json.str(c, "start"));
            to = time(Json.str(c, "end"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : players) {
            JsonObject s = playerStats(db, Json.str(u, "href"), from, to);
            rows.add(Json.obj("user", Users.ref(u), "skillPoints", Json.num(s, "skills.points") + Json.num(s, "challengeStatsByPopulation.stats.all.points"),
                    "badges", Json.obj("count", Json.num(s, "badges.count") + Json.num(s, "skills.count"))));
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -Json.num(o, "skillPoints")).thenComparing(o -> Json.str(o, "user.username")));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
        return rows;
    }

    // ---------------------------------------------------------------------------------------------
    // invite codes (as sign-up reads them)

    // ---------------------------------------------------------------------------------------------
    // the printable flyer

    /** A one-page PDF: the team, its invite code and how players join. */
    static byte[] flyer(Db db, JsonObject t) {
        String sms = "";
        for (JsonObject o : db.table("clientSettings")) if ("IncomingSmsNumber".equals(Json.str(o, "name"))) sms = Json.str(o, "value");
        String[] lines = {"Join " + Json.str(t, "name"), "Invite code: " + Json.str(t, "invitationCode"),
                "1. Install the app and tap Create an Account.", "2. Enter the invite code when asked.",
                sms.isEmpty() ? "" : "Or text the code to " + sms + ".", "https://" + db.linkHost + "/Register?InviteCode=" + Json.str(t, "invitationCode")};
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 60 760 Td 24 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
