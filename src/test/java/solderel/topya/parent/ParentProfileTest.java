/*
 * Covers the parent's profile screen: saving a name, uploading a gallery photo as the avatar, and
 * redeeming a team invite code for one of the parent's kids. Each test starts with a new test API
 * server and no account on the device, reaches the profile through openProfile, and then reads the
 * server's stored records to see what the app sent. The tall screen qualifier lets more of each
 * list be laid out as child views, which the loops over getChildCount can only reach when they are
 * laid out. row and find tap an entry of a list dialog by its text.
 */
package solderel.topya.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** The parent's profile and photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ParentProfileTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        Parent.noAccounts();
    }

    /**
     * The home tab is selected first so that circle_image_profile, which sits on the home screen,
     * is on the screen to be tapped.
     */
    private void openProfile() {
        app.signIn("pat", "secret2");
        app.click(R.id.navigation_home);
        app.click(R.id.circle_image_profile);
    }

    @Test
    public void editProfileAndPhoto() throws Exception {
        // The storage read permission is granted through the shadow application before the profile
        // opens, so reading the picked file does not stop at a permission prompt.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        openProfile();
        app.type(R.id.first_name, "Patricia");
        app.click(R.id.buttonSave);
        assertEquals("Patricia", Json.str(server.db.find("users", "/v2/Users/2"), "firstName"));
        // The country must still read "United States" after the save, so a save that dropped or
        // replaced fields other than the one typed would fail here.
        assertEquals("United States", Json.str(server.db.find("users", "/v2/Users/2"), "country.name"));
        // Dialogs left by the save are closed so the next click reaches the photo button.
        Parent.closeDialogs();

        app.click(R.id.buttonChooseProfileImage);
        // The photo chooser is a dialog with a list, so its entry is tapped as a list item through
        // row rather than by a plain text click.
        row("Choose from Gallery");
        Intent pick = app.external.get(app.external.size() - 1);
        // A real 8x8 PNG is written to a temporary file so the app has image bytes to read and
        // upload from the returned Uri.
        File png = File.createTempFile("pick", ".png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult answers the exact pick intent recorded above, as a gallery returning this
        // file would; settle runs the resulting upload before the server is read.
        org.robolectric.Shadows.shadowOf(app.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        app.settle();
        String avatar = Json.str(server.db.find("users", "/v2/Users/2"), "avatarURL");
        assertTrue(avatar, avatar.startsWith("/files/avatar-"));
    }

    @Test
    public void anInviteCodeIsRedeemedForAChosenKid() {
        openProfile();
        app.clickText("INVITE CODE");
        app.type(R.id.txtcode, "EAGLES-U12");
        app.click(R.id.buttonSearch);
        // Walks up from the code field to the first ancestor that holds my_recycler_view, which
        // finds the kids list of this tab without depending on how the tab nests its views.
        View tab = app.view(R.id.txtcode);
        while (tab.findViewById(R.id.my_recycler_view) == null) tab = (View) tab.getParent();
        android.view.ViewGroup kids = tab.findViewById(R.id.my_recycler_view);
        for (int i = 0; i < kids.getChildCount(); i++) {
            View r = kids.getChildAt(i);
            // Only the row whose name text reads "Add for riley" gets its invite button pressed;
            // other kids' rows are left alone.
            if ("Add for riley".equals(((android.widget.TextView) r.findViewById(R.id.txtUserName)).getText().toString()))
                r.findViewById(R.id.buttonInvite).performClick();
        }
        app.settle();
        // After settling, any row whose save button has become visible is pressed to confirm the
        // invite.
        for (int i = 0; i < kids.getChildCount(); i++)
            if (kids.getChildAt(i).findViewById(R.id.buttonSave).getVisibility() == View.VISIBLE)
                kids.getChildAt(i).findViewById(R.id.buttonSave).performClick();
        app.settle();
        boolean joined = false;
        // The |= keeps joined true once any row matches, so the membership may sit anywhere in the
        // table.
        for (com.google.gson.JsonObject m : server.db.table("teamMembers"))
            joined |= "/v2/Organizations/Teams/602".equals(Json.str(m, "team")) && "/v2/Users/7".equals(Json.str(m, "user"));
        assertTrue(joined);
    }

    /**
     * Climbs from the matching text view to the child directly under the AdapterView, because
     * performItemClick needs that row view and its position, not a text view inside it. Assumes
     * the latest dialog holds the text inside an AdapterView.
     */
    private void row(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        // getPositionForView gives the adapter position of the row view, which also yields the
        // item id passed with the click.
        int p = list.getPositionForView(v);
        list.performItemClick(v, p, list.getItemIdAtPosition(p));
        app.settle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals compares against any CharSequence, styled text included. Returns null when
     * nothing in the tree matches.
     */
    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
