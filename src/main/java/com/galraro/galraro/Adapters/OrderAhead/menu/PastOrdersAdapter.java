/*
 * Lists past orders, one card per order, or a single empty-state card when there are none. Binding
 * a card turns that order's products into DynamicProduct objects and shows them in a nested
 * PastOrdersProductsAdapter. The order's list position is passed down as the order index, which
 * the nested adapter uses for re-ordering. Order dates are reformatted from the server's date-time
 * pattern into the app's display format.
 */
package com.galraro.galraro.Adapters.OrderAhead.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class PastOrdersAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Overwritten each time a card is bound, so it only ever refers to the nested adapter of the
     * most recently bound order.
     */
    private PastOrdersProductsAdapter pastOrderProductsAdapter;

    public class PastOrdersViewHolder extends RecyclerView.ViewHolder{

        /**
         * Rebuilt from lastOrdersProducts on every bind, so a recycled holder never shows products
         * from a previous order.
         */
        private ArrayList<DynamicProduct> pastOrderProductList = new ArrayList<DynamicProduct>();
        ArrayList<NYProduct> lastOrdersProducts = new ArrayList<NYProduct>();


        TextView txtOrderDate;
        RecyclerView pastOrderView;


        public PastOrdersViewHolder(View itemView) {
            super(itemView);

            txtOrderDate = itemView.findViewById(R.id.tv_orderdate);
            pastOrderView = itemView.findViewById(R.id.past_order_view);
        }

        /**
         * Must run after the holder's views are set up: it loads the order's product list first,
         * and the nested list is then built from it.
         */
        public void bindDataToAdaptor(int position){
            lastOrdersProducts = pastOrderList.get(position).getOrderProducts();
            createPastOrderProductList(position);
        }

        public void createPastOrderProductList(int position){
            // Each NYProduct is wrapped together with its selected options so the shared product
            // row layout and description adapter can show it.
            pastOrderProductList = new ArrayList<DynamicProduct>();
            for (NYProduct items : lastOrdersProducts) {
                DynamicProduct product = new DynamicProduct(items, items.getProductOptions());
                pastOrderProductList.add(product);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            pastOrderView.setLayoutManager(linearLayoutManager);
            pastOrderView.setHasFixedSize(true);
            pastOrderView.setNestedScrollingEnabled(false);
            // The card's position is passed as the nested adapter's order index; that adapter uses
            // it to find the same order again when a product is re-added.
            pastOrderProductsAdapter = new PastOrdersProductsAdapter(context, pastOrderProductList, position);
            pastOrderView.setAdapter(pastOrderProductsAdapter);
        }
    }

    ArrayList<Order> pastOrderList = new ArrayList<Order>();

    public PastOrdersAdapter(Context context, ArrayList<Order> pastOrderList) {
        this.context = context;
        this.pastOrderList = pastOrderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.empty_past_orders_view, parent, false);
            return new EmptyStateViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.oav2_past_orders_view, parent, false);
            return new PastOrdersViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof  PastOrdersViewHolder){

            PastOrdersViewHolder pastOrderHolder = (PastOrdersViewHolder) holder;
            Order order = pastOrderList.get(position);

            // Only non-null dates are formatted, for example "2021-03-05 14:30:00" into the
            // pattern from app_date_format_string; with a null date the text view is left
            // unchanged.
            if (order.getOrderDate() != null){
                String formatedDate = Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", context.getString(R.string.app_date_format_string), order.getOrderDate());
                pastOrderHolder.txtOrderDate.setText(formatedDate);
            }
            // Called after the date is set, so the nested product list is rebuilt for this order
            // on each bind.
            pastOrderHolder.bindDataToAdaptor(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty order history still yields one row so the empty-state layout is shown.
        if (pastOrderList.size() == 0){
            return 1;
        }else {
            return pastOrderList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (pastOrderList.size() == 0){
            return 0;
        }else {
            return 1;
        }
    }
}
