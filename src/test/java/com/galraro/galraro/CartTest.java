/*
 * Drives the order-ahead cart, the checkout sheet, the payment picker and the receipt through
 * Robolectric, and checks both what the screens show and what ends up in the server's data for the
 * `sam()` account. Each test starts from an empty cart and two saved payment methods set up in
 * `cards()`. `checkout()` opens the checkout screen and stores its controller and activity in the
 * two fields, which `customTip()` and the tests then use, so it must run first. Screens answer
 * asynchronously, so assertions go through `waitFor()` or `waitUntil()`, which keep running the
 * main looper until the expected text or state appears.
 */
package com.galraro.galraro;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.Activities.Accounts.AccountActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CartActivity;
import com.galraro.galraro.Activities.OrderAhead.OAV2Cart.OAV2_CheckOutActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentSuccessActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A tall screen, so that the cart's and the checkout's rows are all laid out. */
@Config(qualifiers = "w600dp-h2000dp")
public class CartTest extends ServerTest {

    /**
     * Controller of the checkout screen opened by `checkout()`. The payment test pauses, stops,
     * restarts and resumes it through this controller, as if another screen had covered it and
     * then left.
     */
    private ActivityController<OAV2_CheckOutActivity> checkoutScreen;
    /**
     * The checkout activity, also set by `checkout()`. `customTip()` looks up its fragments, and
     * tests pass it to `next()` to catch the screens it starts, so both fields are null until
     * `checkout()` has run in the current test.
     */
    private OAV2_CheckOutActivity checkout;

    /** An empty cart; Sam keeps a card, the default, and the seeded gift card. */
    @Before
    public void cards() {
        // CartManager is used only through static calls, so its cart outlives a test; starting a
        // new order keeps an earlier test's items out of this one.
        CartManager.startNewOrder();
        // The card is marked preferred, so checkout shows it by default; the checkout test expects
        // its last four digits and expiry on the sheet. The JSON uses single quotes and bare keys,
        // which `method()` accepts.
        sam().list("payment_methods").add(method("{id: 1, type: 'credit_card', is_preferred: true, details: {card_type: 'visa', last_four: '4242', expiry_date: '2031-04-30'}}"));
        // The gift card's number matches the store's `gift_cards` entry that the decline test
        // looks up to lower its balance. Because it is second, both the payment screen's row at
        // position 1 and `payment_methods` index 1 refer to it.
        sam().list("payment_methods").add(method("{id: 2, type: 'gift_card', is_preferred: false, gift_card: '6006491234567890', details: {last_four: '7890'}}"));
    }

    @Test
    public void reviewTheCartQuantitiesUpsellAndDisclaimer() {
        // The upsell row depends on this store config flag, so the flag is set before the cart
        // screen opens.
        server.store().data.getAsJsonObject("config").addProperty("upsell_cart_enabled", true);
        OAV2_CartActivity cart = cart(signIn(), "Drip Coffee");
        // The expected text spans several views, one per line, so this checks their order as well:
        // the coffee's row, then the upsell croissant, then the rewards section.
        waitFor(cart.getWindow().getDecorView(), "Drip Coffee\n\nSize\nSmall\n1\n$2.25\nYou may also like\nCroissant\n$3.50\nRewards");
        // Only the croissant is offered as an upsell; the muffin must not appear anywhere on
        // screen.
        assertFalse(texts(cart).contains("Blueberry Muffin"));
        assertTrue(texts(cart).contains("Alcohol is sold only to customers of legal drinking age."));
        // The first tap activates the offer on the server and the second deactivates it. Each time
        // the test waits on the server's `activated_offers` list rather than on the screen.
        tap(cart, "Free pastry");
        waitUntil(() -> sam().list("activated_offers").size() == 1);
        waitFor(cart.getWindow().getDecorView(), "Free pastry\n500 points\n\u2713");
        tap(cart, "Free pastry");
        waitUntil(() -> sam().list("activated_offers").isEmpty());

        // Tapping the upsell item adds the croissant as a second cart line.
        tap(cart, "Croissant");
        waitUntil(() -> CartManager.getOAV2CartProducts().size() == 2);
        // `findViewById` returns the first `btnPlus` in the tree, which is the coffee's row. Two
        // coffees plus one croissant give the count of 3 checked below, so the count adds up
        // quantities, not lines.
        cart.findViewById(R.id.btnPlus).performClick();
        waitUntil(() -> texts(cart).contains("Drip Coffee\n\nSize\nSmall\n2\n$2.25"));
        assertEquals(3, CartManager.getItemCountInCare());
        // The first minus brings the coffee back to 1. The second, at quantity 1, removes the line
        // instead of going to zero, leaving only the croissant.
        cart.findViewById(R.id.btnMinus).performClick();
        waitUntil(() -> texts(cart).contains("Small\n1\n"));
        cart.findViewById(R.id.btnMinus).performClick();
        waitUntil(() -> !texts(cart).contains("Drip Coffee"));
        assertTrue(texts(cart).contains("Croissant"));
    }

