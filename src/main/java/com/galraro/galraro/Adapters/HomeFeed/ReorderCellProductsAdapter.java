/*
 * Lists the products of one past order, either as a fixed number of slots on a home-feed reorder
 * card or as the full list in PreviousOrderActivity. On the home feed getItemCount always returns
 * HomeFeedConfig.productCountOnReOrderCell, so slots past the last product become placeholders:
 * invisible empty rows, with a watermark in the last slot. Each product row shows its name,
 * prefixed by the quantity when that is above one, and a customization count. The add button
 * rebuilds the product from PastOrdersServiceManager using the order index and the row position,
 * then sends it to CartManager. Tapping a row opens PreviousOrderActivity from the home feed, or
 * verticalCustomizerActivity from the full list when the product has a configuration.
 */
package com.galraro.galraro.Adapters.HomeFeed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.OrderAhead.PreviousOrderActivity;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ReorderCellProductsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<DynamicProduct> productArrayList;
    /**
     * Index of this order in PastOrdersServiceManager's past-order list; the add button uses it to
     * look up products, and the home-feed row tap passes it on as the "position" extra.
     */
    private int orderIndexInt;
    private boolean isHomeFeedList; //true:Layout for OnCard reorder cell, false:Product List on PreviousOrderActivity



    public ReorderCellProductsAdapter(Context context, ArrayList<DynamicProduct> productArrayList, boolean isHomeFeedList, int orderIndexInt) {
        this.context = context;
        this.productArrayList = productArrayList;
        this.isHomeFeedList = isHomeFeedList;
        this.orderIndexInt = orderIndexInt;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PastOrdersViewHolder(LayoutInflater.from(context).inflate(R.layout.reorder_product_cell, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PastOrdersViewHolder viewHolder = (PastOrdersViewHolder)holder;


        //check if the given index is within the productList
        if((productArrayList.size() - 1) >= position){

            // Holders are recycled, so a slot that showed the watermark before must hide it again.
            viewHolder.ivReorderWaterMark.setVisibility(View.GONE);
            final DynamicProduct dynamicProduct = productArrayList.get(position);
            String productName;

            // A quantity of 3 for a product named Latte gives "3 x Latte"; a quantity of 1 shows
            // the bare name.
            if(dynamicProduct.getSelectedQuantity() > 1){
                productName = dynamicProduct.getSelectedQuantity() + " x " + dynamicProduct.getProduct().getProductName();
            }

            else{
                productName = dynamicProduct.getProduct().getProductName();
            }

            viewHolder.productName.setText(productName);

            //Update UI with Customization count
            String customizationCountString;
            // A count of 2 gives "2 " followed by the customization string; zero uses a separate
            // no-customization string instead.
            if(dynamicProduct.getNumberOfCustomization() > 0){
                customizationCountString = dynamicProduct.getNumberOfCustomization() + " " + context.getResources().getString(R.string.Menu_pastorder_productHasCustomization);
            }

            else{
                customizationCountString = context.getResources().getString(R.string.Menu_pastorder_productHasNoCustomization);
            }

            viewHolder.customizationCount.setText(customizationCountString);

            //Product image is hidden
            viewHolder.productImage.setVisibility(View.GONE);

            //Check if it is the last item and hide the divider line
            if(((productArrayList.size() - 1) == position) || (position == HomeFeedConfig.productCountOnReOrderCell - 1 && isHomeFeedList)){
                // The divider is hidden under the last product and, on the home feed, under the
                // card's last slot, so with N slots position N-1 never shows one.
                viewHolder.dividerView.setVisibility(View.GONE);
            }
            
        }
        
        else{
           //else part will be executed if productList size is less than given index 

            //will be executed only when it is home feed list
            if(isHomeFeedList){

                //make divider visibility as invisible
                viewHolder.dividerView.setVisibility(View.INVISIBLE);
                //make add button visibility as invisible
                viewHolder.addProduct.setVisibility(View.INVISIBLE);

                //product list size is less than cell count on card
                // make product info view as invisible.
                if(position != HomeFeedConfig.productCountOnReOrderCell - 1){

                    // Padding slots other than the last keep their space through INVISIBLE, so the
                    // card keeps a fixed height whatever the product count.
                    viewHolder.layoutProductInfo.setVisibility(View.INVISIBLE);
                    viewHolder.ivReorderWaterMark.setVisibility(View.GONE);

                }

                else{
                    //position is the last cell on the card

                    viewHolder.layoutProductInfo.setVisibility(View.GONE);
                    // The last slot on the card drops the product info entirely and shows the
                    // watermark in its place.
                    viewHolder.ivReorderWaterMark.setVisibility(View.VISIBLE);

                }


            }

            else{

                // In the full list an out-of-range slot just blanks the product info and shows no
                // watermark.
                viewHolder.ivReorderWaterMark.setVisibility(View.GONE);
                viewHolder.layoutProductInfo.setVisibility(View.INVISIBLE);

            }
            
        }

        // Set on every row, padding slots included; the button is INVISIBLE in padding slots on
        // the home feed.
        viewHolder.addProduct.setOnClickListener(v -> {

            // Rebuilt from the manager's order at orderIndexInt, not from productArrayList, using
            // the row position as the product index.
            DynamicProduct dynamicProduct = new DynamicProduct(PastOrdersServiceManager.getOAV2PastOrderList().get(orderIndexInt).getOrderProducts().get(position), PastOrdersServiceManager.getOAV2PastOrderList().get(orderIndexInt).getOrderProducts().get(position).getProductOptions());
            CartManager.addProductToCartFromPastOrder(dynamicProduct);
        });

        viewHolder.layoutProductInfo.setOnClickListener(v -> {

            // On the home feed a row tap opens the whole order rather than the single product.
            if(isHomeFeedList){

                Intent openPreviousOrderActivity = new Intent(context, PreviousOrderActivity.class);
                openPreviousOrderActivity.putExtra("position", orderIndexInt);
                context.startActivity(openPreviousOrderActivity);

            }

            else {

                // A fresh DynamicProduct is built from the row's product and that product's own
                // options, so the row's selected quantity is not carried over.
                DynamicProduct dynamicProduct = new DynamicProduct(productArrayList.get(position).getProduct(), productArrayList.get(position).getProduct().getProductOptions());

                //Check if the product has configuration

                if (dynamicProduct.getConfiguredProduct() != null) {
                    // The configuration is applied only when the configured product has the same
                    // product ID as the row's product; the customizer opens either way once a
                    // configuration exists.
                    if (dynamicProduct.getConfiguredProduct().getProductID().equals(dynamicProduct.getProduct().getProductID())) {
                        dynamicProduct.setUpWithConfiguration(dynamicProduct.getConfiguredProduct());
                    }

                    Intent customiseProductActivity = new Intent(context, verticalCustomizerActivity.class);
                    // editMode is a static field on the activity, so it must be set before the
                    // activity starts for "NEW" to be in place when it runs.
                    verticalCustomizerActivity.editMode = "NEW";
                    customiseProductActivity.putExtra("product", dynamicProduct);
                    context.startActivity(customiseProductActivity);

                }

            }
        });


    }

    @Override
    public int getItemCount() {
        if(isHomeFeedList){

            // The home-feed card always has this many rows, however many products the order has.
            return HomeFeedConfig.productCountOnReOrderCell;
        }

        else{

            return productArrayList.size();
        }
    }

    public class PastOrdersViewHolder extends RecyclerView.ViewHolder {
        private TextView productName, customizationCount;
        private CircleImageView productImage;
        private ImageView ivReorderWaterMark;
        private Button addProduct;

        private View dividerView;

        private LinearLayout layoutProductInfo;
        PastOrdersViewHolder(@NonNull View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.tv_reorder_product_name);
            customizationCount = itemView.findViewById(R.id.tv_reorder_customization_count);
            productImage = itemView.findViewById(R.id.iv_reorder_product_image);
            ivReorderWaterMark = itemView.findViewById(R.id.iv_reorder_watermark);
            addProduct = itemView.findViewById(R.id.btn_reorder_add_product);
            dividerView = itemView.findViewById(R.id.view_reorder_divider_line);
            layoutProductInfo = itemView.findViewById(R.id.ll_product_view);
        }
    }


}
