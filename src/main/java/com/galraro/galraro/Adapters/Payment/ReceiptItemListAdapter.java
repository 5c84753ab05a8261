/*
 * Lists the chosen items of an order on a receipt, one line per DynamicItems entry. Each line is
 * built as the option name, then the item name, then a quantity suffix, with the price shown only
 * when it is above zero. A visible line reads like "Milk - Latte(Oat)x2" with "1.50" beside it.
 */
package com.galraro.galraro.Adapters.Payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.R;

import java.util.ArrayList;

/**
 * Package-private, so only classes in this package can build it.
 */
class ReceiptItemListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<DynamicItems> dynamicItemsArrayList;

    public ReceiptItemListAdapter(Context context, ArrayList<DynamicItems> dynamicItemsArrayList) {
        this.mContext = context;
        this.dynamicItemsArrayList = dynamicItemsArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.receipt_option_item, parent, false);
        return new ItemViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindItemData(dynamicItemsArrayList.get(position));
        }

    }

    @Override
    public int getItemCount() {
        return dynamicItemsArrayList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView receiptOptionName;
        public TextView receiptItemPrice;

        public ItemViewHolder(View v) {
            super(v);

            receiptOptionName = v.findViewById(R.id.receipt_option_name);
            receiptItemPrice = v.findViewById(R.id.receipt_item_price);

        }

        void bindItemData(DynamicItems dynamicItem) {

            // Both branches keep the name visible; a blank option name leaves an empty prefix, and
            // a name such as "Milk" becomes "Milk - ".
            if (TextUtils.isEmpty(dynamicItem.getProductOptionName())) {
                receiptOptionName.setVisibility(View.VISIBLE);
                receiptOptionName.setText("");
            } else {
                receiptOptionName.setVisibility(View.VISIBLE);
                receiptOptionName.setText(dynamicItem.getProductOptionName() + " - ");
            }

            String item;
            // When a parent is selected the item is shown inside it, so parent "Latte" with item
            // "Oat" gives "Latte(Oat)".
            if (TextUtils.isEmpty(dynamicItem.getSelectedParentName())) {
                item = dynamicItem.getItem().getItemName();
            } else {
                item = dynamicItem.getSelectedParentName() + "(" + dynamicItem.getItem().getItemName() + ")";
            }

            // A quantity of 1 adds no suffix; a quantity of 2 appends "x2".
            if (dynamicItem.getItem().getQuantity() > 1) {
                item = item + "x" + dynamicItem.getItem().getQuantity();
            }

            // Appends the item text to the prefix set above, so both parts share one view.
            receiptOptionName.setText(receiptOptionName.getText() + item);

            // Prices of zero or less hide the price view; INVISIBLE keeps its space so the line
            // layout stays the same.
            if (dynamicItem.getItem().getItemPrice() > 0) {
                receiptItemPrice.setVisibility(View.VISIBLE);
                receiptItemPrice.setText(Utilities.roundString(dynamicItem.getItem().getItemPrice().toString(), 2, 2));
            } else {
                receiptItemPrice.setVisibility(View.INVISIBLE);
            }

        }
    }
}
