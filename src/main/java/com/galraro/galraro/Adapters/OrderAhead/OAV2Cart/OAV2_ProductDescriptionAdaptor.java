/*
 * Lists a product's chosen options as name and description rows, optionally preceded by one size
 * row for the selected variant. The constructor decides once, through isWithVariants, whether that
 * size row exists, using the product's variant count and the menu's product map. getItemCount and
 * onBindViewHolder both depend on that flag, so option positions shift by one when the size row is
 * present. The usingActivity string picks the text styles and the separator used to join selected
 * items: commas for "checkout" and "FAV", new lines for "cart" and "COMBODETAIL".
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.DynamicOptions;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OAV2_ProductDescriptionAdaptor extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    private Context context;
    private DynamicProduct dynamicProduct;
    private String usingActivity;
    private ArrayList<DynamicOptions> selecteddynamicOptionsArrayList;
    private boolean isWithVariants;

    public OAV2_ProductDescriptionAdaptor(Context context, DynamicProduct dynamicProducts, String usingActivity) {
        this.context = context;
        dynamicProduct = dynamicProducts;
        this.usingActivity = usingActivity;
        // Binding reads options through this stored reference, while getItemCount asks the product
        // for its list again on every call.
        selecteddynamicOptionsArrayList = dynamicProducts.getSelectedDynamicOptionsArrayList();
        // Any variant at all turns the size row on; for example, a product with two variants
        // starts with the flag true.
        isWithVariants=dynamicProducts.getVariants().size()>=1?true:false;

        if(usingActivity .equals("FAV") && dynamicProducts.getVariants().size() >= 1 ){
            isWithVariants=true;
        }
        // A product with a single price has no size to show
        final HashMap<Integer, NYProduct> productHashMap = MenuServiceManager.getProductHashMap();
        // The map is keyed by product ID. A product missing from the map keeps the flag from the
        // variant check. A product found with exactly one price loses the size row even if it has
        // variants.
        if (productHashMap.containsKey(dynamicProduct.getProductID())) {
            final NYProduct nyProduct = productHashMap.get(dynamicProduct.getProductID());
            if (nyProduct != null && nyProduct.getProductPriceList().size() == 1) {
                isWithVariants = false;
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Size and option rows share one cell layout, so a single view type is enough.
        View v= LayoutInflater.from(context).inflate(R.layout.oav2_optiondescription_cell,parent,false);
        OptionDescriptionViewHolder optionDescriptionViewHolder=new OptionDescriptionViewHolder(v);

        return optionDescriptionViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OptionDescriptionViewHolder optionDescriptionViewHolder=(OptionDescriptionViewHolder)holder;

        // Position 0 is the size row only when isWithVariants is set; otherwise it is simply the
        // first option.
        if(position==0){

            if(isWithVariants){

                optionDescriptionViewHolder.tvOptionName.setText(context.getString(R.string.size));
                optionDescriptionViewHolder.tvOptionDescription.setText(dynamicProduct.getSelectedVariant().getVariantName());


                // Only the title style changes for cart, COMBODETAIL and FAV; checkout also
                // restyles the description. Any other usingActivity value keeps the layout's own
                // styling.
                switch (usingActivity){
                    case "cart":case "COMBODETAIL":case "FAV":
                        Utilities.setTextAppearanceForTextView(optionDescriptionViewHolder.tvOptionName
                                , R.style.OptionTitleInCard_with_color_Style);
                        break;
                    case "checkout":
                        Utilities.setTextAppearanceForTextView(optionDescriptionViewHolder.tvOptionName
                                , R.style.OptionTitleInCard_withOut_color_Style);

                        Utilities.setTextAppearanceForTextView(optionDescriptionViewHolder.tvOptionDescription
                                , R.style.OptionDescriptionInCard_withOut_color_Style);
                        break;
                }

            }else {
                optionDescriptionViewHolder.bindOptionDetail(selecteddynamicOptionsArrayList.get(position));
            }

        }else {

            // The size row occupies position 0, so options sit one place later; position 2 shows
            // option index 1.
            if (isWithVariants) {
                optionDescriptionViewHolder.bindOptionDetail(selecteddynamicOptionsArrayList.get(position - 1));
            }
            else {
                optionDescriptionViewHolder.bindOptionDetail(selecteddynamicOptionsArrayList.get(position));
            }

        }

    }

    @Override
    public int getItemCount() {

        // The extra one is the size row. For example, three selected options with variants give
        // four rows, which must match the minus-one offset used in onBindViewHolder.
        if(isWithVariants){
            return dynamicProduct.getSelectedDynamicOptionsArrayList().size() + 1;
        }
        return dynamicProduct.getSelectedDynamicOptionsArrayList().size() ;
    }

    /**
     * Inner, not static, so bindOptionDetail can read the adapter's usingActivity.
     */
    public class OptionDescriptionViewHolder extends RecyclerView.ViewHolder {

        TextView tvOptionName;
        TextView tvOptionDescription;

        private OptionDescriptionViewHolder(@NonNull View itemView) {
            super(itemView);

            tvOptionName = itemView.findViewById(R.id.tvProductName);
            tvOptionDescription = itemView.findViewById(R.id.tvOptionDescrption);
        }

        /**
         * Puts the option name in the title and the option's selected items, joined by a
         * separator, in the description. For a usingActivity value not listed in the switch,
         * nothing is set on the views.
         */
        private void bindOptionDetail(DynamicOptions dynamicOptions) {
            switch (usingActivity){
                case "checkout":
                        tvOptionName.setText(dynamicOptions.getOption().getOptionName());
                        Utilities.setTextAppearanceForTextView(tvOptionName
                                , R.style.OptionTitleInCard_withOut_color_Style);

                        Utilities.setTextAppearanceForTextView(tvOptionDescription
                                , R.style.OptionDescriptionInCard_withOut_color_Style);

                        tvOptionDescription.setText(dynamicOptions.optionWithSelectedItems(","));
                        break;
                case "cart":case "COMBODETAIL":
                    tvOptionName.setText(dynamicOptions.getOption().getOptionName());
                    Utilities.setTextAppearanceForTextView(tvOptionName
                            , R.style.OptionTitleInCard_with_color_Style);
                    // The cart and combo detail screens list each selected item on its own line
                    // instead of a comma list.
                    tvOptionDescription.setText(dynamicOptions.optionWithSelectedItems("\n"));
                    break;
               case "FAV":
                        tvOptionName.setText(dynamicOptions.getOption().getOptionName());
                            Utilities.setTextAppearanceForTextView(tvOptionName
                                , R.style.OptionTitleInCard_with_color_Style);
                    tvOptionDescription.setText(dynamicOptions.optionWithSelectedItems(","));
                        break;

            }

        }
    }
}
