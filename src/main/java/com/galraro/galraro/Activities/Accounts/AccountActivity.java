/*
 * Shows the account screen: the user's name, email and avatar, and a list of account items built
 * from a bundled JSON asset. onCreate binds the views, wires the view-model observers and sets the
 * profile icon, while onResume refreshes the profile text, the avatar and the list each time the
 * screen comes to the front. Tapping the avatar opens the system image picker for signed-in users;
 * the picked bitmap is shown, saved as a string in shared preferences and announced on the
 * EventBus. Promo-code and loyalty results from the view models trigger alerts and list rebuilds.
 */
package com.galraro.galraro.Activities.Accounts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.Cards.CardViewModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyViewModel;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsViewModel;
import com.galraro.galraro.APILayer.ProfileDetails.UserProfileDetails;
import com.galraro.galraro.APILayer.promocode.PromoCodeViewModel;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderAhead.OA_Main;
import com.galraro.galraro.Adapters.Feed.AccountFeedAdapter;
import com.galraro.galraro.Adapters.Feed.AccountFeedCellClickCallbacks;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.EventBus.ProfileImageSelectSuccessEvent;
import com.galraro.galraro.Extras.SmoothDelayUtils;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.AccountFeed;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.ImageManager;
import com.galraro.galraro.Utils.StaticJSONManager;
import com.galraro.galraroK.enums.BottomMenuItem;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.galraro.galraro.R;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives avatar taps through onClick and promo-code apply requests from the feed adapter's cells
 * through onPromoCodeApplyClick.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener, AccountFeedCellClickCallbacks {

    /**
     * userImage is a text view that draws a font icon placeholder, and userImageCircular shows the
     * stored photo; the code keeps exactly one of the two visible.
     */
    private TextView userImage, userName, userEmail;
    private ImageView userImageCircular;

    private RecyclerView accountListView;
    private SharedPreferences myPrefrence;
    private LoyaltyViewModel loyaltyViewModel;
    private PromoCodeViewModel promoCodeViewModel;
    /**
     * Passed to the feed adapter each time the list is rebuilt.
     */
    FrameLayout mainLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_details);
        viewInflation();
        // Must run after viewInflation, because its observers rebuild the list through
        // accountListView and mainLayout.
        setupViewModel();
        setFontAwesome();

    }

    private void viewInflation() {

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Assigned before setupToolbarBasedOnBottomMenu, whose base-class menu setup runs next.
        menuSelectedItem = BottomMenuItem.ACCOUNT;
        setupToolbarBasedOnBottomMenu(toolbar);

        TextView title = (TextView) findViewById(R.id.activity_title);

        mainLayout = findViewById(R.id.profile_detail_fragment_frame_layout);

        userImage = (TextView) findViewById(R.id.userImage);
        userImageCircular = (ImageView) findViewById(R.id.userImageCircular);
        userName = (TextView) findViewById(R.id.user_name);
        userEmail = (TextView) findViewById(R.id.user_email);
        accountListView = findViewById(R.id.account_list_view);
        userImage.setOnClickListener(this);
        userImageCircular.setOnClickListener(this);


        // Sends the toolbar arrow through onBackPressed, so it follows the same rules as the
        // system back key.
        toolbar.setNavigationOnClickListener(view -> AccountActivity.this.onBackPressed()        );

        title.setText(getString(R.string.Account_navTitle));

        // The same preferences file is read when the avatar is drawn and written when a new
        // picture is picked, under the IMAGEPREFERENCE key.
        myPrefrence = MyApplication.getAppContext().getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE);

    }

    @Override
    public void setupToolbarBasedOnBottomMenu(Toolbar toolbar) {

        // There are three cases: with the top-bar account button, the full-width menu is hidden
        // and the back icon may be a font icon; with a full-width bottom menu, the navigation icon
        // is removed and the menu is set up; otherwise the toolbar is left as it is.
        if (HomeFeedConfig.showAccountButtonOnHomeTopbar) {

            super.hideFullWidthBottomMenu();

            if (KeysConfig.isBackIconFontAwesome) {
                toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
            }
        } else if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)) {
            toolbar.setNavigationIcon(null);
            super.setupBottomNavigationMenu();
        }
    }

    private void setUserProfileImage() {

        // The empty default means no picture was stored, so the font icon placeholder is shown;
        // otherwise the stored string is turned back into a bitmap.
        String imageString = myPrefrence.getString("IMAGEPREFERENCE", "");
        if (!imageString.equalsIgnoreCase("")) {

            userImage.setVisibility(View.GONE);
            userImageCircular.setVisibility(View.VISIBLE);
            userImageCircular.setImageBitmap(ImageManager.StringToBitmap(imageString));

        } else {

            userImage.setVisibility(View.VISIBLE);
            userImageCircular.setVisibility(View.GONE);

            FontManager.setFontAwesomeToTextView(userImage, R.string.font_awesome_profile_account, R.color.font_awesome_profile_account_color, KeysConfig.fontAwesomeProfileFontSize);
        }
    }

    private void setupViewModel() {
        // ViewModelProviders.of(this) scopes these view models to this activity, so they survive
        // configuration changes.
        CardViewModel cardViewModel = ViewModelProviders.of(this).get(CardViewModel.class);
        promoCodeViewModel = ViewModelProviders.of(this).get(PromoCodeViewModel.class);
        loyaltyViewModel = ViewModelProviders.of(this).get(LoyaltyViewModel.class);

        // Guests skip the payment-method fetch; the observer ignores the data it receives and only
        // re-runs the expired-card check.
        if (!isGuestUser()) {
            cardViewModel.getPaymentMethods(getActivityWeakReference());
            cardViewModel.getPaymentMethodsObservable().observe(this, data -> checkIfHasSomeCreditCardExpiredAndSaveOnTheList());
        }

        // Observes a static event, so API errors that are posted while this screen is started
        // appear here as alerts.
        ProfileDetailsViewModel.getApiErrorSingleLiveEvent().observe(this, response -> Utilities.showAlerter(AccountActivity.this, response.getError()));

        PromoCodeViewModel.getApplyPromoCodeSuccessResultEvent().observe(this, aBoolean -> {
            if(aBoolean){
                Utilities.showSuccessAlerter(getActivityWeakReference(), AccountActivity.this.getString(R.string.Account_promoCode_appliedMessage));
                // Reloads loyalty after SmoothDelayUtils' delay of 1 once a promo code succeeds;
                // the loyalty observer below then rebuilds the list.
                SmoothDelayUtils.delay(1,() -> loyaltyViewModel.getLoyalty(getActivityWeakReference()));
            }
        });

        PromoCodeViewModel.getApplyPromoCodeFailEvent().observe(this, e -> Utilities.showAlerter(getActivityWeakReference(), e.getError()));

        // Every loyalty emission rebuilds the whole list, which re-runs the asset filtering,
        // including the global_credits check.
        loyaltyViewModel.getLoyaltyModelMediatorLiveData().observe(this, o -> {
            setUpRecyclerView();
        });

    }

    private void setUpAccountInfo() {
        UserProfileDetails userProfileDetails = ProfileDetailsServiceManager.getUserProfileDetails();
        // A null profile is treated as a guest: only the name shows the guest title, and the email
        // text is left untouched.
        if (userProfileDetails != null) {
            userEmail.setText(userProfileDetails.getEmail());
            // For example, first name Ana and last name Lee give "Ana Lee".
            String userFullname = userProfileDetails.getFirstName() + " " + userProfileDetails.getLastName();
            userName.setText(userFullname);

        } else {
            userName.setText(getResources().getString(R.string.Account_guestUser_title));
        }
    }

    private void setUpRecyclerView() {
        // A new adapter is created on each call; the feed list passed to it is null when the asset
        // is missing or malformed.
        AccountFeedAdapter accountFeedAdapter = new AccountFeedAdapter(AccountActivity.this, mainLayout,loadJSONFromAsset(), this);
        accountListView.setLayoutManager(new LinearLayoutManager(this));
        accountListView.setAdapter(accountFeedAdapter);
        // Turning nested scrolling off lets the list scroll together with its parent layout.
        accountListView.setNestedScrollingEnabled(false);
        accountFeedAdapter.notifyDataSetChanged();
    }

    private void setFontAwesome() {
        if (KeysConfig.isProfileIconFontAwesome) {
            FontManager.setFontAwesomeToTextView(userImage, R.string.font_awesome_profile_account, R.color.font_awesome_profile_account_color, KeysConfig.fontAwesomeProfileFontSize);
        }
    }

    public void selectImage(View v) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // Request code 0 is what onActivityResult matches to handle the picked image.
        startActivityForResult(photoPickerIntent, 0);
    }

    private ArrayList<AccountFeed> loadJSONFromAsset() {

        ArrayList<AccountFeed> feedList = new ArrayList<>();

        // Expects data.feed to be an array of objects that each have title and feed_type strings.
        JSONObject homeJSONPojoContent = StaticJSONManager.loadJSONObjectFromAsset("accountfeed.json");

        if (homeJSONPojoContent != null) {
            JSONObject jsonObject;
            JSONObject dataObject;
            String itemTitle, feedType;

            try {

                dataObject = homeJSONPojoContent.getJSONObject("data");
                JSONArray dataArray = dataObject.getJSONArray("feed");

                for (int i = 0; i < dataArray.length(); i++) {
                    jsonObject = dataArray.getJSONObject(i);
                    AccountFeed accountFeed = new AccountFeed();
                    itemTitle = jsonObject.getString("title");
                    feedType = jsonObject.getString("feed_type");

                    accountFeed.setTitle(itemTitle);
                    accountFeed.setFeedType(feedType);
                    // Items titled global_credits (compared ignoring case) are kept only when
                    // isGlobalCreditsAvailable() is true, and all other items are kept. For
                    // example, titles a, global_credits, b give a, b when credits are unavailable.
                    if (!accountFeed.getTitle().equalsIgnoreCase("global_credits")) {
                        feedList.add(accountFeed);
                    } else if (isGlobalCreditsAvailable()) {
                        feedList.add(accountFeed);
                    }
                }
                return feedList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void onClick(View view) {
        // Both avatar views share one branch, so a tap on the placeholder or on the photo acts the
        // same.
        switch (view.getId()) {
            case R.id.userImage:
            case R.id.userImageCircular:

                if (!isGuestUser()) {
                    selectImage(view);
                } else {
                    Utilities.askUserToLogIn(AccountActivity.this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // RESULT_OK is -1, so it never collides with the result code 200 handled in the branch
        // below, even though both use request code 0.
        if (requestCode == 0 && resultCode == RESULT_OK) {

            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                Bitmap bitmap;
                try {
                    // Opens the picked content URI and decodes it; a missing file is logged, and
                    // the avatar and stored preference stay unchanged.
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageReturnedIntent.getData()));

                    userImage.setVisibility(View.GONE);
                    userImageCircular.setVisibility(View.VISIBLE);
                    userImageCircular.setImageBitmap(bitmap);

                    SharedPreferences.Editor editor = myPrefrence.edit();

                    editor.putString("IMAGEPREFERENCE", ImageManager.BitmapToString(bitmap));
                    editor.apply();

                    // Posted after the preference is saved, so subscribers that read
                    // IMAGEPREFERENCE see the new picture.
                    EventBus.getDefault().post(new ProfileImageSelectSuccessEvent());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 0 && resultCode == 200) {
            // CLEAR_TOP brings an existing OA_Main to the front and finishes the activities above
            // it.
            startActivity(new Intent(AccountActivity.this, OA_Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, and apply() updates the in-memory preferences at
        // once, so a picture just picked is read back here.
        setUpAccountInfo();
        setUserProfileImage();
        setUpRecyclerView();
    }

    @Override
    public void onBackPressed() {
        // Runs on every back press, even when the code below does not navigate back.
        checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
        // Back navigation happens only with the top-bar account button, or with the full-width
        // bottom menu when a fragment is present; in every other setup the press does nothing
        // beyond the card check.
        if (HomeFeedConfig.showAccountButtonOnHomeTopbar || (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU) && getSupportFragmentManager().getFragments().size() > 0)) {
            super.onBackPressed();
            // Refreshes the name and email after a fragment is popped, in case the popped fragment
            // changed them.
            setUpAccountInfo();
        }
    }

    @Override
    public void onPromoCodeApplyClick(JsonObject data) {
        // Results come back through the success and fail events observed in setupViewModel, not
        // through a return value.
        promoCodeViewModel.applyPromoCode(getActivityWeakReference(), data);
    }
}
