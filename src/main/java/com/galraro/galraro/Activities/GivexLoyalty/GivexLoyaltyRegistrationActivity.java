/*
 * Offers a user without a linked Givex card three ways forward: ask the server to create a loyalty
 * number, enter an existing number in AddLoyaltyNumberActivity, or skip to the home screen. Both
 * server paths build a JSON body with GiveXLoyaltyRequest and pass it to
 * GivexLoyaltyViewModel.addExternalLoyaltyAccount. While that call runs, the three controls are
 * disabled and the spinner is shown. Results come back through LiveData observers registered in
 * onCreate and onResume: an error restores the controls and shows an alert, an added number leads
 * home, and a created number opens CreateLoyaltyNumberActivity. Each route home goes through
 * openHOmeScreen, which clears the task first.
 */
package com.galraro.galraro.Activities.GivexLoyalty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.GivexLoyalty.GiveXLoyaltyRequest;
import com.galraro.galraro.APILayer.GivexLoyalty.GivexLoyaltyViewModel;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.CommonResponseModel;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

/**
 * This is the main screen to show when the user belongs to the Givex Loyalty program
 * but does not have a linked card
 */

public class GivexLoyaltyRegistrationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All three controls are disabled together while a request is pending, and whichever observer
     * receives the response re-enables them together.
     */
    Button btnCreateCode, btnLoyaltyNumber;
    TextView skipForNow;
    GivexLoyaltyViewModel givexLoyaltyViewModel;
    Toolbar toolbar;
    /**
     * Name of the launching screen, read from the "activity" extra; only the value
     * "HomeActivityV1" changes the toolbar icon.
     */
    String activity = "";

    ProgressBar pgLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_givex_loyalty_registration);
        viewInflation();
        // Runs after viewInflation because its observers touch the button and spinner fields,
        // which would otherwise still be null.
        setUpViewModel();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void viewInflation() {
        btnCreateCode = findViewById(R.id.btnCreateCode);
        btnLoyaltyNumber = findViewById(R.id.btnLoyaltyNumber);
        skipForNow = findViewById(R.id.skipForNow);
        btnCreateCode.setEnabled(true);
        btnLoyaltyNumber.setEnabled(true);
        skipForNow.setEnabled(true);
        LinearLayout mainLayout = findViewById(R.id.mainLayout);
        btnCreateCode.setOnClickListener(this);
        btnLoyaltyNumber.setOnClickListener(this);
        skipForNow.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        pgLoading = findViewById(R.id.pgLoading);
        pgLoading.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            activity = intent.getStringExtra("activity");
        }
        // matches treats its argument as a regular expression, but this one has no special
        // characters, so it is true only for exactly "HomeActivityV1". The inner test repeats the
        // flag check, so the icon changes only when both conditions hold.
        if (KeysConfig.isBackIconFontAwesome && activity.matches("HomeActivityV1")) {
            if (KeysConfig.isBackIconFontAwesome) {
                Drawable backArrowDrawable = FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color);
                toolbar.setNavigationIcon(backArrowDrawable);
            }
        }

    }

    private void setUpViewModel() {
        // ViewModelProviders.of(this) returns the same ViewModel instance across configuration
        // changes of this activity, so a pending request and its LiveData survive rotation.
        givexLoyaltyViewModel = ViewModelProviders.of(this).get(GivexLoyaltyViewModel.class);
        // The merger can emit objects of several types. Only a CommonResponseModel is treated as
        // an error here: the controls are restored first, then its getError text is shown in an
        // alert.
        givexLoyaltyViewModel.givexLoyaltyLiveDataMerger.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (o instanceof CommonResponseModel) {
                    btnLoyaltyNumber.setEnabled(true);
                    btnCreateCode.setEnabled(true);
                    skipForNow.setEnabled(true);
                    pgLoading.setVisibility(View.GONE);
                    Utilities.showAlerter(GivexLoyaltyRegistrationActivity.this, ((CommonResponseModel) o).getError());
                }
            }
        });
        // Fires when an entered number has been linked; the controls are restored before leaving
        // for the home screen.
        givexLoyaltyViewModel.getAddedLoyaltyNumber().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                btnLoyaltyNumber.setEnabled(true);
                btnCreateCode.setEnabled(true);
                skipForNow.setEnabled(true);
                pgLoading.setVisibility(View.GONE);
                openHOmeScreen();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreateCode:
                // Creating a code sends a single space as the number with the flag true, while the
                // enter-number path in onActivityResult sends the typed number with false.
                GiveXLoyaltyRequest loyaltyRequest = new GiveXLoyaltyRequest(" ", true);
                JsonObject loyaltyUserData = loyaltyRequest.sendLoyaltyData();
                givexLoyaltyViewModel.addExternalLoyaltyAccount(getActivityWeakReference(), loyaltyUserData);
                // The controls stay disabled until an observer reacts to the response, which stops
                // a second tap from sending another request.
                btnLoyaltyNumber.setEnabled(false);
                btnCreateCode.setEnabled(false);
                skipForNow.setEnabled(false);
                pgLoading.setVisibility(View.VISIBLE);
                break;
            case R.id.btnLoyaltyNumber:
                Utilities.avoidDoubleClicks(btnLoyaltyNumber);
                // Request code 7 is matched in onActivityResult to pick up the entered number.
                startActivityForResult(new Intent(GivexLoyaltyRegistrationActivity.this, AddLoyaltyNumberActivity.class), 7);
                break;
            case R.id.skipForNow:
                Utilities.avoidDoubleClicks(skipForNow);
                openHOmeScreen();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The error observer from onCreate is not added again here. LiveData removes observers when
        // this activity is destroyed. The created-number observer is registered only here.
        givexLoyaltyViewModel.getAddedLoyaltyNumber().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                openHOmeScreen();
            }
        });
        // A created number replaces this screen with CreateLoyaltyNumberActivity; finish removes
        // this activity, so back from there does not return here.
        givexLoyaltyViewModel.getCreatedLoyaltyNumber().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                btnLoyaltyNumber.setEnabled(true);
                btnCreateCode.setEnabled(true);
                skipForNow.setEnabled(true);
                pgLoading.setVisibility(View.GONE);
                Intent intent = new Intent(GivexLoyaltyRegistrationActivity.this, CreateLoyaltyNumberActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // hasObservers is true while onCreate's observer is still attached to this activity, so no
        // second error observer is added and each error shows one alert.
        if (!givexLoyaltyViewModel.givexLoyaltyLiveDataMerger.hasObservers())
        givexLoyaltyViewModel.givexLoyaltyLiveDataMerger.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (o instanceof CommonResponseModel) {
                    btnLoyaltyNumber.setEnabled(true);
                    btnCreateCode.setEnabled(true);
                    skipForNow.setEnabled(true);
                    pgLoading.setVisibility(View.GONE);
                    Utilities.showAlerter(GivexLoyaltyRegistrationActivity.this, ((CommonResponseModel) o).getError());
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and openHOmeScreen then starts Home in a
        // cleared task instead of revealing the previous screen.
        super.onBackPressed();
        openHOmeScreen();
    }

    private void openHOmeScreen() {
        // The order-setting flag is set on the shared OrderSettingServiceManager before Home is
        // started.
        OrderSettingServiceManager.setShowOrderSetting(true);
        Intent intent = new Intent(GivexLoyaltyRegistrationActivity.this, HomeActivityV1.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task, leaving Home as
        // the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Holds the last number returned by AddLoyaltyNumberActivity.
     */
    String loyaltyCardNumber;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 7 with RESULT_OK continues; a cancelled entry leaves the screen as it was,
        // with the controls enabled.
        if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                loyaltyCardNumber = data.getStringExtra("loyaltyCardNumber");
                // Links the entered loyalty number to the account
                GiveXLoyaltyRequest loyaltyRequest = new GiveXLoyaltyRequest(loyaltyCardNumber, false);
                JsonObject loyaltyUserData = loyaltyRequest.sendLoyaltyData();
                givexLoyaltyViewModel.addExternalLoyaltyAccount(getActivityWeakReference(), loyaltyUserData);
                // Same lock as the create-code path: the controls come back when the added-number
                // or error observer fires.
                btnLoyaltyNumber.setEnabled(false);
                btnCreateCode.setEnabled(false);
                skipForNow.setEnabled(false);
                pgLoading.setVisibility(View.VISIBLE);
            }
        }

    }
}
