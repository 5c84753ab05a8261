/*
 * Drives the app's payment screens under Robolectric against the stub server that ServerTest
 * starts, and checks both what the screens show and what the server's store holds afterwards. Each
 * test signs in through the app, seeds payment methods by posting straight to the server with the
 * session token, then clicks through PaymentActivity's bottom sheets (add card, gift card, reload,
 * amount, selector) or Home's scan-to-pay screen. The helpers sheet, row and waitUntil poll the
 * main looper until a fragment's dialog or a list row exists, because server answers arrive on
 * other threads. Gift card and PayPal tests switch the PaymentConfig flags on first, and stop
 * turns them off and destroys any polling service after every test.
 */
package com.galraro.galraro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Pay.ScanToPayActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Configuration.Payment.PaymentConfig;
import com.galraro.galraro.Fragments.PaymentScreens.AddCardBottomFragment;
import com.galraro.galraro.Fragments.PaymentScreens.AddCustomGiftCardAmountFragment;
import com.galraro.galraro.Fragments.PaymentScreens.AddExistingGiftCardBottomFragment;
import com.galraro.galraro.Fragments.PaymentScreens.CreateDigitalGiftCardBottomFragment;
import com.galraro.galraro.Fragments.PaymentScreens.GiftCardBottomFragment;
import com.galraro.galraro.Fragments.PaymentScreens.MakeDefaultOrRemoveFragment;
import com.galraro.galraro.Fragments.PaymentScreens.PaymentSelectorBottomFragment;
import com.galraro.galraro.Fragments.PaymentScreens.ReloadGiftCardBottomFragment;
import com.galraro.galraro.Services.InAppPaymentV2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.paypal.android.sdk.payments.PayPalAuthorization;
import com.paypal.android.sdk.payments.PayPalProfileSharingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import sun.misc.Unsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentsTest extends ServerTest {

    /**
     * The JSON body for adding a credit card: card puts this string right after the card_number
     * key, so the string carries that value's closing quote plus the cvv and expiry_date fields,
     * and card closes the object after it.
     */
    private static final String VISA = card("credit_card", "4111111111111111\",\"cvv\":\"123\",\"expiry_date\":\"2031-12-01");
    private static final String MASTERCARD = card("credit_card", "5555555555554444\",\"cvv\":\"123\",\"expiry_date\":\"2031-12-01");
    private ServiceController<InAppPaymentV2> polling;

    /**
     * Builds the body by plain concatenation with no escaping, so quotes in details add keys to
     * the details object; for example card("gift_card", "6006491234567890\",\"pin\":\"4321")
     * yields details holding card_number and pin.
     */
    private static String card(String type, String details) {
        return "{\"type\":\"" + type + "\",\"details\":{\"card_number\":\"" + details + "\"}}";
    }

    /** PaymentConfig's flags are constants of this brand's build; other brands' builds have them on. */
    private static void flags(boolean on) throws Exception {
        // The flags are static final, which Field.set refuses to write, so this takes the JDK's
        // Unsafe singleton from its private theUnsafe field and writes at the field's static base
        // and offset instead.
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Unsafe unsafe = (Unsafe) field.get(null);
        for (String name : new String[]{"isGiftCardAvailable", "isGiftCardPinAvailable", "isPayPalAvailable", "isCreateDigitalGCAvailable"}) {
            Field flag = PaymentConfig.class.getField(name);
            // putObject stores a reference, here the boxed Boolean of on, so this write matches
            // fields declared as Boolean; every flag in the list gets the same value.
            unsafe.putObject(unsafe.staticFieldBase(flag), unsafe.staticFieldOffset(flag), on);
        }
    }

    @After
    public void stop() throws Exception {
        // Runs even when the test never turned the flags on, since these static fields outlive a
        // test in the same JVM and would leak into the next one.
        flags(false);
        // polling is set only by scanToPay; destroying it keeps the service from working on after
        // the test's server has stopped.
        if (polling != null) {
            polling.destroy();
        }
    }

    /** A call as the signed-in app, or the store's side, makes it. */
    private JsonObject call(String path, String json) throws Exception {
        // Needs a prior signIn: the token header is the session ID the app stored in shared
        // preferences at sign-in, so calls act as that account.
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("X-SP-API-Token", SessionManager.getSessionIDFromSharedPreferences())
                .POST(HttpRequest.BodyPublishers.ofString(json)).build();
        // The reply body must be a JSON object; callers read data on success or errors on failure
        // from it.
        return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /**
     * Reads the seeded account's payment methods from the store directly, so assertions see server
     * state without going through the app.
     */
    private List<JsonObject> methods() {
        return server.store().accountByEmail("sam@example.com").list("payment_methods");
    }

    /**
     * Finds the gift card by its number in the store's gift_cards and reads its balance as a
     * double; the number is matched as stored, without spaces.
     */
    private double balance(String card) {
        return server.store().find("gift_cards", "card_number", card).get("balance").getAsDouble();
    }

    /** Signs in, then opens the payment methods as the account (or checkout's payment row) does. */
    private PaymentActivity payments(String from, String... cards) throws Exception {
        // Sign-in must come first, because call takes its token from the session that sign-in
        // stores.
        signIn();
        for (String card : cards) {
            call("consumer/v2/payment-methods", card);
        }
        // Cards added behind the app's back: what Home fetched is dropped
        CardServiceManager.setPaymentMethodsArrayList(new ArrayList<>());
        // The activity extra tells PaymentActivity which screen opened it; setup runs create,
        // start and resume so the screen loads its list before the test clicks.
        return Robolectric.buildActivity(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PaymentActivity.class).putExtra("activity", from)).setup().get();
    }

    /** The dialog of the showing sheet of that class. */
    private static Dialog sheet(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // A one-element array lets the lambda hand out the dialog it found; the wait passes only
        // once a fragment of that type is added, has made its dialog and that dialog is showing,
        // so callers can click into it at once, and it fails after waitUntil's ten seconds
        // otherwise.
        Dialog[] dialog = new Dialog[1];
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f)
                && (dialog[0] = ((DialogFragment) f).getDialog()) != null && dialog[0].isShowing()));
        return dialog[0];
    }

    /** The view of that id in a list's row, once the row shows it. */
    private static View row(RecyclerView list, int position, int id) {
        // Both checks repeat on each pass because a holder exists only after the RecyclerView has
        // laid out that position, which happens after the list's data comes back from the server.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.findViewById(id) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The payment screen's card list, returning the row's payment_card view; position 0 is the
     * first method listed.
     */
    private static View row(Activity activity, int position) {
        return row(activity.findViewById(R.id.cardRecyclerView), position, R.id.payment_card);
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Sets the text with no focus or key events; text watchers on the field still run on setText,
     * so validation sees it.
     */
    private static void type(Dialog sheet, int id, String text) {
        ((TextView) sheet.findViewById(id)).setText(text);
    }

    /**
     * Opens the add-card sheet, fills every field with a fixed cardholder name, taps add and
     * returns the sheet, which stays up when validation fails so callers can read its field
     * errors.
     */
    private static Dialog typeCard(PaymentActivity payment, String number, String expiry, String cvv) {
        payment.findViewById(R.id.addCreditCardLayout).performClick();
        Dialog sheet = sheet(payment, AddCardBottomFragment.class);
        type(sheet, R.id.card_Number, number);
        type(sheet, R.id.cardholder_name, "Sam Rivera");
        type(sheet, R.id.date_expiry, expiry);
        type(sheet, R.id.cvv_num, cvv);
        sheet.findViewById(R.id.add_card).performClick();
        return sheet;
    }

    @Test
    public void addsACardReplacesADuplicateAndRemovesIt() throws Exception {
        PaymentActivity payment = payments("AccountActivity");
        // card.io reads a card that expires this month
        payment.findViewById(R.id.addCreditCardLayout).performClick();
        Dialog add = sheet(payment, AddCardBottomFragment.class);
        // The scan icon starts card.io's activity; the test answers that start itself with a
        // CreditCard result built for the current month and year, so no camera runs.
        add.findViewById(R.id.scanCardIcon).performClick();
        YearMonth now = YearMonth.now();
        shadowOf(payment).receiveResult(shadowOf(payment).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", now.getMonthValue(), now.getYear(), "123", null, "Sam Rivera")));
        add.findViewById(R.id.add_card).performClick();
        View visa = row(payment, 0);
        // The row shows only the card number's last four digits; the expiry badge shows for a card
        // expiring this month.
        assertEquals("1111", text(visa.findViewById(R.id.tv_credit_card)));
        assertEquals(View.VISIBLE, visa.findViewById(R.id.badgeExpiry).getVisibility());
        // The server id of the first saved card, kept so the duplicate step can prove the card was
        // replaced rather than kept beside a second copy.
        int first = methods().get(0).get("id").getAsInt();

        // The same card again: the saved one goes, the new one comes
        typeCard(payment, "4111111111111111", "12/31", "456");
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btDeleteCardAndProceed).performClick();
        // Replacing happens on the server after the confirm tap, so the wait needs both a single
        // stored method and an id other than the first.
        waitUntil(() -> methods().size() == 1 && methods().get(0).get("id").getAsInt() != first);
        // The row redraws once the new list arrives, with the expiry that was typed.
        waitUntil(() -> text(row(payment, 0).findViewById(R.id.tv_credit_expiry)).endsWith("12/31"));

        // Tapping a row opens the make-default-or-remove sheet; removing asks for confirmation in
        // an AlertDialog, taken from Robolectric's latest dialog.
        row(payment, 0).performClick();
        sheet(payment, MakeDefaultOrRemoveFragment.class).findViewById(R.id.layDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With no methods left the screen hides its payment methods heading; the store is checked
        // to be empty too.
        waitUntil(() -> payment.findViewById(R.id.tvMyPaymentMethods).getVisibility() == View.GONE);
        assertTrue(methods().isEmpty());
    }

    @Test
    public void aCardMustBeValidUnexpiredAndOfAnAcceptedBrand() throws Exception {
        PaymentActivity payment = payments("AccountActivity");
        // Every field is wrong at once (a number the sheet refuses, an expiry already past and a
        // two-digit CVV), so all three errors show, add stays disabled and nothing reaches the
        // store.
        Dialog sheet = typeCard(payment, "6011111111111117", "01/20", "12");
        assertEquals(payment.getString(R.string.we_dont_accept_this_card), ((TextInputLayout) sheet.findViewById(R.id.cardnumber_input)).getError());
        assertEquals(payment.getString(R.string.date_invalid), ((TextInputLayout) sheet.findViewById(R.id.exdate_input)).getError());
        assertEquals(payment.getString(R.string.cvv_invalid), ((TextInputLayout) sheet.findViewById(R.id.cvv_input)).getError());
        assertFalse(sheet.findViewById(R.id.add_card).isEnabled());
        assertTrue(methods().isEmpty());
    }

    @Test
    public void checkoutsPaymentRowMakesTheChosenCardTheDefault() throws Exception {
        // Opened from checkout with the Visa first and the Mastercard second, so row 1 is the
        // Mastercard.
        PaymentActivity payment = payments("OAV2_CheckOutActivity", VISA, MASTERCARD);
        row(payment, 1).performClick();
        sheet(payment, MakeDefaultOrRemoveFragment.class).findViewById(R.id.btMakeDefault).performClick();
        // From checkout, making a card the default finishes the payment screen.
        waitUntil(payment::isFinishing);
        // The store marks the second method preferred, and the app's CardServiceManager already
        // reports it as the default, so checkout needs no fetch.
        assertTrue(methods().get(1).get("is_preferred").getAsBoolean());
        assertEquals("4444", CardServiceManager.getCardServiceManagerInstance(payment).defaultPaymentMethod().getLastFour());
    }

    @Test
    public void linksPayPalOnceItHandsBackAnAuthorization() throws Exception {
        // Turns on the PaymentConfig flags this test's rows depend on; stop turns them off.
        flags(true);
        PaymentActivity payment = payments("AccountActivity");
        View payPal = payment.findViewById(R.id.addPayPalLayout);
        payPal.performClick();
        // The tap starts PayPal's profile sharing activity; its result is handed back by hand, and
        // a cancelled result adds no method.
        Intent sharing = shadowOf(payment).getNextStartedActivity();
        assertEquals(PayPalProfileSharingActivity.class.getName(), sharing.getComponent().getClassName());
        shadowOf(payment).receiveResult(sharing, Activity.RESULT_CANCELED, null);
        assertTrue(methods().isEmpty());

        payPal.performClick();
        // Builds a PayPalAuthorization from a parcel of three strings, rewound to position 0 so
        // CREATOR reads from the first string.
        Parcel parcel = Parcel.obtain();
        for (String field : new String[]{"mock", "paypal-authorization-code", "email address futurePayments"}) {
            parcel.writeString(field);
        }
        parcel.setDataPosition(0);
        shadowOf(payment).receiveResult(shadowOf(payment).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                PayPalProfileSharingActivity.EXTRA_RESULT_AUTHORIZATION, (PayPalAuthorization) PayPalAuthorization.CREATOR.createFromParcel(parcel)));
        // Once linked, the row shows the account's email where a card number would be, and the
        // store holds a paypal method.
        assertEquals("sam@example.com", text(row(payment, 0).findViewById(R.id.tv_credit_card)));
        assertEquals("paypal", methods().get(0).get("type").getAsString());
    }

    @Test
    public void linksAGiftCardAndReloadsIt() throws Exception {
        flags(true);
        PaymentActivity payment = payments("AccountActivity", VISA);
        // Waits for the seeded Visa's row so the list has loaded before the linked gift card lands
        // in row 1.
        row(payment, 0);
        payment.findViewById(R.id.addGiftCardLayout).performClick();
        sheet(payment, GiftCardBottomFragment.class).findViewById(R.id.btnConnectCard).performClick();
        Dialog link = sheet(payment, AddExistingGiftCardBottomFragment.class);
        // The number is typed with spaces; the balance check at the end looks it up by the bare
        // digits.
        type(link, R.id.card_Number, "6006 4912 3456 7890");
        type(link, R.id.giftcard_pin, "4321");
        link.findViewById(R.id.add_gift_card).performClick();
        // Row 1 is the linked card, and it shows the balance the server returned in place of a
        // card number.
        assertEquals("Balance:  $40.00", text(row(payment, 1).findViewById(R.id.tv_credit_card)));

        // Reload goes through the same CreateDigitalGiftCardBottomFragment used to buy a card,
        // showing the current balance first.
        row(payment, 1).performClick();
        sheet(payment, ReloadGiftCardBottomFragment.class).findViewById(R.id.btn_reload).performClick();
        Dialog reload = sheet(payment, CreateDigitalGiftCardBottomFragment.class);
        assertEquals("$40.00", text(reload.findViewById(R.id.txtBalance)));
        // Picks the second preset amount; the row then reads 65.00, so from 40.00 that preset
        // added 25, and the store agrees.
        row(reload.findViewById(R.id.reloadAmountRecyclerView), 1, R.id.tvAmount).performClick();
        reload.findViewById(R.id.btnAddDigitalCard).performClick();
        waitUntil(() -> "Balance:  $65.00".equals(text(row(payment, 1).findViewById(R.id.tv_credit_card))));
        assertEquals(65.0, balance("6006491234567890"), 0);
    }

    @Test
    public void buysADigitalGiftCardWithTheCardChosenToPay() throws Exception {
        flags(true);
        PaymentActivity payment = payments("AccountActivity", VISA, MASTERCARD);
        // Waits for row 1, the Mastercard, so both cards are listed before the selector is opened.
        row(payment, 1);
        payment.findViewById(R.id.addGiftCardLayout).performClick();
        sheet(payment, GiftCardBottomFragment.class).findViewById(R.id.btnAddDigitalCard).performClick();
        Dialog buy = sheet(payment, CreateDigitalGiftCardBottomFragment.class);
        // The custom amount sheet returns its saved value to the buy sheet, shown as $30.00 for
        // 30.
        buy.findViewById(R.id.ll_customize_amount).performClick();
        Dialog amount = sheet(payment, AddCustomGiftCardAmountFragment.class);
        type(amount, R.id.et_customize_amount, "30");
        amount.findViewById(R.id.btn_save_amount).performClick();
        assertEquals("$30.00", text(buy.findViewById(R.id.tv_customize_amount)));

        buy.findViewById(R.id.txtSelectedPaymentMethod).performClick();
        Dialog selector = sheet(payment, PaymentSelectorBottomFragment.class);
        // Picking the selector's row 1 closes it, and the buy sheet then names the Mastercard as
        // the card to pay with.
        row(selector.findViewById(R.id.recyclerPaymentSelector), 1, R.id.payment_card).performClick();
        waitUntil(() -> !selector.isShowing());
        assertEquals("mastercard ****** 4444", text(buy.findViewById(R.id.txtSelectedPaymentMethod)));
        buy.findViewById(R.id.btnAddDigitalCard).performClick();
        // Success shows only as a toast; the new card is then the third payment method, and its
        // stored balance is the amount bought.
        waitUntil(() -> payment.getString(R.string.gift_card_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30.0, balance(methods().get(2).get("gift_card").getAsString()), 0);
    }

    @Test
    public void aGiftCardAmountStaysWithinTheRange() throws Exception {
        flags(true);
        // The gift card is seeded with its pin after the Visa, so it sits in row 1.
        PaymentActivity payment = payments("AccountActivity", VISA, card("gift_card", "6006491234567890\",\"pin\":\"4321"));
        row(payment, 1).performClick();
        sheet(payment, ReloadGiftCardBottomFragment.class).findViewById(R.id.btn_reload).performClick();
        Dialog reload = sheet(payment, CreateDigitalGiftCardBottomFragment.class);
        reload.findViewById(R.id.ll_customize_amount).performClick();
        Dialog amount = sheet(payment, AddCustomGiftCardAmountFragment.class);
        // 4 is below the sheet's range and is refused with a toast; the test then retypes into the
        // same sheet.
        type(amount, R.id.et_customize_amount, "4");
        amount.findViewById(R.id.btn_save_amount).performClick();
        assertEquals(payment.getString(R.string.please_choose_an_amount_within_the_provided_range), ShadowToast.getTextOfLatestToast());
        // 40 on the card and 470 more is above what a card holds
        type(amount, R.id.et_customize_amount, "470");
        amount.findViewById(R.id.btn_save_amount).performClick();
        // 470 clears the sheet's own check, so the refusal comes back from the server as the
        // toast, and the stored balance stays 40.
        reload.findViewById(R.id.btnAddDigitalCard).performClick();
        waitUntil(() -> "A gift card can hold at most $500.00".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40.0, balance("6006491234567890"), 0);
    }

    /** Scan to pay from Home's bottom menu, with a card to pay, once it shows its code. */
    private ScanToPayActivity scanToPay() throws Exception {
        // Signs in, adds the Visa through the API, then taps the bottom menu view with id 6 on
        // Home to start ScanToPayActivity.
        HomeActivityV1 home = signIn();
        call("consumer/v2/payment-methods", VISA);
        home.findViewById(R.id.navigationView).findViewById(6).performClick();
        ScanToPayActivity scan = next(home, ScanToPayActivity.class);
        // The screen is ready once it has drawn a QR code and shows the card to pay with.
        waitUntil(() -> ((ImageView) scan.findViewById(R.id.qr_code)).getDrawable() != null
                && scan.findViewById(R.id.payment_card).getVisibility() == View.VISIBLE);
        // The system starts the polling service the screen asked for
        polling = Robolectric.buildService(InAppPaymentV2.class, shadowOf(scan).getNextStartedService()).create().startCommand(0, 1);
        return scan;
    }

    /** The store's side: reads the code on the screen and rings up 20.00 at the first store. */
    private JsonObject redeem(ScanToPayActivity scan) throws Exception {
        // The code is read back from the drawn bitmap: its pixels are copied out as ARGB ints, the
        // form RGBLuminanceSource takes.
        Bitmap qr = ((BitmapDrawable) ((ImageView) scan.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // An exact image: read as such, since the finder search misses about one code in 250
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // Posts with the signed-in token and returns the server's reply, holding data on success
        // or errors when refused.
        return call("consumer/v2/payment-code/redeem", "{\"code\":\"" + code + "\",\"business_id\":1,\"amount\":20}");
    }

    @Test
    public void paysInStoreByQrCodeAndShowsTheReceipt() throws Exception {
        ScanToPayActivity scan = scanToPay();
        // Picks the third tip option before the scan; the server records a tip of 3.0 on the 20.00
        // order.
        row(scan.findViewById(R.id.rv_tipValue), 2, R.id.tv_tip_value).performClick();
        JsonObject order = redeem(scan).getAsJsonObject("data");
        assertEquals(3.0, order.get("tip").getAsDouble(), 0);
        // Moves the main looper's clock ahead five seconds so posts delayed up to then run, then
        // waits for the receipt fragment to be added.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitUntil(() -> scan.getSupportFragmentManager().findFragmentById(R.id.scan_to_pay_fragment_frame_layout) != null);
        View receipt = scan.getSupportFragmentManager().findFragmentById(R.id.scan_to_pay_fragment_frame_layout).getView();
        // The receipt fills in after it is added, so its total is waited for; the account's points
        // are read from the store.
        waitUntil(() -> text(receipt.findViewById(R.id.receipt_order_total)).equals("$25.60"));
        assertEquals("Paid with Visa ****** 1111", text(receipt.findViewById(R.id.receipt_payment_type)));
        assertEquals(950, server.store().accountByEmail("sam@example.com").points);
    }

    @Test
    public void aScannedLoyaltyCodeRecordsThePurchasePaidAtTheTillWithItsPoints() throws Exception {
        ScanToPayActivity scan = scanToPay();
        // Switches the code to a loyalty code; the drawable is kept so the test can tell when a
        // new code has been drawn after the scan.
        scan.findViewById(R.id.tv_loyalty).performClick();
        Drawable code = ((ImageView) scan.findViewById(R.id.qr_code)).getDrawable();
        JsonObject order = redeem(scan).getAsJsonObject("data");
        // no card of the account charged
        assertFalse(order.getAsJsonArray("transactions").get(0).getAsJsonObject().has("payment_method"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitUntil(() -> scan.getSupportFragmentManager().findFragmentById(R.id.scan_to_pay_fragment_frame_layout) != null);
        View receipt = scan.getSupportFragmentManager().findFragmentById(R.id.scan_to_pay_fragment_frame_layout).getView();
        waitUntil(() -> text(receipt.findViewById(R.id.receipt_order_total)).equals("$22.60"));
        assertEquals(950, server.store().accountByEmail("sam@example.com").points);
        // the code drawn after the scan is a loyalty code again: the next purchase charges no card
        waitUntil(() -> ((ImageView) scan.findViewById(R.id.qr_code)).getDrawable() != code);
        assertFalse(redeem(scan).getAsJsonObject("data").getAsJsonArray("transactions").get(0).getAsJsonObject().has("payment_method"));
    }

    @Test
    public void anExpiredPaymentCodeIsRefused() throws Exception {
        ScanToPayActivity scan = scanToPay();
        // Sets the first stored payment code's expires_at to 0 so the server refuses it; the app
        // then shows the same message as a toast once the looper has run.
        server.store().accountByEmail("sam@example.com").list("payment_codes").get(0).addProperty("expires_at", 0);
        assertEquals("This payment code has expired", redeem(scan).getAsJsonObject("errors").get("message").getAsString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitUntil(() -> "This payment code has expired".equals(ShadowToast.getTextOfLatestToast()));
    }
}
