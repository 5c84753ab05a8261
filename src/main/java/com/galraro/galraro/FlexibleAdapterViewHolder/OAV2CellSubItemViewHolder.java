/*
 * Binds one selectable sub-option row of an expandable product customizer list built on
 * FlexibleAdapter. The constructor copies the item, parent and product-option IDs from its
 * DynamicItems model. bindViewHolder fills the title, price, image and calories, shows a check
 * mark or a quantity picker for the current selection, and wires the row, plus and minus clicks.
 * Each click changes the selection only through the static
 * verticalCustomizerActivity.dynamicProduct, then redraws the whole list, recalculates the price
 * and posts a subOptionItemorSubItemClick event. bindViewHolder must run before any click, because
 * it sets the adapter and context that the listeners read.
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
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OAV2CellSubItemViewHolder extends OAV2CellViewHolder {
    DynamicItems mDynamicItems;
    /**
     * Set on every bind and read later by the click listeners to refresh all rows after a
     * selection change.
     */
    FlexibleAdapter<IFlexible> madapter;
    /**
     * The shared default bus carries the click event, so any subscriber registered on the default
     * instance receives it.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Taken from the bound view on each bind and used by the listeners to load toast strings and
     * resources.
     */
    Context mContext;
    /**
     * The parent group's maximum pick count, fixed at construction; isParentSingleSelection reads
     * it to decide whether a row click toggles.
     */
    Float parentItemMax;
    /**
     * These three IDs are passed to every attemptToIncrement/DecrementItemSelection call so the
     * model can find this item without any adapter position.
     */
    Integer itemID;
    Integer parentId;
    Integer productOptionId;


    /**
     * Copies the IDs once, so handlers that run later still address the same model item even after
     * the list has been redrawn.
     */
    public OAV2CellSubItemViewHolder(String id, DynamicItems mDynamicItem, Integer position, Float pitemMax, Float selectedQuantity) {
        super(id, mDynamicItem);
        this.parentItemMax = pitemMax;
        mDynamicItem.selectionQuantity();
        this.itemID = mDynamicItem.getItem().getItemID();
        this.parentId = mDynamicItem.getItem().getItemParentID();
        this.productOptionId = mDynamicItem.getItem().getProductOptionID();

    }

    /**
     * Returns true when the parent group allows at most one pick, e.g. pitemMax 1.0 gives true and
     * 2.0 gives false; the Float is unboxed here, so it must be non-null.
     */
    public Boolean isParentSingleSelection() {


        if (parentItemMax <= 1) {

            return true;
        } else {
            return false;
        }


    }

    /**
     * Returns true when this item's own qMax is at most one after intValue(), e.g. a fractional
     * qMax of 1.5 becomes 1 and counts as single selection.
     */
    public Boolean isSingleSelection() {


        if (dynamicItems.getItem().getqMax().intValue() <= 1) {

            return true;
        } else {
            return false;
        }


    }

    @Override
    public ChildViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {

        // Called by FlexibleAdapter to wrap a newly inflated row, so the view lookups in
        // subItemViewHolder happen once per view, not on every bind.
        return new subItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChildViewHolder holder, int position, List<Object> payloads) {
        mContext = holder.itemView.getContext();
        this.madapter = adapter;
        int parentPos;
        if (dynamicItems != null) {
            mDynamicItems = dynamicItems;
            // Looks up the adapter position of the expandable parent that owns this row; the
            // parent's type, checked below, decides whether the selection controls are bound.
            parentPos = madapter.getExpandablePositionOf(madapter.getItem(position));
            final subItemViewHolder cellSubItemViewHolder = (subItemViewHolder) holder;
            cellSubItemViewHolder.title.setText(dynamicItems.getItem().getItemName());

            // A null price hides the field, while a zero price keeps it visible with blank text,
            // so only non-zero prices are shown as text.
            if (dynamicItems.getPriceBasedOnIncluded() != null) {
                cellSubItemViewHolder.txtprice.setTextColor(mContext.getResources().getColor(R.color.subItemPrice));
                cellSubItemViewHolder.txtprice.setVisibility(View.VISIBLE);

                if (dynamicItems.getPriceBasedOnIncluded() == 0.0) {
                    cellSubItemViewHolder.txtprice.setText("");
                } else {
                    cellSubItemViewHolder.txtprice.setText(Utilities.roundString(String.valueOf(dynamicItems.getPriceBasedOnIncluded()), 2, 2));
                }


            } else {
                // INVISIBLE rather than GONE keeps the price's space in the row.
                cellSubItemViewHolder.txtprice.setVisibility(View.INVISIBLE);
            }


            // An image loads only for a non-null, non-empty URL, with the preload drawable shown
            // until Picasso finishes; otherwise the image view is removed from the layout.
            if (dynamicItems.getItem().getItemImageURL() != null && !dynamicItems.getItem().getItemImageURL().contentEquals("")) {
                RequestCreator rq = Picasso.get().load(dynamicItems.getItem().getItemImageURL());
                rq.placeholder(R.drawable.preload);
                rq.into(cellSubItemViewHolder.itemImage);
                cellSubItemViewHolder.itemImage.setVisibility(View.VISIBLE);
            } else {
                cellSubItemViewHolder.itemImage.setVisibility(View.GONE);
            }

            cellSubItemViewHolder.calories.setText(dynamicItems.getCalorieForVariant(dynamicItems.getItem().getVariantID()));


            // Selection display and all three click handlers are bound only when the parent row is
            // an OAV2ExpandableLevel1ViewHolder.
            if (madapter.getItem(parentPos) instanceof OAV2ExpandableLevel1ViewHolder) {
                final OAV2ExpandableLevel1ViewHolder level2 = (OAV2ExpandableLevel1ViewHolder) madapter.getItem(parentPos);
                // The adapter item at this position, cast back to this class; the parent
                // single-selection branch of the row click reads its selection state.
                final OAV2CellSubItemViewHolder cellItemViewHolder = (OAV2CellSubItemViewHolder) madapter.getItem(position);


                // Exactly one control shows: the check mark for a single-selection item, the
                // number picker with the formatted quantity for a multi-selection item, and
                // neither when nothing is selected or the quantity is zero.
                if (dynamicItems.hasASelection()) {

                    if (dynamicItems.selectionQuantity() > 0) {


                        if (dynamicItems.isSingleSelection()) {
                            cellSubItemViewHolder.checkMark_picker.setVisibility(View.VISIBLE);
                            cellSubItemViewHolder.number_picker.setVisibility(View.GONE);
                        } else {

                            cellSubItemViewHolder.checkMark_picker.setVisibility(View.GONE);
                            cellSubItemViewHolder.number_picker.setVisibility(View.VISIBLE);
                            cellSubItemViewHolder.txtqty.setText(Utilities.numberWithTwoDecimalDeigits((dynamicItems.getQuantity())));

                        }
                    } else {
                        cellSubItemViewHolder.checkMark_picker.setVisibility(View.GONE);
                        cellSubItemViewHolder.number_picker.setVisibility(View.GONE);
                    }
                } else {
                    cellSubItemViewHolder.checkMark_picker.setVisibility(View.GONE);
                    cellSubItemViewHolder.number_picker.setVisibility(View.GONE);
                }


                // An unavailable item is dimmed to 30% opacity, and its row, plus and minus
                // controls are disabled, so none of the handlers below can fire for it.
                if (this.dynamicItems.isAvailable()) {
                    cellSubItemViewHolder.txtprice.setAlpha(1);
                    cellSubItemViewHolder.txtqty.setAlpha(1);
                    cellSubItemViewHolder.itemImage.setAlpha(1);
                    cellSubItemViewHolder.title.setAlpha(1);
                    cellSubItemViewHolder.wholePriceLayout.setEnabled(true);
                    cellSubItemViewHolder.btnPlus.setEnabled(true);
                    cellSubItemViewHolder.btnMinus.setEnabled(true);
                } else {
                    cellSubItemViewHolder.txtprice.setAlpha(0.3f);
                    cellSubItemViewHolder.txtqty.setAlpha(0.3f);
                    cellSubItemViewHolder.itemImage.setAlpha(0.3f);
                    cellSubItemViewHolder.title.setAlpha(0.3f);
                    cellSubItemViewHolder.wholePriceLayout.setEnabled(false);
                    cellSubItemViewHolder.btnPlus.setEnabled(false);
                    cellSubItemViewHolder.btnMinus.setEnabled(false);
                }


//* row Click toggles the selection
                cellSubItemViewHolder.wholePriceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // If the parent group or the item itself allows only one pick, a row click
                        // toggles: a selected item is decremented by one, an unselected one
                        // incremented by one. The model may refuse the change, which shows the
                        // minimum or maximum pick toast.
                        if (isParentSingleSelection()) {

                            // This branch reads selection state through the adapter item fetched
                            // at bind time, while the item branch below reads this object's
                            // dynamicItems directly.
                            if (cellItemViewHolder.getDynamicItems().hasASelection()) {


                                if (verticalCustomizerActivity.dynamicProduct.attemptToDecrementItemSelection(itemID, parentId, productOptionId, -1f)) {
                                    if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                        verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                    }

                                } else {
                                    Utilities.showToastMessage(mContext, mContext.getString(R.string.minimum_pick));
                                }


                            } else {

                                if (verticalCustomizerActivity.dynamicProduct.attemptToIncrementItemSelection(itemID, parentId, productOptionId, 1f)) {
                                    //clear the favorite-change flag
                                    if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                        verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                    }

                                } else {
                                    Utilities.showToastMessage(mContext, mContext.getString(R.string.maximum_pick));
                                }

                            }


                        } else {

                            // Same toggle as above, used when the parent allows several picks but
                            // this item allows only one.
                            if (isSingleSelection()) {


                                if (dynamicItems.hasASelection()) {


                                    if (verticalCustomizerActivity.dynamicProduct.attemptToDecrementItemSelection(itemID, parentId, productOptionId, -1f)) {
                                        if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                            verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                        }

                                    } else {
                                        Utilities.showToastMessage(mContext, mContext.getString(R.string.minimum_pick));
                                    }


                                } else {

                                    if (verticalCustomizerActivity.dynamicProduct.attemptToIncrementItemSelection(itemID, parentId, productOptionId, 1f)) {
                                        //clear the favorite-change flag
                                        if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                            verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                        }

                                    } else {
                                        Utilities.showToastMessage(mContext, mContext.getString(R.string.maximum_pick));
                                    }
                                }


                            } else {


                                // For a multi-quantity item, a row click only adds the first unit;
                                // further changes go through the plus and minus buttons, and a
                                // click on an already selected row changes nothing in the model.
                                if (!dynamicItems.hasASelection()) {

                                    if (verticalCustomizerActivity.dynamicProduct.attemptToIncrementItemSelection(itemID, parentId, productOptionId, 1f)) {
                                        //clear the favorite-change flag
                                        if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                            verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                                        }

                                    } else {
                                        Utilities.showToastMessage(mContext, mContext.getString(R.string.maximum_pick));
                                    }

                                }


                            }


                        }


                        // Runs after every row click, even a refused one: every row is rebound
                        // from the model, the total price is recalculated, and listeners on the
                        // bus are told a sub-item was clicked.
                        madapter.notifyDataSetChanged();
                        verticalCustomizerActivity.updatePrice();

                        subOptionItemorSubItemClick optionItemClick = new subOptionItemorSubItemClick();
                        eventBus.post(optionItemClick);


                    }
                });


                //* Plus Image Click *//

                cellSubItemViewHolder.btnPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Plus always asks for one more unit with no toggle; when the model
                        // refuses, e.g. at the upper limit, the maximum pick toast appears and the
                        // quantity stays the same.
                        if (verticalCustomizerActivity.dynamicProduct.attemptToIncrementItemSelection(itemID, parentId, productOptionId, 1f)) {
                            //clear the favorite-change flag
                            if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                            }

                        } else {
                            Utilities.showToastMessage(mContext, mContext.getString(R.string.maximum_pick));
                        }


                        // The same refresh sequence as the row click, so the picker quantity and
                        // the price update even after a refused change.
                        madapter.notifyDataSetChanged();
                        verticalCustomizerActivity.updatePrice();

                        subOptionItemorSubItemClick optionItemClick = new subOptionItemorSubItemClick();
                        eventBus.post(optionItemClick);

                    }
                });

                //* Minus Image Click *//

                cellSubItemViewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Minus asks for one unit less; when the model refuses, e.g. at the lower
                        // limit, the minimum pick toast appears instead.
                        if (verticalCustomizerActivity.dynamicProduct.attemptToDecrementItemSelection(itemID, parentId, productOptionId, -1f)) {
                            //clear the favorite-change flag
                            if (verticalCustomizerActivity.dynamicProduct.isNotifyuserForFavChange()) {
                                verticalCustomizerActivity.dynamicProduct.setNotifyuserForFavChange(false);
                            }

                        } else {
                            Utilities.showToastMessage(mContext, mContext.getString(R.string.minimum_pick));
                        }


                        // The same refresh sequence as the other two handlers.
                        madapter.notifyDataSetChanged();
                        verticalCustomizerActivity.updatePrice();

                        subOptionItemorSubItemClick optionItemClick = new subOptionItemorSubItemClick();
                        eventBus.post(optionItemClick);

                    }
                });


            }


        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.oav_cellviewholder_sub_item;
    }


    /**
     * Caches the row's child views once per inflated layout, so binds can reach them without
     * repeated lookups.
     */
    class subItemViewHolder extends ChildViewHolder {

        TextView title, txtqty, txtprice, calories;
        LinearLayout wholePriceLayout;
        LinearLayout number_picker;
        ImageView checkMark_picker, btnPlus, btnMinus, itemImage;

        public subItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            title = (TextView) view.findViewById(R.id.title);
            txtprice = (TextView) view.findViewById(R.id.txtprice);
            txtqty = (TextView) view.findViewById(R.id.txtqty);
            wholePriceLayout = (LinearLayout) view.findViewById(R.id.wholePriceLayout);
            number_picker = (LinearLayout) view.findViewById(R.id.number_picker);
            // The check mark view comes from the selected_price_logo id in the layout, not from an
            // id named after the field.
            checkMark_picker = (ImageView) view.findViewById(R.id.selected_price_logo);
            btnPlus = (ImageView) view.findViewById(R.id.btnPlus);
            btnMinus = (ImageView) view.findViewById(R.id.btnMinus);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            calories = (TextView) view.findViewById(R.id.calories);


            // When the KeysConfig flags are on, the plus, minus and check icons are drawn from
            // Font Awesome glyphs with the configured colors and size, in place of the layout's
            // own images.
            if (KeysConfig.isPlusMinusIconFontAwesome) {
                FontManager.setFontAwesomeOnImageView(btnPlus, R.string.font_awesome_plus, R.color.font_awesome_plus_color, KeysConfig.fontAwesomeCheckCircleFontSize);
                FontManager.setFontAwesomeOnImageView(btnMinus, R.string.font_awesome_minus, R.color.font_awesome_minus_color, KeysConfig.fontAwesomeCheckCircleFontSize);
            }

            if (KeysConfig.isCheckCircleIconFontAwesome) {
                FontManager.setFontAwesomeOnImageView(checkMark_picker, R.string.font_awesome_check_circle, R.color.font_awesome_check_circle_customizer_color, KeysConfig.fontAwesomeCheckCircleFontSize);

            }


        }
    }


}
