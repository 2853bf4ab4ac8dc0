/* Stand-in API server (see ApiServer): every route group, registered in one place. */
package standin;

import java.io.File;

final class Routes {
    private Routes() {
    }

    static void registerAll(ApiServer s) {
        s.open("GET", "/files/{name}", r -> ApiServer.file(new File(s.db.files, r.param("name"))));
    }
}