    @Test
    public void applyAPromoCodeAndItsCreditLowersTheTotals() {
        HomeActivityV1 home = signIn();
        // The account screen's signed-in rows, such as Promo Code, depend on the profile no longer
        // being a guest's.
        waitUntil(() -> !ProfileDetailsServiceManager.isGuestUser());
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(1);
        // Selecting bottom menu item 1 starts the account screen, which `next()` picks up from
        // home.
        AccountActivity account = next(home, AccountActivity.class);
        waitUntil(() -> texts(account).contains("Promo Code"));
        // Each pair is a code to type and the message the screen must show: an unknown code, an
        // expired one, an accepted one, and the same code again in upper case. The last is refused
        // as already used, so codes match regardless of case.
        for (String[] code : new String[][]{{"NOPE", "This promo code is not valid"}, {"spring20", "This promo code has expired"},
                {"welcome", "Promo code applied."}, {"WELCOME", "You have already used this promo code"}}) {
            tap(account, "Promo Code");
            // Promo Code opens an AlertDialog whose custom view holds the EditText as its first
            // child.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(code[0]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(account.getWindow().getDecorView(), code[1]);
        }
        // The accepted code leaves a single credit of 1.50 on the account.
        assertEquals(1.5, sam().list("credits").get(0).get("amount").getAsDouble(), 0);

        View sheet = checkout(cart(home, "Drip Coffee"));
        // The credit comes off the subtotal: 2.25 − 1.50 + 0.00 tip + 0.10 tax = 0.85.
        assertTrue(texts(sheet).contains("Subtotal\n$2.25\nWelcome credit\n-$1.50\nTip\n$0.00\nTax\n$0.10\nTotal\n$0.85"));
    }

