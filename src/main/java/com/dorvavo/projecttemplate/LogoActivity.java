/*
 * Splash screen that records a launch counter in tinyDB and, on each onPostResume, fetches remote
 * config. Whichever comes first, the fetch finishing (then a one-second delay) or a four-second
 * timeout, starts the ad-consent check. isActive ensures that check starts at most once per
 * activity instance. The consent check either shows the consent form or goes straight on, and it
 * may set CoreApplication.NON_PERSONALIZED. It then opens IntroActivity or MainActivity depending
 * on the INTRO flag, finishing this screen.
 */
package com.dorvavo.projecttemplate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.net.MalformedURLException;
import java.net.URL;

public class LogoActivity extends BaseActivity {
    private final String TAG = LogoActivity.class.getSimpleName();

    private FirebaseRemoteConfig firebaseRemoteConfig;
    private long mCount;
    private Handler mHandler;
    private ConsentForm mFormGDPR;
    /**
     * Set by whichever path starts checkGDPR first and never reset, so repeated fetches from later
     * resumes do not run the consent flow again.
     */
    private boolean isActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        mHandler = new Handler();
        // Adds one to the stored launch counter each time the activity is created.
        mCount = CoreApplication.getInstance().tinyDB.getLong("COUNTER") + 1;
        CoreApplication.getInstance().tinyDB.putLong("COUNTER", mCount);
    }

    private void loadRemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 30 * 60 = 1800 seconds, so a fetch within 30 minutes of the last one can be served from
        // cache.
        long cacheExpiration = 30 * 60;
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Drops the pending four-second fallback so it cannot also fire once the fetch has
                // answered.
                mHandler.removeCallbacksAndMessages(null);
                if (task.isSuccessful()) {
                    Log.d(TAG, "Fetch Succeeded");
                    Answers.getInstance().logCustom(new CustomEvent("Remote Config").putCustomAttribute("Remote Config","Successful"));
                    // Activating makes the fetched values visible to getString, including
                    // POLICY_URL read in showGDPDialog.
                    firebaseRemoteConfig.activateFetched();
                } else {
                    Log.d(TAG, "Fetch failed");
                    Answers.getInstance().logCustom(new CustomEvent("Remote Config").putCustomAttribute("Remote Config","Fail"));
                }
                if (!isActive) {
                    isActive = true;
                    // Uses a fresh Handler, so the delayed check is not removed by the
                    // removeCallbacksAndMessages call on mHandler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkGDPR();
                        }
                    },1000);

                }
            }
        });
        // fallback in case the fetch takes too long
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guard stops a second consent check if the fetch callback already started
                // one.
                if (!isActive) {
                    isActive = true;
                    checkGDPR();
                }
            }
        }, 4000);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so each return to this screen starts another fetch and another
        // fallback timer.
        loadRemoteConfig();
    }


    private void checkGDPR() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (ConsentInformation.getInstance(LogoActivity.this).isRequestLocationInEeaOrUnknown()) {
                    // Outside the EEA the flag is left as it was. Inside, UNKNOWN shows the form
                    // and the other two statuses set NON_PERSONALIZED before moving on.
                    switch (consentStatus) {
                        case UNKNOWN:
                            showGDPDialog();
                            break;
                        case PERSONALIZED:
                            CoreApplication.getInstance().NON_PERSONALIZED = false;
                            openMainScreen();
                            break;
                        case NON_PERSONALIZED:
                            CoreApplication.getInstance().NON_PERSONALIZED = true;
                            openMainScreen();
                            break;
                    }
                } else {
                    openMainScreen();
                }
            }

            // A failed update still moves on, leaving NON_PERSONALIZED unchanged.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                openMainScreen();
            }
        });
    }

    private void showGDPDialog() {
        URL privacyUrl = null;
        try {
            // When POLICY_URL is empty or malformed the exception is caught and privacyUrl stays
            // null.
            privacyUrl = new URL(FirebaseRemoteConfig.getInstance().getString("POLICY_URL"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(LogoActivity.this, privacyUrl);
        builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // mFormGDPR is assigned before load is called, so it is set by the time this
                // callback runs.
                mFormGDPR.show();
            }

            @Override
            public void onConsentFormOpened() {
                // Consent form was displayed.
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                switch (consentStatus) {
                    case PERSONALIZED:
                        CoreApplication.getInstance().NON_PERSONALIZED = false;
                        openMainScreen();
                        break;
                    case NON_PERSONALIZED:
                        CoreApplication.getInstance().NON_PERSONALIZED = true;
                        openMainScreen();
                        break;
                    // Any other status moves on without changing NON_PERSONALIZED.
                    default:
                        openMainScreen();
                        break;
                }
                //Consent form was closed.
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // Consent form error.
                openMainScreen();
            }
        });
        // Both options are offered, so the form can return either PERSONALIZED or
        // NON_PERSONALIZED.
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        mFormGDPR = builder.build();
        mFormGDPR.load();
    }

    private void openMainScreen() {
        // The INTRO flag picks the next screen. finish in both branches keeps the back button from
        // returning here.
        boolean intro = CoreApplication.getInstance().tinyDB.getBoolean("INTRO");
        if (intro) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, IntroActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
