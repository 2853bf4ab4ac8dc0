/*
 * Stand-in API server (see ApiServer): the coach's skills academy — the skill paths and skills a
 * coach makes (with their overview and instructional videos), their way to players (approval by
 * the academy's reviewer, publishing), assigning a coach's path to teams, recommending store
 * products to teams and to players, and the coach's quick challenges.
 *
 * Stored shapes (in the kinds SkillsRoutes owns; its views serve them to players):
 *   paths    a coach's path also has createdBy (user ref), quick (a quick-challenge path) and teams
 *            {count, items [{href, name, assignedBy}]} (the teams it is assigned to, as CoachRoutes
 *            reads them); its skills {count, counts.ready} count the published ones
 *   skills   a coach's skill also has createdBy, autoPublish and an authoring status: InProgress
 *            (saved, not complete) -> PendingApproval -> Approved | EditsRequested (reviewMessage)
 *            -> Ready (published; AutoPublish skills are published on approval). Players see a
 *            path's published skills only.
 *   products each coach's path is sold as a free product of its own, with createdBy; it is listed
 *            only when its creator is asked for (Filter.CreatedByHref / RecommendedOrCreatedByHref)
 *   playerPaths  assigning a path to a team gives it to the team's players ({..., team, assignedBy})
 *   recommendations {product, user|team, by}
 *   uploads  overview and instructional videos come by upload token (Uploads; target = the path's or
 *            skill's href + /OverviewVideo or /InstructionalVideo)
 * The reviewer (standing in for the academy's staff) looks at a skill sent for approval after
 * reviewMillis: it approves a skill with a description and a ready video, else asks for edits.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class AcademyRoutes {
    /** How long the academy's reviewer takes to look at a skill sent for approval. */
    static long reviewMillis = Long.getLong("standin.review.millis", 1000);
    private static final ScheduledExecutorService REVIEWER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-skill-review");
        t.setDaemon(true);
        return t;
    });
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    private AcademyRoutes() {
    }

    static void register(ApiServer s) {
        Db db = s.db;
        // a coach's paths (GET of one path and its skills: SkillsRoutes, which hands the creator pathView)
        s.on("GET", "/v2/Paths", r -> Json.page(r, paths(db, r)));
        s.on("POST", "/v2/Paths", r -> new ApiServer.Created(pathView(db, createPath(db, r))));
        // a link to a path (a push, a banner) opens the products that hold it, whoever follows it
        s.on("GET", "/v2/Paths/{p}/Redirect/{role}", r -> Json.obj("nativeHref", "sportsapp:///Products/Available?Filter.PathHref="
                + Json.enc(Json.str(db.need("paths", "/v2/Paths/" + r.param("p")), "href"))));
        s.on("PUT", "/v2/Paths/{p}", r -> {
            JsonObject p = own(db, r);
            p.addProperty("name", required(r.jsonObj(), "Name", "A skill path needs a name."));
            p.addProperty("description", Json.str(r.jsonObj(), "Description"));
            JsonObject product = productOf(db, p);
            if (product != null) {
                product.addProperty("name", Json.str(p, "name"));
                product.addProperty("description", Json.str(p, "description"));
            }
            return pathView(db, p);
        });
        s.on("POST", "/v2/Paths/{p}/OverviewVideo", r -> Uploads.token(db, r.me(), "PathOverviewVideo", Json.str(own(db, r), "href") + "/OverviewVideo"));
        Uploads.when("PathOverviewVideo", (d, u, uploaded) -> {
            JsonObject p = d.need("paths", owner(u));
            JsonObject video = SkillsRoutes.processVideo(d, p, "overviewVideo", u, uploaded, "path-video-", Json.str(p, "name"));
            JsonObject product = productOf(d, p);
            if (product != null) product.add("overviewVideo", video);
        });

        // a coach's skills
        s.on("POST", "/v2/Paths/{p}/Skills", r -> new ApiServer.Created(skillView(db, createSkill(db, r, own(db, r)))));
        s.on("PUT", "/v2/Paths/{p}/Skills/{s}", r -> {
            JsonObject sk = ownSkill(db, r);
            String name = required(r.jsonObj(), "Name", "A skill needs a name.");
            String description = Json.str(r.jsonObj(), "Description");
            if (!name.equals(Json.str(sk, "name")) || !String.valueOf(description).equals(String.valueOf(Json.str(sk, "description")))) changed(sk);
            sk.addProperty("name", name);
            sk.addProperty("description", description);
            return skillView(db, sk);
        });
        s.on("POST", "/v2/Paths/{p}/Skills/{s}/InstructionalVideo", r -> Uploads.token(db, r.me(), "SkillInstructionalVideo", Json.str(ownSkill(db, r), "href") + "/InstructionalVideo"));
        Uploads.when("SkillInstructionalVideo", (d, u, uploaded) -> {
            JsonObject sk = d.need("skills", owner(u));
            changed(sk);
            SkillsRoutes.processVideo(d, sk, "instructionalVideo", u, uploaded, "skill-instruction-", Json.str(sk, "name"));
        });
        s.on("POST", "/v2/Paths/{p}/Skills/{s}/Approval", r -> {
            JsonObject sk = ownSkill(db, r);
            String status = Json.str(sk, "status");
            if ("PendingApproval".equals(status)) throw new ApiServer.ApiError(400, "This skill is already waiting for approval.");
            if ("Approved".equals(status) || "Ready".equals(status)) throw new ApiServer.ApiError(400, "This skill is already approved.");
            if (!sk.has("instructionalVideo")) throw new ApiServer.ApiError(400, "Upload the skill's instructional video before you submit it for approval.");
            sk.addProperty("status", "PendingApproval");
            sk.addProperty("dateSubmitted", now());
            sk.remove("reviewMessage");
            review(db, sk);
            return skillView(db, sk);
        });
        s.on("POST", "/v2/Paths/{p}/Skills/{s}/Publication", r -> {
            JsonObject sk = ownSkill(db, r);
            if (!"Approved".equals(Json.str(sk, "status"))) throw new ApiServer.ApiError(400, "Only an approved skill can be published.");
            publish(db, sk);
            return skillView(db, sk);
        });

        // assigning a coach's path to his teams
        s.on("GET", "/v2/Paths/{p}/Teams/All", r -> {
            JsonObject p = own(db, r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : coachTeams(db, r)) {
                JsonObject v = teamRef(t);
                v.addProperty("assigned", CoachRoutes.assignment(p, Json.str(t, "href")) != null);
                list.add(v);
            }
            return Json.page(r, list);
        });
        s.on("POST", "/v2/Paths/{p}/Teams", r -> {
            JsonObject p = own(db, r);
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String href = Json.str(item, "organizedTeamHref") != null ? Json.str(item, "organizedTeamHref") : Json.str(item, "href");
                assign(db, r.me(), p, myTeam(db, r.me(), href));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : db.table("teams")) if (CoachRoutes.assignment(p, Json.str(t, "href")) != null) list.add(teamRef(t));
            return Json.page(r, list);
        });
        s.on("DELETE", "/v2/Paths/{p}/Teams", r -> {
            JsonObject p = own(db, r);
            for (JsonElement e : r.json().getAsJsonArray()) unassign(db, p, myTeam(db, r.me(), Json.str(e.getAsJsonObject(), "OrganizedTeamHref")));
            return null;
        });

        // recommending a store product to teams and to players of a team
        s.on("GET", "/v2/Products/{n}/Recommendation/Teams/All", r -> {
            JsonObject product = product(db, r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : coachTeams(db, r)) {
                JsonObject v = teamRef(t);
                v.addProperty("recommended", recommendation(db, product, "team", Json.str(t, "href"), r.me()) != null);
                list.add(v);
            }
            return Json.page(r, list);
        });
        s.on("GET", "/v2/Products/{n}/Recommendation/Players/All", r -> {
            JsonObject product = product(db, r);
            JsonObject t = myTeam(db, r.me(), r.q("Filter.TeamHref"));
            String name = r.q("Filter.Name.Contains");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : CoachRoutes.members(db, t)) {
                if (name != null && !name.isEmpty() && !CoachRoutes.matches(u, name)) continue;
                JsonObject v = Users.ref(u);
                v.addProperty("recommended", recommendation(db, product, "user", Json.str(u, "href"), r.me()) != null);
                list.add(v);
            }
            return Json.page(r, Json.order(list, "firstName,lastName"));
        });
        s.on("POST", "/v2/Products/{n}/Recommendation", r -> {
            JsonObject product = product(db, r);
            for (JsonElement e : r.json().getAsJsonArray()) {
                String[] to = recipient(db, r.me(), e.getAsJsonObject());
                if (recommendation(db, product, to[0], to[1], r.me()) == null)
                    db.table("recommendations").add(Json.obj("product", Json.str(product, "href"), to[0], to[1], "by", Json.str(r.me(), "href")));
            }
            return null;
        });
        s.on("DELETE", "/v2/Products/{n}/Recommendation", r -> {
            JsonObject product = product(db, r);
            for (JsonElement e : r.json().getAsJsonArray()) {
                String[] to = recipient(db, r.me(), e.getAsJsonObject());
                db.table("recommendations").remove(recommendation(db, product, to[0], to[1], r.me()));
            }
            return null;
        });
    }

    // ---- who may do what --------------------------------------------------------------------------

    static boolean coaches(JsonObject u) {
        return u != null && (Users.hasRole(u, "Coach") || Users.hasRole(u, "ClubAdmin"));
    }

    /** Whether the user made this path (and so builds it). */
    static boolean authors(JsonObject path, JsonObject me) {
        return path != null && me != null && Json.str(me, "href").equalsIgnoreCase(String.valueOf(Json.str(path, "createdBy.href")));
    }

    /** A path of the signed-in coach's own, or 403. */
    private static JsonObject own(Db db, ApiServer.Req r) {
        JsonObject p = db.need("paths", "/v2/Paths/" + r.param("p"));
        if (!authors(p, r.me())) throw new ApiServer.ApiError(403, "Permission denied: only its coach can change " + Json.str(p, "name") + ".");
        return p;
    }

    private static JsonObject ownSkill(Db db, ApiServer.Req r) {
        JsonObject p = own(db, r);
        return db.need("skills", Json.str(p, "href") + "/Skills/" + r.param("s"));
    }

    /** A team the coach runs, or 403. */
    private static JsonObject myTeam(Db db, JsonObject me, String href) {
        JsonObject t = db.find("teams", href);
        if (t == null) throw new ApiServer.ApiError(404, "No team " + href + ".");
        if (!CoachRoutes.mayEditTeam(db, me, t)) throw new ApiServer.ApiError(403, "Permission denied: you don't coach " + Json.str(t, "name") + ".");
        return t;
    }

    /** Whether the user is an active player of the team. */
    static boolean playsOn(Db db, JsonObject user, String team) {
        JsonObject t = team == null ? null : db.find("teams", team);
        return t != null && CoachRoutes.membership(db, t, Json.str(user, "href")) != null;
    }

    private static String required(JsonObject b, String field, String message) {
        String v = Json.str(b, field);
        if (v == null || v.trim().isEmpty()) throw new ApiServer.ApiError(400, message);
        return v.trim();
    }

    // ---- paths ------------------------------------------------------------------------------------

    /** GET v2/Paths: the paths made by the user named (Filter.CreatedByHref), quick ones or not. */
    private static List<JsonObject> paths(Db db, ApiServer.Req r) {
        String by = r.q("Filter.CreatedByHref"), quick = r.q("Filter.Quick");
        String creator = by == null || by.isEmpty() ? null : "/v2/Users/Me".equalsIgnoreCase(by) ? Json.str(r.me(), "href") : by;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : db.table("paths")) {
            if (creator != null && !creator.equalsIgnoreCase(String.valueOf(Json.str(p, "createdBy.href")))) continue;
            if (quick != null && !quick.isEmpty() && Boolean.parseBoolean(quick) != Json.bool(p, "quick")) continue;
            JsonObject v = authors(p, r.me()) ? pathView(db, p) : SkillsRoutes.pathView(db, p, r.me());
            v.getAsJsonObject("skills").remove("items"); // a list carries the counts; the skills come from {href}/Skills
            v.getAsJsonObject("skills").remove("page");
            out.add(v);
        }
        return Json.order(out, "name");
    }

    /** POST v2/Paths (form): a coach's new path, and the free product that holds it. */
    private static JsonObject createPath(Db db, ApiServer.Req r) {
        JsonObject me = r.me();
        if (!coaches(me)) throw new ApiServer.ApiError(403, "Only coaches can create skill paths.");
        String by = r.f("CreatedByHref");
        if (by != null && !by.isEmpty() && !by.equalsIgnoreCase(Json.str(me, "href")))
            throw new ApiServer.ApiError(403, "You can only create skill paths of your own.");
        String name = r.f("Name") == null ? "" : r.f("Name").trim();
        if (name.isEmpty()) throw new ApiServer.ApiError(400, "A skill path needs a name.");
        JsonObject provider = Json.obj("name", "Coach " + Users.nz(Json.str(me, "firstName")) + " " + Users.nz(Json.str(me, "lastName")),
                "brandedLogoUrl", Json.str(me, "avatarURL"));
        JsonObject p = db.insert("paths", "/v2/Paths", Json.obj("name", name, "description", r.f("Description"),
                "quick", Boolean.parseBoolean(r.f("Quick")), "createdBy", Users.ref(me), "contentProvider", provider,
                "skillSequence", "None", "categories", new JsonArray(), "tags", new JsonArray(),
                "teams", Json.obj("count", 0, "items", new JsonArray()), "skills", Json.obj("count", 0, "counts", Json.obj("ready", 0)),
                "dateCreated", now()));
        JsonObject free = Json.obj("sku", "free_path_" + Json.id(Json.str(p, "href")), "price", 0,
                "priceType", Json.obj("purchaseType", "NonRecurring", "subscriptionTerm", 0), "discountPercent", 0);
        db.insert("products", "/v2/Products", Json.obj("name", name, "description", r.f("Description"), "type", "Path", "featured", false,
                "paths", Json.arr(List.of(p.get("href"))), "purchaseOptions", Json.arr(List.of(free)), "currencyCode", "USD",
                "contentProvider", provider, "tags", new JsonArray(), "createdBy", Users.ref(me)));
        return p;
    }

    static JsonObject productOf(Db db, JsonObject path) {
        for (JsonObject product : db.table("products"))
            if (product.has("createdBy") && product.getAsJsonArray("paths").contains(path.get("href"))) return product;
        return null;
    }

    private static JsonObject product(Db db, ApiServer.Req r) {
        return db.need("products", "/v2/Products/" + r.param("n"));
    }

    /** Every skill of a path, in order, as its coach builds them. */
    static List<JsonObject> allSkillsOf(Db db, JsonObject path) {
        List<JsonObject> out = Json.where(db.table("skills"), s -> Json.str(path, "href").equals(Json.str(s, "path")));
        out.sort(Comparator.comparingInt(s -> Json.num(s, "order")));
        return out;
    }

    /** A path as its coach sees it: every skill with its status, the teams it is assigned to. */
    static JsonObject pathView(Db db, JsonObject path) {
        JsonObject v = Json.obj("href", Json.str(path, "href"));
        for (String f : new String[]{"name", "description", "difficulty", "overviewVideo", "contentProvider", "createdBy", "quick", "skillSequence", "tags"})
            if (path.has(f)) v.add(f, path.get(f).deepCopy());
        JsonObject teams = Json.obj("count", 0, "items", new JsonArray());
        if (path.has("teams")) teams = path.getAsJsonObject("teams").deepCopy();
        v.add("teams", teams);
        List<JsonObject> all = skillViews(db, path);
        JsonObject skills = SkillsRoutes.nested(all, Json.str(path, "href") + "/Skills");
        int ready = 0, approved = 0, inProgress = 0;
        for (JsonObject sk : all) {
            String st = Json.str(sk, "status");
            if ("Ready".equals(st)) ready++;
            else if ("Approved".equals(st)) approved++;
            else inProgress++;
        }
        skills.add("counts", Json.obj("ready", ready, "approved", approved, "inProgress", inProgress));
        v.add("skills", skills);
        v.add("access", Json.obj("edit", true, "delete", false));
        return v;
    }

    static List<JsonObject> skillViews(Db db, JsonObject path) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : allSkillsOf(db, path)) out.add(skillView(db, s));
        return out;
    }

    /** Keeps the path's own summary (what CoachRoutes' team pages read) in step with its skills. */
    private static void sync(Db db, JsonObject path) {
        int published = SkillsRoutes.skillsOf(db, path).size();
        path.add("skills", Json.obj("count", published, "counts", Json.obj("ready", published)));
    }

    // ---- skills -----------------------------------------------------------------------------------

    /** Whether players see the skill: the academy's own, or a coach's once published. */
    static boolean published(JsonObject skill) {
        String st = Json.str(skill, "status");
        return st == null || "Ready".equals(st) || "ComingSoon".equals(st);
    }

    /** POST v2/Paths/{p}/Skills (form): a new skill, saved but not complete. */
    private static JsonObject createSkill(Db db, ApiServer.Req r, JsonObject path) {
        String name = r.f("Name") == null ? "" : r.f("Name").trim();
        if (name.isEmpty()) throw new ApiServer.ApiError(400, "A skill needs a name.");
        int order = 0;
        for (JsonObject s : allSkillsOf(db, path)) order = Math.max(order, Json.num(s, "order"));
        return db.insert("skills", Json.str(path, "href") + "/Skills", Json.obj("path", Json.str(path, "href"), "order", order + 1,
                "name", name, "description", r.f("Description"), "responseType", "Video", "status", "InProgress",
                "autoPublish", "1".equals(r.f("AutoPublish")) || "true".equalsIgnoreCase(r.f("AutoPublish")),
                "createdBy", path.get("createdBy").deepCopy(), "dateCreated", now()));
    }

    /** A skill as its coach sees it (SkillClass): its status and what the reviewer said. */
    static JsonObject skillView(Db db, JsonObject s) {
        JsonObject v = Json.obj("href", Json.str(s, "href"));
        for (String f : new String[]{"name", "description", "points", "badgeUrl", "badgeName", "responseType", "instructionalVideo",
                "status", "reviewMessage", "publishOn", "createdBy"})
            if (s.has(f)) v.add(f, s.get(f).deepCopy());
        return v;
    }

    /** A change to an approved skill (or one the reviewer sent back) needs approval again. */
    private static void changed(JsonObject skill) {
        String st = Json.str(skill, "status");
        if ("Ready".equals(st)) throw new ApiServer.ApiError(400, "A published skill can't be changed.");
        if ("Approved".equals(st) || "EditsRequested".equals(st)) skill.addProperty("status", "InProgress");
    }

    /** The path or skill an upload's video is for (its target, less the video's name). */
    private static String owner(JsonObject upload) {
        String target = Json.str(upload, "target");
        return target.substring(0, target.lastIndexOf('/'));
    }

    /** The reviewer looks at the skill once reviewMillis have passed (later while its video is processing). */
    private static void review(Db db, JsonObject skill) {
        String submitted = Json.str(skill, "dateSubmitted");
        REVIEWER.schedule(() -> {
            synchronized (db) {
                if (!"PendingApproval".equals(Json.str(skill, "status")) || !submitted.equals(Json.str(skill, "dateSubmitted"))) return;
                if (!"Ready".equals(Json.str(skill, "instructionalVideo.status"))) {
                    review(db, skill);
                    return;
                }
                String description = Json.str(skill, "description");
                if (description == null || description.trim().isEmpty()) {
                    skill.addProperty("status", "EditsRequested");
                    skill.addProperty("reviewMessage", "Add a description that tells players what to do.");
                } else if (Json.bool(skill, "autoPublish")) {
                    publish(db, skill);
                } else {
                    skill.addProperty("status", "Approved");
                }
            }
        }, reviewMillis, TimeUnit.MILLISECONDS);
    }

    private static void publish(Db db, JsonObject skill) {
        skill.addProperty("status", "Ready");
        skill.addProperty("publishOn", now());
        sync(db, db.find("paths", Json.str(skill, "path")));
    }

    // ---- teams: assignments ---------------------------------------------------------------------

    /** The active teams of the coach named by filter.CoachHref (the signed-in one), by Filter.Name.Contains. */
    private static List<JsonObject> coachTeams(Db db, ApiServer.Req r) {
        String coach = r.q("filter.CoachHref");
        JsonObject me = r.me();
        if (coach != null && !coach.isEmpty() && !"/v2/Users/Me".equalsIgnoreCase(coach) && !coach.equalsIgnoreCase(Json.str(me, "href")))
            throw new ApiServer.ApiError(403, "Permission denied: these are another coach's teams.");
        String name = r.q("Filter.Name.Contains");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : CoachRoutes.teamsOf(db, me)) {
            if (!"Active".equals(Json.str(t, "status"))) continue;
            if (name != null && !name.isEmpty() && !Json.str(t, "name").toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) continue;
            out.add(t);
        }
        return Json.order(out, "name");
    }

    private static JsonObject teamRef(JsonObject t) {
        return Json.obj("href", Json.str(t, "href"), "name", Json.str(t, "name"), "age", Json.str(t, "age"),
                "gender", t.get("gender"), "status", Json.str(t, "status"));
    }

    /** The path goes to the team, and to each of its players (their own path to take). */
    private static void assign(Db db, JsonObject me, JsonObject path, JsonObject team) {
        String teamHref = Json.str(team, "href");
        if (CoachRoutes.assignment(path, teamHref) == null) {
            JsonArray items = path.getAsJsonObject("teams").getAsJsonArray("items");
            items.add(Json.obj("href", teamHref, "name", Json.str(team, "name"), "assignedBy", Json.str(me, "href")));
            path.getAsJsonObject("teams").addProperty("count", items.size());
        }
        for (JsonObject u : CoachRoutes.members(db, team)) {
            if (SkillsRoutes.ownPath(db, u, path) != null) continue;
            db.table("playerPaths").add(Json.obj("href", Json.str(u, "href") + "/Player/Paths/" + Json.id(Json.str(path, "href")),
                    "user", Json.str(u, "href"), "path", Json.str(path, "href"), "team", teamHref, "assignedBy", Json.str(me, "href"),
                    "started", now()));
        }
    }

    /** The team loses the path; its players keep theirs only where they have begun it. */
    private static void unassign(Db db, JsonObject path, JsonObject team) {
        String teamHref = Json.str(team, "href");
        JsonObject a = CoachRoutes.assignment(path, teamHref);
        if (a == null) throw new ApiServer.ApiError(400, Json.str(path, "name") + " is not assigned to " + Json.str(team, "name") + ".");
        JsonArray items = path.getAsJsonObject("teams").getAsJsonArray("items");
        items.remove(a);
        path.getAsJsonObject("teams").addProperty("count", items.size());
        db.table("playerPaths").removeIf(pp -> teamHref.equals(Json.str(pp, "team")) && Json.str(path, "href").equals(Json.str(pp, "path"))
                && Json.where(db.table("playerSkills"), ps -> Json.str(ps, "href").startsWith(Json.str(pp, "href") + "/")).isEmpty());
    }

    /** Who assigned one of these paths to a team the user plays on (PathSkillsItem / PurchaseRef assignments). */
    static JsonObject assignments(Db db, List<JsonObject> paths, JsonObject user) {
        JsonArray items = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject p : paths) {
            JsonElement teams = p == null || user == null ? null : Json.get(p, "teams.items");
            if (teams == null || !teams.isJsonArray()) continue;
            for (JsonElement e : teams.getAsJsonArray()) {
                String by = Json.str(e.getAsJsonObject(), "assignedBy");
                JsonObject coach = db.find("users", by);
                if (coach == null || seen.contains(by) || !playsOn(db, user, Json.str(e.getAsJsonObject(), "href"))) continue;
                seen.add(by);
                items.add(Json.obj("assignedBy", Users.ref(coach)));
            }
        }
        return Json.obj("count", items.size(), "items", items);
    }

    // ---- products: recommendations ----------------------------------------------------------------

    /** [kind, href] of a ProductRecommendationUpdate: a team the coach runs, or a player on one of them. */
    private static String[] recipient(Db db, JsonObject me, JsonObject b) {
        String team = Json.str(b, "TeamHref"), user = Json.str(b, "UserHref");
        if (team != null && !team.isEmpty()) return new String[]{"team", Json.str(myTeam(db, me, team), "href")};
        if (user == null || user.isEmpty()) throw new ApiServer.ApiError(400, "Name a team or a player to recommend to.");
        JsonObject u = db.need("users", user);
        for (JsonObject t : CoachRoutes.teamsOf(db, me))
            if (CoachRoutes.membership(db, t, Json.str(u, "href")) != null) return new String[]{"user", Json.str(u, "href")};
        throw new ApiServer.ApiError(403, "Permission denied: " + Users.nz(Json.str(u, "firstName")) + " doesn't play on your teams.");
    }

    private static JsonObject recommendation(Db db, JsonObject product, String kind, String to, JsonObject by) {
        for (JsonObject rec : db.table("recommendations"))
            if (Json.str(product, "href").equals(Json.str(rec, "product")) && to.equalsIgnoreCase(String.valueOf(Json.str(rec, kind)))
                    && Json.str(by, "href").equals(Json.str(rec, "by"))) return rec;
        return null;
    }

    /** The recommendations a coach made of a product, with the counts his lists show. */
    static JsonObject recommendationsBy(Db db, JsonObject product, JsonObject coach) {
        int teams = 0, players = 0;
        for (JsonObject rec : db.table("recommendations")) {
            if (!Json.str(product, "href").equals(Json.str(rec, "product")) || !Json.str(coach, "href").equals(Json.str(rec, "by"))) continue;
            if (rec.has("team")) teams++;
            else players++;
        }
        int myTeams = 0, myPlayers = 0;
        for (JsonObject t : CoachRoutes.teamsOf(db, coach)) {
            if (!"Active".equals(Json.str(t, "status"))) continue;
            myTeams++;
            myPlayers += CoachRoutes.members(db, t).size();
        }
        JsonArray items = new JsonArray();
        if (teams + players > 0) items.add(Json.obj("recommendedBy", Users.ref(coach)));
        return Json.obj("count", teams + players, "items", items, "counts", Json.obj("organizedTeams.my.recommended", teams,
                "players.my.recommended", players, "organizedTeams.my", myTeams, "players.my", myPlayers));
    }

    /** A product's counts for a coach: how many of its paths he can edit, how many teams they are assigned to. */
    static void coachCounts(Db db, List<JsonObject> paths, JsonObject me, JsonObject counts) {
        int editable = 0;
        List<String> teams = new ArrayList<>();
        for (JsonObject p : paths) {
            if (!authors(p, me)) continue;
            editable++;
            JsonElement items = Json.get(p, "teams.items");
            if (items != null && items.isJsonArray())
                for (JsonElement t : items.getAsJsonArray()) if (!teams.contains(Json.str(t.getAsJsonObject(), "href"))) teams.add(Json.str(t.getAsJsonObject(), "href"));
        }
        counts.addProperty("paths.editable", editable);
        counts.addProperty("teams", teams.size());
    }

    /**
     * Whether a product is listed for this request: a coach's own product only when its creator is
     * asked for; Filter.RecommendedOrCreatedByHref keeps what that coach made or recommended.
     */
    static boolean listed(Db db, ApiServer.Req r, JsonObject product, JsonObject me) {
        String creator = Json.str(product, "createdBy.href");
        String by = r.q("Filter.RecommendedOrCreatedByHref");
        String named = r.q("Filter.CreatedByHref") != null ? r.q("Filter.CreatedByHref") : by;
        if (named != null && "/v2/Users/Me".equalsIgnoreCase(named)) named = Json.str(me, "href");
        if (creator != null && !creator.equalsIgnoreCase(String.valueOf(named))) return false;
        if (by == null || by.isEmpty() || creator != null) return true;
        for (JsonObject rec : db.table("recommendations"))
            if (Json.str(product, "href").equals(Json.str(rec, "product")) && named.equalsIgnoreCase(Json.str(rec, "by"))) return true;
        return false;
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }
}