    @Test
    public void checkOutWithATipAnInstructionAndTheCard() {
        View sheet = checkout(cart(signIn(), "Drip Coffee"));
        assertTrue(texts(sheet).contains("Picking up from\nHarbour Lane\n12 Harbour Lane, Toronto\nASAP\nChange\n4242\nExpires  04/31"));
        // 15% of 2.25 is 0.3375, shown as $0.34; the total is then 2.25 + 0.34 + 0.29 = 2.88.
        tap(sheet, "15%");
        waitFor(sheet, "Tip\n$0.34\nTax\n$0.29\nTotal\n$2.88");
        // A custom 25% gives 0.5625, shown as $0.56, and a total of 3.10. The tax stays at 0.29,
        // so it does not follow the tip, and a 25% choice now appears on the sheet.
        customTip(sheet, "25");
        waitFor(sheet, "Tip\n$0.56\nTax\n$0.29\nTotal\n$3.10");
        assertTrue(texts(sheet).contains("25%"));
        EditText instruction = sheet.findViewById(R.id.et_special_instruction);
        instruction.setText("No lid, please");
        // The instruction reaches CartManager on the Done editor action; typing alone does not
        // store it.
        instruction.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("No lid, please", CartManager.getSpecialInstruction());

        tap(sheet, "Change");
        PaymentActivity payment = next(checkout, PaymentActivity.class);
        // Pausing and stopping the checkout as a covered screen would be means that restarting it
        // later takes it through its restart and resume path again.
        checkoutScreen.pause().stop();
        RecyclerView methods = payment.findViewById(R.id.cardRecyclerView);
        // The gift card row at position 1 must be bound before its view can be tapped.
        waitUntil(() -> methods.findViewHolderForAdapterPosition(1) != null);
        methods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.payment_card).performClick();
        // Tapping a gift card opens the `reload_gift_card` dialog fragment. Its make-default
        // button marks the card preferred and finishes the payment screen.
        waitUntil(() -> payment.getSupportFragmentManager().findFragmentByTag("reload_gift_card") != null);
        ((DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("reload_gift_card")).getDialog()
                .findViewById(R.id.btn_make_payment_default).performClick();
        waitUntil(payment::isFinishing);
        // Once restarted and resumed, the checkout shows the newly preferred gift card and its
        // balance in place of the card.
        checkoutScreen.restart().resume();
        waitFor(sheet, "Change\nBalance:  $40.00");
        assertTrue(sam().list("payment_methods").get(1).get("is_preferred").getAsBoolean());
    }

    @Test
    public void placeTheOrderPaidByCardWithItsPoints() {
        View sheet = checkout(cart(signIn(), "Drip Coffee"));
        // With no tip chosen, the order is placed with the preferred card.
        sheet.findViewById(R.id.btn_place_order).performClick();
        PaymentSuccessActivity receipt = next(checkout, PaymentSuccessActivity.class);
        // The new order is the last entry in the account's order list.
        JsonObject order = sam().list("orders").get(sam().list("orders").size() - 1);
        // 2.25 subtotal + 0.29 tax with no tip = 2.54, paid in full as one transaction on the
        // card.
        assertEquals(2.54, order.get("total").getAsDouble(), 0);
        JsonObject payment = order.getAsJsonArray("transactions").get(0).getAsJsonObject();
        assertEquals(2.54, payment.get("amount").getAsDouble(), 0);
        assertEquals("4242", payment.getAsJsonObject("payment_method").getAsJsonObject("details").get("last_four").getAsString());
        // The account's point balance after the order; the receipt lists the 22 points earned.
        assertEquals(772, sam().points);
        assertTrue(CartManager.getOAV2CartProducts().isEmpty());
        waitFor(receipt.getWindow().getDecorView(), "Harbour Lane Cafe\npickup");
        assertTrue(texts(receipt).contains("Total\n$2.54\nCard\nVisa ****** 4242\nPoints earned\n(22.0)"));
        receipt.findViewById(R.id.done).performClick();
        HomeActivityV1 home = next(receipt, HomeActivityV1.class);
        waitFor(home.getWindow().getDecorView(), "Order received\nYour order has been sent to the store.");
        assertTrue(texts(home).contains("772 points"));
    }

    @Test
    public void aCardDeclinedOrExpiredAGiftCardShortOfTheTotalOrATipAboveTheLimitPlaceNoOrder() {
        View sheet = checkout(cart(signIn(), "Drip Coffee"));
        // Each failure comes from editing the preferred method's data in the server store and
        // placing again from the same sheet. The sheet stays open and shows the server's message
        // each time.
        JsonObject card = sam().list("payment_methods").get(0);
        card.getAsJsonObject("details").addProperty("last_four", "0002");
        place(sheet, "Your card was declined");
        // A past expiry date makes the server refuse the card as expired.
        card.getAsJsonObject("details").addProperty("expiry_date", "2020-01-31");
        place(sheet, "Your card has expired");
        // Swapping which method is preferred makes the gift card pay. Its balance of 2.50 is below
        // the 2.54 total.
        card.addProperty("is_preferred", false);
        sam().list("payment_methods").get(1).addProperty("is_preferred", true);
        server.store().find("gift_cards", "card_number", "6006491234567890").addProperty("balance", 2.5);
        place(sheet, "The gift card balance is too low");
        // None of the refused attempts adds an order; the account holds one order.
        assertEquals(1, sam().list("orders").size());

        // 40% is above the 30% limit, so the sheet rejects the tip, and placing afterwards shows
        // the `validate_cart_first` message.
        customTip(sheet, "40");
        waitFor(sheet, "The tip can be at most 30%");
        place(sheet, checkout.getString(R.string.validate_cart_first));
    }

