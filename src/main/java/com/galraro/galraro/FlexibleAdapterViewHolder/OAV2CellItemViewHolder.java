/*
 * Binds one selectable item row in the order-ahead customizer list run by a FlexibleAdapter. The
 * row shows the item's name, price or extra charge, image and calories, plus either a check mark
 * or a quantity picker. The constructor caches the item, parent and product-option IDs that the
 * click handlers pass to the static verticalCustomizerActivity.dynamicProduct, which holds the
 * shared selection state. On each bind the row finds its parent option, either an
 * OAV2ExpandableLevel0ViewHolder or the static
 * OAV2CellSubOptionViewHolder.currentSelectedDynamicOptions, to read the not-free entry behind the
 * extra price. Every click attempts a selection change, then refreshes the whole adapter,
 * recomputes the activity price and posts a subOptionItemorSubItemClick event.
 */
package com.galraro.galraro.FlexibleAdapterViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.EventBus.subOptionItemorSubItemClick;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.DynamicItems;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OrderAhead.NotFreeItem;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter item for one option item; the inherited dynamicItems field is the model it draws, and
 * when it is null bindViewHolder leaves the row views untouched.
 */
public class OAV2CellItemViewHolder extends OAV2CellViewHolder{
    /**
     * Assigned on every bind and read by extraPrice and by the click handlers for resources and
     * toast messages.
     */
    Context mContext;
    /**
     * Stored on bind so the click handlers can refresh every row after a selection change.
     */
    FlexibleAdapter<IFlexible> madapter;
    DynamicItems mDynamicItems;
    /**
     * Minimum and maximum picks of the parent option, passed to the constructor and read only by
     * isParentSingleSelection; either may be null.
     */
    Integer optionMax , optionMin;
    /**
     * Replaced on every bind with the parent option's not-free entries for this item's ID;
     * extraPrice reads only the first entry.
     */
    ArrayList<NotFreeItem> notFreeItems = new ArrayList<>();
    EventBus eventBus = EventBus.getDefault();

    /**
     * Captured once in the constructor from the item model and passed unchanged to every increment
     * and decrement call on dynamicProduct.
     */
    Integer itemID , parentId, productOptionId;

