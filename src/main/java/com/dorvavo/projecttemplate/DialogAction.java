/*
 * Bottom-anchored, full-width dialog with Save, Reset and Cancel. Save and Reset call the matching
 * method on the hosting context and then close the dialog; Cancel only closes it. The context
 * passed in must implement DialogActionListener.
 */
package com.dorvavo.projecttemplate;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavo.utils.TouchEffect;

public class DialogAction extends Dialog implements View.OnClickListener {
    public interface DialogActionListener {
        void onSave();

        void onReset();
    }

    DialogActionListener mDialogActionListener;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    public DialogAction(Context context) {
        super(context);
        init(context);
    }

    public DialogAction(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        // Throws ClassCastException when the context does not implement DialogActionListener.
        mDialogActionListener = (DialogActionListener) context;
        View dialogLayout = CoreApplication.getInstance().inflater.inflate(R.layout.dialog_action, null);
        // Binding has to happen before TouchEffect.attach, which needs the bound views.
        ButterKnife.bind(this, dialogLayout);
        TouchEffect.attach(tvSave, this);
        TouchEffect.attach(tvReset, this);
        TouchEffect.attach(tvCancel, this);
        setCancelable(true);
        setContentView(dialogLayout);
        Window window = getWindow();
        // Applied after setContentView. Because the layout was inflated with a null parent, its
        // root layout parameters are not used, and this call sets the width to full screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getAttributes().gravity = Gravity.BOTTOM;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Actions are chosen by comparing view ids. A click from any other view does nothing.
        if (tvSave.getId() == id) {
            mDialogActionListener.onSave();
            dismiss();
        } else if (tvReset.getId() == id) {
            mDialogActionListener.onReset();
            dismiss();
        } else if (tvCancel.getId() == id) {
            dismiss();
        }
    }

}
