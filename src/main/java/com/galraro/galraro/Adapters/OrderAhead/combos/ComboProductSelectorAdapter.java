/*
 * Lists the products a customer can choose for one combo item group, one card per
 * `DynamicProduct`. Each card shows the product's name, description, combo price and tag names.
 * Unavailable products are faded and cannot be tapped. The price comes from the current combo
 * customizer for this product, variant and group, and a tap on an enabled card passes the product
 * to `ComboProductClickCallback`.
 */
package com.galraro.galraro.Adapters.OrderAhead.combos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Combo.ComboCustomizerManager;
import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.Pojo.AllData;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ComboProductSelectorAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the row count follows this list; changes to it need a notify call to
     * show.
     */
    private ArrayList<DynamicProduct> dynamicProductArrayList = new ArrayList<>();
    private ComboProductClickCallback comboProductClickCallback;
    private Context context;

    /**
     * Passed to the customizer with the product and variant IDs, so the same product can show a
     * different price in each group.
     */
    private Integer comboItemGroupId;

    public ComboProductSelectorAdapter(Context context, ArrayList<DynamicProduct> dynamicProductArrayList, ComboProductClickCallback comboProductClickCallback, Integer comboItemGroupId) {
        this.context = context;
        this.dynamicProductArrayList = dynamicProductArrayList;
        this.comboProductClickCallback = comboProductClickCallback;
        this.comboItemGroupId = comboItemGroupId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.combo_menu_product_view, parent, false);
        return new ComboProductSelectorAdapter.ComboProductSelectorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DynamicProduct dynamicProduct = dynamicProductArrayList.get(position);
        ComboProductSelectorHolder comboProductSelectorHolder = (ComboProductSelectorHolder) holder;
        comboProductSelectorHolder.tvProductName.setText(dynamicProduct.getProduct().getProductName());
        comboProductSelectorHolder.tvProductDesc.setText(dynamicProduct.getProduct().getProductDescription());
        // Availability controls both looks and input: available rows are fully opaque and
        // tappable, unavailable ones drop to 0.3 alpha and their card is disabled, so the click
        // listener set below never fires for them.
        if (dynamicProduct.getProduct().isProductAvailable()) {
            comboProductSelectorHolder.ivProduct.setAlpha(1f);
            comboProductSelectorHolder.tvProductName.setAlpha(1f);
            comboProductSelectorHolder.tvProductDesc.setAlpha(1f);
            comboProductSelectorHolder.tvProductPrice.setAlpha(1f);
            comboProductSelectorHolder.tvProductCalorie.setAlpha(1f);
            comboProductSelectorHolder.tvProductTag.setAlpha(1f);
            comboProductSelectorHolder.productCard.setEnabled(true);
        } else {
            comboProductSelectorHolder.ivProduct.setAlpha(0.3f);
            comboProductSelectorHolder.tvProductName.setAlpha(0.3f);
            comboProductSelectorHolder.tvProductDesc.setAlpha(0.3f);
            comboProductSelectorHolder.tvProductPrice.setAlpha(0.3f);
            comboProductSelectorHolder.tvProductCalorie.setAlpha(0.3f);
            comboProductSelectorHolder.tvProductTag.setAlpha(0.3f);
            comboProductSelectorHolder.productCard.setEnabled(false);
        }

        // The product image is always hidden here, whatever its alpha was set to above.
        comboProductSelectorHolder.ivProduct.setVisibility(View.GONE);
        // The price text comes from the customizer returned by
        // `ComboCustomizerManager.getComboCustomizer()`, not from the product itself.
        comboProductSelectorHolder.tvProductPrice.setText(ComboCustomizerManager.getComboCustomizer()
                .getSelectedProductOverridePrice(dynamicProduct.getProductID(), dynamicProduct.getVariantID(), comboItemGroupId));

        // Tag IDs missing from the tag map are skipped. Each shown name is followed by " . ", so
        // two known tags give "A . B . ". A null tag list clears the tag view.
        if (dynamicProduct.getProduct().getTagsList() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i : dynamicProduct.getProduct().getTagsList()) {
                if (comboProductSelectorHolder.tagsDataHashMap.containsKey(i)) {
                    stringBuilder.append(comboProductSelectorHolder.tagsDataHashMap.get(i).getName());
                    stringBuilder.append(" . ");
                }
            }
            comboProductSelectorHolder.tvProductTag.setText(stringBuilder.toString());
            comboProductSelectorHolder.tvProductTag.setVisibility(View.VISIBLE);
        } else {
            comboProductSelectorHolder.tvProductTag.setText("");
        }
        // The listener is set on every bind so a recycled card always reports the product now
        // shown.
        comboProductSelectorHolder.productCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comboProductClickCallback.onComboProductClick(dynamicProduct);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dynamicProductArrayList.size();
    }

    /**
     * Each holder keeps its own reference to the tag map from `AllData`, taken when the view is
     * inflated.
     */
    public class ComboProductSelectorHolder extends RecyclerView.ViewHolder {
        ImageView ivProduct;
        TextView tvProductName, tvProductDesc, tvProductPrice, tvProductCalorie, tvProductTag;
        CardView productCard;
        private HashMap<Integer, TagsData> tagsDataHashMap = new HashMap<>();
        public ComboProductSelectorHolder(@NonNull View itemView) {
            super(itemView);
            ivProduct = itemView.findViewById(R.id.iv_product);
            tvProductName = itemView.findViewById(R.id.tv_product_name);
            tvProductDesc = itemView.findViewById(R.id.tv_product_desc);
            tvProductTag = itemView.findViewById(R.id.tv_product_tag);
            tvProductPrice = itemView.findViewById(R.id.tv_product_price);
            tvProductCalorie = itemView.findViewById(R.id.tv_product_calorie);
            productCard = itemView.findViewById(R.id.product_card);
            tagsDataHashMap = AllData.getTagsDataHashMap();

        }
    }
}
