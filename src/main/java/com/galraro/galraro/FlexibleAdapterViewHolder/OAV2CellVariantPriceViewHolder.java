/*
 * FlexibleAdapter item that draws one NYPrice and compares it with the selected variant of the
 * static verticalCustomizerActivity.dynamicProduct, so that product must be set before rows are
 * bound. bindViewHolder shows the name, the price and the tick. onVariantClick posts a change only
 * for a different variant, then folds the header when addToBeExpanded is set.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.EventBus.ProductVariantChangeEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYPrice;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One variant (name and price) under the variants header of the vertical customizer; the selected
 * one is ticked. Tapping another variant posts a ProductVariantChangeEvent, on which the customizer
 * loads the product for that variant. When the product has options (addToBeExpanded) the variants
 * header folds away after the choice, so the options come into view.
 */
public class OAV2CellVariantPriceViewHolder extends OAV2AbstractViewHolder<OAV2CellVariantPriceViewHolder.VariantViewHolder> {

    /**
     * Fixed at construction; when true, any tap on a variant also collapses the header above it.
     */
    private final boolean addToBeExpanded;

    public OAV2CellVariantPriceViewHolder(String id, NYPrice variant, boolean addToBeExpanded) {
        super(id, variant);
        this.addToBeExpanded = addToBeExpanded;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.oav2_cell_variant_price;
    }

    @Override
    public VariantViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new VariantViewHolder(view, adapter);
    }

    private boolean isSelectedVariant() {
        // Compares ids with equals, so matching is by value and not by object identity.
        return verticalCustomizerActivity.dynamicProduct.getSelectedVariant().getVariantID().equals(varinatPrice.getVariantID());
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, VariantViewHolder holder, int position, List payloads) {
        holder.variantName.setText(varinatPrice.getVariantName());
        // The price is turned into a string before Utilities.roundString formats it.
        holder.variantPrice.setText(Utilities.roundString(String.valueOf(varinatPrice.getPrice()), 2, 2));
        if (isSelectedVariant()) {
            holder.selected.setVisibility(View.VISIBLE);
            FontManager.setFontAwesomeOnImageView(holder.selected, R.string.font_awesome_check_circle,
                    R.color.font_awesome_check_circle_customizer_color, KeysConfig.fontAwesomeCheckCircleFontSize);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so names and prices line up
            // across ticked and unticked rows.
            holder.selected.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(v -> onVariantClick(adapter));
    }

    private void onVariantClick(FlexibleAdapter<IFlexible> adapter) {
        // A tap on the variant already selected posts nothing, so the same product is not loaded
        // again.
        if (!isSelectedVariant()) {
            EventBus.getDefault().post(new ProductVariantChangeEvent(varinatPrice.getVariantID()));
        }
        if (addToBeExpanded) {
            // getExpandablePositionOf finds the header this row sits under. The collapse runs even
            // when the tapped variant was already selected.
            adapter.collapse(adapter.getExpandablePositionOf(this));
        }
    }

    static class VariantViewHolder extends FlexibleViewHolder {

        TextView variantName, variantPrice;
        ImageView selected;

        VariantViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            variantName = view.findViewById(R.id.tv_variant_name);
            variantPrice = view.findViewById(R.id.tv_variant_price);
            selected = view.findViewById(R.id.iv_variant_selected);
        }
    }
}
