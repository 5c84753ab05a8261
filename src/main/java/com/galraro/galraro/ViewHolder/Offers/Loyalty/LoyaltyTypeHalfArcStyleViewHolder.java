/*
 * Shows the member's progress toward the next loyalty reward on a half-arc seek bar, along with an
 * animated percentage, the reward title and message, and an animated points balance. The
 * constructor sizes the card and makes a tap open OffersActivity, but only when the context is
 * HomeActivityV1. bindData reads the LoyaltyModel from the LoyaltyServiceManager singleton and
 * fills the views. The holder takes no data from the adapter, so every bound instance shows the
 * same loyalty state.
 */
package com.galraro.galraro.ViewHolder.Offers.Loyalty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyOffer;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Offers.OffersActivity;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.Utils.ScreenWidth;
import com.galraro.galraro.R;

public class LoyaltyTypeHalfArcStyleViewHolder extends RecyclerView.ViewHolder {
    private CardView loyaltyCard;
    private ArcSeekBar arcProgressBar;
    private TextView tvProgress;
    private TextView txtNextRewardTitleText;
    private TextView tvNextRewardMessage;
    private TextView tvPoint;
    private Context context;

    public LoyaltyTypeHalfArcStyleViewHolder(View itemView) {
        super(itemView);
        // The context is taken from the inflated item view, so the instanceof test below sees
        // whatever context the list was inflated with.
        context =itemView.getContext();
        arcProgressBar=itemView.findViewById(R.id.loyalty_arc_progress_bar);
        tvProgress=itemView.findViewById(R.id.txtProgress);
        txtNextRewardTitleText=itemView.findViewById(R.id.next_reward_title);
        tvNextRewardMessage=itemView.findViewById(R.id.txtMessaege);
        tvPoint=itemView.findViewById(R.id.txtPoint);

        //Show the loyalty card only when its from HomeActivityV1
        if(context instanceof HomeActivityV1){
            loyaltyCard=itemView.findViewById(R.id.loyaltyCard);

            // If the layout has no loyaltyCard view, no sizing or click wiring happens.
            if(loyaltyCard!=null) {
                // For pager scroll, width is the screen width minus twice calcWidth, and height is
                // that width × HEIGHT_RATIO_OFFERS_CARDS. Example: 1080 px screen, calcWidth 60,
                // ratio 0.5 → 960 × 480 px.
                if (HomeFeedConfig.HORIZONTAL_OFFER_SCROLL_TYPE.equals("HORIZONTAL_OFFER_PAGER_SCROLL")) {
                    loyaltyCard.getLayoutParams().width =(int) (
                            ScreenWidth.getScreenWidth(context) - (ScreenWidth.calcWidth(context)*2));
                    loyaltyCard.getLayoutParams().height =
                            (int)((ScreenWidth.getScreenWidth(context)
                                    - (ScreenWidth.calcWidth(context)*2))
                                    * HomeFeedConfig.HEIGHT_RATIO_OFFERS_CARDS);
                }
                else{
                    // The cast needs the card's params to be RecyclerView.LayoutParams. The right
                    // margin is a quarter of the left spacing.
                    ViewGroup.MarginLayoutParams marginLayoutParams =(RecyclerView.LayoutParams)loyaltyCard.getLayoutParams();
                    marginLayoutParams.setMargins((int)context.getResources().getDimension(R.dimen.home_feed_space_between_cards),0, (int)(context.getResources().getDimension(R.dimen.home_feed_space_between_cards)/4),0);
                    loyaltyCard.setLayoutParams(marginLayoutParams);
                    loyaltyCard.getLayoutParams().width =(int) (
                            ScreenWidth.getScreenWidth(context) - (ScreenWidth.calcWidth(context)*2));
                    // Same width as the pager case, but a fixed height from dimens instead of a
                    // ratio.
                    loyaltyCard.getLayoutParams().height = (int)context.getResources().getDimension(R.dimen.home_feed_height_of_offer_card);
                }

                // The analytics event is logged first, before avoidDoubleClicks and the launch.
                loyaltyCard.setOnClickListener(view -> {
                    FBAHomeFeedManager.homeFeedOpenLoyaltyEvent();
                    Utilities.avoidDoubleClicks(loyaltyCard);
                    Intent offers = new Intent(context, OffersActivity.class);
                    context.startActivity(offers);
                });
            }

        }
    }

    public void bindData() {

        LoyaltyServiceManager loyaltyServiceManager = LoyaltyServiceManager.getLoyaltyServiceInstance(context);
        LoyaltyModel loyaltyModel = loyaltyServiceManager.getLoyalty();
        // A null model leaves every view with its previous content.
        if(loyaltyModel != null) {
            LoyaltyOffer nextOffer = loyaltyModel.getLoyaltyDetails().getDetails().getNext_offer();
            Double progress = null;
            String nextRewardName = "", nextRewardMessage = "";
            // With no next offer and no final offer, progress is 100 and the final-reward texts
            // are shown. With no next offer but a final offer, progress stays null, so the arc is
            // left as it was, and the title and message are set to empty strings.
            if (nextOffer == null) {
                if (loyaltyModel.getLoyaltyDetails().getDetails().getFinal_offer() == null) {
                    progress = 100D;
                    nextRewardMessage = context.getString(R.string.final_reward_message);
                    nextRewardName = context.getString(R.string.final_reward_title);
                }
            } else {
                // The next offer's progress is shown with a "%" suffix. intValue truncates it, for
                // example 73.8 becomes 73.
                progress = loyaltyModel.getLoyaltyDetails().getDetails().getNext_offer().getProgress();
                if (loyaltyModel.getLoyaltyDetails().getDetails().getNext_offer().getData() != null)
                    nextRewardMessage = loyaltyModel.getLoyaltyDetails().getDetails().getNext_offer().getData().getTitle();
                nextRewardName = context.getString(R.string.next_reward);
            }

            Double customerPoints = loyaltyModel.getLoyaltyDetails().getDetails().getCurrentPointsBalance();


            if (progress != null) {
                Utilities.valueanimateTextView(tvProgress, 0, progress.intValue(), 1000, "%");
                arcProgressBar.setProgress(progress.intValue());
            }
            if (nextRewardMessage != null)
                tvNextRewardMessage.setText(nextRewardMessage);
            if (nextRewardName != null)
                txtNextRewardTitleText.setText(nextRewardName);
            // The balance is truncated to whole points before it is animated, so 1250.7 shows as
            // 1250 with the PTS suffix.
            if (customerPoints != null) {
                Utilities.valueanimateTextView(tvPoint, 0, customerPoints.intValue(), 1000, " " + context.getResources().getString(R.string.PTS));
            }
        }


    }
}
