/*
 * Shows the user's Givex points balance, credit balance and loyalty number, plus a CODE_128
 * barcode of that number, all read from the LoyaltyModel held by LoyaltyServiceManager. onCreate
 * finds the views and fills them once in loadData. It then keeps the screen on at full brightness.
 * The info panel is hidden in landscape and shown in portrait; this is checked both when the views
 * are set up and on every resume.
 */
package com.galraro.galraro.Activities.GivexLoyalty;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

/**
 * This is the Givex Rewards activity
 */

public class GivexLoyaltyRewardsActivity extends BaseActivity {
    /**
     * Model cached by loadData; loadBarCode reads the number through this field again, so loadData
     * must set it first.
     */
    LoyaltyModel loyalty;
    TextView txtBalance, txtCredit, giftCardNumber;
    String loyaltyBalance;
    String loyaltyCredit;
    String loyaltyGiftCardNumber;
    ImageView barCodeImage;
    Toolbar toolbar;
    LinearLayout loyaltyInfoLayout;
    private TextView activity_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_givex_loyalty_rewards);
        viewInflation();
        loadData();
        increaseBrightness();
    }

    private void viewInflation() {
        toolbar = findViewById(R.id.toolbar);
        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getString(R.string.your_rewards));
        LinearLayout mainLayout = findViewById(R.id.rewardsLayout);
        loyaltyInfoLayout = findViewById(R.id.loyaltyInfoLayout);
        barCodeImage = findViewById(R.id.barCodeImage);
        txtBalance = findViewById(R.id.txtBalance);
        txtCredit = findViewById(R.id.txtCredit);
        giftCardNumber = findViewById(R.id.giftCardNumber);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Hides the text panel in landscape and shows it in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loyaltyInfoLayout.setVisibility(View.GONE);
        } else {
            loyaltyInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        loyalty = LoyaltyServiceManager.getLoyaltyServiceInstance(this).getLoyalty();
        // Nothing is filled unless the model and its Givex data both exist; otherwise the views
        // keep their layout content and no barcode is drawn.
        if (loyalty != null && loyalty.getLoyaltyDetails().getDetails().getGivexData() != null) {
            // A null points balance also skips the credit, the number and the barcode, because all
            // of them are set inside this block.
            if (loyalty.getLoyaltyDetails().getDetails().getGivexData().getCurrentLoyaltyBalance() != null) {
                // longValue drops any fractional part, so a balance of 125.9 is shown as 125
                // followed by the PTS string.
                loyaltyBalance = Long.toString(loyalty.getLoyaltyDetails().getDetails().getGivexData().getCurrentLoyaltyBalance()
                        .longValue());
                loyaltyCredit = String.valueOf(loyalty.getLoyaltyDetails().getDetails().getGivexData().getCreditBalance());
                loyaltyGiftCardNumber = loyalty.getLoyaltyDetails().getDetails().getGivexData().getLoyaltyNumber();
                txtBalance.setText(loyaltyBalance + " " + getString(R.string.PTS));
                txtCredit.setText(Utilities.roundString(loyaltyCredit, 2, 0));
                giftCardNumber.setText(loyaltyGiftCardNumber);
                // Called only after the Givex data is known to be non-null, which loadBarCode
                // relies on when it reads the number again.
                loadBarCode();

            }
        }
    }

    private void loadBarCode() {
        String loyaltyGiftCardNumber = loyalty.getLoyaltyDetails().getDetails().getGivexData().getLoyaltyNumber();
        try {
            // Encodes the number as CODE_128 at a requested 400 by 100 pixels. If encoding throws,
            // the stack trace is printed and the image view stays as it was.
            Bitmap barcodeBitmap = Utilities.encodeAsBitmap(loyaltyGiftCardNumber, BarcodeFormat.CODE_128, 400, 100);
            barCodeImage.setImageBitmap(barcodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the screen on and sets this window's brightness to the maximum of 1.0. The window
     * attribute overrides the system brightness only while this window is in front.
     */
    private void increaseBrightness() {
        // Increasing brightness
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1.0F; // 100 % brightness
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the orientation check so the panel matches the current orientation whenever the
        // activity returns to the front.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loyaltyInfoLayout.setVisibility(View.GONE);
        } else {
            loyaltyInfoLayout.setVisibility(View.VISIBLE);
        }
    }
}
