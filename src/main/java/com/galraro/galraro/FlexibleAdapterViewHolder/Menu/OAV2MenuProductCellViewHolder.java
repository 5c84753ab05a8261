/*
 * Renders one menu product as a card in a FlexibleAdapter list and routes taps on it.
 * bindViewHolder fills the name, description, price, calories and tag names, and dims and disables
 * the card for unavailable products. It also wires two listeners: the card opens a customizer
 * through sendToCustomizer, and the quick-add button requests the product from
 * ProductServiceManager. ChildViewHolder looks up the views and takes the shared tag map from
 * AllData when it is created, and the tag loop in bindViewHolder reads that map.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder.Menu;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galraro.galraro.APILayer.OrderAheadV2.ProductServiceManager;
import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.OrderAhead.CustomizerV2.CV2ProductCustomizerMainScreen;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Extras.Utilities;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Managers.CustomizerManager;
import com.galraro.galraro.Pojo.AllData;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.HashMap;
import java.util.List;

public class OAV2MenuProductCellViewHolder extends OAV2MenuAbstractViewHolder<OAV2MenuProductCellViewHolder.ChildViewHolder> {

    public OAV2MenuProductCellViewHolder(String id, NYProduct product) {
        super(id, product);
    }


    @Override
    public int getLayoutRes() {
        // The global grid flag picks between the grid and list layouts, so both layouts must
        // provide every view id that ChildViewHolder looks up.
        if (KeysConfig.isGridMenuEnabled)
            return R.layout.oav2_menu_product_grid_view;
        else
            return R.layout.oav2_menu_product_view;
    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final ChildViewHolder holder, int position, List<Object> payloads) {

        final Context context = holder.itemView.getContext();

        if (this.product != null) {

            holder.tvProductName.setText(product.getProductName());

            //Description -----
            if (product != null && (this.product.getProductDescription() != "" && this.product.getProductDescription() != null)) {
                holder.tvDescription.setText(this.product.getProductDescription());
            } else {
                holder.tvDescription.setText("");
            }

            //Product Image -----

            holder.productImage.setVisibility(View.GONE);


            //Price -----

            holder.tvPrice.setText(Utilities.roundString(String.valueOf(this.product.getPrice()), 2, 2));


            //Calorie -----

            String cal = product.getCalorieForVariant(product.getVariantID());

            // A non-empty calorie string such as 250 becomes " | 250 CAL"; an empty or null one
            // clears and hides the view.
            holder.tvCalorie.setText( (TextUtils.isEmpty(cal)) ? "" : (" | " + cal + " CAL"));
            holder.tvCalorie.setVisibility((TextUtils.isEmpty(cal)) ? View.GONE : View.VISIBLE);


            //Make unavailable item transparent -----

            if (this.product.isProductAvailable()) {
                // Available products are drawn at full opacity with a clickable card; the else
                // branch sets the same views to 0.3 alpha and disables the card.
                holder.productImage.setAlpha(1f);
                holder.tvProductName.setAlpha(1f);
                holder.tvDescription.setAlpha(1f);
                holder.tvPrice.setAlpha(1f);
                holder.tvCalorie.setAlpha(1f);
                holder.txtProductTag.setAlpha(1f);

                holder.productCard.setEnabled(true);
            } else {
                holder.productImage.setAlpha(0.3f);
                holder.tvProductName.setAlpha(0.3f);
                holder.tvDescription.setAlpha(0.3f);
                holder.tvPrice.setAlpha(0.3f);
                holder.tvCalorie.setAlpha(0.3f);
                holder.txtProductTag.setAlpha(0.3f);

                holder.productCard.setEnabled(false);
            }

            //Tags -----

            if(product.getTagsList() != null && product.getTagsList().size()>0){

                // Each tag id found in the shared map adds its name followed by " . ", and ids
                // missing from the map are skipped. For tags [1, 2] where only 1 maps to name A,
                // the text is "A . ", with the separator left at the end.
                StringBuilder stringBuilder = new StringBuilder();

                for (Integer key : product.getTagsList()) {

                    if(holder.tagsDataHashMap.containsKey(key)){
                        stringBuilder.append((holder.tagsDataHashMap.get(key)).getName());
                        stringBuilder.append(" . ");
                    }
                }

                holder.txtProductTag.setText(stringBuilder.toString());
                // The view is shown whenever the tag list is non-empty, even when no id matched
                // and the text is empty.
                holder.txtProductTag.setVisibility(View.VISIBLE);

            }
            else{
                holder.txtProductTag.setVisibility(View.GONE);
            }


            holder.productCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The double-click guard runs first, and availability is checked again inside
                    // the listener, so an unavailable product never opens a customizer.
                    Utilities.avoidDoubleClicks(holder.productCard);

                    if (product.isProductAvailable()) {
                        sendToCustomizer(context);
                    }

                }
            });


            // Quick add appears only when the global flag is on and the product reports a valid
            // configuration; the listener below is attached either way.
            if(KeysConfig.isQuickAddAvailable && product.isHasValidConfiguration()){
                holder.btnQuickAddroduct.setVisibility(View.VISIBLE);
            }else {
                holder.btnQuickAddroduct.setVisibility(View.GONE);
            }

            holder.btnQuickAddroduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be a BaseActivity or this cast throws; the request is
                    // tagged "QUICKADD" and carries the product id, variant id and configuration
                    // flag.
                    ProductServiceManager.getProduct(((BaseActivity)context).getActivityWeakReference(), "QUICKADD", product.getProductID(), product.getVariantID(), product.isHasValidConfiguration());
                }
            });

        }
    }

    /**
     * Group-based products go to the option-group customizer; all others open the vertical
     * customizer in new-item mode.
     */
    private void sendToCustomizer(Context context){

        // A group-based product is customised option group by option group.
        if (product.isGroupBased()) {
            // This path puts nothing in the intent: the product and mode reach the customizer
            // screen only through CustomizerManager, so they are set before startActivity.
            CustomizerManager.setNyProduct(product);
            CustomizerManager.setCustomizerMode("NewProductCustomizer");
            context.startActivity(new Intent(context, CV2ProductCustomizerMainScreen.class));
            return;
        }

        Intent intent = new Intent(context,verticalCustomizerActivity.class);
        // editMode is static, so it is set on the class before the activity starts.
        verticalCustomizerActivity.editMode = "NEW";

        Bundle bundle = new Bundle();
        bundle.putParcelable("product_new",product);

        // The product goes into the intent as a Parcelable under "product_new", and its tag id
        // list goes under "taglist".
        intent.putExtra("product_new",product);
        intent.putExtra("taglist",product.getTagsList());

        context.startActivity(intent);
    }

    /**
     * Always true, so every adapter update rebinds this row even when the product is unchanged.
     */
    @Override
    public boolean shouldNotifyChange(IFlexible newItem) {
        return true;
    }

    static class ChildViewHolder extends FlexibleViewHolder {

        TextView tvProductName, tvDescription, tvPrice, tvCalorie, txtProductTag;

        ImageView productImage, btnQuickAddroduct;

        /**
         * The constructor replaces this empty map with the AllData map, so tag names come from
         * whatever that map holds when the holder is built.
         */
        private HashMap<Integer, TagsData> tagsDataHashMap = new HashMap<>();

        private CardView productCard;

        public ChildViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            btnQuickAddroduct = view.findViewById(R.id.btnQuickAdd);
             productImage = view.findViewById(R.id.productImage);
             tvProductName = view.findViewById(R.id.tvProductName);
             txtProductTag = view.findViewById(R.id.txtProductTag);
             tvDescription = view.findViewById(R.id.tvDescription);
             tvCalorie = view.findViewById(R.id.tvCalorie);
             tvPrice = view.findViewById(R.id.tvPrice);
             productCard = view.findViewById(R.id.product_card);

             tagsDataHashMap = AllData.getTagsDataHashMap();
        }

        @Override
        public float getActivationElevation() {
            return FlexibleUtils.dpToPx(itemView.getContext(), 4f);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Every row scales up from zero as it scrolls in, whatever the direction.
            AnimatorHelper.scaleAnimator(animators, itemView, 0f);
        }

    }

}
