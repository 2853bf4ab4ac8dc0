package solderel.topya.freestyle;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import solderel.topya.AppDriver;

/**
 * What a user sees of the screen where pages of a pager sit side by side with the same views:
 * only what lies on the display counts.
 */
final class Screen {
    private Screen() {
    }

    static boolean onDisplay(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** The view with this id that is on the display. */
    static <V extends View> V view(AppDriver app, int id) {
        V v = find(app.current().getWindow().getDecorView(), id);
        if (v == null) throw new AssertionError("No view " + app.current().getResources().getResourceName(id) + " on " + app.screen());
        return v;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View v, int id) {
        if (!onDisplay(v)) return null;
        if (v.getId() == id) return (V) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view on the display that shows this text (or its nearest clickable parent). */
    static void tap(AppDriver app, String text) {
        View v = text(app.current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("No \"" + text + "\" on " + app.screen() + ": " + app.texts());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        app.settle();
    }

    private static View text(View v, String text) {
        if (!onDisplay(v)) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = text(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Opens a dropdown on the display and picks the entry with this label, as a tap would. */
    static void pick(AppDriver app, int id, String label) {
        AutoCompleteTextView box = view(app, id);
        box.performClick();
        ListAdapter items = box.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItem(i)))) {
                box.setText(label, false);
                box.dismissDropDown();
                box.getOnItemClickListener().onItemClick(null, box, i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("No " + label + " in the dropdown");
    }
}
