/* Stand-in API server (see ApiServer): every route group, registered in one place. */
package standin;

final class Routes {
    private Routes() {
    }

    static void registerAll(ApiServer s) {
        Users.DECORATORS.clear(); // each server's route groups add theirs again
        s.open("GET", "/files/{name}", r -> Files.serve(s.db, r.param("name")));
        AccountRoutes.register(s);
        SignupRoutes.register(s);     // registration, invite codes, roles, organizations, teams
        HomeRoutes.register(s);       // player home: What's Next, notifications, vote, uploads, banners
        SkillsRoutes.register(s);     // categories, paths, skills, products, purchases
        ProfileRoutes.register(s);    // profile, organizations search, privacy, feeds, leaderboards
        FreestyleRoutes.register(s);  // head-to-head challenges, challenge teams, fans, highlights
        CoachRoutes.register(s);      // coach teams, contests, players, coach profile
        AcademyRoutes.register(s);    // coach skill paths, skills, recommendations, quick challenges
        ParentRoutes.register(s);     // kids, kid settings, parent store, fundraisers
        VideoPlayerRoutes.register(s); // the intro videos' player (another server's stand-in)
        LinkRoutes.register(s);       // Branch's link server: sessions, short links
    }
}
