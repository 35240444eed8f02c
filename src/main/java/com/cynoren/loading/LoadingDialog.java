/*
 * Builds a dialog from the LoadingTheme style and the custom_progress_dialog layout; since the
 * user cannot dismiss it, the code that shows it must also hide it.
 */
package com.cynoren.loading;

import android.app.Dialog;
import android.content.Context;

/**
 * A spinning wheel in a dialog that the user cannot cancel.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingTheme);
        setContentView(R.layout.custom_progress_dialog);
        setCancelable(false);
    }
}
