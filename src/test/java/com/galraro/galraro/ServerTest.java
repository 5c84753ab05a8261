package com.galraro.galraro;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Login.LoginActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.galraro.galraro.Activities.Welcome.SplashScreen;

import com.galraro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** Runs each test against a fresh stub server on a free port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;
    /** The screens a test leaves open: its end ends them, as the app's process ending would. */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("galraro.server", server.url());
        // A device creates the manifest's content providers at start (Facebook's and Picasso's
        // set-up live there); Robolectric doesn't.
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // A device runs one Application per process; the view models' factory keeps the first it is given
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity screen, Bundle state) { screens.add(screen); }
            public void onActivityDestroyed(Activity screen) { screens.remove(screen); }
            public void onActivityStarted(Activity screen) { }
            public void onActivityResumed(Activity screen) { }
            public void onActivityPaused(Activity screen) { }
            public void onActivityStopped(Activity screen) { }
            public void onActivitySaveInstanceState(Activity screen, Bundle state) { }
        });
    }

    @After
    public void stopServer() {
        for (Activity screen : new ArrayList<>(screens)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        }
        server.stop();
    }

    /** Runs the main looper (delayed posts too) until the condition holds: calls answer on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs the seeded confirmed account in through the app (launcher, get-started, login) and
     * returns Home; the screens left behind stop, and end once Home clears the task, as on a device.
     */
    protected HomeActivityV1 signIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isFirstRun", true).apply();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        GetStartedActivity start = next(splash.get(), GetStartedActivity.class);
        splash.pause().stop().destroy();
        ((EditText) start.findViewById(R.id.emailEditText)).setText("sam@example.com");
        start.findViewById(R.id.Continue).performClick();
        LoginActivity login = next(start, LoginActivity.class);
        Instrumentation screens = InstrumentationRegistry.getInstrumentation();
        screens.callActivityOnPause(start);
        screens.callActivityOnStop(start);
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Secret123!");
        login.findViewById(R.id.login_btn_continue).performClick();
        HomeActivityV1 home = next(login, HomeActivityV1.class);
        screens.callActivityOnPause(login);
        for (Activity screen : new Activity[]{start, login}) {
            screens.callActivityOnStop(screen);
            screens.callActivityOnDestroy(screen);
        }
        return home;
    }

    /** The activity that {@code from} started, created and resumed, once it has been started. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // Skips intents to the system (a permission request has no component)
        waitUntil(() -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
