/*
 * Hosts the checkout bottom sheet without a layout of its own and ties the activity's life to that
 * sheet through a fragment lifecycle callback. It also relays custom tip amounts from the tip
 * fragment into the sheet. The sheet is created only on a fresh start.
 */
package com.galraro.galraro.Activities.OrderAhead.OAV2Cart;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Fragments.Orderahead.Checkout.AddCustomTipAmountFragment;
import com.galraro.galraro.Fragments.Orderahead.Checkout.CheckoutBottomModalFragment;

/**
 * Checkout screen, opened from the cart. It shows the checkout bottom sheet (order settings,
 * payment method, special instructions, tip and totals, then Place Order) and closes with it, back
 * to the cart. Custom tips typed in AddCustomTipAmountFragment arrive here and go to the sheet.
 */
public class OAV2_CheckOutActivity extends BaseActivity implements AddCustomTipAmountFragment.SendCustomTipAmount {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The false flag limits the callback to fragments held directly by this manager, not their
        // children.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // isChangingConfigurations is true while the activity is being recreated, for
                // example on rotation. The sheet is destroyed then only to be restored, and
                // finishing would wrongly close checkout.
                if (f instanceof CheckoutBottomModalFragment && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);

        // After a configuration change the fragment manager brings the sheet back by itself.
        if (savedInstanceState == null) {
            new CheckoutBottomModalFragment().show(getSupportFragmentManager(), "CheckoutBottomDialog");
        }
    }

    @Override
    public void setCustomTipAmount(String amount) {
        // Scans every attached fragment, so the tip reaches the sheet wherever it sits in the
        // list. With no sheet attached, the amount is dropped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckoutBottomModalFragment) {
                ((CheckoutBottomModalFragment) fragment).sendCustomTipInViewHolder(amount);
            }
        }
    }
}
