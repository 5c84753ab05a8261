/*
 * Adds a points-remaining line to the parent offer card. After the parent binds, it compares the
 * offer's points cost with the member's current balance, taken from the LoyaltyServiceManager
 * singleton, and writes the difference text into ptsRemaining.
 */
package com.galraro.galraro.ViewHolder.Offers.Loyalty;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.R;

import java.util.List;

public class LoyaltyOffersCallToActionViewHolder extends LoyaltyOfferParentViewHolder{

    TextView ptsRemaining;

    public LoyaltyOffersCallToActionViewHolder(View itemView, Context context, List<OffersObject> offersObjectList) {
        super(itemView, context, offersObjectList);

        ptsRemaining = (TextView)itemView.findViewById(R.id.ptsRemaining);

    }


    @Override
    public void bindOfferData(List<OffersObject> offersObject) {
        super.bindOfferData(offersObject);

        // The same adapter position the parent used, read again because the parent does not expose
        // its bound offer.
        OffersObject off = offersObject.get(getAdapterPosition());

        // Only a non-zero cost with progress display enabled updates ptsRemaining. Otherwise the
        // text is cleared.
        if (off.getOfferDetails().getPointsCost() != null && KeysConfig.showOfferProgressInOffersCard
                && off.getOfferDetails().getPointsCost().intValue() != 0) {

            // Only the cost and the flag are checked first, so the loyalty model, its details and
            // the balance must all be non-null here. The cost is passed as an int and the balance
            // as a double.
            LoyaltyModel loyaltyModel = LoyaltyServiceManager.getLoyaltyServiceInstance(context).getLoyalty();


            ptsRemaining.setText(Utilities.getDifferenceString(
                    off.getOfferDetails().getPointsCost().intValue(),
                    loyaltyModel.getLoyaltyDetails().getDetails().getCurrentPointsBalance().doubleValue()));
        } else {
            ptsRemaining.setText("");
        }
    }

}
