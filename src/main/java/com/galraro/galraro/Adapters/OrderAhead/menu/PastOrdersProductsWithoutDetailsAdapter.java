/*
 * Binds a past order's products into a RecyclerView of cards, or shows a single empty-search row
 * when the list is empty. getItemCount and getItemViewType both test the same empty list, so an
 * empty list reports one row of type 0; onCreateViewHolder then inflates the empty view and
 * onBindViewHolder leaves it alone. Each product card shows a quantity-prefixed name and a
 * customization count. Its add button sends a freshly built DynamicProduct to CartManager once the
 * configuration validates. Tapping the card opens verticalCustomizerActivity with the bound
 * product.
 */
package com.galraro.galraro.Adapters.OrderAhead.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PastOrdersProductsWithoutDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list reference, so later
     * changes the caller makes to that list show up here.
     */
    private ArrayList<DynamicProduct> productArrayList = new ArrayList<>();

    public PastOrdersProductsWithoutDetailsAdapter(Context context, ArrayList<DynamicProduct> productArrayList) {
        this.context = context;
        this.productArrayList = productArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Type 0 only comes from getItemViewType when the product list is empty; every other type
        // gets a product card.
        switch (viewType) {
            case 0:
                View searchView = LayoutInflater.from(context).inflate(R.layout.empty_search_result_view, parent, false);
                return new EmptyStateViewHolder(searchView);
            default:
                View orderView = LayoutInflater.from(context).inflate(R.layout.oav2_previous_order_summary_layout, parent, false);
                return new PastOrdersViewHolder(orderView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof PastOrdersViewHolder) {
            final PastOrdersViewHolder viewHolder = (PastOrdersViewHolder) holder;

            final DynamicProduct product = productArrayList.get(position);

            // The quantity prefix appears only above one, so quantity 3 of a product named "Latte"
            // shows "3 x Latte", while quantity 1 shows just "Latte".
            String productName = (product.getSelectedQuantity().intValue() > 1) ? product.getSelectedQuantity() + " x " + product.getProduct().getProductName() : product.getProduct().getProductName();

            viewHolder.productName.setText(productName);

            // A positive count is joined to the "has customization" string, for example "2 " plus
            // that text; zero or less uses the separate "no customization" string instead.
            String customizationCount = "";
            if (product.getNumberOfCustomization() > 0) {
                customizationCount = product.getNumberOfCustomization() + " " + context.getResources().getString(R.string.Menu_pastorder_productHasCustomization);
            } else {
                customizationCount = context.getResources().getString(R.string.Menu_pastorder_productHasNoCustomization);
            }

            viewHolder.customizationCount.setText(customizationCount);

           // The image view in this layout is hidden for every bound row, and nothing here sets an
           // image.
           viewHolder.productImage.setVisibility(View.GONE);

            viewHolder.addProduct.setOnClickListener(view -> {

                // The list is read again at click time with the position captured at bind time.
                // The cart gets a new DynamicProduct built from the underlying product and its
                // product options, not the bound object with its selected quantity. When
                // validation fails, only a toast appears and nothing is added.
                DynamicProduct dynamicProduct = new DynamicProduct(productArrayList.get(position).getProduct(), productArrayList.get(position).getProduct().getProductOptions());

                if (dynamicProduct.isValidatedConfiguration()) {
                    CartManager.addProductToCart(dynamicProduct);
                } else {
                    Utilities.showToastMessage(context, context.getString(R.string.make_sure_selected_required_option));
                }


            });


            viewHolder.previousproductCard.setOnClickListener(view -> {
                // The card is passed to avoidDoubleClicks before the launch logic, so the
                // customizer is not started twice by rapid taps.
                Utilities.avoidDoubleClicks(viewHolder.previousproductCard);

                // With no configured product, the tap does nothing. The stored configuration is
                // applied only when its product ID equals the base product's ID; with different
                // IDs, the product is still sent, without that configuration.
                if (product.getConfiguredProduct() != null) {
                    if (product.getConfiguredProduct().getProductID().equals(product.getProduct().getProductID())) {
                        product.setUpWithConfiguration(product.getConfiguredProduct());
                    }
                    Intent intent = new Intent(context, verticalCustomizerActivity.class);
                    // editMode is a static field, so this value is set on the activity class
                    // itself, before the launch, rather than carried in the intent.
                    verticalCustomizerActivity.editMode = "NEW";
                    intent.putExtra("product", product);
                    context.startActivity(intent);
                }

            });

            // Only the last row hides its divider. For a list of 3, positions 0 and 1 keep it and
            // position 2 hides it.
            if (position >= (productArrayList.size() - 1) || productArrayList.size() == 1) {
                viewHolder.dividerView.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One row is reported for an empty list, so the empty-state view has a slot to render.
        return (productArrayList.size() == 0) ? 1 : productArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (productArrayList.size() == 0) ? 0 : 1;
    }

    /**
     * The child views are looked up once, when the holder is created, and are reused each time the
     * holder is rebound.
     */
    public class PastOrdersViewHolder extends RecyclerView.ViewHolder {

        private TextView productName, customizationCount;
        private CircleImageView productImage;
        private Button addProduct;
        private CardView previousproductCard;
        private View dividerView;

        public PastOrdersViewHolder(View itemView) {
            super(itemView);

            productName = (TextView) itemView.findViewById(R.id.product_name);
            customizationCount = (TextView) itemView.findViewById(R.id.customizationCount);
            productImage = (CircleImageView) itemView.findViewById(R.id.product_image);
            addProduct = (Button) itemView.findViewById(R.id.add_favProduct);
            previousproductCard = (CardView) itemView.findViewById((R.id.past_order_cardview));
            dividerView = (View) itemView.findViewById(R.id.divider);
        }
    }

}