    @Test
    public void anItemGoneFromTheMenuIsRefusedAndAnEmptiedCartShowsItsEmptyView() {
        OAV2_CartActivity cart = cart(signIn(), "Drip Coffee");
        // Removing product id 102 from the first category of the first menu is what makes the
        // cart's coffee unavailable, as the message waited for below shows.
        server.store().array("menus").get(0).getAsJsonObject().getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("product_ids").remove(new JsonPrimitive(102));
        // Pausing and resuming the cart makes it check its items against the menu again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(cart);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cart);
        waitFor(cart.getWindow().getDecorView(), "Drip Coffee is no longer available");
        // The unavailable line has quantity 1, so a single minus removes it and empties the cart.
        cart.findViewById(R.id.btnMinus).performClick();
        waitUntil(() -> cart.findViewById(R.id.no_product_view).isShown());
        assertFalse(cart.findViewById(R.id.oa_place_order).isShown());
    }

    /** Places the cart's order: the checkout's sheet, once the cart is priced. */
    private View checkout(OAV2_CartActivity cart) {
        cart.findViewById(R.id.oa_place_order).performClick();
        // Tapping place order on the cart starts the checkout. `open()` builds that started
        // activity and returns its controller, which is kept in the field.
        checkoutScreen = open(cart, OAV2_CheckOutActivity.class);
        checkout = checkoutScreen.get();
        // The checkout shows its content in a dialog fragment tagged `CheckoutBottomDialog`.
        DialogFragment sheet = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("CheckoutBottomDialog");
        // Waits for the cart's validation to finish, so the totals are priced before tests read
        // them.
        waitUntil(CartManager::isValidateCart);
        // The sheet is a dialog with its own window, so its views live under that window's decor
        // view, not the activity's.
        return sheet.getDialog().getWindow().getDecorView();
    }

    /** Types a tip in the sheet's custom tip screen ("Other") and saves it. */
    private void customTip(View sheet, String percent) {
        tap(sheet, "Other");
        // Idling the main looper runs the pending fragment transaction, so the custom tip fragment
        // can be found by its tag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog custom = ((DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("add_custom_tip_amount")).getDialog();
        ((EditText) custom.findViewById(R.id.et_customize_tip_amount)).setText(percent);
        custom.findViewById(R.id.btn_save_tip_amount).performClick();
    }

    /** Taps Place order and waits for the sheet's message. */
    private static void place(View sheet, String message) {
        sheet.findViewById(R.id.btn_place_order).performClick();
        waitFor(sheet, message);
    }

    /** Runs the tasks due until a shown view under the root has the text (a call's answer, an alert). */
    private static void waitFor(View root, String text) {
        // A ten-second deadline. Missing it fails the test with the text sought and everything
        // that was shown.
        long end = System.currentTimeMillis() + 10000;
        while (!texts(root).contains(text)) {
            assertTrue("no " + text + " in " + texts(root), System.currentTimeMillis() < end);
            // Each pass runs the main looper tasks due in the next 50 ms, then yields so other
            // threads, such as those answering the app's calls, get a turn.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.yield();
        }
    }

    private static JsonObject method(String json) {
        // `JsonParser.parseString` parses leniently, which is why the method JSON in `cards()` may
        // use single quotes and unquoted keys.
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
