package solderel.topya;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import solderel.topya.Model.InviteCodeBranchModel;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.managers.PreferencesManager;

/**
 * Entry for links opened from outside the app; it has no screen of its own.
 * An invite, registration or account link goes to SplashScreen as "branchLink". Any other link is
 * stored for its user (DeepLinkHandler reads it on the home screen) and goes to SplashScreen as
 * "uri". SplashScreen checks the link's user and comes back here with its flags, which are then
 * handed on to a fresh SplashScreen, unless the splash aborted.
 */
public class IntentForwardingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        Intent splash = new Intent(this, SplashScreen.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        if (link != null) {
            // Web links keep the route in the path; app links carry its first word as the host.
            boolean web = link.getScheme().startsWith("http");
            String path = (link.getHost() == null || link.getHost().isEmpty() || link.getHost().equalsIgnoreCase(getString(R.string.uri_host)) ? "" : "/" + link.getHost()) + link.getPath();
            String inviteCode = link.getQueryParameter("InviteCode");

            if (inviteCode != null || path.contains("Register") || path.contains("Account")) {
                InviteCodeBranchModel branchLink = new InviteCodeBranchModel();
                branchLink.setInviteCode(inviteCode);
                branchLink.setDeeplink_path(path);
                splash.putExtra("branchLink", branchLink);
            } else {
                // Same form as the in-app messages' links: user info, empty host, route as path.
                String user = link.getUserInfo();
                String deepLink = (web ? getPackageName() : link.getScheme()) + "://" + user + "@" + path
                        + (link.getEncodedQuery() != null ? "?" + link.getEncodedQuery() : "");
                PreferencesManager.getInstance(this).setDeepLink(user != null ? user : "nulluser", deepLink);
                splash.putExtra("uri", deepLink);
            }
        } else {
            if (getIntent().getBooleanExtra("abort", false)) {
                finish();
                return;
            }
            splash.putExtra("alwaysRefreshToken", getIntent().getBooleanExtra("alwaysRefreshToken", true))
                    .putExtra("skipChckingUserListModel", getIntent().getBooleanExtra("skipChckingUserListModel", false))
                    .putExtra("skip", getIntent().getBooleanExtra("IntentForwarding", false))
                    .putExtra("IntentForwarding", false);
        }
        startActivity(splash);
        finish();
    }
}
