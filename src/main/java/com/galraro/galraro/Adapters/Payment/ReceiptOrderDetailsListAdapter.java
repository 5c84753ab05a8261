/*
 * Builds the receipt's product rows for a RecyclerView from a list of DynamicProduct objects. Each
 * row shows the product name, prefixed with the quantity and "x" when the quantity is not 1, an
 * optional variant line and a price shown only when it is above zero. Every bind also builds a
 * fresh ReceiptItemListAdapter over that product's dynamic items and attaches it to the nested
 * list inside the row. The nested list's layout manager is set once per holder, so binding only
 * swaps its adapter.
 */
package com.galraro.galraro.Adapters.Payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class ReceiptOrderDetailsListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so getItemCount and onBindViewHolder read the caller's list directly.
     */
    private ArrayList<DynamicProduct> dynamicProductArrayList;

    /**
     * Used to inflate rows, read the variant title string and create the nested lists' layout
     * managers and adapters.
     */
    private Context mContext;


    public ReceiptOrderDetailsListAdapter(Context context, ArrayList<DynamicProduct> dynamicProductArrayList)
    {
        this.mContext = context;
        this.dynamicProductArrayList = dynamicProductArrayList;
    }

    public class ProductItemViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;

        public TextView productVariant;

        public TextView productPrice;

        public RecyclerView receiptItemList;

        /**
         * Replaced on every bind with an adapter over the bound product's items.
         */
        public ReceiptItemListAdapter receiptItemOptionAdapter;

        public ProductItemViewHolder(View view) {
            super(view);
            productName = (TextView) view.findViewById(R.id.receipt_product_name);
            productVariant = (TextView) view.findViewById(R.id.receipt_product_variant_name);
            productPrice = (TextView) view.findViewById(R.id.receipt_product_price);
            receiptItemList = (RecyclerView) view.findViewById(R.id.receipt_items_details_list);

            // The layout manager is attached here once per holder, so onBindViewHolder only has to
            // set a new adapter.
            receiptItemList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(ReceiptOrderDetailsListAdapter.this.mContext);
            receiptItemList.setLayoutManager(layoutManager);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.receipt_product_list_item, parent, false);
        return new ProductItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only creates ProductItemViewHolder, so this check passes for every
        // row it produces.
        if(holder instanceof ProductItemViewHolder)
        {
            ProductItemViewHolder productItemViewHolder = (ProductItemViewHolder) holder;

            DynamicProduct dynamicProduct = dynamicProductArrayList.get(position);

            // Example: quantity 3 and name "Latte" give "3xLatte", while quantity 1 gives just
            // "Latte".
            if(dynamicProduct.getProduct().getQuantity().intValue() == 1)
            {
                productItemViewHolder.productName.setText(dynamicProduct.getProduct().getProductName());
            } else {
                productItemViewHolder.productName.setText(dynamicProduct.getProduct().getQuantity().toString()+"x"+dynamicProduct.getProduct().getProductName());
            }

            // The variant line is set to GONE rather than left with old text, because recycled
            // holders would otherwise keep a previous product's variant.
            if(!TextUtils.isEmpty(dynamicProduct.getVariantName()))
            {
                productItemViewHolder.productVariant.setVisibility(View.VISIBLE);

                // The title string resource is used as a prefix, and the variant name is appended
                // directly after it with nothing added in between.
                StringBuilder stringBuilder = new StringBuilder(mContext.getResources().getString(R.string.Account_receiptVariant_title));
                stringBuilder.append(dynamicProduct.getVariantName());

                productItemViewHolder.productVariant.setText(stringBuilder);

            } else {
                productItemViewHolder.productVariant.setVisibility(View.GONE);
            }

            // A price of zero or below hides the price view, so free items show no amount.
            if(dynamicProduct.getProduct().getPrice() > 0) {
                productItemViewHolder.productPrice.setVisibility(View.VISIBLE);
                productItemViewHolder.productPrice.setText(Utilities.roundString(String.valueOf(dynamicProduct.getProduct().getPrice()),2,2));
            } else {
                productItemViewHolder.productPrice.setVisibility(View.GONE);
            }

            // A new nested adapter is created on each bind, so the item options always match the
            // product at this position.
            ReceiptItemListAdapter receiptItemListAdapter = new ReceiptItemListAdapter(mContext, dynamicProduct.getOrderDynamicItemsList());
            productItemViewHolder.receiptItemOptionAdapter = receiptItemListAdapter;

            productItemViewHolder.receiptItemList.setAdapter(productItemViewHolder.receiptItemOptionAdapter);


        }
    }

    @Override
    public int getItemCount() {
        return dynamicProductArrayList.size();
    }
}
