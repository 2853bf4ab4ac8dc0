package solderel.topya.coach;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import solderel.topya.AppDriver;
import solderel.topya.R;

/** What a coach does on the screens, for the tests of this area. */
final class Coach {
    private Coach() {
    }

    /** Signs in and opens MY TEAMS from the bottom bar. */
    static void teams(AppDriver app, String user, String password) {
        app.signIn(user, password);
        app.click(R.id.navigation_teams);
    }

    /** From MY TEAMS, opens a team's page. */
    static void team(AppDriver app, String user, String password, String team) {
        teams(app, user, password);
        app.clickText(team);
    }

    /** A finger's tap on a view that reacts to touches (down, then up). */
    static Activity tap(AppDriver app, View v) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        return app.settle();
    }

    static Activity tap(AppDriver app, int id) {
        return tap(app, app.view(id));
    }

    /** Taps the row of a list (a dialog's first) that shows this text. */
    static Activity row(AppDriver app, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = find(app.current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("No row \"" + text + "\": " + app.texts() + " " + AppDriver.dialogTexts());
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int p = list.getPositionForView(v);
        list.performItemClick(v, p, list.getItemIdAtPosition(p));
        return app.settle();
    }

    /** Picks an entry of a drop-down field as a user does: the list opens, the entry is tapped. */
    static Activity choose(AppDriver app, AutoCompleteTextView field, String text) {
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(field.getAdapter().getItem(i)))) {
                // what the drop-down does on a tap: the field takes the entry, then the listener hears it
                field.setText(text, false);
                if (field.getOnItemClickListener() != null) field.getOnItemClickListener().onItemClick(null, null, i, i);
                return app.settle();
            }
        }
        throw new AssertionError("No \"" + text + "\" to choose in the list");
    }

    static Activity choose(AppDriver app, int id, String text) {
        return choose(app, (AutoCompleteTextView) app.view(id), text);
    }

    /** Taps the view showing this text inside one container (a drawer's list, a tab). */
    static Activity clickIn(AppDriver app, int container, String text) {
        View v = find(app.view(container), text);
        if (v == null) throw new AssertionError("No \"" + text + "\" in the container");
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        return app.settle();
    }

    /** Sets the date picker on top to a day and presses OK. */
    static Activity pickDate(AppDriver app, java.time.LocalDate day) {
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return app.settle();
    }

    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The texts shown by a list's rows, in order. */
    static List<String> rows(RecyclerView list) {
        return AppDriver.rows(list);
    }
}
