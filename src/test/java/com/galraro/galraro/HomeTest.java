/*
 * Exercises the home screen against the test server with Robolectric: the feed's cards and their
 * cell types, the bottom and floating menus, guest mode, the app-rating prompt, launch links, push
 * notifications and the feed's fallbacks. Most tests start from `home()`, which resets the shared
 * feed LiveData, signs in, waits for the feed's adapter and clears the starts the sign-in made.
 * After that, `opened()` and `started()` see only what the test itself triggers. Both read
 * Robolectric's queue of started intents and take one off per read, so checks after taps must
 * follow the order in which screens start. Static settings a test changes are restored in finally
 * blocks.
 */
package com.galraro.galraro;

import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.HomeFeed.HomeFeedViewModel;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.APILayer.Transactions.TransactionServiceManager;
import com.galraro.galraro.APILayer.Transactions.Transactions;
import com.galraro.galraro.Activities.Accounts.AccountActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Activities.Offers.OfferDetailsActivity;
import com.galraro.galraro.Activities.Offers.OffersActivity;
import com.galraro.galraro.Activities.OrderAhead.Combo.V2ComboDetailsActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2_Order_StatusActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Activities.OrderSettings.OrderSettingActivity;
import com.galraro.galraro.Activities.Pay.ScanToPayActivity;
import com.galraro.galraro.Activities.WebViews.ShowWebView;
import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.galraro.galraro.Activities.Welcome.SplashScreen;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Extras.Router;
import com.galraro.galraro.Services.MyFirebaseMessagingService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.galraro.galraroK.enums.DeeplinkActions;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * `findViewHolderForAdapterPosition` returns null for cells that are not laid out, and these tests
 * read feed cells down to position 5, hence the tall screen.
 */
@Config(qualifiers = "h2000dp")
public class HomeTest extends ServerTest {
    @Test
    public void homeShowsTheStoreFeedAndOpensEachScreenFromItsMenus() {
        HomeActivityV1 home = home();
        RecyclerView feed = home.findViewById(R.id.feed_recycler);
        // the current order, then store 1's cards by style: two single cards, offers, loyalty, compact cards
        assertEquals(Arrays.asList(10, 1, 1, 7, 3, 5), viewTypes(feed));
        String shown = allTexts(feed);
        // Passing `shown` as the message prints the feed's texts when an expected title is
        // missing. Grill opening must not appear in this feed.
        assertTrue(shown, shown.contains("Find a store") && shown.contains("Harbour Lane picks") && shown.contains("Breakfast Combo"));
        assertFalse(shown.contains("Grill opening"));

        BottomNavigationView menu = home.findViewById(R.id.navigationView);
        assertEquals(5, menu.getMenu().size());
        // Each id is paired by index with the screen it must start. The first five are items of
        // the bottom menu; the last two are not in it and go in as bare RoboMenuItems. Id 7 starts
        // nothing, so its expected screen is null.
        int[] ids = {7, 6, 5, 4, 1, 3, 2};
        Class<?>[] screens = {null, ScanToPayActivity.class, OA_Main.class, OffersActivity.class, AccountActivity.class, LocationActivity.class, OAV2_CartActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.onNavigationItemSelected(i < 5 ? menu.getMenu().findItem(ids[i]) : new RoboMenuItem(ids[i]));
            // `opened()` takes the next start off the queue, so each selection is checked against
            // only the screen it started.
            assertEquals(screens[i], opened());
        }
        // Home's own buttons; two of them lead to the order settings screen.
        int[] buttons = {R.id.btnMyAccount, R.id.orderSettingLayout, R.id.txtLoyaltyProgress, R.id.parentBusinessTopBarLayout};
        Class<?>[] opens = {AccountActivity.class, OrderSettingActivity.class, OrderSettingActivity.class, LocationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(opens[i], opened());
        }

        // a brand with the FAB menu instead of the bottom menu
        HomeFeedConfig.typeOfMenu = TypeOfMenu.FAB_BUTTON_MENU;
        try {
            HomeActivityV1 fabHome = Robolectric.buildActivity(HomeActivityV1.class).setup().get();
            assertEquals(View.GONE, fabHome.findViewById(R.id.bottomMenuLayout).getVisibility());
            assertEquals(View.VISIBLE, fabHome.findViewById(R.id.fabMenu).getVisibility());
            int[] fabs = {R.id.fabOrderNow, R.id.fabCart, R.id.fabPayNow, R.id.fabbutton};
            Class<?>[] fabOpens = {OA_Main.class, OAV2_CartActivity.class, ScanToPayActivity.class, OA_Main.class};
            for (int i = 0; i < fabs.length; i++) {
                fabHome.findViewById(fabs[i]).performClick();
                assertEquals(fabOpens[i], opened());
            }
        } finally {
            HomeFeedConfig.typeOfMenu = TypeOfMenu.BOTTOM_FULL_WIDTH_MENU;
        }
    }

