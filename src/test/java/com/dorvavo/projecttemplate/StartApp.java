/*
 * Drives the app like a user: follow() builds each started activity and keeps following until
 * nothing new starts, taps are found by visible text, and print() lists the shown texts of the
 * final screen and of any dialog on top. A tap that finds no view fails with an AssertionError
 * naming the text and the screen.
 */
package com.dorvavo.projecttemplate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (not a test; mvn -q test -Dtest=StartApp): the launcher activity from the manifest and
 * each activity it starts, then taps the views whose texts -Dclick lists (comma-separated), and prints
 * the screen it ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = follow(null, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // With no click property, split gives one empty string, which is skipped.
        for (String text : System.getProperty("click", "").split(",")) {
            if (!text.isEmpty()) {
                View view = find(screen(activity), text.trim());
                if (view == null) {
                    throw new AssertionError("Nothing to tap shows " + text + " on " + activity);
                }
                // A list row is clicked through its AdapterView, so the item listener runs rather
                // than the row's own click.
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    list.performItemClick(view, list.getPositionForView(view), 0);
                } else {
                    // Otherwise the tap climbs to the nearest clickable ancestor, because a label
                    // often sits inside a clickable row; if no ancestor is clickable, the top view
                    // is clicked.
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                }
                // Follows whatever the tap started; with no new intent, it idles 5 s and stays on
                // the same activity.
                activity = follow(activity, null);
            }
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // A showing dialog has its own window, so its texts are printed separately.
        if (screen(activity) != activity.getWindow().getDecorView()) {
            System.out.println("Dialog:");
            print(screen(activity));
        }
    }

    /** Brings up each activity that the last one starts, letting the main looper run 5 s for each. */
    static Activity follow(Activity activity, Intent intent) throws Exception {
        do {
            // An intent without a component, such as a store link, cannot be built as an activity,
            // so only its data is printed and the current activity is kept.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Opened: " + intent.getDataString());
            } else if (intent != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            // Five simulated seconds let timed work, such as the splash delay, run before the next
            // intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null);
        return activity;
    }

    /** The showing dialog's views, else the activity's. */
    static View screen(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog falls back to the activity's views.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
    }

    static View find(View view, String text) {
        // Searches depth-first in child order, and the first TextView, Buttons included, whose
        // whole text equals text is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void print(View view) {
        // Hidden views and empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