    /**
     * True for the parent bounds (min, max) of (0, 1), (1, 1) or (0, 0), for example (1, 1) gives
     * true and (1, 3) gives false; if either bound is null the result is false, and the row then
     * follows the item's own qMax.
     */
    public Boolean isParentSingleSelection(){
        if (optionMin!=null && optionMax!=null){
            if (optionMin==0 && optionMax==1){
                return true;
            }else if (optionMin==1 && optionMax==1){
                return true;
            }else if (optionMin==0 && optionMax==0){
                return true;
            }
        }

        return false;
    }
    /**
     * Decides per item, not per parent: qMax 1 (or 0) shows a check mark and toggles on row tap,
     * while qMax 3 shows the plus/minus picker.
     */
    public Boolean isSingleSelection(){
        if (dynamicItems.getItem().getqMax()<=1){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Multiplies the first not-free entry's extra price by its count; for example an extra price
     * of 0.5 with count 3 gives 1.5, which is positive, so the localized "extra" label plus the
     * rounded amount is returned. An empty list, a null entry, a null price or a product of zero
     * or less all give an empty string.
     */
    public String extraPrice(){
        if(notFreeItems.size()>0){
            NotFreeItem notFreeItem=notFreeItems.get(0);
            if(notFreeItem!=null && notFreeItem.getExtraPrice()!=null){

                // The count is converted with floatValue, so the product is computed as a double
                // from a Double times a float.
                Double price=notFreeItem.getExtraPrice()*notFreeItem.getCount().floatValue();
                if (price>0){
                    return mContext.getResources().getString(R.string.extra)+" "+ Utilities.roundString(String.valueOf(price),2,2);
                }
            }
        }
        return "";
    }



    /**
     * Fills the row from dynamicItems in a fixed order: base price, image, calories, then the
     * parent lookup that fills notFreeItems, then the selection widgets (which may overwrite the
     * base price with the extra price), then availability dimming, and finally the three click
     * listeners.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        mContext=holder.itemView.getContext();
        madapter=adapter;

        if(this.dynamicItems!=null) {
            this.mDynamicItems = this.dynamicItems;
            // Adapter position of the expandable parent that contains this row; it decides where
            // the not-free list is read from.
            int parentPos=madapter.getExpandablePositionOf(adapter.getItem(position));

            final itemViewHolder subholder = (itemViewHolder) holder;
            subholder.title.setText(dynamicItems.getItem().getItemName());

            // A null included-price hides the price with INVISIBLE, so the layout keeps its space;
            // a price of exactly 0 shows a blank text instead of a number.
            if (dynamicItems.getPriceBasedOnIncluded()!=null) {
                subholder.txtprice.setVisibility(View.VISIBLE);
                subholder.txtprice.setTextColor(mContext.getResources().getColor(R.color.subItemPrice));
                if(dynamicItems.getPriceBasedOnIncluded()==0) {
                    subholder.txtprice.setText("");
                }else{
                    subholder.txtprice.setText(Utilities.roundString(String.valueOf(dynamicItems.getPriceBasedOnIncluded()), 2, 2));
                }
            }else{
                subholder.txtprice.setVisibility(View.INVISIBLE);
            }

            // Only a non-null, non-empty URL is loaded through Picasso with the preload
            // placeholder; otherwise the image view is GONE and takes no space.
            if(dynamicItems.getItem().getItemImageURL()!=null && !dynamicItems.getItem().getItemImageURL().equals("")){
                subholder.itemImage.setVisibility(View.VISIBLE);

                RequestCreator requestCreator=Picasso.get().load(dynamicItems.getItem().getItemImageURL());
                requestCreator.placeholder(R.drawable.preload);
                requestCreator.into(subholder.itemImage);

            }else{
                subholder.itemImage.setVisibility(View.GONE);
            }
            subholder.calories.setText(dynamicItems.getCalorieForVariant(dynamicItems.getItem().getVariantID()));

            // The adapter item at the bound position, cast to this class; the row tap under a
            // single-selection parent checks its selection state.
            OAV2CellItemViewHolder currentItem =(OAV2CellItemViewHolder)madapter.getItem(position);

            // Rows under a top-level expandable use that parent's dynamic options; any other
            // parent falls back to the static options of the sub-option currently selected in
            // OAV2CellSubOptionViewHolder.
            if(madapter.getItem(parentPos) instanceof OAV2ExpandableLevel0ViewHolder){
                OAV2ExpandableLevel0ViewHolder parentItem=(OAV2ExpandableLevel0ViewHolder)madapter.getItem(parentPos);
                // selectionQuantity is invoked on the options before the not-free list is read;
                // its return value is not used here.
                parentItem.getDynamicOptions().selectionQuantity();
                notFreeItems=parentItem.getDynamicOptions().getItemFromNOTFreeItemList(dynamicItems.getItemId());
            }else{
                OAV2CellSubOptionViewHolder.currentSelectedDynamicOptions.selectionQuantity();
                notFreeItems=OAV2CellSubOptionViewHolder.currentSelectedDynamicOptions.getItemFromNOTFreeItemList(dynamicItems.getItemId());
            }

            // Three visible states: selected with quantity above zero shows a check mark (single)
            // or the picker with the quantity (multiple); anything else hides both widgets and
            // keeps the base price set above.
            if(dynamicItems.hasASelection()){
                if(dynamicItems.selectionQuantity()>0){
                    if(isSingleSelection()){
                        subholder.checkMark_picker.setVisibility(View.VISIBLE);
                        subholder.number_picker.setVisibility(View.GONE);
                        // this remove price in parent and changed to extra prices

                        subholder.txtprice.setTextColor(mContext.getResources().getColor(R.color.subItemextraPrice));
                        subholder.txtprice.setVisibility(View.VISIBLE);
                        // Replaces the base price with the extra charge in the extra-price color;
                        // when extraPrice returns an empty string the price view is visible but
                        // blank.
                        subholder.txtprice.setText(extraPrice());

                        // The check mark is drawn as a FontAwesome glyph only when the config flag
                        // is set; otherwise the image view keeps whatever its layout defines.
                        if(KeysConfig.isCheckCircleIconFontAwesome) {
                            FontManager.setFontAwesomeOnImageView(subholder.checkMark_picker, R.string.font_awesome_check_circle, R.color.font_awesome_check_circle_customizer_color, KeysConfig.fontAwesomeCheckCircleFontSize);
                        }


                    }else{
                        subholder.checkMark_picker.setVisibility(View.GONE);
                        subholder.number_picker.setVisibility(View.VISIBLE);
                        // Shows the item's quantity formatted by
                        // Utilities.numberWithTwoDecimalDeigits.
                        subholder.txtqty.setText(Utilities.numberWithTwoDecimalDeigits(dynamicItems.getQuantity()));
                        // this remove price in parent and changed to extra prices

                        subholder.txtprice.setTextColor(mContext.getResources().getColor(R.color.subItemextraPrice));
                        subholder.txtprice.setVisibility(View.VISIBLE);
                        subholder.txtprice.setText(extraPrice());

                    }
                }else{
                    subholder.checkMark_picker.setVisibility(View.GONE);
                    subholder.number_picker.setVisibility(View.GONE);
                }
            }else{
                subholder.checkMark_picker.setVisibility(View.GONE);
                subholder.number_picker.setVisibility(View.GONE);
            }

            // Unavailable items are dimmed to 30 percent alpha and their row, plus and minus views
            // are disabled, so none of the listeners below receive taps.
            if(dynamicItems.isAvailable()) {
                subholder.txtprice.setAlpha((float) 1);
                subholder.txtqty.setAlpha((float) 1);
                subholder.itemImage.setAlpha((float) 1);
                subholder.title.setAlpha((float) 1);
                subholder.wholePriceLayout.setEnabled(true);
                subholder.btnPlus.setEnabled(true);
                subholder.btnMinus.setEnabled(true);

            }else{
                subholder.txtprice.setAlpha((float) 0.3);
                subholder.txtqty.setAlpha((float) 0.3);
                subholder.itemImage.setAlpha((float) 0.3);
                subholder.title.setAlpha((float) 0.3);
                subholder.wholePriceLayout.setEnabled(false);
                subholder.btnPlus.setEnabled(false);
                subholder.btnMinus.setEnabled(false);
            }

            // Listeners are set again on every bind, so a recycled row drops the handlers of the
            // item it showed before.
            subholder.wholePriceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Under a single-pick parent, a row tap toggles: a selected item is
                    // decremented by 1, an unselected one incremented by 1. A refused change shows
                    // the minimum or maximum pick toast.
                    if (isParentSingleSelection()){
                        if (currentItem.getDynamicItems().hasASelection()){
                            if (verticalCustomizerActivity.dynamicProduct.attemptToDecrementItemSelection(itemID,parentId,productOptionId, -1f)) {// if -1 then  Decrement else Increment

                                // After a successful change the product's
                                // notify-user-for-favourite-change flag is cleared if it was set.
                                if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                    verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                }

                            } else {
                                Utilities.showToastMessage(mContext, mContext.getString(R.string.minimum_pick));
                            }
                        }else {
                            if (verticalCustomizerActivity.dynamicProduct.attemptToIncrementItemSelection(itemID,parentId,productOptionId, 1f)) {// if -1 then  Decrement else Increment
                                if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                    verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                }
                            } else {
                                Utilities.showToastMessage(mContext, mContext.getString(R.string.maximum_pick));
                            }
                        }
                    }else {

                        // Without a single-pick parent, an item with qMax of 1 or less toggles the
                        // same way, based on this row's own selection.
                        if (isSingleSelection()) {
                            if (dynamicItems.hasASelection()) {
                                if (verticalCustomizerActivity.dynamicProduct.attemptToDecrementItemSelection(itemID,parentId,productOptionId, -1f)) {// if -1 then  Decrement else Increment

                                    if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                        verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                    }
                                } else {
                                    Utilities.showToastMessage(mContext, mContext.getString(R.string.minimum_pick));
                                }
                            } else {
                                if (verticalCustomizerActivity.dynamicProduct.attemptToIncrementItemSelection(itemID,parentId,productOptionId, 1f)) {// if -1 then  Decrement else Increment

                                    if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                        verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                    }
                                } else {
                                    Utilities.showToastMessage(mContext, mContext.getString(R.string.maximum_pick));
                                }

                            }
                        }else{
                            // For multi-quantity items a row tap only adds the first unit; once
                            // selected, quantity changes go through the plus and minus buttons and
                            // a further row tap changes nothing.
                            if (!dynamicItems.hasASelection()){
                                if (verticalCustomizerActivity.dynamicProduct.attemptToIncrementItemSelection(itemID,parentId,productOptionId, 1f)) {// if -1 then  Decrement else Increment
                                    if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                        verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                    }
                                } else {
                                    Utilities.showToastMessage(mContext, mContext.getString(R.string.maximum_pick));
                                }
                            }
                        }
                    }

                    // The adapter refresh, price update and event post run whether or not the
                    // change was accepted.
                    madapter.notifyDataSetChanged();
                    verticalCustomizerActivity.updatePrice();


                    subOptionItemorSubItemClick setMax = new subOptionItemorSubItemClick();
                    eventBus.post(setMax);
                }
            });

            // Adds one unit through dynamicProduct, which refuses the change and triggers the
            // maximum pick toast when it cannot.
            subholder.btnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if(verticalCustomizerActivity.dynamicProduct.attemptToIncrementItemSelection(itemID,parentId,productOptionId,1f)){// if -1 then  Decrement else Increment

                        if(verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                            verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                        }
                    }else{
                        Utilities.showToastMessage(mContext,mContext.getString(R.string.maximum_pick));
                    }

                    madapter.notifyDataSetChanged();
                    verticalCustomizerActivity.updatePrice();
                    subOptionItemorSubItemClick setMax = new subOptionItemorSubItemClick();
                    eventBus.post(setMax);
                }
            });

            // Removes one unit through dynamicProduct, which refuses the change and triggers the
            // minimum pick toast when it cannot.
            subholder.btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(verticalCustomizerActivity.dynamicProduct.attemptToDecrementItemSelection(itemID,parentId,productOptionId,-1f)){// if -1 then  Decrement else Increment

                        if(verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                            verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                        }
                    }else{
                        Utilities.showToastMessage(mContext,mContext.getString(R.string.minimum_pick));
                    }


                    madapter.notifyDataSetChanged();
                    verticalCustomizerActivity.updatePrice();
                    subOptionItemorSubItemClick setMax = new subOptionItemorSubItemClick();
                    eventBus.post(setMax);
                }
            });
        }

    }

    /**
     * dynamicItems must be non-null here, since its item is read immediately for the three IDs.
     */
    public OAV2CellItemViewHolder(String id, DynamicItems dynamicItems, Integer optionMax, Integer optionMin, Integer subItemCount) {
        super(id,dynamicItems);
        this.optionMax=optionMax;
        this.optionMin=optionMin;
        // Called for its effect on the item model; the returned quantity is discarded.
        dynamicItems.selectionQuantity();

        itemID = dynamicItems.getItem().getItemID();
        parentId = dynamicItems.getItem().getItemParentID();
        productOptionId = dynamicItems.getItem().getProductOptionID();

    }


    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new itemViewHolder(view,adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.oav_cellviewholder_item ;
    }

    /**
     * Holds the row's view references, looked up once per inflated view so each bind only sets
     * values and listeners.
     */
    class itemViewHolder extends ChildViewHolder{

        TextView title , txtprice , txtqty;
        LinearLayout wholePriceLayout , number_picker  ;
        ImageView checkMark_picker , btnPlus , btnMinus , itemImage;
        TextView calories;

        public itemViewHolder(View view, FlexibleAdapter adapter) {
            super(view,adapter);
            title=(TextView)view.findViewById(R.id.title);
            txtprice=(TextView)view.findViewById(R.id.txtprice);
            txtqty=(TextView)view.findViewById(R.id.txtqty);
            wholePriceLayout=(LinearLayout)view.findViewById(R.id.wholePriceLayout);
            number_picker=(LinearLayout)view.findViewById(R.id.number_picker);
            // The check mark field is bound to the selected_price_logo view of the layout.
            checkMark_picker=(ImageView)view.findViewById(R.id.selected_price_logo);
            btnPlus=(ImageView)view.findViewById(R.id.btnPlus);
            btnMinus=(ImageView)view.findViewById(R.id.btnMinus);
            itemImage=(ImageView)view.findViewById(R.id.itemImage);
            calories = (TextView)view.findViewById(R.id.calories);

            // When the config flag is set, the plus and minus icons are drawn as FontAwesome
            // glyphs, sized with the same check-circle font size constant.
            if(KeysConfig.isPlusMinusIconFontAwesome) {
                FontManager.setFontAwesomeOnImageView(btnPlus, R.string.font_awesome_plus, R.color.font_awesome_plus_color, KeysConfig.fontAwesomeCheckCircleFontSize);
                FontManager.setFontAwesomeOnImageView(btnMinus, R.string.font_awesome_minus, R.color.font_awesome_minus_color, KeysConfig.fontAwesomeCheckCircleFontSize);
            }

        }

    }


}
