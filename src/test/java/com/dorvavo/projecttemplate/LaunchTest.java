/*
 * Robolectric tests of the launch path through LogoActivity: the consent dialog on first launch
 * and its effect on ad requests and the COUNTER launch count, the intro, and the direct route to
 * the main screen once the intro has been seen and consent is kept. launch() runs the splash for
 * five simulated seconds; a null result means the splash is still waiting on the consent dialog.
 * The remoteconfig.file property points Remote Config at a properties file and is cleared after
 * each test.
 */
package com.dorvavo.projecttemplate;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dorvavo.utils.AdmobUtils;
import com.dorvavo.utils.TinyDB;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Read when the test object is built, so it relies on CoreApplication already existing at that
     * point.
     */
    private final TinyDB tinyDB = CoreApplication.getInstance().tinyDB;

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.file");
    }

    /** Launches the splash, lets it run for 5 s and returns the activity it opened, if any. */
    private Intent launch() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(logo).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsentThenShowsIntro() {
        // No activity started yet, and no ad request carries npa before a choice is made.
        assertNull(launch());
        assertNull(AdmobUtils.createAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        // Picks the negative button, Non-personalised ads; idle() then lets the splash carry on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CoreApplication.getInstance().NON_PERSONALIZED);
        assertEquals("1", AdmobUtils.createAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // COUNTER goes from unset, which reads as 0, to 1 on this first launch.
        assertEquals(1, tinyDB.getLong("COUNTER"));
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        // Built from the same intent that the splash started.
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        activity.findViewById(R.id.btnStart).performClick();
        assertTrue(tinyDB.getBoolean("INTRO"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchWithKeptConsentGoesToMain() {
        // NON_PERSONALIZED is set to true against a kept PERSONALIZED status to show that the
        // launch resets the flag from the status, and COUNTER at 4 should become 5.
        tinyDB.putBoolean("INTRO", true);
        tinyDB.putLong("COUNTER", 4);
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        CoreApplication.getInstance().NON_PERSONALIZED = true;

        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // No consent dialog appears when a status is already kept.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(CoreApplication.getInstance().NON_PERSONALIZED);
        assertEquals(5, tinyDB.getLong("COUNTER"));
    }

    @Test
    public void fetchedRemoteConfigIsActiveAndGivesThePrivacyUrl() throws Exception {
        // A temporary properties file supplies POLICY_URL; the launch fetches and activates it,
        // and the consent dialog's message must carry that address.
        File file = File.createTempFile("remote", ".properties");
        Files.write(file.toPath(), "POLICY_URL=https://www.example.com/policy\n".getBytes());
        System.setProperty("remoteconfig.file", file.getPath());

        assertNull(launch());
        assertEquals("https://www.example.com/policy", FirebaseRemoteConfig.getInstance().getString("POLICY_URL"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("https://www.example.com/policy"));
    }
}
