/*
 * Lists the products that take part in one offer. Before it shows each product, the bind step
 * updates that product's variant details from the offer: the discounted variants for a
 * "discounted-item" offer, otherwise the eligible variants. It then fills in the name, the rounded
 * price, an in-cart badge and the enabled state. A tap on the card passes the product to the
 * productCellClickCallBack given to the constructor.
 */
package com.galraro.galraro.Adapters.Offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ahamed.multiviewadapter.ItemViewHolder;
import com.galraro.galraro.APILayer.Offers.OffersObject;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class productsInOfferAdapter extends RecyclerView.Adapter {

    private productCellClickCallBack productCellClickCallBack;
    private OffersObject offer;
    Context context;
    private List<NYProduct> productArrayList;

    public productsInOfferAdapter(Context context, List<NYProduct> nyProductList, OffersObject offersObject, productCellClickCallBack productCellClickCallBack) {
        this.productArrayList = nyProductList;
        this.context = context;
        this.offer = offersObject;
        this.productCellClickCallBack = productCellClickCallBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.oav2_product_in_offer_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            ViewHolder cell = (ViewHolder) holder;

            // The product object from the caller's list is changed in place, so the caller sees
            // the updated variant details too.
            NYProduct nyProduct = productArrayList.get(position);
            // Variant details are set before the price and the cart lookup below, so those read
            // the product after the update. An empty or null variant list leaves the product as it
            // was.
            if (offer.getOfferType().equals("discounted-item")) {
                if (offer.getMobileConditions() != null && offer.getMobileConditions().getDiscountedVariants() != null && offer.getMobileConditions().getDiscountedVariants().size() > 0) {
                    nyProduct.setNYProductVariantDetailsFromEligibleVariantsList(offer.getMobileConditions().getDiscountedVariants());
                }
            } else {
                if (offer.getMobileConditions() != null && offer.getMobileConditions().getEligibleVariants() != null && offer.getMobileConditions().getEligibleVariants().size() > 0) {
                    nyProduct.setNYProductVariantDetailsFromEligibleVariantsList(offer.getMobileConditions().getEligibleVariants());
                }
            }
            cell.tvProductName.setText(nyProduct.getProductName());
            cell.tvPrice.setText(Utilities.roundString(String.valueOf(nyProduct.getPrice()), 2, 2));
            // A product counts as in the cart by its product ID together with its variant ID, so a
            // different variant of the same product shows no badge.
            if (CartManager.isProductAvailableInCart(nyProduct.getProductID(), nyProduct.getVariantID())) {
                cell.btnIncart.setVisibility(View.VISIBLE);
            } else {
                cell.btnIncart.setVisibility(View.GONE);
            }
            // The product image is always hidden in this cell.
            cell.productImage.setVisibility(View.GONE);
            // An unavailable product is drawn at 30% opacity and disabled. A disabled view does
            // not call its click listener, so taps on it never reach the callback.
            if (nyProduct.isProductAvailable()) {
                cell.productCard.setAlpha(1.0F);
                cell.productCard.setEnabled(true);
            } else {
                cell.productCard.setAlpha(0.3F);
                cell.productCard.setEnabled(false);
            }
            // The listener is set again on every bind and captures this row's product, so a
            // recycled cell always reports the product it now shows.
            cell.productCard.setOnClickListener(view -> {
                productCellClickCallBack.onProductCellClick(nyProduct);
            });

        }

    }

    @Override
    public int getItemCount() {
        return productArrayList.size();
    }

    /**
     * Looks up its views once, when created. It extends the multiviewadapter library's
     * ItemViewHolder, but this adapter fills it directly in onBindViewHolder.
     */
    public class ViewHolder extends ItemViewHolder<NYProduct> {
        private CardView productCard;
        private TextView tvProductName;
        private TextView tvPrice;
        private Button btnIncart;
        private CircleImageView productImage;

        ViewHolder(View view) {
            super(view);
            productCard = view.findViewById(R.id.product_card);
            tvProductName = view.findViewById(R.id.tvProductName);
            tvPrice = view.findViewById(R.id.tvPrice);
            btnIncart = view.findViewById(R.id.btnIncart);
            productImage = view.findViewById(R.id.productImage);
            // When the flag is set, the in-cart button's background becomes a bitmap drawn from
            // the Font Awesome check-circle glyph, using the configured color resource and font
            // size.
            if (KeysConfig.isCheckCircleIconFontAwesome) {
                btnIncart.setBackground(FontManager.setDrawableFromFontAwesomeBitmap(FontManager.setBitmapFromFontAwesomeString(R.string.font_awesome_check_circle, R.color.font_awesome_check_circle_customizer_color, KeysConfig.fontAwesomeCheckCircleFontSize)));
            }
        }
    }
}
