/*
 * Lists the user's saved payment methods and lets them add a credit card, a gift card or a PayPal
 * account. On create it either asks CardViewModel to fetch the methods or, if CardServiceManager
 * already holds a non-empty list, draws that list at once. Each add, delete or set-default result
 * observed from the view model starts a new fetch, and the fetch observer stores the new list back
 * in CardServiceManager and rebuilds the adapter through refreshLayout. If such a change happened
 * and the screen was opened from checkout or scan-to-pay, the arrival of the refreshed list closes
 * the screen. mMap keeps payment-method ids paired with their last four digits and is exposed
 * through getmMap.
 */
package com.galraro.galraro.Activities.PaymentScreens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.paypal.android.sdk.payments.PayPalAuthorization;
import com.paypal.android.sdk.payments.PayPalOAuthScopes;
import com.paypal.android.sdk.payments.PayPalProfileSharingActivity;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.CardViewModel;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.Cards.PaymentData;
import com.galraro.galraro.APILayer.Cards.PaymentDetails;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Adapters.Payment.ShowAddedCreditCardAdapter;
import com.galraro.galraro.Configuration.Payment.PaymentConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Fragments.PaymentScreens.AddCardBottomFragment;
import com.galraro.galraro.Fragments.PaymentScreens.AddCustomGiftCardAmountFragment;
import com.galraro.galraro.Fragments.PaymentScreens.AddExistingGiftCardBottomFragment;
import com.galraro.galraro.Fragments.PaymentScreens.CreateDigitalGiftCardBottomFragment;
import com.galraro.galraro.Fragments.PaymentScreens.GiftCardBottomFragment;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PaymentActivity extends BaseActivity implements View.OnClickListener, ISendData, AddCustomGiftCardAmountFragment.SendAmount {
    public CardViewModel cardViewModel;
    /**
     * onSendData builds the credit-card request from these four public fields, so they are
     * expected to hold the entered card before it is called; exp is parsed by formatExpiry.
     */
    public String cardNum, exp, cVV, cardHolder;
    Toolbar toolbar;
    RecyclerView creditInfoRecyclerView;
    ShowAddedCreditCardAdapter showAddedCreditCardAdapter;
    ImageView ivCreditCardBlank, ivGiftCardBlank;
    /**
     * Replaced as a whole by each fetch and by loadCardData, never edited in place here.
     */
    private List<PaymentCardObject> paymentMethodsList = new ArrayList<>();
    private TextView activity_title;
    private ConstraintLayout addCreditCardLayout, addGiftCardLayout, addPayPalLayout;
    private AddCardBottomFragment addCardBottomFragment;
    private LinearLayout cardsMethods;
    private TextView tvMyPaymentMethods;
    /**
     * Name of the calling screen from the "activity" extra; it stays empty when the extra is
     * absent, so the close checks in the fetch observer are false.
     */
    private String StartActivity = "";
    /**
     * Payment-method id to last four digits, rebuilt by loadCardData and trimmed by
     * removeItemFromMap.
     */
    private HashMap<String, String> mMap = new HashMap<>();
    /**
     * Set by the add, delete and set-default observers and never reset, so it marks that this
     * visit changed the list.
     */
    private boolean reloadPaymentMethods = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        viewInflation();

        setUpVieModel();

        // An empty cache means a network fetch whose result arrives through the
        // getPaymentMethodsObservable observer, which is why setUpVieModel runs first.
        if (CardServiceManager.getPaymentMethodsArrayList().isEmpty())
            cardViewModel.getPaymentMethods(getActivityWeakReference());
        else {
            paymentMethodsList = CardServiceManager.getPaymentMethodsArrayList();

            refreshLayout();
        }

        // The caller name only matters later, when a refreshed list arrives after a change.
        Intent intent = getIntent();
        if (intent.hasExtra("activity"))
            StartActivity = intent.getStringExtra("activity");
    }

    private void setUpVieModel() {


        cardViewModel = ViewModelProviders.of(this).get(CardViewModel.class);

        // After a default is set, the list is fetched again and the flag is raised so that the
        // incoming list can close the screen for checkout callers.
        cardViewModel.getDefaultPaymentMethodsObjectObservable().observe(this, new Observer<PaymentData>() {
            @Override
            public void onChanged(PaymentData paymentData) {
                cardViewModel.getPaymentMethods(getActivityWeakReference());
                reloadPaymentMethods = true;
                showAddedCreditCardAdapter.notifyDataSetChanged();
                Utilities.showToast(PaymentActivity.this, getString(R.string.default_payment_method_set));
            }
        });
        // A delete is handled like an add: re-fetch, raise the flag and redraw until the new list
        // arrives.
        cardViewModel.deletePaymentMethodsObservable().observe(this, new Observer<PaymentData>() {
            @Override
            public void onChanged(PaymentData paymentData) {
                cardViewModel.getPaymentMethods(getActivityWeakReference());
                reloadPaymentMethods = true;
                showAddedCreditCardAdapter.notifyDataSetChanged();
            }
        });
        cardViewModel.getPaymentMethodsObservable().observe(this, new Observer<PaymentData>() {
            @Override
            public void onChanged(PaymentData paymentData) {
                // A new list is filled from the response, and that same object is then stored as
                // the cache that the next onCreate and loadCardData read.
                paymentMethodsList = new ArrayList<>();
                for (int i = 0;
                     i < paymentData.getData().size(); i++) {
                    paymentMethodsList.add(paymentData.getData().get(i));
                }
                CardServiceManager.setPaymentMethodsArrayList(paymentMethodsList);

                refreshLayout();
                checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
                // The screen closes only when a change was made during this visit and the caller
                // was one of the two named screens; a plain first load never closes it because the
                // flag starts false.
                if (reloadPaymentMethods &&
                        (StartActivity.equals("OAV2_CheckOutActivity") || StartActivity.equals("ScanToPayActivity")))
                    finish();
            }
        });
        cardViewModel.AddPaymentMethodsObjectObservable().observe(this, new Observer<PaymentData>() {
            @Override
            public void onChanged(PaymentData paymentData) {
                cardViewModel.getPaymentMethods(getActivityWeakReference());
                reloadPaymentMethods = true;

                showAddedCreditCardAdapter.notifyDataSetChanged();
            }


        });
        // Error or info text from the view model is shown as an alerter banner.
        cardViewModel.getUserMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                Utilities.showAlerter(PaymentActivity.this, msg);


            }


        });

    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so the list shown always
     * matches CardServiceManager's current list.
     */
    private void loadCardData() {
        paymentMethodsList = CardServiceManager.getPaymentMethodsArrayList();

        showAddedCreditCardAdapter = new ShowAddedCreditCardAdapter(this, paymentMethodsList);
        // The map is replaced only when there are methods; with an empty list the old map stays
        // stored, but getmMap then returns a new empty map.
        if (paymentMethodsList.size() > 0) {
            HashMap<String, String> map = new HashMap();
            for (PaymentCardObject paymentCardObject : paymentMethodsList) {
                // For example, a method with id 42 and last four "1234" gives the entry "42" ->
                // "1234"; a repeated id keeps the last one put.
                map.put(paymentCardObject.getId().toString(), paymentCardObject.getDetails().getLastFour());
            }
            this.setmMap(map);
        }


        creditInfoRecyclerView.setAdapter(showAddedCreditCardAdapter);
    }

    private void viewInflation() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(R.string.payment_methods_title);

        // Keeps the app bar drawn above the scrolling content.
        findViewById(R.id.appbar).bringToFront();
        creditInfoRecyclerView = findViewById(R.id.cardRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        creditInfoRecyclerView.setLayoutManager(linearLayoutManager);

        tvMyPaymentMethods = findViewById(R.id.tvMyPaymentMethods);
        cardsMethods = findViewById(R.id.cardsMethods);
        addCreditCardLayout = findViewById(R.id.addCreditCardLayout);
        addGiftCardLayout = findViewById(R.id.addGiftCardLayout);
        addPayPalLayout = findViewById(R.id.addPayPalLayout);
        ivCreditCardBlank = findViewById(R.id.ivCreditCardBlank);
        ivGiftCardBlank = findViewById(R.id.ivGiftCardBlank);
        addCreditCardLayout.setOnClickListener(this);
        addGiftCardLayout.setOnClickListener(this);
        addPayPalLayout.setOnClickListener(this);

        // Config flags switch the layout's icons for font-icon bitmaps.
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }

        cardsMethods.setVisibility(View.VISIBLE);
        // Gift card and PayPal rows appear only when PaymentConfig enables them; the credit card
        // row and card section are always visible.
        addGiftCardLayout.setVisibility(PaymentConfig.isGiftCardAvailable ? View.VISIBLE : View.GONE);
        addPayPalLayout.setVisibility(PaymentConfig.isPayPalAvailable ? View.VISIBLE : View.GONE);

        if (KeysConfig.isGiftCardIconFontAwesome) {
            ivGiftCardBlank.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_gift_card, R.color.font_awesome_gift_card_color, FontManager.Payment_Method_FontAwesome_Dimen));
        }
        if (KeysConfig.isCreditCardIconFontAwesome) {
            ivCreditCardBlank.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_credit_card, R.color.font_awesome_credit_card_color, FontManager.Payment_Method_FontAwesome_Dimen));
        }

    }


    /**
     * Runs from onCreate (cached case), from the fetch observer and from onResume, so returning
     * from any add sheet redraws from the cache.
     */
    public void refreshLayout() {
        loadCardData();
        creditInfoRecyclerView.setVisibility(View.VISIBLE);
        // The heading shows only when at least one method exists.
        if (paymentMethodsList.size() > 0) {
            tvMyPaymentMethods.setVisibility(View.VISIBLE);
        } else {
            tvMyPaymentMethods.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getSupportFragmentManager();

        switch (v.getId()) {
            case R.id.addCreditCardLayout:
                Utilities.avoidDoubleClicks(addCreditCardLayout);
                addCardBottomFragment = AddCardBottomFragment.newInstance(getResources().getString(R.string.add_gift_card_text));

                // setCancelable(false) stops back presses and outside taps from closing the sheet,
                // so it must be closed from its own controls.
                addCardBottomFragment.setCancelable(false);
                addCardBottomFragment.show(fm, "fragment_edit_name");
                break;

            case R.id.addGiftCardLayout:
                Utilities.avoidDoubleClicks(addGiftCardLayout);
                // Gift cards either open the create-or-add sheet or go straight to adding an
                // existing card, depending on PaymentConfig.
                if (PaymentConfig.isCreateDigitalGCAvailable) {
                    GiftCardBottomFragment createDigitalGiftCardBottomFragment = new GiftCardBottomFragment();
                    createDigitalGiftCardBottomFragment.setCancelable(false);
                    createDigitalGiftCardBottomFragment.show(getSupportFragmentManager(), "");
                } else {
                    AddExistingGiftCardBottomFragment addExistingGiftCardBottomFragment = new AddExistingGiftCardBottomFragment();
                    addExistingGiftCardBottomFragment.setCancelable(false);
                    addExistingGiftCardBottomFragment.show(getSupportFragmentManager(), "add_existing_card");
                }
                break;

            case R.id.addPayPalLayout:
                Utilities.avoidDoubleClicks(addPayPalLayout);
                addPayPal(v);
                break;

        }

    }

    public void addPayPal(View view) {
        onProfileSharingPressed();
    }

    public void onProfileSharingPressed() {

        // Opens PayPal profile sharing with the app's configuration and the scopes below; the
        // result returns to onActivityResult under ProfileSharingRequestCode.
        Intent intent = new Intent(this, PayPalProfileSharingActivity.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", KeysConfig.config);
        intent.putExtra("com.paypal.android.sdk.requested_scopes", getOauthScopes());
        startActivityForResult(intent, ProfileSharingRequestCode);

    }

    /**
     * Request code matched in onActivityResult to recognise the PayPal result among other results.
     */
    private static final int ProfileSharingRequestCode = 3;

    private PayPalOAuthScopes getOauthScopes() {
        // Asks for email, address and future-payments scopes; the SDK takes them as a Set.
        Set<String> scopes = new HashSet<String>(Arrays.asList(
                PayPalOAuthScopes.PAYPAL_SCOPE_EMAIL, PayPalOAuthScopes.PAYPAL_SCOPE_ADDRESS,
                PayPalOAuthScopes.PAYPAL_SCOPE_FUTURE_PAYMENTS));
        return new PayPalOAuthScopes(scopes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == ProfileSharingRequestCode) {
            // Only a RESULT_OK carrying an authorization adds anything; a cancel or any other
            // request code falls through to super.
            if (resultCode == Activity.RESULT_OK) {
                PayPalAuthorization auth =
                        data.getParcelableExtra("com.paypal.android.sdk.authorization");
                if (auth != null) {

                    String authorization_code = auth.getAuthorizationCode();
                    // The authorization code is sent as a "paypal" method; the add observer then
                    // re-fetches and raises reloadPaymentMethods, and a direct fetch through
                    // CardServiceManager is also started.
                    PaymentDetails paymentDetails = new PaymentDetails(authorization_code);
                    PaymentCardObject paymentCardObject = new PaymentCardObject("paypal", paymentDetails);
                    JsonObject jsonObject = paymentCardObject.sendPaymentMethodDetails();
                    cardViewModel.addPaymentMethod(getActivityWeakReference(), jsonObject);
                    CardServiceManager cardServiceManager = CardServiceManager.getCardServiceManagerInstance(getActivityWeakReference());
                    cardServiceManager.getPaymentMethods(getActivityWeakReference());
                }

            }
        }
        // Passed on so the base class and fragments can also handle results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws from the cached list every time the screen returns to the front.
        refreshLayout();
    }

    @Override
    public void onSendData(String amount) {
        // The expiry is converted before sending; an empty exp gives a null expiry in the request.
        PaymentDetails paymentDetails = new PaymentDetails(cardNum, cVV, formatExpiry(exp), cardHolder);
        PaymentCardObject paymentCardObject = new PaymentCardObject("credit_card", paymentDetails);

        cardViewModel.addPaymentMethod(getActivityWeakReference(), paymentCardObject.sendPaymentMethodDetails());
        CardServiceManager cardServiceManager = CardServiceManager.getCardServiceManagerInstance(getActivityWeakReference());
        cardServiceManager.getPaymentMethods(getActivityWeakReference());
        checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
    }

    /**
     * Reads month from characters 0-1 and year from 3-4, ignoring the separator at 2; for example
     * "07/29" gives "2029-07-01". Null or empty input returns null, and input shorter than five
     * characters throws StringIndexOutOfBoundsException.
     */
    public String formatExpiry(String input) {
        String result = null;
        if (!TextUtils.isEmpty(input)) {
            String month = input.substring(0, 2);
            String year = "20" + input.substring(3, 5);
            result = year + "-" + month + "-01";
        }
        return result;
    }

    public HashMap<String, String> getmMap() {
        // A null or empty method list replaces the stored map with a fresh empty one before
        // returning it.
        if (paymentMethodsList == null || paymentMethodsList.size() == 0)
            mMap = new HashMap<>();
        return mMap;
    }

    public void setmMap(HashMap<String, String> mMap) {
        this.mMap = mMap;
    }

    /**
     * Entries are matched by last-four value, not by key, so every method sharing that value is
     * dropped; if the value is not present at all, temp stays empty and the whole map is cleared.
     */
    public void removeItemFromMap(String key, String value) {
        HashMap<String, String> temp = new HashMap<>();
        if (mMap.containsValue(value)) {

            for (Map.Entry entry : mMap.entrySet()) {
                if (!entry.getValue().equals(value)) {
                    temp.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
        setmMap(temp);
    }

    @Override
    public void sendData(String amount) {
        CreateDigitalGiftCardBottomFragment createDigitalGiftCardBottomFragment;

        createDigitalGiftCardBottomFragment = (CreateDigitalGiftCardBottomFragment) getSupportFragmentManager().findFragmentByTag("create_digital_card");

        if (createDigitalGiftCardBottomFragment != null) {

            createDigitalGiftCardBottomFragment.onAmountChange(amount);

        }

    }


}
