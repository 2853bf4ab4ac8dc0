/*
 * Stand-in for Branch's link server (the invite links of io.branch.sdk.android:library), which the
 * app can't reach here. It answers what the library sends: a session (v1/install, v1/open) and a
 * short link (v1/url). It never asks for v1/close (it sends no X-Branch-Send-Close-Request). A
 * link's data (what the app puts on it) is stored under a new alias, and the link answered is this
 * server's own /a/{alias}, which serves that data back. The library talks https only, so ApiServer
 * also listens with TLS (linkBaseUrl()), on a certificate for 127.0.0.1 made once per run with the
 * JDK's keytool (tls()); the host trusts it, as a phone trusts its servers.
 *
 * Kinds kept here:
 *   branchSessions  {session_id, randomized_bundle_token, randomized_device_token, branch_key}
 *   links           {href /a/{alias}, alias, session_id, and the data, channel, feature… sent}
 */
package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class LinkRoutes {
    /** What Branch sends of a link (BranchLinkData), kept with it. */
    static final String[] LINK = {"data", "channel", "feature", "stage", "campaign", "tags", "type", "duration"};
    private static SSLContext tls;

    private LinkRoutes() {
    }

    static void register(ApiServer s) {
        Db db = s.db;
        s.open("POST", "/v1/install", r -> session(s, r.jsonObj()));
        s.open("POST", "/v1/open", r -> session(s, r.jsonObj()));
        s.open("POST", "/v1/url", r -> {
            JsonObject in = r.jsonObj();
            if (db.findBy("branchSessions", "session_id", Json.str(in, "session_id")) == null)
                throw new ApiServer.ApiError(403, "No session " + Json.str(in, "session_id") + ".");
            String alias = Json.str(in, "alias");
            if (alias == null || alias.isEmpty()) alias = db.newToken().substring(0, 10);
            else if (db.findBy("links", "alias", alias) != null) throw new ApiServer.ApiError(409, "The alias " + alias + " is taken.");
            JsonObject link = Json.obj("href", "/a/" + alias, "alias", alias, "session_id", Json.str(in, "session_id"));
            for (String k : LINK) if (in.has(k)) link.add(k, in.get(k));
            db.table("links").add(link);
            return Json.obj("url", s.linkBaseUrl() + "a/" + alias);
        });
        s.open("GET", "/a/{alias}", r -> db.need("links", "/a/" + r.param("alias")));
    }

    /** A new session for the device and app tokens sent (new ones where none are). */
    private static JsonObject session(ApiServer s, JsonObject in) {
        String bundle = Json.str(in, "randomized_bundle_token"), device = Json.str(in, "randomized_device_token");
        JsonObject session = Json.obj("session_id", s.db.newToken(),
                "randomized_bundle_token", bundle == null || bundle.isEmpty() ? s.db.newToken() : bundle,
                "randomized_device_token", device == null || device.isEmpty() ? s.db.newToken() : device,
                "branch_key", Json.str(in, "branch_key"));
        s.db.table("branchSessions").add(session);
        JsonObject out = session.deepCopy();
        out.remove("branch_key");
        // the base of the app's long links, as Branch's own ("…/a/<key>")
        out.addProperty("link", s.linkBaseUrl() + "a/" + Json.str(in, "branch_key"));
        return out;
    }

    /** The TLS context of the link port: a key and certificate for 127.0.0.1, made once per run. */
    static synchronized SSLContext tls() {
        if (tls != null) return tls;
        char[] pass = "standin".toCharArray();
        try {
            File store = File.createTempFile("standin-tls", ".p12");
            store.delete();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin",
                    "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "30",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(pass))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, pass);
            }
            store.delete();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(ks, pass);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(ks);
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return tls;
        } catch (Exception e) {
            throw new IllegalStateException("No TLS certificate for the link server: " + e, e);
        }
    }
}
