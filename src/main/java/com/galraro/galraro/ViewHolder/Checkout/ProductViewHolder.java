/*
 * Shows the cart's line items as a nested vertical list inside one checkout row. The constructor
 * sets up the inner RecyclerView once. Each bindData call builds a fresh OAV2_OrderItemAdapter
 * over the given items and replaces the previous adapter.
 */
package com.galraro.galraro.ViewHolder.Checkout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.OAV2_OrderItemAdapter;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView orderContent;
    private OAV2_OrderItemAdapter adapter;
    Context context;

    public ProductViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        orderContent = (RecyclerView) itemView.findViewById(R.id.orderContent);
        orderContent.setLayoutManager(new LinearLayoutManager(context));
        // The fixed-size hint tells the inner list that changes to adapter content do not change
        // its own size.
        orderContent.setHasFixedSize(true);

    }

    public void bindData(ArrayList<DynamicCartItem> orderItems){
        // A new adapter is made on every bind, so the previous one and its item list are dropped.
        adapter = new OAV2_OrderItemAdapter(context, orderItems);
        orderContent.setAdapter(adapter);
    }
}
