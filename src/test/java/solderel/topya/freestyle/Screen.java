package solderel.topya.freestyle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import solderel.topya.AppDriver;
import standin.ApiServer;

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

    /** The picker another app showed (the last intent handed on) answers with this file. */
    static void answer(AppDriver app, File file) {
        Intent asked = app.external.remove(app.external.size() - 1);
        shadowOf(app.current()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.settle();
    }

    /** A file of n bytes, as a phone's gallery holds it. */
    static File file(String name, int n) throws IOException {
        File f = File.createTempFile(name, name.substring(name.lastIndexOf('.')));
        try (FileOutputStream out = new FileOutputStream(f)) {
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) b[i] = (byte) (i * 31);
            out.write(b);
        }
        return f;
    }

    /** What the back office (a referee or judge) does on the server, signed in as that user. */
    static int backOffice(ApiServer server, String user, String password, String path, String form) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        String token = http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + "Token"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("grant_type=password&username=" + user + "&password=" + password)).build(),
                HttpResponse.BodyHandlers.ofString()).body().replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        return http.send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path.substring(1))).header("Authorization", "Bearer " + token)
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
                HttpResponse.BodyHandlers.ofString()).statusCode();
    }

    /** Pulls a list or screen down to refresh it, as the finger would. */
    static void pull(AppDriver app, int id) throws Exception {
        pull(app, (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) view(app, id));
    }

    /** Pulls this list down to refresh it, where another one with its id lies under it. */
    static void pull(AppDriver app, androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        app.settle();
    }

    /** Picks an entry of the list in the dialog on top ("Choose from Gallery"…). */
    static void choose(AppDriver app, String label) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView()
                : ((android.app.AlertDialog) d).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("No " + label + " in the dialog");
    }

    /** Taps the view with this id in the row (or card) on the display that shows this text. */
    static void tapIn(AppDriver app, String text, int id) {
        in(app, text, id).performClick();
        app.settle();
    }

    /** The view with this id in the row (or card) on the display that shows this text. */
    static View in(AppDriver app, String text, int id) {
        View v = text(app.current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("No \"" + text + "\" on " + app.screen() + ": " + app.texts());
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** A picture, as a phone's gallery holds it. */
    static File picture() throws IOException {
        File f = File.createTempFile("logo", ".png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xff0000);
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    /** Lets time pass on the wall clock (a java.util.Timer in the app), then settles. */
    static void wait(AppDriver app, long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        app.settle();
    }
}
