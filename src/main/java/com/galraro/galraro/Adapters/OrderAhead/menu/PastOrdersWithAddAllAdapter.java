/*
 * Lists past orders, each row showing a formatted order date, a nested product summary, a "more"
 * label and an add-all button; an empty order list shows one empty-past-orders row. On bind,
 * bindDataToAdaptor loads the order's products into lastOrdersProducts, sets the two controls'
 * visibility and builds the nested PastOrdersProductsWithoutDetailsAdapter over at most
 * DEFAULT_LINES products. The add-all click later rebuilds DynamicProducts from
 * lastOrdersProducts, so every product in the order goes to the cart even when the summary was cut
 * short.
 */
package com.galraro.galraro.Adapters.OrderAhead.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Activities.OrderAhead.PreviousOrderActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class PastOrdersWithAddAllAdapter extends RecyclerView.Adapter {

    /**
     * This is the limit on summary rows and also the size an order must exceed before the "more"
     * label appears.
     */
    private static int DEFAULT_LINES = 4;
    private Context context;
    private ArrayList<Order> pastOrderList = new ArrayList<>();
    /**
     * Every holder bind overwrites this single adapter-level field, so it only refers to the
     * nested adapter built by the most recent bind.
     */
    private PastOrdersProductsWithoutDetailsAdapter pastOrdersProductsWithoutDetailsAdapter;

    public PastOrdersWithAddAllAdapter(Context context, ArrayList<Order> pastOrderList) {
        this.context = context;
        this.pastOrderList = pastOrderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        switch (viewType) {
            case 0:
                return new EmptyStateViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_past_orders_view, parent, false));
            default:
                return new PastOrdersAddAllViewHolder(LayoutInflater.from(context).inflate(R.layout.oav2_past_orders_with_add_all_view, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof PastOrdersAddAllViewHolder) {
            final PastOrdersAddAllViewHolder viewHolder = (PastOrdersAddAllViewHolder) holder;

            final Order order = pastOrderList.get(position);
            // The stored date is parsed with the fixed "yyyy-MM-dd HH:mm:ss" pattern and rewritten
            // with the app's date format string resource.
            String date = Utilities.changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", context.getString(R.string.app_date_format_string), order.getOrderDate());
            viewHolder.txtOrderDate.setText(date);

            viewHolder.bindDataToAdaptor(position);

            viewHolder.moreLabel.setOnClickListener(view -> {
                Intent intent = new Intent(context, PreviousOrderActivity.class);
                // Only the adapter position goes to PreviousOrderActivity, not the order object
                // itself.
                intent.putExtra("position", position);
                context.startActivity(intent);
            });

            viewHolder.addAllBtn.setOnClickListener(view -> {

                // getSelectedPastOrderProductList rebuilds the list from every product in the
                // order rather than from the shortened summary.
                for (DynamicProduct dynamicProduct : viewHolder.getSelectedPastOrderProductList()) {
                    CartManager.addProductToCart(dynamicProduct);
                }

            });
        }

    }


    @Override
    public int getItemCount() {
        return (pastOrderList.size() == 0) ? 1 : pastOrderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (pastOrderList.size() == 0) ? 0 : 1;
    }

    public class PastOrdersAddAllViewHolder extends RecyclerView.ViewHolder {

        TextView txtOrderDate;
        RecyclerView pastOrderView;
        ArrayList<NYProduct> lastOrdersProducts = new ArrayList<>();
        TextView moreLabel;
        Button addAllBtn;
        private ArrayList<DynamicProduct> pastOrderProductList = new ArrayList<>();

        public PastOrdersAddAllViewHolder(View itemView) {
            super(itemView);
            txtOrderDate = (TextView) itemView.findViewById(R.id.tv_orderdate);
            pastOrderView = (RecyclerView) itemView.findViewById(R.id.past_order_view);
            moreLabel = (TextView) itemView.findViewById(R.id.moreLabel);
            addAllBtn = (Button) itemView.findViewById(R.id.addAllBtn);
        }

        public void bindDataToAdaptor(int position) {

            lastOrdersProducts = pastOrderList.get(position).getOrderProducts();
            // With 5 products, both "more" and add-all show. With 2 to 4, only add-all shows. With
            // 0 or 1, both are hidden.
            moreLabel.setVisibility((lastOrdersProducts.size() > DEFAULT_LINES) ? View.VISIBLE : View.GONE);
            addAllBtn.setVisibility((lastOrdersProducts.size() < 2) ? View.GONE : View.VISIBLE);

            createPastOrderProductList();
        }

        public void createPastOrderProductList() {
            // The list is cleared first because holders are recycled, so entries from a previously
            // bound order must not remain.
            pastOrderProductList.clear();
            for (NYProduct product : lastOrdersProducts) {
                DynamicProduct dynamicProduct = new DynamicProduct(product, product.getProductOptions());
                pastOrderProductList.add(dynamicProduct);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            pastOrderView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the inner product list scrolls with the outer list
            // instead of on its own.
            pastOrderView.setHasFixedSize(true);
            pastOrderView.setNestedScrollingEnabled(false);

            // Only the first DEFAULT_LINES products are shown in the summary
            if (pastOrderProductList.size() > DEFAULT_LINES) {
                // For 6 products, the first 4 are copied and the field is pointed at that 4-item
                // list before it goes to the nested adapter.
                ArrayList<DynamicProduct> subPastOrderProductList = new ArrayList<>();
                for (int i = 0; i < DEFAULT_LINES; i++) {
                    subPastOrderProductList.add(pastOrderProductList.get(i));
                }

                pastOrderProductList = subPastOrderProductList;
            }

            // A new nested adapter is created on every bind, and it keeps the exact list object
            // this field refers to.
            pastOrdersProductsWithoutDetailsAdapter = new PastOrdersProductsWithoutDetailsAdapter(context, pastOrderProductList);

            pastOrderView.setAdapter(pastOrdersProductsWithoutDetailsAdapter);
        }

        public ArrayList<DynamicProduct> getSelectedPastOrderProductList() {

            // This clears and refills the list the field currently points to, which is the same
            // list object held by the nested adapter from the last bind.
            pastOrderProductList.clear();
            for (NYProduct product : lastOrdersProducts) {
                DynamicProduct dynamicProduct = new DynamicProduct(product, product.getProductOptions());
                pastOrderProductList.add(dynamicProduct);
            }

            return pastOrderProductList;
        }
    }
}
