/*
 * Adds a progress bar, a points-remaining line and a rewards title to the parent offer card. After
 * the parent binds, the offer's points cost decides whether these three views show. When they
 * show, the bar and the text are driven by comparing the cost with the member's current balance,
 * read from LoyaltyServiceManager.
 */
package com.galraro.galraro.ViewHolder.Offers.Loyalty;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.R;

import java.util.List;

public class LoyaltyOffersWithProgressBarViewHolder extends LoyaltyOfferParentViewHolder{

    TextView ptsRemaining, tvTitleRewards;

    ProgressBar pbProgress;


    public LoyaltyOffersWithProgressBarViewHolder(View itemView, Context context, List<OffersObject> offersObjectList) {
        super(itemView, context, offersObjectList);

        pbProgress = (ProgressBar)itemView.findViewById(R.id.progressBar);
        ptsRemaining = (TextView)itemView.findViewById(R.id.ptsRemaining);
        tvTitleRewards= (TextView)itemView.findViewById(R.id.tv_title_rewards);

    }




    @Override
    public void bindOfferData(List<OffersObject> offersObject) {
        super.bindOfferData(offersObject);

        // A null cost hides the progress views.
        OffersObject off = offersObject.get(getAdapterPosition());

        // Progress bar helper methods
        if( off.getOfferDetails().getPointsCost() != null) {
            // The helper is only reached with a non-null cost, so its intValue() calls cannot hit
            // a null cost.
            checkIfProgressBarisEnabledAndVisible(off);
        } else {
            pbProgress.setVisibility(View.GONE);
            ptsRemaining.setVisibility(View.GONE);
            tvTitleRewards.setVisibility(View.GONE);
        }
    }



    /**
     * There are three outcomes. If progress display is on and the cost is non-zero, the views are
     * shown and filled. Auto-redeem or a zero cost hides them. Otherwise, for example with display
     * off, cost 500 and no auto-redeem, no branch runs and the views keep their visibility from
     * the layout or an earlier bind.
     */
    private void checkIfProgressBarisEnabledAndVisible(OffersObject off) {
        if (KeysConfig.showOfferProgressInOffersCard && off.getOfferDetails().getPointsCost().intValue() != 0) {

            pbProgress.setVisibility(View.VISIBLE);
            ptsRemaining.setVisibility(View.VISIBLE);
            tvTitleRewards.setVisibility(View.VISIBLE);

            LoyaltyModel loyaltyModel =LoyaltyServiceManager
                    .getLoyaltyServiceInstance(context)
                    .getLoyalty();

            float progress = Utilities.getProgress(
                    off.getOfferDetails().getPointsCost(),
                    loyaltyModel.getLoyaltyDetails().getDetails().getCurrentPointsBalance());
            // The float from getProgress is truncated to an int before it reaches the bar, for
            // example 62.9 becomes 62.
            pbProgress.setProgress((int) progress);


            ptsRemaining.setText(Utilities.getDifferenceString(
                    off.getOfferDetails().getPointsCost().intValue(),
                    loyaltyModel.getLoyaltyDetails().getDetails().getCurrentPointsBalance().doubleValue()));

        } else if (off.getAutoRedeem() || off.getOfferDetails().getPointsCost().intValue() == 0) {
            pbProgress.setVisibility(View.GONE);
            ptsRemaining.setVisibility(View.GONE);
            tvTitleRewards.setVisibility(View.GONE);
        }
    }
}
