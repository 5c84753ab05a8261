/*
 * Row holder that embeds a horizontal list of upsell products inside an outer RecyclerView. The
 * constructor sets up the layout manager once. bindData then either shows the row with a new
 * UpSellMenuProductsAdapter or collapses the row to zero size.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.R;

import java.util.List;

public class UpSellMenuProductsViewHolder extends RecyclerView.ViewHolder {

    Context context;
    RecyclerView upCellMenuRecyclerView;
    UpSellMenuProductsAdapter upSellMenuProductsAdapter;

    public UpSellMenuProductsViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        upCellMenuRecyclerView = itemView.findViewById(R.id.upCellMenuRecyclerView);
        // The orientation is set before the manager is attached, so the inner list scrolls
        // sideways from its first layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        upCellMenuRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void bindData(List<NYProduct> upSellProducts, CartProductClickCallBacks.CartProductClickListener cartProductClickListener){
        // With products present, the row is made visible with full width and content height. Those
        // params are restored on every bind because this holder may have been collapsed earlier.
        if(upSellProducts.size()>0) {
            itemView.setVisibility(View.VISIBLE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            // A new adapter is built on every bind, so the inner list always reflects the list
            // passed in.
            upSellMenuProductsAdapter = new UpSellMenuProductsAdapter(context, upSellProducts, cartProductClickListener);
            upCellMenuRecyclerView.setAdapter(upSellMenuProductsAdapter);

        }else {
            // Hiding alone would still leave the row's space. The 0 by 0 params keep the outer
            // list from leaving a gap.
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
    }
}
