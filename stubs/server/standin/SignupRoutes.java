/*
 * Stand-in API server (see ApiServer): registering, invite codes, roles and what sign-up reads
 * (countries, virtual coaches, client settings, team ages, organizations and their teams), the
 * welcome wizards' avatar and settings, and a parent's kids.
 *
 * Kinds kept here (besides users):
 *   organizations        GeneralData/OrganizationsObject: href, name, type, brandedLogoUrl, invitationCode,
 *                        invitationActive (the code works), invitationRoles (roles the code registers)
 *   teams                FreeStyleMyTeamItems: href /v2/Organizations/Teams/{n}, name, age, gender, country,
 *                        invitationCode, parent (organization ref), status, coaches {count, items},
 *                        joinByOrganizationCode (offered to a player who enters the organization's code)
 *   teamMembers          {team, user, status Active|Invited|Removed}
 *   organizationMembers  {organization, user, role}: who belongs to an organization, in which role
 *   sponsorships         {sponsor, player, status Active|Invited, invitationCode, sponsorEmail, sponsorPhone}
 *   clientSettings       SettingsViewModel items {name, value}; teamAges {name}
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SignupRoutes {
    static final String[] ROLES = {"Player", "Sponsor", "Coach"};

    private SignupRoutes() {
    }

    static void register(ApiServer s) {
        Db db = s.db;
        Users.DECORATORS.add(SignupRoutes::decorate);

        s.open("GET", "/v2/Countries", r -> {
            List<JsonObject> list = Json.order(search(db.table("countries"), r, "name"), r.q("OrderBy"));
            String top = r.q("Top");
            if (top != null && Integer.parseInt(top) < list.size()) list = list.subList(0, Integer.parseInt(top));
            return Json.obj("count", list.size(), "items", Json.arr(list), "page", Json.obj("count", list.size()));
        });
        s.open("GET", "/v2/Countries/{code}", r -> db.need("countries", "/v2/Countries/" + r.param("code")));
        s.open("GET", "/v2/VirtualCoaches", r -> Json.page(r, db.table("virtualCoaches")));
        s.open("GET", "/v2/VirtualCoaches/{id}", r -> db.need("virtualCoaches", "/v2/VirtualCoaches/" + r.param("id")));
        s.open("GET", "/v2/Configuration/Client/Current/Settings", r -> Json.obj("items", Json.arr(db.table("clientSettings"))));
        s.open("GET", "/v2/Organizations/Teams/Ages", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : db.table("teamAges")) a.add(Json.str(o, "name"));
            return a;
        });

        s.open("GET", "/v2/Account/Invitation/{code}", r -> invitation(db, r.param("code")));
        s.open("POST", "/v2/Account/Age/Check", r -> {
            JsonObject b = r.jsonObj();
            return Json.obj("parent", Json.obj("required", parentRequired(db, Users.isoDate(Json.str(b, "DateOfBirth")), Json.str(b, "CountryCode"))));
        });
        for (String role : ROLES)
            s.open("POST", "/v2/Account/" + role + "/Register", r -> new ApiServer.Created(Users.ref(registerUser(db, r.jsonObj(), role))));

        s.open("GET", "/v2/Organizations", r -> Json.page(r, Json.order(organizations(db, r), r.q("OrderBy"))));
        s.open("GET", "/v2/Organizations/{id}", r -> db.need("organizations", "/v2/Organizations/" + r.param("id")));
        s.on("GET", "/v2/Users/{id}/Organizations", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject org : organizationsOf(db, Users.byId(db, r, r.param("id")))) items.add(orgItem(org));
            return Json.page(r, items);
        });
        s.on("POST", "/v2/Users/{id}/Invitation/{code}", r -> {
            JsonObject u = Users.byId(db, r, r.param("id"));
            JsonObject inv = invitation(db, r.param("code"));
            if (!Json.bool(inv, "active")) throw new ApiServer.ApiError(400, "The invite code " + r.param("code") + " is not active.");
            String role = Users.hasRole(u, "Player") ? "Player" : Users.hasRole(u, "Sponsor") ? "Sponsor" : "Coach";
            applyCode(db, u, r.param("code"), role);
            return inv;
        });

        s.on("POST", "/v2/Users/{id}/Avatar", r -> {
            JsonObject u = Users.byId(db, r, r.param("id"));
            if (r.body.length == 0) throw new ApiServer.ApiError(400, "The image is empty.");
            u.addProperty("avatarURL", Files.store(db, "avatar", "jpg", r.body));
            u.addProperty("customAvatarUrl", true);
            return Json.obj("avatarURL", Json.str(u, "avatarURL"));
        });
        s.on("PUT", "/v2/Users/{id}/Settings", r -> {
            JsonObject u = Users.byId(db, r, r.param("id"));
            if (u != r.me() && !sponsors(db, r.me(), u)) throw new ApiServer.ApiError(403, "You can't change the settings of this user.");
            if (!u.has("settings")) u.add("settings", new JsonObject());
            for (java.util.Map.Entry<String, JsonElement> e : r.jsonObj().entrySet()) u.getAsJsonObject("settings").add(e.getKey(), e.getValue());
            return u.getAsJsonObject("settings");
        });
        s.on("POST", "/v2/Users/{id}/Sponsor/Players", r -> new ApiServer.Created(addKid(db, sponsorMe(db, r), r.jsonObj())));
        s.on("PUT", "/v2/Users/{id}/Sponsor/Player/Invitations", r -> inviteKid(db, sponsorMe(db, r), r.jsonObj()));
    }

    // ---- users ------------------------------------------------------------------------------

    /** Computed fields: the user's primary organization, and a parent's kids. */
    static void decorate(Db db, JsonObject v) {
        JsonObject u = db.find("users", Json.str(v, "href"));
        if (u == null) return;
        List<JsonObject> orgs = organizationsOf(db, u);
        if (!orgs.isEmpty() && !v.has("primaryOrganization")) v.add("primaryOrganization", orgRef(orgs.get(0)));
        if (v.has("playerDetail") && v.get("playerDetail").isJsonObject()) {
            JsonArray orgItems = new JsonArray(), teamItems = new JsonArray();
            for (JsonObject org : orgs) orgItems.add(orgItem(org));
            for (JsonObject m : db.table("teamMembers")) {
                JsonObject t = "Active".equals(Json.str(m, "status")) && Json.str(u, "href").equals(Json.str(m, "user")) ? db.find("teams", Json.str(m, "team")) : null;
                if (t != null) teamItems.add(Json.obj("href", Json.str(t, "href"), "name", Json.str(t, "name"), "organization", t.get("parent")));
            }
            v.getAsJsonObject("playerDetail").add("organizations", Json.obj("count", orgItems.size(), "items", orgItems));
            v.getAsJsonObject("playerDetail").add("teams", Json.obj("count", teamItems.size(), "items", teamItems));
        }
        if (Users.hasRole(u, "Sponsor")) {
            JsonArray kids = new JsonArray();
            for (JsonObject sp : db.table("sponsorships")) {
                JsonObject kid = "Active".equals(Json.str(sp, "status")) && Json.str(u, "href").equals(Json.str(sp, "sponsor"))
                        ? db.find("users", Json.str(sp, "player")) : null;
                if (kid != null) kids.add(kidView(kid));
            }
            v.add("sponsorDetail", Json.obj("players", Json.obj("count", kids.size(), "items", kids)));
        }
    }

    /** A kid as a parent's list holds it: the player detail with the account's own fields. */
    static JsonObject kidView(JsonObject kid) {
        JsonObject k = kid.has("playerDetail") ? kid.getAsJsonObject("playerDetail").deepCopy() : new JsonObject();
        for (String f : new String[]{"href", "username", "firstName", "lastName", "avatarURL", "dateOfBirth", "gender", "country", "emailAddress", "phoneNumber"})
            if (kid.has(f)) k.add(f, kid.get(f).deepCopy());
        return k;
    }

    static boolean sponsors(Db db, JsonObject sponsor, JsonObject player) {
        for (JsonObject sp : db.table("sponsorships"))
            if ("Active".equals(Json.str(sp, "status")) && Json.str(sponsor, "href").equals(Json.str(sp, "sponsor"))
                    && Json.str(player, "href").equals(Json.str(sp, "player"))) return true;
        return false;
    }

    /** The signed-in parent named by the path. */
    static JsonObject sponsorMe(Db db, ApiServer.Req r) {
        JsonObject u = Users.byId(db, r, r.param("id"));
        if (u != r.me() || !Users.hasRole(u, "Sponsor")) throw new ApiServer.ApiError(403, "Only the parent can add kids to this account.");
        return u;
    }

    /** A new account from a RegisterUserModel body, with its role, its invite codes applied and its welcome e-mail or SMS. */
    static JsonObject registerUser(Db db, JsonObject b, String role) {
        String username = trim(Json.str(b, "Username"));
        if (username.isEmpty()) throw new ApiServer.ApiError(400, "The username is required.");
        if (Users.byUsername(db, username) != null) throw new ApiServer.ApiError(400, "The username " + username + " is already taken.");
        if (trim(Json.str(b, "Password")).length() < 6) throw new ApiServer.ApiError(400, "The password must be at least 6 characters long.");
        String email = trim(Json.str(b, "Email")), phone = trim(Json.str(b, "PhoneNumber"));
        String dob = Users.isoDate(Json.str(b, "DateOfBirth"));
        String country = Json.str(b, "CountryCode");
        boolean needsParent = role.equals("Player") && parentRequired(db, dob, country);
        String sponsorName = trim(Json.str(b, "SponsorUsername")), sponsorEmail = trim(Json.str(b, "SponsorEmail")), sponsorPhone = trim(Json.str(b, "SponsorPhone"));
        JsonObject sponsor = sponsorName.isEmpty() ? null : Users.byUsername(db, sponsorName);
        if (!sponsorName.isEmpty() && (sponsor == null || !Users.hasRole(sponsor, "Sponsor")))
            throw new ApiServer.ApiError(400, "No parent account named " + sponsorName + " was found.");
        boolean parentGiven = !sponsorName.isEmpty() || !sponsorEmail.isEmpty() || !sponsorPhone.isEmpty();
        if (needsParent && !parentGiven)
            throw new ApiServer.ApiError(400, "A parent's username, e-mail address or phone number is required.");
        if (email.isEmpty() && phone.isEmpty() && !parentGiven)
            throw new ApiServer.ApiError(400, "An e-mail address or a phone number is required.");

        JsonObject u = newUser(db, username, Json.str(b, "FirstName"), Json.str(b, "LastName"), email, phone, country);
        db.passwords.put(Json.str(u, "href"), Json.str(b, "Password"));
        if (dob != null) u.addProperty("dateOfBirth", dob);
        if (b.has("Gender") && !b.get("Gender").isJsonNull()) u.add("gender", b.get("Gender"));
        Users.addRole(db, u, role);
        if (needsParent) {
            // a kid under the age of digital consent waits for the parent's consent
            JsonObject pd = u.getAsJsonObject("playerDetail");
            for (String f : new String[]{"canPostVideos", "canAddFans", "canPurchaseSkills"}) pd.addProperty(f, false);
        }
        for (String code : codes(b)) applyCode(db, u, code, role);
        if (parentGiven)
            inviteSponsor(db, u, sponsor, sponsorEmail, sponsorPhone);
        if (!email.isEmpty()) db.log.add(Json.obj("type", "WelcomeEmail", "user", Json.str(u, "href"), "to", email));
        if (!phone.isEmpty()) db.log.add(Json.obj("type", "WelcomeSms", "user", Json.str(u, "href"), "to", phone));
        return u;
    }

    static JsonObject newUser(Db db, String username, String first, String last, String email, String phone, String country) {
        JsonObject settings = new JsonObject();
        for (String f : new String[]{"hasVirtualCoach", "hasProfileImage"}) settings.addProperty("user_" + f, false);
        for (String f : new String[]{"showCoachWizard", "showParentWizard", "showPlayerWizard", "showCoachIntroVideo", "showParentIntroVideo",
                "showPlayerIntroVideo", "showPlayerAcademyVideo", "showCoachAcademyVideo", "showPlayerFreestyleVideo", "showCoachMyTeamsVideo", "showParentMyKidsVideo"})
            settings.addProperty("user_" + f, true);
        JsonObject u = Json.obj("username", username, "firstName", first, "lastName", last,
                "emailAddress", email == null || email.isEmpty() ? null : email, "phoneNumber", phone == null || phone.isEmpty() ? null : phone,
                "userStatus", "Active", "avatarURL", "/files/seed-avatar-new.png", "customAvatarUrl", false, "roles", new JsonArray(),
                "settings", settings, "mustChangePassword", false);
        JsonObject c = db.findBy("countries", "code", country);
        if (c != null) u.add("country", c.deepCopy());
        return db.insert("users", "/v2/Users", u);
    }

    /** Whether a player born on dob in this country is below its age of digital consent. */
    static boolean parentRequired(Db db, String dob, String countryCode) {
        if (dob == null) throw new ApiServer.ApiError(400, "The date of birth is required.");
        JsonObject c = db.findBy("countries", "code", countryCode);
        if (c == null) throw new ApiServer.ApiError(400, "Choose your country.");
        int consent = c.has("ageOfDigitalConsent") ? Json.num(c, "ageOfDigitalConsent") : 13;
        return Period.between(LocalDate.parse(dob.substring(0, 10)), LocalDate.now()).getYears() < consent;
    }

    /** The parent a registering kid names: an existing parent is asked by notification, others by e-mail or SMS with a code. */
    static void inviteSponsor(Db db, JsonObject player, JsonObject sponsor, String email, String phone) {
        JsonObject sp = Json.obj("sponsor", sponsor == null ? null : Json.str(sponsor, "href"), "player", Json.str(player, "href"),
                "status", "Invited", "invitationCode", "P-" + db.newToken().substring(0, 8).toUpperCase(Locale.ROOT),
                "sponsorEmail", email.isEmpty() ? null : email, "sponsorPhone", phone.isEmpty() ? null : phone);
        db.table("sponsorships").add(sp);
        String link = "https://" + db.linkHost + "/Register?InviteCode=" + Json.str(sp, "invitationCode");
        db.log.add(Json.obj("type", sponsor != null ? "SponsorInvitation" : !email.isEmpty() ? "SponsorInvitationEmail" : "SponsorInvitationSms",
                "user", Json.str(player, "href"), "to", sponsor != null ? Json.str(sponsor, "href") : !email.isEmpty() ? email : phone, "link", link));
    }

    static Set<String> codes(JsonObject b) {
        Set<String> out = new LinkedHashSet<>();
        String one = Json.str(b, "InvitationCode");
        if (one != null && !one.trim().isEmpty()) out.add(one.trim());
        if (b.has("InvitationCodes") && b.get("InvitationCodes").isJsonArray())
            for (JsonElement e : b.getAsJsonArray("InvitationCodes")) if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) out.add(e.getAsString().trim());
        return out;
    }

    // ---- invite codes -------------------------------------------------------------------------

    /** What a code is for: an organization, a team, or a kid's invitation of a parent; 404 for an unknown code. */
    static JsonObject invitation(Db db, String code) {
        JsonObject org = db.findBy("organizations", "invitationCode", code);
        if (org != null) {
            JsonArray roles = new JsonArray();
            for (JsonElement e : org.has("invitationRoles") ? org.getAsJsonArray("invitationRoles") : new JsonArray()) {
                JsonObject role = roleFor(db, e.getAsString(), code);
                if (e.getAsString().equals("Player")) {
                    List<JsonObject> offered = Json.where(db.table("teams"), t -> Json.str(org, "href").equals(Json.str(t, "parent.href"))
                            && Json.bool(t, "joinByOrganizationCode") && "Active".equals(Json.str(t, "status")));
                    if (!offered.isEmpty()) {
                        JsonArray items = new JsonArray();
                        for (JsonObject t : offered) items.add(teamCode(t));
                        role.add("additionalSelection", Json.obj("message", "Select your team at " + Json.str(org, "name"), "required", false,
                                "forInfo", Json.obj("items", items, "page", Json.obj("count", items.size()))));
                    }
                }
                roles.add(role);
            }
            return Json.obj("href", Json.str(org, "href"), "invitationCode", code, "description", Json.str(org, "name"),
                    "message", "Join " + Json.str(org, "name"), "active", Json.bool(org, "invitationActive"), "invitationType", "Club", "forRoles", roles);
        }
        JsonObject team = db.findBy("teams", "invitationCode", code);
        if (team != null) {
            JsonArray roles = new JsonArray();
            roles.add(roleFor(db, "Player", code));
            roles.add(roleFor(db, "Sponsor", code));
            JsonObject t = teamCode(team);
            t.addProperty("message", "Join " + Json.str(t, "description"));
            t.addProperty("active", "Active".equals(Json.str(team, "status")));
            t.addProperty("invitationType", "OrganizedTeam");
            t.add("forRoles", roles);
            return t;
        }
        JsonObject sp = db.findBy("sponsorships", "invitationCode", code);
        if (sp != null) {
            JsonObject kid = db.need("users", Json.str(sp, "player"));
            JsonObject role = roleFor(db, "Sponsor", code);
            role.getAsJsonObject("registration").addProperty("emailAddress", Json.str(sp, "sponsorEmail"));
            role.getAsJsonObject("registration").addProperty("lastName", Json.str(kid, "lastName"));
            JsonArray roles = new JsonArray();
            roles.add(role);
            return Json.obj("href", Json.str(kid, "href"), "invitationCode", code, "description", "Parent of " + Json.str(kid, "firstName"),
                    "message", Json.str(kid, "firstName") + " invited you as a parent", "active", "Invited".equals(Json.str(sp, "status")),
                    "invitationType", "Sponsor", "forRoles", roles);
        }
        throw new ApiServer.ApiError(404, "The invite code " + code + " was not found.");
    }

    static JsonObject roleFor(Db db, String role, String code) {
        JsonArray codes = new JsonArray();
        codes.add(code);
        return Json.obj("roleName", role, "isPrimary", role.equals("Player"), "registration", Json.obj("invitationCodes", codes));
    }

    /** A team as a code list shows it: "Eagles U12 (U12 Boys)" and its code. */
    static JsonObject teamCode(JsonObject t) {
        return Json.obj("href", Json.str(t, "href"), "invitationCode", Json.str(t, "invitationCode"),
                "description", Json.str(t, "name") + " (" + Json.str(t, "age") + " " + Json.str(t, "gender") + "s)");
    }

    /** Joins the user, in a role, to what an active code is for; inactive and unknown codes do nothing. */
    static void applyCode(Db db, JsonObject u, String code, String role) {
        String user = Json.str(u, "href");
        JsonObject org = db.findBy("organizations", "invitationCode", code);
        if (org != null && Json.bool(org, "invitationActive")) {
            member(db, "organizationMembers", "organization", Json.str(org, "href"), user, role);
            return;
        }
        JsonObject team = db.findBy("teams", "invitationCode", code);
        if (team != null && "Active".equals(Json.str(team, "status"))) {
            if (role.equals("Player")) member(db, "teamMembers", "team", Json.str(team, "href"), user, "Active");
            else if (Json.str(team, "parent.href") != null) member(db, "organizationMembers", "organization", Json.str(team, "parent.href"), user, role);
            return;
        }
        JsonObject sp = db.findBy("sponsorships", "invitationCode", code);
        if (sp != null && role.equals("Sponsor") && "Invited".equals(Json.str(sp, "status"))) {
            sp.addProperty("sponsor", user);
            sp.addProperty("status", "Active");
        }
    }

    static void member(Db db, String kind, String key, String href, String user, String roleOrStatus) {
        boolean team = kind.equals("teamMembers");
        for (JsonObject m : db.table(kind))
            if (href.equals(Json.str(m, key)) && user.equals(Json.str(m, "user"))
                    && (team || roleOrStatus.equals(Json.str(m, "role")))) {
                if (team) m.addProperty("status", roleOrStatus);
                return;
            }
        db.table(kind).add(Json.obj(key, href, "user", user, team ? "status" : "role", roleOrStatus));
    }

    // ---- organizations and teams ----------------------------------------------------------------

    static JsonObject orgRef(JsonObject org) {
        return Json.obj("href", Json.str(org, "href"), "name", Json.str(org, "name"), "type", Json.str(org, "type"),
                "brandedLogoUrl", Json.str(org, "brandedLogoUrl"), "invitationCode", Json.str(org, "invitationCode"));
    }

    /** An organization in a user's list (FilterItem): its own fields and the organization reference. */
    static JsonObject orgItem(JsonObject org) {
        return Json.obj("href", Json.str(org, "href"), "name", Json.str(org, "name"), "type", Json.str(org, "type"),
                "brandedLogoUrl", Json.str(org, "brandedLogoUrl"), "invitationCode", Json.str(org, "invitationCode"), "organization", orgRef(org));
    }

    /** The organizations a user belongs to: directly, or through a team played in or coached. */
    static List<JsonObject> organizationsOf(Db db, JsonObject u) {
        String user = Json.str(u, "href");
        Set<String> hrefs = new LinkedHashSet<>();
        for (JsonObject m : db.table("organizationMembers")) if (user.equals(Json.str(m, "user"))) hrefs.add(Json.str(m, "organization"));
        for (JsonObject m : db.table("teamMembers")) {
            JsonObject t = "Active".equals(Json.str(m, "status")) && user.equals(Json.str(m, "user")) ? db.find("teams", Json.str(m, "team")) : null;
            if (t != null && Json.str(t, "parent.href") != null) hrefs.add(Json.str(t, "parent.href"));
        }
        for (JsonObject t : db.table("teams")) {
            if (Json.str(t, "parent.href") == null || !t.has("coaches")) continue;
            for (JsonElement c : t.getAsJsonObject("coaches").getAsJsonArray("items"))
                if (user.equals(Json.str(c.getAsJsonObject(), "href"))) hrefs.add(Json.str(t, "parent.href"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (String h : hrefs) if (db.find("organizations", h) != null) out.add(db.find("organizations", h));
        return out;
    }

    /** Organizations by Filter.Access: joining is open where the code registers that role; the others need a club admin or coach. */
    static List<JsonObject> organizations(Db db, ApiServer.Req r) {
        String access = r.q("Filter.Access");
        List<JsonObject> list = search(db.table("organizations"), r, "name");
        if (access == null || access.isEmpty()) return list;
        if (access.startsWith("JoinAs")) {
            String role = access.substring(6).equals("Coach") ? "Coach" : access.substring(6).equals("Sponsor") ? "Sponsor" : "Player";
            return Json.where(list, o -> Json.bool(o, "invitationActive") && o.has("invitationRoles")
                    && o.getAsJsonArray("invitationRoles").toString().contains("\"" + role + "\""));
        }
        String me = Json.str(r.me(), "href");
        return Json.where(list, o -> {
            for (JsonObject m : db.table("organizationMembers"))
                if (me.equals(Json.str(m, "user")) && Json.str(o, "href").equals(Json.str(m, "organization"))
                        && ("ClubAdmin".equals(Json.str(m, "role")) || "Coach".equals(Json.str(m, "role")))) return true;
            return false;
        });
    }

    /** Filter.Search.Contains / Filter.Name.Contains on a field. */
    static List<JsonObject> search(List<JsonObject> in, ApiServer.Req r, String field) {
        String q = r.q("Filter.Search.Contains") != null ? r.q("Filter.Search.Contains") : r.q("Filter.Name.Contains");
        if (q == null || q.isEmpty()) return new ArrayList<>(in);
        String needle = q.toLowerCase(Locale.ROOT);
        return Json.where(in, o -> Json.str(o, field) != null && Json.str(o, field).toLowerCase(Locale.ROOT).contains(needle));
    }

    // ---- a parent's kids ----------------------------------------------------------------------

    /** A new kid account the parent makes (it must set its password), sponsored by the parent. */
    static JsonObject addKid(Db db, JsonObject parent, JsonObject b) {
        String username = trim(Json.str(b, "Username"));
        if (username.isEmpty()) throw new ApiServer.ApiError(400, "The username is required.");
        if (Users.byUsername(db, username) != null) throw new ApiServer.ApiError(400, "The username " + username + " is already taken.");
        JsonObject kid = newUser(db, username, Json.str(b, "FirstName"), Json.str(b, "LastName"),
                Json.str(b, "Email"), Json.str(b, "PhoneNumber"), Json.str(b, "CountryCode"));
        String dob = Users.isoDate(Json.str(b, "DateOfBirth"));
        if (dob != null) kid.addProperty("dateOfBirth", dob);
        if (b.has("Gender") && !b.get("Gender").isJsonNull()) kid.add("gender", b.get("Gender"));
        kid.addProperty("mustChangePassword", true);
        Users.addRole(db, kid, "Player");
        String key = db.newToken();
        db.resetKeys.put(key, Json.str(kid, "href"));
        db.table("sponsorships").add(Json.obj("sponsor", Json.str(parent, "href"), "player", Json.str(kid, "href"), "status", "Active"));
        for (String code : codes(b)) applyCode(db, kid, code, "Player");
        String link = "https://" + db.linkHost + "/Account/" + username + "/" + key;
        if (!trim(Json.str(b, "Email")).isEmpty())
            db.log.add(Json.obj("type", "KidInvitationEmail", "user", Json.str(kid, "href"), "to", Json.str(b, "Email"), "link", link));
        if (!trim(Json.str(b, "PhoneNumber")).isEmpty())
            db.log.add(Json.obj("type", "KidInvitationSms", "user", Json.str(kid, "href"), "to", Json.str(b, "PhoneNumber"), "link", link));
        JsonObject out = Users.ref(kid);
        out.addProperty("completeRegistrationKey", key);
        return out;
    }

    /** The parent asks an existing player to accept them; the codes are applied when the player accepts. */
    static JsonObject inviteKid(Db db, JsonObject parent, JsonObject b) {
        String username = trim(Json.str(b, "Username"));
        JsonObject kid = Users.byUsername(db, username);
        if (kid == null || !Users.hasRole(kid, "Player")) throw new ApiServer.ApiError(400, "No player named " + username + " was found.");
        for (JsonObject sp : db.table("sponsorships"))
            if (Json.str(parent, "href").equals(Json.str(sp, "sponsor")) && Json.str(kid, "href").equals(Json.str(sp, "player")))
                throw new ApiServer.ApiError(400, username + " is already one of your kids.");
        JsonObject sp = Json.obj("sponsor", Json.str(parent, "href"), "player", Json.str(kid, "href"), "status", "Invited",
                "onAcceptInvitationCodes", Json.get(b, "onAccept.InvitationCodes"));
        db.table("sponsorships").add(sp);
        db.log.add(Json.obj("type", "PlayerInvitation", "user", Json.str(parent, "href"), "to", Json.str(kid, "href")));
        return sp;
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
