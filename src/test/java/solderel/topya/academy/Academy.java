package solderel.topya.academy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import solderel.topya.AppDriver;
import solderel.topya.R;

/** What a coach does on the way to and on the skills academy's screens, for the tests of this area. */
final class Academy {
    private Academy() {
    }

    /** Signs casey in (from a device no one is signed in on) and opens the skills academy from the bottom bar. */
    static void open(AppDriver app) {
        signIn(app, "casey", "secret3");
        app.click(R.id.navigation_skills);
    }

    /** Signs a user in from a device no one is signed in on (what an earlier sign-in left is forgotten). */
    static Activity signIn(AppDriver app, String user, String password) {
        solderel.topya.managers.PreferencesManager prefs = solderel.topya.managers.PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.removeToken();
        prefs.removeUser();
        prefs.addSavedUsers(new solderel.topya.Model.UserListModel());
        app.signIn(user, password);
        closeDialogs();
        return app.current();
    }

    /** Opens a tab of the skills academy's pager by its title. */
    static void tab(AppDriver app, String title) {
        app.clickText(title);
    }

    /** The showing fragment of this class, or null. */
    static <T extends Fragment> T fragment(AppDriver app, Class<T> cls) {
        return app.fragment(cls);
    }

    /** The list showing inside a fragment's view. */
    static RecyclerView list(Fragment f) {
        return list(f.getView());
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    /** Scrolls a list to its end as a swipe would, so its next page is asked for. */
    static void scrollToEnd(AppDriver app, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
    }

    /** The texts a list's rows show, in order. */
    static List<String> rows(RecyclerView list) {
        return AppDriver.rows(list);
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("No row \"" + text + "\" in " + rows(list));
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Taps the entry of the list dialog on top (a chooser such as "Add Video"). */
    static void choose(AppDriver app, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) throw new AssertionError("No \"" + text + "\" in " + AppDriver.dialogTexts());
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int p = list.getPositionForView(v);
        list.performItemClick(v, p, list.getItemIdAtPosition(p));
        app.settle();
    }

    /** Picks a video of this many bytes from the gallery, once the screen has opened the "Add Video" chooser. */
    static void pickVideo(AppDriver app, int size, int seed) {
        choose(app, "Choose from Gallery");
        Intent pick = app.external.get(app.external.size() - 1);
        if (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) throw new AssertionError("Not a gallery pick: " + pick);
        Uri video = Uri.parse("content://media/external/video/media/" + seed);
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        Shadows.shadowOf(app.current().getContentResolver()).registerInputStream(video, new ByteArrayInputStream(bytes));
        app.answerExternal(Activity.RESULT_OK, new Intent().setData(video));
    }

    /** Closes what is left open (the filter dialog), so the next taps reach the screen. */
    static void closeDialogs() {
        AppDriver.closeDialogs();
    }

    /** Pulls the list down as a user does to reload it. */
    static void pullToRefresh(AppDriver app, SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        app.settle();
    }

    static void back(AppDriver app) {
        app.current().onBackPressed();
        app.settle();
    }

    /** What a public method of a class the tests can't name (a package's own adapter) answers. */
    static Object call(Object o, String method) {
        try {
            java.lang.reflect.Method m = o.getClass().getMethod(method);
            m.setAccessible(true);
            return m.invoke(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
