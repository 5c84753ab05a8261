/*
 * Forwards taps on the loyalty info row to the OfferCallbacks given at construction, opening
 * rewards details only when OfferConfig.isRewardsDetailsProgramAvailable is true.
 */
package com.galraro.galraro.ViewHolder.Offers.Loyalty;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.Interface.OfferCallbacks;
import com.galraro.galraro.R;

public class LoyaltyDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    OfferCallbacks offerCallbacks;

    LinearLayout loyaltyInfoLayout;

    public LoyaltyDetailsViewHolder(View itemView, OfferCallbacks offerCallbacks) {
        super(itemView);
        this.offerCallbacks = offerCallbacks;
        // The layout must contain R.id.loyaltyInfoLayout, because the cast and the listener
        // registration below both assume the view is found.
        loyaltyInfoLayout = (LinearLayout) itemView.findViewById(R.id.loyaltyInfoLayout);

        loyaltyInfoLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loyaltyInfoLayout:
                // The flag is read on each tap, so a change to the config takes effect without
                // rebinding the row.
                if (OfferConfig.isRewardsDetailsProgramAvailable)
                 offerCallbacks.OpenRewardsDetail();
                break;
        }
    }
}
