/*
 * Horizontal row that inflates app_items into itself, shows an AppModel's icon and name, and opens
 * that app's store entry when tapped.
 */
package com.dorvavo.projecttemplate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavo.model.AppModel;
import com.dorvavo.utils.GooglePlay;
import com.squareup.picasso.Picasso;

public class AppView extends LinearLayout {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;


    public AppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated children go inside this LinearLayout, and the
        // returned view is this layout itself.
        View v = inflater.inflate(R.layout.app_items, this, true);
        // Because v and this are the same object here, the order of the two arguments makes no
        // difference.
        ButterKnife.bind(v, this);
    }

    public void setData(final AppModel app) {
        // A null app leaves the row unchanged, including any click listener set earlier.
        if (app != null) {
            // An empty icon URL skips loading, so ivIcon keeps whatever image it already had.
            if (!TextUtils.isEmpty(app.getIconUrl())) {
                Picasso.with(getContext()).load(app.getIconUrl()).into(ivIcon);
            }
            tvName.setText(app.getName());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view must be built with an Activity context, or this cast throws
                    // ClassCastException when the row is tapped.
                    GooglePlay.open((Activity) getContext(), app.getStoreId());
                }
            });
        }
    }
}
