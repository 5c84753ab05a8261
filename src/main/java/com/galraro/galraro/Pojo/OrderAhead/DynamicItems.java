/*
 * Models one configurable menu item as a tree of DynamicItems nodes built from an NYItem and its
 * child items, where each node holds a selected quantity and the pick limits copied from its item.
 * The constructor builds the whole tree recursively. setUpWithConfiguration then loads saved
 * quantities into it, and asItemConfiguration writes them back out as nested ItemConfiguration
 * objects. attemptToAdjustItemQuantity and adjustPreviouslySelectedItemWithQuantity change
 * quantities under parent-level limits, while isValidatedConfiguration, configurationPrice,
 * configurationCalories and the name builders read those quantities to check, price and label the
 * selection. The tree passes between Android components as a Parcelable, whose read and write
 * orders must match.
 */
package com.galraro.galraro.Pojo.OrderAhead;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.gson.annotations.Expose;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYCalories;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYItem;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A node is a root when hasParentItem is false and a child otherwise; leaves are nodes with an
 * empty subItems list, and selectionQuantity and the pricing methods sum quantities only at the
 * leaves.
 */
public class DynamicItems implements Parcelable {
    @Expose
    private Integer itemId;
    @Expose
    private NYItem item;

    @Expose
    private java.util.ArrayList<DynamicItems> subItems = new java.util.ArrayList<DynamicItems>();
    @Expose
    private Float quantity = 0f;
    @Expose
    private Integer maxPickAccordingToCountAs;
    @Expose
    private Integer qMax;
    @Expose
    private Integer parentqMaxPick;

    @Expose
    private Double itemPrice;
    @Expose
    private Double itemAdditionalPrice;
    @Expose
            //is this item charged using base price or additional price.
    private Boolean canChargeBasePrice = false;

    @Expose
    private Boolean hasParentItem = false;
    @Expose
    private Integer selectedsubItemId = 0;
    @Expose
    private String selectedParentName;
    private String productOptionName;

    @Expose
    private Integer optionMax;
    @Expose
    private Integer optionMin;
    @Expose
    private Integer optionIncl;

    /**
     * Builds this node from item and recursively a node for each child item, so one call on the
     * top item yields the whole tree with quantities taken from the item data.
     */
    public DynamicItems(final NYItem item, final Boolean canChargeBasePrice, final Boolean paramHasParentItem, final Integer parentQMaxPick, final Integer optionMax, final Integer optionMin, final Integer optionIncl) {
        this.item = item;
        this.itemId = item.getItemID();
        // For example qMax 5 and countAs 2 give 2 picks, and qMax 6 with countAs 2 gives 3.
        this.maxPickAccordingToCountAs = (int) Math.floor(item.getqMax() / item.getCountAs());
        this.qMax = item.getqMax();
        this.itemPrice = item.getItemPrice();
        this.itemAdditionalPrice = item.getAdditionalPrice();
        // The intValue call drops any fraction of the item's quantity before it is stored as a
        // float.
        this.quantity = (float) item.getQuantity().intValue();
        this.hasParentItem = paramHasParentItem;
        this.parentqMaxPick = parentQMaxPick;
        this.optionMax = optionMax;
        this.optionMin = optionMin;
        this.optionIncl = optionIncl;

        // Children are marked as having a parent and receive this item's qMax as their
        // parentQMaxPick, along with the same price mode and option bounds.
        if (item.hasChildItems()) {
            List<NYItem> baseChildItems = item.getSubItemsList();
            for (NYItem nyItem : baseChildItems) {
                this.subItems.add(new DynamicItems(nyItem, canChargeBasePrice, true, this.getItem().getqMax(), optionMax, optionMin, optionIncl));
            }
        } else {
            this.subItems = new java.util.ArrayList<DynamicItems>();
        }

        // Assigned after the children are built, but the children receive the parameter directly,
        // so their value does not depend on this order.
        this.canChargeBasePrice = canChargeBasePrice;
    }

