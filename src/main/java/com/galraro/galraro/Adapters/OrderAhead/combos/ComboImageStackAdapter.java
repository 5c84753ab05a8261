/*
 * Draws a short stack of arc shapes for a combo's item groups, headed by a button that shows how
 * many groups there are. Row 0 is the header, row 1 uses the first-arc layout, and every later row
 * uses the remaining-arc layout. Only the header is bound; tapping it asks the fragment, through
 * `ComboFragmentCallBacks`, to open the combo details.
 */
package com.galraro.galraro.Adapters.OrderAhead.combos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Combo.comboItemGroups;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Interface.ComboFragmentCallBacks;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class ComboImageStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * One arc row is drawn per group; the groups' contents are not read, only the list size.
     */
    ArrayList<comboItemGroups> comboItemGroupsArrayList = new ArrayList<>();
    ComboFragmentCallBacks comboFragmentCallBacks;


    public ComboImageStackAdapter(Context context, ArrayList<comboItemGroups> comboItemGroupsArrayList, ComboFragmentCallBacks comboFragmentCallBacks) {
        this.context = context;
        this.comboItemGroupsArrayList = comboItemGroupsArrayList;
        this.comboFragmentCallBacks = comboFragmentCallBacks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_stack_header, parent, false);
            return new ItemStackViewHolder(view);
        } else if (viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_stack_list_first_arc_item, parent, false);
            return new ItemStackListViewHolder(view);
        } else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_stack_list_remaining_arcs_item, parent, false);
            return new ItemStackListViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemStackListViewHolder){
            // stack items need no binding
        } else if(holder instanceof ItemStackViewHolder) {
            final ItemStackViewHolder itemStackViewHolder = (ItemStackViewHolder)holder;
            if(comboItemGroupsArrayList.size() != 0){
                // With 3 groups the button reads "+3"; with none it reads just "+".
                itemStackViewHolder.openComboIcon.setText("+"+comboItemGroupsArrayList.size());
            } else {
                itemStackViewHolder.openComboIcon.setText("+");
            }
            itemStackViewHolder.openComboIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called before the callback so a quick second tap on the button does not open
                    // the details twice.
                    Utilities.avoidDoubleClicks(itemStackViewHolder.openComboIcon);
                    comboFragmentCallBacks.openComboDetails();
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        // With 3 groups there are 4 rows: the header, one first arc and two remaining arcs. An
        // empty list gives only the header.
        return comboItemGroupsArrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Types follow position alone: 0 is the header, 1 is the first arc and 2 is any later arc.
        if(position == 0){
            return 0;
        } else if (position == 1){
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Shared by both arc layouts; it binds nothing, since the arcs carry no data.
     */
    public class ItemStackListViewHolder extends RecyclerView.ViewHolder{
        public ItemStackListViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView stackListItem = (TextView)itemView.findViewById(R.id.stackListItem);
        }
    }

    private class ItemStackViewHolder extends RecyclerView.ViewHolder{
        TextView openComboIcon;
        public ItemStackViewHolder(@NonNull View itemView) {
            super(itemView);
            openComboIcon = (TextView) itemView.findViewById(R.id.openComboIcon);
        }
    }
}
