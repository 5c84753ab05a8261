/*
 * Binds the home-feed loyalty card in one of two ways. bindData shows a percentage, with message
 * lines that switch when it reaches exactly 100. bindGiveXLoyaltyData shows a points balance,
 * credit and points remaining for a registered member, and otherwise the empty layout. Both set
 * the progress bar and count a text value up from 0 through Utilities helpers with a duration
 * argument of 1500, keeping the bound value in the progress field. Taps on the card open the
 * rewards or offers screen depending on KeysConfig.isGivexLoyaltyAvailable, and taps on the empty
 * layout open registration.
 */
package com.galraro.galraro.ViewHolder.HomeFeed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.Activities.GivexLoyalty.GivexLoyaltyRegistrationActivity;
import com.galraro.galraro.Activities.GivexLoyalty.GivexLoyaltyRewardsActivity;
import com.galraro.galraro.Activities.Offers.OffersActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.R;

public class LoyaltyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    /**
     * Holds the last bound value: a percentage from bindData, or the points balance from
     * bindGiveXLoyaltyData.
     */
    private int progress = 0;
    private TextView txtmsg1;
    private TextView txtmsg2;
    private ProgressBar pbloyaltyProgress;
    private ImageView loyaltyProgressbg_image;
    private TextView txtloyaltyProgress;
    private CardView feedLoyaltyCard;
    /**
     * After bindGiveXLoyaltyData, exactly one of these two layouts is visible.
     */
    private LinearLayout loyaltyCardLayout,emptyLoyaltyLayout;
    private TextView txtBalance, txtCredit, txtRemainingPoints;


    public LoyaltyViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        txtmsg1 = itemView.findViewById(R.id.txtmsg1);
        txtmsg2 = itemView.findViewById(R.id.txtmsg2);
        pbloyaltyProgress = itemView.findViewById(R.id.pbloyaltyProgress);
        txtBalance = itemView.findViewById(R.id.txtBalance);
        txtCredit = itemView.findViewById(R.id.txtCredit);
        txtRemainingPoints = itemView.findViewById(R.id.txtRemainingPoints);
        txtloyaltyProgress = itemView.findViewById(R.id.txtloyaltyProgress);
        loyaltyProgressbg_image = itemView.findViewById(R.id.loyaltyProgressbg_image);

        feedLoyaltyCard = itemView.findViewById(R.id.feedLoyaltyCard);
        // The card and the empty layout share this listener, and onClick tells them apart by view
        // id.
        feedLoyaltyCard.setOnClickListener(this);
        loyaltyCardLayout = itemView.findViewById(R.id.loyaltyCardLayout);
        emptyLoyaltyLayout = itemView.findViewById(R.id.emptyLoyaltyLayout);
        emptyLoyaltyLayout.setOnClickListener(this);

    }


    public void bindData(Context context, LoyaltyModel loyaltyModel){
        // A null progress returns before any view is touched, so the card keeps whatever the
        // previous binding set.
        if (loyaltyModel.getProgress() == null) {
            return;
        }
        // Only exactly 100 counts as complete. At 99 the else branch runs, setting the first
        // messages and hiding the background image.
        if (loyaltyModel.getProgress() == 100) {
            txtmsg1.setText(context.getString(R.string.txtLoyaltymsg1_2));
            txtmsg2.setText(context.getString(R.string.txtLoyaltymsg2_2));
            loyaltyProgressbg_image.setVisibility(View.VISIBLE);

            // The background drawable is loaded into the image view only in the complete state,
            // with a slide-in transition and disk caching turned off for this request.
            RequestBuilder<Drawable> requestBuilder = Glide
                    .with(context)
                    .load(R.drawable.co_orderready_bg)
                    .dontAnimate();
            requestBuilder = requestBuilder.transition(GenericTransitionOptions
                    .with(R.anim.slide_in_left));
            requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.into(loyaltyProgressbg_image);

        } else {
            txtmsg1.setText(context.getString(R.string.txtLoyaltymsg1_1));
            txtmsg2.setText(context.getString(R.string.txtLoyaltymsg2_1));
            loyaltyProgressbg_image.setVisibility(View.GONE);
        }

        // For a progress of 40, the text becomes "40%" and the bar 40 at once. The helpers then
        // animate from 0 to 40.
        progress = loyaltyModel.getProgress();
        txtloyaltyProgress.setText(progress + "%");
        pbloyaltyProgress.setProgress(progress);

        Utilities.valueanimateTextViewForProgress(txtloyaltyProgress, 0, progress, 1500, "%");

        Utilities.setProgressAnimate(pbloyaltyProgress, 1500);
    }

    public void bindGiveXLoyaltyData(Context context,LoyaltyModel loyaltyModel) {

        // A null Givex data object shows the empty layout, the same result as an unregistered
        // status.
        if (loyaltyModel.getLoyaltyDetails().getDetails().getGivexData() != null) {

            // The status must equal "REGISTERED" exactly. Any other status shows the empty layout.
            if (loyaltyModel.getLoyaltyDetails().getDetails().getGivexData().getStatus().equals("REGISTERED")) {

                emptyLoyaltyLayout.setVisibility(View.GONE);
                loyaltyCardLayout.setVisibility(View.VISIBLE);

                // With a null balance the card stays visible, but its texts and bar keep their
                // earlier values.
                if (loyaltyModel.getLoyaltyDetails().getDetails().getGivexData().getCurrentLoyaltyBalance() != null) {

                    String loyaltyBalance = Long.toString(loyaltyModel.getLoyaltyDetails().getDetails().getGivexData().getCurrentLoyaltyBalance());
                    String creditBalance = String.valueOf(loyaltyModel.getLoyaltyDetails().getDetails().getGivexData().getCreditBalance());
                    // Remaining points are threshold minus balance: a threshold of 500 and a
                    // balance of 320 give "180 PTS". A balance of 600 gives -100, shown as is.
                    long remainingPoints = (loyaltyModel.getLoyaltyDetails().getDetails().getGivexData().getProgramThreshold() - loyaltyModel.getLoyaltyDetails().getDetails().getGivexData().getCurrentLoyaltyBalance());


                    txtBalance.setText(loyaltyBalance + "  " + context.getResources().getString(R.string.PTS));
                    txtRemainingPoints.setText(remainingPoints + " " + context.getResources().getString(R.string.PTS));
                    txtCredit.setText(Utilities.roundString(creditBalance, 2, 0));
                    // With the threshold as max, the bar fills in proportion: 320 of 500 fills
                    // 64%.
                    pbloyaltyProgress.setMax((int) (long) loyaltyModel.getLoyaltyDetails().getDetails().getGivexData().getProgramThreshold());

                    // The progress value is parsed back from the Long.toString text of the
                    // balance.
                    progress = Integer.parseInt(loyaltyBalance);
                    pbloyaltyProgress.setProgress(progress);

                    // The count-up on the balance text uses a space plus the PTS string as its
                    // suffix.
                    Utilities.valueanimateTextViewForProgress(txtBalance, 0, progress, 1500, " " + context.getResources().getString(R.string.PTS));

                    Utilities.setProgressAnimate(pbloyaltyProgress, 1500);
                }

            }else {
                emptyLoyaltyLayout.setVisibility(View.VISIBLE);
                loyaltyCardLayout.setVisibility(View.GONE);
            }
        } else {
            emptyLoyaltyLayout.setVisibility(View.VISIBLE);
            loyaltyCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.feedLoyaltyCard:

                // The card path calls avoidDoubleClicks before choosing a destination. Both
                // destinations are started with FLAG_ACTIVITY_NEW_TASK.
                Utilities.avoidDoubleClicks(feedLoyaltyCard);
                if (KeysConfig.isGivexLoyaltyAvailable) {

                    Intent intent = new Intent(context, GivexLoyaltyRewardsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    // The analytics event is logged only on the offers path, not when the rewards
                    // screen opens.
                    FBAHomeFeedManager.homeFeedOpenLoyaltyEvent();
                    Intent intent = new Intent(context, OffersActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                break;
            case R.id.emptyLoyaltyLayout:

                Utilities.avoidDoubleClicks(emptyLoyaltyLayout);
                Intent intent = new Intent(context, GivexLoyaltyRegistrationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passes the string HomeActivityV1 under the extra key activity to the
                // registration screen.
                intent.putExtra("activity", "HomeActivityV1");
                context.startActivity(intent);

                break;
        }
    }

}
