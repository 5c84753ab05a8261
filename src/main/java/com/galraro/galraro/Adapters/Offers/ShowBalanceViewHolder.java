/*
 * Shows the user's current balance as a label followed by a dollar amount, or hides the whole
 * balance row. The loyalty model is read once from the LoyaltyServiceManager instance when the
 * holder is built, so later binds reuse that same snapshot.
 */
package com.galraro.galraro.Adapters.Offers;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.R;

public class ShowBalanceViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView tvBalance;
    private RelativeLayout showBalanceLayout;
    private LoyaltyModel loyaltyModel;

    public ShowBalanceViewHolder(View view) {
        super(view);
        context = view.getContext();
        tvBalance = view.findViewById(R.id.tvBalance);
        showBalanceLayout = view.findViewById(R.id.showBalanceLayout);
        loyaltyModel = LoyaltyServiceManager.getLoyaltyServiceInstance(context).getLoyalty();
    }

    public void bindData() {
        if (loyaltyModel != null) {
            // A "spend_and_get" type, in any letter case, reads getLoyaltyCreditsAvailable; every
            // other type reads getCreditsAvailable. If credits are 12.5, the text becomes the
            // current_balance string followed by " $12.5".
            if (loyaltyModel.getLoyaltyDetails().getType().equalsIgnoreCase("spend_and_get")) {
                if (loyaltyModel.getLoyaltyCreditsAvailable() != null) {
                    tvBalance.setText(MyApplication.getAppContext().getResources().getString(R.string.current_balance) + " $" + loyaltyModel.getLoyaltyCreditsAvailable());
                } else {
                    // Nothing in this class makes the row visible again once it has been set to
                    // GONE.
                    showBalanceLayout.setVisibility(View.GONE);
                }
            } else {
                if (loyaltyModel.getCreditsAvailable() != null) {
                    tvBalance.setText(MyApplication.getAppContext().getResources().getString(R.string.current_balance) + " $" + loyaltyModel.getCreditsAvailable());
                } else {
                    showBalanceLayout.setVisibility(View.GONE);
                }
            }
        } else {
            showBalanceLayout.setVisibility(View.GONE);
        }
    }
}
