/*
 * Holds one Application-wide instance with the TinyDB, Gson and inflater built in onCreate, which
 * screens and helpers such as AdmobUtils read directly through public fields. getInstance()
 * returns null until onCreate has run.
 */
package com.dorvavo.projecttemplate;

import android.app.Application;
import android.view.LayoutInflater;

import com.dorvavo.utils.TinyDB;
import com.google.gson.Gson;

/**
 * Holds what the screens share: the stored settings, Gson, an inflater and the ads consent choice.
 */
public class CoreApplication extends Application {
    private static CoreApplication instance;
    public TinyDB tinyDB;
    public Gson gson;
    public LayoutInflater inflater;
    /**
     * Set from the consent status; ads are then requested as non-personalised.
     */
    public boolean NON_PERSONALIZED = false;

    public static CoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tinyDB = new TinyDB(this);
        gson = new Gson();
        inflater = LayoutInflater.from(this);
    }
}
