/*
 * Follows the launch chain screen by screen. Each step prints the current activity's visible
 * texts, waits for the intent that activity starts, and builds the started activity from that
 * intent with its extras. The walk ends when waitUntil gives up, and the test only requires that
 * the splash screen handed on at least once.
 */
package com.galraro.galraro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galraro.galraro.Activities.Welcome.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/**
 * The start: runs the launcher against the stub server, follows each screen it hands on to and
 * prints it (class and visible texts). Run it with {@code mvn -o -q test -Dtest=AppStart}.
 */
public class AppStart extends ServerTest {
    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        int screens = 1;
        while (screen != null) {
            print(screen);
            // A fresh, effectively final copy for the lambda, since screen is reassigned each
            // round.
            Activity from = screen;
            Intent[] started = new Intent[1];
            try {
                waitUntil(() -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
            } catch (AssertionError idle) {
                // waitUntil failing means this screen starts nothing more, which ends the walk
                // instead of failing the test.
                break;
            }
            screen = Robolectric.buildActivity(activityClass(started[0]), started[0]).setup().get();
            screens++;
        }
        assertTrue("the launcher hands on to the next screen", screens > 1);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An INVISIBLE or GONE view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so only labels with content are printed, each on its own
        // indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
