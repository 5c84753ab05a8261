/*
 * Shows a loyalty card in a RecyclerView with a progress bar, a percentage counter, the next
 * reward title and the points balance. The constructor finds the views once. Only when hosted by
 * HomeActivityV1 does it also size the card for the home feed and make a tap open OffersActivity.
 * bindData reads the current LoyaltyModel from the LoyaltyServiceManager instance and derives
 * progress and labels from the next or final offer. It then animates the widgets according to the
 * program type.
 */
package com.galraro.galraro.ViewHolder.Offers.Loyalty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Offers.OffersActivity;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.Utils.ScreenWidth;
import com.galraro.galraro.R;

public class LoyaltyTypeHorizontalStyleViewHolder extends RecyclerView.ViewHolder {
    private LoyaltyModel loyalty = null;

    private ProgressBar progressBar;
    private TextView txtProgress;
    private TextView txtnextRewardMessaege;
    private TextView txtPoint;
    private TextView txtLoyaltyStatus;


    private Context context;
    private CardView loyaltyCard;

    /**
     * bindData fills these from the offer data and reads them later in the same call. They are
     * assigned only on some branches, so a branch that skips them leaves whatever value they
     * already held.
     */
    private Double progress;
    private String stringNextRewardMessage;
    private String nextofferTitle;


    public LoyaltyTypeHorizontalStyleViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        progressBar = itemView.findViewById(R.id.progressBar);

        txtProgress = itemView.findViewById(R.id.txtProgress);
        txtnextRewardMessaege = itemView.findViewById(R.id.txtMessaege);
        txtPoint = itemView.findViewById(R.id.txtPoint);
        txtLoyaltyStatus = itemView.findViewById(R.id.txt_loyalty_status);

        // Sizing and the tap handler apply only when the item is inflated in HomeActivityV1;
        // elsewhere the card keeps its XML layout and gets no click listener here.
        if (context instanceof HomeActivityV1) {
            loyaltyCard = itemView.findViewById(R.id.loyaltyCard);
            if (loyaltyCard != null) {
                // In pager mode the width is the screen width minus twice ScreenWidth.calcWidth,
                // and the height is that width times HEIGHT_RATIO_OFFERS_CARDS. For example, 1080
                // - 2*60 = 960 wide, and with a ratio of 0.5 the card is 480 high.
                if (HomeFeedConfig.HORIZONTAL_OFFER_SCROLL_TYPE.equals("HORIZONTAL_OFFER_PAGER_SCROLL")) {
                    loyaltyCard.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context) - (ScreenWidth.calcWidth(context) * 2));
                    loyaltyCard.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context) - (ScreenWidth.calcWidth(context) * 2)) * HomeFeedConfig.HEIGHT_RATIO_OFFERS_CARDS);
                } else {
                    // The cast requires the card's layout params to be RecyclerView params. The
                    // left margin is the full between-cards spacing and the right is a quarter of
                    // it, truncated to int, so 10px gives 10 on the left and 2 on the right.
                    // Outside pager mode the height is a fixed dimension.
                    ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) loyaltyCard.getLayoutParams();
                    layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.home_feed_space_between_cards), 0, (int) (context.getResources().getDimension(R.dimen.home_feed_space_between_cards) / 4), 0);
                    loyaltyCard.setLayoutParams(layoutParams);
                    loyaltyCard.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context) - (ScreenWidth.calcWidth(context) * 2));
                    loyaltyCard.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.home_feed_height_of_offer_card);
                }
            }
            // A tap logs the analytics event, guards against double taps, then starts
            // OffersActivity.
            loyaltyCard.setOnClickListener(view -> {

                FBAHomeFeedManager.homeFeedOpenLoyaltyEvent();
                Utilities.avoidDoubleClicks(loyaltyCard);
                Intent intent = new Intent(context, OffersActivity.class);
                context.startActivity(intent);
            });
        }


    }


    public void bindData() {
        LoyaltyServiceManager loyaltyServiceManager = LoyaltyServiceManager.getLoyaltyServiceInstance(context);
        loyalty = loyaltyServiceManager.getLoyalty();

        if (loyalty != null) {
            // With neither a next nor a final offer, the program counts as complete: progress is
            // pinned to 100 and the completed and final-reward texts are used. A null next offer
            // with a final offer present assigns nothing here.
            if (loyalty.getLoyaltyDetails().getDetails().getNext_offer() == null) {
                if (loyalty.getLoyaltyDetails().getDetails().getFinal_offer() == null) {
                    progress = 100D;
                    stringNextRewardMessage = context.getString(R.string.txtCompleted);
                    nextofferTitle = context.getString(R.string.final_reward_title);
                    txtLoyaltyStatus.setText(context.getString(R.string.Loyalty_nextOfferStatus_congrats));
                }
            }
            else {
                progress = loyalty.getLoyaltyDetails().getDetails().getNext_offer().getProgress();
                if (loyalty.getLoyaltyDetails().getDetails().getNext_offer().getData() != null) {
                    nextofferTitle=  loyalty.getLoyaltyDetails().getDetails().getNext_offer().getData().getTitle();
                }
                stringNextRewardMessage = context.getString(R.string.your_rewards);
                txtLoyaltyStatus.setText(context.getString(R.string.Loyalty_nextOfferStatus_NextReward));
            }

            // spend_and_get reads the model-level progress, while points_program reads the
            // next-offer progress computed above. Any other type leaves the bar and percentage
            // untouched.
            if (loyalty.getLoyaltyDetails().getType().equalsIgnoreCase("spend_and_get")) {
                if (loyalty.getProgress() != null) {
                    // intValue truncates, so 67.8 shows as 67%.
                    int points = loyalty.getProgress().intValue();
                    Utilities.valueanimateTextViewForProgress(this.txtProgress, 0, points, 1500, "%");
                    this.progressBar.setProgress(points);
                    Utilities.setProgressAnimate(this.progressBar, 1500);
                }
            } else if (loyalty.getLoyaltyDetails().getType().equalsIgnoreCase("points_program")) {
                if (progress != null) {
                    int points = progress.intValue();
                    // The counter runs for 1000 ms with the reward message after the percent sign,
                    // while the bar still animates over 1500 ms.
                    Utilities.valueanimateTextView(this.txtProgress, 0, points, 1000, "% "+ stringNextRewardMessage);
                    this.progressBar.setProgress(progress.intValue());
                    Utilities.setProgressAnimate(this.progressBar, 1500);
                }
            }

            if (nextofferTitle != null) {
                this.txtnextRewardMessaege.setText(nextofferTitle);
            }

            // The balance animates from 0 to its truncated integer with the PTS suffix; a null
            // balance leaves the text unchanged.
            Double currentPointsBalance = loyalty.getLoyaltyDetails().getDetails().getCurrentPointsBalance();
            if (currentPointsBalance != null) {
                int balancePoints = currentPointsBalance.intValue();
                Utilities.valueanimateTextView(this.txtPoint, 0, balancePoints, 1000, " " + context.getResources().getString(R.string.PTS));

            }
        }
    }
}
