/*
 * Lists the items of a dynamic option as tappable pills, each with an optional image and a name,
 * drawn differently when the item has a selection. A tap asks the shared dynamic product from
 * CustomizerManager to select the item. On success it redraws both this list and the parent
 * FlexibleAdapter and posts CV2_ItemAddSuccess on the default EventBus; on refusal it shows the
 * maximum-pick toast. Selection state lives in the DynamicItems and the dynamic product, not in
 * this adapter, so each bind reads it afresh.
 */
package com.galraro.galraro.Adapters.OrderAhead.CustomizerV2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.EventBus.CV2_ItemAddSuccess;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.ImageLoadingManager;
import com.galraro.galraro.Managers.CustomizerManager;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CV2SubItemListAdaptor extends RecyclerView.Adapter<CV2SubItemListAdaptor.subItemViewHolder> {

    private ArrayList<DynamicItems> dynamicItemsArrayList;
    private Context context;
    /**
     * Parent list that is refreshed along with this one after a successful selection, so its cells
     * reflect the new picks.
     */
    private FlexibleAdapter<IFlexible> flexibleAdapter;

    // Constructor
    public CV2SubItemListAdaptor(Context context, ArrayList<DynamicItems> dynamicItemsArrayList, FlexibleAdapter<IFlexible> flexibleAdapter) {
        this.context = context;
        this.dynamicItemsArrayList = dynamicItemsArrayList;
        this.flexibleAdapter = flexibleAdapter;
    }

    @Override
    public subItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new subItemViewHolder(LayoutInflater.from(context).inflate(R.layout.cv2_sub_item_list_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final subItemViewHolder holder, int position) {
        final DynamicItems dynamicItems = dynamicItemsArrayList.get(position);
        holder.bindItemData(dynamicItems);
        // The listener is replaced on every bind and captures this row's item, so a recycled
        // holder never acts on the item it showed before.
        holder.itemLayout.setOnClickListener(v -> {
            // A false result from attemptForItemSelection is treated as the option's pick limit
            // having been reached.
            if (CustomizerManager.getDynamicProduct().attemptForItemSelection(dynamicItems)) {
                flexibleAdapter.notifyDataSetChanged();
                // Both adapters redraw every row, since each bind reads selection state freshly
                // from the items.
                this.notifyDataSetChanged();
                EventBus.getDefault().post(new CV2_ItemAddSuccess());
            } else {
                Utilities.showToastMessage(context, context.getString(R.string.maximum_pick));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dynamicItemsArrayList.size();
    }

    class subItemViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView txtSubItemName;
        private ConstraintLayout itemLayout;
        private ImageView ivSubItemSymbol;

        subItemViewHolder(View itemView) {
            super(itemView);

            // The holder keeps its own Context from the inflated view; inside this class it
            // shadows the adapter's field of the same name.
            context = itemView.getContext();
            txtSubItemName = itemView.findViewById(R.id.txt_sub_item_name);
            itemLayout = itemView.findViewById(R.id.item_layout);
            ivSubItemSymbol = itemView.findViewById(R.id.ivSubItemSymbol);
        }


        /**
         * Sets the Model Data to the Cell
         *
         * @param item Item to be shown.
         */
        void bindItemData(DynamicItems item) {
            // An image is loaded only for a non-null, non-empty URL. Otherwise the drawable is
            // cleared and the view hidden, so a recycled holder does not keep the last row's
            // image.
            if (item.getItem().getItemImageURL() != null && !item.getItem().getItemImageURL().equals("")) {
                ivSubItemSymbol.setVisibility(View.VISIBLE);
                ImageLoadingManager.loadImageView(context, ivSubItemSymbol, item.getItem().getItemImageURL());
            } else {
                ivSubItemSymbol.setImageDrawable(null);
                ivSubItemSymbol.setVisibility(View.GONE);
            }
            txtSubItemName.setText(item.getItem().getItemName());
            if (item.hasASelection()) {
                itemLayout.setBackground(context.getResources().getDrawable(R.drawable.cv2_rounded_item_selected_pills));
                txtSubItemName.setTextColor(context.getResources().getColor(R.color.cv2_item_selected_pills_text_color));

            } else {
                itemLayout.setBackground(context.getResources().getDrawable(R.drawable.cv2_rounded_item_unselected_pils));
                txtSubItemName.setTextColor(context.getResources().getColor(R.color.cv2_item_unselected_pills_text_color));
            }
        }
    }
}
