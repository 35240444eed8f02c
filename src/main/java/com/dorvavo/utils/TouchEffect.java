/*
 * Sets a touch listener and a click listener on the same view: the touch listener only changes
 * alpha, and the click listener performs the action.
 */
package com.dorvavo.utils;

import android.view.MotionEvent;
import android.view.View;

public class TouchEffect {
    /**
     * Dims the view while it is pressed and hands its clicks to listener.
     */
    public static void attach(View view, View.OnClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so the view's own handling still
                // runs and the click listener fires.
                return false;
            }
        });
        // setOnClickListener also makes the view clickable.
        view.setOnClickListener(listener);
    }
}
