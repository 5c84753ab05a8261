/*
 * Shows a QR code that the user presents at a till, either to pay (payment code plus an optional
 * tip suffix) or for loyalty, with a pay/loyalty switch. onCreate finds the views, wires the view
 * models and applies the "pay" pattern. Each payment-code emission is stored in the static qrCode
 * field, redrawn through the static refreshQRCode, and starts the InAppPaymentV2 service.
 * Card-list emissions and onResume call loadLayoutData, which shows either an add-card prompt or
 * the first saved method. A receiver registered in onResume and unregistered in onPause reacts to
 * "SCAN_TO_PAY_SUCCESS" by requesting a fresh code and pushing a receipt fragment.
 */
package com.galraro.galraro.Activities.Pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.CardViewModel;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.Cards.PaymentData;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeRequest;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeViewModel;
import com.galraro.galraro.APILayer.PaymentCode.QRCode;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Adapters.Payment.TipValueSelectorAdapter;
import com.galraro.galraro.Configuration.Features.FeaturesConfig;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Configuration.ScanToPay.ScanToPayConfig;
import com.galraro.galraro.Extras.DuplicateCardDialog;
import com.galraro.galraro.Extras.SmoothDelayUtils;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Fragments.Account.ReceiptFragmentV2;
import com.galraro.galraro.Fragments.Orderahead.Checkout.AddCustomTipAmountFragment;
import com.galraro.galraro.Interface.TipCallBacks;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OurCustomPojo.Tip;
import com.galraro.galraro.Services.InAppPaymentV2;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.ScanToPayUtils;
import com.galraro.galraro.viewModelUtils.SnackbarMessage;
import com.galraro.galraroK.enums.BottomMenuItem;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.galraro.galraro.R;

import java.util.Arrays;
import java.util.List;

public class ScanToPayActivity extends BaseActivity implements View.OnClickListener, TipCallBacks, AddCustomTipAmountFragment.SendCustomTipAmount {

