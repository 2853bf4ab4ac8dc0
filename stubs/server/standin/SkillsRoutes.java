/*
 * Stand-in API server (see ApiServer): skill categories, paths and their skills, store products with
 * their purchase options, purchases (orders), and each player's paths and skills (progress, skill
 * videos, coach comments).
 *
 * Stored shapes (seed.json; the app's Model wire shapes, plus the links between kinds):
 *   categories   {href /v2/Categories/n, name, parent: href of the parent category or absent}
 *                (Model/Filter/FilterCategoryItem)
 *   paths        {href /v2/Paths/n, name, description, difficulty, overviewVideo, contentProvider
 *                {name, brandedLogoUrl}, skillSequence, pathPredecessor?, categories [href], tags,
 *                createdBy?}  (Model/path/PathSkillsItem)
 *   skills       {href /v2/Paths/p/Skills/n, path, name, description, points, responseType
 *                Video|Coached|Assessed|SelfReport|WatchOnly, badgeUrl, instructionalVideo, status,
 *                publishOn?}  (Model/Skills/SkillClass)
 *   products     {href /v2/Products/n, name, description, type Path|Bundle, featured, paths [href],
 *                purchaseOptions [{sku, price, priceType {purchaseType, subscriptionUnit,
 *                subscriptionTerm}, discountPercent}], currencyCode, difficulty, contentProvider,
 *                overviewVideo, bundleVideo?, tags}  (Model/Product/ProductsAvailableModelClass; the
 *                options are answered per buyer in forUsers/lowestPurchaseOption with purchaseHref)
 *   orders       {href /v2/Orders/n, user (bought for), buyer, product, sku, price, receiptType,
 *                receipt {purchaseData, dataSignature}, dateCreated}
 *   playerPaths  {href /v2/Users/u/Player/Paths/p, user, path, order?, started}: a path is a
 *                player's once an order (or a coach, or the seed) gave it to them
 *   playerSkills {href /v2/Users/u/Player/Paths/p/Skills/s, user, skill, status NotStarted|
 *                Submitted|MakingProgress|Accomplished, video (data/VideoClass), comments
 *                [{virtualCoach, message, dateEntered}] (Model/CommentItem), dateSubmitted?,
 *                dateAccomplished?, reviewMessage?}; absent = not started
 *   recommendations {product, user|team, by}: a coach recommended a product to a player, or to a
 *                team (its players see it recommended)
 *   uploads      (Uploads) a skill video's upload: target = the player's path, skill = the skill
 *   feeds        events appended here: {type SkillSubmitted|SkillAccomplished|ProductPurchased, user,
 *                date, skill|product}
 * What the app reads is computed from these for the signed-in user: a player path or skill
 * (PathSkillsItem / PlayerSkillModel) joins the catalog item with the player's progress; a product
 * lists who the signed-in user can buy it for (forUsers: a player himself, a parent his kids) with
 * each option's purchaseHref (POST {purchaseHref}GooglePlay buys it), and the paths it holds.
 * Lists take Filter.Search.Contains, Filter.Difficulty, Filter.CategoryHref (a category and its
 * children), Filter.Recommended, OrderBy=±Name|Points|Price and paging. Other route groups reuse
 * the views: pathView, skillView, playerPathView, playerSkillView, productView, orderView, and
 * ownPath/owns to ask whether a player has a path or a product.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

final class SkillsRoutes {
    /** How long the server takes to process an uploaded skill video before it is ready to play. */
    static long processingMillis = Long.getLong("standin.video.processing.millis", 4000);
    private static final ScheduledExecutorService PROCESSING = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-video-processing");
        t.setDaemon(true);
        return t;
    });
    private static final String PROCESSING_THUMBNAIL = "/files/seed-video-processing.png";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    private SkillsRoutes() {
    }

    static void register(ApiServer s) {
        Db db = s.db;
        // categories: the filter dialog's groups (depth 1) and each group's children
        s.on("GET", "/v2/Categories", r -> Json.page(r, categories(db, r)));
        s.on("GET", "/v2/Categories/{n}", r -> category(db, db.need("categories", "/v2/Categories/" + r.param("n"))));

        // the catalog: a path and its skills as the signed-in user sees them
        // (its creator, a coach, gets the path as he builds it: see AcademyRoutes)
        s.on("GET", "/v2/Paths/{p}", r -> AcademyRoutes.authors(path(db, r), r.me()) ? AcademyRoutes.pathView(db, path(db, r))
                : pathView(db, path(db, r), r.me()));
        s.on("GET", "/v2/Paths/{p}/Skills", r -> Json.page(r, AcademyRoutes.authors(path(db, r), r.me()) ? AcademyRoutes.skillViews(db, path(db, r))
                : catalogSkills(db, path(db, r), r.me())));
        s.on("GET", "/v2/Paths/{p}/Skills/{s}", r -> AcademyRoutes.authors(path(db, r), r.me()) ? AcademyRoutes.skillView(db, skill(db, r))
                : skillView(db, skill(db, r), r.me()));
        s.on("POST", "/v2/Paths/{p}/Skills/{s}/Accomplished", r -> {
            JsonObject own = ownPath(db, r.me(), path(db, r));
            if (own == null) throw new ApiServer.ApiError(403, "Get " + Json.str(path(db, r), "name") + " from the store to take its skills.");
            return accomplish(db, own, skill(db, r));
        });

        // a player's paths and skills
        s.on("GET", "/v2/Users/{id}/Player/Paths", r -> playerPaths(db, r, Users.byId(db, r, r.param("id"))));
        s.on("GET", "/v2/Users/{id}/Player/Paths/{p}", r -> playerPathView(db, playerPath(db, r)));
        s.on("GET", "/v2/Users/{id}/Player/Paths/{p}/Skills", r -> Json.page(r, playerSkills(db, playerPath(db, r))));
        s.on("GET", "/v2/Users/{id}/Player/Paths/{p}/Skills/{s}", r -> playerSkillView(db, playerPath(db, r), skillOf(db, r)));
        s.on("POST", "/v2/Users/{id}/Player/Paths/{p}/Skills/{s}/Accomplished", r -> accomplish(db, r));
        s.on("POST", "/v2/Users/{id}/Player/Paths/{p}/Skills/{s}/SkillsVideo", r -> uploadToken(db, r));
        Uploads.when("PlayerSkillVideo", (d, u, video) -> completeVideo(d, u, video));

        // the store
        s.on("GET", "/v2/Products/Available", r -> available(db, r));
        s.on("GET", "/v2/Products/{n}", r -> productView(db, product(db, r), r.me(), forUser(db, r)));
        s.on("GET", "/v2/Products/{n}/Related", r -> Json.page(r, related(db, product(db, r), r.me())));
        s.on("GET", "/v2/Products/{n}/Paths", r -> Json.page(r, productPaths(db, product(db, r), r.me(), r.me())));
        s.on("POST", "/v2/Orders/Purchase/{n}/For/{u}/Options/{o}/From/{type}", r -> purchase(db, r));
        s.on("POST", "/v2/Orders/Purchase/{n}/For/{u}/From/{type}", r -> purchase(db, r));
        s.on("GET", "/v2/Orders", r -> ParentRoutes.orderCounts(db, r.me(), Json.page(r, orders(db, r))));
        s.on("GET", "/v2/Orders/{n}", r -> orderView(db, db.need("orders", "/v2/Orders/" + r.param("n")), r.me()));
    }

    // ---- categories ---------------------------------------------------------------------------

    private static List<JsonObject> categories(Db db, ApiServer.Req r) {
        String parent = r.q("Filter.ParentHref");
        boolean top = "1".equals(r.q("filter.depth.equal"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.table("categories")) {
            String p = Json.str(c, "parent");
            if (parent != null ? !parent.equalsIgnoreCase(p) : top && p != null) continue;
            out.add(category(db, c));
        }
        return out;
    }

    /** A category; one with children names the list they load from. */
    private static JsonObject category(Db db, JsonObject c) {
        JsonObject v = Json.obj("href", Json.str(c, "href"), "name", Json.str(c, "name"));
        int children = Json.where(db.table("categories"), x -> Json.str(c, "href").equals(Json.str(x, "parent"))).size();
        if (children > 0)
            v.add("children", Json.obj("page", Json.obj("count", children,
                    "nextHref", "/v2/Categories?Filter.ParentHref=" + Json.enc(Json.str(c, "href")))));
        return v;
    }

    /** The category and every category under it. */
    private static List<String> withChildren(Db db, String href) {
        List<String> out = new ArrayList<>();
        out.add(href);
        for (int i = 0; i < out.size(); i++)
            for (JsonObject c : db.table("categories"))
                if (out.get(i).equalsIgnoreCase(Json.str(c, "parent"))) out.add(Json.str(c, "href"));
        return out;
    }

    // ---- catalog ------------------------------------------------------------------------------

    private static JsonObject path(Db db, ApiServer.Req r) {
        return db.need("paths", "/v2/Paths/" + r.param("p"));
    }

    private static JsonObject skill(Db db, ApiServer.Req r) {
        JsonObject s = db.need("skills", "/v2/Paths/" + r.param("p") + "/Skills/" + r.param("s"));
        return s;
    }

    /** The skills of a path that players see (a coach's skill once it is published). */
    static List<JsonObject> skillsOf(Db db, JsonObject path) {
        List<JsonObject> out = Json.where(db.table("skills"), s -> Json.str(path, "href").equals(Json.str(s, "path")) && AcademyRoutes.published(s));
        out.sort(Comparator.comparingInt(s -> Json.num(s, "order")));
        return out;
    }

    private static int points(Db db, JsonObject path) {
        int sum = 0;
        for (JsonObject s : skillsOf(db, path)) sum += Json.num(s, "points");
        return sum;
    }

    /** What a skill is, as SkillClass reads it. */
    private static JsonObject skillClass(JsonObject s) {
        JsonObject c = s.deepCopy();
        c.remove("path");
        c.remove("order");
        return c;
    }

    /** The catalog counts of a path: skills ready to take and their points. */
    private static JsonObject pathCounts(Db db, JsonObject path) {
        int ready = 0;
        for (JsonObject s : skillsOf(db, path)) if (!"ComingSoon".equals(Json.str(s, "status"))) ready++;
        return Json.obj("ready", ready, "points.sum", points(db, path));
    }

    /** A path as lists and products carry it; its href is the viewer's own path when he has it. */
    private static JsonObject pathRef(Db db, JsonObject path, JsonObject viewer) {
        JsonObject own = viewer == null ? null : ownPath(db, viewer, path);
        JsonObject v = Json.obj("href", own != null ? Json.str(own, "href") : Json.str(path, "href"));
        for (String f : new String[]{"name", "description", "difficulty", "overviewVideo", "contentProvider", "pathPredecessor", "tags"})
            if (path.has(f)) v.add(f, path.get(f).deepCopy());
        v.add("skills", Json.obj("count", skillsOf(db, path).size(), "counts", pathCounts(db, path)));
        return v;
    }

    /** A catalog path with its first page of skills, as the signed-in user sees it. */
    static JsonObject pathView(Db db, JsonObject path, JsonObject me) {
        JsonObject v = pathRef(db, path, null);
        v.addProperty("skillSequence", Json.str(path, "skillSequence") == null ? "None" : Json.str(path, "skillSequence"));
        if (ownPath(db, me, path) != null) v.addProperty("availability", "Available");
        JsonObject skills = nested(catalogSkills(db, path, me), Json.str(path, "href") + "/Skills");
        skills.add("counts", pathCounts(db, path));
        v.add("skills", skills);
        return v;
    }

    private static List<JsonObject> catalogSkills(Db db, JsonObject path, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : skillsOf(db, path)) out.add(skillView(db, s, me));
        return out;
    }

    /** A catalog skill; its owner gets his own skill instead. */
    static JsonObject skillView(Db db, JsonObject s, JsonObject me) {
        JsonObject path = db.find("paths", Json.str(s, "path"));
        JsonObject own = ownPath(db, me, path);
        if (own != null) return playerSkillView(db, own, s);
        JsonObject v = skillFields(s);
        v.addProperty("href", Json.str(s, "href"));
        v.addProperty("status", "NotStarted");
        v.add("access", Json.obj("submit", false, "approve", false));
        return v;
    }

    private static JsonObject skillFields(JsonObject s) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"name", "description", "points", "badgeUrl", "badgeName", "responseType", "instructionalVideo", "publishOn"})
            if (s.has(f)) v.add(f, s.get(f).deepCopy());
        v.add("skill", skillClass(s));
        return v;
    }

    // ---- players' paths and skills ------------------------------------------------------------

    static JsonObject ownPath(Db db, JsonObject user, JsonObject path) {
        if (user == null || path == null) return null;
        return db.find("playerPaths", Json.str(user, "href") + "/Player/Paths/" + Json.id(Json.str(path, "href")));
    }

    private static JsonObject playerPath(Db db, ApiServer.Req r) {
        JsonObject u = Users.byId(db, r, r.param("id"));
        return db.need("playerPaths", Json.str(u, "href") + "/Player/Paths/" + r.param("p"));
    }

    private static JsonObject skillOf(Db db, ApiServer.Req r) {
        return db.need("skills", "/v2/Paths/" + r.param("p") + "/Skills/" + r.param("s"));
    }

    private static JsonObject record(Db db, JsonObject pp, JsonObject skill) {
        return db.find("playerSkills", Json.str(pp, "href") + "/Skills/" + Json.id(Json.str(skill, "href")));
    }

    /** The player's record of a skill, made when he first acts on it. */
    private static JsonObject recordFor(Db db, JsonObject pp, JsonObject skill) {
        JsonObject ps = record(db, pp, skill);
        if (ps == null) {
            ps = Json.obj("href", Json.str(pp, "href") + "/Skills/" + Json.id(Json.str(skill, "href")),
                    "user", Json.str(pp, "user"), "skill", Json.str(skill, "href"), "status", "NotStarted");
            db.table("playerSkills").add(ps);
        }
        return ps;
    }

    private static String status(Db db, JsonObject pp, JsonObject skill) {
        JsonObject ps = record(db, pp, skill);
        return ps == null ? "NotStarted" : Json.str(ps, "status");
    }

    private static boolean takesVideo(JsonObject skill) {
        String t = Json.str(skill, "responseType");
        return !"SelfReport".equals(t) && !"WatchOnly".equals(t);
    }

    /** A player's skill: the catalog skill with his status, video and the comments on it. */
    static JsonObject playerSkillView(Db db, JsonObject pp, JsonObject skill) {
        JsonObject ps = record(db, pp, skill);
        JsonObject path = db.find("paths", Json.str(pp, "path"));
        JsonObject user = db.find("users", Json.str(pp, "user"));
        JsonObject v = skillFields(skill);
        String status = status(db, pp, skill);
        v.addProperty("href", Json.str(pp, "href") + "/Skills/" + Json.id(Json.str(skill, "href")));
        v.addProperty("status", status);
        v.addProperty("availability", "Available");
        v.addProperty("allowPreview", true);
        JsonArray comments = ps != null && ps.has("comments") ? ps.getAsJsonArray("comments").deepCopy() : new JsonArray();
        v.add("comments", Json.obj("count", comments.size(), "items", comments));
        if (ps != null && ps.has("video")) v.add("video", ps.get("video").deepCopy());
        if (ps != null && ps.has("reviewMessage")) v.add("reviewMessage", ps.get("reviewMessage").deepCopy());
        v.add("access", Json.obj("submit", takesVideo(skill) && !"Accomplished".equals(status), "approve", false));
        JsonObject ref = Json.obj("href", Json.str(pp, "href"), "name", Json.str(path, "name"), "availability", "Available",
                "path", Json.obj("href", Json.str(path, "href"), "name", Json.str(path, "name"), "difficulty", Json.str(path, "difficulty"),
                        "pathPredecessor", path.get("pathPredecessor")),
                "player", user == null ? null : Users.view(db, user));
        v.add("playerPath", ref);
        return v;
    }

    private static List<JsonObject> playerSkills(Db db, JsonObject pp) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : skillsOf(db, db.find("paths", Json.str(pp, "path")))) out.add(playerSkillView(db, pp, s));
        return out;
    }

    private static boolean completed(Db db, JsonObject pp) {
        List<JsonObject> skills = skillsOf(db, db.find("paths", Json.str(pp, "path")));
        for (JsonObject s : skills) if (!"Accomplished".equals(status(db, pp, s))) return false;
        return !skills.isEmpty();
    }

    /** A player's path: the catalog path, his progress in it and the first page of his skills. */
    static JsonObject playerPathView(Db db, JsonObject pp) {
        JsonObject path = db.find("paths", Json.str(pp, "path"));
        JsonObject v = Json.obj("href", Json.str(pp, "href"), "name", Json.str(path, "name"));
        for (String f : new String[]{"description", "difficulty", "overviewVideo", "contentProvider", "pathPredecessor"})
            if (path.has(f)) v.add(f, path.get(f).deepCopy());
        v.addProperty("status", completed(db, pp) ? "Completed" : "InProgress");
        v.addProperty("availability", "Available");
        v.addProperty("skillSequence", Json.str(path, "skillSequence") == null ? "None" : Json.str(path, "skillSequence"));
        v.add("path", pathRef(db, path, null));
        int accomplished = 0, notStarted = 0, inProgress = 0;
        List<JsonObject> skills = skillsOf(db, path);
        for (JsonObject s : skills) {
            String st = status(db, pp, s);
            if ("Accomplished".equals(st)) accomplished++;
            else if ("NotStarted".equals(st)) notStarted++;
            else inProgress++;
        }
        JsonObject page = nested(playerSkills(db, pp), Json.str(pp, "href") + "/Skills");
        page.add("counts", Json.obj("accomplished", accomplished, "notStarted", notStarted, "inProgress", inProgress,
                "ready", skills.size(), "points.sum", points(db, path)));
        v.add("skills", page);
        JsonObject user = db.find("users", Json.str(pp, "user"));
        v.add("recommendations", recommendations(db, productsWith(db, path), user));
        v.add("assignments", AcademyRoutes.assignments(db, List.of(path), user));
        v.addProperty("started", Json.str(pp, "started"));
        return v;
    }

    /** GET v2/Users/{id}/Player/Paths: the player's paths, completed or not, filtered and sorted. */
    private static JsonObject playerPaths(Db db, ApiServer.Req r, JsonObject user) {
        String completed = r.q("Filter.Completed");
        List<JsonObject> own = Json.where(db.table("playerPaths"), pp -> Json.str(user, "href").equals(Json.str(pp, "user")));
        List<JsonObject> paths = new ArrayList<>();
        for (JsonObject pp : own) {
            if (completed != null && Boolean.parseBoolean(completed) != completed(db, pp)) continue;
            JsonObject path = db.find("paths", Json.str(pp, "path"));
            if (!matches(db, r, path, List.of(path), user)) continue;
            paths.add(pp);
        }
        paths.sort(Comparator.comparing((JsonObject pp) -> nz(Json.str(pp, "started"))).reversed());
        List<JsonObject> sorted = sort(db, paths, r.q("OrderBy"), pp -> db.find("paths", Json.str(pp, "path")), pp -> List.of(db.find("paths", Json.str(pp, "path"))));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject pp : sorted) views.add(playerPathView(db, pp));
        return withFilters(Json.page(r, views));
    }

    // ---- marking a skill done, and skill videos -------------------------------------------------

    /** The signed-in user's own path, or a kid's for his parent. */
    private static JsonObject ownedBy(Db db, ApiServer.Req r) {
        JsonObject pp = playerPath(db, r);
        String me = Json.str(r.me(), "href");
        if (!me.equals(Json.str(pp, "user")) && !sponsors(db, me, Json.str(pp, "user")))
            throw new ApiServer.ApiError(403, "This is another player's skill.");
        return pp;
    }

    /** POST {skill}/Accomplished: a self-reported or watch-only skill is done when the player says so. */
    private static Object accomplish(Db db, ApiServer.Req r) {
        return accomplish(db, ownedBy(db, r), skillOf(db, r));
    }

    private static Object accomplish(Db db, JsonObject pp, JsonObject skill) {
        if (takesVideo(skill))
            throw new ApiServer.ApiError(400, "This skill is accomplished when your video is approved.");
        JsonObject ps = recordFor(db, pp, skill);
        if (!"Accomplished".equals(Json.str(ps, "status"))) {
            ps.addProperty("status", "Accomplished");
            ps.addProperty("dateAccomplished", now());
            feed(db, "SkillAccomplished", Json.str(pp, "user"), "skill", Json.str(ps, "href"));
        }
        return playerSkillView(db, pp, skill);
    }

    /** POST {skill}/SkillsVideo: an upload token for the player's video of a skill. */
    private static Object uploadToken(Db db, ApiServer.Req r) {
        JsonObject pp = ownedBy(db, r);
        JsonObject skill = skillOf(db, r);
        JsonObject player = db.find("users", Json.str(pp, "user"));
        if (!takesVideo(skill)) throw new ApiServer.ApiError(400, "This skill takes no video.");
        if ("Accomplished".equals(status(db, pp, skill))) throw new ApiServer.ApiError(400, "You have already accomplished this skill.");
        if (Json.str(r.me(), "href").equals(Json.str(player, "href")) && player.has("playerDetail")
                && !Json.bool(player, "playerDetail.canPostVideos"))
            throw new ApiServer.ApiError(403, "Your parent has turned off permission for you to upload videos");
        JsonObject token = Uploads.token(db, r.me(), "PlayerSkillVideo", Json.str(pp, "href"));
        db.findBy("uploads", "token", Json.str(token, "token")).addProperty("skill", Json.str(skill, "href"));
        return token;
    }

    /** A completed upload: the uploaded video becomes the skill's, processed, then ready. */
    private static void completeVideo(Db db, JsonObject u, JsonObject uploaded) {
        JsonObject pp = db.need("playerPaths", Json.str(u, "target"));
        JsonObject skill = db.need("skills", Json.str(u, "skill"));
        JsonObject ps = recordFor(db, pp, skill);
        processVideo(db, ps, "video", u, uploaded, "skill-video-", Json.str(skill, "name"));
        ps.addProperty("status", "Submitted");
        ps.addProperty("dateSubmitted", now());
        feed(db, "SkillSubmitted", Json.str(pp, "user"), "skill", Json.str(ps, "href"));
    }

    /**
     * An uploaded video becomes owner's field: processing at first, then (after processingMillis)
     * ready to play, with its thumbnail and its media. Returns the video.
     */
    static JsonObject processVideo(Db db, JsonObject owner, String field, JsonObject u, JsonObject uploaded, String prefix, String title) {
        String name = prefix + Json.str(u, "token");
        JsonObject processing = Json.obj("name", name, "title", title, "status", "Processing",
                "thumbnails", Json.arr(List.of(Json.obj("mediaUrl", PROCESSING_THUMBNAIL, "aspectRatio", "16:9"))),
                "videoMedia", new JsonArray());
        owner.add(field, processing);
        String file = Json.str(uploaded.getAsJsonArray("videoMedia").get(0).getAsJsonObject(), "mediaUrl");
        PROCESSING.schedule(() -> {
            synchronized (db) {
                JsonObject video = owner.getAsJsonObject(field);
                if (video == null || !name.equals(Json.str(video, "name"))) return;
                video.addProperty("status", "Ready");
                video.add("thumbnails", Json.arr(List.of(Json.obj("mediaUrl", "/files/seed-thumb-" + name + ".png", "aspectRatio", "16:9"))));
                video.add("videoMedia", Json.arr(List.of(Json.obj("mediaUrl", file, "contentType", "video/mp4", "type", "hd"))));
            }
        }, processingMillis, TimeUnit.MILLISECONDS);
        return processing;
    }

    // ---- the store ----------------------------------------------------------------------------

    private static JsonObject product(Db db, ApiServer.Req r) {
        return db.need("products", "/v2/Products/" + r.param("n"));
    }

    static List<JsonObject> pathsOf(Db db, JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement h : product.getAsJsonArray("paths")) {
            JsonObject p = db.find("paths", h.getAsString());
            if (p != null) out.add(p);
        }
        return out;
    }

    private static List<JsonObject> productsWith(Db db, JsonObject path) {
        return Json.where(db.table("products"), p -> p.getAsJsonArray("paths").contains(path.get("href")));
    }

    /** Whether the user has every path of the product. */
    static boolean owns(Db db, JsonObject user, JsonObject product) {
        for (JsonObject p : pathsOf(db, product)) if (ownPath(db, user, p) == null) return false;
        return true;
    }

    static boolean sponsors(Db db, String sponsor, String player) {
        for (JsonObject sp : db.table("sponsorships"))
            if ("Active".equals(Json.str(sp, "status")) && sponsor.equals(Json.str(sp, "sponsor")) && player.equals(Json.str(sp, "player")))
                return true;
        return false;
    }

    /** The user named by Filter.ForUserHref, or null. */
    private static JsonObject forUser(Db db, ApiServer.Req r) {
        String href = r.q("Filter.ForUserHref");
        if (href == null || href.isEmpty()) return null;
        if (href.equalsIgnoreCase("/v2/Users/Me")) return r.me();
        return db.need("users", href);
    }

    /** Whom the signed-in user buys for: the one named, his kids (a parent), or himself. */
    private static List<JsonObject> buyers(Db db, JsonObject me, JsonObject named) {
        List<JsonObject> out = new ArrayList<>();
        if (named != null) {
            if (same(named, me) || sponsors(db, Json.str(me, "href"), Json.str(named, "href"))) out.add(named);
        } else if (Users.hasRole(me, "Sponsor") && !Users.hasRole(me, "Player")) {
            for (JsonObject sp : db.table("sponsorships")) {
                JsonObject kid = Json.str(me, "href").equals(Json.str(sp, "sponsor")) && "Active".equals(Json.str(sp, "status"))
                        ? db.find("users", Json.str(sp, "player")) : null;
                if (kid != null) out.add(kid);
            }
        } else {
            out.add(me);
        }
        return out;
    }

    private static float price(JsonObject option) {
        return option.get("price").getAsFloat();
    }

    private static JsonObject lowestOption(JsonObject product) {
        JsonObject low = null;
        for (JsonElement e : product.getAsJsonArray("purchaseOptions"))
            if (low == null || price(e.getAsJsonObject()) < price(low)) low = e.getAsJsonObject();
        return low;
    }

    /** A purchase option as a buyer sees it, with where to post the purchase for that user. */
    private static JsonObject option(JsonObject product, int index, JsonObject user) {
        JsonObject o = product.getAsJsonArray("purchaseOptions").get(index).getAsJsonObject().deepCopy();
        o.addProperty("purchaseHref", "/v2/Orders/Purchase/" + Json.id(Json.str(product, "href")) + "/For/"
                + Json.id(Json.str(user, "href")) + "/Options/" + (index + 1) + "/From/");
        return o;
    }

    /** The coaches who recommended one of the products to the user, or to a team he plays on. */
    private static JsonObject recommendations(Db db, List<JsonObject> products, JsonObject user) {
        JsonArray items = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject rec : db.table("recommendations")) {
            boolean match = false;
            for (JsonObject p : products) match |= Json.str(p, "href").equals(Json.str(rec, "product"));
            boolean toUser = user != null && (Json.str(user, "href").equals(Json.str(rec, "user")) || AcademyRoutes.playsOn(db, user, Json.str(rec, "team")));
            JsonObject by = match && toUser && !seen.contains(Json.str(rec, "by")) ? db.find("users", Json.str(rec, "by")) : null;
            if (by != null) items.add(Json.obj("recommendedBy", Users.ref(by)));
            if (by != null) seen.add(Json.str(rec, "by"));
        }
        return Json.obj("count", items.size(), "items", items);
    }

    /** A product as the signed-in user sees it: whom he can buy it for, at which prices, and its paths. */
    static JsonObject productView(Db db, JsonObject product, JsonObject me, JsonObject named) {
        JsonObject v = product.deepCopy();
        v.remove("paths");
        v.remove("purchaseOptions");
        v.remove("featured");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : buyers(db, me, named)) if (!owns(db, u, product)) users.add(u);
        JsonArray forUsers = new JsonArray();
        int options = product.getAsJsonArray("purchaseOptions").size();
        for (JsonObject u : users) {
            JsonArray opts = new JsonArray();
            for (int i = 0; i < options; i++) opts.add(option(product, i, u));
            forUsers.add(Json.obj("user", Users.ref(u), "purchaseOptions", Json.obj("count", opts.size(), "items", opts),
                    "purchaseHref", Json.str(opts.get(0).getAsJsonObject(), "purchaseHref"),
                    "recommendations", recommendations(db, List.of(product), u),
                    "assignments", AcademyRoutes.assignments(db, pathsOf(db, product), u)));
        }
        if (forUsers.size() > 0) v.add("forUsers", Json.obj("count", forUsers.size(), "items", forUsers)); // none left to buy for: absent
        JsonObject low = lowestOption(product);
        int lowIndex = indexOf(product.getAsJsonArray("purchaseOptions"), low);
        JsonObject viewer = users.isEmpty() ? (named != null ? named : me) : users.get(0);
        v.add("lowestPurchaseOption", option(product, lowIndex, viewer));
        v.addProperty("sku", Json.str(low, "sku"));
        v.addProperty("retailPrice", price(low));
        v.add("retailPriceType", low.get("priceType"));
        List<JsonObject> paths = pathsOf(db, product);
        JsonObject products = Json.obj("count", paths.size(), "items", Json.arr(productPaths(db, product, me, viewer)));
        int skills = 0, sum = 0;
        for (JsonObject p : paths) {
            skills += skillsOf(db, p).size();
            sum += points(db, p);
        }
        products.add("counts", Json.obj("paths", paths.size(), "skills.Ready", skills, "skills.points.sum", sum));
        AcademyRoutes.coachCounts(db, paths, me, products.getAsJsonObject("counts"));
        v.add("products", products);
        if (!paths.isEmpty()) v.add("path", pathRef(db, paths.get(0), viewer));
        // a coach reads the recommendations he made, others those made to them
        v.add("recommendations", AcademyRoutes.coaches(me) ? AcademyRoutes.recommendationsBy(db, product, me)
                : recommendations(db, List.of(product), viewer));
        return v;
    }

    /** The paths of a product (ProductObject): each sold on its own or not, or already had. */
    private static List<JsonObject> productPaths(Db db, JsonObject product, JsonObject me, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pathsOf(db, product)) {
            JsonObject single = null;
            for (JsonObject other : productsWith(db, p))
                if (other.getAsJsonArray("paths").size() == 1) single = other;
            String availability = ownPath(db, viewer, p) != null ? "Purchased" : single == null ? "NotAvailable" : "Available";
            JsonObject po = Json.obj("href", single != null ? Json.str(single, "href") : Json.str(product, "href"),
                    "name", Json.str(p, "name"), "type", "Path", "path", pathRef(db, p, viewer), "separateAvailability", availability);
            if (single != null && single != product) {
                po.addProperty("separateProductHref", Json.str(single, "href"));
                po.add("lowestPurchaseOption", option(single, indexOf(single.getAsJsonArray("purchaseOptions"), lowestOption(single)), viewer));
            }
            out.add(po);
        }
        return out;
    }

    /** GET v2/Products/Available: what the user named (or the signed-in one) can still get. */
    private static JsonObject available(Db db, ApiServer.Req r) {
        JsonObject me = r.me();
        JsonObject named = forUser(db, r);
        String featured = r.q("Filter.Featured");
        String pathHref = r.q("Filter.PathHref");
        String createdBy = r.q("Filter.CreatedByHref");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : db.table("products")) {
            if ("true".equalsIgnoreCase(featured) && !Json.bool(p, "featured")) continue;
            if (pathHref != null && !pathHref.isEmpty() && !p.getAsJsonArray("paths").toString().toLowerCase().contains("\"" + pathHref.toLowerCase() + "\""))
                continue;
            if (createdBy != null && !createdBy.isEmpty()) {
                String by = "/v2/Users/Me".equalsIgnoreCase(createdBy) ? Json.str(me, "href") : createdBy;
                if (!by.equals(Json.str(p, "createdBy.href"))) continue;
            }
            if (!AcademyRoutes.listed(db, r, p, me)) continue;
            if (named != null && owns(db, named, p)) continue;
            if (named == null && Users.hasRole(me, "Player") && owns(db, me, p)) continue;
            JsonObject viewer = named != null ? named : me;
            if (!matches(db, r, p, pathsOf(db, p), viewer)) continue;
            list.add(p);
        }
        List<JsonObject> sorted = sort(db, list, r.q("OrderBy"), p -> p, p -> pathsOf(db, p));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : sorted) views.add(productView(db, p, me, named));
        JsonObject out = withFilters(Json.page(r, views));
        // a parent's store: how many each kid can get ("products.user.<username>")
        JsonObject counts = new JsonObject();
        for (JsonObject kid : named == null ? ParentRoutes.kids(db, me) : List.<JsonObject>of()) {
            int n = 0;
            for (JsonObject p : db.table("products")) if (!owns(db, kid, p) && matches(db, r, p, pathsOf(db, p), kid)) n++;
            counts.addProperty("products.user." + Json.str(kid, "username"), n);
        }
        if (counts.size() > 0) out.add("counts", counts);
        return out;
    }

    /** Products sharing a category with this one that the user can still get. */
    private static List<JsonObject> related(Db db, JsonObject product, JsonObject me) {
        List<String> cats = new ArrayList<>();
        for (JsonObject p : pathsOf(db, product)) for (JsonElement c : p.getAsJsonArray("categories")) cats.add(c.getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject other : db.table("products")) {
            if (other == product || owns(db, me, other)) continue;
            boolean shares = false;
            for (JsonObject p : pathsOf(db, other))
                for (JsonElement c : p.getAsJsonArray("categories")) shares |= cats.contains(c.getAsString());
            if (shares) out.add(productView(db, other, me, null));
        }
        return out;
    }

    /** POST {purchaseHref}{receiptType}: a free option is had at once; a paid one needs its store receipt. */
    private static Object purchase(Db db, ApiServer.Req r) {
        JsonObject me = r.me();
        JsonObject product = product(db, r);
        JsonObject user = db.need("users", Users.href(r.param("u")));
        int index = r.param("o") == null ? 0 : Integer.parseInt(r.param("o")) - 1;
        JsonArray options = product.getAsJsonArray("purchaseOptions");
        if (index < 0 || index >= options.size()) throw new ApiServer.ApiError(404, "No such purchase option.");
        JsonObject option = options.get(index).getAsJsonObject();
        if (!same(user, me) && !sponsors(db, Json.str(me, "href"), Json.str(user, "href")))
            throw new ApiServer.ApiError(403, "You can only buy for yourself or your kids.");
        if (owns(db, user, product)) throw new ApiServer.ApiError(400, "You already have " + Json.str(product, "name") + ".");
        JsonObject receipt = r.body.length == 0 ? new JsonObject() : r.jsonObj();
        if (price(option) > 0) {
            if (!"GooglePlay".equalsIgnoreCase(r.param("type"))) throw new ApiServer.ApiError(400, "Unknown receipt type " + r.param("type") + ".");
            JsonObject data = null;
            try {
                data = JsonParser.parseString(nz(Json.str(receipt, "purchaseData"))).getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            if (data == null || !Json.str(option, "sku").equalsIgnoreCase(Json.str(data, "productId")) || Json.num(data, "purchaseState") != 0
                    || nz(Json.str(receipt, "dataSignature")).isEmpty())
                throw new ApiServer.ApiError(400, "The store receipt does not show this purchase.");
        }
        JsonObject order = db.insert("orders", "/v2/Orders", Json.obj("user", Json.str(user, "href"), "buyer", Json.str(me, "href"),
                "product", Json.str(product, "href"), "sku", Json.str(option, "sku"), "price", price(option),
                "receiptType", r.param("type"), "receipt", receipt, "dateCreated", now()));
        for (JsonObject p : pathsOf(db, product)) {
            if (ownPath(db, user, p) != null) continue;
            db.table("playerPaths").add(Json.obj("href", Json.str(user, "href") + "/Player/Paths/" + Json.id(Json.str(p, "href")),
                    "user", Json.str(user, "href"), "path", Json.str(p, "href"), "order", Json.str(order, "href"), "started", now()));
        }
        feed(db, "ProductPurchased", Json.str(user, "href"), "product", Json.str(product, "href"));
        return new ApiServer.Created(orderView(db, order, me));
    }

    /** GET v2/Orders: the signed-in user's purchases, or those for the kid named. */
    private static List<JsonObject> orders(Db db, ApiServer.Req r) {
        JsonObject me = r.me();
        JsonObject named = forUser(db, r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.table("orders")) {
            String u = Json.str(o, "user");
            boolean mine = named != null ? Json.str(named, "href").equals(u) && (same(named, me) || sponsors(db, Json.str(me, "href"), u))
                    : Json.str(me, "href").equals(u) || Json.str(me, "href").equals(Json.str(o, "buyer"));
            if (mine) out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> nz(Json.str(o, "dateCreated"))).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject o : out) views.add(orderView(db, o, me));
        return views;
    }

    /** An order as the purchased lists read it (PathSkillsItem with lineItems of one product). */
    static JsonObject orderView(Db db, JsonObject order, JsonObject me) {
        JsonObject product = db.find("products", Json.str(order, "product"));
        JsonObject user = db.find("users", Json.str(order, "user"));
        JsonObject pv = productView(db, product, me, user);
        JsonObject line = Json.obj("href", Json.str(product, "href"), "name", Json.str(product, "name"), "product", pv,
                "recommendations", recommendations(db, List.of(product), user), "assignments", AcademyRoutes.assignments(db, pathsOf(db, product), user));
        return Json.obj("href", Json.str(order, "href"), "name", Json.str(product, "name"), "status", "Completed",
                "lineItems", Json.obj("count", 1, "items", Json.arr(List.of(line))), "player", Users.ref(user),
                "dateCreated", Json.str(order, "dateCreated"));
    }

    // ---- filters, sort orders, helpers -----------------------------------------------------------

    /** The list filters the app sends, applied to an item (a path or a product) and its paths. */
    private static boolean matches(Db db, ApiServer.Req r, JsonObject item, List<JsonObject> paths, JsonObject viewer) {
        String search = r.q("Filter.Search.Contains");
        if (search != null && !search.isEmpty()) {
            String s = search.toLowerCase();
            boolean hit = (nz(Json.str(item, "name")) + " " + nz(Json.str(item, "description"))).toLowerCase().contains(s);
            for (JsonObject p : paths) hit |= nz(Json.str(p, "name")).toLowerCase().contains(s);
            if (!hit) return false;
        }
        List<String> difficulties = r.qAll("Filter.Difficulty");
        if (!difficulties.isEmpty()) {
            boolean hit = false;
            for (String d : difficulties) {
                hit |= d.equalsIgnoreCase(Json.str(item, "difficulty"));
                for (JsonObject p : paths) hit |= d.equalsIgnoreCase(Json.str(p, "difficulty"));
            }
            if (!hit) return false;
        }
        List<String> cats = r.qAll("Filter.CategoryHref");
        if (!cats.isEmpty()) {
            boolean hit = false;
            for (String c : cats)
                for (String under : withChildren(db, c))
                    for (JsonObject p : paths)
                        for (JsonElement pc : p.getAsJsonArray("categories")) hit |= under.equalsIgnoreCase(pc.getAsString());
            if (!hit) return false;
        }
        if ("true".equalsIgnoreCase(r.q("Filter.Recommended"))) {
            List<JsonObject> products = item.has("purchaseOptions") ? List.of(item) : productsWith(db, item);
            if (Json.num(recommendations(db, products, viewer), "count") == 0) return false;
        }
        return true;
    }

    /** OrderBy=±Name|Points|Price over items whose catalog side (a path or a product) gives the key. */
    private static List<JsonObject> sort(Db db, List<JsonObject> in, String orderBy, Function<JsonObject, JsonObject> catalog,
                                         Function<JsonObject, List<JsonObject>> paths) {
        List<JsonObject> out = new ArrayList<>(in);
        if (orderBy == null || orderBy.isEmpty()) return out;
        boolean desc = orderBy.startsWith("-");
        String field = orderBy.replaceAll("^[-+ ]", "").toLowerCase();
        Comparator<JsonObject> c;
        if (field.equals("points")) {
            c = Comparator.comparingInt(x -> {
                int sum = 0;
                for (JsonObject p : paths.apply(x)) sum += points(db, p);
                return sum;
            });
        } else if (field.equals("price")) {
            c = Comparator.comparingDouble(x -> {
                JsonObject cat = catalog.apply(x);
                if (cat.has("purchaseOptions")) return price(lowestOption(cat));
                double low = Double.MAX_VALUE;
                for (JsonObject p : productsWith(db, cat)) low = Math.min(low, price(lowestOption(p)));
                return low;
            });
        } else {
            c = Comparator.comparing(x -> nz(Json.str(catalog.apply(x), "name")), String.CASE_INSENSITIVE_ORDER);
        }
        out.sort(desc ? c.reversed() : c);
        return out;
    }

    /** A list's filter links: where the filter dialog loads its category groups. */
    private static JsonObject withFilters(JsonObject page) {
        page.add("filters", Json.obj("links", Json.obj("category", "/v2/Categories")));
        return page;
    }

    /** The first page of a list nested in an item; its next page comes from the list's own href. */
    static JsonObject nested(List<JsonObject> all, String listHref) {
        List<JsonObject> items = all.subList(0, Math.min(all.size(), Json.PAGE_SIZE));
        return Json.obj("count", all.size(), "items", Json.arr(items), "page", Json.obj("count", all.size(),
                "nextHref", all.size() > Json.PAGE_SIZE ? listHref + "?Skip=" + Json.PAGE_SIZE : null, "prevHref", null));
    }

    private static int indexOf(JsonArray a, JsonObject e) {
        for (int i = 0; i < a.size(); i++) if (a.get(i) == e) return i;
        return -1;
    }

    private static boolean same(JsonObject a, JsonObject b) {
        return a != null && b != null && Json.str(a, "href").equalsIgnoreCase(Json.str(b, "href"));
    }

    private static void feed(Db db, String type, String user, String key, String href) {
        db.table("feeds").add(Json.obj("type", type, "user", user, "date", now(), key, href));
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
