/* Stand-in API server (see ApiServer): every route group, registered in one place. */
package standin;

final class Routes {
    private Routes() {
    }

    static void registerAll(ApiServer s) {
        s.open("GET", "/files/{name}", r -> Files.serve(s.db, r.param("name")));
        AccountRoutes.register(s);
    }
}
