/* Stand-in API server (see ApiServer): the routes of one area of the app (see Routes). */
package standin;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(ApiServer s) {
    }
}
