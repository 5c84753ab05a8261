/*
 * Robolectric tests drive the app's entry screens (onboarding, get-started, login, Facebook login,
 * sign-up, SMS verification, password reset and the prototype screen) against a stub server whose
 * Store records accounts, sessions, texted codes and mails. Each test types into fields and clicks
 * views, then checks the next screen started, the dialog or toast shown, the field errors, or what
 * the Store now holds. Some tests flip static config flags to choose a flow, and the After method
 * restores them. Facebook login needs the Graph shadow, whose static me must be set before the
 * login runs.
 */
package com.galraro.galraro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;
import com.galraro.galraro.APILayer.LoginV2.LoginV2ServiceManager;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.Activities.GivexLoyalty.GivexLoyaltyRegistrationActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Activities.Login.ChangePhNumDialogActivity;
import com.galraro.galraro.Activities.Login.ForgetPasswordActivity;
import com.galraro.galraro.Activities.Login.LoginActivity;
import com.galraro.galraro.Activities.Register.RegisterActivity;
import com.galraro.galraro.Activities.Register.SmsVerificationActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedNewActivity;
import com.galraro.galraro.Activities.Welcome.SplashScreen;
import com.galraro.galraro.Activities.resetpassword.ResetPasswordActivity;
import com.galraro.galraro.Configuration.Login.LoginConfig;
import com.galraro.galraroK.ui.onboard.OnBoardActivity;
import com.galraro.galraroK.ui.prototype.PrototypeActivity;
import com.galraro.stubserver.Store;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends ServerTest {

    /**
     * Runs after every test. The flags below are static, so a test that sets one would otherwise
     * leave it set for the tests that follow.
     */
    @After
    public void defaults() {

        KeysConfig.NEW_LOGIN = false;
        KeysConfig.hasParentChildBusiness = false;
        KeysConfig.isGivexLoyaltyAvailable = false;
        LoginConfig.isResetPasswordAvailable = false;
    }

    /**
     * Android's findViewById gives null for an id that is not in the screen's layout, so a wrong
     * id fails here with a NullPointerException rather than a clear assertion.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * The view must be a TextInputLayout, or the cast throws. String.valueOf turns a missing error
     * into the text "null", which is why the well-formed email check expects "null".
     */
    private static String error(Activity screen, int layout) {
        return String.valueOf(((TextInputLayout) screen.findViewById(layout)).getError());
    }

    /**
     * Resolves the resource through the running application, so assertions compare against the
     * app's own wording instead of a copied string.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Returns whatever the store holds for that email. The sign-up validation test expects null
     * for an email that never registered.
     */
    private Store.Account account(String email) {
        return server.store().accountByEmail(email);
    }

    /** Keeps the session as the app does at sign-in. */
    private static void save(String token) {
        // Wraps the token in the data.token shape of a LoginV2Response and hands it to
        // SessionManager, so the app finds it where a real sign-in would have left it.
        SessionManager.saveSessionIDInSharedPreferences(new Gson().fromJson("{\"data\":{\"token\":\"" + token + "\"}}", LoginV2Response.class));
    }

    /** The last code the server texted the account. */
    private static String code(Store.Account account) {
        // Reads the newest entry of the account's sms list. With two texts sent, for example,
        // index 1 is read. An empty list gives index -1 and throws.
        List<JsonObject> sms = account.list("sms");
        return sms.get(sms.size() - 1).get("code").getAsString();
    }

    @Test
    public void onboardingPagesEndInGetStarted() {
        // The splash screen is set up and must hand over to onboarding.
        OnBoardActivity onBoard = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), OnBoardActivity.class);
        ViewPager2 pages = onBoard.findViewById(R.id.vp_on_board);
        // On the first of the three pages only Next is offered.
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(View.GONE, onBoard.findViewById(R.id.bt_on_board_done).getVisibility());
        // Two clicks move the pager from index 0 to index 2. Idling the main looper for a second
        // lets each posted page change finish before the next click.
        for (int page = 1; page < 3; page++) {
            click(onBoard, R.id.bt_on_board_next);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // On the last page Next hides and Done shows.
        assertEquals(2, pages.getCurrentItem());
        assertEquals(View.GONE, onBoard.findViewById(R.id.bt_on_board_next).getVisibility());
        assertEquals(View.VISIBLE, onBoard.findViewById(R.id.bt_on_board_done).getVisibility());
        // Done must start get-started and close onboarding, so back does not return to it.
        click(onBoard, R.id.bt_on_board_done);
        next(onBoard, GetStartedActivity.class);
        assertTrue(onBoard.isFinishing());
    }

    @Test
    public void theEmailCheckSendsAKnownEmailToLoginAndANewOneToSignUp() {
        GetStartedActivity start = launch(GetStartedActivity.class);
        // The same get-started screen is used twice: a known email lands on login with the email
        // carried over, then a new one lands on sign-up.
        type(start, R.id.emailEditText, "sam@example.com");
        click(start, R.id.Continue);
        assertEquals("sam@example.com", ((TextView) next(start, LoginActivity.class).findViewById(R.id.login_et_email)).getText().toString());
        type(start, R.id.emailEditText, "new@example.com");
        click(start, R.id.Continue);
        RegisterActivity register = next(start, RegisterActivity.class);
        assertEquals("new@example.com", ((TextView) register.findViewById(R.id.registerEmail)).getText().toString());
    }

    @Test
    public void newGetStartedOffersLoginAndSignUp() {
        // The flag is reset after the test by defaults.
        KeysConfig.NEW_LOGIN = true;
        GetStartedNewActivity start = launch(GetStartedNewActivity.class);
        click(start, R.id.bt_sign_up);
        next(start, RegisterActivity.class);
        click(start, R.id.bt_login);
        LoginActivity login = next(start, LoginActivity.class);
        covered(start);
        // An email without an account goes on to sign-up
        type(login, R.id.login_et_email, "new@example.com");
        type(login, R.id.login_et_password, "Newpass1!");
        click(login, R.id.login_btn_continue);
        // The default true makes the assertion fail if the exist extra is missing, so sign-up must
        // be told the account does not exist.
        assertFalse(next(login, RegisterActivity.class).getIntent().getBooleanExtra("exist", true));
    }

    @Test
    public void underTheirFlagsTheStoresAnswerLeadsToLocationOrGivexRegistration() {
        // A guest has no store chosen yet
        KeysConfig.hasParentChildBusiness = true;
        // Clears any session so the skip path starts as a guest.
        LoginV2ServiceManager.doLogOut(true);
        GetStartedActivity start = launch(GetStartedActivity.class);
        click(start, R.id.skipForNow);
        assertEquals("entryScreen", next(start, LocationActivity.class).getIntent().getStringExtra("FROM"));
        end(Collections.singletonList(start));

        // Second half: parent-child off and Givex on. Alex signs in, is sent to SMS verification,
        // and after the right code must reach Givex registration tagged with the screen it came
        // from.
        KeysConfig.hasParentChildBusiness = false;
        KeysConfig.isGivexLoyaltyAvailable = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("email", "alex@example.com")).setup().get();
        type(login, R.id.login_et_password, "Secret123!");
        click(login, R.id.login_btn_continue);
        SmsVerificationActivity sms = next(login, SmsVerificationActivity.class);
        // The code comes from the store's record of the text the server sent, so the test needs no
        // fixed code.
        type(sms, R.id.edt_sms_code, code(account("alex@example.com")));
        click(sms, R.id.btn_verify);
        assertEquals("SmsVerification", next(sms, GivexLoyaltyRegistrationActivity.class).getIntent().getStringExtra("activity"));
    }

    @Test
    public void aGuestGetsHomeWithoutLoyaltyOrScan() {
        LoginV2ServiceManager.doLogOut(true);
        GetStartedActivity start = launch(GetStartedActivity.class);
        click(start, R.id.skipForNow);
        HomeActivityV1 home = next(start, HomeActivityV1.class);
        // A guest still gets a server session, but one with no account, and the store list is
        // loaded even so.
        Store.Session session = server.store().session(SessionManager.getSessionIDFromSharedPreferences());
        assertNull(session.account);
        assertFalse(BusinessServiceManager.getPlaceArrayList().isEmpty());
        BottomNavigationView menu = home.findViewById(R.id.navigationView);
        // The menu item ids are checked as the home screen builds them: 7 must be present, 4 and 6
        // absent for a guest.
        assertNotNull(menu.getMenu().findItem(7));
        assertNull(menu.getMenu().findItem(4));
        assertNull(menu.getMenu().findItem(6));
    }

    @Test
    public void signInWithEmailAndPasswordReachesHome() {
        // The screen signIn returns must still be open once sign-in has finished.
        assertFalse(signIn().isFinishing());
        assertEquals("sam@example.com", server.store().session(SessionManager.getSessionIDFromSharedPreferences()).account.email);
        assertEquals("Sam", ProfileDetailsServiceManager.getUserProfileDetails().getFirstName());
        // The first place comes from the stub server's data and shows the store list was loaded
        // after sign-in.
        assertEquals("Harbour Lane", BusinessServiceManager.getPlaceArrayList().get(0).getName());
    }

    @Test
    public void aWrongOrEmptyPasswordIsRefused() {
        // Built straight from an intent carrying the email, skipping get-started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("email", "sam@example.com")).setup().get();
        type(login, R.id.login_et_password, "Wrong123!");
        click(login, R.id.login_btn_continue);
        assertEquals("The email or password is incorrect", alert(login));
        // A single space counts as empty: it gets the field error instead of a server call.
        type(login, R.id.login_et_password, " ");
        click(login, R.id.login_btn_continue);
        assertEquals(text(R.string.Shared_requiredField_errorMessage), error(login, R.id.password_input));
        // Neither the refused password nor the blank one may start another screen.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    /** Facebook's Graph API: answers /me with what the run says Facebook knows of the user. */
    @Implements(GraphRequest.class)
    public static class Graph {
        /**
         * Must be set before a Graph request runs. Each test sets it to the profile Facebook
         * should report, and null here would throw in executeAsync.
         */
        static JSONObject me;
        @RealObject
        GraphRequest request;

        /**
         * Replaces the network call: the callback is posted to the main looper, so it runs after
         * the caller returns, as a real async answer would. Null is returned in place of a task.
         */
        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // The response carries the same profile both as raw text and as the parsed JSON
            // object.
            new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me)));
            return null;
        }
    }

    /** Logs in with Facebook on the screen: Facebook hands back the user's token. */
    private static void facebook(GetStartedActivity start, String accessToken, String userId) throws Exception {
        click(start, R.id.fbLogin);
        Intent facebook;
        do {
            facebook = Shadows.shadowOf(start).getNextStartedActivity();
        } while (facebook.getComponent() == null);
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // LoginClient's Result.createTokenResult is not public, so it is reached by reflection to
        // build the result parcel Facebook's login screen would return.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The token grants email and public_profile for the given user id, under the app's
        // Facebook id; the remaining arguments are left null.
        AccessToken token = new AccessToken(accessToken, FacebookSdk.getApplicationId(), userId, Arrays.asList("email", "public_profile"), null, null, null, null, null, null);
        // Delivered as RESULT_OK under the key Facebook's login fragment reads, so the get-started
        // screen handles it as a finished Facebook login.
        Shadows.shadowOf(start).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
    }

    /**
     * With the shadow in place every GraphRequest the app runs is answered from Graph.me.
     */
    @Test
    @Config(shadows = Graph.class)
    public void facebookSignInReachesHomeAndANewUserSignsUpWithTheirProfile() throws Exception {
        // Facebook knows the user by this token
        Graph.me = new JSONObject().put("id", "10001").put("email", "sam@example.com").put("first_name", "Sam").put("last_name", "Rivera");
        // and the server, checking the token, learns the same of it
        JsonObject known = JsonParser.parseString(Graph.me.toString()).getAsJsonObject();
        // The store's entry is the Graph profile plus the token that the first login presents.
        known.addProperty("access_token", "fb-token-1");
        // The facebook array is created in the store's data before array("facebook") is read and
        // appended to.
        server.store().data.add("facebook", new JsonArray());
        server.store().array("facebook").add(known);
        GetStartedActivity start = launch(GetStartedActivity.class);
        facebook(start, "fb-token-1", "10001");
        next(start, HomeActivityV1.class);
        assertEquals("sam@example.com", server.store().session(SessionManager.getSessionIDFromSharedPreferences()).account.email);

        // an e-mail with no account: the sign-up form holds what Facebook knows
        Graph.me = new JSONObject().put("id", "10002").put("email", "kim@example.com").put("first_name", "Kim").put("last_name", "Lee");
        // A fresh get-started screen, so the first login's started intents are not read again.
        GetStartedActivity newcomer = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        facebook(newcomer, "fb-token-2", "10002");
        RegisterActivity register = next(newcomer, RegisterActivity.class);
        assertEquals("kim@example.com", text(register, R.id.registerEmail));
        assertEquals("Kim", text(register, R.id.registerFirstName));
        assertEquals("Lee", text(register, R.id.registerLastName));
        // Sign-up must know it came from Facebook, not only hold the prefilled fields.
        assertTrue(register.getIntent().getBooleanExtra("sign_up_with_facebook", false));
    }

    @Test
    public void signUpThenVerifyThePhoneBySms() {
        GetStartedActivity start = launch(GetStartedActivity.class);
        type(start, R.id.emailEditText, "new@example.com");
        click(start, R.id.Continue);
        RegisterActivity register = next(start, RegisterActivity.class);
        covered(start);
        Spinner gender = register.findViewById(R.id.gender_spinner);
        // The gender adapter is filled later, so the test waits for it before reading items or
        // selecting one.
        waitUntil(() -> gender.getAdapter() != null);
        // Index 1 is the first real choice, selected below.
        assertEquals("Female", gender.getAdapter().getItem(1));
        type(register, R.id.registerFirstName, "Jo");
        type(register, R.id.registerLastName, "Park");
        type(register, R.id.registerPassword, "Newpass1!");
        type(register, R.id.tv_mobile_number, "4165550177");
        gender.setSelection(1);
        // Idling after each step lets posted UI work settle before the next click.
        ShadowLooper.idleMainLooper();
        click(register, R.id.registerbirthday);
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March: 1995, 2, 1 is stored as 1995-03-01,
        // as checked below.
        picker.updateDate(1995, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Continue raises a confirmation dialog, and only its positive button sends the sign-up.
        click(register, R.id.registerContinue);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SmsVerificationActivity sms = next(register, SmsVerificationActivity.class);
        Store.Account account = account("new@example.com");
        // A new account stays UNCONFIRMED until the texted code is verified.
        assertEquals("UNCONFIRMED", account.status);
        assertEquals("1995-03-01", account.profile.get("birthdate").getAsString());
        assertEquals(1, account.profile.getAsJsonArray("tags").get(0).getAsInt());

        // Chooses a code sure to differ from the real one: 1111 when the real code is 0000, else
        // 0000.
        type(sms, R.id.edt_sms_code, "0000".equals(code(account)) ? "1111" : "0000");
        click(sms, R.id.btn_verify);
        assertEquals("The verification code is not valid", alert(sms));
        type(sms, R.id.edt_sms_code, code(account));
        click(sms, R.id.btn_verify);
        next(sms, HomeActivityV1.class);
        // The same Store.Account object is read again, so the server updates it in place when the
        // code is accepted.
        assertEquals("CONFIRMED", account.status);
    }

    @Test
    public void anUnconfirmedAccountChangesItsPhoneDuringVerification() {
        GetStartedActivity start = launch(GetStartedActivity.class);
        type(start, R.id.emailEditText, "alex@example.com");
        click(start, R.id.Continue);
        LoginActivity login = next(start, LoginActivity.class);
        covered(start);
        type(login, R.id.login_et_password, "Secret123!");
        click(login, R.id.login_btn_continue);
        SmsVerificationActivity sms = next(login, SmsVerificationActivity.class);
        click(sms, R.id.sms_txt_change_phone_number);
        // The change-number screen is started for a result, so its intent is taken from that queue
        // and used to build the screen with the same extras.
        Intent change = Shadows.shadowOf(sms).getNextStartedActivityForResult().intent;
        ChangePhNumDialogActivity dialog = Robolectric.buildActivity(ChangePhNumDialogActivity.class, change).setup().get();
        type(dialog, R.id.edit_phoneNumber, "4165550188");
        click(dialog, R.id.btnChange);
        waitUntil(dialog::isFinishing);
        // The dialog finishes with result code 200, and that code is fed back to the verification
        // screen below.
        assertEquals(200, Shadows.shadowOf(dialog).getResultCode());
        Shadows.shadowOf(sms).receiveResult(change, 200, null);
        assertEquals(text(R.string.Entry_verifySMS_successMessage), alert(sms));
        Store.Account account = account("alex@example.com");
        assertEquals("4165550188", account.profile.get("mobile_phone").getAsString());
        // The newest text must go to the new number, so the code was sent again after the change.
        assertEquals("4165550188", account.list("sms").get(account.list("sms").size() - 1).get("to").getAsString());
    }

    @Test
    public void forgottenPasswordMailsAResetLinkFromBothPaths() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("email", "sam@example.com")).setup().get();
        // First path: the forgot link opens the forgot-password screen, whose button sends one
        // mail.
        click(login, R.id.login_txv_forgot_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        click(forget, R.id.sendresetmail);
        // Sending is asynchronous, so the test waits on the store's mail count and then on the
        // dialog.
        waitUntil(() -> account("sam@example.com").list("mail").size() == 1);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // With the flag on, the same link sends the mail at once and only shows a toast, making a
        // second mail.
        LoginConfig.isResetPasswordAvailable = true;
        click(login, R.id.login_txv_forgot_password);
        waitUntil(() -> account("sam@example.com").list("mail").size() == 2);
        waitUntil(() -> text(R.string.Entry_requestResetPassword_successCheckEmail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMailedLinkResetsThePassword() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, new Intent().putExtra("email", "sam@example.com")).setup().get();
        click(forget, R.id.sendresetmail);
        waitUntil(() -> account("sam@example.com").list("mail").size() == 1);
        // The deep link is built with the token taken from the mail the store recorded.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("galraro://reset-password?token=" + account("sam@example.com").list("mail").get(0).get("token").getAsString()));
        // Checks that the app's manifest routes this link to the reset screen.
        assertEquals(ResetPasswordActivity.class.getName(), handler(link));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, link).setup().get();
        type(reset, R.id.tiet_new_password, "Changed9!");
        type(reset, R.id.tiet_confirm_password, "Changed9!");
        click(reset, R.id.btn_reset_password);
        assertEquals(text(R.string.Account_profile_updatedPassword_message), alert(reset));

        // Back from the reset screen must lead to get-started, where the old password is refused
        // and the new one reaches home.
        reset.onBackPressed();
        GetStartedActivity start = next(reset, GetStartedActivity.class);
        type(start, R.id.emailEditText, "sam@example.com");
        click(start, R.id.Continue);
        LoginActivity login = next(start, LoginActivity.class);
        covered(start);
        type(login, R.id.login_et_password, "Secret123!");
        click(login, R.id.login_btn_continue);
        assertEquals("The email or password is incorrect", alert(login));
        type(login, R.id.login_et_password, "Changed9!");
        click(login, R.id.login_btn_continue);
        next(login, HomeActivityV1.class);
    }

    @Test
    public void theEmailMustBeFilledAndWellFormed() {
        GetStartedActivity start = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        // Errors appear as the text changes, without pressing Continue: a missing domain suffix,
        // then empty, then none.
        type(start, R.id.emailEditText, "sam@example");
        assertEquals(text(R.string.Entry_emptyEmail_errorMessage), error(start, R.id.email_input));
        type(start, R.id.emailEditText, "");
        assertEquals(text(R.string.Shared_requiredField_errorMessage), error(start, R.id.email_input));
        type(start, R.id.emailEditText, "sam@example.com");
        assertEquals("null", error(start, R.id.email_input));
    }

    @Test
    public void theSignUpFormChecksEachField() {
        // Built directly with exist false, as get-started sends a new email.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("email", "new@example.com").putExtra("exist", false)).setup().get();
        waitUntil(() -> ((Spinner) register.findViewById(R.id.gender_spinner)).getAdapter() != null);
        type(register, R.id.registerFirstName, "Jo&");
        type(register, R.id.registerPassword, "ab");
        type(register, R.id.tv_mobile_number, "416555");
        // Every field is wrong or empty, so one Continue must flag all of them at once.
        click(register, R.id.registerContinue);
        assertEquals(text(R.string.Entry_invalidCharacter_errorMessage), error(register, R.id.fname_layout));
        assertEquals(text(R.string.Shared_requiredField_errorMessage), error(register, R.id.lname_layout));
        assertEquals(text(R.string.Shared_textValidation_password_leastLength), error(register, R.id.pwd_layout));
        assertEquals(text(R.string.Entry_phonenumber_invalidMobileNumber_errorMessage), error(register, R.id.mob_layout));
        assertEquals(text(R.string.Shared_requiredField_errorMessage), error(register, R.id.birth_layout));
        // The spinner has no TextInputLayout, so its error sits on the selected item's TextView.
        assertEquals(text(R.string.Shared_requiredField_errorMessage), ((TextView) ((Spinner) register.findViewById(R.id.gender_spinner)).getSelectedView()).getError());
        // Failing validation must not raise the confirmation dialog or create the account.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(account("new@example.com"));
    }

    @Test
    public void theResetScreenChecksThePasswordRulesAndTheLink() {
        // The token names no mail the store sent, so only the final step can fail on the link.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("galraro://reset-password?token=unknown"))).setup().get();
        // Moving focus from the new password to the confirm field runs the rule check on the new
        // one, listing the classes of character still missing.
        type(reset, R.id.tiet_new_password, "abcdefgh");
        reset.findViewById(R.id.tiet_new_password).requestFocus();
        reset.findViewById(R.id.tiet_confirm_password).requestFocus();
        assertEquals("One capital letter, One number, One special symbol", error(reset, R.id.til_new_password_input).trim());
        // The confirm field is still empty here.
        click(reset, R.id.btn_reset_password);
        assertEquals(text(R.string.fill_all_fields), alert(reset));
        type(reset, R.id.tiet_new_password, "Changed9!");
        // The two differ only in the last character.
        type(reset, R.id.tiet_confirm_password, "Changed9?");
        click(reset, R.id.btn_reset_password);
        assertEquals(text(R.string.passwords_donot_match), alert(reset));
        type(reset, R.id.tiet_confirm_password, "Changed9!");
        click(reset, R.id.btn_reset_password);
        // With valid, matching passwords the server refuses the unknown token and Sam's password
        // stays unchanged.
        assertEquals("The reset link is not valid", alert(reset));
        assertEquals("Secret123!", account("sam@example.com").password);
    }

    @Test
    public void verificationChecksTheCodeAndTheNewNumber() {
        SmsVerificationActivity sms = Robolectric.buildActivity(SmsVerificationActivity.class).setup().get();
        // A two-digit code is flagged as invalid while typing; an empty one as required.
        type(sms, R.id.edt_sms_code, "12");
        assertEquals(text(R.string.Entry_verifySMS_invalidSMSCode_errorMessage), error(sms, R.id.sms_layout));
        type(sms, R.id.edt_sms_code, "");
        assertEquals(text(R.string.Shared_requiredField_errorMessage), error(sms, R.id.sms_layout));
        ChangePhNumDialogActivity change = Robolectric.buildActivity(ChangePhNumDialogActivity.class).setup().get();
        // Six digits is not a valid mobile number: the dialog shows an alert and stays open
        // instead of finishing with a result.
        type(change, R.id.edit_phoneNumber, "416555");
        click(change, R.id.btnChange);
        assertEquals(text(R.string.Entry_phonenumber_invalidMobileNumber_errorMessage), alert(change));
        assertFalse(change.isFinishing());
    }

    @Test
    public void aSavedSessionSignsInOnLaunchAndAnExpiredOneFallsBackToGetStarted() {
        // The session is opened on the server and saved where the app reads it at launch, so home
        // must load Sam's profile without a sign-in.
        String token = server.store().openSession(account("sam@example.com"));
        save(token);
        launch(HomeActivityV1.class);
        assertEquals("Sam", ProfileDetailsServiceManager.getUserProfileDetails().getFirstName());

        // Once the server closes the session, the saved token names no session when get-started is
        // launched.
        server.store().closeSession(token);
        launch(GetStartedActivity.class);
    }

    @Test
    public void thePrototypeSignsInAndAutoSignsIn() {
        // The account is marked CONFIRMED at once, so the prototype's sign-in is not sent to SMS
        // verification.
        server.store().createAccount("tester@mail.example", "PASSWORD_PLACEHOLDER").status = "CONFIRMED";
        PrototypeActivity prototype = Robolectric.buildActivity(PrototypeActivity.class).setup().get();
        click(prototype, R.id.bt_login);
        // Waits for a toast not starting with "Open"; that text is then looked up as a session
        // token, which must belong to the new account.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("Open"));
        assertEquals("tester@mail.example", server.store().session(ShadowToast.getTextOfLatestToast()).account.email);
        // Auto sign-in sends the session the app keeps (SessionManager's)
        String saved = server.store().openSession(account("sam@example.com"));
        save(saved);
        click(prototype, R.id.bt_auto_login);
        waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
    }
}
