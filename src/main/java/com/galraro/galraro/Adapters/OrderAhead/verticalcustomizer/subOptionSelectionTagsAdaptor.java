/*
 * Shows the option's selected items as removable tags, each with the item's name and quantity text
 * and a close glyph. A tap on the close glyph asks the shared product held statically by
 * verticalCustomizerActivity to decrement that item's selection. The removal event goes out on the
 * default EventBus only when that call returns true, so subscribers learn of the change and can
 * rebuild the tags. The tag list is read once in the constructor, so this adapter does not refresh
 * itself after a removal.
 */
package com.galraro.galraro.Adapters.OrderAhead.verticalcustomizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.EventBus.subOptionItemorSubItemRemove;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class subOptionSelectionTagsAdaptor extends RecyclerView.Adapter {


    Context context;
    ArrayList<DynamicItems> dynamicItems = new ArrayList<>();
    DynamicOptions dynamicOptions;
    //EventBus
    EventBus eventBus = EventBus.getDefault();

    public subOptionSelectionTagsAdaptor(Context context, DynamicOptions dynamicOptions) {
        this.context = context;
        this.dynamicOptions = dynamicOptions;
        // Takes a snapshot of the option's selected items at construction; later selection changes
        // are not seen unless a new adapter is built.
        dynamicItems = dynamicOptions.selectedItems();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleTextViewHolder(
                LayoutInflater.from(context).inflate(R.layout.sub_options_selction_tags_layout,
                        parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CircleTextViewHolder) {
            // Final so the click listener below can capture the item bound at this position.
            final DynamicItems dynamicItem = dynamicItems.get(position);
            CircleTextViewHolder circleTextViewHolder = (CircleTextViewHolder) holder;
            circleTextViewHolder.item_Title.setText(dynamicItem.selectedNamesWithQuantityForTags());
            circleTextViewHolder.txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the item id, its parent id and its product option id together with
                    // the negated selection quantity, so a tag with quantity 3 asks for a change
                    // of -3.
                    if (verticalCustomizerActivity.dynamicProduct.attemptToDecrementItemSelection
                            (dynamicItem.getItemId(), dynamicItem.getItem().getItemParentID(), dynamicItem.getItem().getProductOptionID(), -dynamicItem.selectionQuantity())) {
                        subOptionItemorSubItemRemove subOptionItemorSubItemRemove=new subOptionItemorSubItemRemove();
                        // Posted only after the decrement succeeds; a failed attempt leaves the
                        // tags and subscribers untouched.
                        eventBus.post(subOptionItemorSubItemRemove);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dynamicItems.size();
    }


    private class CircleTextViewHolder extends RecyclerView.ViewHolder {
        TextView item_Title, txtCancel;

        public CircleTextViewHolder(View itemView) {
            super(itemView);
            item_Title = itemView.findViewById(R.id.item_Title);
            txtCancel = itemView.findViewById(R.id.cancel_button);
            // The close glyph is drawn once when the holder is created, because every tag uses the
            // same icon and colour.
            FontManager.setTextFromFontAwesome(txtCancel, R.string.font_awesome_close, R.color.Black);
        }

    }
}
