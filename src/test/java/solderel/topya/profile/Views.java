/*
 * Finds, in the current activity's fragment tree, the first fragment of a given class that has a
 * view, and looks views up only inside it. Pager pages that reuse the same ids therefore resolve
 * to that one page. fragment() does the search, and view() builds on it. text(), click() and
 * pull() build on view(), and both click() and pull() call settle() after acting so the test sees
 * the outcome.
 */
package solderel.topya.profile;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import solderel.topya.AppDriver;

/** The views of one fragment of the screen, where pager pages sit side by side with the same ids. */
final class Views {
    private Views() {
    }

    static Fragment fragment(AppDriver app, Class<? extends Fragment> cls) {
        Fragment f = find(((FragmentActivity) app.current()).getSupportFragmentManager().getFragments(), cls);
        // The message names the class and the current screen, so a failing test shows where the
        // lookup ran.
        if (f == null) throw new AssertionError("No " + cls.getSimpleName() + " on " + app.screen());
        return f;
    }

    private static Fragment find(List<Fragment> in, Class<? extends Fragment> cls) {
        for (Fragment f : in) {
            // Depth-first: a parent is matched before its child fragments. A matching fragment
            // that has no view yet is passed over, but its children are still searched.
            if (cls.isInstance(f) && f.getView() != null) return f;
            Fragment c = find(f.getChildFragmentManager().getFragments(), cls);
            if (c != null) return c;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(AppDriver app, Class<? extends Fragment> cls, int id) {
        // The cast to V is unchecked, so a wrong view type at the call site only fails where the
        // result is used.
        return (V) fragment(app, cls).getView().findViewById(id);
    }

    static String text(AppDriver app, Class<? extends Fragment> cls, int id) {
        return String.valueOf(((TextView) view(app, cls, id)).getText());
    }

    static void click(AppDriver app, Class<? extends Fragment> cls, int id) {
        view(app, cls, id).performClick();
        app.settle();
    }

    /** Pulls the screen down to refresh it, as the finger would. */
    static void pull(AppDriver app, Class<? extends Fragment> cls, int id) throws Exception {
        SwipeRefreshLayout layout = view(app, cls, id);
        // The listener is read from the private mListener field by reflection and its onRefresh is
        // called directly, so the refresh runs without a touch gesture.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        app.settle();
    }
}
