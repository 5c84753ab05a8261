/*
 * Renders each item group of one DynamicCombo as a row that is in one of two states: with no
 * product chosen it shows the group label and a tap target for picking one; with a product chosen
 * it shows the product name, a variant-and-options summary, and actions to change or customize it.
 * Every tap is sent to the ComboProductItemGroupCardClickCallback together with the row position,
 * and the owner of that callback does the actual selecting. Rows are read from the combo's group
 * list on every bind and count, so the owner must notify the adapter after changing a selection
 * for the row to switch state.
 */
package com.galraro.galraro.Adapters.OrderAhead.combos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicComboProductItemGroup;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class ComboProductsDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ComboProductItemGroupCardClickCallback comboProductItemGroupCallback;
    /**
     * Backs every row: position N binds group N of its getDynamicComboProductItemGroups() list,
     * and the list is used as it stands, with nothing copied into the adapter.
     */
    private DynamicCombo dynamicCombo;

    public ComboProductsDetailsAdapter(Context context,
                                       ComboProductItemGroupCardClickCallback comboProductItemGroupCallback, DynamicCombo _dynamicCombo) {
        this.context = context;
        this.comboProductItemGroupCallback = comboProductItemGroupCallback;
        this.dynamicCombo = _dynamicCombo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one holder type is ever created here, whatever viewType says; attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.combo_detail_product_item, parent, false);
        return new V2ComboProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only produces V2ComboProductHolder.
        V2ComboProductHolder v2ComboProductHolder = (V2ComboProductHolder) holder;
        DynamicComboProductItemGroup comboProductItemGroup = dynamicCombo.getDynamicComboProductItemGroups().get(position);
        // A null selected product is what marks a group as still unfilled, so it gets the empty
        // layout; any non-null product gets the details layout.
        if(comboProductItemGroup.getSelectedDynamicProduct() == null) {
            setupEmptyProductView(v2ComboProductHolder, comboProductItemGroup, position);
        } else {
            setupSelectedProductView(v2ComboProductHolder, dynamicCombo, position);
        }
    }

    /**
     * Shows the empty layout for an item group that has no selected product yet
     **/
    private void setupEmptyProductView(V2ComboProductHolder v2ComboProductHolder, DynamicComboProductItemGroup comboProductItemGroup, int position) {
        // All three layouts are set on every bind because holders are recycled: a holder last used
        // for a filled group would otherwise keep its details and change-selection views visible.
        v2ComboProductHolder.comboProductEmptyLayout.setVisibility(View.VISIBLE);
        v2ComboProductHolder.comboProductDetailsLayout.setVisibility(View.GONE);
        v2ComboProductHolder.comboProductChangeSelectionLayout.setVisibility(View.GONE);

        // Set combo item group label
        String itemGroupLabel = comboProductItemGroup.getComboItemGroups().getLabel();
        // The label comes from the group's comboItemGroups definition, not from any product, so it
        // is available before a selection exists.
        v2ComboProductHolder.tvComboProductLabel.setText(itemGroupLabel);

        // The lambda captures the position passed to this bind, so the callback receives the index
        // the row had when it was last bound.
        v2ComboProductHolder.comboProductEmptyLayout.setOnClickListener(v ->
                comboProductItemGroupCallback.onComboProductItemGroupCardClick(comboProductItemGroup, position));
    }

    /**
     * Displays detailed information of the selected combo products
     */
    private void setupSelectedProductView(V2ComboProductHolder v2ComboProductHolder, DynamicCombo dynamicCombo, int position) {
        // The group is looked up again from the combo by position, which yields the same group
        // onBindViewHolder fetched; the product is known to be non-null because this path is only
        // taken in that case.
        DynamicComboProductItemGroup comboProductItemGroup = dynamicCombo.getDynamicComboProductItemGroups().get(position);
        DynamicProduct product = comboProductItemGroup.getSelectedDynamicProduct();

        v2ComboProductHolder.comboProductEmptyLayout.setVisibility(View.GONE);
        v2ComboProductHolder.comboProductDetailsLayout.setVisibility(View.VISIBLE);
        v2ComboProductHolder.comboProductChangeSelectionLayout.setVisibility(View.VISIBLE);
        v2ComboProductHolder.tvComboProductName.setText(product.getProduct().getProductName());
        v2ComboProductHolder.tvComboProductDetails.setText(getProductDetailsString(product));
        // The image view is hidden for every filled row, so no product picture is ever shown here.
        v2ComboProductHolder.comboProductImage.setVisibility(View.GONE);

        // Changing the selection hands back the whole group, so the callback can offer that
        // group's choices again.
        v2ComboProductHolder.comboProductChangeSelectionLayout.setOnClickListener(v -> {
            comboProductItemGroupCallback.onComboSelectedProductChangeClick(comboProductItemGroup, position);
        });

        // Customizing hands back the selected DynamicProduct itself rather than its group, so the
        // callback edits that product's variant and options.
        v2ComboProductHolder.clCustomizeComboProduct.setOnClickListener(v ->
                comboProductItemGroupCallback.onComboSelectedProductUpdateClick(product, position));
    }

    /**
     * Returns details of the selected product like selected variant & options selected.
     */
    private String getProductDetailsString(DynamicProduct dynamicProduct) {
        // Builds one line of "name - value; " segments, variant first, then options in list order;
        // for example, a variant "Large" and one option "Sauce" whose optionWithSelectedItems(",
        // ") returns "Mayo, Ketchup" give "<size label> - Large; Sauce - Mayo, Ketchup; ".
        StringBuilder descriptionString = new StringBuilder();

        boolean hasVariants = dynamicProduct.getVariants().size() > 0;

        // A product with at least one variant must have a selected variant here, or
        // getSelectedVariant().getVariantName() fails; a product with no variants skips the size
        // segment entirely.
        if (hasVariants) {
            descriptionString.append(context.getString(R.string.size));
            descriptionString.append(" - ");
            descriptionString.append(dynamicProduct.getSelectedVariant().getVariantName());
            descriptionString.append("; ");
        }

        ArrayList<DynamicOptions> dynamicOptionsArrayList = dynamicProduct.getSelectedDynamicOptionsArrayList();
        // Only options listed in the selected-options list appear, each followed by "; ", so the
        // result keeps a trailing separator.
        for (int index = 0; index < dynamicOptionsArrayList.size(); index++) {
            DynamicOptions dynamicOptions = dynamicOptionsArrayList.get(index);
            descriptionString.append(dynamicOptions.getOption().getOptionName());
            descriptionString.append(" - ");
            descriptionString.append(dynamicOptions.optionWithSelectedItems(", "));
            descriptionString.append("; ");
        }

        // With no variants and no selected options the result is an empty string.
        return descriptionString.toString();
    }

    @Override
    public int getItemCount() {
        // Zero groups gives zero rows; this adapter has no placeholder row.
        return dynamicCombo.getDynamicComboProductItemGroups().size();
    }

    /**
     * Holds the three state layouts (empty, details, change-selection) that the bind methods
     * toggle, plus the views they fill.
     */
    public class V2ComboProductHolder extends RecyclerView.ViewHolder {

        ConstraintLayout comboProductEmptyLayout;
        RelativeLayout comboProductDetailsLayout;
        private TextView tvComboProductLabel;
        private TextView tvComboProductName;
        ImageView comboProductImage;
        private TextView tvComboProductDetails;
        ConstraintLayout comboProductChangeSelectionLayout;
        ConstraintLayout clCustomizeComboProduct;
        ImageView imComboProductLabelIcon;
        ImageView imChangeSelectionIcon;
        ImageView imComboProductCustomizeIcon;

        V2ComboProductHolder(View itemView) {
            super(itemView);
            comboProductEmptyLayout = itemView.findViewById(R.id.rl_combo_product_empty_layout);
            comboProductDetailsLayout = itemView.findViewById(R.id.rl_combo_product_details_layout);
            tvComboProductLabel = itemView.findViewById(R.id.tv_combo_product_label);
            tvComboProductName = itemView.findViewById(R.id.tv_combo_product_name);
            comboProductImage = itemView.findViewById(R.id.iv_combo_product_image);
            tvComboProductDetails = itemView.findViewById(R.id.tv_combo_product_details);
            TextView tvComboProductCustomize = itemView.findViewById(R.id.tv_combo_product_customize);
            TextView tvComboProductExtraPrice = itemView.findViewById(R.id.tv_combo_product_extra_price);

            comboProductChangeSelectionLayout = itemView.findViewById(R.id.rl_combo_product_change_selection_layout);
            clCustomizeComboProduct = itemView.findViewById(R.id.cl_customize_combo_product);
            imComboProductLabelIcon = itemView.findViewById(R.id.im_combo_product_label_icon);
            imChangeSelectionIcon = itemView.findViewById(R.id.im_change_selection_icon);
            imComboProductCustomizeIcon = itemView.findViewById(R.id.im_combo_product_customize_icon);

            //set font-awesome drawables
            imComboProductLabelIcon.setImageDrawable(FontManager
                    .getDrawableFromFontAwesomeString(
                            R.string.font_awesome_next_arrow,
                            R.color.font_awesome_next_arrow_unselected_product_combo_color,
                            KeysConfig.fontAwesomeFontSize));

            // The icons depend on no item data, so they are drawn once per holder here rather than
            // on each bind; this arrow uses the same glyph as the label icon but in the
            // selected-product colour.
            imChangeSelectionIcon.setImageDrawable(FontManager
                    .getDrawableFromFontAwesomeString(
                            R.string.font_awesome_next_arrow,
                            R.color.font_awesome_next_arrow_combo_selected_product_combo_color,
                            KeysConfig.fontAwesomeFontSize));

            imComboProductCustomizeIcon.setImageDrawable(FontManager
                    .getDrawableFromFontAwesomeString(
                            R.string.font_awesome_edit_combo_icon,
                            R.color.combo_detail_product_customize_icon_color,
                            KeysConfig.fontAwesomeFontSize));

        }
    }
}
