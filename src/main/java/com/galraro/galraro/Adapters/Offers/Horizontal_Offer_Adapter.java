/*
 * Feeds a horizontal RecyclerView of offer cards, optionally preceded by one leading cell when
 * showAllOffresCell is set. getItemCount and getItemViewType decide whether position 0 is that
 * leading cell (view type 1), whose holder is picked from KeysConfig.loyaltyCardStyle; every other
 * position uses the inner Horizontal_Offer_ViewHolder, whose layout comes from the HomeFeedConfig
 * card style and title position. That holder sizes and places its views once when built, fills
 * image, texts and call-to-action button in bindOfferData, and on click either activates or
 * deactivates the offer through GenericAPICalls or opens OfferDetailsActivity. The adapter fields
 * position and sizeOfList are written by getItemViewType and getItemCount and read in the holder
 * constructor, so the margins set there depend on RecyclerView asking for the view type before it
 * creates the holder.
 */
package com.galraro.galraro.Adapters.Offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galraro.galraro.Activities.Offers.OffersActivity;
import com.galraro.galraro.Adapters.ViewHolder.EmptyViewHolder;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.GenericAPICalls;
import com.galraro.galraro.Utils.ScreenWidth;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyTypeHalfArcStyleViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyTypeHorizontalStyleViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyTypePointsStyleViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyTypeTierStyleViewHolder;
import com.galraro.galraroK.enums.TypeOfLoyaltyCard;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class Horizontal_Offer_Adapter extends RecyclerView.Adapter {
    /**
     * Set by ActivateDeactivateOffer to the clicked offer's index in OfferList, which is the
     * adapter position minus one when the leading cell is shown.
     */
    private int clickOfferPosition;
    /**
     * Held by reference as passed to the constructor, so the initial empty list is replaced on
     * construction; indexes here are shifted by one against adapter positions whenever
     * showAllOffresCell is true.
     */
    private List<OffersObject> OfferList = new ArrayList<>();
    private Context mContext;
    /**
     * When true, adapter position 0 is reserved for the leading cell and the list is counted with
     * one extra item.
     */
    private boolean showAllOffresCell;
    /**
     * When true, a click on an offer card always toggles its activation instead of opening the
     * details screen, regardless of KeysConfig.activateOfferOnCardClick.
     */
    private boolean showForCart;
    /**
     * Last position passed to getItemViewType; the holder constructor reads it to choose card
     * margins.
     */
    private int position;
    /**
     * Item count recorded by the latest getItemCount call, including the leading cell when shown;
     * for example 3 offers with the leading cell give 4.
     */
    private int sizeOfList;

    /**
     * The context is used for inflating, resources and starting activities; openOfferDetailsScreen
     * casts it to Activity, so it must be one for card clicks to open details.
     */
    public Horizontal_Offer_Adapter(Context context, List<OffersObject> list, boolean ShowAllOffresCell, boolean ShowForCart) {
        this.mContext = context;
        this.OfferList = list;
        this.showAllOffresCell = ShowAllOffresCell;
        this.showForCart = ShowForCart;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int typePosition) {
        // View type 1 comes only from getItemViewType for position 0 with the leading cell
        // enabled; everything else is type 0.
        if (typePosition == 1) {
            // The loyalty style is a global setting compared against TypeOfLoyaltyCard constants
            // in turn; the first match decides the holder class and layout.
            if (KeysConfig.loyaltyCardStyle.equals(TypeOfLoyaltyCard.LoyaltyTypeHalfArcStyleViewHolder)) {
                return new LoyaltyTypeHalfArcStyleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_loyalty_view_holder_type_half_arc_style_cell, viewGroup, false));
            } else if (KeysConfig.loyaltyCardStyle.equals(TypeOfLoyaltyCard.LoyaltyTypeTierStyleViewHolder)) {
                return new LoyaltyTypeTierStyleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_loyalty_view_holder_type_tier_style_cell, viewGroup, false));
            } else if (KeysConfig.loyaltyCardStyle.equals(TypeOfLoyaltyCard.LoyaltyTypeHorizontalStyleViewHolder)) {
                return new LoyaltyTypeHorizontalStyleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_loyalty_view_holder_type_horizontal_style_cell, viewGroup, false));
            } else if (KeysConfig.loyaltyCardStyle.equals(TypeOfLoyaltyCard.LoyaltyTypePointsStyleViewHolder)) {
                return new LoyaltyTypePointsStyleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_loyalty_view_holder_points_style_cell, viewGroup, false));
            } else {
                // Reached when the configured loyalty style matches none of the four constants,
                // giving a placeholder holder.
                return new EmptyViewHolder(LayoutInflater.from(mContext).inflate((R.layout.emptyviewholder), viewGroup, false));
            }
        } else {
            // The switch compares against fixed style strings; CUSTOM_SINGLE_CARD_NORMAL and any
            // unknown value both inflate the regular cell layout.
            switch (HomeFeedConfig.OFFER_CARD_STYLE) {
                case "CUSTOM_SINGLE_CARD_GRADIENT":
                    return new Horizontal_Offer_ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_cell_gradient, viewGroup, false));
                case "CUSTOM_SINGLE_CARD_TRANSPARENT":
                    return new Horizontal_Offer_ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_cell_transparent, viewGroup, false));
                case "CUSTOM_SINGLE_CARD_STACKED":
                    // The stacked style is the only one with two layouts, chosen by whether the
                    // title sits at the bottom of the card.
                    if (HomeFeedConfig.OFFER_CARD_TITLE_POSITION.equals("HOME_FEED_TITLE_POSITION_BOTTOM")) {
                        return new Horizontal_Offer_ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_cell_stacked_bottom, viewGroup, false));
                    } else {
                        return new Horizontal_Offer_ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_cell_stacked, viewGroup, false));
                    }
                case "CUSTOM_SINGLE_CARD_NORMAL":
                    return new Horizontal_Offer_ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_cell_regular, viewGroup, false));
                default:
                    return new Horizontal_Offer_ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.horizontal_offer_cell_regular, viewGroup, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Loyalty holders bind their own data through bindData with no offer argument; only offer
        // holders read from OfferList.
        if (viewHolder instanceof LoyaltyTypeHalfArcStyleViewHolder) {
            ((LoyaltyTypeHalfArcStyleViewHolder) viewHolder).bindData();
        } else if (viewHolder instanceof LoyaltyTypeTierStyleViewHolder) {
            ((LoyaltyTypeTierStyleViewHolder) viewHolder).bindData();
        } else if (viewHolder instanceof LoyaltyTypeHorizontalStyleViewHolder) {
            ((LoyaltyTypeHorizontalStyleViewHolder) viewHolder).bindData();
        } else if (viewHolder instanceof LoyaltyTypePointsStyleViewHolder) {
            ((LoyaltyTypePointsStyleViewHolder) viewHolder).bindData();
        } else {
            // Any holder that is not one of the four loyalty types is treated as an offer card
            // here.
            Horizontal_Offer_ViewHolder horizontal_offer_viewHolder = (Horizontal_Offer_ViewHolder) viewHolder;
            if (showAllOffresCell) {
                // Shifts the adapter position back past the leading cell, so with it shown adapter
                // position 2 reads OfferList.get(1); this changes the parameter, not the position
                // field.
                position = position - 1;
            }
            // A null list skips binding and leaves the card showing whatever it held before.
            if (OfferList != null) {
                horizontal_offer_viewHolder.bindOfferData(OfferList.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra count makes room for the leading cell at position 0 and is also stored in
        // sizeOfList for the holder constructor.
        if (showAllOffresCell) {
            sizeOfList = OfferList.size() + 1;
            return OfferList.size() + 1;
        } else {
            sizeOfList = OfferList.size();
            return OfferList.size();
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // Saved in the field so a holder created right after this call can tell which position it
        // is being built for.
        position = pos;
        // Only position 0 with the leading cell enabled gets type 1; with it disabled all
        // positions are type 0.
        if (showAllOffresCell) {
            if (position == 0) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Builds one offer card: views are looked up, sized, positioned and wired for clicks once in
     * the constructor, and bindOfferData refreshes content each time the card is reused.
     */
    private class Horizontal_Offer_ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout offersText, ThisOffer;
        CardView offer_cell;
        ImageView offersImage;
        Button btnAction;
        TextView tv_horizontal_offer_title, tv_horizontal_offer_sub_title, tv_horizontal_offer_description;
        /**
         * Instance initializers run after super(itemView) and before the constructor body, so
         * these pixel values are ready for the layout code below; getDimension returns a float
         * that the cast truncates.
         */
        int side = (int) mContext.getResources().getDimension(R.dimen.home_feed_card_margin);
        int actionHeight = (int) mContext.getResources().getDimension(R.dimen.height_35);

        public Horizontal_Offer_ViewHolder(View itemView) {
            super(itemView);
            offer_cell = (CardView) itemView.findViewById(R.id.offer_cell);
            ThisOffer = (RelativeLayout) itemView.findViewById(R.id.ThisOffer);
            offersText = (RelativeLayout) itemView.findViewById(R.id.offersText);
            offersImage = (ImageView) itemView.findViewById(R.id.offersImage);
            tv_horizontal_offer_title = (TextView) itemView.findViewById(R.id.tv_horizontal_offer_title);
            tv_horizontal_offer_sub_title = (TextView) itemView.findViewById(R.id.tv_horizontal_offer_sub_title);
            tv_horizontal_offer_description = (TextView) itemView.findViewById(R.id.tv_horizontal_offer_description);
            btnAction = (Button) itemView.findViewById(R.id.btnAction);

            // Pager scrolling gives narrower cards whose height follows HEIGHT_RATIO_OFFERS_CARDS;
            // otherwise width is wider and height is a fixed dimension.
            if (HomeFeedConfig.HORIZONTAL_OFFER_SCROLL_TYPE.equals("HORIZONTAL_OFFER_PAGER_SCROLL")) {
                // Width is screen width minus three calcWidth units; with a 1080 px screen and
                // calcWidth 40 this is 960 px, and the height on the next line is (1080 - 80)
                // times the ratio.
                offer_cell.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(mContext) - ScreenWidth.calcWidth(mContext) * 3.0F);
                offer_cell.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(mContext) - ScreenWidth.calcWidth(mContext) * 2.0F) * HomeFeedConfig.HEIGHT_RATIO_OFFERS_CARDS);
            } else {
                // Here only two units are removed, so the same example gives 1000 px width with
                // the fixed dimension as height.
                offer_cell.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(mContext) - ScreenWidth.calcWidth(mContext) * 2.0F);
                offer_cell.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.home_feed_height_of_offer_card);
            }

            // The cast holds because the layout was inflated with the RecyclerView as parent,
            // which attaches RecyclerView.LayoutParams; inflating without a parent would leave
            // getLayoutParams null and fail above.
            RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) offer_cell.getLayoutParams();
            // Margins are left, top, right, bottom; with side 16 a card gets 4 px on each side,
            // and 16 px on the right when the saved position equals the recorded item count.
            if (position == sizeOfList) {
                params1.setMargins(side / 4, 0, side, 0);
            } else
                params1.setMargins(side / 4, 0, side / 4, 0);
            // Applied last so it overrides the previous choice: the position 0 card gets no left
            // margin and side / 4 on the right.
            if (position == 0)
                params1.setMargins(0, 0, side / 4, 0);
            offer_cell.setLayoutParams(params1);

            // Fixed line counts keep card text blocks the same height whatever the offer text
            // length.
            tv_horizontal_offer_title.setLines(1);
            tv_horizontal_offer_sub_title.setLines(2);
            tv_horizontal_offer_description.setLines(2);

            // With the title at the bottom, the button sits at the end edge just above the text
            // block; otherwise the button sits bottom right and the text block at the top.
            if (HomeFeedConfig.OFFER_CARD_TITLE_POSITION.equals("HOME_FEED_TITLE_POSITION_BOTTOM")) {
                // Padding and minimum sizes are raw pixel values, not scaled by screen density.
                btnAction.setPadding(20, 5, 20, 5);
                btnAction.setMinimumWidth(100);
                btnAction.setMinimumHeight(25);
                // The button height is the height_35 dimension and its width wraps the label.
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, actionHeight);
                buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                // Placing the button above offersText needs offersText to have an id in the
                // inflated layout; every layout here looks it up by R.id.offersText.
                buttonLayoutParams.addRule(RelativeLayout.ABOVE, offersText.getId());
                // OFFER_ACTION_BUTTON_MARGIN is read as left, top, right, bottom, so it must hold
                // at least four values.
                buttonLayoutParams.setMargins(HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[0],
                        HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[1],
                        HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[2],
                        HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[3]);
                btnAction.setLayoutParams(buttonLayoutParams);

                // The stacked style keeps the text placement from its own layout; other styles pin
                // the text block to the card bottom.
                if (!HomeFeedConfig.OFFER_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_STACKED")) {
                    RelativeLayout.LayoutParams lparama = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lparama.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    offersText.setLayoutParams(lparama);
                }
                // The gradient style puts a gradient drawable behind the bottom text block and
                // clears its padding so the gradient reaches the edges.
                if (HomeFeedConfig.OFFER_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_GRADIENT")) {
                    offersText.setBackground(mContext.getResources().getDrawable(R.drawable.gradiant_transparent));
                    offersText.setPadding(0, 0, 0, 0);
                }
            } else {
                btnAction.setPadding(20, 5, 20, 5);
                btnAction.setMinimumWidth(100);
                // Same button size rules as the bottom-title branch, but without a minimum height
                // and anchored to the card's bottom right corner.
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, actionHeight);
                buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                buttonLayoutParams.setMargins(HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[0],
                        HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[1],
                        HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[2],
                        HomeFeedConfig.OFFER_ACTION_BUTTON_MARGIN[3]);
                btnAction.setLayoutParams(buttonLayoutParams);

                // Outside the stacked style the text block spans the full width at the top of the
                // card.
                if (!HomeFeedConfig.OFFER_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_STACKED")) {
                    RelativeLayout.LayoutParams lparama = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lparama.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    offersText.setLayoutParams(lparama);
                }

                // The gradient drawable here is the top variant, matching the text block placed at
                // the top.
                if (HomeFeedConfig.OFFER_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_GRADIENT")) {
                    offersText.setBackground(mContext.getResources().getDrawable(R.drawable.gradiant_transparent_top));
                    offersText.setPadding(0, 0, 0, 0);
                }
            }

            //clicking on Offer OfferCardView
            ThisOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Called first on every click, before the position is read or any action
                    // starts.
                    Utilities.avoidDoubleClicks(ThisOffer);
                    Intent intent;
                    // Read at click time instead of at construction, because a recycled holder can
                    // show a different position than when it was created.
                    int position = getAdapterPosition();
                    // With the leading cell shown, position 0 opens OffersActivity and every other
                    // position reads OfferList at position minus one.
                    if (showAllOffresCell) {
                        if (position == 0) {
                            //All Offers Cell
                            intent = new Intent(mContext, OffersActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            //Offer Cell
                            OffersObject offersObject = OfferList.get(position - 1);
                            // In cart mode the click always toggles activation; outside it the
                            // KeysConfig flag chooses between toggling and opening details.
                            if (showForCart) {
                                ActivateDeactivateOffer(offersObject, position - 1);
                            } else {
                                if (KeysConfig.activateOfferOnCardClick) {
                                    ActivateDeactivateOffer(offersObject, position - 1);
                                } else {
                                    openOfferDetailsScreen(offersObject);
                                }
                            }
                        }
                    } else {
                        // Without the leading cell, adapter positions and list indexes are the
                        // same.
                        OffersObject offersObject = OfferList.get(position);
                        if (showForCart) {
                            ActivateDeactivateOffer(offersObject, position);
                        } else {
                            if (KeysConfig.activateOfferOnCardClick) {
                                ActivateDeactivateOffer(offersObject, position);
                            } else {
                                openOfferDetailsScreen(offersObject);
                            }
                        }
                    }
                }
            });
        }

        public void bindOfferData(OffersObject offersObject) {
            // A null or empty URL loads the preload drawable itself; otherwise the remote image
            // loads with preload shown until it arrives.
            String imageUrl = offersObject.getImageUrl();
            if (imageUrl != null && !imageUrl.contentEquals("")) {
                RequestCreator requestCreator = Picasso.get().load(imageUrl);
                requestCreator.placeholder(R.drawable.preload);
                requestCreator.into(offersImage);
            } else {
                RequestCreator requestCreator = Picasso.get().load(R.drawable.preload);
                requestCreator.placeholder(R.drawable.preload);
                requestCreator.into(offersImage);
            }

            // Title Setting
            if (OfferConfig.ShowOfferCardsTitle) {
                // Each text field is shown or hidden from its own OfferConfig flag; hidden fields
                // use GONE and take no layout space.
                tv_horizontal_offer_title.setVisibility(View.VISIBLE);
                tv_horizontal_offer_title.setText(offersObject.getTitle());
            } else {
                tv_horizontal_offer_title.setVisibility(View.GONE);
            }

            // SubTitle Setting
            if (OfferConfig.ShowOfferCardsSubTitle) {
                tv_horizontal_offer_sub_title.setVisibility(View.VISIBLE);
                tv_horizontal_offer_sub_title.setText(offersObject.getSubtitle());
            } else {
                tv_horizontal_offer_sub_title.setVisibility(View.GONE);
            }

            //Description Setting
            if (OfferConfig.ShowOfferCardsDescription) {
                tv_horizontal_offer_description.setVisibility(View.VISIBLE);
                tv_horizontal_offer_description.setText(offersObject.getDescription());
            } else {
                tv_horizontal_offer_description.setVisibility(View.GONE);
            }

            // Button Action Setting
            switch (offersObject.getCallToAction(offersObject)) {
                // The call-to-action value picks label, background and text colour; a value
                // matching no case leaves the button as set by the previous bind.
                case OffersObject.ACTIVATED:
                    btnAction.setText("✓");
                    btnAction.setEnabled(true);
                    btnAction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.offer_action_active_button));
                    btnAction.setTextColor(ContextCompat.getColor(mContext, R.color.points_color));
                    break;
                case OffersObject.AUTOREDEEM:
                    btnAction.setText(mContext.getResources().getString(R.string.Auto));
                    btnAction.setEnabled(true);
                    // Automatic offers keep the active look but do not respond to presses on the
                    // button itself.
                    btnAction.setClickable(false);
                    btnAction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.offer_action_active_button));
                    btnAction.setTextColor(ContextCompat.getColor(mContext, R.color.auto_text_color));
                    break;
                case OffersObject.ELIGIBLE:
                    btnAction.setText(mContext.getResources().getString(R.string.FREE));
                    btnAction.setEnabled(true);
                    btnAction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.offer_action_active_button));
                    btnAction.setTextColor(ContextCompat.getColor(mContext, R.color.points_color));
                    break;
                case OffersObject.ELIGIBLEWITHPTS:
                    // Points cost decides the label: for example 250 gives "250" followed by the
                    // PTS string, zero gives the FREE label, and a null cost hides the button.
                    if (offersObject.getOfferDetails().getPointsCost() != null) {
                        if (offersObject.getOfferDetails().getPointsCost().intValue() != 0) {
                            btnAction.setText(offersObject.getOfferDetails().getPointsCost() + " " + mContext.getResources().getString(R.string.PTS));
                        } else {
                            btnAction.setText(mContext.getResources().getString(R.string.FREE));
                        }
                    } else {
                        btnAction.setVisibility(View.GONE);
                    }
                    btnAction.setEnabled(true);
                    btnAction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.offer_action_active_button));
                    btnAction.setTextColor(ContextCompat.getColor(mContext, R.color.points_color));
                    break;
                case OffersObject.NOTELIGIBLEWITHPTS:
                    // Not-eligible offers with a non-zero cost get the inactive background and
                    // colour; a zero cost looks like an eligible free offer.
                    if (offersObject.getOfferDetails().getPointsCost() != null) {
                        if (offersObject.getOfferDetails().getPointsCost().intValue() != 0) {
                            btnAction.setVisibility(View.VISIBLE);
                            btnAction.setText(offersObject.getOfferDetails().getPointsCost() + " " + mContext.getResources().getString(R.string.PTS));
                            btnAction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.offer_action_inactive_button));
                            btnAction.setTextColor(ContextCompat.getColor(mContext, R.color.InActivePointsTextColor));
                        } else {
                            btnAction.setVisibility(View.VISIBLE);
                            btnAction.setText(mContext.getResources().getString(R.string.FREE));
                            btnAction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.offer_action_active_button));
                            btnAction.setTextColor(ContextCompat.getColor(mContext, R.color.points_color));
                        }
                        btnAction.setEnabled(true);
                        // Whatever the cost, the button here shows state only and ignores presses.
                        btnAction.setClickable(false);
                    } else {
                        // A null cost still shows the FREE label here, with background and colour
                        // left from the previous bind.
                        btnAction.setText(mContext.getResources().getString(R.string.FREE));
                        btnAction.setVisibility(View.VISIBLE);
                    }
                    break;
                case OffersObject.LOCKED:
                    // Locked offers show a fixed symbol on the inactive background and ignore
                    // button presses.
                    btnAction.setText("\uD83D\uDD12");
                    btnAction.setEnabled(true);
                    btnAction.setClickable(false);
                    btnAction.setBackground(ContextCompat.getDrawable(mContext, R.drawable.offer_action_inactive_button));
                    btnAction.setTextColor(ContextCompat.getColor(mContext, R.color.points_color));
                    break;
            }
        }

        //activate or deactivate the offer depending on its current state
        void ActivateDeactivateOffer(OffersObject offersObject, int clickPosition) {
            clickOfferPosition = clickPosition;
            // The current activation flag picks the call: activated offers are deactivated, others
            // are activated, both by offer id.
            if (offersObject.getActivated()) {
                GenericAPICalls.DeActivateOffer(mContext, offersObject.getOfferId());
            } else {
                Integer offerId = offersObject.getOfferId();
                GenericAPICalls.ActivateOffer(mContext, offerId);
            }
            // Requests a rebind of every row, so each card redraws its button from the current
            // OffersObject state.
            notifyDataSetChanged();
        }

        void openOfferDetailsScreen(OffersObject offersObject) {
            Intent intent = new Intent(mContext, OfferDetailsActivity.class);
            // The offer travels under the extra key "offer", so OffersObject must be storable in
            // an Intent extra.
            intent.putExtra("offer", offersObject);
            // The image view is shared under the name "offerImage", which the details screen must
            // also use for the transition to connect.
            Pair<View, String> p1 = Pair.create((View) offersImage, "offerImage");
            FBAHomeFeedManager.homeFeedOpenOfferEvent(offersObject);
            // The context is cast to Activity for the transition and for startActivityForResult,
            // whose result comes back to that activity with request code 4.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, p1);
            ((Activity) mContext).startActivityForResult(intent, 4, options.toBundle());
        }
    }
}
