/*
 * Stand-in API server (see ApiServer): head-to-head challenges, challenge teams, fans and highlights.
 *
 * Challenges (kind "challenges", /v2/Challenges/{n}, stored as Model/ChallengeClass; a player reads
 * one at /v2/Users/Me/Player/Challenges/{n} with playerChallengeHref and playerOnTeam added). The
 * status (FriendlyStatus) moves on like this; grouping is computed from it (InProgress = "Active",
 * Ended = "Scored", every other status = "Pending"):
 *   Unknown                 created; the creator's (home) video is not uploaded yet
 *   PendingRefereeApproval  home video uploaded; a referee reviews it
 *   RefereeDenied           the referee declined it; the home team re-uploads (back to the state above)
 *   ReadyForChallenger      approved: listed in .../Challenges/Open until a team of the same size joins
 *   InProgress              joined; the team whose turn it is has until the deadline (3 days) to top
 *                           the other's video; each upload adds a round and hands the turn over.
 *                           canClose once both teams have a video: "send to judges" (.../Done) moves on.
 *                           A deadline that passes sends it to the judges, or ends it for the team
 *                           that has a video when the other never answered.
 *   ReadyToBeJudged         waiting for the judges
 *   OpenForVoting           the judges handed it to the community vote (the Vote screen reads these;
 *                           each team has votes.count and a voteHref; ended = when play ended,
 *                           votingDeadline = two weeks on; HomeRoutes counts the votes)
 *   Ended                   judged/scored: points, outcome (FriendlyOutcome); a challenge highlight is
 *                           made for every player on both teams
 * Referee and judges act in the back office through POST /v2/Challenges/{n}/Approval (Approved=true|
 * false) and POST /v2/Challenges/{n}/Judgement (HomePoints and AwayPoints, or OpenForVoting=true; on a
 * challenge open for voting, without points, the votes decide), as a user with the Referee role.
 *
 * Challenge videos: POST {playerChallengeHref}/HomeVideo|AwayVideo answers an UploadTokenModel
 * (Uploads, purpose ChallengeVideo, target the challenge, side Home|Away); completing the upload
 * puts the video on the challenge.
 *
 * Challenge teams ("challengeTeams", /v2/Challenges/Teams/{n}, Model/FreeStyleMyTeamItems): members
 * and invitations ({count, items: users}); each player has a one-member team of their own (solo),
 * made when first needed and used for 1-vs-1 challenges. A team is ReadyToCompete with no invitation
 * pending; invitees accept or decline through the actions of the notification they get.
 * Fans ("fans", {fan, of, status Requested|Active, dateAdded}): POST /v2/Fans/Request/{userId} asks to
 * be a fan (the player accepts through the notification's actions), DELETE /v2/Fans/Player/{userId}
 * unfollows. Highlights ("highlights", /v2/Users/{u}/Player/Highlights/{n}: type Skill with playerSkill,
 * or type Challenge with the challenge href; views, highFivedBy, isViewableToFans).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FreestyleRoutes {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SS", Locale.US);
    static final String ME = "/v2/Users/{u}/Player/Challenges";

    private FreestyleRoutes() {
    }

    static void register(ApiServer s) {
        Db db = s.db;
        Users.DECORATORS.add((d, v) -> {
            if (!v.has("playerDetail") || !v.get("playerDetail").isJsonObject()) return;
            String of = Json.str(v, "href");
            int count = Json.where(d.table("fans"), f -> of.equals(Json.str(f, "of")) && "Active".equals(Json.str(f, "status"))).size();
            v.getAsJsonObject("playerDetail").add("fans", Json.obj("count", count, "actions", fanActions(d, Users.VIEWER.get(), v)));
        });

        // ---- challenges ----
        s.on("GET", ME + "/Open", r -> {
            String me = mine(db, r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : sorted(db)) {
                tick(db, c);
                if (!"ReadyForChallenger".equals(Json.str(c, "status")) || side(c, me) != null) continue;
                JsonObject home = c.getAsJsonObject("homeTeam");
                int size = Json.num(home, "teamSize");
                if ("true".equalsIgnoreCase(r.q("Filter.Fans")) && !hasFanOf(db, me, home)) continue;
                if (r.q("Filter.TeamSize") != null && size != Integer.parseInt(r.q("Filter.TeamSize"))) continue;
                if (r.q("Filter.TeamSize.GreaterThan") != null && size <= Integer.parseInt(r.q("Filter.TeamSize.GreaterThan"))) continue;
                String notCountry = r.q("Filter.HomeCountryCode.NotEquals");
                if (notCountry != null && notCountry.equalsIgnoreCase(Json.str(home, "country.code"))) continue;
                list.add(view(c, me));
            }
            return Json.page(r, list);
        });
        s.on("GET", ME + "/Joined", r -> joined(db, r, mine(db, r), r.q("Filter.Grouping")));
        s.on("GET", ME + "/Teams", r -> myTeams(db, r, mine(db, r)));
        s.on("POST", ME + "/Teams", r -> {
            JsonObject me = Users.byId(db, r, r.param("u"));
            mine(db, r);
            String name = trim(r.f("TeamName"));
            if (name.isEmpty()) throw new ApiServer.ApiError(400, "The team name is required.");
            for (JsonObject t : teamsOf(db, Json.str(me, "href"))) {
                if (name.equalsIgnoreCase(Json.str(t, "teamName")))
                    throw new ApiServer.ApiError(400, "You already have a team named " + name + ".");
            }
            return teamView(db, newTeam(db, me, name, false));
        });
        s.on("POST", ME, r -> create(db, r, mine(db, r)));
        s.on("GET", ME + "/{id}", r -> {
            String me = mine(db, r);
            JsonObject c = challenge(db, r.param("id"));
            tick(db, c);
            return view(c, me);
        });
        s.on("POST", ME + "/{id}/Join", r -> join(db, r, mine(db, r), challenge(db, r.param("id"))));
        s.on("POST", ME + "/{id}/Done", r -> {
            String me = mine(db, r);
            JsonObject c = challenge(db, r.param("id"));
            tick(db, c);
            String side = side(c, me);
            if (!"InProgress".equals(Json.str(c, "status")) || side == null || !(side + "Team").equals(Json.str(c, "turn")))
                throw new ApiServer.ApiError(400, "It is not your turn in this challenge.");
            if (!canClose(c)) throw new ApiServer.ApiError(400, "Both teams need a video before the challenge goes to the judges.");
            c.addProperty("status", "ReadyToBeJudged");
            c.addProperty("turn", "Neither");
            return null;
        });
        s.on("POST", ME + "/{id}/{side}", r -> uploadToken(db, mine(db, r), challenge(db, r.param("id")), videoSide(r.param("side"))));
        Uploads.when("ChallengeVideo", (d, up, video) -> {
            JsonObject c = d.need("challenges", Json.str(up, "target"));
            addVideo(d, c, Json.str(up, "side"), video(Json.str(video.getAsJsonArray("videoMedia").get(0).getAsJsonObject(), "mediaUrl"), Json.str(c, "name")));
        });
        s.on("GET", "/v2/Challenges", r -> {
            String username = r.q("filter.username"), status = r.q("filter.status"), grouping = grouping(r.q("filter.Grouping"));
            JsonObject u = username == null ? null : Users.byUsername(db, username);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : sorted(db)) {
                tick(db, c);
                if (username != null && (u == null || side(c, Json.str(u, "href")) == null)) continue;
                if (status != null && !status.equalsIgnoreCase(Json.str(c, "status"))) continue;
                if (grouping != null && !grouping.equals(groupOf(c))) continue;
                list.add(view(c, u == null ? null : Json.str(u, "href")));
            }
            JsonObject page = Json.page(r, list);
            page.add("counts", counts(list));
            return page;
        });
        s.on("GET", "/v2/Challenges/{id}", r -> {
            JsonObject c = challenge(db, r.param("id"));
            tick(db, c);
            return view(c, null);
        });
        s.on("POST", "/v2/Challenges/{id}/Approval", r -> {
            referee(r);
            JsonObject c = challenge(db, r.param("id"));
            if (!"PendingRefereeApproval".equals(Json.str(c, "status")))
                throw new ApiServer.ApiError(400, "The challenge is not waiting for approval.");
            boolean ok = "true".equalsIgnoreCase(r.f("Approved"));
            c.addProperty("status", ok ? "ReadyForChallenger" : "RefereeDenied");
            c.addProperty("turn", ok ? "Neither" : "HomeTeam");
            return null;
        });
        s.on("POST", "/v2/Challenges/{id}/Judgement", r -> {
            referee(r);
            JsonObject c = challenge(db, r.param("id"));
            String status = Json.str(c, "status");
            if (!"ReadyToBeJudged".equals(status) && !"OpenForVoting".equals(status))
                throw new ApiServer.ApiError(400, "The challenge is not waiting for the judges.");
            if (r.f("HomePoints") != null && r.f("AwayPoints") != null) {
                end(db, c, Integer.parseInt(r.f("HomePoints")), Integer.parseInt(r.f("AwayPoints")));
            } else if ("true".equalsIgnoreCase(r.f("OpenForVoting")) && "ReadyToBeJudged".equals(status)) {
                c.addProperty("status", "OpenForVoting");
                c.addProperty("ended", now());
                c.addProperty("votingDeadline", ZonedDateTime.now(ZoneOffset.UTC).plusDays(14).format(DATE));
            } else if ("OpenForVoting".equals(status)) {
                end(db, c, Json.num(c, "homeTeam.votes.count"), Json.num(c, "awayTeam.votes.count"));
            } else {
                throw new ApiServer.ApiError(400, "HomePoints and AwayPoints are required.");
            }
            return null;
        });

        // ---- challenge teams ----
        s.on("GET", "/v2/Challenges/Teams/{id}", r -> teamView(db, team(db, r.param("id"))));
        s.on("PUT", "/v2/Challenges/Teams/{id}", r -> {
            JsonObject t = myTeam(db, r);
            String name = trim(r.f("TeamName"));
            if (name.isEmpty()) throw new ApiServer.ApiError(400, "The team name is required.");
            t.addProperty("teamName", name);
            t.addProperty("name", name);
            return teamView(db, t);
        });
        s.on("POST", "/v2/Challenges/Teams/{id}/Logo", r -> {
            JsonObject t = myTeam(db, r);
            if (r.body.length == 0) throw new ApiServer.ApiError(400, "The logo image is missing.");
            t.addProperty("teamImageUrl", Files.store(db, "team", "jpg", r.body));
            return teamView(db, t);
        });
        s.on("POST", "/v2/Challenges/Teams/{id}/Members", r -> invite(db, r, myTeam(db, r)));
        s.on("PUT", "/v2/Challenges/Teams/{id}/Invitations/{user}/Resend", r -> {
            JsonObject t = myTeam(db, r);
            JsonObject inv = invitation(t, Users.href(r.param("user")));
            db.log.add(Json.obj("type", "TeamInvitationReminder", "team", Json.str(t, "href"), "to", Json.str(inv, "href"),
                    "from", Json.str(r.me(), "href")));
            notifyInvitee(db, t, r.me(), Json.str(inv, "href"), "Reminder: ");
            return null;
        });
        for (String answer : new String[]{"Accept", "Decline"}) {
            s.on("POST", "/v2/Challenges/Teams/{id}/Invitations/{user}/" + answer, r -> {
                JsonObject t = team(db, r.param("id"));
                String who = Users.href(r.param("user"));
                if (!who.equals(Json.str(r.me(), "href"))) throw new ApiServer.ApiError(403, "This invitation is not yours.");
                JsonObject inv = invitation(t, who);
                remove(t.getAsJsonObject("invitations"), who);
                if (answer.equals("Accept")) add(t.getAsJsonObject("members"), inv);
                answered(db, r.path, answer.equals("Accept"));
                return teamView(db, t);
            });
        }

        // ---- fans ----
        s.on("GET", "/v2/Fans/Of/Me", r -> fanList(db, r, Json.str(r.me(), "href"), true));
        s.on("GET", "/v2/Fans/Of/Players", r -> fanList(db, r, Json.str(r.me(), "href"), false));
        s.on("GET", "/v2/Fans/Of/{id}", r -> fanList(db, r, Json.str(Users.byId(db, r, r.param("id")), "href"), true));
        s.on("GET", "/v2/Fans/Search/Players", r -> {
            String name = low(r.q("Filter.Name.Contains")), teamName = low(r.q("Filter.TeamName.Contains"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : db.table("users")) {
                if (!Users.hasRole(u, "Player")) continue;
                if (!name.isEmpty() && !(low(Json.str(u, "username")) + " " + low(Json.str(u, "firstName")) + " "
                        + low(Json.str(u, "lastName"))).contains(name)) continue;
                if (!teamName.isEmpty() && !teamNames(db, Json.str(u, "href")).contains(teamName)) continue;
                list.add(Json.obj("user", ref(u), "actions", fanActions(db, r.me(), u), "name", Json.str(u, "username")));
            }
            return Json.page(r, Json.order(list, "Name"));
        });
        s.on("POST", "/v2/Fans/Request/{id}", r -> {
            JsonObject me = r.me(), of = Users.byId(db, r, r.param("id"));
            if (Json.str(of, "href").equals(Json.str(me, "href"))) throw new ApiServer.ApiError(400, "You can't be your own fan.");
            if (!Users.hasRole(of, "Player")) throw new ApiServer.ApiError(400, Json.str(of, "username") + " is not a player.");
            if (!Json.bool(me, "playerDetail.canAddFans"))
                throw new ApiServer.ApiError(400, "Your parent has turned off permission for you to Add Fans");
            JsonObject f = fan(db, Json.str(me, "href"), Json.str(of, "href"));
            if (f != null) throw new ApiServer.ApiError(400, "Active".equals(Json.str(f, "status"))
                    ? "You are already a fan of " + Json.str(of, "username") + "." : "A request to " + Json.str(of, "username") + " was already sent.");
            f = db.insert("fans", "/v2/Fans", Json.obj("fan", Json.str(me, "href"), "of", Json.str(of, "href"),
                    "status", "Requested", "dateAdded", now()));
            notification(db, Json.str(of, "href"), "FanRequest", "Fan request", Json.str(me, "username") + " wants to be your fan.",
                    Json.str(me, "avatarURL"), Json.str(f, "href"));
            return null;
        });
        for (String answer : new String[]{"Accept", "Decline"}) {
            s.on("POST", "/v2/Fans/{id}/" + answer, r -> {
                JsonObject f = db.need("fans", "/v2/Fans/" + r.param("id"));
                if (!Json.str(r.me(), "href").equals(Json.str(f, "of"))) throw new ApiServer.ApiError(403, "This request is not yours.");
                if (answer.equals("Accept")) {
                    f.addProperty("status", "Active");
                    f.addProperty("dateAdded", now());
                } else {
                    db.table("fans").remove(f);
                }
                answered(db, r.path, answer.equals("Accept"));
                return null;
            });
        }
        s.on("DELETE", "/v2/Fans/Player/{id}", r -> {
            JsonObject f = fan(db, Json.str(r.me(), "href"), Json.str(Users.byId(db, r, r.param("id")), "href"));
            if (f == null) throw new ApiServer.ApiError(404, "You are not a fan of this player.");
            db.table("fans").remove(f);
            return null;
        });
        // The fan feed: what the players I am a fan of show their fans. Its links carry Top=5 as the
        // size of each page (the app pages through it), not as a cap on the whole feed.
        s.on("GET", "/v2/Feeds/Fan/Of", r -> {
            String me = Json.str(r.me(), "href");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject h : db.table("highlights")) {
                JsonObject f = fan(db, me, Json.str(h, "user"));
                if (f == null || !"Active".equals(Json.str(f, "status")) || !Json.bool(h, "isViewableToFans")) continue;
                boolean skill = "Skill".equals(Json.str(h, "type"));
                if ("true".equalsIgnoreCase(r.q("Filter.Challenge")) && skill || "true".equalsIgnoreCase(r.q("Filter.Skill")) && !skill)
                    continue;
                JsonObject owner = db.find("users", Json.str(h, "user"));
                list.add(Json.obj("date", Json.str(h, "date"), skill ? "skillHighlight" : "challengeHighlight",
                        skill ? skillHighlight(db, h, r.me()) : challengeHighlight(db, h, r.me()),
                        "featuredUsers", Json.obj("count", 1, "items", Json.arr(List.of(ref(owner))))));
            }
            if (r.q("Top") != null) r.query.put("PageSize", r.query.remove("Top"));
            return Json.page(r, Json.order(list, r.q("OrderBy") == null ? "-Date" : r.q("OrderBy")));
        });

        // ---- highlights ----
        s.on("GET", "/v2/Users/{u}/Player/Highlights/Skills", r -> highlights(db, r, "Skill"));
        s.on("GET", "/v2/Users/{u}/Player/Highlights/Challenges", r -> highlights(db, r, "Challenge"));
        s.on("GET", "/v2/Users/{u}/Player/Highlights", r -> highlights(db, r, null));
        s.on("PUT", "/v2/Users/{u}/Player/Highlights/{id}", r -> {
            JsonObject h = highlight(db, r);
            String me = Json.str(r.me(), "href"), owner = Json.str(h, "user");
            if (!me.equals(owner) && !sponsors(db, me, owner)) throw new ApiServer.ApiError(403, "Only the player or a parent can change this.");
            if (r.f("isViewableToFans") == null) throw new ApiServer.ApiError(400, "isViewableToFans is required.");
            h.addProperty("isViewableToFans", Boolean.parseBoolean(r.f("isViewableToFans")));
            return null;
        });
        s.on("PUT", "/v2/Users/{u}/Player/Highlights/{id}/View", r -> {
            JsonObject h = highlight(db, r);
            h.addProperty("views", Json.num(h, "views") + 1);
            return null;
        });
        s.on("PUT", "/v2/Users/{u}/Player/Highlights/{id}/HighFive", r -> {
            JsonObject h = highlight(db, r);
            String me = Json.str(r.me(), "href");
            if (!h.has("highFivedBy")) h.add("highFivedBy", new JsonArray());
            for (JsonElement e : h.getAsJsonArray("highFivedBy"))
                if (me.equals(Json.str(e.getAsJsonObject(), "user"))) return null;
            h.getAsJsonArray("highFivedBy").add(Json.obj("user", me, "date", now()));
            return null;
        });
        s.on("GET", "/v2/Users/{u}/Player/Highlights/{id}/HighFives", r -> Json.page(r, highFivers(db, highlight(db, r), r.me())));
    }

    // ---- challenges ----

    /** The signed-in player whose challenges the path names ("Me" or their id). */
    static String mine(Db db, ApiServer.Req r) {
        JsonObject u = Users.byId(db, r, r.param("u"));
        if (!Json.str(u, "href").equals(Json.str(r.me(), "href"))) throw new ApiServer.ApiError(403, "These are another player's challenges.");
        return Json.str(u, "href");
    }

    static JsonObject challenge(Db db, String id) {
        return db.need("challenges", "/v2/Challenges/" + id);
    }

    /** Newest first. */
    static List<JsonObject> sorted(Db db) {
        List<JsonObject> list = new ArrayList<>(db.table("challenges"));
        list.sort(Comparator.comparing((JsonObject c) -> nz(Json.str(c, "created"))).reversed());
        return list;
    }

    /** "Home", "Away" or null: the side a user plays on. */
    static String side(JsonObject c, String user) {
        if (user == null) return null;
        for (String side : new String[]{"home", "away"}) {
            JsonElement items = Json.get(c, side + "Team.members.items");
            if (items == null || !items.isJsonArray()) continue;
            for (JsonElement m : items.getAsJsonArray())
                if (user.equals(Json.str(m.getAsJsonObject(), "href"))) return side.equals("home") ? "Home" : "Away";
        }
        return null;
    }

    static String groupOf(JsonObject c) {
        String s = Json.str(c, "status");
        return "InProgress".equals(s) ? "Active" : "Ended".equals(s) ? "Scored" : "Pending";
    }

    /** Filter.Grouping as the app sends it (0 Active, 1 Pending, 2 Scored, or the name). */
    static String grouping(String g) {
        if (g == null || g.isEmpty()) return null;
        switch (g) {
            case "0": return "Active";
            case "1": return "Pending";
            case "2": return "Scored";
            default: return Character.toUpperCase(g.charAt(0)) + g.substring(1).toLowerCase();
        }
    }

    static boolean canClose(JsonObject c) {
        return Json.get(c, "homeTeam.video") != null && !Json.get(c, "homeTeam.video").isJsonNull()
                && Json.get(c, "awayTeam.video") != null && !Json.get(c, "awayTeam.video").isJsonNull();
    }

    /** The challenge as a viewer reads it. */
    static JsonObject view(JsonObject c, String viewer) {
        JsonObject v = c.deepCopy();
        v.addProperty("grouping", groupOf(c));
        v.addProperty("canClose", canClose(c));
        if (viewer != null) {
            v.addProperty("playerChallengeHref", viewer + "/Player/Challenges/" + Json.id(Json.str(c, "href")));
            v.addProperty("playerOnTeam", side(c, viewer));
        }
        return v;
    }

    /** Moves a challenge on when its deadline has passed. */
    static void tick(Db db, JsonObject c) {
        if (!"InProgress".equals(Json.str(c, "status")) || Json.str(c, "deadline") == null) return;
        if (parse(Json.str(c, "deadline")).isAfter(ZonedDateTime.now(ZoneOffset.UTC))) return;
        if (canClose(c)) {
            c.addProperty("status", "ReadyToBeJudged");
            c.addProperty("turn", "Neither");
        } else {
            boolean home = Json.get(c, "awayTeam.video") == null || Json.get(c, "awayTeam.video").isJsonNull();
            end(db, c, home ? 1 : 0, home ? 0 : 1);
        }
    }

    /** Scores a challenge: points, outcome, and a highlight for every player on it. */
    static void end(Db db, JsonObject c, int home, int away) {
        c.getAsJsonObject("homeTeam").addProperty("points", home);
        if (c.get("awayTeam").isJsonObject()) c.getAsJsonObject("awayTeam").addProperty("points", away);
        c.addProperty("outcome", home > away ? "HomeTeamWon" : home < away ? "AwayTeamWon" : "Draw");
        c.addProperty("status", "Ended");
        c.addProperty("turn", "Neither");
        c.addProperty("scored", now());
        c.addProperty("ended", now());
        for (String side : new String[]{"homeTeam", "awayTeam"}) {
            JsonElement items = Json.get(c, side + ".members.items");
            if (items == null || !items.isJsonArray()) continue;
            for (JsonElement m : items.getAsJsonArray()) {
                String user = Json.str(m.getAsJsonObject(), "href");
                db.insert("highlights", user + "/Player/Highlights", Json.obj("user", user, "type", "Challenge",
                        "challenge", Json.str(c, "href"), "date", now(), "isViewableToFans", true, "views", 0, "highFivedBy", new JsonArray()));
            }
        }
    }

    static JsonObject joined(Db db, ApiServer.Req r, String me, String group) {
        String g = grouping(group);
        List<JsonObject> all = new ArrayList<>(), list = new ArrayList<>();
        for (JsonObject c : sorted(db)) {
            tick(db, c);
            if (side(c, me) == null) continue;
            all.add(c);
            if (g == null || g.equals(groupOf(c))) list.add(view(c, me));
        }
        JsonObject page = Json.page(r, list);
        page.add("counts", counts(all));
        return page;
    }

    /** ChallengeModel counts: by status, and by group ("group.Active" a number, the others text). */
    static JsonObject counts(List<JsonObject> list) {
        JsonObject n = new JsonObject();
        int active = 0, pending = 0, scored = 0;
        for (JsonObject c : list) {
            String s = Json.str(c, "status");
            String key = Character.toLowerCase(s.charAt(0)) + s.substring(1);
            n.addProperty(key, Json.num(n, key) + 1);
            String g = groupOf(c);
            if (g.equals("Active")) active++;
            else if (g.equals("Scored")) scored++;
            else pending++;
        }
        n.addProperty("group.Active", active);
        n.addProperty("group.Pending", String.valueOf(pending));
        n.addProperty("group.Scored", String.valueOf(scored));
        return n;
    }

    static JsonObject create(Db db, ApiServer.Req r, String me) throws IOException {
        String name = trim(r.f("Name")), description = trim(r.f("Description"));
        if (name.isEmpty() || description.isEmpty()) throw new ApiServer.ApiError(400, "The challenge name and description are required.");
        JsonObject team = db.find("challengeTeams", r.f("HomeTeamHref"));
        if (team == null || !member(team, me)) throw new ApiServer.ApiError(400, "Choose one of your teams for the challenge.");
        if (!"ReadyToCompete".equals(teamStatus(team))) throw new ApiServer.ApiError(400, "The team is still waiting for invited players.");
        if (!Json.bool(r.me(), "playerDetail.canPostVideos"))
            throw new ApiServer.ApiError(400, "Your parent has turned off permission for you to upload videos");
        JsonObject c = db.insert("challenges", "/v2/Challenges", Json.obj("name", name, "description", description,
                "status", "Unknown", "outcome", "Unknown", "turn", "HomeTeam", "created", now(), "totalVotes", 0));
        c.add("homeTeam", snapshot(db, team, c, "HomeTeam"));
        c.add("awayTeam", null);
        return Json.obj("challenge", view(c, me), "homeTeamUploadToken", uploadToken(db, me, c, "Home"));
    }

    static JsonObject join(Db db, ApiServer.Req r, String me, JsonObject c) {
        tick(db, c);
        if (!"ReadyForChallenger".equals(Json.str(c, "status"))) throw new ApiServer.ApiError(400, "This challenge can no longer be joined.");
        if (side(c, me) != null) throw new ApiServer.ApiError(400, "You can't join a challenge you are already in.");
        JsonObject team = db.find("challengeTeams", r.f("AwayTeamHref"));
        if (team == null || !member(team, me)) throw new ApiServer.ApiError(400, "Choose one of your teams to join with.");
        if (!"ReadyToCompete".equals(teamStatus(team))) throw new ApiServer.ApiError(400, "The team is still waiting for invited players.");
        int size = Json.num(c, "homeTeam.teamSize");
        if (members(team).size() != size) throw new ApiServer.ApiError(400, "This challenge needs a team of " + size + ".");
        for (JsonElement m : members(team)) {
            if (side(c, Json.str(m.getAsJsonObject(), "href")) != null)
                throw new ApiServer.ApiError(400, Json.str(m.getAsJsonObject(), "username") + " is already in this challenge.");
        }
        c.add("awayTeam", snapshot(db, team, c, "AwayTeam"));
        c.addProperty("status", "InProgress");
        c.addProperty("turn", "AwayTeam");
        c.addProperty("started", now());
        c.addProperty("deadline", ZonedDateTime.now(ZoneOffset.UTC).plusDays(3).format(DATE));
        return null;
    }

    /** A team as a challenge keeps it: name, size, logo, country, players, and its videos to come. */
    static JsonObject snapshot(Db db, JsonObject team, JsonObject c, String side) {
        JsonArray players = new JsonArray();
        for (JsonElement m : members(team))
            players.add(Json.obj("href", Json.str(m.getAsJsonObject(), "href"), "username", Json.str(m.getAsJsonObject(), "username")));
        JsonObject creator = db.find("users", Json.str(team, "createdBy"));
        return Json.obj("href", Json.str(team, "href"), "teamName", Json.str(team, "teamName"), "teamSize", players.size(),
                "teamImageUrl", Json.str(team, "teamImageUrl"), "country", creator == null ? null : creator.get("country"),
                "members", Json.obj("count", String.valueOf(players.size()), "items", players), "points", 0,
                "votes", Json.obj("count", 0), "voteHref", Json.str(c, "href") + "/" + side + "/Vote", "video", null,
                "rounds", Json.obj("count", 0, "items", new JsonArray()));
    }

    static String videoSide(String side) {
        if ("HomeVideo".equalsIgnoreCase(side)) return "Home";
        if ("AwayVideo".equalsIgnoreCase(side)) return "Away";
        throw new ApiServer.ApiError(404, "No resource " + side + ".");
    }

    /** Whether the team on this side may upload now. */
    static void mayUpload(JsonObject c, String me, String side) {
        if (!side.equals(side(c, me))) throw new ApiServer.ApiError(403, "You are not on the " + side.toLowerCase() + " team.");
        String status = Json.str(c, "status");
        boolean first = side.equals("Home") && ("Unknown".equals(status) || "RefereeDenied".equals(status));
        boolean turn = "InProgress".equals(status) && (side + "Team").equals(Json.str(c, "turn"));
        if (!first && !turn) throw new ApiServer.ApiError(400, "It is not your turn to upload a video.");
    }

    static JsonObject uploadToken(Db db, String me, JsonObject c, String side) throws IOException {
        mayUpload(c, me, side);
        JsonObject token = Uploads.token(db, db.find("users", me), "ChallengeVideo", Json.str(c, "href"));
        db.findBy("uploads", "token", Json.str(token, "token")).addProperty("side", side);
        return token;
    }

    /** The video of an uploaded file; its picture stands for the frame a real server would cut. */
    static JsonObject video(String file, String title) {
        String name = Json.id(file);
        return Json.obj("name", name, "status", "Ready", "title", title,
                "thumbnails", Json.arr(List.of(Json.obj("mediaUrl", "/files/seed-thumb-" + name.replace(".mp4", "") + ".png",
                        "contentType", "image/png", "width", "320", "height", "320", "aspectRatio", "1:1"))),
                "videoMedia", Json.arr(List.of(Json.obj("mediaUrl", file, "contentType", "video/mp4", "type", "hd"))));
    }

    /** A finished upload: a new round for that team, and the challenge moves on. */
    static void addVideo(Db db, JsonObject c, String side, JsonObject video) {
        String status = Json.str(c, "status");
        JsonObject team = c.getAsJsonObject(side.toLowerCase() + "Team");
        JsonObject rounds = team.getAsJsonObject("rounds");
        JsonArray items = rounds.getAsJsonArray("items");
        JsonObject entry = Json.obj("submitted", now(), "submittedVideo", video, "approved", true, "comment", null);
        if (!"InProgress".equals(status) && items.size() > 0) {
            items.get(items.size() - 1).getAsJsonObject().add("videos", Json.obj("items", Json.arr(List.of(entry))));
        } else {
            items.add(Json.obj("roundNumber", items.size() + 1, "videos", Json.obj("items", Json.arr(List.of(entry)))));
        }
        rounds.addProperty("count", items.size());
        team.add("video", video);
        if ("InProgress".equals(status)) {
            c.addProperty("turn", side.equals("Home") ? "AwayTeam" : "HomeTeam");
            c.addProperty("deadline", ZonedDateTime.now(ZoneOffset.UTC).plusDays(3).format(DATE));
        } else {
            c.addProperty("status", "PendingRefereeApproval");
        }
    }

    static void referee(ApiServer.Req r) {
        if (!Users.hasRole(r.me(), "Referee")) throw new ApiServer.ApiError(403, "Only a referee can do this.");
    }

    // ---- teams ----

    static JsonObject team(Db db, String id) {
        return db.need("challengeTeams", "/v2/Challenges/Teams/" + id);
    }

    /** The team of the path, which the signed-in player is on. */
    static JsonObject myTeam(Db db, ApiServer.Req r) {
        JsonObject t = team(db, r.param("id"));
        if (!member(t, Json.str(r.me(), "href"))) throw new ApiServer.ApiError(403, "You are not on this team.");
        return t;
    }

    static JsonArray members(JsonObject team) {
        return team.getAsJsonObject("members").getAsJsonArray("items");
    }

    static boolean member(JsonObject team, String user) {
        for (JsonElement m : members(team)) if (user.equals(Json.str(m.getAsJsonObject(), "href"))) return true;
        return false;
    }

    static String teamStatus(JsonObject team) {
        return team.getAsJsonObject("invitations").getAsJsonArray("items").size() == 0 ? "ReadyToCompete" : "Pending";
    }

    static List<JsonObject> teamsOf(Db db, String user) {
        return Json.where(db.table("challengeTeams"), t -> member(t, user));
    }

    static JsonObject newTeam(Db db, JsonObject me, String name, boolean solo) {
        JsonObject t = db.insert("challengeTeams", "/v2/Challenges/Teams", Json.obj("teamName", name, "name", name,
                "teamImageUrl", me.get("avatarURL"), "solo", solo, "createdBy", Json.str(me, "href"), "created", now(),
                "members", Json.obj("count", 1, "items", Json.arr(List.of(ref(me)))),
                "invitations", Json.obj("count", 0, "items", new JsonArray())));
        if (!solo) t.remove("teamImageUrl");
        return t;
    }

    /** A player's own one-member team, for 1-vs-1 challenges. */
    static void ensureSolo(Db db, JsonObject me) {
        for (JsonObject t : teamsOf(db, Json.str(me, "href"))) if (Json.bool(t, "solo")) return;
        newTeam(db, me, Json.str(me, "username"), true);
    }

    static JsonObject myTeams(Db db, ApiServer.Req r, String me) {
        ensureSolo(db, r.me());
        String size = r.q("filter.numberOfMembers.equal"), status = r.q("filter.TeamStatus");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : teamsOf(db, me)) {
            if (size == null ? Json.bool(t, "solo") : members(t).size() != Integer.parseInt(size)) continue;
            if (status != null && !status.equalsIgnoreCase(teamStatus(t))) continue;
            list.add(teamView(db, t));
        }
        list.sort(Comparator.comparing((JsonObject t) -> !Json.bool(t, "solo")));
        return Json.page(r, list);
    }

    /** The team as the app reads it: its players as they are now, size, status and its record. */
    static JsonObject teamView(Db db, JsonObject t) {
        JsonObject v = t.deepCopy();
        int size = members(t).size() + t.getAsJsonObject("invitations").getAsJsonArray("items").size();
        v.addProperty("teamSize", size);
        v.addProperty("status", teamStatus(t));
        v.getAsJsonObject("members").addProperty("count", members(t).size());
        v.getAsJsonObject("invitations").addProperty("count", t.getAsJsonObject("invitations").getAsJsonArray("items").size());
        for (String list : new String[]{"members", "invitations"}) {
            for (JsonElement e : v.getAsJsonObject(list).getAsJsonArray("items")) {
                JsonObject u = db.find("users", Json.str(e.getAsJsonObject(), "href"));
                if (u != null) ref(u).entrySet().forEach(f -> e.getAsJsonObject().add(f.getKey(), f.getValue()));
            }
        }
        int won = 0, lost = 0, drawn = 0;
        for (JsonObject c : db.table("challenges")) {
            if (!"Ended".equals(Json.str(c, "status"))) continue;
            String side = Json.str(t, "href").equals(Json.str(c, "homeTeam.href")) ? "Home"
                    : Json.str(t, "href").equals(Json.str(c, "awayTeam.href")) ? "Away" : null;
            if (side == null) continue;
            String outcome = Json.str(c, "outcome");
            if ("Draw".equals(outcome)) drawn++;
            else if ((side + "TeamWon").equals(outcome)) won++;
            else lost++;
        }
        v.add("wins", Json.obj("count", won));
        v.add("losses", Json.obj("count", lost));
        v.add("draws", Json.obj("count", drawn));
        return v;
    }

    /** POST .../Members: [{userHref}] are invited (all checked first). */
    static JsonObject invite(Db db, ApiServer.Req r, JsonObject t) {
        JsonElement body = r.json();
        if (!body.isJsonArray()) throw new ApiServer.ApiError(400, "A list of members is expected.");
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject u = db.find("users", Json.str(e.getAsJsonObject(), "userHref"));
            if (u == null || !Users.hasRole(u, "Player")) throw new ApiServer.ApiError(400, "Only players can be invited to a team.");
            String href = Json.str(u, "href");
            if (member(t, href) || contains(t.getAsJsonObject("invitations"), href))
                throw new ApiServer.ApiError(400, Json.str(u, "username") + " is already on the team.");
            users.add(u);
        }
        for (JsonObject u : users) {
            JsonObject inv = ref(u);
            inv.addProperty("resendHref", Json.str(t, "href") + "/Invitations/" + Json.id(Json.str(u, "href")) + "/Resend");
            add(t.getAsJsonObject("invitations"), inv);
            notifyInvitee(db, t, r.me(), Json.str(u, "href"), "");
        }
        return teamView(db, t);
    }

    static void notifyInvitee(Db db, JsonObject t, JsonObject from, String to, String prefix) {
        String base = Json.str(t, "href") + "/Invitations/" + Json.id(to);
        JsonObject n = notification(db, to, "TeamInvitation", "Team invitation", prefix + Json.str(from, "username")
                + " invited you to the team " + Json.str(t, "teamName") + ".", Json.str(t, "teamImageUrl"), null);
        n.add("actions", actions(base + "/Accept", base + "/Decline"));
    }

    static JsonObject invitation(JsonObject t, String user) {
        for (JsonElement e : t.getAsJsonObject("invitations").getAsJsonArray("items"))
            if (user.equals(Json.str(e.getAsJsonObject(), "href"))) return e.getAsJsonObject();
        throw new ApiServer.ApiError(404, "No invitation for this player.");
    }

    static boolean contains(JsonObject list, String href) {
        for (JsonElement e : list.getAsJsonArray("items")) if (href.equals(Json.str(e.getAsJsonObject(), "href"))) return true;
        return false;
    }

    static void add(JsonObject list, JsonObject item) {
        list.getAsJsonArray("items").add(item);
        list.addProperty("count", list.getAsJsonArray("items").size());
    }

    static void remove(JsonObject list, String href) {
        JsonArray items = list.getAsJsonArray("items");
        for (int i = items.size() - 1; i >= 0; i--)
            if (href.equals(Json.str(items.get(i).getAsJsonObject(), "href"))) items.remove(i);
        list.addProperty("count", items.size());
    }

    /** Names of the teams a player is on: challenge teams and club teams. */
    static String teamNames(Db db, String user) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject t : teamsOf(db, user)) if (!Json.bool(t, "solo")) sb.append(low(Json.str(t, "teamName"))).append('\n');
        for (JsonObject m : db.table("teamMembers")) {
            if (!user.equals(Json.str(m, "user")) || "Removed".equals(Json.str(m, "status"))) continue;
            JsonObject t = db.find("teams", Json.str(m, "team"));
            if (t != null) sb.append(low(Json.str(t, "name"))).append('\n');
        }
        return sb.toString();
    }

    // ---- fans ----

    static JsonObject fan(Db db, String fan, String of) {
        for (JsonObject f : db.table("fans"))
            if (fan.equals(Json.str(f, "fan")) && of.equals(Json.str(f, "of"))) return f;
        return null;
    }

    static boolean hasFanOf(Db db, String me, JsonObject team) {
        for (JsonElement m : Db.copy(team.getAsJsonObject("members").getAsJsonArray("items"))) {
            JsonObject f = fan(db, me, Json.str(m.getAsJsonObject(), "href"));
            if (f != null && "Active".equals(Json.str(f, "status"))) return true;
        }
        return false;
    }

    /** What the viewer can do about a player: become a fan (Request) or stop (Unfollow). */
    static JsonArray fanActions(Db db, JsonObject viewer, JsonObject user) {
        JsonArray a = new JsonArray();
        if (viewer == null || Json.str(viewer, "href").equals(Json.str(user, "href")) || !Users.hasRole(viewer, "Player")
                || !Users.hasRole(user, "Player")) return a;
        String id = Json.id(Json.str(user, "href"));
        JsonObject f = fan(db, Json.str(viewer, "href"), Json.str(user, "href"));
        if (f == null) a.add(Json.obj("name", "Request", "isDefault", true, "href", "/v2/Fans/Request/" + id, "requestMethod", "POST"));
        else if ("Active".equals(Json.str(f, "status")))
            a.add(Json.obj("name", "Unfollow", "isDefault", false, "href", "/v2/Fans/Player/" + id, "requestMethod", "DELETE"));
        return a;
    }

    /** The fans of a player (fansOf) or the players someone is a fan of, with the lists' filters. */
    static JsonObject fanList(Db db, ApiServer.Req r, String user, boolean fansOf) {
        String name = low(r.q("Filter.Name.Contains")), org = r.q("Filter.OrganizationHref"), team = r.q("Filter.TeamHref");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : db.table("fans")) {
            if (!"Active".equals(Json.str(f, "status")) || !user.equals(Json.str(f, fansOf ? "of" : "fan"))) continue;
            JsonObject u = db.find("users", Json.str(f, fansOf ? "fan" : "of"));
            if (u == null) continue;
            if (!name.isEmpty() && !(low(Json.str(u, "username")) + " " + low(Json.str(u, "firstName")) + " "
                    + low(Json.str(u, "lastName"))).contains(name)) continue;
            if (org != null && !inOrganization(db, u, org)) continue;
            if (team != null && Json.where(db.table("teamMembers"), m -> team.equalsIgnoreCase(Json.str(m, "team"))
                    && Json.str(u, "href").equals(Json.str(m, "user")) && !"Removed".equals(Json.str(m, "status"))).isEmpty()) continue;
            list.add(Json.obj("user", ref(u), "actions", fanActions(db, r.me(), u), "name", Json.str(u, "username"),
                    "dateAdded", Json.str(f, "dateAdded")));
        }
        return Json.page(r, Json.order(list, r.q("OrderBy") == null ? "Name" : r.q("OrderBy")));
    }

    static boolean inOrganization(Db db, JsonObject u, String org) {
        if (org.equalsIgnoreCase(Json.str(u, "primaryOrganization.href"))) return true;
        JsonElement items = Json.get(u, "playerDetail.organizations.items");
        if (items != null && items.isJsonArray())
            for (JsonElement e : items.getAsJsonArray()) if (org.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "href"))) return true;
        for (JsonObject m : db.table("teamMembers")) {
            JsonObject t = db.find("teams", Json.str(m, "team"));
            if (t != null && Json.str(u, "href").equals(Json.str(m, "user")) && org.equalsIgnoreCase(Json.str(t, "organization.href")))
                return true;
        }
        return false;
    }

    static boolean sponsors(Db db, String sponsor, String player) {
        for (JsonObject s : db.table("sponsorships"))
            if (sponsor.equals(Json.str(s, "sponsor")) && player.equals(Json.str(s, "player")) && "Active".equals(Json.str(s, "status")))
                return true;
        return false;
    }

    // ---- highlights ----

    static JsonObject highlight(Db db, ApiServer.Req r) {
        String user = Json.str(Users.byId(db, r, r.param("u")), "href");
        return db.need("highlights", user + "/Player/Highlights/" + r.param("id"));
    }

    /** A player's highlights of one type (null = both); others see only those shown to fans. */
    static JsonObject highlights(Db db, ApiServer.Req r, String type) {
        JsonObject owner = Users.byId(db, r, r.param("u"));
        String user = Json.str(owner, "href"), me = Json.str(r.me(), "href");
        boolean all = user.equals(me) || sponsors(db, me, user);
        List<JsonObject> list = new ArrayList<>();
        // the paths of the skill highlights, each once, which a kid's page offers as filters
        Map<String, JsonObject> paths = new LinkedHashMap<>();
        String pathHref = r.q("Filter.PathHref");
        boolean challengesOnly = "true".equalsIgnoreCase(r.q("Filter.Challenge"));
        for (JsonObject h : db.table("highlights")) {
            if (!user.equals(Json.str(h, "user")) || type != null && !type.equals(Json.str(h, "type"))) continue;
            if (!all && !Json.bool(h, "isViewableToFans")) continue;
            boolean skill = "Skill".equals(Json.str(h, "type"));
            String path = Json.str(h, "playerSkill.playerPath.href");
            if (skill && path != null) paths.putIfAbsent(path, Json.obj("key", path, "value", Json.str(h, "playerSkill.playerPath.name")));
            if (skill && challengesOnly || pathHref != null && !pathHref.equals(path)) continue;
            JsonObject v;
            if (skill) {
                v = skillHighlight(db, h, r.me());
            } else if (type != null) {
                v = challengeHighlight(db, h, r.me());
                if ("true".equalsIgnoreCase(r.q("Filter.International"))) {
                    String mine = side(db.need("challenges", Json.str(h, "challenge")), user);
                    String other = "Home".equals(mine) ? "awayTeam" : "homeTeam";
                    if (Json.str(owner, "country.code") == null || Json.str(owner, "country.code").equals(Json.str(v, "challenge." + other + ".country.code")))
                        continue;
                }
            } else {
                v = Json.obj("href", Json.str(h, "href"), "date", Json.str(h, "date"), "isViewableToFans", Json.bool(h, "isViewableToFans"),
                        "views", views(h), "highFives", highFives(db, h, r.me()), "challenge", challengeHighlight(db, h, r.me()));
            }
            v.addProperty("difficulty", rank(Json.str(h, "playerSkill.playerPath.difficulty")));
            list.add(v);
        }
        JsonObject page = Json.page(r, Json.order(list, r.q("OrderBy") == null ? "-Date" : r.q("OrderBy")));
        page.add("filters", Json.obj("values", Json.obj("path", Json.arr(paths.values()))));
        return page;
    }

    static int rank(String difficulty) {
        return difficulty == null ? 0 : List.of("Starter", "Intermediate", "Advanced", "Mastery").indexOf(difficulty) + 1;
    }

    static JsonObject views(JsonObject h) {
        return Json.obj("count", String.valueOf(Json.num(h, "views")));
    }

    static JsonObject skillHighlight(Db db, JsonObject h, JsonObject viewer) {
        return Json.obj("href", Json.str(h, "href"), "playerSkill", h.get("playerSkill"), "date", Json.str(h, "date"),
                "isViewableToFans", Json.bool(h, "isViewableToFans"), "views", views(h), "highFives", highFives(db, h, viewer));
    }

    /** PlayerHighlightsChallengeData: the highlight with the challenge as its player reads it. */
    static JsonObject challengeHighlight(Db db, JsonObject h, JsonObject viewer) {
        JsonObject c = db.need("challenges", Json.str(h, "challenge"));
        JsonObject v = view(c, Json.str(h, "user"));
        return Json.obj("href", Json.str(h, "href"), "challenge", v, "date", Json.str(h, "date"), "name", Json.str(c, "name"),
                "description", Json.str(c, "description"), "outcome", Json.str(c, "outcome"), "status", Json.str(c, "status"),
                "playerOnTeam", Json.str(v, "playerOnTeam"), "isViewableToFans", Json.bool(h, "isViewableToFans"),
                "views", views(h), "highFives", highFives(db, h, viewer));
    }

    static List<JsonObject> highFivers(Db db, JsonObject h, JsonObject viewer) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement by = h.get("highFivedBy");
        if (by == null || !by.isJsonArray()) return list;
        for (JsonElement e : by.getAsJsonArray()) {
            JsonObject u = db.find("users", Json.str(e.getAsJsonObject(), "user"));
            if (u != null) list.add(Json.obj("user", ref(u), "date", Json.str(e.getAsJsonObject(), "date"), "actions", fanActions(db, viewer, u)));
        }
        return list;
    }

    /** HighFivesClass: the count, the first page and the link to the next. */
    static JsonObject highFives(Db db, JsonObject h, JsonObject viewer) {
        List<JsonObject> list = highFivers(db, h, viewer);
        return Json.obj("count", String.valueOf(list.size()), "items", Json.arr(list.subList(0, Math.min(Json.PAGE_SIZE, list.size()))),
                "page", Json.obj("count", list.size(), "nextHref", list.size() > Json.PAGE_SIZE ? Json.str(h, "href") + "/HighFives?Skip=" + Json.PAGE_SIZE : null));
    }

    // ---- notifications (the home area's kind): what a player is asked to accept ----

    static JsonObject notification(Db db, String to, String type, String title, String message, String image, String request) {
        JsonObject n = db.insert("notifications", "/v2/Notifications", Json.obj("for", to, "notificationType", type, "title", title,
                "message", message, "dateCreated", now(), "hasBeenRead", "false", "imageURL", image));
        if (request != null) n.add("actions", actions(request + "/Accept", request + "/Decline"));
        return n;
    }

    static JsonArray actions(String accept, String decline) {
        return Json.arr(List.of(Json.obj("name", "Accept", "isDefault", true, "href", accept, "requestMethod", "POST"),
                Json.obj("name", "Decline", "isDefault", false, "href", decline, "requestMethod", "POST")));
    }

    /** Marks the notification whose action was taken. */
    static void answered(Db db, String path, boolean accepted) {
        for (JsonObject n : db.table("notifications")) {
            JsonElement a = n.get("actions");
            if (a == null || !a.isJsonArray() || !a.toString().toLowerCase().contains("\"" + path.toLowerCase() + "\"")) continue;
            n.addProperty("wasAccepted", String.valueOf(accepted));
            n.addProperty("dateActionTaken", now());
            n.addProperty("hasBeenRead", "true");
        }
    }

    // ---- small helpers ----

    /** A user as lists carry it. */
    static JsonObject ref(JsonObject u) {
        JsonObject o = Users.ref(u);
        o.add("country", u.get("country"));
        if (u.has("primaryOrganization")) o.add("primaryOrganization", u.get("primaryOrganization"));
        return o;
    }

    static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(DATE);
    }

    static ZonedDateTime parse(String date) {
        return java.time.LocalDateTime.parse(date.length() > 19 ? date.substring(0, 19) : date).atZone(ZoneOffset.UTC);
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static String low(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
