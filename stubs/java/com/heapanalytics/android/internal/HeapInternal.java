// Stand-in for Heap's analytics instrumentation hooks (com.heapanalytics.android.internal.HeapInternal).
// suppress_/instrument_ hooks make the plain platform call they replace; capture_ hooks only stand
// beside the app's own handling and record nothing.
package com.heapanalytics.android.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The capture hooks' empty bodies differ from Heap's, which log each click or change as an event
 * for its analytics.
 */
public final class HeapInternal {
    private HeapInternal() {}

    public static void suppress_android_widget_TextView_setText(TextView textView, CharSequence text) {
        textView.setText(text);
    }

    public static void suppress_android_widget_TextView_setText(TextView textView, int resId) {
        textView.setText(resId);
    }

    public static void instrument_android_widget_TextView_addTextChangedListener(TextView textView, TextWatcher watcher) {
        textView.addTextChangedListener(watcher);
    }

    public static void instrument_androidx_viewpager_widget_ViewPager_addOnPageChangeListener(ViewPager pager, ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public static void capture_android_view_View_OnClickListener_onClick(View view) {}

    public static void capture_android_view_View_xml_onClick(Activity activity, View view, String methodName) {}

    public static void capture_android_content_DialogInterface_OnClickListener_onClick(DialogInterface dialog, int which) {}

    public static void capture_android_widget_AdapterView_OnItemClickListener_onItemClick(View view) {}

    public static void capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(CompoundButton button, boolean checked) {}
}
