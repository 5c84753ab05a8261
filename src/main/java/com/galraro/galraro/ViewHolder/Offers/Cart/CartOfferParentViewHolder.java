/*
 * Base holder for offer cards in the cart list, extended by CartOfferCallToActionViewHolder, which
 * calls bindOfferData first. bindOfferData reads the offer at the adapter position, then in a
 * fixed order loads the image, sizes the card for the configured card type and ratio, shows or
 * hides the three labels, places the action button and styles it from the offer's call-to-action
 * code. A tap on the card stores its position in OfferPositionSingleton and hands the offer to the
 * hosting context through HandleOfferActivationClick. Taps look the offer up in the list given to
 * the constructor, while binding uses the list passed to bindOfferData.
 */
package com.galraro.galraro.ViewHolder.Offers.Cart;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.ImageLoadingManager;
import com.galraro.galraro.OfferPositionSingleton;
import com.galraro.galraro.Utils.ScreenWidth;
import com.galraro.galraroK.enums.TypesOfCartOfferCard;
import com.galraro.galraro.R;

import java.util.List;

public class CartOfferParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView offerImageView;
    private Button btnOfferAction;
    private TextView tvCartOfferTitle,tvCartOfferSubTitle,tvCartOfferDescription;
    private CardView offerCell;
    private RelativeLayout offerDescriptionLayout;

    private List<OffersObject> offersObjectList;
    Context context;
    public static int clickOfferPosition;

    /**
     * Set once in the constructor by casting the context, and called on every valid tap on the
     * card.
     */
    HandleOfferActivationClick handleOfferActivationClickCallback;

    /**
     * The host receives the tapped offer and its adapter position, and decides what activating or
     * deactivating means.
     */
    public interface HandleOfferActivationClick {
        void activateDeactivateOffer(OffersObject offerObject, int adapterPosition);
    }

    public CartOfferParentViewHolder(View itemView, Context context, List<OffersObject> offersObjects) {
        super(itemView);

        this.context = context;
        this.offersObjectList = offersObjects;

        offerCell = itemView.findViewById(R.id.offer_cell);
        offerImageView = itemView.findViewById(R.id.offer_image_view);
        btnOfferAction = itemView.findViewById(R.id.btn_offer_action);
        this.tvCartOfferTitle = itemView.findViewById(R.id.tv_cart_offer_title);
        this.tvCartOfferSubTitle = itemView.findViewById(R.id.tv_cart_offer_sub_title);
        this.tvCartOfferDescription = itemView.findViewById(R.id.tv_cart_offer_description);
        this.offerDescriptionLayout = itemView.findViewById(R.id.rv_offer_description);



        offerCell.setOnClickListener(this);

        // The context must implement HandleOfferActivationClick, or this cast throws
        // ClassCastException when the holder is created.
        this.handleOfferActivationClickCallback = (HandleOfferActivationClick)context;
    }

    public void bindOfferData(List<OffersObject> offersObjects) {
        // Must run while the holder has a valid adapter position. NO_POSITION is -1, and get(-1)
        // throws.
        OffersObject object = offersObjects.get(getAdapterPosition());

        bindOfferImage(object);
        applyRatioToCard();
        bindOfferLabel(object);

        // Runs after bindOfferLabel, and before the styling step that resets the button's
        // visibility and clickability for the new offer.
        setActionButtonPosition();

        bindOfferActionAndPoint(object);

    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.offer_cell) {
            // A holder being removed or not yet laid out reports NO_POSITION. Returning here
            // avoids a get(-1) and a callback with a bad position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The getInstance result is discarded, and the position is stored through the static
            // setter.
            OfferPositionSingleton.getInstance();
            OfferPositionSingleton.setPosition(getAdapterPosition());

            Utilities.avoidDoubleClicks(offerCell);
            // The offer comes from the constructor's list, so that list must match the adapter's
            // current data.
            OffersObject offerObject = offersObjectList.get(getAdapterPosition());
            handleOfferActivationClickCallback.activateDeactivateOffer(offerObject,getAdapterPosition());
        }

    }

    /**
     * With a screen width of 1080, a margin of 16 and a ratio of 0.5, the full width is 1080 - 32
     * = 1048 and the height 524. The bottom stack type sets image width and height, compact sets
     * cell width and image height, and call-to-action sets only image height. Any other type gives
     * the image height (1080 - 16) * 0.5 = 532, with both the image and the description width at
     * 1048.
     */
    private void applyRatioToCard() {

        if (OfferConfig.typesOfCartOfferCard.equals(TypesOfCartOfferCard.CART_BOTTOM_STACK_OFFER_CARD)) {
            // getDimension returns pixels as a float, and the int cast truncates the product.
            offerImageView.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context) - context.getResources().getDimension(R.dimen.loyalty_offer_card_margin) * 2);
            offerImageView.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context) - context.getResources().getDimension(R.dimen.loyalty_offer_card_margin) * 2) * OfferConfig.CartOfferCardRatio);
        } else if (OfferConfig.typesOfCartOfferCard.equals(TypesOfCartOfferCard.CART_COMPACT_OFFER_CARD)) {
            offerCell.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context) - context.getResources().getDimension(R.dimen.loyalty_offer_card_margin) * 2);
            offerImageView.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context) - context.getResources().getDimension(R.dimen.loyalty_offer_card_margin) * 2) * OfferConfig.CartOfferCardRatio);
        }  else if (OfferConfig.typesOfCartOfferCard.equals(TypesOfCartOfferCard.CART_CALL_TO_ACTION_OFFER_CARD)) {
            offerImageView.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context) - context.getResources().getDimension(R.dimen.loyalty_offer_card_margin) * 2) * OfferConfig.CartOfferCardRatio);
        } else {
            applyRatioToView(offerImageView);
            applyWidthRatioToView(offerDescriptionLayout);
        }
    }

    /**
     * Height and width are computed separately from the screen width, so the call order does not
     * affect the result.
     */
    private void applyRatioToView(View view) {
        applyHeightRatioToView(view);
        applyWidthRatioToView(view);
    }

    /**
     * Subtracts the margin once, while applyWidthRatioToView subtracts it twice, so this height is
     * not width times ratio.
     */
    private void applyHeightRatioToView(View view) {
        view.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context) - context.getResources().getDimension(R.dimen.loyalty_offer_card_margin)) * OfferConfig.CartOfferCardRatio);
    }

    private void applyWidthRatioToView(View view) {
        view.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context) - context.getResources().getDimension(R.dimen.loyalty_offer_card_margin) * 2);
    }

    private void setActionButtonPosition() {
        // New params on every bind replace the old ones, so rules from a recycled holder's
        // previous position do not build up.
        final RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The four padding entries are used as left, top, right and bottom, matching setPadding's
        // order.
        btnOfferAction.setPadding(HomeFeedConfig.OFFER_ACTION_BUTTON_PADDING[0], HomeFeedConfig.OFFER_ACTION_BUTTON_PADDING[1], HomeFeedConfig.OFFER_ACTION_BUTTON_PADDING[2], HomeFeedConfig.OFFER_ACTION_BUTTON_PADDING[3]);
        // A position outside these five cases gets only the margins and no alignment rule, so
        // RelativeLayout places the button at its top start.
        switch (OfferConfig.positionOfActionButtonAtCart) {
            case BOTTOM_RIGHT:
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                // The button sits just above the description block at the end side. BOTTOM_LEFT
                // does the same at the start side.
                layoutparams.addRule(RelativeLayout.ABOVE, offerDescriptionLayout.getId());
                break;
            case BOTTOM_LEFT:
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                layoutparams.addRule(RelativeLayout.ABOVE, offerDescriptionLayout.getId());
                break;
            case TOP_RIGHT:
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                break;
            case TOP_LEFT:
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                break;
            case BOTTOM_CENTER:
                layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // BOTTOM_CENTER aligns the button's bottom with the image's bottom edge instead of
                // placing it above the description.
                layoutparams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.offer_image_view);
                break;
        }
        // Margins apply in every case, including a position that matched no case.
        layoutparams.setMargins(HomeFeedConfig.CART_OFFER_ACTION_BUTTON_MARGIN[0], HomeFeedConfig.CART_OFFER_ACTION_BUTTON_MARGIN[1], HomeFeedConfig.CART_OFFER_ACTION_BUTTON_MARGIN[2], HomeFeedConfig.CART_OFFER_ACTION_BUTTON_MARGIN[3]);
        btnOfferAction.setLayoutParams(layoutparams);
    }

    private void bindOfferImage(OffersObject object) {
        // A null or empty URL shows the placeholder.
        ImageLoadingManager.loadImageView(context, offerImageView, object.getImageUrl());
    }

    /**
     * Each label is toggled by its own OfferConfig flag. A hidden label is set to GONE and its
     * text is not updated.
     */
    private void bindOfferLabel(OffersObject object) {

        if (OfferConfig.showCartOfferTitle) {
            tvCartOfferTitle.setVisibility(View.VISIBLE);
            tvCartOfferTitle.setText(object.getTitle());
        } else {
            tvCartOfferTitle.setVisibility(View.GONE);
        }

        if (OfferConfig.showCartOfferSubTitle) {
            tvCartOfferSubTitle.setVisibility(View.VISIBLE);
            tvCartOfferSubTitle.setText(object.getSubtitle());
        } else {
            tvCartOfferSubTitle.setVisibility(View.GONE);
        }

        if (OfferConfig.showCartOfferDescription) {
            tvCartOfferDescription.setVisibility(View.VISIBLE);
            tvCartOfferDescription.setText(object.getDescription());
        } else {
            tvCartOfferDescription.setVisibility(View.GONE);
        }


    }

    private void bindOfferActionAndPoint(OffersObject object) {
        // Codes 1 to 6 each style the button. Another code leaves it as the last binding set it.
        // Visibility and clickability are reset before the cases apply their own state.
        btnOfferAction.setVisibility(View.VISIBLE);
        btnOfferAction.setClickable(true);
        switch (object.getCallToAction(object)) {
            case OffersObject.ACTIVATED:
                // Offer for Activate
                btnOfferAction.setText("\u2713");
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.points_color));
                break;
            case OffersObject.AUTOREDEEM:
                // Offer for Auto
                btnOfferAction.setText(context.getResources().getString(R.string.Auto));
                btnOfferAction.setClickable(false);
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.auto_text_color));
                break;
            case OffersObject.ELIGIBLE:
                // Offer for Get
                btnOfferAction.setText(context.getResources().getString(R.string.GET));
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.points_color));
                break;
            case OffersObject.ELIGIBLEWITHPTS:
                // Offer for Points

                if (object.getOfferDetails().getPointsCost() != null) {
                    if (object.getOfferDetails().getPointsCost() == 0) {
                        btnOfferAction.setText(context.getResources().getString(R.string.FREE));
                    } else {

                        String pts_text = "" + object.getOfferDetails().getPointsCost()+ " " + context.getResources().getString(R.string.PTS);
                        btnOfferAction.setText(pts_text);
                    }
                } else {
                    btnOfferAction.setVisibility(View.GONE);
                }
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.points_color));
                break;
            case OffersObject.NOTELIGIBLEWITHPTS:

                // Same text as ELIGIBLEWITHPTS, but a non-zero cost uses the inactive colour. The button is
                // disabled whenever a cost exists.
                if (object.getOfferDetails().getPointsCost() != null) {
                    if (object.getOfferDetails().getPointsCost() == 0) {
                        btnOfferAction.setText(context.getResources().getString(R.string.FREE));
                        btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.points_color));
                    } else {
                        String pts_text = "" + object.getOfferDetails().getPointsCost()+ " " + context.getResources().getString(R.string.PTS);
                        btnOfferAction.setText(pts_text);
                        btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.InActivePointsTextColor));
                    }
                    btnOfferAction.setClickable(false);
                } else {
                    btnOfferAction.setVisibility(View.GONE);
                }
                break;
            // The LOCKED state shows the lock symbol in the points colour with the button not
            // clickable.
            case OffersObject.LOCKED:
                // Offer for Locked
                btnOfferAction.setText("\uD83D\uDD12");
                btnOfferAction.setClickable(false);
                btnOfferAction.setTextColor(ContextCompat.getColor(context, R.color.points_color));
                break;
        }
    }

}