    private RelativeLayout addPaymentCard;
    private LinearLayout paymentLayout, inAppPay;
    private RelativeLayout noPaymentView;
    private LinearLayout tipLayout;
    private ImageView tick;
    private TextView activity_title;
    private CardViewModel cardViewModel;
    private TextView tvChangePayment;
    private LinearLayout scanToPayOrLoyaltyComponent;
    private RecyclerView rvTipValue;
    private TextView tvCreditCard, tvExpDate;
    /**
     * Set by loadLayoutData when the shown card's last four digits appear in the expired list;
     * drives the red expiry text and the badge icon.
     */
    boolean showBadge = false;
    private ImageView badgeExpiry;
    /**
     * Holds the expired entry most recently compared in the loop in loadLayoutData.
     */
    private String lastFour = null;
    /**
     * Limits the expired-card dialog to once per activity instance; later layout refreshes only
     * recolour the expiry text and show the badge.
     */
    private boolean isFirstTimeShowDialog = true;
    private ImageView ivDots;
    private View viewIncluded;
    private View includePaymentButtons;
    private TextView tvPay, tvLoyalty;
    /**
     * Raw list read back from getExpiredCreditCardList; entries are compared to the card's last
     * four digits through toString.
     */
    private List expired = null;
    private Button addPaymentCardBtn;
    /**
     * Static so the static refreshQRCode can draw into it; viewInflation reassigns it each time
     * the activity is created.
     */
    public static ImageView qrCodeImageView;
    public static ImageView paymentCardImage;
    private List<Tip> tipList;
    private TipValueSelectorAdapter tipValueSelectorAdapter;
    /**
     * Appended directly to the payment code: code "ABC" with tip "15" becomes "ABC15", and the
     * empty string adds nothing.
     */
    private String selectedTip = "";
    private List<PaymentCardObject> paymentMethodsList;
    private Toolbar toolbar;
    private BroadcastReceiver scanToPaySuccessReceiver;
    private PaymentCodeViewModel paymentCodeViewModel;
    /**
     * Last code delivered by the payment-code live data; it stays null until the first response,
     * and every drawing path checks for that.
     */
    public static QRCode qrCode;
    /**
     * Either "pay" or "loyalty"; shared with the static refreshQRCode and reset to "pay" in
     * viewInflation.
     */
    static String pattern = "pay";
    private CardView paymentCard;
    /**
     * Non-null only after a code has arrived and the service was started, which is what onDestroy
     * tests before stopping it.
     */
    private Intent serviceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_to_pay);
        // Views must be bound before the view-model observers and the pattern setup run, because
        // both write into them.
        viewInflation();
        setUpVieModel();
        loadUIDataBasedOnPatternType(pattern);
    }

    /**
     * A new receiver object is built on every call; onResume calls this and onPause unregisters
     * it, so the two must stay paired.
     */
    private void registerScanToPaySuccessReceiver(){
        scanToPaySuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // orderID falls back to 0 when the broadcast carries no such extra.
                    Integer orderId = intent.getIntExtra("orderID",0);

                    // Sound failures are caught so a playback problem cannot stop the new code
                    // request and the receipt from following.
                    try {
                        MediaPlayer mediaPlayer = MediaPlayer.create(ScanToPayActivity.this, R.raw.progress);
                        mediaPlayer.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The fresh code comes back through the live-data observer in setUpVieModel,
                    // which redraws the QR and starts the service again.
                    paymentCodeViewModel.getPaymentCode(getActivityWeakReference(), new PaymentCodeRequest(), false);

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(
                            R.anim.trans_left_in,  // enter
                            R.anim.trans_left_out,  // exit
                            R.anim.trans_right_in,   // popEnter
                            R.anim.trans_right_out  // popExit
                    );
                    // Replaces the frame content with the receipt for orderId; adding it to the
                    // back stack lets back navigation pop it and return to the QR screen.
                    transaction.replace(R.id.scan_to_pay_fragment_frame_layout, ReceiptFragmentV2.newInstance(null,orderId));
                    transaction.addToBackStack("ReceiptFragment");
                    transaction.commit();


                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("SCAN_TO_PAY_SUCCESS");
        // RECEIVER_NOT_EXPORTED accepts this action only from broadcasts sent within the app.
        ContextCompat.registerReceiver(this, scanToPaySuccessReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterScanToPaySuccessReceiver() {
        // Unregisters the receiver created by the latest registerScanToPaySuccessReceiver call.
        unregisterReceiver(scanToPaySuccessReceiver);
    }

    private void setUpVieModel() {
        paymentCodeViewModel = ViewModelProviders.of(this).get(PaymentCodeViewModel.class);
        paymentCodeViewModel.getPaymentCode(getActivityWeakReference(), new PaymentCodeRequest(), false);

        cardViewModel = ViewModelProviders.of(this).get(CardViewModel.class);
        cardViewModel.getPaymentMethods(getActivityWeakReference());
        // The PaymentData value itself is not read; after SmoothDelayUtils waits its delay of 1,
        // loadLayoutData re-reads the list from CardServiceManager.
        cardViewModel.getPaymentMethodsObservable().observe(this, new Observer<PaymentData>() {
            @Override
            public void onChanged(@Nullable PaymentData data) {
                int delay = 1;
                SmoothDelayUtils.delay(delay, new SmoothDelayUtils.DelayCallback() {
                    @Override
                    public void afterDelay() {
                        loadLayoutData();
                    }
                });
            }
        });

        cardViewModel.getUserMessage().observe(this, new SnackbarMessage.SnackbarObserver() {
            @Override
            public void onNewMessage(String msg) {
                Utilities.showAlerter(ScanToPayActivity.this, msg);
            }
        });

        // Observes live data obtained through static getters on PaymentCodeViewModel, not through
        // this view-model instance.
        PaymentCodeViewModel.getPaymentCodeResponseMutableLiveData().observe(this, new Observer<QRCode>() {
            @Override
            public void onChanged(@Nullable QRCode qrCode) {
                // Stored even when null, so refreshQRCode and the pattern switch skip drawing
                // until a code exists.
                ScanToPayActivity.qrCode = qrCode;
                if (qrCode != null) {
                    // Redraws with whatever tip is currently selected, so a new code keeps the
                    // chosen tip suffix.
                    refreshQRCode(selectedTip);

                    // Runs on every non-null emission, so each refreshed code, including the one
                    // after a successful payment, issues another startService for the same
                    // service.
                    serviceIntent = new Intent(ScanToPayActivity.this, InAppPaymentV2.class);
                    // Start the service
                    startService(serviceIntent);
                }
            }
        });

        PaymentCodeViewModel.getApiErrorSingleLiveEvent().observe(this, new Observer<APIError>() {
            @Override
            public void onChanged(@Nullable APIError objectAPIError) {
                // API errors from the payment-code request are shown as an alerter over the
                // activity.
                Utilities.showAlerter(getActivityWeakReference(), objectAPIError.getError());
            }
        });
    }

    private void viewInflation() {
        toolbar = findViewById(R.id.toolbar);
        pattern = "pay";
        // The bottom-menu item must be set before setupToolbarBasedOnBottomMenu, which is called
        // next with the toolbar.
        menuSelectedItem = BottomMenuItem.SCAN;
        super.setupToolbarBasedOnBottomMenu(toolbar);

        qrCodeImageView = findViewById(R.id.qr_code);
        paymentLayout = findViewById(R.id.payment_layout);
        inAppPay = findViewById(R.id.inapppay);
        noPaymentView = findViewById(R.id.no_payment_view);
        tipLayout = findViewById(R.id.tip_layout);

        addPaymentCard = findViewById(R.id.payment_method_card);
        addPaymentCardBtn = findViewById(R.id.payment_method_card_btn);
        paymentCard = findViewById(R.id.payment_card);
        paymentCardImage = findViewById(R.id.payment_card_image);
        badgeExpiry = findViewById(R.id.badgeExpiry);
        badgeExpiry.setVisibility(View.GONE);
        tvChangePayment = findViewById(R.id.tv_change_payment);
        tvCreditCard = findViewById(R.id.tv_credit_card);
        tvExpDate = findViewById(R.id.tv_credit_expiry);
        tick = findViewById(R.id.tick);
        tick.setVisibility(View.VISIBLE);
        rvTipValue = findViewById(R.id.rv_tipValue);
        // Needs rvTipValue from the line above, and clears selectedTip.
        setupTipValue();
        tvChangePayment.setOnClickListener(this);

        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(R.string.scan_to_pay);

        // Initial snapshot; loadLayoutData and onResume read the list again from
        // CardServiceManager.
        paymentMethodsList = CardServiceManager.getPaymentMethodsArrayList();

        ivDots = findViewById(R.id.ivDots);
        viewIncluded = findViewById(R.id.viewIncluded);
        includePaymentButtons = findViewById(R.id.include_payment_buttons);

        scanToPayOrLoyaltyComponent = findViewById(R.id.scan_to_pay_or_loyalty_component);

        tvPay = findViewById(R.id.tv_pay);
        tvLoyalty = findViewById(R.id.tv_loyalty);
        tvPay.setOnClickListener(this);
        tvLoyalty.setOnClickListener(this);

        FontManager.setFontAwesomeOnImageView(tick, R.string.font_awesome_check, R.color.default_payment_method_card_tick_icon_color, KeysConfig.fontAwesomeFontSize);

        scanToPayOrLoyaltyComponent.setVisibility(ScanToPayConfig.isScanToPayOrLoyaltyComponentEnabled ? View.VISIBLE : View.GONE);

        // Same view as paymentCard; its start and end margins are zeroed and a layout pass is
        // requested so the change takes effect.
        View pMC = findViewById(R.id.payment_card);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) pMC.getLayoutParams();
        mlp.setMarginStart(0);
        mlp.setMarginEnd(0);
        pMC.requestLayout();

        // Both add-card views are null-checked here and in loadLayoutData, so click wiring is
        // skipped where they are absent.
        if (addPaymentCard != null) {
            addPaymentCard.setOnClickListener(this);
        }

        if (addPaymentCardBtn != null) {
            addPaymentCardBtn.setOnClickListener(this);
        }

        // The toolbar's navigation click goes through onBackPressed, so the menu-type check there
        // applies to it too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a horizontal tip list from R.array.tip_array via Utilities.setTipData; the adapter
     * gets this activity as its TipCallBacks, so selections arrive in sendTipValue or
     * openCustomTipFragment.
     */
    public void setupTipValue() {
        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvTipValue.setLayoutManager(myLinearLayoutManager);

        tipList = Utilities.setTipData(Arrays.asList(getResources().getStringArray(R.array.tip_array)));
        tipValueSelectorAdapter = new TipValueSelectorAdapter(getActivityWeakReference(), tipList, this);
        // Any earlier tip is discarded whenever the list is rebuilt.
        selectedTip = "";
        rvTipValue.setAdapter(tipValueSelectorAdapter);
    }

    public void loadLayoutData() {
        // The tip row shows only when tips are enabled in FeaturesConfig and the pay pattern is
        // active.
        tipLayout.setVisibility((FeaturesConfig.isTipAvailable && pattern.equals("pay")) ? View.VISIBLE : View.GONE);
        paymentMethodsList = CardServiceManager.getPaymentMethodsArrayList();
        // An empty list means no saved method: show the add-card prompt and hide the card view,
        // change link and included view.
        if (paymentMethodsList.size() == 0) {
            includePaymentButtons.setVisibility(View.VISIBLE);
            if (addPaymentCard != null) {
                addPaymentCard.setVisibility(View.VISIBLE);
            }
            paymentCard.setVisibility(View.GONE);
            // In loyalty mode the no-payment notice is hidden and the QR container stays visible,
            // since loyalty codes need no card.
            noPaymentView.setVisibility(pattern.equals("loyalty") ? View.GONE : View.VISIBLE);
            inAppPay.setVisibility(pattern.equals("loyalty") ? View.VISIBLE : View.GONE);
            tvChangePayment.setVisibility(View.GONE);
            badgeExpiry.setVisibility(View.GONE);
            viewIncluded.setVisibility(View.GONE);
            // Rebuilds the tip list, which also resets selectedTip to the empty string.
            setupTipValue();
        } else {
            paymentCard.setVisibility(View.VISIBLE);
            includePaymentButtons.setVisibility(View.GONE);
            if (addPaymentCard != null) {
                addPaymentCard.setVisibility(View.GONE);
            }

            noPaymentView.setVisibility(View.GONE);
            inAppPay.setVisibility(View.VISIBLE);
            tvChangePayment.setVisibility(View.VISIBLE);
            viewIncluded.setVisibility(View.VISIBLE);

            // Checking Which CC are expired and saving on list.
            checkIfHasSomeCreditCardExpiredAndSaveOnTheList();

            // Only the first method is shown, and only when it is flagged preferred; otherwise the
            // card fields keep their previous content.
            PaymentCardObject paymentCardData = paymentMethodsList.get(0);
            if (paymentCardData.getIsPreferred()) {
                String expiry = null;
                if (paymentCardData.getDetails() != null && !TextUtils.isEmpty(paymentCardData.getDetails().getExpiryDate())) {
                    // Characters 2–3 of the expiry text are taken as the year and 5–6 as the
                    // month, then shown as month/year after the expiry label.
                    String year = paymentCardData.getDetails().getExpiryDate().substring(2, 4);
                    String month = paymentCardData.getDetails().getExpiryDate().substring(5, 7);
                    expiry = getString(R.string.expiry) + Utilities.space() + month + "/" + year;
                    ivDots.setVisibility(View.VISIBLE);
                }

                // PayPal shows the account email and a PayPal icon, and shows the expiry line only
                // when an expiry date is present.
                if (paymentCardData.getType().equals("paypal")) {
                    ivDots.setVisibility(View.GONE);
                    tvCreditCard.setText(paymentCardData.getDetails().getEmail());
                    paymentCardImage.setImageBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_paypal, R.color.font_awesome_paypal_register_card_color, KeysConfig.fontAwesomePaymentMethodFontSize));

                    if (!TextUtils.isEmpty(paymentCardData.getDetails().getExpiryDate())) {
                        tvExpDate.setVisibility(View.VISIBLE);
                        tvExpDate.setText(expiry);
                    }
                } else if (paymentCardData.getType().equals("gift_card")) {
                    String method = Utilities.formatMethodToShowInGiftcard(this, paymentCardData);
                    ivDots.setVisibility(View.GONE);
                    tvExpDate.setVisibility(View.GONE);
                    tvCreditCard.setText(method);

                    if (KeysConfig.isGiftCardIconFontAwesome) {
                        paymentCardImage.setImageBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_gift_card, R.color.font_awesome_gift_card_color,
                           KeysConfig.fontAwesomePaymentMethodFontSize));
                    } else {
                        paymentCardImage.setImageDrawable(getResources().getDrawable(R.drawable.add_new_gift_card));
                    }
                } else {
                    String method = Utilities.formatMethodToShowInCreditcard(this, paymentCardData);
                    tvCreditCard.setText(method);
                    tvCreditCard.setVisibility(View.VISIBLE);

                    tvExpDate.setText(expiry);
                    tvExpDate.setVisibility(View.VISIBLE);

                    // Reads back the list that checkIfHasSomeCreditCardExpiredAndSaveOnTheList
                    // filled earlier in this branch.
                    expired = getExpiredCreditCardList();
                    showBadge = false;

                    // showBadge becomes true if any expired last-four matches the shown card. If
                    // the list is null or empty, it stays false.
                    if (expired != null && expired.size() > 0) {
                        // Stops at the first match; for example, with expired entries "1111" and
                        // "4242" and a shown card ending in "4242", the second pass sets showBadge
                        // and breaks.
                        for (int i = 0; i < expired.size(); i++) {
                            lastFour = expired.get(i).toString();
                            if (paymentCardData.getLastFour().equals(lastFour)) {
                                showBadge = true;
                                break;
                            } else {
                                showBadge = false;
                            }
                        }
                    }

                    paymentCardImage.setImageResource(Utilities.getPaymentMethodImageBasedOnTypeOfCard(paymentCardData));

                    // The first match in this activity's life shows the dialog and clears the
                    // flag; later matches only recolour the text and show the badge.
                    if (isFirstTimeShowDialog && showBadge) {
                        isFirstTimeShowDialog = false;
                        String msg = getResources().getString(R.string.our_records_indicate_that_your_selected);
                        DialogInterface.OnClickListener act = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        };


                        // The dialog has a single "got it" button whose listener does nothing, so
                        // it only informs the user.
                        new DuplicateCardDialog(ScanToPayActivity.this, null, msg, null, ScanToPayActivity.this.getString(R.string.text_button_got_it), null, act, false);

                        tvExpDate.setTextColor(getResources().getColor(R.color.red));
                        badgeExpiry.setVisibility(View.VISIBLE);

                    } else if (showBadge) {
                        tvExpDate.setTextColor(getResources().getColor(R.color.red));
                        badgeExpiry.setVisibility(View.VISIBLE);
                    } else {
                        // Restores the normal expiry colour, because a card shown earlier may have
                        // left the text red.
                        tvExpDate.setTextColor(getResources().getColor(R.color.text_expiry_data_when_is_not_expired));
                        badgeExpiry.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Static so it can run wherever a code or tip changes; in pay mode it encodes the code with
     * the tip suffix, and in loyalty mode it encodes the bare code.
     */
    public static void refreshQRCode(String tipValue) {
        if (qrCode != null) {
            try {
                if (pattern.equals("pay")) {
                    String barcodeString = qrCode.getPaymentCode() + tipValue;
                    // Drawing errors are caught and printed, so a failed redraw leaves the
                    // previous image in place.
                    ScanToPayUtils.generateQRCode(qrCode ,barcodeString, qrCodeImageView);
                } else {
                    ScanToPayUtils.generateLoyaltyQRCode(qrCode.getPaymentCode(), qrCodeImageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Guests are asked to log in instead of being sent to PaymentActivity; the extra tells
            // that screen which activity opened it.
            case R.id.payment_method_card_btn:
                Utilities.avoidDoubleClicks(addPaymentCardBtn);
                if (!isGuestUser()) {
                    Intent intent = new Intent(this, PaymentActivity.class);
                    intent.putExtra("activity", "ScanToPayActivity");
                    startActivity(intent);
                } else {
                    Utilities.askUserToLogIn(this);
                }
                break;

            // Opens the same PaymentActivity; onResume reloads the card view when the user
            // returns.
            case R.id.tv_change_payment:
                Utilities.avoidDoubleClicks(tvChangePayment);
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("activity", "ScanToPayActivity");
                startActivity(intent);
                break;

            // Both switch tabs route to loadUIDataBasedOnPatternType, which restyles the tabs and
            // redraws the QR.
            case R.id.tv_pay:
                loadUIDataBasedOnPatternType("pay");
                break;

            case R.id.tv_loyalty:
                loadUIDataBasedOnPatternType("loyalty");
                break;

            default:
                break;
        }
    }

    /**
     * The parameter shadows the static field, so assigning through this writes the shared static
     * pattern that refreshQRCode reads.
     */
    private void loadUIDataBasedOnPatternType(String pattern) {
        this.pattern = pattern;
        if (pattern.equals("pay")) {
            tipLayout.setVisibility(View.VISIBLE);
            paymentLayout.setVisibility(View.VISIBLE);
            tvPay.setBackground(getDrawable(R.drawable.scan_to_pay_switch_active));
            tvPay.setTextColor(getResources().getColor(R.color.scan_to_pay_switch_active_text_color));
            tvLoyalty.setBackground(getDrawable(R.drawable.scan_to_pay_switch_inactive));
            tvLoyalty.setTextColor(getResources().getColor(R.color.scan_to_pay_switch_inactive_text_color));
            // loadLayoutData runs before setupTipValue, so the tip list is rebuilt and selectedTip
            // is cleared after the card view updates.
            loadLayoutData();
            setupTipValue();
            if (qrCode != null) {
                // Drawn without a tip suffix, which matches selectedTip having just been cleared.
                ScanToPayUtils.generateQRCode(qrCode ,qrCode.getPaymentCode(), qrCodeImageView);
            }
        } else if (this.pattern.equals("loyalty")) {
            // Loyalty mode forces the QR container visible and hides the no-card notice, the tip
            // row and the payment layout, whatever cards exist.
            inAppPay.setVisibility(View.VISIBLE);
            noPaymentView.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            paymentLayout.setVisibility(View.GONE);

            tvPay.setBackground(getDrawable(R.drawable.scan_to_pay_switch_inactive));
            tvPay.setTextColor(getResources().getColor(R.color.scan_to_pay_switch_inactive_text_color));
            tvLoyalty.setBackground(getDrawable(R.drawable.scan_to_pay_switch_active));
            tvLoyalty.setTextColor(getResources().getColor(R.color.scan_to_pay_switch_active_text_color));

            if (qrCode != null) {
                ScanToPayUtils.generateLoyaltyQRCode(qrCode.getPaymentCode(), qrCodeImageView);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads cards and rebuilds the layout so changes made in PaymentActivity appear on
        // return.
        paymentMethodsList = CardServiceManager.getPaymentMethodsArrayList();
        loadLayoutData();
        // Registered here and unregistered in onPause, so success broadcasts are handled only
        // while the screen is in the foreground.
        registerScanToPaySuccessReceiver();
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterScanToPaySuccessReceiver();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop the service using the service intent
        if(serviceIntent != null) {
            stopService(serviceIntent);
        }
    }
    @Override
    public void onBackPressed() {
      // With the full-width bottom menu, back presses (and the toolbar navigation) are ignored, so
      // this screen cannot be left that way.
      if(HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)){
          return;
      }
        super.onBackPressed();
    }
    @Override
    public void sendTipValue(int tipValue) {
        // The adapter sends a whole number; it is stored as text and appended to the payment code,
        // e.g. 10 gives suffix "10".
        selectedTip = String.valueOf(tipValue);
        refreshQRCode(selectedTip);
    }

    @Override
    public void openCustomTipFragment(String tipValue) {

        // The current value goes to the dialog as the "tipValue" argument; the entered amount
        // comes back through setCustomTipAmount.
        Bundle arguments = new Bundle();
        arguments.putString("tipValue", tipValue);
        AddCustomTipAmountFragment addCustomTipAmountFragment = new AddCustomTipAmountFragment();
        addCustomTipAmountFragment.setArguments(arguments);
        addCustomTipAmountFragment.show(getSupportFragmentManager(), "add_custom_tip_amount");
    }

    @Override
    public void setCustomTipAmount(String tipValue) {
        // The adapter is told about the custom amount first so its selection display matches the
        // tip encoded in the QR.
        tipValueSelectorAdapter.notifyCustomTipChange(tipValue);
        selectedTip = tipValue;
        refreshQRCode(tipValue);
    }
}
