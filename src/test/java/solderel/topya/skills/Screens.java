package solderel.topya.skills;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.utils.appboy.DeepLinkHandler;

/** What the skills and store tests do on the way to their screens. */
final class Screens {
    private Screens() {
    }

    /** A device no one has signed in on (what an earlier test signed in is forgotten). */
    static void noAccounts() {
        solderel.topya.managers.PreferencesManager prefs = solderel.topya.managers.PreferencesManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.removeToken();
        prefs.removeUser();
        prefs.addSavedUsers(new solderel.topya.Model.UserListModel());
    }

    /** Signs in and opens the skills academy as its link (a home banner's or a push's) does. */
    static void openSkills(AppDriver app, String user, String password) {
        app.signIn(user, password);
        closeDialogs();
        DeepLinkHandler.handle(app.current(), Uri.parse("sportsapp:///Users/Me/Player/Academy"));
        app.settle();
    }

    /** Signs in and opens the store from the drawer. */
    static void openStore(AppDriver app, String user, String password) {
        app.signIn(user, password);
        closeDialogs();
        app.click(R.id.navigation_more);
        app.clickText("STORE");
    }

    /** Closes what the home screen may have left open, so the next taps reach the screen. */
    static void closeDialogs() {
        AppDriver.closeDialogs();
    }

    /** A fragment of this class that is showing, or null. */
    static <T extends Fragment> T fragment(AppDriver app, Class<T> cls) {
        return app.fragment(cls);
    }

    /** Scrolls a list to its end as a swipe would, so the next page is asked for. */
    static void scrollToEnd(AppDriver app, View root) {
        RecyclerView list = recycler(root);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
    }

    static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) root).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    static void back(AppDriver app) {
        app.current().onBackPressed();
        app.settle();
    }

    static void shadowLooperIdle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Taps the row of a list (an expandable filter group or option) that shows this text. */
    static void clickRow(AppDriver app, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? withText(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = withText(app.current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("No row \"" + text + "\"");
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        app.settle();
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
