/*
 * Binds one offer into a card and opens that offer's details screen when the card is tapped. The
 * adapter calls bindOfferData, which finds the offer at the holder's adapter position and runs
 * five steps: image and eligibility overlay, sizing of the card or image, text labels,
 * action-button placement, then button text and style by call-to-action state. Layout and
 * visibility choices come from static config classes (OfferConfig, HomeFeedConfig, KeysConfig) and
 * are read on every bind. Binding reads the list passed to bindOfferData, while a tap reads the
 * list given to the constructor.
 */
package com.galraro.galraro.ViewHolder.Offers.Loyalty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.Activities.Offers.OfferDetailsActivity;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.ImageLoadingManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.ScreenWidth;
import com.galraro.galraroK.enums.TypeOfOfferCard;
import com.galraro.galraro.R;

import java.util.List;

public class LoyaltyOfferParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Used as a Context and, on tap, cast to Activity, so the click path only works when an
     * Activity is passed in.
     */
    Context context;

    /**
     * The click handler indexes this list by adapter position to choose the offer sent to the
     * details screen.
     */
    List<OffersObject> offersObjectList;

    CardView offerCell;

    /**
     * The overlay and lock images are shown only for ineligible offers when overlay display is
     * enabled; see bindOfferImage.
     */
    ImageView offerImageView, offerOverLayImage, offerLockImage;

    TextView tvLoyaltyOfferTitle, tvLoyaltyOfferSubTitle, tvLoyaltyOfferDescription;
    Button btnOfferAction;

    RelativeLayout offerDescriptionLayout;


    /**
     * Looks up every child view once and registers only the card as a click target; the action
     * button gets no listener here.
     */
    public LoyaltyOfferParentViewHolder(View itemView, Context context, List<OffersObject> offersObjectList) {
        super(itemView);

        this.context = context;
        this.offersObjectList = offersObjectList;

        offerCell = itemView.findViewById(R.id.offer_cell);

        RelativeLayout offerImageLayout = itemView.findViewById(R.id.offer_image_layout);
        offerOverLayImage =  itemView.findViewById(R.id.iv_offer_overlay);
        offerLockImage =  itemView.findViewById(R.id.iv_offer_lock);
        offerImageView =  itemView.findViewById(R.id.offer_image_view);

        btnOfferAction = (Button)itemView.findViewById(R.id.btn_offer_action);

        tvLoyaltyOfferTitle =  itemView.findViewById(R.id.tv_loyalty_offer_title);
        tvLoyaltyOfferSubTitle =  itemView.findViewById(R.id.tv_loyalty_offer_sub_title);
        tvLoyaltyOfferDescription =  itemView.findViewById(R.id.tv_loyalty_offer_description);

        // Its id is the anchor when the action button is placed at a bottom position.
        offerDescriptionLayout =  itemView.findViewById(R.id.rv_offer_description);

        offerCell.setOnClickListener(this);
    }

    public void bindOfferData(List<OffersObject> offersObject) {
        // Precondition: the holder must have a valid adapter position when the adapter calls this.
        OffersObject off = offersObject.get(getAdapterPosition());


        // Order matters where steps touch the same view: bindOfferImage sets the button alpha,
        // setActionButtonPosition replaces its layout params, and bindOfferActionAndPoint sets its
        // text, style and visibility last.
        bindOfferImage(off);
        applyRatioToCard();
        bindOfferLabel(off);
        setActionButtonPosition();
        bindOfferActionAndPoint(off);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offer_cell:
                // The position is read at tap time rather than saved at bind, so items inserted or
                // removed since binding still map to the right offer. NO_POSITION means the item
                // is being removed or is not laid out, and the tap is dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    break;
                }
                Utilities.avoidDoubleClicks(offerCell);
                Intent offerDetails = new Intent(context, OfferDetailsActivity.class);
                // The offer goes under the key "offer", which the details activity must read with
                // the same key. putExtra only accepts it if OffersObject is Serializable or
                // Parcelable.
                offerDetails.putExtra("offer",offersObjectList.get(position));

                // "offerImage" is the shared-element transition name. The image in the details
                // layout must use the same name for the transition to match.
                Pair<View, String> p1 = Pair.create(((View)offerImageView),"offerImage");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context,p1);

                ((Activity)context).startActivityForResult(offerDetails, 4, options.toBundle());
                break;
        }
    }

    /**
     * For stacked-overlay cards this sizes the whole card; for other types it sizes only the image
     * and the overlay. Width is the screen width minus one margin on each side, and height is
     * width × LoyaltyOfferCardRatio. Example: 1080 px screen, 16 px margin, ratio 0.5 → 1048 × 524
     * px.
     */
    private void applyRatioToCard() {
        if (OfferConfig.typeOfOfferCard.equals(TypeOfOfferCard.STACKED_OVERLAY_OFFER_CARD)) {
            offerCell.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context)
                    - (2 * context.getResources().getDimension(R.dimen.loyalty_offer_card_margin)));
            // The (int) cast is applied after the multiplication, so a fractional pixel is
            // truncated, not rounded.
            offerCell.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context)
                    - (2 * context.getResources().getDimension(R.dimen.loyalty_offer_card_margin))) * OfferConfig.LoyaltyOfferCardRatio);
        } else {
            applyRatioToOfferImage(offerImageView);
            applyRatioToOfferImage(offerOverLayImage);
        }
    }

    /**
     * Same formula as the stacked branch, applied to one view, which must already have
     * LayoutParams from inflation.
     */
    private void applyRatioToOfferImage(View view) {
            view.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context)
                    - (2 * context.getResources().getDimension(R.dimen.loyalty_offer_card_margin)));
            view.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context)
                    - (2 * context.getResources().getDimension(R.dimen.loyalty_offer_card_margin))) * OfferConfig.LoyaltyOfferCardRatio);
    }



    /**
     * New WRAP_CONTENT params are built on every bind, so alignment rules from an earlier bind of
     * a recycled holder do not carry over.
     */
    private void setActionButtonPosition(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // View.setMinimumWidth and setMinimumHeight take raw pixels, so 100 and 30 are pixels, not
        // dp.
        btnOfferAction.setMinimumWidth(100);
        btnOfferAction.setMinimumHeight(30);


        // The padding and margin arrays are read in left, top, right, bottom order and must hold
        // at least four entries.
        btnOfferAction.setPadding(
                HomeFeedConfig.OFFER_ACTION_BUTTON_PADDING[0],
                HomeFeedConfig.OFFER_ACTION_BUTTON_PADDING[1],
                HomeFeedConfig.OFFER_ACTION_BUTTON_PADDING[2],
                HomeFeedConfig.OFFER_ACTION_BUTTON_PADDING[3]
        );

        // The two bottom positions sit above the description block rather than at the parent's
        // bottom. Any other value adds no alignment rule, so the button falls to RelativeLayout's
        // default top-start corner.
        switch (OfferConfig.positionOfActionButton) {

            case BOTTOM_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ABOVE, offerDescriptionLayout.getId());
                break;

            case BOTTOM_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ABOVE, offerDescriptionLayout.getId());
                break;

            case TOP_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                break;

            case TOP_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                break;
        }

        params.setMargins(
                HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[0],
                HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[1],
                HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[2],
                HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[3]
        );

        // These rules only take effect when the button's parent is a RelativeLayout.
        btnOfferAction.setLayoutParams(params);
    }


    /**
     * A null or empty URL shows the placeholder.
     */
    public void bindOfferImage(OffersObject offers) {
        // bind image
        ImageLoadingManager.loadImageView(
                context,
                offerImageView,
                offers.getImageUrl()
        );

        //Offer eligibility logic for overlay and lock
        if(KeysConfig.showOverlayAndLockImageInOffersCard) {
            // Each branch sets both visibilities and the button alpha, so a recycled holder never
            // keeps the look of the previous offer.
            if (offers.getEligible()) {
                offerLockImage.setVisibility(View.GONE);
                offerOverLayImage.setVisibility(View.GONE);
                btnOfferAction.setAlpha(1);
            } else {
                offerLockImage.setVisibility(View.VISIBLE);
                offerOverLayImage.setVisibility(View.VISIBLE);
                offerOverLayImage.setBackgroundColor(context.getResources().getColor(R.color.offersOverlay));
                
                //Fontawesome integration
                FontManager.setFontAwesomeOnImageView(offerLockImage,
                        R.string.font_awesome_offer_vertical_list_lock,
                        R.color.font_awesome_offer_vertical_list_lock_color,
                        KeysConfig.fontAwesomeFontSize);
                // The 0.6 alpha only dims the button. Its enabled and clickable state is set later
                // by bindOfferActionAndPoint.
                btnOfferAction.setAlpha(0.6f);
            }
        }else{
            // With the feature off, every offer gets the eligible look whatever getEligible()
            // returns.
            offerLockImage.setVisibility(View.GONE);
            offerOverLayImage.setVisibility(View.GONE);
            btnOfferAction.setAlpha(1);
        }
    }

    /**
     * Each label is filled and shown only when its OfferConfig flag is on and is hidden otherwise.
     * A hidden label keeps its old text.
     */
    public void bindOfferLabel(OffersObject offers){

        if (OfferConfig.ShowOfferCardsTitle) {
            tvLoyaltyOfferTitle.setVisibility(View.VISIBLE);
            // Title
            tvLoyaltyOfferTitle.setText(offers.getTitle());
        } else {
            tvLoyaltyOfferTitle.setVisibility(View.GONE);
        }

        if (OfferConfig.ShowOfferCardsSubTitle) {
            // Sub-title
            tvLoyaltyOfferSubTitle.setVisibility(View.VISIBLE);
            tvLoyaltyOfferSubTitle.setText(offers.getSubtitle());
        } else {
            tvLoyaltyOfferSubTitle.setVisibility(View.GONE);
        }

        if (OfferConfig.ShowOfferCardsDescription) {
            tvLoyaltyOfferDescription.setVisibility(View.VISIBLE);
            // Description
            tvLoyaltyOfferDescription.setText(offers.getDescription());
        }else{
            tvLoyaltyOfferDescription.setVisibility(View.GONE);
        }


    }


    /**
     * Picks the button's text, colour and background from the call-to-action code. Only the two
     * points cases set visibility; the other cases keep whatever visibility the button already
     * has.
     */
    public void bindOfferActionAndPoint(OffersObject offers) {

        // getCallToAction takes the offer itself as its argument. A code that matches none of the
        // OffersObject constants below falls to default and changes nothing.
        switch (offers.getCallToAction(offers)) {

            case OffersObject.ACTIVATED:  //COMPLETE OFFER
                btnOfferAction.setText("✓");
                btnOfferAction.setEnabled(true);
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.points_color));
                break;

            // setClickable(false) after setEnabled(true) keeps the enabled look while the button
            // ignores taps.
            case OffersObject.AUTOREDEEM:  //AUTO REDEEM
                btnOfferAction.setText(context.getResources().getString(R.string.Auto));
                btnOfferAction.setEnabled(true);
                btnOfferAction.setClickable(false);
                btnOfferAction.setBackground(ContextCompat.getDrawable(context, R.drawable.offer_action_active_button));
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.auto_text_color));

                break;

            case OffersObject.ELIGIBLE: //GET OFFER
                btnOfferAction.setText(context.getResources().getString(R.string.GET));
                btnOfferAction.setEnabled(true);
                btnOfferAction.setBackground(ContextCompat.getDrawable(context, R.drawable.offer_action_active_button));
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.points_color));

                break;

            case OffersObject.ELIGIBLEWITHPTS: //SHOW OFFER POINTS
                btnOfferAction.setBackground(ContextCompat.getDrawable(context, R.drawable.offer_action_active_button));

                // A zero cost shows FREE, any other cost shows the cost followed by the PTS
                // string, and a null cost hides the button. The text uses the cost's own toString
                // rather than intValue, so its format follows the number's type.
                if (offers.getOfferDetails().getPointsCost() != null) {
                    if (offers.getOfferDetails().getPointsCost().intValue() == 0) {
                        btnOfferAction.setVisibility(View.VISIBLE);
                        btnOfferAction.setText(context.getResources().getString(R.string.FREE));
                    }else{
                        btnOfferAction.setVisibility(View.VISIBLE);
                        btnOfferAction.setText(offers.getOfferDetails().getPointsCost() + " " + context.getResources().getString(R.string.PTS));
                    }
                } else {
                    btnOfferAction.setVisibility(View.GONE);
                }

                btnOfferAction.setEnabled(true);
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.points_color));
                break;

            case OffersObject.NOTELIGIBLEWITHPTS: //SHOW INACTIVE OFFER POINTS
                // A zero cost keeps the active style with FREE, and a non-zero cost switches to
                // the inactive background and text colour. In both cases taps are ignored.
                if (offers.getOfferDetails().getPointsCost() != null) {
                    if (offers.getOfferDetails().getPointsCost().intValue() == 0) {
                        btnOfferAction.setVisibility(View.VISIBLE);
                        btnOfferAction.setText(context.getResources().getString(R.string.FREE));
                        btnOfferAction.setBackground(ContextCompat.getDrawable(context, R.drawable.offer_action_active_button));
                        btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.points_color));
                    } else {
                        btnOfferAction.setVisibility(View.VISIBLE);
                        btnOfferAction.setText(offers.getOfferDetails().getPointsCost() + " " + context.getResources().getString(R.string.PTS));
                        btnOfferAction.setBackground(ContextCompat.getDrawable(context, R.drawable.offer_action_inactive_button));
                        btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.InActivePointsTextColor));
                    }
                    btnOfferAction.setEnabled(true);
                    btnOfferAction.setClickable(false);
                } else {
                    // Unlike ELIGIBLEWITHPTS, a null cost here shows FREE instead of hiding the button.
                    btnOfferAction.setText(context.getResources().getString(R.string.FREE));
                    btnOfferAction.setVisibility(View.VISIBLE);
                }
                break;

            // A locked offer shows a lock glyph in the inactive style and ignores taps.
            case OffersObject.LOCKED: //LOCKED OFFER
                btnOfferAction.setText("🔒");
                btnOfferAction.setEnabled(true);
                btnOfferAction.setClickable(false);
                btnOfferAction.setBackground(ContextCompat.getDrawable(context, R.drawable.offer_action_inactive_button));
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.InActivePointsTextColor));
                break;


            default:
                break;

        }

    }
}
