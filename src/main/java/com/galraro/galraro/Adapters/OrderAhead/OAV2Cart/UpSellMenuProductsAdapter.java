/*
 * Shows upsell products as cards with name, price and calorie, or one placeholder row when the
 * list is empty. getItemCount and getItemViewType both test whether the list is empty, so an empty
 * list yields exactly one EMPTY-typed row, and onBindViewHolder leaves that row unbound. Tapping
 * an available product's card passes that product to the listener given in the constructor.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Adapters.ViewHolder.EmptyViewHolder;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

public class UpSellMenuProductsAdapter extends RecyclerView.Adapter {

    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int ITEM_TYPE_EMPTY = 0;
    private static final int ITEM_TYPE_FULL = 1;

    private Context context;
    /**
     * The constructor replaces this starting list with the one it is given.
     */
    private List<NYProduct> upSellProducts = new ArrayList<>();
    CartProductClickCallBacks.CartProductClickListener cartProductClickListener;

    public UpSellMenuProductsAdapter(Context context, List<NYProduct> upSellProducts, CartProductClickCallBacks.CartProductClickListener cartProductClickListener) {
        this.context = context;
        this.upSellProducts = upSellProducts;
        this.cartProductClickListener = cartProductClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than FULL gets the empty placeholder holder.
        if(viewType==ITEM_TYPE_FULL) {
            View view = LayoutInflater.from(context).inflate(R.layout.upsell_product_view, parent, false);
            return new UpSellProductViewHolder(view);
        } else {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.emptyviewholder, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A type check rather than the view type decides binding, so the placeholder holder is
        // skipped without using position.
        if(holder instanceof  UpSellProductViewHolder) {
            final UpSellProductViewHolder upSellProductViewHolder = (UpSellProductViewHolder) holder;
            final NYProduct nyProduct = upSellProducts.get(position);
            // The image view is hidden on every bind; cards show text only.
            upSellProductViewHolder.productImage.setVisibility(View.GONE);
            upSellProductViewHolder.tvProductName.setText(nyProduct.getProductName());
            // The price is turned into a string before formatting, so roundString works on text
            // rather than a number.
            upSellProductViewHolder.tvPrice.setText(Utilities.roundString(String.valueOf(nyProduct.getPrice()),2,2));

            //set calorie
            final String calorie = nyProduct.getCalorieForVariant(nyProduct.getVariantID());
            // A null or empty calorie hides the field. Visibility is set in both branches because
            // a recycled holder may have been hidden for an earlier product.
            if(TextUtils.isEmpty(calorie)){
                upSellProductViewHolder.tvCalorie.setVisibility(View.GONE);
            }else{
                upSellProductViewHolder.tvCalorie.setVisibility(View.VISIBLE);
                upSellProductViewHolder.tvCalorie.setText(calorie);
            }

            //disable or enable the product based on out of stock
            if(nyProduct.isProductAvailable()){
                // Both branches reset alpha and enabled so a recycled card does not keep an
                // earlier product's faded state. A disabled card at 0.3 alpha ignores taps.
                upSellProductViewHolder.productCard.setAlpha(1.0f);
                upSellProductViewHolder.productCard.setEnabled(true);
            }else {
                upSellProductViewHolder.productCard.setAlpha(0.3f);
                upSellProductViewHolder.productCard.setEnabled(false);
            }

            //callback method implementation
            upSellProductViewHolder.productCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utilities.avoidDoubleClicks(upSellProductViewHolder.productCard);
                    // nyProduct is captured when the card is bound. Rebinding sets a new listener,
                    // so a recycled card reports the product it currently shows.
                    cartProductClickListener.onProductUpSellClick(nyProduct);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns one row for the placeholder so the list never collapses to nothing.
        if(upSellProducts.size() == 0){
            return 1;// empty holder
        }
        return upSellProducts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(upSellProducts.size() == 0){
            return ITEM_TYPE_EMPTY;
        }
        return ITEM_TYPE_FULL;
    }

    /**
     * Looks up the card's views once at creation so onBindViewHolder only sets values.
     */
    public class UpSellProductViewHolder extends RecyclerView.ViewHolder{
        private CardView productCard;
        private TextView tvProductName, tvPrice, tvCalorie;
        private ImageView productImage;

        public UpSellProductViewHolder(@NonNull View itemView) {
            super(itemView);
            productCard = itemView.findViewById(R.id.productCard);
            productImage = itemView.findViewById(R.id.productImage);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvCalorie = itemView.findViewById(R.id.tvCalorie);
        }
    }
}
