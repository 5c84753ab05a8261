/*
 * Shows the products of one past order inside a past-order card, reusing the favourite product row
 * layout. Each row shows the quantity-prefixed name, price and option descriptions, and offers two
 * actions. "Add" rebuilds the product from the past-order list held by PastOrdersServiceManager
 * and puts it in the cart. "Edit" opens the vertical customizer with the product. An empty product
 * list shows a single empty-result row.
 */
package com.galraro.galraro.Adapters.OrderAhead.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.OAV2_ProductDescriptionAdaptor;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PastOrdersProductsAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Index of this order inside PastOrdersServiceManager's past-order list; the add button uses
     * it together with the row position to find the source product.
     */
    public int orderIdIndex;


    private ArrayList<DynamicProduct> productArrayList = new ArrayList<DynamicProduct>();

    public class PastOrdersViewHolder extends RecyclerView.ViewHolder{

        private OAV2_ProductDescriptionAdaptor productDescriptionAdaptor;

        private TextView productName;
        private CircleImageView productImage;
        private ImageView imgFav;

        private Button add_favProduct;
        private Button edit_favProduct;
        private ImageView removeFavProduct;

        private TextView productPrice;
        private RecyclerView productDescView;

        public PastOrdersViewHolder(View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.product_name);
            productImage = itemView.findViewById(R.id.product_image);
            imgFav = itemView.findViewById(R.id.img_fav);
            add_favProduct = itemView.findViewById(R.id.add_favProduct);
            edit_favProduct = itemView.findViewById(R.id.edit_favProduct);

            removeFavProduct = itemView.findViewById(R.id.removeFavProduct);
            productPrice = itemView.findViewById(R.id.product_price);

            productDescView = itemView.findViewById(R.id.product_desc_view);
            productDescView.setLayoutManager(new LinearLayoutManager(context));
            productDescView.setHasFixedSize(true);

            // The favourite marker is never relevant for past-order items, so it is hidden once
            // when the holder is created.
            imgFav.setVisibility(View.GONE);
        }
    }

    public PastOrdersProductsAdapter(Context context, ArrayList<DynamicProduct> productArrayList, int orderIdIndex) {
        this.context = context;
        this.productArrayList = productArrayList;
        this.orderIdIndex = orderIdIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.empty_search_result_view, parent, false);
            return new EmptyStateViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.oav2_fav_product_summary_layout, parent, false);
            return new PastOrdersViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof PastOrdersViewHolder) {
            final PastOrdersViewHolder viewHolder = (PastOrdersViewHolder) holder;
            final DynamicProduct product = productArrayList.get(position);

            String name = "";
            // A quantity above 1 is shown as a prefix: a quantity of 3 gives "3 x " followed by
            // the product name, while 1 shows the name alone.
            if(product.getSelectedQuantity() > 1){
                name = product.getSelectedQuantity() + " x " + product.getProduct().getProductName();
            } else {
                name = product.getProduct().getProductName();
            }

            viewHolder.productName.setText(name);

            viewHolder.productImage.setVisibility(View.GONE);

            // The configured price is shown only when one exists; otherwise "--" is shown.
            if (product.configurationPrice() != null) {
                viewHolder.productPrice.setText(Utilities.roundString(String.valueOf(product.configurationPrice()), 2, 2));
            } else {
                viewHolder.productPrice.setText("--");
            }

            viewHolder.productDescriptionAdaptor = new OAV2_ProductDescriptionAdaptor(context, product, "FAV");
            viewHolder.productDescView.setAdapter(viewHolder.productDescriptionAdaptor);
            // Past-order rows can't be un-favourited, so the remove control is hidden on every
            // bind.
            viewHolder.removeFavProduct.setVisibility(View.GONE);

            viewHolder.add_favProduct.setOnClickListener(view -> {
                final DynamicProduct[] orderproduct = new DynamicProduct[1];
                // The product is rebuilt from PastOrdersServiceManager's list rather than from
                // productArrayList, so orderIdIndex and position must match that list's order and
                // product order for the right item to be re-added.
                orderproduct[0] = new DynamicProduct(PastOrdersServiceManager.getOAV2PastOrderList().get(this.orderIdIndex).getOrderProducts().get(position), PastOrdersServiceManager.getOAV2PastOrderList().get(this.orderIdIndex).getOrderProducts().get(position).getProductOptions());
                // A false result from CartManager leads to a toast asking the user to select the
                // required options; on success nothing more is shown here.
                if(!CartManager.addProductToCartFromPastOrder(orderproduct[0])){
                    Utilities.showToastMessage(context, context.getResources().getString(R.string.make_sure_selected_required_option));
                }
            });

            viewHolder.edit_favProduct.setOnClickListener(view -> {
                Utilities.avoidDoubleClicks(viewHolder.edit_favProduct);
                // Editing needs a configured product; without one the click does nothing. When the
                // configured product has the same product ID, its configuration is applied to the
                // product first so the customizer opens with those selections.
                if (product.getConfiguredProduct() != null) {
                    if (product.getConfiguredProduct().getProductID().equals(product.getProduct().getProductID())){
                        product.setUpWithConfiguration(product.getConfiguredProduct());
                    }

                    Intent intent = new Intent(context, verticalCustomizerActivity.class);
                    // The customizer reads this static mode field, so it has to be set before
                    // startActivity. The product is passed as an intent extra, which needs
                    // DynamicProduct to be serializable or parcelable.
                    verticalCustomizerActivity.editMode = "NEW";
                    intent.putExtra("product", product);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero products still give one row, so the empty-result layout is shown inside the order
        // card.
        if (productArrayList.size() == 0){
            return 1;
        }else {
            return productArrayList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the empty placeholder and type 1 a real product row; as in the other
        // adapters, this depends only on whether the list is empty.
        if (productArrayList.size() == 0){
            return 0;
        }else {
            return 1;
        }
    }

}
