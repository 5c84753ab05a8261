/*
 * Robolectric tests of where the splash screen goes next, run against the test server that
 * ServerTest provides. A first launch leads to onboarding and a second launch to the get-started
 * screen. A raised minimum Android version stops on an alert instead of moving on. A stopped
 * server still lets the splash move on. Each test builds SplashScreen itself and passes it to next
 * with the activity class it expects.
 */
package com.galraro.galraro;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.galraro.galraro.Activities.Welcome.SplashScreen;
import com.galraro.galraroK.ui.onboard.OnBoardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends ServerTest {
    @Test
    public void firstRunReachesOnboardingAndALaterRunGetStarted() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        OnBoardActivity onBoard = next(splash, OnBoardActivity.class);
        assertEquals("Order ahead", ((TextView) onBoard.findViewById(R.id.tv_on_board_title)).getText().toString());

        // A second launch in the same test must skip onboarding and land on the get-started
        // screen.
        next(Robolectric.buildActivity(SplashScreen.class).setup().get(), GetStartedActivity.class);
    }

    @Test
    public void aNewerMinimumVersionAsksForAnUpdateInstead() {
        // The test relies on 2 being newer than the build's own version, so the splash must stop
        // on an update alert.
        server.store().data.getAsJsonObject("config").addProperty("android_min_version", 2);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Runs the main looper 2 seconds ahead, so any delayed navigation would have fired before
        // the check that nothing was started.
        ShadowLooper.idleMainLooper(2000);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aServerThatDoesNotAnswerStillMovesOn() {
        server.stop();
        // isFirstRun is set to true before launch; even so, with no answer from the server, the
        // splash must still reach the get-started screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isFirstRun", true).apply();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        next(splash, GetStartedActivity.class);
    }
}
