/*
 * Shows a tiered loyalty card: the points balance, tier name, points needed for the next tier, a
 * themed background and star, and a progress bar tinted with the tier colours. The constructor
 * finds the views. Only when hosted by HomeActivityV1 does it also size the card for the home feed
 * and make a tap open OffersActivity. bindData reads the current LoyaltyModel from the
 * LoyaltyServiceManager instance and fills in fallbacks for missing tier fields. It then picks one
 * of three styles by comparing the tier name with the localised white, red and black level
 * strings. The isUpdate flag limits this to one run per holder.
 */
package com.galraro.galraro.ViewHolder.Offers.Loyalty;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.APILayer.Loyalty.TireDetails;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.Activities.Offers.OffersActivity;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.Utils.ScreenWidth;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;

public class LoyaltyTypeTierStyleViewHolder extends RecyclerView.ViewHolder {
    private LoyaltyModel loyalty = null;

    private ProgressBar pbProgress;
    private TextView txtPoint;
    private TextView txtLevelName;
    private TextView txtNextLevel;
    private TextView pointsTitle;
    private ImageView loyaltyTierBackGroundImage;
    private ImageView starImage;

    private Context context;
    /**
     * Set after the first bind that finds a model, so later bindData calls on this holder, such as
     * on recycling, leave the card as it is.
     */
    private boolean isUpdate = false;
    private CardView loyaltyCard;


    public LoyaltyTypeTierStyleViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        pointsTitle = itemView.findViewById(R.id.pointsTitle);
        txtPoint = itemView.findViewById(R.id.txtPoint);
        txtLevelName = itemView.findViewById(R.id.txtLevelName);
        txtNextLevel = itemView.findViewById(R.id.txtNextLevel);
        pbProgress = itemView.findViewById(R.id.progressBar);
        loyaltyTierBackGroundImage = itemView.findViewById(R.id.loyaltyTierBackGroundImage);
        starImage = itemView.findViewById(R.id.star);

