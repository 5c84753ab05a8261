/*
 * Robolectric tests of the account hub against the test server that ServerTest provides. Every
 * test reaches the hub through account(), taps a row by its title with open(Activity, String,
 * int), and checks the activity the hub started or the change in the server's stored user that
 * sam() returns. The hub's controller is kept in hub so that a test can recreate the activity, as
 * on a rotation. Loads and saves finish after the tap that starts them, so checks on them go
 * through waitUntil with a condition rather than asserting at once.
 */
package com.galraro.galraro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.Activities.Accounts.AccountActivity;
import com.galraro.galraro.Activities.Address.DeliveryAddressActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Login.LoginActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends ServerTest {

    /** The hub that account() opened, kept to turn it. */
    private ActivityController<AccountActivity> hub;

    /** Signs in, waits for the profile that sign-in loads, and opens the hub from the bottom menu's Account item. */
    private AccountActivity account() {
        // Clears the cached profile so the guest check below can only turn false once this
        // sign-in's profile has loaded, not from a profile left in the static by an earlier test.
        ProfileDetailsServiceManager.setUserProfileDetails(null);
        HomeActivityV1 home = signIn();
        waitUntil(() -> !ProfileDetailsServiceManager.isGuestUser());
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(1);
        // Keeps the controller in hub as well as returning the activity;
        // thePasswordNeedsTheOldOneAndANewOneThatPassesTheRules recreates the hub through it.
        AccountActivity account = (hub = open(home, AccountActivity.class)).get();
        // The rows are bound after the hub starts, so a tap by title would find no row until the
        // list has at least one child.
        waitUntil(() -> ((RecyclerView) account.findViewById(R.id.account_list_view)).getChildCount() > 0);
        return account;
    }

    /** Taps the hub's row of that title and waits for the screen it opens in the frame (0: none). */
    private static void open(Activity account, String row, int viewOfScreen) {
        // Clicks every child whose text equals row, and each child must be a TextView or the cast
        // fails. A title that matches none clicks nothing, and with viewOfScreen 0 the method
        // returns at once, so a mistyped title shows up only in the assertion that follows.
        ViewGroup rows = account.findViewById(R.id.account_list_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(row)) {
                rows.getChildAt(i).performClick();
            }
        }
        // 0 stands for a row that starts another activity instead of putting a screen in the hub's
        // frame, so there is no view to wait for.
        waitUntil(() -> viewOfScreen == 0 || account.findViewById(viewOfScreen) != null);
    }

    private static Intent started(Activity activity) {
        // Takes the next activity the hub asked to start from Robolectric's queue, so consecutive
        // calls see the intents in the order the taps made them.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the profile's birthday and returns the picker it opens. */
    private static DatePickerDialog birthdayPicker(AccountActivity account) {
        account.findViewById(R.id.edit_birthday).performClick();
        // The picker is a dialog fragment that the profile fragment adds to its child manager
        // under that tag. The one-element array lets the lambda hand the found fragment out, and
        // the wait also needs getDialog() to be non-null.
        Fragment profile = account.getSupportFragmentManager().findFragmentById(R.id.profile_detail_fragment_frame_layout);
        DialogFragment[] picker = new DialogFragment[1];
        waitUntil(() -> (picker[0] = (DialogFragment) profile.getChildFragmentManager().findFragmentByTag("datePickerWithoutDate")) != null
                && picker[0].getDialog() != null);
        return (DatePickerDialog) picker[0].getDialog();
    }

    @Test
    public void theHubOpensEachRowsScreenAndKeepsThePickedPhoto() {
        AccountActivity account = account();
        assertEquals("Sam Rivera", text(account, R.id.user_name));
        // Payment Methods and Delivery Addresses each start an activity, so 0 skips the wait and
        // started() reads the class named in each intent.
        open(account, "Payment Methods", 0);
        assertEquals(PaymentActivity.class.getName(), started(account).getComponent().getClassName());
        open(account, "Delivery Addresses", 0);
        assertEquals(DeliveryAddressActivity.class.getName(), started(account).getComponent().getClassName());
        open(account, "Contact Us", 0);
        // Contact Us starts a wrapping intent whose EXTRA_INTENT is the mail intent; its body is
        // expected to carry the signed-in user's email.
        Intent mail = started(account).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("sam@example.com"));
        // Refer a Friend opens inside the hub's frame, so the wait is for its share button; the
        // share intent it starts is likewise wrapped in EXTRA_INTENT.
        open(account, "Refer a Friend", R.id.btn_child_refer_friend_share);
        account.findViewById(R.id.btn_child_refer_friend_share).performClick();
        assertEquals(Intent.ACTION_SEND, ((Intent) started(account).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // The gallery hands back the picked image
        account.findViewById(R.id.userImage).performClick();
        Intent pick = started(account);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8x8 PNG is registered under a content Uri so the hub can open a stream for the picked
        // photo. The result is then delivered against the same pick intent, as the gallery would
        // return it.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/1");
        Shadows.shadowOf(account.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        Shadows.shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.VISIBLE, account.findViewById(R.id.userImageCircular).getVisibility());
        // and keeps it for the next time
        assertEquals(View.VISIBLE, Robolectric.buildActivity(AccountActivity.class).setup().get().findViewById(R.id.userImageCircular).getVisibility());
    }

    @Test
    public void theProfileSavesNameMarketingChoiceAndBirthday() {
        // Removes the stored birthdate so the birthday field starts editable; later the test waits
        // for the field to be disabled once a date is saved.
        sam().profile.remove("birthdate");
        AccountActivity account = account();
        open(account, "Profile Details", R.id.firstName);
        assertEquals("Sam", text(account, R.id.firstName));
        // The edit link toggles edit mode: the first tap opens the fields and the second saves
        // them, which the wait below sees in the server's stored first name.
        account.findViewById(R.id.txt_edit_info).performClick();
        type(account, R.id.firstName, "Samuel");
        account.findViewById(R.id.txt_edit_info).performClick();
        // The stored profile is held once here and read again by each of the waits that follow.
        JsonObject profile = sam().profile;
        waitUntil(() -> profile.get("first_name").getAsString().equals("Samuel"));
        // The switch turns on sms_marketing inside the stored preferences.
        account.findViewById(R.id.switchText).performClick();
        waitUntil(() -> profile.getAsJsonObject("preferences").get("sms_marketing").getAsBoolean());
        waitUntil(() -> account.findViewById(R.id.edit_birthday).isEnabled());
        DatePickerDialog picker = birthdayPicker(account);
        // Picking 17 May 1990 is stored as month and year only, as May 1990.
        picker.updateDate(1990, Calendar.MAY, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> profile.has("birthdate"));
        assertEquals("May 1990", profile.get("birthdate").getAsString());
        // After a birthday is saved the field turns disabled, while the name typed earlier still
        // shows.
        waitUntil(() -> !account.findViewById(R.id.edit_birthday).isEnabled());
        assertEquals("Samuel", text(account, R.id.firstName));
    }

    @Test
    public void theProfileKeepsAnEmptyNameAndAFutureBirthdayOut() {
        sam().profile.remove("birthdate");
        AccountActivity account = account();
        open(account, "Profile Details", R.id.firstName);
        account.findViewById(R.id.txt_edit_info).performClick();
        // An empty first name sets the error on its input layout, and tapping save then leaves the
        // stored first name in the field.
        type(account, R.id.firstName, "");
        assertEquals("Enter a valid first name", ((TextInputLayout) account.findViewById(R.id.first_name_input)).getError());
        account.findViewById(R.id.txt_edit_info).performClick();
        assertEquals("Sam", text(account, R.id.firstName));

        DatePickerDialog picker = birthdayPicker(account);
        // A date a year ahead is held back by the picker to the current year minus 13, the latest
        // year it allows.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 13, picker.getDatePicker().getYear());
    }

    @Test
    public void thePasswordChangesAndTheNewOneSignsIn() {
        AccountActivity account = account();
        open(account, "Change Password", R.id.et_old_password);
        type(account, R.id.et_old_password, "Secret123!");
        type(account, R.id.et_new_password, "Fresh456#");
        type(account, R.id.tiet_confirm_password, "Fresh456#");
        account.findViewById(R.id.btn_change_password).performClick();
        // The change-password screen leaves the hub's frame once the change succeeds, so its
        // old-password field going away marks the end.
        waitUntil(() -> account.findViewById(R.id.et_old_password) == null);
        assertEquals("Fresh456#", sam().password);

        // Signing in again from the login screen, as get-started opens it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(account, LoginActivity.class).putExtra("email", "sam@example.com")).setup().get();
        // drops the screens started before, so Home below is the one this sign-in opens
        Shadows.shadowOf(login).clearNextStartedActivities();
        // The email comes in the intent's extra, so only the new password is typed; next() then
        // expects Home to be the activity this sign-in starts.
        type(login, R.id.login_et_password, "Fresh456#");
        login.findViewById(R.id.login_btn_continue).performClick();
        next(login, HomeActivityV1.class);
    }

    @Test
    public void thePasswordNeedsTheOldOneAndANewOneThatPassesTheRules() {
        AccountActivity account = account();
        open(account, "Change Password", R.id.et_old_password);
        type(account, R.id.et_old_password, "Wrong123!");
        type(account, R.id.et_new_password, "Fresh456#");
        type(account, R.id.tiet_confirm_password, "Fresh456#");
        account.findViewById(R.id.btn_change_password).performClick();
        // A wrong current password shows an alert and leaves the stored password as it was.
        assertEquals("The current password is incorrect", alert(account));
        assertEquals("Secret123!", sam().password);

        type(account, R.id.et_old_password, "Secret123!");
        // A new password with no capital letter breaks a rule, so the capital-letter rule turns
        // the unfulfilled colour and the stored password stays unchanged.
        type(account, R.id.et_new_password, "fresh456#");
        type(account, R.id.tiet_confirm_password, "fresh456#");
        account.findViewById(R.id.btn_change_password).performClick();
        assertEquals(account.getColor(R.color.requirement_unfulfilled_text_color), ((TextView) account.findViewById(R.id.tv_capital_letter)).getCurrentTextColor());
        assertEquals("Secret123!", sam().password);

        // Turned, the rebuilt screen shows no earlier answer
        AccountActivity turned = hub.recreate().get();
        // Recreation rebuilds the change-password screen, so the wait is for its field again.
        // Idling the main looper runs pending posts before checking that no view tagged alerter
        // came back.
        waitUntil(() -> turned.findViewById(R.id.et_old_password) != null);
        ShadowLooper.idleMainLooper();
        assertNull(turned.getWindow().getDecorView().findViewWithTag("alerter"));
    }

    @Test
    public void transactionsListTheOrdersPaymentsAndARowOpensItsReceipt() {
        AccountActivity account = account();
        open(account, "Transactions", R.id.storeName);
        // The store name is compared with its trailing space, exactly as the row shows it.
        assertEquals("Harbour Lane Cafe ", text(account, R.id.storeName));
        assertEquals("$9.32", text(account, R.id.txtTotal));
        // Tapping the card opens the receipt in the same frame, and the wait also covers its order
        // number being filled.
        account.findViewById(R.id.transactionCard).performClick();
        waitUntil(() -> account.findViewById(R.id.receipt_order_number) != null && text(account, R.id.receipt_order_number).contains("5001"));
        assertEquals("Paid with Visa ****** 4242", text(account, R.id.receipt_payment_type));
        assertEquals("$9.32", text(account, R.id.receipt_order_total));
    }

    @Test
    public void logoutDropsTheSessionOnBothSidesAndReturnsToGetStarted() {
        AccountActivity account = account();
        // Read before logout so that the server can be checked to have dropped this same session.
        String token = SessionManager.getSessionIDFromSharedPreferences();
        open(account, "Logout", 0);
        // Logout ends with the user back to guest, Get Started started, the server's session gone
        // and the stored session id empty.
        waitUntil(ProfileDetailsServiceManager::isGuestUser);
        next(account, GetStartedActivity.class);
        assertNull(server.store().session(token));
        assertEquals("", SessionManager.getSessionIDFromSharedPreferences());
    }
}
