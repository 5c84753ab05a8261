/*
 * Drives the order-ahead cart screen from a list of feed entries. Each entry's feed type string
 * picks its row: offers, a cart header, cart products, upsell products, an alcohol disclaimer, or
 * an empty state for unknown strings. The offers and product rows build a fresh inner adapter each
 * time they are bound. Binding records the positions of the offers, product and upsell rows, and
 * the update and notify methods swap in new data and then refresh only those rows. Offer activate
 * and deactivate results are forwarded to the inner offer adapter that the offers row created.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.OfferPositionSingleton;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

public class OAV2_CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from CartManager when the adapter is built; the product row itself reloads the list
     * from CartManager on each bind.
     */
    ArrayList<DynamicCartItem> OAV2CartProducts = new ArrayList<>();
    /**
     * Set only when the offers row is bound, so that row must have been bound before
     * onApiResultEvent gets an offer event.
     */
    CartOfferAdapter cartOfferAdapter;
    OAV2_CartProductAdapter cartProductAdapter;
    ArrayList<CustomFeedTypes> CartAdaptorFeedArrayList = new ArrayList<>();
    private List<OffersObject> offersList = new ArrayList<>();
    /**
     * These positions start at 0 and are only accurate once the matching row is bound; until then
     * the update and notify methods refresh row 0.
     */
    int offersViewHolderPosition = 0;
    int AddMoreItemViewHolderPosition = 0;
    int cartProductViewHolderPosition = 0;
    private Context context;
    CartProductClickCallBacks cartProductClickCallBacks;
    /**
     * Reloaded from LoyaltyServiceManager each time the offers row binds.
     */
    LoyaltyModel loyalty = null;
    List<NYProduct> upSellProducts = new ArrayList<>();

    public OAV2_CartAdapter(Context context, ArrayList<CustomFeedTypes> CartAdaptorFeedArrayList, CartProductClickCallBacks cartProductClickCallBacks) {
        this.context = context;
        this.CartAdaptorFeedArrayList = CartAdaptorFeedArrayList;
        this.OAV2CartProducts = CartManager.getOAV2CartProducts();
        this.cartProductClickCallBacks = cartProductClickCallBacks;
        this.upSellProducts = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types come from getItemViewType. Types 2 and 5 create rows that onBindViewHolder
        // leaves unbound, and any other value, including 0, shows the empty search result layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.oav2_cart_offers, parent, false);
            return new OffersViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.oav2_cartitemchekout_header, parent, false);
            return new CartItemHeaderViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.oav2_order_product_cart_adapter_viewholder, parent, false);
            return new CartProductViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.up_sell_view_holder_item_layout, parent, false);
            return new UpSellMenuProductsViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.cart_alcohol_disclaimer_view_holder, parent, false);
            return new AlcoholDisclaimerViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.empty_search_result_view, parent, false);
            return new EmptyStateViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof OffersViewHolder) {
            offersViewHolderPosition = position;
            OffersViewHolder offersViewHolder = (OffersViewHolder) holder;
            offersViewHolder.loadOffers();

        } else if (holder instanceof CartProductViewHolder) {
            cartProductViewHolderPosition = position;
            CartProductViewHolder cartProductViewHolder = (CartProductViewHolder) holder;
            // The listener is fetched from the callbacks object on every bind, so the inner
            // adapter gets whatever listener it returns at that moment.
            cartProductViewHolder.bindData(OAV2CartProducts, cartProductClickCallBacks.getListener());
        } else if (holder instanceof UpSellMenuProductsViewHolder) {
            AddMoreItemViewHolderPosition = position;
            UpSellMenuProductsViewHolder viewHolder = (UpSellMenuProductsViewHolder) holder;
            viewHolder.bindData(upSellProducts, cartProductClickCallBacks.getListener());
        }
    }

    public List<OffersObject> getOffersList() {
        // Returns the field itself, so the caller sees the list last set by updateOfferList.
        return offersList;
    }

    @Override
    public int getItemCount() {
        return CartAdaptorFeedArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The feed string maps first to an index from 0 to 4, then to that index plus one. For
        // example, "AddMoreItemViewHolder" gives index 3 and view type 4, which is an upsell row.
        String pos = CartAdaptorFeedArrayList.get(position).getFeedType();
        int x = -1;
        switch (pos) {
            case "OffersViewHolder":
                x = 0;
                break;
            case "CartItemHeaderViewHolder":
                x = 1;
                break;
            case "CartProductViewHolder":
                x = 2;
                break;
            case "AddMoreItemViewHolder":
                x = 3;
                break;
            case "AlcoholDisclaimerViewHolder":
                x = 4;
                break;
        }

        switch (x) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
        }
        return 0;
    }


    public void onApiResultEvent(ApiResultEvent event) {

        // Events for other endpoints are ignored here.
        if (event.getEnd_point().equals("ACTIVATE_OFFER") || event.getEnd_point().equals("DEACTIVATE_OFFER")) {
            cartOfferAdapter.onApiResultEvent(event);
        }
    }

    public void updateUpSellProductMenu(List<NYProduct> products) {
        // Replaces the whole list reference, then redraws only the recorded upsell row, which
        // rebinds it with these products.
        this.upSellProducts = products;
        notifyItemChanged(AddMoreItemViewHolderPosition);
    }

    public void updateOfferList(List<OffersObject> offersObjectList) {
        // Replaces the reference and redraws the recorded offers row; that row's bind then builds
        // a new offer adapter over this list.
        this.offersList = offersObjectList;
        notifyItemChanged(offersViewHolderPosition);
    }

    public void notifyCartProductViewHolder() {
        notifyItemChanged(cartProductViewHolderPosition);
    }

    public class CartItemHeaderViewHolder extends RecyclerView.ViewHolder {

        public CartItemHeaderViewHolder(View itemView) {
            super(itemView);


        }
    }

    public class OffersViewHolder extends RecyclerView.ViewHolder {
        RecyclerView horizontalOffers;
        TextView tvPoints;
        LinearLayout layout_offers;

        public OffersViewHolder(View itemView) {
            super(itemView);

            horizontalOffers = (RecyclerView) itemView.findViewById(R.id.horizontalOffers);
            tvPoints = (TextView) itemView.findViewById(R.id.tvPoints);
            TextView tvRewards = (TextView) itemView.findViewById(R.id.tvRewards);
            layout_offers = (LinearLayout) itemView.findViewById(R.id.layout_offers);
            // The offer cards scroll sideways inside the vertical cart list.
            LinearLayoutManager group_horizontal = new LinearLayoutManager(context);
            group_horizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
            horizontalOffers.setLayoutManager(group_horizontal);
            horizontalOffers.setHasFixedSize(true);

        }

        public void loadOffers() {
            // A new inner adapter is made on every bind and stored in the outer field that
            // onApiResultEvent forwards to.
            cartOfferAdapter = new CartOfferAdapter(context, offersList);
            horizontalOffers.setAdapter(cartOfferAdapter);
            // A saved offer position from OfferPositionSingleton is restored after the adapter is
            // replaced; at position 0 no scroll is needed.
            if (OfferPositionSingleton.getInstance().getPosition() > 0)
                horizontalOffers.scrollToPosition(OfferPositionSingleton.getInstance().getPosition());
            // The whole offers block is hidden when the list is empty.
            layout_offers.setVisibility((offersList.size() > 0) ? View.VISIBLE : View.GONE);

            loyalty = LoyaltyServiceManager.getLoyaltyServiceInstance(context).getLoyalty();


            if (loyalty != null) {
                Double loyaltyPointsD;
                Integer loyaltyPoints = 0;

                // Only the final balance is checked for null, so whenever loyalty is non-null its
                // loyalty details and their details must be present.
                loyaltyPointsD = loyalty.getLoyaltyDetails().getDetails().getCurrentPointsBalance();

                if (loyaltyPointsD != null) {
                    // intValue drops the fraction, so a balance of 120.9 shows as 120. The text
                    // counts up from 0 with a duration argument of 500 and the PTS string as a
                    // suffix.
                    loyaltyPoints = loyaltyPointsD.intValue();
                    Utilities.valueanimateTextView(tvPoints, 0, loyaltyPoints, 500, " " + context.getResources().getString(R.string.PTS));
                }

            }

        }
    }

    public class CartProductViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView cartProductContent;

        public CartProductViewHolder(View itemView) {
            super(itemView);
            cartProductContent = itemView.findViewById(R.id.orderContent);
            cartProductContent.setLayoutManager(new LinearLayoutManager(context));
            cartProductContent.setHasFixedSize(true);
            // With a change duration of zero, changed items in the product list redraw at once
            // instead of animating.
            cartProductContent.getItemAnimator().setChangeDuration(0);
        }

        public void bindData(ArrayList<DynamicCartItem> orderProducts, CartProductClickCallBacks.CartProductClickListener cartProductClickListener) {
            // CartManager.checkFavInCart runs before the product list is read, so the new adapter
            // sees CartManager's list as it stands after that call.
            CartManager.checkFavInCart();
            cartProductAdapter = new OAV2_CartProductAdapter(context, CartManager.getOAV2CartProducts(), cartProductClickListener);
            cartProductContent.setAdapter(cartProductAdapter);
        }


    }
}
