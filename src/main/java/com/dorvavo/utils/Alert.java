/*
 * Shows text as a short Toast over the activity; like any Toast, it must be called on the main
 * thread.
 */
package com.dorvavo.utils;

import android.app.Activity;
import android.widget.Toast;

public class Alert {
    public static void toast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