        if (context instanceof HomeActivityV1) {
            loyaltyCard = itemView.findViewById(R.id.loyaltyCard);
            if (loyaltyCard != null) {
                // Pager mode uses the screen width minus twice calcWidth, times
                // HEIGHT_RATIO_OFFERS_CARDS for the height. Otherwise the left margin is the full
                // between-cards spacing, the right margin is a quarter of it, and the height is a
                // fixed dimension.
                if (HomeFeedConfig.HORIZONTAL_OFFER_SCROLL_TYPE.equals("HORIZONTAL_OFFER_PAGER_SCROLL")) {
                    loyaltyCard.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context) - (ScreenWidth.calcWidth(context) * 2));
                    loyaltyCard.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context) - (ScreenWidth.calcWidth(context) * 2)) * HomeFeedConfig.HEIGHT_RATIO_OFFERS_CARDS);
                } else {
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

    /**
     * Turns a numeric string into an int and maps anything Integer.parseInt rejects, including
     * null, to 0: "500" gives 500, while "abc" or null gives 0.
     */
    private static int parsePointsOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void bindData() {

        LoyaltyServiceManager loyaltyServiceManager = LoyaltyServiceManager.getLoyaltyServiceInstance(context);
        loyalty = loyaltyServiceManager.getLoyalty();

        if (loyalty != null) {

            // The isUpdate guard means the animations and Picasso loads run only on the first bind
            // that finds a model.
            if (!isUpdate) {
                int pointsValue = 0;
                // Without tier details no text, colour or image is set here. The bar and the point
                // counter below still animate, the counter to 0.
                TireDetails tireDetails = loyalty.getTireDetails();
                if (tireDetails != null) {
                    // The balance is 0 when details are missing, otherwise the truncated current
                    // balance.
                    pointsValue = loyalty.getLoyaltyDetails().getDetails() == null ? 0 : loyalty.getLoyaltyDetails().getDetails().getCurrentPointsBalance().intValue();
                    String pointsOfUser = pointsValue + " " + context.getResources().getString(R.string.PTS);

                    String tierName = tireDetails.getName();
                    String currentLevelColor = tireDetails.getColour();
                    String nextLevelColor = tireDetails.getNextTierColour();
                    String pointsForNextLevel = tireDetails.getProgressToNextTier();
                    // Next-tier points that are missing or not numeric count as 0.
                    int nextLevelPoints = parsePointsOrZero(tireDetails.getNextTierPoints());
                    // This is computed before the fallbacks below change nextLevelPoints, so the
                    // "points to" text uses the server values. For example, a next tier of 500
                    // with a balance of 320 gives 180.
                    int point = nextLevelPoints - pointsValue;

                    // An empty tier name is treated as the white level, with progress 0 and fixed
                    // current and next colours.
                    if (tierName.isEmpty()) {
                        tierName = context.getResources().getString(R.string.white_level);
                        pointsForNextLevel = "0";
                        nextLevelPoints = Integer.parseInt(pointsForNextLevel);
                        currentLevelColor = "#F5F5F5";
                        nextLevelColor = "#FE8891";
                    }

                    // A missing next colour, either null or the literal text "null", sets progress
                    // to 100 and reuses the current colour, so both bar tints match.
                    if (nextLevelColor == null || nextLevelColor.equals("null")) {
                        pointsForNextLevel = "100";
                        nextLevelPoints = Integer.parseInt(pointsForNextLevel);
                        nextLevelColor = currentLevelColor;
                    }

                    // Tier names are matched case-insensitively against string resources, so
                    // server names must equal the current locale's texts. An unmatched name sets
                    // no text, colours or images.
                    if (tierName.equalsIgnoreCase(context.getResources().getString(R.string.white_level))) {
                        String s = point + " " + context.getResources().getString(R.string.points_to_red_level);
                        // The bar value is pointsForNextLevel parsed as an int. After the
                        // fallbacks above, that is the server's progress string, "0" or "100".
                        nextLevelPoints = Integer.parseInt(pointsForNextLevel);

                        txtPoint.setText(pointsOfUser);
                        txtLevelName.setText(tierName);
                        txtNextLevel.setText(s);
                        this.pointsTitle.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_white_level_text_color));
                        this.txtPoint.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_white_level_text_color));
                        this.txtLevelName.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_white_level_text_color));
                        this.txtNextLevel.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_white_level_text_color));

                        Picasso.get().load(R.drawable.loyalty_tier_white_level_background_image).into(loyaltyTierBackGroundImage);
                        Picasso.get().load(R.drawable.loyalty_tier_white_level_star).into(starImage);

                        // The track is tinted with the current tier colour and the filled part
                        // with the next tier colour; both strings go through Color.parseColor.
                        this.pbProgress.setProgress(nextLevelPoints);
                        this.pbProgress.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor(currentLevelColor)));
                        this.pbProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(nextLevelColor)));
                    } else if (tierName.equalsIgnoreCase(context.getResources().getString(R.string.red_level))) {
                        String s = point + " " + context.getResources().getString(R.string.points_to_black_level);
                        nextLevelPoints = Integer.parseInt(pointsForNextLevel);
                        txtPoint.setText(pointsOfUser);
                        txtLevelName.setText(tierName);
                        txtNextLevel.setText(s);

                        this.pointsTitle.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_red_level_text_color));
                        this.txtPoint.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_red_level_text_color));
                        this.txtLevelName.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_red_level_text_color));
                        this.txtNextLevel.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_red_level_text_color));

                        Picasso.get().load(R.drawable.loyalty_tier_red_level_background_image).into(loyaltyTierBackGroundImage);
                        Picasso.get().load(R.drawable.loyalty_tier_red_level_star).into(starImage);
                        this.pbProgress.setProgress(nextLevelPoints);
                        this.pbProgress.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor(currentLevelColor)));
                        this.pbProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(nextLevelColor)));

                    } else if (tierName.equalsIgnoreCase(context.getResources().getString(R.string.black_level))) {
                        txtPoint.setText(pointsOfUser);
                        txtLevelName.setText(tierName);
                        txtNextLevel.setText(context.getResources().getString(R.string.reached_black_level));

                        this.pointsTitle.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_black_level_text_color));
                        this.txtLevelName.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_black_level_text_color));
                        this.txtPoint.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_black_level_text_color));
                        this.txtNextLevel.setTextColor(ContextCompat.getColor(context, R.color.loyalty_tier_black_level_text_color));
                        Picasso.get().load(R.drawable.loyalty_tier_black_level_background_image).into(loyaltyTierBackGroundImage);
                        Picasso.get().load(R.drawable.loyalty_tier_black_level_star).into(starImage);

                        this.pbProgress.setVisibility(View.INVISIBLE);
                    }


                }
                // Runs whether or not tier details exist. The counter replaces the txtPoint text
                // set above by animating from 0 to the balance with the PTS suffix.
                Utilities.setProgressAnimate(this.pbProgress, 1000);
                Utilities.valueanimateTextView(this.txtPoint, 0, pointsValue, 1000, " " + context.getResources().getString(R.string.PTS));
                isUpdate = true;
            }


        }


    }

}
