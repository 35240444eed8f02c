/*
 * Base for the app's screens. It creates a loading dialog and an interstitial ad in onCreate and
 * lets subclasses set the ad unit id and listener, request an ad and show it at a limited rate. It
 * also puts a single banner into a given container. onResume and onDestroy pass the lifecycle on
 * to that banner.
 */
package com.dorvavo.projecttemplate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cynoren.loading.LoadingDialog;
import com.dorvavo.utils.AdmobUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private LoadingDialog mLoadingDialog;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * Starting at 5 means the first showAds call reaches 6 and shows at once if an ad is loaded.
     * After a show it resets to 0, so calls 1 and 2 return false and call 3 may show again.
     */
    private int count = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new LoadingDialog(this);
        mInterstitialAd = new InterstitialAd(this);
    }
    protected void requestNewInterstitial() {
        // Loading is skipped until setUidAds has given the interstitial a unit id.
        if (mInterstitialAd != null && !TextUtils.isEmpty(mInterstitialAd.getAdUnitId())) {
            mInterstitialAd.loadAd(AdmobUtils.createAdRequest());
        }
    }
    protected void setUidAds(String uid) {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdUnitId(uid);
        }
    }
    protected void setAdListener(AdListener listener) {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(listener);
        }
    }
    protected Boolean showAds() {
        // The counter rises even when no ad is ready, so once it reaches 3 the next call after an
        // ad loads shows it.
        count++;
        if (count >= 3 && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            count = 0;
            return true;
        }
        return false;
    }

    public void loadBannerADMOB(final RelativeLayout adViewContainer,String uid) {
        if (adViewContainer != null && !TextUtils.isEmpty(uid)) {
            // Clears the container and destroys any previous banner so only one banner exists at a
            // time.
            adViewContainer.removeAllViews();
            if (adView != null) adView.destroy();
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(uid);
            adViewContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed banner is hidden and destroyed; the container is not cleared.
                    adView.setVisibility(View.GONE);
                    adView.destroy();
                }
            });
            AdRequest adRequest = AdmobUtils.createAdRequest();
            adView.loadAd(adRequest);
        }
    }

    protected void showLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hide();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown runs.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

}