    /**
     * Treats the option as single choice for min/max pairs of 0/1, 1/1 and 0/0; any other pair, or
     * a null bound, gives false.
     */
    public Boolean isParentOptionSingleSelection() {
        if (optionMin != null && optionMax != null) {
            if (optionMin == 0 && optionMax == 1) {
                return true;
            } else if (optionMin == 1 && optionMax == 1) {
                return true;
            } else if (optionMin == 0 && optionMax == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getMaxPickAccordingToCountAs() {
        return maxPickAccordingToCountAs;
    }

    public Integer getQMax() {
        return qMax;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public Double getItemAdditionalPrice() {
        return itemAdditionalPrice;
    }

    /**
     * Walks the subtree depth first and fails as soon as a selected child fails. Each selected
     * child counts as one pick whatever its quantity, and the node's own quantity field is also
     * checked against the same limit.
     */
    public Boolean isValidatedConfiguration() {
        //if i have child
        //       |- validate my child
        //            None of my child should be invalidate
        //        Then validate with Max of the configuration
        //if i don't have child
        //    Then validate with Max of the item Object

        //check None of my child is invalidate
        //check max

        Integer maxPick;
        // For a child with qMax 4 and countAs 2 the limit is 2; a top node uses its raw qMax.
        if (hasParentItem) {
            maxPick = this.getMaxPickAccordingToCountAs();
        } else {
            maxPick = this.item.getqMax();
        }

        Integer totalQuantitySelected = 0;
        // Children with no selection anywhere in their subtree are neither validated nor counted.
        for (DynamicItems dynamicItem : subItems) {

            if (dynamicItem.hasASelection()) {

                if (!dynamicItem.isValidatedConfiguration()) {

                    //violated the max of the item object or product option.
                    //invalidate cause sub item is invalidate
                    return false;
                } else {
                    if (dynamicItem.hasASelection()) {
                        totalQuantitySelected++;
                    }
                }
            }
        }

        // A limit of 0 places no cap on the number of selected children; with a limit of 2, three
        // selected children fail.
        if (maxPick > 0) {

            if (totalQuantitySelected > maxPick) {
                return false;
            }
        }

        // The raw qMax of 0 means no limit here; otherwise a quantity of 3 against a limit of 2
        // fails.
        if (quantity > 0) {
            if (this.item.getqMax() > 0) {
                if (quantity > maxPick) {
                    //selected total quantity > max
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compares the total of all leaf quantities with the item's qMax, where 0 means unlimited;
     * with qMax 2 and leaves at 1 and 1 the total 2 blocks any further increment.
     */
    public Boolean canIncrementSelectionQuantity() {
        Float selectionQuantity = this.selectionQuantity();

        Integer maxQuantity = this.item.getqMax();
        if (maxQuantity > 0 && selectionQuantity >= maxQuantity) {
            return false;
        }
        return true;
    }

    /**
     * Looks only at this node's own quantity field, so it is meaningful for leaves rather than for
     * nodes whose selection lives in children.
     */
    public Boolean canDecrementSelectionQuantity() {
        if (this.quantity < 1) {
            return false;
        }
        return true;
    }


    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemAdditionalPrice(Double itemAdditionalPrice) {
        this.itemAdditionalPrice = itemAdditionalPrice;
    }

    public Boolean getCanChargeBasePrice() {
        return canChargeBasePrice;
    }

    public void setCanChargeBasePrice(Boolean canChargeBasePrice) {
        this.canChargeBasePrice = canChargeBasePrice;
    }

    /**
     * Chooses between the cached base price and the cached additional price according to
     * canChargeBasePrice; either may be null if the item had none.
     */
    public Double getPriceBasedOnIncluded() {
        if (this.canChargeBasePrice) {
            return this.getItemPrice();
        }
        return this.getItemAdditionalPrice();
    }

    public boolean hasSubItems() {
        return (this.subItems != null && this.subItems.size() > 0);
    }


    public Boolean getHasParentItem() {
        return hasParentItem;
    }

    public void setHasParentItem(Boolean hasParentItem) {
        this.hasParentItem = hasParentItem;
    }

    /**
     * Sums getQuantity of the direct children, so a child that has its own children contributes
     * the quantity of its first selected child rather than a full total.
     */
    public Float subItemsTotalQuantity() {
        Float quan = 0f;
        for (DynamicItems dynamicItem : subItems) {

            quan += dynamicItem.getQuantity();
        }
        return quan;
    }

    /**
     * True only when the item's qMax is exactly 1; null or any other value gives false.
     */
    public Boolean isSingleSelection() {
        if (this.item.getqMax() != null && this.item.getqMax() == 1) {
            return true;
        }
        return false;
    }

    public Integer getParentQMaxPick() {
        return parentqMaxPick;
    }

    public void setParentqMaxPick(Integer parentqMaxPick) {
        this.parentqMaxPick = parentqMaxPick;
    }

    /**
     * Only child nodes can answer true, and only when the parent's qMax they were given is exactly
     * 1.
     */
    public Boolean isParentItemSingleSelection() {
        if (hasParentItem) {
            if (this.getParentQMaxPick() != null && this.getParentQMaxPick() == 1) {
                return true;
            }
        }
        return false;
    }

    public Boolean isSelected() {
        if (this.quantity > 0) {
            return true;
        }
        return false;
    }


    public boolean isAvailable() {
        return getItem().isAvailable();
    }

    /**
     * Searches two levels: for each direct child that has children it returns the first selected
     * grandchild, and for a leaf child it returns the child itself if selected. Returns null when
     * nothing is selected.
     */
    public DynamicItems getPreviouslySelectedDynamicItemsFrom_dynamicItemsArrayList() {
        DynamicItems etPrevItem = null;
        if (this.subItems != null && this.subItems.size() > 0) {
            //-------------------get option which has available size
            //check if options has subItems
            for (DynamicItems availableWithSizeOrDefaultOption : this.subItems) {
                if (availableWithSizeOrDefaultOption.getSubItems() != null && availableWithSizeOrDefaultOption.getSubItems().size() > 0) {
                    for (DynamicItems etPrevSubItem : availableWithSizeOrDefaultOption.getSubItems()) {
                        if (etPrevSubItem.isSelected()) {
                            return etPrevSubItem;
                        }
                    }
                } else {
                    if (availableWithSizeOrDefaultOption.isSelected()) {
                        return availableWithSizeOrDefaultOption;
                    }
                }
            }
        }
        return etPrevItem;
    }

    /**
     * Used to clear or reduce the current choice before a new one is made. It first tries the
     * previously selected descendant, then falls back to this node itself, and returns whether any
     * quantity changed.
     */
    public Boolean adjustPreviouslySelectedItemWithQuantity(Float adjustBy) {

        Boolean bIsRemoved = false;
        if (this.hasSubItems()) {
            DynamicItems etPrevItem = this.getPreviouslySelectedDynamicItemsFrom_dynamicItemsArrayList();
            if (etPrevItem != null) {
                if (etPrevItem.isSingleSelection()) {
                    // A single-selection item is reduced by adjustBy only; any other item loses
                    // its whole quantity.
                    bIsRemoved = etPrevItem.attemptToAdjustItemQuantity(etPrevItem.getItem().getItemID(), -adjustBy);
                    if (bIsRemoved) {
                        return true;
                    }

                } else {
                    bIsRemoved = etPrevItem.attemptToAdjustItemQuantity(etPrevItem.getItem().getItemID(), -etPrevItem.getQuantity());
                    if (bIsRemoved) {
                        return true;
                    }
                }
            }
        }
        // The fallback applies the same rule to this node's own quantity.
        if (this.isSingleSelection()) {
            bIsRemoved = this.attemptToAdjustItemQuantity(this.itemId, -adjustBy);
        } else {
            bIsRemoved = this.attemptToAdjustItemQuantity(this.itemId, -this.getQuantity());
        }

        return bIsRemoved;
    }

    /**
     * Changes the quantity of the node whose id matches itemToAdjust, searching this node and then
     * its direct children only. Returns true only when a quantity actually changed.
     */
    public Boolean attemptToAdjustItemQuantity(Integer itemToAdjust, Float adjustBy) {
        //attempt to increment quantity by adjustBy
        //item itself

        if (itemId.equals(itemToAdjust)) {
            // An adjustBy of 0 leaves the value equal and returns false, which lets callers fall
            // through to other candidates.
            Float newQuantity = quantity + adjustBy;
            if (newQuantity != this.quantity) {
                this.quantity = quantity + adjustBy;
                return true;
            }
        }

        // Grandchildren are not matched here; a matching child is adjusted by calling this method
        // on the child, which then matches itself.
        for (DynamicItems dItem : this.subItems) {
            if (dItem.itemId.equals(itemToAdjust)) {
                // The branches, checked in order: a child with qMax 0 is always adjusted;
                // otherwise the change is allowed while the children's total, taken before the
                // change, is below this item's qMax; otherwise it is allowed if the child's new
                // quantity stays within its count-based limit.
                if (dItem.getItem().getqMax() == 0) {
                    if (dItem.attemptToAdjustItemQuantity(itemToAdjust, adjustBy)) {
                        return true;
                    }
                } else if (this.subItemsTotalQuantity() < this.item.getqMax()) {
                    //sub items total quantity < qMax(q Min)
                    if (dItem.attemptToAdjustItemQuantity(itemToAdjust, adjustBy)) {
                        return true;
                    }
                } else if ((dItem.getQuantity() + adjustBy) <= dItem.getMaxPickAccordingToCountAs()) {

                    // For example, with the parent full at qMax 2 and a child at quantity 1 with a
                    // limit of 3, an increment of 1 still passes because 2 is at most 3.
                    if (dItem.attemptToAdjustItemQuantity(itemToAdjust, adjustBy)) {

                        if (dItem.getItem().getItemID().equals(itemToAdjust)) {
                            return true;
                        } else if (dItem.attemptToAdjustItemQuantity(itemToAdjust, adjustBy)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Counts only this node's own variant: the average calories of the entry matching its variant
     * ID times getQuantity(). Children's calories are not added, and a null variant ID gives 0.
     */
    public Double configurationCalories() {
        Double calories = 0.0;

        //--------------calories for current selected item
        if (item.getVariantID() != null) {
            NYCalories variantCalories = SortingUtilForDynamicProduct.Companion.getCalorieBasedOnVariantIdFromList(this.item.getItemCaloriesList(), this.item.getVariantID());
            if (variantCalories != null) {
                calories += variantCalories.averageCalories() * this.getQuantity();
            }
        }

        return calories;
    }

    /**
     * A leaf costs its total selected quantity times the item price, e.g. 2 × 5.0 = 10.0. A node
     * with children ignores its own price and sums each child's additional-price total instead.
     */
    public Double configurationPrice() {
        Double price = 0d;
        if (!this.item.hasChildItems()) {

            if (this.selectionQuantity() > 0) {
                price = this.selectionQuantity() * this.singleQuantityPrice();
            }

        } else {
            for (DynamicItems dItem : subItems) {
                price += dItem.configurationAdditionalPrice();
            }
        }

        return price;
    }

    /**
     * The total selected quantity under this node times the item's additional price, e.g. 3 × 1.5
     * = 4.5; it is 0 when nothing is selected.
     */
    public Double configurationAdditionalPrice() {
        Double price = 0d;
        if (this.selectionQuantity() > 0) {
            price = this.selectionQuantity() * this.singleQuantityAdditionalPrice();
        }
        return price;
    }

    /**
     * Returns 0 when nothing is selected or the item has no price; otherwise it returns the item's
     * price as read from the item, not from the cached field.
     */
    public Double singleQuantityPrice() {
        Double price = 0d;
        if (this.selectionQuantity() > 0) {

            if (this.item.getItemPrice() == null) {
                return 0.0;
            }
            price = this.item.getItemPrice();
        }
        return price;
    }

    public Double singleQuantityAdditionalPrice() {
        Double price = 0d;
        if (this.selectionQuantity() > 0) {
            if (this.item.getAdditionalPrice() == null) {
                return 0.0;
            }
            price = this.item.getAdditionalPrice();
        }
        return price;
    }

    /**
     * Adds the parent name as a prefix, in the form "Parent - Item", only when one has been set.
     */
    public String selectedItemNameWithoutQuantity() {


        if (TextUtils.isEmpty(getSelectedParentName())) {
            return this.item.getItemName();
        } else {
            return getSelectedParentName()+" - "+getItem().getItemName();
        }
    }

    /**
     * For a node with children, selected children with one selection are listed as "Name" or
     * "NamexN", and several are listed as "(Name xN)" joined by commas. Unless namesOnly is set,
     * the list is wrapped as "Item(list)". With no selected children the list is empty.
     */
    public String selectedNamesWithQuantity(boolean namesOnly) {
        if (this.subItems.size() > 0) {
            List<String> resultList = new ArrayList<String>();
            List<DynamicItems> selectedOptions = new ArrayList<DynamicItems>();
            for (DynamicItems dConfig : this.subItems) {
                if (dConfig.hasASelection()) {
                    selectedOptions.add(dConfig);
                }
            }

            if (selectedOptions.size() > 0) {
                for (DynamicItems dConfig : selectedOptions) {
                    // With Cheese at 2 and Bacon at 1 the output is "(Cheese x2),(Bacon x1)"; with
                    // only Cheese at 2 it is "Cheesex2".
                    if (selectedOptions.size() > 1) {
                        resultList.add("(" + dConfig.getItem().getItemName() + " x" + dConfig.getQuantity().intValue() + ")");
                    } else {
                        if (dConfig.getQuantity() > 1) {
                            resultList.add(dConfig.getItem().getItemName() + "x" + dConfig.getQuantity().intValue());
                        } else {
                            resultList.add(dConfig.getItem().getItemName());
                        }
                    }
                }
            }

            String joined = Joiner.on(",").join(resultList);
            if (joined != "," || joined != null) {
                if (namesOnly) {
                    return joined;
                } else {
                    return this.item.getItemName() + "(" + joined + ")";
                }
            }
        } else {
            // A leaf reads "Name x3" for a quantity above 1, just "Name" for 1, and an empty
            // string when unselected.
            if (this.quantity > 0) {
                if (this.quantity > 1) {
                    return this.item.getItemName() + " x" + this.getQuantity().intValue();
                }
                return this.item.getItemName();
            }
        }
        return "";
    }

    /**
     * Same idea as the leaf case above, but the format is "Name ( xN)" and child nodes are
     * prefixed with the parent name.
     */
    public String selectedNamesWithQuantityForTags() {

        if (this.hasParentItem) {
            if (this.quantity > 0) {
                if (this.quantity > 1) {
                    return getSelectedParentName()+" - "+this.item.getItemName() + " ( x" + this.getQuantity().intValue() + ")";
                }
                return getSelectedParentName()+" - "+this.item.getItemName();
            }

        } else {
            if (this.quantity > 0) {

                if (this.quantity > 1) {
                    return this.item.getItemName() + " ( x" + this.getQuantity().intValue() + ")";
                } else {
                    return this.item.getItemName();
                }
            }
        }
        return "";
    }

    /**
     * Checks only this node's own quantity field, not its children.
     */
    public DynamicItems selectedItem() {
        if (this.quantity > 0) {
            return this;
        }
        return null;
    }

    /**
     * Zeroes quantities at the leaves only; the quantity fields of intermediate nodes are left as
     * they are.
     */
    public void removeDefaultItemConfig() {
        if (this.hasSubItems()) {
            for (DynamicItems dSub : subItems) {
                dSub.removeDefaultItemConfig();
            }
        } else {
            if (this.quantity > 0) {
                this.quantity = 0f;
            }
        }
    }

    /**
     * Applies every entry whose ID matches this node, so with duplicate IDs the last entry wins.
     * When no entry matches, nothing changes. Call it on the root with a list that holds the
     * root's own configuration.
     */
    public void setUpWithConfiguration(final ArrayList<ItemConfiguration> dynamicSubItemsList) {

        for (ItemConfiguration itemConfiguration : dynamicSubItemsList) {
            if (itemConfiguration.getItemID().equals(this.itemId)) {
                if (itemConfiguration.getQuantity() != null) {
                    this.quantity = itemConfiguration.getQuantity().floatValue();
                } else {
                    this.quantity = 0f;
                }

                for (DynamicItems dItem : subItems) {
                    // Children are updated only when the matching entry has nested entries, so
                    // with an empty nested list the children keep their current quantities.
                    if (itemConfiguration.getDynamicSubItemsList() != null && itemConfiguration.getDynamicSubItemsList().size() > 0) {
                        dItem.setUpWithConfiguration(itemConfiguration.getDynamicSubItemsList());
                    }
                }
            }
        }
    }

    /**
     * Builds the saved form recursively. A child's entry is kept only if it has a quantity or
     * nested entries, so unselected branches are pruned.
     */
    public ItemConfiguration asItemConfiguration() {
        ArrayList<ItemConfiguration> subItemsConfig = new ArrayList<>();
        for (DynamicItems dItems : subItems) {
            ItemConfiguration dItemConfig = dItems.asItemConfiguration();
            if (dItemConfig.getQuantity() > 0) {
                subItemsConfig.add(dItemConfig);
            } else {
                if (dItemConfig.getDynamicSubItemsList().size() > 0) {
                    subItemsConfig.add(dItemConfig);
                }
            }
        }
        // Any fractional quantity is cut by intValue, so 2.5 is saved as 2.
        ItemConfiguration itemConfig = new ItemConfiguration(itemId, quantity.intValue(), subItemsConfig);
        return itemConfig;
    }

    /**
     * Sums leaf quantities only; a parent with leaves at 1 and 2 reports 3 whatever its own
     * quantity field holds.
     */
    public Float selectionQuantity() {

        Float totalSelectionQuantity = 0f;
        if (subItems.size() > 0) {
            for (DynamicItems dConfig : subItems) {
                totalSelectionQuantity += dConfig.selectionQuantity();
            }
        } else {
            totalSelectionQuantity = this.quantity;
        }

        return totalSelectionQuantity;
    }

    /**
     * True if this node or any descendant has a positive quantity.
     */
    public Boolean hasASelection() {

        if (this.quantity > 0) {
            return true;
        }

        for (DynamicItems dConfig : subItems) {
            if (dConfig.hasASelection()) {
                return true;
            }
        }

        return false;
    }

    public NYItem getItem() {
        return item;
    }

    public void setItem(NYItem item) {
        this.item = item;
    }

    public java.util.ArrayList<DynamicItems> getSubItems() {
        return subItems;
    }

    /**
     * For a node with children this returns the quantity of the first child with a selection,
     * found recursively, and not a sum; only when none is selected does it return its own field.
     */
    public Float getQuantity() {
        if (this.hasSubItems()) {
            DynamicItems dSelectedItem = getFirstSelectedSubItem();
            if (dSelectedItem != null) {
                return dSelectedItem.getQuantity();
            }
        }
        return quantity;
    }

    /**
     * Searches direct children only and returns the first match, or null.
     */
    public DynamicItems getSubItemBasedOnId(Integer itemId) {

        for (DynamicItems dSubItem : subItems) {
            if (dSubItem.getItem().getItemID().equals(itemId)) {
                return dSubItem;
            }
        }
        return null;
    }

    /**
     * Returns the first direct child whose subtree has a selection, in list order.
     */
    public DynamicItems getFirstSelectedSubItem() {
        for (DynamicItems dObj : subItems) {
            if (dObj.hasASelection()) {
                return dObj;
            }
        }
        return null;
    }

    /**
     * The marker shows one of three states: failing isValidatedConfiguration, valid with nothing
     * selected, or valid with a selection; building it walks the whole subtree.
     */
    @Override
    public String toString() {
        String itemName = "---name :" + item.getItemName();
        String Itemid = "---id :" + item.getItemID();
        String priceOf1x = "---(1x):" + singleQuantityPrice();
        String dItemQuantity = "---q:" + selectionQuantity();
        String hascheck = isValidatedConfiguration() ? (selectionQuantity() == 0) ? "--\uD83D\uDD39--" : "--\uD83D\uDD38--" : "--\uD83D\uDD3B--";

        return "I" + hascheck + " " + itemName + " " + Itemid + "  " + dItemQuantity + " " + priceOf1x;
    }

    /**
     * Prints the tree depth first, each level's prefix growing by "||" so nesting is visible.
     */
    public String fullDebuggerDescription(String replaceAndInsert) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.toString());
        int ascLength = sb.toString().length();
        for (DynamicItems indDyItem : subItems) {
            sb.append("\n ||-");
            sb.append(indDyItem.fullDebuggerDescription(replaceAndInsert + "||"));
        }
        int esclen = sb.toString().length();

        // The closing line is added only when child text was appended, which is when the builder
        // grew past this node's own line.
        if (ascLength < esclen) {
            sb.append("\n" + (replaceAndInsert) + "╨");
        }
        return sb.toString();
    }

    /**
     * Formats the first calorie entry matching variantID as "min - max", or a single number when
     * only one bound is set or both are equal, then adds the unit. Returns an empty string when no
     * entry matches.
     */
    public String getCalorieForVariant(Integer variantID) {
        String result = "";

        for (NYCalories itemCalories : item.getItemCaloriesList()) {
            if (itemCalories.getVariantID().equals(variantID)) {
                //display calories here
                String calorieString = "";
                if (itemCalories.getMin_calories() != null) {
                    String minCalString = String.valueOf(itemCalories.getMin_calories());
                    // Keeps the number's text up to the first '.', so "120.0" becomes "120".
                    minCalString = minCalString.substring(0, minCalString.indexOf("."));

                    if (itemCalories.getMax_calories() != null) {
                        if (itemCalories.getMax_calories().equals(itemCalories.getMin_calories())) {
                            calorieString += minCalString;
                        } else {
                            String maxCalString = String.valueOf(itemCalories.getMax_calories());
                            maxCalString = maxCalString.substring(0, maxCalString.indexOf("."));

                            calorieString += minCalString + " - " + maxCalString;
                        }
                    } else {
                        calorieString += minCalString;
                    }
                } else if (itemCalories.getMax_calories() != null) {
                    String maxCalString = String.valueOf(itemCalories.getMax_calories());
                    maxCalString = maxCalString.substring(0, maxCalString.indexOf("."));
                    calorieString += maxCalString;
                }


                // The app's default unit text is added only when there is a number to follow.
                if (itemCalories.getCaloriesUnit() != null && !itemCalories.getCaloriesUnit().isEmpty()) {
                    calorieString += " " + itemCalories.getCaloriesUnit();
                } else {
                    //default calorie unit
                    if (!calorieString.equals("")) {
                        calorieString += " " + MyApplication.getAppContext().getResources().getString(R.string.cals);
                    }
                }
                return calorieString;
            }

        }
        return result;
    }

    public Integer getSelectedsubItemId() {
        return selectedsubItemId;
    }

    public void setSelectedsubItemId(Integer selectedsubItemId) {
        this.selectedsubItemId = selectedsubItemId;
    }

    public String getSelectedParentName() {
        return selectedParentName;
    }

    public void setSelectedParentName(String selectedParentName) {
        this.selectedParentName = selectedParentName;
    }

    public void setProductOptionName(String productOptionName) {
        this.productOptionName = productOptionName;
    }

    public String getProductOptionName() {
        return productOptionName == null ? "" : productOptionName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boxed number is preceded
     * by a flag byte, where 0 means null. Any field added to one side must be added to the other
     * at the same position.
     */
    protected DynamicItems(Parcel in) {
        if (in.readByte() == 0) {
            itemId = null;
        } else {
            itemId = in.readInt();
        }
        item = in.readParcelable(NYItem.class.getClassLoader());
        subItems = in.createTypedArrayList(DynamicItems.CREATOR);
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readFloat();
        }
        if (in.readByte() == 0) {
            maxPickAccordingToCountAs = null;
        } else {
            maxPickAccordingToCountAs = in.readInt();
        }
        if (in.readByte() == 0) {
            qMax = null;
        } else {
            qMax = in.readInt();
        }
        if (in.readByte() == 0) {
            parentqMaxPick = null;
        } else {
            parentqMaxPick = in.readInt();
        }
        if (in.readByte() == 0) {
            itemPrice = null;
        } else {
            itemPrice = in.readDouble();
        }
        if (in.readByte() == 0) {
            itemAdditionalPrice = null;
        } else {
            itemAdditionalPrice = in.readDouble();
        }
        byte tmpCanChargeBasePrice = in.readByte();
        // The Boolean flags use 0 for null, 1 for true and 2 for false, matching the writer.
        canChargeBasePrice = tmpCanChargeBasePrice == 0 ? null : tmpCanChargeBasePrice == 1;
        byte tmpHasParentItem = in.readByte();
        hasParentItem = tmpHasParentItem == 0 ? null : tmpHasParentItem == 1;
        if (in.readByte() == 0) {
            selectedsubItemId = null;
        } else {
            selectedsubItemId = in.readInt();
        }
        selectedParentName = in.readString();
        if (in.readByte() == 0) {
            optionMax = null;
        } else {
            optionMax = in.readInt();
        }
        if (in.readByte() == 0) {
            optionMin = null;
        } else {
            optionMin = in.readInt();
        }
        if (in.readByte() == 0) {
            optionIncl = null;
        } else {
            optionIncl = in.readInt();
        }
        productOptionName = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; the item and children are
     * written with their own Parcelable code, so the whole subtree is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (itemId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(itemId);
        }
        dest.writeParcelable(item, flags);
        dest.writeTypedList(subItems);
        if (quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(quantity);
        }
        if (maxPickAccordingToCountAs == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxPickAccordingToCountAs);
        }
        if (qMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(qMax);
        }
        if (parentqMaxPick == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parentqMaxPick);
        }
        if (itemPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(itemPrice);
        }
        if (itemAdditionalPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(itemAdditionalPrice);
        }
        // The three-way byte keeps null distinct from false.
        dest.writeByte((byte) (canChargeBasePrice == null ? 0 : canChargeBasePrice ? 1 : 2));
        dest.writeByte((byte) (hasParentItem == null ? 0 : hasParentItem ? 1 : 2));
        if (selectedsubItemId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(selectedsubItemId);
        }
        dest.writeString(selectedParentName);
        if (optionMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(optionMax);
        }
        if (optionMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(optionMin);
        }
        if (optionIncl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(optionIncl);
        }
        dest.writeString(productOptionName);
    }

    /**
     * Returns 0, meaning the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; the Parcel constructor also uses it to rebuild the
     * subItems list recursively.
     */
    public static final Creator<DynamicItems> CREATOR = new Creator<DynamicItems>() {
        @Override
        public DynamicItems createFromParcel(Parcel in) {
            return new DynamicItems(in);
        }

        @Override
        public DynamicItems[] newArray(int size) {
            return new DynamicItems[size];
        }
    };
}
