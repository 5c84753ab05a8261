/*
 * Base for tests that drive the app's real screens under Robolectric against a StubServer started
 * fresh for each test on a free port, whose URL goes into the galraro.server system property.
 * startServer also clears process-wide state and records every activity created, so stopServer can
 * end them all. The helpers walk the app as a user would: launch goes through the splash screen,
 * next builds the screen another one started from Robolectric's queue of started intents, and
 * waitUntil pumps the main looper while server replies arrive on other threads. signIn and cart
 * chain these into whole flows.
 */
package com.galraro.galraro;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Activities.Login.LoginActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.galraro.galraro.Activities.Welcome.SplashScreen;
import com.galraro.stubserver.Store;
import com.galraro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Runs each test against a fresh stub server on a free port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Set before each test; subclasses use its URL and its store to seed and check data.
     */
    protected StubServer server;
    /** The screens this test's app has created. */
    private static final List<Activity> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url reports; the property is set before
        // any screen is built so the app reads this test's server.
        server = StubServer.start(0);
        System.setProperty("galraro.server", server.url());
        // A device runs each test's app in a new process, which ends with it: here the view-model
        // factory would keep the first test's Application, and the screens would stay open.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Setting the static field to null drops the held factory, so the next use builds one for
        // this test's Application.
        factory.set(null, null);
        screens.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Every activity created during the test lands in screens, which stopServer passes to end.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity screen, Bundle state) { screens.add(screen); }
            public void onActivityStarted(Activity screen) { }
            public void onActivityResumed(Activity screen) { }
            public void onActivityPaused(Activity screen) { }
            public void onActivityStopped(Activity screen) { }
            public void onActivitySaveInstanceState(Activity screen, Bundle state) { }
            public void onActivityDestroyed(Activity screen) { }
        });
        // A device creates the manifest's content providers at start (Facebook's and Picasso's
        // set-up live there); Robolectric doesn't.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider's class is loaded by the name in the manifest and set up under its own
            // authority.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        end(screens);
    }

    /** Ends the screens still open (so their view models leave the event bus), as a device does. */
    protected static void end(List<Activity> open) {
        // The state is read once, then the screen is walked down from it: pause only if resumed,
        // stop if at least started, destroy unless already destroyed; for example a STARTED screen
        // gets stop and destroy, and a destroyed one gets nothing.
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : open) {
            Lifecycle.State state = ((LifecycleOwner) screen).getLifecycle().getCurrentState();
            if (state == Lifecycle.State.RESUMED) {
                device.callActivityOnPause(screen);
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                device.callActivityOnStop(screen);
            }
            if (state != Lifecycle.State.DESTROYED) {
                device.callActivityOnDestroy(screen);
            }
        }
    }

    /** Runs the main looper (delayed posts too) until the condition holds: calls answer on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten-second deadline; each pass runs every queued main-thread task, delayed ones
        // included, then sleeps 10 ms so background threads can deliver.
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

    /** The first screen the launcher opens for a returning user (onboarding seen). */
    protected static <T extends Activity> T launch(Class<T> first) {
        // Written before the splash is built, so the value is already there when the splash picks
        // the next screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isFirstRun", true).apply();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        T screen = next(splash, first);
        // Ends the splash once it has started the next screen, so it does not stay open behind it.
        end(Collections.singletonList(splash));
        return screen;
    }

    /** Pauses and stops a screen another one covers, as a device does (its observers go quiet). */
    protected static void covered(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        // callActivityOnStop runs onStop alone: the lifecycle that quiets the observers stops here
        ((LifecycleRegistry) ((LifecycleOwner) screen).getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /** Signs the seeded confirmed account in through the app (launcher, get-started, login) and returns Home. */
    protected HomeActivityV1 signIn() {
        // Email first: Continue on the get-started screen starts the login screen, which then
        // covers it.
        GetStartedActivity start = launch(GetStartedActivity.class);
        ((EditText) start.findViewById(R.id.emailEditText)).setText("sam@example.com");
        start.findViewById(R.id.Continue).performClick();
        LoginActivity login = next(start, LoginActivity.class);
        covered(start);
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Secret123!");
        login.findViewById(R.id.login_btn_continue).performClick();
        HomeActivityV1 home = next(login, HomeActivityV1.class);
        // Home clears the task
        end(Arrays.asList(start, login));
        return home;
    }

    /**
     * The activity that {@code from} started, created and resumed, once it has been started (the
     * app's started screens form one queue).
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // Skips intents to the system (a permission request has no component)
        waitUntil(() -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        // The first intent with a component must be for the expected class; any other fails at
        // once rather than waiting.
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            fail("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        }
        // Built from the started intent, so its extras reach the new screen, and taken through
        // create, start and resume.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The screen {@code from} has just started, kept under control to bring it back to the front later. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // No waiting here: the intent must already be queued, since the queue gives null when
        // empty.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Returns the controller, not the activity, so the caller can pause, stop or resume the
        // screen later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Adds the product from the menu's Coffee tab through the customiser, and opens the cart. */
    protected static OAV2_CartActivity cart(HomeActivityV1 home, String product) {
        // Clicks Home's view with id 5, which starts the menu.
        home.findViewById(5).performClick();
        OA_Main menu = next(home, OA_Main.class);
        // The newline that texts adds after each text lets "Coffee\n" match the tab's whole label.
        waitUntil(() -> texts(menu).contains("Coffee\n"));
        tap(menu, "Coffee");
        waitUntil(() -> texts(menu).contains(product));
        tap(menu, product);
        verticalCustomizerActivity customizer = next(menu, verticalCustomizerActivity.class);
        // Add to cart is tapped only once the customiser shows its content.
        waitUntil(() -> customizer.findViewById(R.id.nscrollview).getVisibility() == View.VISIBLE);
        customizer.findViewById(R.id.btnAddtoCart).performClick();
        menu.findViewById(R.id.cartFabBotton).performClick();
        OAV2_CartActivity cart = next(menu, OAV2_CartActivity.class);
        waitUntil(() -> texts(cart).contains(product));
        return cart;
    }

    /** The one screen of the app that handles the intent. */
    protected static String handler(Intent intent) {
        // Fails unless exactly one activity of the app resolves the intent, then returns its class
        // name.
        List<ResolveInfo> screens = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, screens.size());
        return screens.get(0).activityInfo.name;
    }

    /** The seeded confirmed account. */
    protected Store.Account sam() {
        return server.store().accountByEmail("sam@example.com");
    }

    /** The texts of the shown views under the root, one a line. */
    protected static String texts(View view) {
        // Walks the tree depth first in child order; a hidden view's whole subtree is skipped.
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    protected static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.isShown()) {
            if (view instanceof TextView) {
                texts.append(((TextView) view).getText()).append('\n');
            }
            // The instanceof test in the loop condition makes a leaf view run no passes.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Clicks the first shown view with the text, or its nearest clickable parent. */
    protected static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The search matches text that contains the given text, ignoring case, so the first shown
        // match wins even inside a longer text; get throws if no match is shown.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.stream().filter(View::isShown).findFirst().get();
        // Climbs parents until one is clickable, so tapping a label inside a clickable row clicks
        // the row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the alert the screen shows, then gone (waits running only due tasks, so it stays up). */
    protected static String alert(Activity screen) {
        // The alert is a view tagged "alerter" added to the decor view.
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        View shown;
        while ((shown = decor.findViewWithTag("alerter")) == null) {
            assertTrue("no alert", System.currentTimeMillis() < end);
            // idleMainLooper runs only tasks already due, so a delayed dismissal does not remove
            // the alert first; Thread.yield lets other threads deliver meanwhile.
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        // The view is removed, so the next call waits for a new alert rather than finding this one
        // again.
        decor.removeView(shown);
        return ((TextView) ((ViewGroup) shown).getChildAt(0)).getText().toString().trim();
    }
}
