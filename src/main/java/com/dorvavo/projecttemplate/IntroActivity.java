/*
 * Runs a one-screen intro whose start button stores INTRO=true in TinyDB, opens MainActivity and
 * finishes itself, so back from the main screen does not return here.
 */
package com.dorvavo.projecttemplate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shown until the user has been through it once; then LogoActivity goes straight to MainActivity.
 */
public class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Binds btnStart's @OnClick handler; without this call the button does nothing.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnStart)
    void onStartClick(View view) {
        CoreApplication.getInstance().tinyDB.putBoolean("INTRO", true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
