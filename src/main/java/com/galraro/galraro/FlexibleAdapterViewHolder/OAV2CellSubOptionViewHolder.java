/*
 * FlexibleAdapter item that draws one sub-option row and opens its screen. bindViewHolder fills
 * the name, the selected items' names and an arrow icon, then sets the click listener. On tap,
 * openSubOption writes three static fields, then starts the screen for result: the parent option
 * (the header this row sits under), this row's option, and a fresh row list from
 * createViewHolderListForSubOption. Each tap overwrites those fields, so they always describe the
 * last row tapped.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.subOptionCustomizerActivity;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.subOptionCustomizerLikeFiveStepBuilderActivity;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-option row under an option header of the vertical customizer, with the names of its
 * selected items. A tap opens the sub-option's own screen for result (request code 3): the tabbed
 * builder when the option has several sub-options, else the single list. The static fields hand
 * the options and rows to those screens.
 */
public class OAV2CellSubOptionViewHolder extends OAV2AbstractViewHolder<OAV2CellSubOptionViewHolder.SubOptionViewHolder> {

    /**
     * Static, so it is one value for the whole process and not per row.
     */
    public static DynamicOptions currentSelectedDynamicOptions;
    public static DynamicOptions parentDynamicOptions;
    public static List<OAV2AbstractViewHolder> subOptionViewHolderlist = new ArrayList<>();

    /**
     * The parent option's pick limits are passed as well; the sub-option's DynamicOptions was
     * built with them, so its own rules already apply them.
     */
    public OAV2CellSubOptionViewHolder(String id, DynamicOptions dynamicOptions, Integer minPick, Integer maxPick, Integer included) {
        super(id, dynamicOptions);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.oav2_cell_sub_option;
    }

    @Override
    public SubOptionViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SubOptionViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SubOptionViewHolder holder, int position, List payloads) {
        holder.subOptionName.setText(dynamicOptions.getOption().getOptionName());
        // The names are rebuilt on every bind, so binding again after the sub-option screen
        // returns shows the new picks.
        holder.selectedItems.setText(dynamicOptions.selectedItemsNames());
        FontManager.setFontAwesomeOnImageView(holder.arrow, R.string.font_awesome_next_arrow,
                R.color.font_awesome_down_arrow_customizer_color, KeysConfig.fontAwesomeFontSize);
        // The listener is set on every bind because holders are recycled; a reused view always
        // opens the item now bound to it.
        holder.itemView.setOnClickListener(v -> openSubOption(v.getContext(), adapter));
    }

    private void openSubOption(Context context, FlexibleAdapter<IFlexible> adapter) {
        // If this row is not under an OAV2ExpandableLevel0ViewHolder, the parent becomes null and
        // the single-list screen is chosen.
        IExpandable parent = adapter.getExpandableOf(this);
        parentDynamicOptions = parent instanceof OAV2ExpandableLevel0ViewHolder
                ? ((OAV2ExpandableLevel0ViewHolder) parent).getDynamicOptions() : null;
        currentSelectedDynamicOptions = dynamicOptions;
        // A new list replaces the old one rather than adding to it, so rows from an earlier tap
        // never carry over.
        subOptionViewHolderlist = dynamicOptions.createViewHolderListForSubOption();

        // Example: a parent holding 3 sub-options opens the tabbed builder. One sub-option, or no
        // parent found, opens the single list.
        boolean tabbed = parentDynamicOptions != null && parentDynamicOptions.getDynamicOptionsArrayList().size() > 1;
        Intent intent = new Intent(context, tabbed ? subOptionCustomizerLikeFiveStepBuilderActivity.class : subOptionCustomizerActivity.class);
        intent.putExtra("option_name", dynamicOptions.getOption().getOptionName());
        // The option id is sent as a plain int.
        intent.putExtra("option_id", dynamicOptions.getOptionID().intValue());
        ((Activity) context).startActivityForResult(intent, 3);
    }

    static class SubOptionViewHolder extends FlexibleViewHolder {

        TextView subOptionName, selectedItems;
        ImageView arrow;

        SubOptionViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            subOptionName = view.findViewById(R.id.tv_sub_option_name);
            selectedItems = view.findViewById(R.id.tv_sub_option_selected_items);
            arrow = view.findViewById(R.id.iv_sub_option_arrow);
        }
    }
}
