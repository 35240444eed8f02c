/*
 * Builds an AdRequest from CoreApplication's NON_PERSONALIZED flag as it stands at build time, so
 * a request built before the consent choice keeps the old setting.
 */
package com.dorvavo.utils;

import android.os.Bundle;

import com.dorvavo.projecttemplate.CoreApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdmobUtils {
    /**
     * While the user has chosen non-personalised ads, the request says so with npa=1.
     */
    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // This needs CoreApplication to exist already; with the flag off, no network extras bundle
        // is added at all.
        if (CoreApplication.getInstance().NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}
