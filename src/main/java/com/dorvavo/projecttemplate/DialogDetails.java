/*
 * Read-only, bottom-anchored dialog that shows one CountModel's name, quantity and creation date.
 * The onClick handler is empty and is not attached to any view.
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

import com.dorvavo.model.CountModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogDetails extends Dialog implements View.OnClickListener {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvQtt)
    TextView tvQtt;
    @BindView(R.id.tvDate)
    TextView tvDate;

    private SimpleDateFormat dateFormat;
    public DialogDetails(Context context) {
        super(context);
        init(context);
    }

    public DialogDetails(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        View dialogLayout = CoreApplication.getInstance().inflater.inflate(R.layout.dialog_details, null);
        ButterKnife.bind(this, dialogLayout);

        // Formats timestamps as day/month/year in the device's default locale and time zone.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        setCancelable(true);
        setContentView(dialogLayout);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getAttributes().gravity = Gravity.BOTTOM;
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * A null argument leaves the previous text in place. A null item name prints as "Name: null"
     * through string concatenation.
     */
    public void setData(CountModel data){
        if(data!= null){
            tvName.setText("Name: "+data.getItemName());
            tvQtt.setText("Quantity: "+data.getCount());
            tvDate.setText("Date: "+dateFormat.format(new Date(data.getDate())));
        }
    }

}
