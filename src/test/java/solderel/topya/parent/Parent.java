package solderel.topya.parent;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.Model.UserListModel;
import solderel.topya.managers.PreferencesManager;

/** What the parent tests do on the way to their screens. */
final class Parent {
    private Parent() {
    }

    /** A device no one has signed in on (what an earlier test signed in is forgotten). */
    static void noAccounts() {
        PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.removeToken();
        prefs.removeUser();
        prefs.addSavedUsers(new UserListModel());
    }

    /** Closes what a screen left open, so the next taps reach the screen. */
    static void closeDialogs() {
        AppDriver.closeDialogs();
    }

    /** Opens a kid's page from the signed-in parent's Kids tab. */
    static void openKid(AppDriver app, String kid) {
        app.click(R.id.navigation_kids);
        closeDialogs();
        app.steps = 30; // the head-to-head rows keep their countdowns ticking
        app.clickText(kid);
        closeDialogs();
    }

    /** A fragment of this class that is showing, or null. */
    static <T extends Fragment> T fragment(AppDriver app, Class<T> cls) {
        return app.fragment(cls);
    }

    /** The first view of this class under root that is shown, or null. */
    static <V extends View> V first(View root, Class<V> cls) {
        if (cls.isInstance(root) && root.isShown()) return cls.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = first(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) return v;
            }
        return null;
    }
}
