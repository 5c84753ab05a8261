/*
 * Shows each past order as a card, either as a home-feed cell (isHomeFeedList true) or as a row in
 * a full list. The order list is read from PastOrdersServiceManager once, in the constructor. On
 * each bind the adapter formats the order date, sets the card's width and margins from its
 * position, and has the view holder turn the order's NYProducts into DynamicProducts. Those
 * products go to a nested ReorderCellProductsAdapter together with the order's position. Tapping
 * the card, its date, its product list or the "more" label opens PreviousOrderActivity for that
 * position, and the add-all button puts every product of the order into the cart.
 */
package com.galraro.galraro.Adapters.Feed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.OrderAhead.PreviousOrderActivity;
import com.galraro.galraro.Adapters.HomeFeed.ReorderCellProductsAdapter;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.Utils.ScreenWidth;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class ReordercellAdapter extends RecyclerView.Adapter{


    /**
     * Taken from the manager once in the constructor; getItemCount and the edge-margin checks read
     * this reference, while bindDataToAdaptor reads the manager again by the same position, so
     * both must index the same order.
     */
    private ArrayList<Order> pastOrderList;
    private Context context;
    private boolean isHomeFeedList;

    public ReordercellAdapter(Context context, boolean isHomeFeedList) {
        this.context = context;
        this.pastOrderList = PastOrdersServiceManager.getOAV2PastOrderList();
        this.isHomeFeedList = isHomeFeedList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReorderCellAdapterViewHolder(LayoutInflater.from(context)
                .inflate((R.layout.reorder_cardview), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ReorderCellAdapterViewHolder viewHolder = (ReorderCellAdapterViewHolder)holder;
        // The raw order date is expected in "yyyy-MM-dd HH:mm:ss" and is reformatted to the
        // pattern held in the app's date format string resource.
        Order order = pastOrderList.get(position);


        //Convert Date and set to UI
        String orderDate = Utilities.changeDateTimeFormat(
                "yyyy-MM-dd HH:mm:ss",
                context.getString(R.string.app_date_format_string),
                order.getOrderDate()
        );

        viewHolder.txtOrderDate.setText(orderDate);

        //Bind Past Orders data with UI
        viewHolder.bindDataToAdaptor(position);

        //set margins to reorder card cell

        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) viewHolder.cardView_reOrderCell.getLayoutParams();



        // The small margin goes on the outer edges of the first and last home-feed cards and on
        // every side but the top in the full list.
        int smallMargin = (int) context.getResources().getDimension(R.dimen.home_feed_card_margin);

        if(isHomeFeedList){


            // Inner gap between neighbouring cards; on the home feed each card's width is the
            // screen width minus three times calcWidth.
            int marginBetweenCards = (int) context.getResources().getDimension(R.dimen.home_feed_reorderCell_space_between_cards);

            //Set the width of the cards relative to the screen width
            viewHolder.cardView_reOrderCell.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context) - (ScreenWidth.calcWidth(context) * 3));


            //set margin to card
            if(position == 0){
                // setMargins takes left, top, right, bottom, so with three orders position 0 gets
                // (small, gap), position 1 gets (gap, gap) and position 2 gets (gap, small).
                params.setMargins(smallMargin, 0, marginBetweenCards, 0);
            }

            else{

                if(position == pastOrderList.size() -1){
                    params.setMargins(marginBetweenCards, 0, smallMargin, 0);
                }

                else{
                    params.setMargins(marginBetweenCards, 0, marginBetweenCards, 0);
                }
            }

            // A lone order overrides the position-0 margins set just above: its card is wider
            // (only two calcWidth units are taken off), it has small margins on both sides and the
            // gap as a bottom margin.
            if(position == 0 && pastOrderList.size() == 1){
                viewHolder.cardView_reOrderCell.getLayoutParams().width = (int) (ScreenWidth.getScreenWidth(context) - (ScreenWidth.calcWidth(context) * 2));
                params.setMargins(smallMargin,0,smallMargin,marginBetweenCards);

            }

        }

        else{

            // In the full list every card gets the same small side and bottom margins, whatever
            // its position.
            params.setMargins(smallMargin, 0, smallMargin, smallMargin);

        }

        // params is the same object that getLayoutParams returned, so the width change above takes
        // effect here along with the new margins.
        viewHolder.cardView_reOrderCell.setLayoutParams(params);



    }

    @Override
    public int getItemCount() {

        return pastOrderList.size();

    }

    /**
     * Holds one card's views; the two product lists live in the holder and are refilled each time
     * it is bound to another order.
     */
    class ReorderCellAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView txtOrderDate, moreLabel;
        RecyclerView pastOrderView;
        Button addAllBtn;
        CardView cardView_reOrderCell;
        ArrayList<NYProduct> lastOrdersProducts = new ArrayList<>();
        /**
         * Cleared and refilled on each bind; the nested adapter and the add-all listener both keep
         * this same list object, so they always see the products of the order bound most recently.
         */
        private ArrayList<DynamicProduct> pastOrderProductList = new ArrayList<>();
        ReorderCellAdapterViewHolder(View view) {
            super(view);
            txtOrderDate = view.findViewById(R.id.tv_reorder_order_date);
            pastOrderView = view.findViewById(R.id.recycler_reorder_product_list);
            moreLabel = view.findViewById(R.id.tv_reorder_more_label);
            addAllBtn = view.findViewById(R.id.btn_reorder_add_all);
            cardView_reOrderCell = view.findViewById(R.id.cardView_reOrderCell);

        }

        void bindDataToAdaptor(final int position) {
            lastOrdersProducts = PastOrdersServiceManager.getOAV2PastOrderList().get(position).getOrderProducts();

            pastOrderProductList.clear();

            for (NYProduct product : lastOrdersProducts) {

                DynamicProduct dynamicProduct = new DynamicProduct(product, product.getProductOptions());
                pastOrderProductList.add(dynamicProduct);

            }

            // Adding all at once is offered only when the order has at least two products.
            addAllBtn.setVisibility(pastOrderProductList.size() < 2 ? View.GONE : View.VISIBLE);

            if(isHomeFeedList){

                // Shown when the order has more products than the card has rows; INVISIBLE keeps
                // the label's space, so card heights stay the same.
                moreLabel.setVisibility(pastOrderProductList.size() > HomeFeedConfig.productCountOnReOrderCell ? View.VISIBLE:View.INVISIBLE);

            }

            else{

                moreLabel.setVisibility(View.GONE);
            }


            // Every listener captures the position from this bind, so a recycled holder gets new
            // listeners each time it is bound.
            moreLabel.setOnClickListener(v -> openViewAllActivity(position));

            pastOrderView.setOnClickListener(v -> openViewAllActivity(position));

            txtOrderDate.setOnClickListener(v -> openViewAllActivity(position));

            cardView_reOrderCell.setOnClickListener(v -> openViewAllActivity(position));

            // Each product goes to the cart one call at a time, in order-list order.
            addAllBtn.setOnClickListener(v -> {

                for (DynamicProduct product : pastOrderProductList) {
                    CartManager.addProductToCart(product);

                }
            });

            // Initialize Adaptor
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            pastOrderView.setLayoutManager(layoutManager);
            pastOrderView.setHasFixedSize(true);
            pastOrderView.setNestedScrollingEnabled(false);
            // A new nested adapter is made on each bind, with the order's position so that its
            // rows can look up the original order.
            ReorderCellProductsAdapter reorderProductAdapter = new ReorderCellProductsAdapter(context, pastOrderProductList, isHomeFeedList, position);
            pastOrderView.setAdapter(reorderProductAdapter);
        }
    }

    /**
     * Passes the adapter position as the "position" extra, which PreviousOrderActivity reads to
     * pick the order.
     */
    private void openViewAllActivity(int position){

        Intent openViewAllActivity = new Intent(context, PreviousOrderActivity.class);
        openViewAllActivity.putExtra("position", position);
        context.startActivity(openViewAllActivity);

    }


}
