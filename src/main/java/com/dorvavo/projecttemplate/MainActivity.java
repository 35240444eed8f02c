/*
 * Runs the main screen: a tap counter, the saved counts held by CloudManager, a row of other apps
 * read from Remote Config, and banner plus interstitial ads. A save arrives through DialogAction's
 * onSave, which adds a CountModel to CloudManager, redraws the list and calls showAds; a long
 * press removes a row. CloudManager is created in onCreate and its listener is released in
 * onDestroy.
 */
package com.dorvavo.projecttemplate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavo.firebase.CloudManager;
import com.dorvavo.model.AppModel;
import com.dorvavo.model.CountModel;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The counter, the saved counts and the other apps.
 */
public class MainActivity extends BaseActivity implements DialogAction.DialogActionListener {
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.lvItems)
    ListView lvItems;
    @BindView(R.id.llApps)
    LinearLayout llApps;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    CloudManager mCloudManager;
    private int mCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes getData() directly, which works because updateList builds the
                // rows in that same order.
                DialogDetails dialog = new DialogDetails(MainActivity.this);
                dialog.setData(mCloudManager.getData().get(position));
                dialog.show();
            }
        });
        lvItems.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes by the same position and then redraws; returning true consumes the long
                // press, so no item click follows it.
                mCloudManager.remove(position);
                updateList();
                return true;
            }
        });
        // hideLoading runs only in updateList, so the wheel stays up until the first list is
        // shown.
        showLoading();
        mCloudManager = new CloudManager(this);
        // Signed in, the cloud listener calls updateList(); signed out, the device list is loaded now.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            updateList();
        }
        showApps();

        loadBannerADMOB(rlAds, getString(R.string.banner_ad_unit_id));
        setUidAds(getString(R.string.interstitial_ad_unit_id));
        // Each closed interstitial requests a new one, in addition to the first request below.
        setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void showApps() {
        // APPS must be a JSON array of AppModel objects; an empty value, which is also what Remote
        // Config returns for an unknown key, leaves llApps empty.
        String apps = FirebaseRemoteConfig.getInstance().getString("APPS");
        if (TextUtils.isEmpty(apps)) {
            return;
        }
        ArrayList<AppModel> list = CoreApplication.getInstance().gson.fromJson(apps,
                new TypeToken<ArrayList<AppModel>>() {
                }.getType());
        for (AppModel app : list) {
            AppView view = new AppView(this);
            view.setData(app);
            llApps.addView(view);
        }
    }

    /**
     * Shows the list that CloudManager holds now.
     */
    public void updateList() {
        hideLoading();
        // The rows are rebuilt as "name: count" from getData() and set in a new adapter each time,
        // so row positions match getData() indexes.
        ArrayList<String> rows = new ArrayList<>();
        for (CountModel item : mCloudManager.getData()) {
            rows.add(item.getItemName() + ": " + item.getCount());
        }
        lvItems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onDestroy() {
        // Detaches the cloud listener first, so cloud changes after destroy no longer call
        // updateList on this screen.
        mCloudManager.removeListener();
        super.onDestroy();
    }

    @OnClick(R.id.tvCount)
    void onCount(View view) {
        mCount++;
        tvCount.setText(String.valueOf(mCount));
    }

    @OnClick(R.id.btnAction)
    void onAction(View view) {
        new DialogAction(this).show();
    }

    @Override
    public void onSave() {
        // The count comes from the shown text, and saving does not reset the counter: three taps
        // saved as Apples, then two more taps saved as Pears, gives Pears: 5.
        CountModel item = new CountModel(tvCount.getText().toString());
        item.setItemName(etName.getText().toString());
        mCloudManager.add(item);
        updateList();
        showAds();
    }

    @Override
    public void onReset() {
        mCount = 0;
        tvCount.setText(String.valueOf(mCount));
    }
}