    @Test
    public void aGuestsHomeHasNoLoyaltyOrScanAndAsksThemToSignIn() {
        // nobody signed in and no feed yet, as in a fresh process
        ProfileDetailsServiceManager.setUserProfileDetails(null);
        // `liveDataMerger` is static; clearing it keeps the previous test's feed from appearing.
        HomeFeedViewModel.liveDataMerger.setValue(null);
        // With `isFirstRun` set, the splash goes to GetStarted instead of Home.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isFirstRun", true).apply();
        GetStartedActivity start = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), GetStartedActivity.class);
        // Skipping enters as a guest.
        start.findViewById(R.id.skipForNow).performClick();
        HomeActivityV1 home = next(start, HomeActivityV1.class);
        RecyclerView feed = home.findViewById(R.id.feed_recycler);
        waitUntil(() -> feed.getAdapter() != null);
        // no offers or loyalty cells for a guest
        assertEquals(Arrays.asList(10, 1, 1, 5), viewTypes(feed));
        Menu menu = ((BottomNavigationView) home.findViewById(R.id.navigationView)).getMenu();
        // A guest's bottom menu has three items. Ids 4 and 6, which start offers and scan-to-pay
        // for a signed-in user, are absent.
        assertEquals(3, menu.size());
        assertNull(menu.findItem(4));
        assertNull(menu.findItem(6));

        // Selecting 6 anyway brings up an alert, and its positive button leads to GetStarted.
        home.onNavigationItemSelected(new RoboMenuItem(6));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(GetStartedActivity.class);
    }

    @Test
    public void aRegularIsAskedToRateTheAppThreeWeeksAfterAGoodRating() throws Exception {
        // Gives the static transaction list two entries; the finally block empties it again.
        TransactionServiceManager.setTransactionsArrayList(new ArrayList<>(Arrays.asList(new Transactions(), new Transactions())));
        try {
            // the last order rated 5 on its status screen
            SharedPreferences prefs = prefs(home());
            // Tells the status screen which order to show, here order 5001.
            PastOrdersServiceManager.openDetailScreen(new Gson().fromJson("{\"order_id\":\"5001\"}", Order.class));
            View status = Robolectric.buildActivity(OAV2_Order_StatusActivity.class).setup().get().getWindow().getDecorView();
            waitUntil(() -> status.findViewById(R.id.rating) != null);
            // The rating bar's parent also holds the submit button.
            View rating = (View) status.findViewById(R.id.rating).getParent();
            ((RatingBar) rating.findViewById(R.id.rating)).setRating(5);
            rating.findViewById(R.id.btnSubmit).performClick();
            // Submitting a 5 stores the prompt time in the preferences but shows no dialog yet.
            waitUntil(() -> prefs.contains("previous_apprate_prompt"));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // three weeks and a day later
            prefs.edit().putLong("previous_apprate_prompt", prefs.getLong("previous_apprate_prompt", 0) - 22 * 86400000L).apply();
            HomeActivityV1 home = Robolectric.buildActivity(HomeActivityV1.class).setup().get();
            // A newly built Home reads the backdated time and shows the rating dialog.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(home.getString(R.string.app_rate_title), Shadows.shadowOf(rate).getTitle());
            rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Accepting writes `rate_available` as false; this read defaults to true while the key
            // is absent.
            waitUntil(() -> !prefs.getBoolean("rate_available", true));
        } finally {
            TransactionServiceManager.setTransactionsArrayList(new ArrayList<>());
        }
    }

    @Test
    public void aLaunchLinkIsActedOnAtHomeAndEachActionOpensItsScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("galraro://app/businesses/2"));
        // each action, in both forms the router reads, resolves to the launcher alone
        for (DeeplinkActions action : DeeplinkActions.values()) {
            for (String form : new String[]{"galraro://app/%s/1", "galraro://%s/1"}) {
                // `handler()` names the activity that would receive the intent; every action in
                // both forms must go to the splash.
                assertEquals(SplashScreen.class.getName(), handler(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(form, action.getAction())))));
            }
        }
        // signed in before; the launch clears the task
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home());
        // Started with the link to business 2, the splash goes straight to Home, which acts on the
        // link.
        HomeActivityV1 home = next(Robolectric.buildActivity(SplashScreen.class, link).setup().get(), HomeActivityV1.class);
        // The LocationActivity intent Home started is built into a real screen, which then shows
        // business 2's title and address.
        LocationActivity store = Robolectric.buildActivity(LocationActivity.class, started(LocationActivity.class)).setup().get();
        waitUntil(() -> store.findViewById(R.id.storeTitle) != null);
        assertEquals("Maple Market", ((TextView) store.findViewById(R.id.storeTitle)).getText().toString());
        assertTrue(texts(store).contains("48 Maple Avenue"));

        String[] links = {"galraro://app/combos/1", "galraro://offers/1", "galraro://app/category/12", "galraro://favourites",
                "galraro://app/order_ahead", "galraro://orders", "galraro://pay_in_store", "galraro://app/products/101"};
        Class<?>[] screens = {V2ComboDetailsActivity.class, OfferDetailsActivity.class, OA_Main.class, OA_Main.class,
                OA_Main.class, OA_Main.class, ScanToPayActivity.class, verticalCustomizerActivity.class};
        for (int i = 0; i < links.length; i++) {
            // Each link is run from home, and `started()` skips unrelated starts until its screen
            // appears.
            Router.performAction(home, links[i], home);
            started(screens[i]);
        }
    }

    @Test
    public void aPushOpensItsLinkInTheWebViewAndANewTokenReachesTheServer() {
        home();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        String url = "https://example.com/story";
        // The first line of the message becomes the notification's text.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("message", "Your order is ready\nat Harbour Lane").addData("url", url).build());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your order is ready", Shadows.shadowOf(notification).getContentText());

        // The notification's content intent, as tapping it would send.
        Intent tapped = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        next(Robolectric.buildActivity(SplashScreen.class, tapped).setup().get(), HomeActivityV1.class);
        // Opening the app from the notification clears it.
        assertEquals(0, Shadows.shadowOf(notifications).size());
        Intent web = started(ShowWebView.class);
        ShowWebView page = Robolectric.buildActivity(ShowWebView.class, web).setup().get();
        assertEquals(url, Shadows.shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Removing `device_token` from the account's server profile means the wait below passes
        // only once the upload triggered by `onNewToken` reaches the server.
        JsonObject profile = server.store().accountByEmail("sam@example.com").profile;
        profile.remove("device_token");
        service.onNewToken("token-2");
        waitUntil(() -> profile.has("device_token"));
    }

    @Test
    public void feedCardsOpenTheirWebPageOrScreen() {
        RecyclerView feed = home().findViewById(R.id.feed_recycler);
        // The card at position 2 opens a web page, the card at position 1 opens the store screen,
        // and the cell at position 5 holds a nested list of cards whose second card opens a combo.
        feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.FeedLayout).performClick();
        assertEquals("https://example.com/story", started(ShowWebView.class).getStringExtra("url"));
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.FeedLayout).performClick();
        started(LocationActivity.class);
        RecyclerView picks = feed.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.customRecycler);
        picks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.FeedLayout).performClick();
        started(V2ComboDetailsActivity.class);
    }

    @Test
    public void unknownStylesShowAsSingleCardsAndAnEmptyFeedFallsBackToTheAsset() {
        home();
        // `JsonObject.add` replaces the store's feed with one entry of unknown style. A new Home
        // loads it and shows it as a type 1 cell after the current order cell.
        server.store().data.add("feed", JsonParser.parseString("[{'title': 'Soon', 'feed_type': 'teaser', 'feed_style_type': 'carousel', 'items': [{'title': 'Coming soon'}]}]"));
        RecyclerView feed = Robolectric.buildActivity(HomeActivityV1.class).setup().get().findViewById(R.id.feed_recycler);
        waitUntil(() -> allTexts(feed).contains("Coming soon"));
        assertEquals(Arrays.asList(10, 1), viewTypes(feed));

        // An empty feed makes Home fall back to the asset feed, shown as a single type 1 cell
        // containing Order ahead.
        server.store().data.add("feed", new JsonArray());
        RecyclerView fallback = Robolectric.buildActivity(HomeActivityV1.class).setup().get().findViewById(R.id.feed_recycler);
        waitUntil(() -> allTexts(fallback).contains("Order ahead"));
        assertEquals(Arrays.asList(1), viewTypes(fallback));
    }

    @Test
    public void aLinkWithNoActionOrAProductTheStoreLacksOnlyAlerts() {
        HomeActivityV1 home = home();
        Router.performAction(home, "galraro://app", home);
        assertEquals(home.getString(R.string.invalid_response), alert(home));
        // Product 201 brings up the availability alert. The final check shows that neither link
        // started a screen.
        Router.performAction(home, "galraro://products/201", home);
        assertEquals(home.getString(R.string.check_prodcut_availability_fail_detail), alert(home));
        assertNull(opened());
    }

    /** Signs in and waits for Home's feed, past the starts the sign-in made. */
    private HomeActivityV1 home() {
        // no feed yet, as in a fresh process
        HomeFeedViewModel.liveDataMerger.setValue(null);
        HomeActivityV1 home = signIn();
        // A set adapter means the feed has arrived.
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.feed_recycler)).getAdapter() != null);
        // the sign-in's own starts
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** The preferences file Home reads its keys from. */
    private static SharedPreferences prefs(HomeActivityV1 home) throws Exception {
        // Reads Home's private `sharedPreferences` field by reflection. A renamed field throws
        // `NoSuchFieldException` here.
        Field field = HomeActivityV1.class.getDeclaredField("sharedPreferences");
        field.setAccessible(true);
        return (SharedPreferences) field.get(home);
    }

    private static Class<?> opened() {
        // Removes the next started intent from the queue, or returns null when nothing was
        // started.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /** Waits until a screen of the given class is started (passing over others, as Home's own restarts). */
    private static Intent started(Class<?> type) {
        // A one-element array lets the lambda keep the intent it took.
        Intent[] intent = new Intent[1];
        // Each poll takes one start off the queue, so starts of other classes are dropped on the
        // way.
        waitUntil(() -> (intent[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].getComponent().getClassName().equals(type.getName()));
        return intent[0];
    }

    private static List<Integer> viewTypes(RecyclerView feed) {
        // The view type of every adapter position in order, including cells off screen.
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            types.add(feed.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** The texts under the view, shown or not, one a line. */
    private static String allTexts(View view) {
        if (view instanceof TextView) {
            // Unlike `texts()`, this also collects hidden views' texts, each followed by a line
            // break; other views recurse into their children.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(allTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
