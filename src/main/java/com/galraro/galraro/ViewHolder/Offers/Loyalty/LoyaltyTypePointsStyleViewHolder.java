/*
 * Shows the member's points balance as an animated count for points_program loyalty data. The
 * constructor sets a font-icon bitmap on the card icon. Only when hosted by HomeActivityV1 does it
 * also size the card for the home feed and make a tap open OffersActivity. bindData then fetches
 * the current LoyaltyModel from the LoyaltyServiceManager instance and animates the balance.
 */
package com.galraro.galraro.ViewHolder.Offers.Loyalty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.ScreenWidth;
import com.galraro.galraro.R;

public class LoyaltyTypePointsStyleViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView pointsBalanceValue;
    private CardView loyaltyCard;


    public LoyaltyTypePointsStyleViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        pointsBalanceValue = itemView.findViewById(R.id.pointsBalanceValue);

        ImageView loyaltyPointsIcon = itemView.findViewById(R.id.giftCardIcon);
        // The icon is drawn from a font glyph string and a colour resource at the configured font
        // size, not loaded from a drawable.
        loyaltyPointsIcon.setImageBitmap(FontManager.
                setBitmapFromFontAwesomeString(R.string.font_awesome_point_loyalty_card_icon,
                        R.color.font_awesome_point_loyalty_card_icon_color,
                        KeysConfig.fontAwesomePaymentMethodFontSize));


        if (context instanceof HomeActivityV1) {
            loyaltyCard = itemView.findViewById(R.id.loyaltyCard);
            if (loyaltyCard != null) {
                // The sizing matches the other loyalty cards. Pager mode uses the screen width
                // minus twice calcWidth, scaled by HEIGHT_RATIO_OFFERS_CARDS for the height.
                // Otherwise the left margin is the full between-cards spacing, the right margin is
                // a quarter of it, and the height is fixed.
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


    public void bindData() {
        LoyaltyServiceManager loyaltyServiceManager = LoyaltyServiceManager.getLoyaltyServiceInstance(context);
        LoyaltyModel loyalty = loyaltyServiceManager.getLoyalty();

        if (loyalty != null) {
            // Only points_program data updates the view; for other types or a null model the
            // balance text stays as inflated.
            if (loyalty.getLoyaltyDetails().getType().equalsIgnoreCase("points_program")) {
                // Starts at 0 so that missing details still animate to 0; a balance of 245.9 shows
                // as 245 after truncation.
                int pointsValue = 0;
                if (loyalty.getLoyaltyDetails().getDetails() != null) {
                    pointsValue = loyalty.getLoyaltyDetails().getDetails().getCurrentPointsBalance().intValue();
                }
                // Counts up from 0 over 1500 ms with the points suffix.
                Utilities.valueanimateTextView(pointsBalanceValue, 0, pointsValue, 1500, " " + context.getResources().getString(R.string.points));
            }
        }
    }
}
