/* Stand-in API server (see ApiServer): the routes of one area of the app (see Routes). */
package standin;

final class CoachRoutes {
    private CoachRoutes() {
    }

    static void register(ApiServer s) {
    }
}
