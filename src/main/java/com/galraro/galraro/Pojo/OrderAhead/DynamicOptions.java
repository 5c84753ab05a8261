package com.galraro.galraro.Pojo.OrderAhead;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Joiner;
import com.google.gson.annotations.Expose;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_AbstractCellViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_Item_ViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_Option_ViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2AbstractViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2CellItemViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2CellSubItemViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.OAV2ExpandableLevel1ViewHolder;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYItem;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYOptions;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance is one mutable node of the option tree; after shareFreeAndNotFreeItems a node and
 * its direct children can hold the very same ledger list objects, so changing one changes all of
 * them.
 */
public class DynamicOptions implements Parcelable {

    /**
     * Copied from option.getOptionID() by the constructor; setUpWithConfiguration and
     * getIndexOfSubOptionById match on it with equals.
     */
    @Expose
    private Integer optionID;
    @Expose
    private NYOptions option;
    /**
     * Items of this option, built from option.getItems(); the item lookups search here first and
     * fall back to child options only when this list is empty.
     */
    @Expose
    private ArrayList<DynamicItems> dynamicItemsArrayList = new ArrayList<>();


    /**
     * Child nodes built from option.getSubOptions(), each carrying inherited limits; the item
     * lookups descend only one level into these.
     */
    @Expose
    private ArrayList<DynamicOptions> dynamicOptionsArrayList = new ArrayList<>();
    /**
     * Ledger of selected units that fall within the included count; each entry holds a parent id,
     * an item id, a count and a price, and is rebuilt by validateIncluded and its helpers.
     */
    @Expose
    private ArrayList<FreeItem> freeItems=new ArrayList<>();

    /**
     * Ledger of selected units beyond the included count, each with the extra price charged per
     * unit.
     */
    @Expose
    private ArrayList<NotFreeItem> notFreeItems=new ArrayList<>();

    /**
     * Minimum inherited from the parent option; it is the fallback wherever this option's own
     * minPick is null.
     */
    @Expose
    private Integer parentminPick;
    @Expose
    private Integer parentmaxPick;
    /**
     * Included count inherited from the parent; wherever both are checked, the option's own
     * included count takes precedence.
     */
    @Expose
    private Integer parentincluded;


    /**
     * The constructor passes true for every child it builds; the flag makes canSelect and
     * checkInRangeOfMinMax fall back on inherited limits.
     */
    @Expose
    private Boolean hasParentOption=false;
    /**
     * Set by validateAdditionalPrice and copied onto items by updateUsePriceForItem; it keeps its
     * initial false when neither this option nor its parent has an included count.
     */
    @Expose
    private Boolean canChargeBasePrice =false;


    /**
     * Reads fields in exactly the order writeToParcel writes them; each nullable Integer is
     * preceded by a marker byte, where 0 means null.
     */
    protected DynamicOptions(Parcel in) {
        if (in.readByte() == 0) {
            optionID = null;
        } else {
            optionID = in.readInt();
        }
        option = in.readParcelable(NYOptions.class.getClassLoader());
        dynamicItemsArrayList = in.createTypedArrayList(DynamicItems.CREATOR);
        // Child nodes are rebuilt recursively through this class's own CREATOR.
        dynamicOptionsArrayList = in.createTypedArrayList(CREATOR);
        freeItems= in.createTypedArrayList(FreeItem.CREATOR);
        notFreeItems= in.createTypedArrayList(NotFreeItem.CREATOR);

        if (in.readByte() == 0) {
            parentminPick = null;
        } else {
            parentminPick = in.readInt();
        }
        if (in.readByte() == 0) {
            parentmaxPick = null;
        } else {
            parentmaxPick = in.readInt();
        }
        if (in.readByte() == 0) {
            parentincluded = null;
        } else {
            parentincluded = in.readInt();
        }
        byte tmpHasParentOption = in.readByte();
        // Booleans use three states: 0 restores null, 1 gives true and any other byte gives false,
        // matching the 0/1/2 written by writeToParcel.
        hasParentOption = tmpHasParentOption == 0 ? null : tmpHasParentOption == 1;
        byte tmpCanChargeBasePrice = in.readByte();
        canChargeBasePrice = tmpCanChargeBasePrice == 0 ? null : tmpCanChargeBasePrice == 1;
    }

    /**
     * Parcelable hook, used by Android and by the constructor above to rebuild nested child
     * options.
     */
    public static final Creator<DynamicOptions> CREATOR = new Creator<DynamicOptions>() {
        @Override
        public DynamicOptions createFromParcel(Parcel in) {
            return new DynamicOptions(in);
        }

        @Override
        public DynamicOptions[] newArray(int size) {
            return new DynamicOptions[size];
        }
    };

    /**
     * Builds the node and, recursively, its whole sub-tree; option must be non-null because its id
     * is read at once. validateAdditionalPrice runs before any child or item is added, so
     * hasMoreThanIncluded compares a total of 0 at that point.
     */
    public DynamicOptions(NYOptions option,Integer parentminPick, Integer parentmaxPick, Integer parentincluded,Boolean hasParentOption) {
        this.option = option;
        this.optionID=option.getOptionID();
        this.parentminPick=parentminPick;
        this.parentmaxPick=parentmaxPick;
        this.parentincluded=parentincluded;
        this.hasParentOption=hasParentOption;
        validateAdditionalPrice();

            // Each sub-option inherits whatever limits it lacks, and own min and max are used only
            // as a pair. Example: a child with minPick 1 but no maxPick and no included falls to
            // the last branch and takes all three parent values; a child with min 0, max 2 and no
            // included keeps 0..2 and takes the parent's included.
            if (option.hasChildOptions()) {
                for (NYOptions o :option.getSubOptions()) {


                    if(o.getMinPick()!=null &&  o.getMaxPick()!=null &&  o.getIncluded()!=null){
                        dynamicOptionsArrayList.add(new DynamicOptions(o, o.getMinPick(), o.getMaxPick(), o.getIncluded(), true));

                    }else if( o.getMinPick()!=null &&  o.getMaxPick()!=null){

                        dynamicOptionsArrayList.add(new DynamicOptions(o, o.getMinPick(), o.getMaxPick(),parentincluded, true));

                    }else if(o.getIncluded()!=null){
                        dynamicOptionsArrayList.add(new DynamicOptions(o, parentminPick, parentmaxPick,o.getIncluded(), true));

                    }else {
                        dynamicOptionsArrayList.add(new DynamicOptions(o, parentminPick, parentmaxPick,parentincluded, true));

                    }



                }

            }
        if(option.getItems()!=null) {
            for (NYItem i : option.getItems()) {


                // Items receive the flag computed above together with this option's own max, min
                // and included values, not the inherited ones.
                DynamicItems d = new DynamicItems(i, getCanChargeBasePrice(), false,null,option.getMaxPick(),option.getMinPick(),option.getIncluded());
                dynamicItemsArrayList.add(d);
            }
        }


    }

    /**
     * Decides whether base prices may be charged: true when the governing included count is 0 or
     * the selected total does not exceed it, false once it does. The option's own included count
     * governs, and parentincluded is used only when that is null. Example: included 2 with total 3
     * gives false, with total 2 gives true. With no included count at either level the flag is
     * left unchanged.
     */
    public void validateAdditionalPrice(){

        if(option.getIncluded()!=null){
            if(option.getIncluded()==0){
                setCanChargeBasePrice(true);

            }else {
               if(hasMoreThanIncluded()){
                   setCanChargeBasePrice(false);

               }else {
                   setCanChargeBasePrice(true);

               }
            }


        }else if(parentincluded!=null){

            if(parentincluded==0 ){
                setCanChargeBasePrice(true);

            }else {
                if(hasMoreThanIncluded()){
                    setCanChargeBasePrice(false);

                }else {
                    setCanChargeBasePrice(true);

                }
            }
        }

    }

    /**
     * Replays ledger bookkeeping for a product restored into the cart. Each selected child is
     * processed on itself first; when that child's option has no own included count, this node
     * adopts the child's free and not-free lists and hands them to its own children. Then each
     * selected item, or each sub-item with a positive quantity, is pushed through validateIncluded
     * against this node's lists.
     */
    public void validateIncludedOptionForCartProduct(DynamicOptions optionsForCartProduct){

        if(hasSuboptions()){
            for (DynamicOptions op :optionsForCartProduct.getDynamicOptionsArrayList()){
                if(op.hasASelection()){
                    op.validateIncludedOptionForCartProduct(op);
                    if(op.getOption().getIncluded()==null){
                        shareFreeAndNotFreeItems(op);
                    }
                }
             }
        }
        for(DynamicItems it : optionsForCartProduct.getDynamicItemsArrayList()){

            if(it.hasASelection()){

                if(it.hasSubItems()){

                    for(DynamicItems its :it.getSubItems()){

                        if(its.getQuantity()>0){
                            validateIncluded(its);

                        }

                    }

                }else{
                    if(it.getQuantity()>0){
                        validateIncluded(it);

                    }
                }
            }
        }
    }


    /**
     * Refreshes canChargeBasePrice on this node, recurses into every child on itself, and then
     * copies the argument's flag onto each item; for an item with sub-items only the sub-items
     * receive it. Every call in this class passes the node itself, so the flag copied is the one
     * just recomputed.
     */
    public void updateUsePriceForItem(DynamicOptions optionsForCartProduct){
         validateAdditionalPrice();

        if(hasSuboptions()){
            for (DynamicOptions op :optionsForCartProduct.getDynamicOptionsArrayList()){


                op.updateUsePriceForItem(op);
            }
        }
        for(DynamicItems it : optionsForCartProduct.getDynamicItemsArrayList()){

            if(it.hasSubItems()){

                for(DynamicItems its : it.getSubItems()){

                    its.setCanChargeBasePrice(optionsForCartProduct.getCanChargeBasePrice());


                }

            }else{

                it.setCanChargeBasePrice(optionsForCartProduct.getCanChargeBasePrice());

            }
        }
    }





    /**
     * Assigns list references rather than copying, so afterwards this node, the given node and
     * this node's direct children all mutate the same two lists; grandchildren keep their own
     * lists.
     */
    private void shareFreeAndNotFreeItems(DynamicOptions optionsForCartProduct) {
        freeItems=optionsForCartProduct.getFreeItems();

        notFreeItems=optionsForCartProduct.getNotFreeItems();

        for (DynamicOptions dynamicOptions:dynamicOptionsArrayList){

            dynamicOptions.setFreeItems(freeItems);
            dynamicOptions.setNotFreeItems(notFreeItems);
        }
    }

    public Boolean getCanChargeBasePrice() {
        return canChargeBasePrice;
    }

    public void setCanChargeBasePrice(Boolean canChargeBasePrice) {
        this.canChargeBasePrice = canChargeBasePrice;
    }

    public Boolean getHasParentOption() {
        return hasParentOption;
    }

    public void setHasParentOption(Boolean hasParentOption) {
        this.hasParentOption = hasParentOption;
    }

    public Integer getParentminPick() {
        return parentminPick;
    }

    public void setParentminPick(Integer parentminPick) {
        this.parentminPick = parentminPick;
    }

    public Integer getParentmaxPick() {
        return parentmaxPick;
    }

    /** The option's own minimum, or the parent's when the option has none. */
    private Integer minPickOrParent() {
        return option.getMinPick() != null ? option.getMinPick() : parentminPick;
    }

    /** The option's own maximum, or the parent's when the option has none. */
    private Integer maxPickOrParent() {
        return option.getMaxPick() != null ? option.getMaxPick() : parentmaxPick;
    }

    public void setParentmaxPick(Integer parentmaxPick) {
        this.parentmaxPick = parentmaxPick;
    }

    public Integer getParentincluded() {
        return parentincluded;
    }

    public void setParentincluded(Integer parentincluded) {
        this.parentincluded = parentincluded;
    }

    public ArrayList<FreeItem> getFreeItems() {
        return freeItems;
    }

    public void setFreeItems(ArrayList<FreeItem> freeItems) {
        this.freeItems = freeItems;
    }

    public ArrayList<NotFreeItem> getNotFreeItems() {
        return notFreeItems;
    }

    public void setNotFreeItems(ArrayList<NotFreeItem> notFreeItems) {
        this.notFreeItems = notFreeItems;
    }

    public void setDynamicOptionsArrayList(ArrayList<DynamicOptions> dynamicOptionsArrayList) {
        this.dynamicOptionsArrayList = dynamicOptionsArrayList;
    }

    /**
     * Finds the leaf target for an id: for an item with sub-items only its sub-items are compared,
     * never the item itself. Child options are searched, one level deep, only when this node has
     * no items of its own. Returns the first match in list order, or null.
     */
    public DynamicItems getClickedDynamicItemsFromList(Integer itemId){

        DynamicItems d=null;


            if(dynamicItemsArrayList!=null && dynamicItemsArrayList.size()>0){
                for(DynamicItems dynamicItems:dynamicItemsArrayList){

                    if(dynamicItems.getSubItems()!=null && dynamicItems.getSubItems().size()>0){

                        for(DynamicItems subItem:dynamicItems.getSubItems()){



                            if(subItem.getItem().getItemID().equals(itemId)){
                                d=subItem;
                                return d;
                            }

                        }

                    }else {

                        if(dynamicItems.getItem().getItemID().equals(itemId)){
                            d=dynamicItems;
                            return d;
                        }


                    }

                }
            }else if(dynamicOptionsArrayList!=null && dynamicOptionsArrayList.size()>0){

                for (DynamicOptions dynamicOptions:dynamicOptionsArrayList){

                    if(dynamicOptions.dynamicItemsArrayList!=null && dynamicOptions.dynamicItemsArrayList.size()>0){
                        for(DynamicItems dynamicItems:dynamicOptions.dynamicItemsArrayList){

                            if(dynamicItems.getSubItems()!=null && dynamicItems.getSubItems().size()>0){

                                for(DynamicItems subItem:dynamicItems.getSubItems()){



                                    if(subItem.getItem().getItemID().equals(itemId)){
                                        d=subItem;
                                        return d;
                                    }

                                }

                            }else {

                                if(dynamicItems.getItem().getItemID().equals(itemId)){
                                    d=dynamicItems;
                                    return d;
                                }


                            }
                        }
                    }

                }

            }




        return null;
    }

    /**
     * Matches top-level items only and ignores sub-items, so given a parent's id it finds the
     * parent of a clicked sub-item; it falls back to one level of child options in the same way
     * when this node has no items.
     */
    public DynamicItems getClickedDynamicItemsParentItemFromList(Integer itemId){


        if(dynamicItemsArrayList!=null && dynamicItemsArrayList.size()>0){
            for(DynamicItems dynamicItems:dynamicItemsArrayList){



                    if(dynamicItems.getItem().getItemID().equals(itemId)){

                        return dynamicItems;
                    }


            }
        }else if(dynamicOptionsArrayList!=null && dynamicOptionsArrayList.size()>0){

            for (DynamicOptions dynamicOptions:dynamicOptionsArrayList){

                if(dynamicOptions.dynamicItemsArrayList!=null && dynamicOptions.dynamicItemsArrayList.size()>0){
                    for(DynamicItems dynamicItems:dynamicOptions.dynamicItemsArrayList){





                                if(dynamicItems.getItem().getItemID().equals(itemId)){

                                    return dynamicItems;
                                }





                    }
                }

            }

        }


        return null;
    }

    /**
     * Returns the first selected leaf in list order, a sub-item wherever the item has sub-items,
     * searched in the same order as getClickedDynamicItemsFromList; null when nothing is selected.
     * adjustSingleSelectionWith treats it as the selection that must give way.
     */
    public DynamicItems getpreviouslySelectedDynamicItemsFromList(){



        if(dynamicItemsArrayList!=null && dynamicItemsArrayList.size()>0){
            for(DynamicItems dynamicItems:dynamicItemsArrayList){

                if(dynamicItems.getSubItems()!=null && dynamicItems.getSubItems().size()>0){

                    for(DynamicItems subItem:dynamicItems.getSubItems()){



                        if(subItem.hasASelection()){
                            return subItem;
                        }

                    }

                }else {

                    if(dynamicItems.hasASelection()){

                        return dynamicItems;
                    }


                }

            }
        }else if(dynamicOptionsArrayList!=null && dynamicOptionsArrayList.size()>0){

            for (DynamicOptions dynamicOptions:dynamicOptionsArrayList){

                if(dynamicOptions.dynamicItemsArrayList!=null && dynamicOptions.dynamicItemsArrayList.size()>0){
                    for(DynamicItems dynamicItems:dynamicOptions.dynamicItemsArrayList){



                        if(dynamicItems.getSubItems()!=null && dynamicItems.getSubItems().size()>0){

                            for(DynamicItems subItem:dynamicItems.getSubItems()){



                                if(subItem.hasASelection()){
                                    return subItem;
                                }

                            }

                        }else {

                            if(dynamicItems.hasASelection()){

                                return dynamicItems;
                            }


                        }
                    }
                }

            }

        }




        return null;
    }



    /**
     * Like the previous lookup but confined to the given item's sub-items and, one level deeper,
     * their own sub-items; null when the given item has none. It keeps a swap inside one parent
     * item.
     */
    public DynamicItems getfilteredPreviousSelectedDynamicItemsFromList(DynamicItems currentselectdItem){



        if(currentselectdItem.getSubItems()!=null && currentselectdItem.getSubItems().size()>0){
            for(DynamicItems dynamicItems:currentselectdItem.getSubItems()){

                if(dynamicItems.getSubItems()!=null && dynamicItems.getSubItems().size()>0){

                    for(DynamicItems subItem:dynamicItems.getSubItems()){



                        if(subItem.hasASelection()){
                            return subItem;
                        }

                    }

                }else {

                    if(dynamicItems.hasASelection()){

                        return dynamicItems;
                    }


                }

            }
        }





        return null;
    }



    /**
     * Collects every free entry for an item: entries without a parent id match on item id, entries
     * with one match on either id, so a parent item's id also returns the entries of its
     * sub-items. freeItems must be non-null here, since this method has no guard.
     */
    public ArrayList<FreeItem> getItemFromFreeItemList(Integer itemId){

        ArrayList<FreeItem> freeItemArrayList=new ArrayList<>();

            for(FreeItem freeItem:freeItems){


                if(freeItem.getParentId()==null){
            if (freeItem.getItemId().equals(itemId)){


                freeItemArrayList.add(freeItem);
            }

                }else {
                    if (freeItem.getItemId().equals(itemId) || freeItem.getParentId().equals(itemId)){


                        freeItemArrayList.add(freeItem);
                    }

                }

        }



        return freeItemArrayList;
    }


    /**
     * Counts entries, not units, whose item id matches exactly; parent ids are ignored, and a null
     * or empty ledger gives 0.
     */
    public int getSizeForGivenItemIdFromFreeItemList(Integer itemId){
        int count=0;

        if(freeItems!=null &&freeItems.size()>0){

            for(FreeItem freeItem:freeItems){


                if (freeItem.getItemId().equals(itemId)){


                    count++;
                }

            }
        }
        return count;

    }

    /**
     * Position of the first entry with this exact item id, or -1; callers use it to replace an
     * entry by removing it and adding a new one.
     */
    public int  getIndexForItemFromFreeItemList(Integer itemId){


        if(freeItems!=null &&freeItems.size()>0){

            for(FreeItem freeItem:freeItems){


                if (freeItem.getItemId().equals(itemId)){

                    return  freeItems.indexOf(freeItem);

                }

            }
        }
        return -1;

    }


    /**
     * Same lookup as the free-list index, over notFreeItems.
     */
    public int  getIndexForNOTItemFromNOTFreeItemList(Integer itemId){


        if(notFreeItems!=null &&notFreeItems.size()>0){

            for(NotFreeItem notFreeItem:notFreeItems){


                if (notFreeItem.getItemId().equals(itemId)){

                    return  notFreeItems.indexOf(notFreeItem);

                }

            }
        }
        return -1;

    }

    /**
     * Not-free counterpart of getItemFromFreeItemList, with the same parent-id matching.
     */
    public ArrayList<NotFreeItem> getItemFromNOTFreeItemList(Integer itemId){

        ArrayList<NotFreeItem> notfreeItemArrayList=new ArrayList<>();

          for (NotFreeItem notfreeItem:notFreeItems){

              if(notfreeItem.getParentId()==null){
            if (notfreeItem.getItemId().equals(itemId)){
                notfreeItemArrayList.add(notfreeItem);
            }} else {
                  if (notfreeItem.getItemId().equals(itemId) || notfreeItem.getParentId().equals(itemId)){
                      notfreeItemArrayList.add(notfreeItem);
                  }

              }
        }


        return notfreeItemArrayList;
    }

    /**
     * Entry point for a quantity change on an item of this option; the limit parameters shadow the
     * fields and must be non-null. The new total is option-wide. Example: max 3, min 0, total 2
     * and change +1 give 3, inside the range, so validateItemMultipleSelection is tried first. If
     * that path is skipped or refuses, single-choice options try the swap path and the others try
     * the range path.
     */
    public Boolean attemptToAdjustItemQuantity(Integer itemId, Integer parentItemId, Integer categoryID, Float quantityChanges, Integer parentminPick, Integer parentmaxPick) {

        Float newquantityForSelection = selectionQuantity() + quantityChanges;


        // Accepted directly when the new total stays in range (or max is unlimited) and the item takes the change
        if((parentmaxPick==0 || newquantityForSelection<=parentmaxPick && newquantityForSelection>=parentminPick) && validateItemMultipleSelection(parentItemId, itemId, quantityChanges)) {

            return true;
        }


        // Options limited to 0..1 or 1..1 take the path that can replace an existing selection.
        if(canSelect()){

            if(validateItemSingleSelectionWith(parentItemId, itemId, quantityChanges, newquantityForSelection)) {

                return true;

            }

        }else{
            // Other options are checked against the option-wide range again, and this check also
            // accepts totals below the minimum.
            if(validateOptionMultipleSelection(parentItemId, itemId, quantityChanges, newquantityForSelection,parentminPick,parentmaxPick)) {

                return true;

            }
        }



        return false;
    }



    /**
     * Applies a decrease and refuses it when the option total would fall below 0. Example: total 1
     * with change -1 gives 0 and proceeds; total 0 gives -1 and returns false. No maximum is
     * checked, since the total only falls.
     */
    public Boolean attemptToDecrementItemQuantity(Integer itemId, Integer parentItemId, Integer categoryID, Float quantityChanges, Integer parentminPick, Integer parentmaxPick) {

        Float newquantityForSelection = selectionQuantity() + quantityChanges;


        if(newquantityForSelection>=0) {



            // Without a parent id the item is top-level and changes itself.
            if (parentItemId == null) {
                DynamicItems selectedItemFromList=getClickedDynamicItemsFromList(itemId);

                if(selectedItemFromList==null){

                    return false;
                }

                // The item's own quantity must also stay non-negative.
                Float subselectionQuantity = selectedItemFromList.selectionQuantity() + quantityChanges;

                if (subselectionQuantity >= 0) {

                    if(selectedItemFromList.attemptToAdjustItemQuantity(itemId, quantityChanges)){

                        // The price flag is refreshed before validateIncluded rebuilds the item's
                        // ledger entries, so both read the new quantity.
                        updateUsePriceForItem(this);

                        validateIncluded(selectedItemFromList);
                        return true;

                    }




                }

            } else {
                // For a sub-item the change goes through its parent item, which receives the
                // sub-item's id, and the non-negative check uses the parent's selectionQuantity.
                DynamicItems selectedParentItemFromList = getClickedDynamicItemsParentItemFromList(parentItemId);
                DynamicItems selectedItemFromList = getClickedDynamicItemsFromList(itemId);


                if(selectedParentItemFromList==null || selectedItemFromList == null){

                    return false;

                }

                Float subselectionQuantity = selectedParentItemFromList.selectionQuantity() + quantityChanges;


                if (subselectionQuantity >= 0) {

                    if(selectedParentItemFromList.attemptToAdjustItemQuantity(itemId, quantityChanges)){

                        updateUsePriceForItem(this);

                        // Here the ledger is rebuilt for the parent item, not for the sub-item.
                        validateIncluded(selectedParentItemFromList);
                        return true;

                    }

                }

            }
        }

        return false;
    }


    /**
     * Replaces an existing selection with the requested one. When nothing is selected, or the same
     * id is already selected, only the requested item is adjusted. Otherwise
     * adjustPreviouslySelectedItemWithQuantity is first called on the old selection with the same
     * adjustment and its ledger entries are rebuilt, and only then is the requested item adjusted.
     * Returns false when either step refuses.
     */
    public boolean adjustSingleSelectionWith(DynamicItems itemForModification, Integer itemId, Float selectionAdjustment, Float distance) {
        DynamicItems otherOptionWithSelection ;

        // Items without sub-items look for the previous selection across the whole option.
        if(!itemForModification.hasSubItems()){

            otherOptionWithSelection =getpreviouslySelectedDynamicItemsFromList();

            if (otherOptionWithSelection==null) {
                if (!itemForModification.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {
                    return false;
                } else {

                    updateUsePriceForItem(this);

                    validateIncluded(itemForModification);
                    return true;
                }
            } else if (otherOptionWithSelection.getItem().getItemID().equals(itemId)) {
                if (!itemForModification.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {
                    return false;
                } else {

                    updateUsePriceForItem(this);

                    validateIncluded(itemForModification);

                    return true;
                }
            } else if (otherOptionWithSelection.adjustPreviouslySelectedItemWithQuantity(selectionAdjustment)) {

                validateIncluded(otherOptionWithSelection);

                if(itemForModification.attemptToAdjustItemQuantity(itemId, selectionAdjustment)){

                    updateUsePriceForItem(this);

                    validateIncluded(itemForModification);

                    return true;

                }else
                    return false;
            }else
                return false;


        }else{


            // For an item with sub-items, single-choice options still search the whole option;
            // otherwise only that item's sub-items are searched, so the swap stays inside the
            // parent item.
            if(canSelect()){
                otherOptionWithSelection =getpreviouslySelectedDynamicItemsFromList();
            }else {
                otherOptionWithSelection = getfilteredPreviousSelectedDynamicItemsFromList(itemForModification);
            }

            if (otherOptionWithSelection==null) {
                if (!itemForModification.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {
                    return false;
                } else {

                    updateUsePriceForItem(this);

                    validateIncluded(itemForModification);
                    return true;
                }
            } else if (otherOptionWithSelection.getItem().getItemID().equals(itemId)) {
                if (!itemForModification.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {
                    return false;
                } else {

                    updateUsePriceForItem(this);

                    validateIncluded(itemForModification);

                    return true;
                }
            } else if (otherOptionWithSelection.adjustPreviouslySelectedItemWithQuantity(selectionAdjustment)) {

                // This branch also refreshes the price flag between releasing the old selection
                // and rebuilding its ledger entries.
                updateUsePriceForItem(this);
                validateIncluded(otherOptionWithSelection);

                if(itemForModification.attemptToAdjustItemQuantity(itemId, selectionAdjustment)){

                    updateUsePriceForItem(this);

                    validateIncluded(itemForModification);

                    return true;

                }else
                    return false;
            }else
                return false;
        }

    }

    /**
     * Checks a change against the item's own limits and applies it. For a top-level item the
     * quantity compared is the item's own quantity after the change. The parent-id branch hands
     * the decision to validateSelectedItem.
     */
    public boolean validateItemMultipleSelection(Integer parentItemId, Integer itemId, Float selectionAdjustment) {

        Float newquantityForSelection ;

        if(parentItemId==null){




            DynamicItems selectedItemFromList=getClickedDynamicItemsFromList(itemId);

            if(selectedItemFromList==null){

                return false;
            }

            newquantityForSelection = selectedItemFromList.selectionQuantity() + selectionAdjustment;


            // In single-choice options a single-selection item is applied while its new quantity
            // stays strictly below its countAs-based maximum, or its qMax is 0; at or above that
            // maximum it swaps through adjustSingleSelectionWith. Other items in such options are
            // applied directly.
            if (canSelect()) {

                if (selectedItemFromList.isSingleSelection()) {

                    if ((newquantityForSelection<selectedItemFromList.getMaxPickAccordingToCountAs() || selectedItemFromList.getItem().getqMax()==0)) {

                        if(selectedItemFromList.attemptToAdjustItemQuantity(itemId,selectionAdjustment)){

                            updateUsePriceForItem(this);

                            validateIncluded(selectedItemFromList);
                            return true;

                        }

                    } else if (adjustSingleSelectionWith(selectedItemFromList, itemId, selectionAdjustment, newquantityForSelection)) {

                        return true;

                    }
                } else {


                    if(selectedItemFromList.attemptToAdjustItemQuantity(itemId,selectionAdjustment)){

                        updateUsePriceForItem(this);

                        validateIncluded(selectedItemFromList);
                        return true;

                    }



                }



            } else {


                // In the other options a single-selection item may reach its maximum exactly,
                // since this check is <= rather than <.
                if(selectedItemFromList.isSingleSelection()){

                    if ((newquantityForSelection <= selectedItemFromList.getMaxPickAccordingToCountAs() || selectedItemFromList.getItem().getqMax()==0) ) {

                        if(selectedItemFromList.attemptToAdjustItemQuantity(itemId,selectionAdjustment)){

                            updateUsePriceForItem(this);

                            validateIncluded(selectedItemFromList);
                            return true;

                        }

                    }

                }else {

                    // Non-single items use the option's own min and max when both are set,
                    // otherwise the inherited fields. Reaching the minimum needs only the item
                    // limit; below the minimum the quantity must also stay within the maximum.
                    // Example: min 2, max 4, an item going from 0 to 1 is below 2, passes 1 <= 4,
                    // and is applied if the item allows it.
                    if ((option.getMinPick() != null && option.getMaxPick() != null  )) {
                        if (newquantityForSelection >= option.getMinPick()) {
                            if ((newquantityForSelection <= selectedItemFromList.getMaxPickAccordingToCountAs() || selectedItemFromList.getItem().getqMax()==0) ) {

                                if (selectedItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {
                                    updateUsePriceForItem(this);

                                    validateIncluded(selectedItemFromList);
                                    return true;

                                }



                            }
                        } else if ((newquantityForSelection <= option.getMaxPick()) && (newquantityForSelection <= selectedItemFromList.getMaxPickAccordingToCountAs() || selectedItemFromList.getItem().getqMax()==0)) {
                            if (selectedItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {

                                updateUsePriceForItem(this);

                                validateIncluded(selectedItemFromList);

                                return true;
                            }

                        }
                    } else
                    {

                        if (newquantityForSelection >= parentminPick) {
                            if ((newquantityForSelection <= selectedItemFromList.getMaxPickAccordingToCountAs() || selectedItemFromList.getItem().getqMax()==0)) {

                                if (selectedItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {

                                    updateUsePriceForItem(this);

                                    validateIncluded(selectedItemFromList);

                                    return true;
                                }



                            }
                        } else if ((newquantityForSelection <= parentmaxPick) && (newquantityForSelection <= selectedItemFromList.getMaxPickAccordingToCountAs() || selectedItemFromList.getItem().getqMax()==0) ) {

                            if (selectedItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {

                                updateUsePriceForItem(this);

                                validateIncluded(selectedItemFromList);
                                return true;

                            }

                        }

                    }

                }


            }










        }else{


            // A sub-item is checked through its parent item, using the parent's quantity after the
            // change.
            DynamicItems selectedParentItemFromList = getClickedDynamicItemsParentItemFromList(parentItemId);
            DynamicItems selectedItemFromList = getClickedDynamicItemsFromList(itemId);

            if(selectedParentItemFromList==null || selectedItemFromList == null){

                return false;

            }

            newquantityForSelection = selectedParentItemFromList.selectionQuantity() + selectionAdjustment;


            // The minimum used is the option's own minPick when set and the inherited one
            // otherwise; when the inherited field is null the option's own value is passed
            // regardless.
            if (parentminPick != null) {
                if (option.getMinPick() != null){

                    return    validateSelectedItem(newquantityForSelection,option.getMinPick(),selectedParentItemFromList,itemId,selectionAdjustment);
                }else {

                    return    validateSelectedItem(newquantityForSelection,parentminPick,selectedParentItemFromList,itemId,selectionAdjustment);
                }
            }else
                return    validateSelectedItem(newquantityForSelection,option.getMinPick(),selectedParentItemFromList,itemId,selectionAdjustment);




        }
        return false;
    }


    /**
     * Applies a change to a sub-item through its parent when the parent's new total reaches
     * possibleMinPick; below that nothing changes and false is returned. Within the parent's qMax,
     * where 0 means unlimited, the parent applies the change directly; above it the parent goes
     * through the swap in adjustSingleSelectionWith. Example: qMax 2, parent total 2, change +1
     * gives 3 > 2, so the swap runs.
     */
    public boolean validateSelectedItem(Float selecteditemQuantity, Integer possibleMinPick, DynamicItems selectedParentItemFromList, Integer itemId, Float selectionAdjustment ){


        if (selecteditemQuantity >= possibleMinPick) {
            if (selecteditemQuantity <= selectedParentItemFromList.getItem().getqMax() || selectedParentItemFromList.getItem().getqMax()==0) {

                if(selectedParentItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {

                    // The sub-item is looked up again so its own ledger entries are the ones
                    // rebuilt.
                    DynamicItems selectedItemFromList = getClickedDynamicItemsFromList(itemId);

                    if(selectedItemFromList==null){

                        return false;
                    }

                    updateUsePriceForItem(this);

                    validateIncluded(selectedItemFromList);
                    return true;


                }


            }else {


                if( adjustSingleSelectionWith(selectedParentItemFromList, itemId, selectionAdjustment, selecteditemQuantity)){


                    // After a swap the ledger is rebuilt for the sub-item when the parent's item
                    // has child items, otherwise for the parent itself.
                    if(selectedParentItemFromList.getItem().hasChildItems()) {
                        DynamicItems selectedItemFromList = getClickedDynamicItemsFromList(itemId);

                        if(selectedItemFromList==null){

                            return false;
                        }

                        updateUsePriceForItem(this);

                        validateIncluded(selectedItemFromList);
                        return true;
                    }else {
                        updateUsePriceForItem(this);

                        validateIncluded(selectedParentItemFromList);
                        return true;

                    }
                }


            }
        }
        return false;

    }

    /**
     * Single-choice path. distance is the option total after the change and must be strictly above
     * the effective minimum, own or inherited. Example: in a 0..1 option, going from 1 to 0 gives
     * 0 > 0, which is false, so the method returns false; going from 0 to 1 proceeds.
     */
    public boolean validateItemSingleSelectionWith(Integer parentItemId, Integer itemId, Float selectionAdjustment, Float distance) {
        if(distance>minPickOrParent()){

            if(parentItemId==null){

                DynamicItems selectedItemFromList = getClickedDynamicItemsFromList(itemId);

                if(selectedItemFromList==null){

                    return false;
                }
                Float quantityForSelection = selectedItemFromList.selectionQuantity() + selectionAdjustment;

                // A single-selection item below its maximum is applied directly; at its maximum
                // the existing selection is swapped out.
                if (selectedItemFromList.isSingleSelection()) {

                    if ((quantityForSelection < selectedItemFromList.getMaxPickAccordingToCountAs() || selectedItemFromList.getItem().getqMax()==0)) {

                        if(selectedItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {

                            updateUsePriceForItem(this);

                            validateIncluded(selectedItemFromList);
                            return true;

                        }




                    } else if (adjustSingleSelectionWith(selectedItemFromList, itemId, selectionAdjustment, quantityForSelection)) {

                        return true;

                    }


                } else {


                    // Other items swap once their quantity would reach the effective maximum, and
                    // are applied directly below it.
                    if (quantityForSelection >= maxPickOrParent()) {

                        if(adjustSingleSelectionWith(selectedItemFromList, itemId, selectionAdjustment, quantityForSelection)){


                            return true;

                        }else{
                            return false;

                        }


                    } else {

                        if(selectedItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {

                            updateUsePriceForItem(this);

                            validateIncluded(selectedItemFromList);
                            return true;

                        }


                    }

                }


            }else{


                DynamicItems selectedParentItemFromList = getClickedDynamicItemsParentItemFromList(parentItemId);
                DynamicItems selectedItemFromList = getClickedDynamicItemsFromList(itemId);

                if(selectedParentItemFromList==null || selectedItemFromList == null){

                    return false;

                }
                Float quantityForSelection = selectedParentItemFromList.selectionQuantity() + selectionAdjustment;


                // A sub-item is applied directly only when the parent's total stays at or above
                // the minimum, strictly below the maximum and within the parent's qMax, where 0
                // means unlimited. Every other outcome, including a refused direct change, falls
                // through to the swap.
                if (quantityForSelection >= minPickOrParent()) {
                    if (quantityForSelection < maxPickOrParent()) {
                        if ((quantityForSelection <= selectedParentItemFromList.getItem().getqMax() || selectedParentItemFromList.getItem().getqMax()==0)) {
                            if (selectedParentItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {

                                updateUsePriceForItem(this);

                                validateIncluded(selectedItemFromList);
                                return true;
                            }

                        }

                    }

                }


                return adjustSingleSelectionWith(selectedParentItemFromList, itemId, selectionAdjustment, quantityForSelection);

            }



        }
        return false;
    }

    /**
     * Range path for options that are not single-choice. distance is the option total after the
     * change, and the limit parameters shadow the fields and must be non-null. Within [min, max],
     * or below min, the item is adjusted when distance is below the item's countAs-based maximum
     * or its qMax is 0; above max the method returns false. Example: with min 1 and max 3,
     * distance 4 fails and distance 0 takes the below-minimum branch.
     */
    public boolean validateOptionMultipleSelection(Integer parentItemId, Integer itemId, Float selectionAdjustment, Float distance,Integer parentminPick, Integer parentmaxPick) {

        if (distance >= parentminPick) {
            if (distance <= parentmaxPick) {

                DynamicItems selectedItemFromList = getClickedDynamicItemsFromList(itemId);

                if(selectedItemFromList==null){

                    return false;
                }

                if (distance < selectedItemFromList.getMaxPickAccordingToCountAs() || selectedItemFromList.getItem().getqMax()==0) {
                    if (selectedItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {

                        updateUsePriceForItem(this);

                        validateIncluded(selectedItemFromList);
                        return true;
                    }

                }

            }

        }else{


            DynamicItems selectedItemFromList = getClickedDynamicItemsFromList(itemId);

            if(selectedItemFromList==null){

                return false;
            }

            if (distance < selectedItemFromList.getMaxPickAccordingToCountAs() || selectedItemFromList.getItem().getqMax()==0) {
                if (selectedItemFromList.attemptToAdjustItemQuantity(itemId, selectionAdjustment)) {

                    updateUsePriceForItem(this);

                    validateIncluded(selectedItemFromList);
                    return true;
                }

            }


        }
        return false;
    }

    /**
     * Whether the selected total exceeds the included count, taking the option's own count first
     * and the inherited one second. Example: included 2 with total 2 gives false, with total 3
     * gives true. With no included count at either level it reports true as soon as the free
     * ledger holds any units.
     */
    public Boolean hasMoreThanIncluded(){

        if(option.getIncluded()!=null){
            if(selectionQuantity()>option.getIncluded()){
                return  true;
            }else {
                return  false;

            }
        }
        else if (parentincluded!=null){

            if(selectionQuantity()>parentincluded){
                return  true;
            }else {
                return  false;

            }


        }else{

            Float freeqqty=0f;
            for(FreeItem freeItem:freeItems){

                freeqqty=freeqqty+freeItem.getCount();

            }


            if(freeqqty>0){
                return  true;
            }


        }

        return false;

    }

    /**
     * Rebuilds the ledger entries for one item after its quantity changed. With a free entry it
     * hands off to validateFreeItem. With only a not-free entry it replaces that entry. With
     * neither, it files the quantity as free or not-free according to how much of the included
     * count other items already use.
     */
    private void validateIncluded(DynamicItems clickedItemAdded) {

        // Both lookups match by item id or by parent id, and only the first entry found in each
        // list is used.
        ArrayList<FreeItem> freeItemArrayList = getItemFromFreeItemList(clickedItemAdded.getItemId());
        ArrayList<NotFreeItem> notfreeItemArrayList = getItemFromNOTFreeItemList(clickedItemAdded.getItemId());

        FreeItem freeItem = null;
        if (freeItemArrayList.size() > 0) {
            freeItem = freeItemArrayList.get(0);
        }

        NotFreeItem notfreeItem = null;

        if (notfreeItemArrayList.size() > 0) {
            notfreeItem = notfreeItemArrayList.get(0);
        }
        // Drop entries whose count has gone to zero
        ArrayList<FreeItem> zeroFreeItems = new ArrayList<>();
        ArrayList<NotFreeItem> zeroNOTFreeItems = new ArrayList<>();
        for (FreeItem f : freeItems){

            if(f.getCount()==0){
                zeroFreeItems.add(f);
            }
        }
        freeItems.removeAll(zeroFreeItems);
        for (NotFreeItem n : notFreeItems){

            if(n.getCount()==0){
                zeroNOTFreeItems.add(n);
            }
        }

        notFreeItems.removeAll(zeroNOTFreeItems);


        // The included count passed on is the option's own when set, then the inherited one, then
        // 0; both nested branches resolve to that order.
        if (freeItem != null) {




            if (parentincluded != null) {

                if (option.getIncluded() != null) {

                    validateFreeItem(option.getIncluded(), freeItem, notfreeItem, clickedItemAdded);
                } else {

                    validateFreeItem(parentincluded, freeItem, notfreeItem, clickedItemAdded);



                }

            } else {
                if (option.getIncluded() != null) {
                    validateFreeItem(option.getIncluded(), freeItem, notfreeItem, clickedItemAdded);

                } else {
                    validateFreeItem(0, freeItem, notfreeItem, clickedItemAdded);
                }

            }


        }else if (notfreeItem != null) {

            // The old not-free entry is replaced by one holding the item's current quantity; at
            // quantity 0 it is only removed.
            int notFreeItemIndex = getIndexForNOTItemFromNOTFreeItemList(clickedItemAdded.getItemId());

            if (notFreeItemIndex != -1) {
                notFreeItems.remove(notFreeItemIndex);
            }
            if(clickedItemAdded.selectionQuantity()>0) {
                NotFreeItem newnotFreeItem = new NotFreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItem().getItemID(), clickedItemAdded.selectionQuantity(),clickedItemAdded.getPriceBasedOnIncluded());
                notFreeItems.add(newnotFreeItem);
            }
        }else {

            // With no entry yet, the free units already in the ledger decide the split. Example:
            // included 2 with other items already holding 2 free units sends a quantity of 1
            // entirely to a not-free entry.
            Float freeqqty=0f;
            for(FreeItem item:freeItems){

                freeqqty=freeqqty+item.getCount();

            }


            if (parentincluded != null) {

                if (option.getIncluded() != null) {
                    if (freeqqty >= option.getIncluded()) {

                        NotFreeItem newnotFreeItem = new NotFreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItem().getItemID(), clickedItemAdded.selectionQuantity(),clickedItemAdded.getPriceBasedOnIncluded());
                        notFreeItems.add(newnotFreeItem);
                    } else {
                        validateItemSelectedQuantityForFreeOrNotFreeItems(option.getIncluded(), clickedItemAdded);

                    }


                } else {

                    if (freeqqty >= parentincluded) {

                        NotFreeItem newnotFreeItem = new NotFreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItem().getItemID(), clickedItemAdded.selectionQuantity(),clickedItemAdded.getPriceBasedOnIncluded());
                        notFreeItems.add(newnotFreeItem);
                    } else {
                        validateItemSelectedQuantityForFreeOrNotFreeItems(parentincluded, clickedItemAdded);

                    }

                }

            }else {
                if (option.getIncluded() != null) {
                    if (freeqqty >= option.getIncluded()) {

                        NotFreeItem newnotFreeItem = new NotFreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItem().getItemID(), clickedItemAdded.selectionQuantity(),clickedItemAdded.getPriceBasedOnIncluded());
                        notFreeItems.add(newnotFreeItem);
                    } else {

                        validateItemSelectedQuantityForFreeOrNotFreeItems(option.getIncluded(), clickedItemAdded);


                    }


                } else {

                    // With no included count anywhere the threshold is 0, so a non-negative free
                    // total sends the whole quantity to the not-free ledger; entries left at count
                    // 0 are purged at the start of a later call.
                    if (freeqqty >= 0) {

                        NotFreeItem newnotFreeItem = new NotFreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItem().getItemID(), clickedItemAdded.selectionQuantity(),clickedItemAdded.getPriceBasedOnIncluded());
                        notFreeItems.add(newnotFreeItem);
                    } else {


                        validateItemSelectedQuantityForFreeOrNotFreeItems(0, clickedItemAdded);

                    }

                }
            }

        }
    }

    /**
     * Splits a fresh selection against the included count. Example: included 2, quantity 5: free
     * entry of 2 and not-free entry of 3. Quantity 1: a single free entry of 1 and no not-free
     * entry. It compares against what is left of the included count after the free units other
     * items already use.
     */
    private void validateItemSelectedQuantityForFreeOrNotFreeItems(Integer includedQty, DynamicItems clickedItemAdded) {

        Float freeqqty=0f;
        for(FreeItem item:freeItems){

            freeqqty=freeqqty+item.getCount();

        }
        // Example with other items present: included 3 and one free unit already used leave
        // remainingQty at 2, so a quantity of 5 yields a free entry of 2 and a not-free entry of
        // 3.
        Float remainingQty=includedQty-freeqqty;

        if(clickedItemAdded.selectionQuantity()>remainingQty){
            FreeItem newfreeItem = new FreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItem().getItemID(), remainingQty, clickedItemAdded.getPriceBasedOnIncluded());
            freeItems.add(newfreeItem);

            NotFreeItem newnotFreeItem = new NotFreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItem().getItemID(), Float.valueOf(clickedItemAdded.selectionQuantity()-remainingQty),clickedItemAdded.getPriceBasedOnIncluded());
            notFreeItems.add(newnotFreeItem);
        }else {

            FreeItem newfreeItem = new FreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItem().getItemID(), clickedItemAdded.selectionQuantity(), clickedItemAdded.getPriceBasedOnIncluded());
            freeItems.add(newfreeItem);
        }

    }

    /**
     * Updates an item that already has a free entry. While the free ledger holds fewer units than
     * includedQty, the item's free entry is replaced by one holding its whole current quantity.
     * Once the ledger is full, the surplus above the free count goes to a not-free entry. When the
     * item drops to or below its free count, its free entry is removed and one unit is promoted
     * from the first not-free entry in the ledger.
     */
    private void validateFreeItem(Integer includedQty, FreeItem freeItem, NotFreeItem notfreeItem, DynamicItems clickedItemAdded) {

        Float freeqqty=0f;
        for(FreeItem item:freeItems){

            freeqqty=freeqqty+item.getCount();

        }

        // This ledger total includes the item's own current free entry.
        if (freeqqty < includedQty) {

            int indexOfItem = getIndexForItemFromFreeItemList(freeItem.getItemId());

            if (indexOfItem != -1) {
                freeItems.remove(indexOfItem);
            }
            FreeItem newfreeItem = new FreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItemId(), clickedItemAdded.selectionQuantity(),clickedItemAdded.getPriceBasedOnIncluded());

            freeItems.add(newfreeItem);


        }else {

            if (notfreeItem != null) {
                int indexOfItem = getIndexForNOTItemFromNOTFreeItemList(notfreeItem.getItemId());

                if (indexOfItem != -1) {
                    notFreeItems.remove(indexOfItem);
                }
                // With an existing not-free entry, that entry is replaced by quantity minus free
                // count and is dropped when that difference is not positive.
                if (clickedItemAdded.selectionQuantity() - freeItem.getCount() > 0) {
                    NotFreeItem newnotFreeItem = new NotFreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItemId(), clickedItemAdded.selectionQuantity() - freeItem.getCount(),clickedItemAdded.getPriceBasedOnIncluded());
                    notFreeItems.add(newnotFreeItem);
                }

            } else {

                Float notFreeQuantity = 0f;
                // A quantity at or below 0 yields no surplus.
                if (!(clickedItemAdded.selectionQuantity() <= 0)) {
                    notFreeQuantity = clickedItemAdded.selectionQuantity() - freeItem.getCount();
                }

                if (notFreeQuantity > 0) {

                    NotFreeItem newNotFreeItem = new NotFreeItem(clickedItemAdded.getItem().getItemParentID(), clickedItemAdded.getItemId(), notFreeQuantity,clickedItemAdded.getPriceBasedOnIncluded());
                    notFreeItems.add(newNotFreeItem);

                } else {

                    // Worked case: included 2, item A free 1, item B free 1, item C not-free 2.
                    // Taking A to 0 finds a full ledger and no surplus, so A's free entry is
                    // removed, C gains a free entry of 1 at C's extra price, and C's not-free
                    // entry becomes 1.
                    if (freeItem.getCount() > 0) {

                        int indexOfItem = getIndexForItemFromFreeItemList(freeItem.getItemId());

                        if (indexOfItem != -1) {
                            freeItems.remove(indexOfItem);
                        }

                        if(notFreeItems.size()!=0){
                            NotFreeItem firstnotfreeItem = notFreeItems.get(0);

                            Float notfreecount = firstnotfreeItem.getCount();

                            if (notfreecount > 0) {

                                Float temcount = notfreecount - 1;

                                FreeItem newfreeItem = new FreeItem(firstnotfreeItem.getParentId(), firstnotfreeItem.getItemId(), Float.valueOf(1),firstnotfreeItem.getExtraPrice());
                                freeItems.add(newfreeItem);


                                // An emptied not-free entry is removed; otherwise it is put back
                                // at index 0, so a later promotion takes from the same item again.
                                if (temcount == 0) {

                                    notFreeItems.remove(0);


                                } else {
                                    notFreeItems.remove(0);
                                    NotFreeItem newnotfreeItem = new NotFreeItem(firstnotfreeItem.getParentId(), firstnotfreeItem.getItemId(), temcount,firstnotfreeItem.getExtraPrice());
                                    notFreeItems.add(0, newnotfreeItem);

                                }




                            }

                        }








                    }
                }
            }
        }
    }

    public boolean hasSuboptions(){
        return dynamicOptionsArrayList != null && dynamicOptionsArrayList.size()>0;
    }


    /**
     * Valid when every selected child and every selected item is valid and this node's own total
     * lies within its range per checkInRangeOfMinMax; children and items without a selection are
     * skipped. Example: min 1, max 2 and total 0 return false.
     */
    public Boolean isValidatedConfiguration(){
       for (DynamicOptions dynamicOption: dynamicOptionsArrayList){

           if(dynamicOption.hasASelection()){
               if(dynamicOption.isValidatedConfiguration()==false){
                   return false;
               }
           }

       }
       for(DynamicItems it:dynamicItemsArrayList){

         if(it.hasASelection()){
             if(it.isValidatedConfiguration()==false){
                 return false;
             }
         }

       }


        if(checkInRangeOfMinMax(selectionQuantity())){


            return true;

        }


        return false;

    }

    /**
     * Same child and item checks as isValidatedConfiguration, without this node's own range check.
     */
    public Boolean isChildrenConfigurationValid(){
        for (DynamicOptions dynamicOption: dynamicOptionsArrayList){

            if(dynamicOption.hasASelection()){
                if(dynamicOption.isValidatedConfiguration()==false){
                    return false;
                }
            }

        }
        for(DynamicItems it:dynamicItemsArrayList){

            if(it.hasASelection()){
                if(it.isValidatedConfiguration()==false){
                    return false;
                }
            }

        }


        return true;

    }

    /**
     * Sums calories over all child options when there are any, otherwise over selected items; a
     * node's items are not counted when it has children.
     */
    public Double configurationCalories(){

        Double calories=0.0;

        if(hasSuboptions()){

            for (DynamicOptions dynamicOption:dynamicOptionsArrayList){

                calories=calories+dynamicOption.configurationCalories();
            }

        }else {
            for (DynamicItems it:dynamicItemsArrayList){

                if(it.hasASelection()){
                    calories=calories+it.configurationCalories();

                }
            }

        }

        return calories;
    }

    /**
     * Price added by this option: selected children recursively, plus item charges only while the
     * option is over its included count. A selected item with a free entry adds its
     * configurationPrice minus the free units' price; otherwise it adds its not-free entry's extra
     * price times count. Example: item configurationPrice 4.5 and a free entry of count 2 at 1.5
     * give 4.5 - 3.0 = 1.5.
     */
    public Double configurationPrice(){

        Double basePrice=0.0;



            for (DynamicOptions dynamicOption:dynamicOptionsArrayList){

                if(dynamicOption.hasASelection()){
                    basePrice=basePrice+dynamicOption.configurationPrice();
                }
            }



            for (DynamicItems it:dynamicItemsArrayList){

                if(it.hasASelection()){

                    // Within the included count, items add nothing.
                    if(hasMoreThanIncluded()){


                        ArrayList<FreeItem> freeItemArrayList=  getItemFromFreeItemList(it.getItemId());
                        if(freeItemArrayList.size()!=0){

                            // For child options, a free entry with count 1 or less is valued by
                            // the number of free entries found, which can include sub-item entries
                            // matched through their parent id.
                            if(getHasParentOption()){

                                if(freeItemArrayList.get(0).getCount()>1){
                                    basePrice=basePrice+(it.configurationPrice()-(freeItemArrayList.get(0).getPrice()*freeItemArrayList.get(0).getCount()));

                                }else {
                                    basePrice=basePrice+(it.configurationPrice()-(freeItemArrayList.get(0).getPrice()*freeItemArrayList.size()));

                                }

                            }else {
                                basePrice=basePrice+(it.configurationPrice()-(freeItemArrayList.get(0).getPrice()*freeItemArrayList.get(0).getCount()));

                            }



                        }else {
                            // This local list holds only this item's entries and hides the field
                            // of the same name.
                            ArrayList<NotFreeItem> notFreeItems= getItemFromNOTFreeItemList(it.getItemId());
                            if(notFreeItems.size()!=0){

                                basePrice=basePrice+(notFreeItems.get(0).getExtraPrice()*notFreeItems.get(0).getCount());

                            }


                        }
                    }

                }
            }

        return basePrice;
    }

    /**
     * Recurses into children when there are any, otherwise calls removeDefaultItemConfig on each
     * item; the items of a node with children are not visited.
     */
    public void removeDefaultOptionConfig() {

        if(hasSuboptions()){

            for (DynamicOptions dynamicOption:dynamicOptionsArrayList){

                dynamicOption.removeDefaultOptionConfig();
            }



        }else {

            for (DynamicItems it:dynamicItemsArrayList){

                it.removeDefaultItemConfig();
            }

        }
    }

    /**
     * Applies a saved configuration: for every entry whose id equals this node's optionID, its
     * item configurations go to every item and its sub-option configurations go to every child,
     * each child doing its own id match. Null or empty lists are skipped.
     */
    public void setUpWithConfiguration(ArrayList<OptionConfiguration> optionConfigurationArrayList) {

        for(OptionConfiguration option:optionConfigurationArrayList){

            if(option.getOptionID().equals(optionID)){

                for (DynamicItems it:dynamicItemsArrayList){

                    if(option.getItemConfigurationArrayList()!=null && option.getItemConfigurationArrayList().size()>0){

                        it.setUpWithConfiguration(option.getItemConfigurationArrayList());

                    }
                }


                for (DynamicOptions optionchild:dynamicOptionsArrayList){

                    if(option.getOptionConfigurationArrayList()!=null && option.getOptionConfigurationArrayList().size()>0){


                        optionchild.setUpWithConfiguration(option.getOptionConfigurationArrayList());
                    }
                }

            }

        }

    }


    /**
     * Inverse of setUpWithConfiguration, built bottom-up. A child is kept only if it has children
     * or items and its configuration has a non-empty list. An item is kept when its quantity is at
     * least 1 after intValue truncation or when it has sub-item configurations.
     */
    public OptionConfiguration asOptionConfiguration() {


        ArrayList<OptionConfiguration> dynamicSuboptionlist=new ArrayList<>();
        for(DynamicOptions op : dynamicOptionsArrayList){

            OptionConfiguration optionConfiguration = op.asOptionConfiguration();

            if(op.getDynamicOptionsArrayList().size()>0 || op.getDynamicItemsArrayList().size()>0){

                if(optionConfiguration.getOptionConfigurationArrayList().size()>0 || optionConfiguration.getItemConfigurationArrayList().size()>0) {

                    dynamicSuboptionlist.add(optionConfiguration);

                }
            }
        }

        ArrayList<ItemConfiguration> dynamicSubItemsList = new ArrayList<>();
        for(DynamicItems it : dynamicItemsArrayList){

            ItemConfiguration itemConfiguration = it.asItemConfiguration();

            if(itemConfiguration.getQuantity().intValue() > 0 || itemConfiguration.getDynamicSubItemsList().size() > 0){
                dynamicSubItemsList.add(itemConfiguration);
            }
        }

        OptionConfiguration optionConfiguration = new OptionConfiguration(optionID, dynamicSubItemsList,dynamicSuboptionlist);





        return optionConfiguration;
    }







    /**
     * Total selected units: child totals first, and the items' totals only when the children sum
     * to 0. Example: children totalling 0 and items holding 2 give 2; children totalling 1 give 1
     * whatever the items hold.
     */
    public Float selectionQuantity(){
        Float selected=0f;
        for(DynamicOptions o : dynamicOptionsArrayList){
            selected=selected+o.selectionQuantity();
        }

        if(selected==0){

            for(DynamicItems i : dynamicItemsArrayList){
                selected=selected+i.selectionQuantity();
            }


        }

        return selected;
    }

    /**
     * Flattens selected leaves for display and tags each with this option's name and, for
     * sub-items, the parent item's name; these setters change the items themselves. Child options
     * are descended only when this node has no items.
     */
    public ArrayList<DynamicItems> selectedItems(){
        ArrayList<DynamicItems> selectedItems=new ArrayList<>();
        if (dynamicItemsArrayList.size()>0){
            for(DynamicItems i :dynamicItemsArrayList){

                if(i.hasSubItems()){
                    for(DynamicItems sub:i.getSubItems()){

                        if(sub.hasASelection()){

                            sub.setSelectedParentName(i.getItem().getItemName());
                            sub.setProductOptionName(getOption().getOptionName());
                            selectedItems.add(sub);
                        }

                    }
                }else {

                    if(i.hasASelection()){
                        i.setProductOptionName(getOption().getOptionName());
                        selectedItems.add(i);
                    }

                }
            }


        }else if(dynamicOptionsArrayList.size()>0){

            for(DynamicOptions o:dynamicOptionsArrayList){

                if(o.hasASelection()){

                    selectedItems.addAll(o.selectedItems());

                }


            }

        }
        return selectedItems;
    }

    /**
     * Rule text for the option's own limits; all three must be set, otherwise the result is an
     * empty string. Branches are tried in order and the first match wins, so 1..1 with included 3
     * reads as select-one-required before the later included branch. Combinations such as min 2,
     * max 2, included 0 match no branch and also yield an empty string.
     */
    public String validRuleRangeString(){
        if(option.getMinPick()!=null && option.getMaxPick()!=null && option.getIncluded()!=null){
            if(option.getMinPick()==0 && option.getMaxPick()==1 && option.getIncluded()==0){

                return  MyApplication.getAppContext().getString(R.string.select_one_optional);


            }else if(option.getMinPick()==1 && option.getMaxPick()==1 && option.getIncluded()>=0){


                return  MyApplication.getAppContext().getString(R.string.select_one_required);




            }else if(option.getMinPick()==0 && option.getMaxPick()>0 && option.getIncluded()>0){
                // Example: min 0, max 3, included 2 gives the count 2 followed by the
                // included-optional text.
                return  option.getIncluded()+ " "+MyApplication.getAppContext().getString(R.string.included_optional);


            }else if(option.getMinPick()==1 && option.getMaxPick()>1 && option.getIncluded()==0){



                return  MyApplication.getAppContext().getString(R.string.select_one_or_more);

            }else if(option.getMinPick()==0 && option.getMaxPick()>1 && option.getIncluded()==0){


                return   MyApplication.getAppContext().getString(R.string.select_one_or_more_optional);

            }else if(option.getMinPick()>0 && option.getMaxPick()>0 && option.getIncluded()>0){

                return  MyApplication.getAppContext().getString(R.string.select_atleast) + " "+ option.getMinPick()+"("+option.getIncluded()+ " "+MyApplication.getAppContext().getString(R.string.included) + ")";

            }
        }
        return  "";
    }
    /**
     * Shows the truncated total against the option's own maximum, such as 2 out of 3 selected;
     * empty when there is no own maximum.
     */
    public String selectionRuleString(){
        if(option.getMaxPick()!=null){
            return  selectionQuantity().intValue()+" "+MyApplication.getAppContext().getString(R.string.cv2_out_of)+" "+option.getMaxPick() + " "+MyApplication.getAppContext().getString(R.string.cv2_selected);

        }
      return  "";
    }
  public String validRuleRangeStringForParentOption(){

      return validRuleRangeString();


    }

    /**
     * Only the option's own minimum counts; an inherited minimum does not make the option
     * required.
     */
    public boolean isRequired() {

        if(option.getMinPick()!=null && option.getMinPick()>=1){
            return true;
        }
        return false;
    }

    /**
     * Joins selected leaf names with commas, using the selected sub-items' names for items that
     * have sub-items.
     */
    public String selectedItemsNames(){
        String selectedItemsAsString="";
        ArrayList<String> selected=new ArrayList<>();
        if (dynamicItemsArrayList.size()>0){
            for(DynamicItems i :dynamicItemsArrayList){
                if(i.getSubItems()!=null && i.getSubItems().size()>0){
                    for(DynamicItems sub:i.getSubItems()){
                        if(sub.hasASelection()){
                            selected.add(sub.selectedNamesWithQuantity(false));
                        }
                    }
                }else {

                    if(i.hasASelection()){
                        selected.add(i.selectedNamesWithQuantity(false));
                    }

                }
            }

            selectedItemsAsString= Joiner.on(",").join(selected);

            if(selectedItemsAsString!="," || selectedItemsAsString!=null ){

                return selectedItemsAsString;
            }

        }else if(dynamicOptionsArrayList.size()>0){
            StringBuilder stringBuilder=new StringBuilder();
            for(DynamicOptions o:dynamicOptionsArrayList){

                if(o.hasASelection()){

                    // Each selected child's names are followed by a comma, so this result ends
                    // with one.
                    stringBuilder.append(o.selectedItemsNames());
                    stringBuilder.append(",");


                }


            }
            return stringBuilder.toString();

        }
        return "";
    }
    /**
     * Unlike selectedItemsNames, items are not expanded into sub-items: each selected item
     * contributes its own name text. Child options are visited only when there are no items, and
     * each is followed by the separator, so that result ends with one.
     */
    public String optionWithSelectedItems(String separator){
        String selectedItemsAsString="";
        if (dynamicItemsArrayList.size()>0){
            ArrayList<String> selected=new ArrayList<>();

            ArrayList<DynamicItems> filterselected=new ArrayList<>();



            for(DynamicItems i :dynamicItemsArrayList){


                if(i.hasASelection()){
                    filterselected.add(i);

                }

            }

            for(DynamicItems it:filterselected){

                selected.add(it.selectedNamesWithQuantity(false));

            }
            selectedItemsAsString= Joiner.on(separator).join(selected);
            if(selectedItemsAsString!="," || selectedItemsAsString!="\n"|| selectedItemsAsString!=null ){

                return selectedItemsAsString;
            }




        }else if(dynamicOptionsArrayList.size()>0){

            ArrayList<DynamicOptions> selected=new ArrayList<>();

            for(DynamicOptions o:dynamicOptionsArrayList){

                if(o.hasASelection()){

                    selected.add(o);

                }


            }

            StringBuilder stringBuilder=new StringBuilder();
            for(DynamicOptions s:selected){

                stringBuilder.append(s.optionWithSelectedItems(separator));
                stringBuilder.append(separator);


            }

            if(stringBuilder.toString()==","){



            }
            return stringBuilder.toString();

        }
        return "";
    }






    /**
     * Recursive: true when any child or item anywhere below has a selection, false for a node
     * whose lists are empty.
     */
    public Boolean hasASelection() {

        for(DynamicOptions o : dynamicOptionsArrayList){
            if(o.hasASelection()){
                return true;
            }
        }


        for(DynamicItems i:dynamicItemsArrayList){
            if(i.hasASelection()){
                return true;
            }


        }

        return false;
    }
    /**
     * Units left before the maximum: own max minus total when own max is positive, null when own
     * max is 0 or below. With no own max the inherited one is used if above 0, and parentmaxPick
     * must then be non-null. Example: max 3 and total 1 give 2; a negative result means the total
     * is already over.
     */
    public Float remainingToMax(){

        Integer max=option.getMaxPick();
        if(max!=null){
            if(max>0){
                return (float) max - (selectionQuantity());
            }else {

               return null;
            }


        }else if(parentmaxPick>0){
            return (float) parentmaxPick - (selectionQuantity());

        }
        return null;
    }

    /**
     * Same scheme for the minimum. Example: min 2 and total 3 give -1.
     */
    public Float remainingForMinimum(){

        Integer min=option.getMinPick();
        if(min!=null){
            if(min>0){
                return (float) min - (selectionQuantity());
            }else {

                return null;
            }


        }else if(parentminPick>0){
            return (float) parentminPick - (selectionQuantity());

        }
        return null;
    }


    /**
     * Single-choice test: true when the effective limits are exactly 0..1 or 1..1. A child uses
     * its own limits when both are set, else the inherited ones; the root uses its own, which must
     * then be non-null.
     */
    public Boolean canSelect(){

         if(hasParentOption){

             if(option.getMinPick()!=null && option.getMaxPick()!=null){
                 if(option.getMinPick()==0 && option.getMaxPick()==1){
                     return true;
                 }else if (option.getMinPick()==1 && option.getMaxPick()==1){
                     return true;
                 }
             }else {

                 // The inherited limits are unboxed here, so they must be non-null when a child
                 // lacks its own pair.
                 if(parentminPick==0 && parentmaxPick==1){
                     return true;
                 }else if (parentminPick==1 && parentmaxPick==1){
                     return true;
                 }
             }



        }
        else {

             if(option.getMinPick()==0 && option.getMaxPick()==1){
                 return true;
             }else if (option.getMinPick()==1 && option.getMaxPick()==1){
                 return true;
             }
         }

        return false;
    }

    /**
     * Variant that reads only the option's own limits and also accepts 0..0; every other
     * combination, including a minimum above 1, returns false.
     */
    public Boolean canSelect2(){

        if(option.getMinPick()==0 && option.getMaxPick()==1){
            return true;
        }else if (option.getMinPick()==1 && option.getMaxPick()==1){
            return true;
        }else if(option.getMinPick()==0 && option.getMaxPick()>1){
            return false;
        }else if (option.getMinPick()==1 && option.getMaxPick()>1){
            return false;
        }else if (option.getMinPick()==0 && option.getMaxPick()==0){
            return true;
        }


        return false;
    }

    /**
     * Signed distance above the minimum, the negation of remainingForMinimum: min 2 and total 3
     * give 1. Null when own min is set but not positive, or when it is absent and the inherited
     * one is not above 0.
     */
    public Float distanceToMinimum(){
        Integer min=option.getMinPick();
        if(min!=null){
            if(min>0){

                return (float) selectionQuantity() - min;
            }else {
                return null;

            }
        }else if(parentminPick>0){
            return (float) selectionQuantity() - parentminPick;

        }
        return null;
    }



    /**
     * This and the following predicates read only the option's own limits and need both to be
     * non-null.
     */
    public Boolean canSelectOnlyOneOrNone(){
        if(option.getMinPick()==0 && option.getMaxPick()==1){

            return true;
        }
        return  false;
    }


    public Boolean canSelectOnlyOne(){
        if(option.getMinPick()==1 && option.getMaxPick()==1){

            return true;
        }
        return  false;
    }

    public Boolean canSelectMultipleOrNone(){
        if(option.getMinPick()==0 && option.getMaxPick()>1){

            return true;
        }
        return  false;
    }


    public Boolean canSelectMultipleWithOneDefault(){
        if(option.getMinPick()==1 && option.getMaxPick()>1){

            return true;
        }
        return  false;
    }

    public Boolean canSelectNone(){
        if(option.getMinPick()==0 && option.getMaxPick()==0){
            return true;
        }
        return  false;
    }





    public Integer getOptionID() {
        return optionID;
    }

    public NYOptions getOption() {
        return option;
    }

    /**
     * Falls back to the option name when the action text is null or empty.
     */
    public String getOptionActionText(){

        if(option.getOptionActionText()==null || option.getOptionActionText().equals("") ){

            return option.getOptionName();
        }else {
            return option.getOptionActionText();

        }


    }

    /**
     * Falls back to the option name when the description is null or empty.
     */
    public String getOptionDescription(){

        if(option.getOptionDescription()==null || option.getOptionDescription().equals("") ){

            return option.getOptionName();
        }else {
            return option.getOptionDescription();

        }


    }


    /**
     * Never returns null: a null field is replaced by an empty list, which is kept.
     */
    public ArrayList<DynamicItems> getDynamicItemsArrayList() {
        if(dynamicItemsArrayList==null){
            dynamicItemsArrayList=new ArrayList<>();
        }
        return dynamicItemsArrayList;
    }

    public ArrayList<DynamicOptions> getDynamicOptionsArrayList() {
        if(dynamicOptionsArrayList==null){
            dynamicOptionsArrayList=new ArrayList<>();
        }
        return dynamicOptionsArrayList;
    }

    /**
     * One-line debug label with id, name, total and own limits, plus one of three markers chosen
     * by whether isValidatedConfiguration passes and, if it does, whether the total is 0. Each
     * call runs the full recursive validation.
     */
    @Override
    public String toString() {

        String id = "\u2504id :" + option.getOptionID();
        String name="\u2504name :"+option.getOptionName();
        String qtyselected ="\u2504q:"+selectionQuantity();
        String symbole="";


        if(isValidatedConfiguration()){
            if(selectionQuantity()==0){
                symbole="\u2504\uD83D\uDD39\u2504";
            }else {
                symbole="\u2504\uD83D\uDD38\u2504";
            }


        }else {
            symbole="\u2504\uD83D\uDD3B\u2504";
        }


        String details="\u2504m:"+option.getMinPick()+"|"+"M:"+option.getMaxPick()+"|"+"i:"+option.getIncluded()+"|";
        String descr =details+qtyselected;

        return "O"+symbole+name+" "+id+" "+ descr +"\u2504\u2524";
    }



    /**
     * Range test used by isValidatedConfiguration, where a maximum of 0 or null means no upper
     * bound. Children use their own min and max when both are set, else the inherited ones, and
     * parentminPick must then be non-null; the root uses its own limits, with its own min
     * required. Example: max 0, min 1 and total 5 pass; max 2 and total 3 fail.
     */
    public Boolean checkInRangeOfMinMax(Float selectedQuantity){
        if(hasParentOption){

            if (option.getMaxPick()!=null && option.getMinPick()!=null ) {


                if ( option.getMaxPick()!=null &&  option.getMaxPick()!=0) {

                    if(selectedQuantity> option.getMaxPick()){
                        return false;
                    }

                }
                if(selectedQuantity<option.getMinPick()){
                    return false;
                }




            }else{


                if(parentmaxPick!=null){

                    if(parentmaxPick!=0) {
                        if(selectedQuantity>parentmaxPick){
                            return false;
                        }
                    }
                }
                if(selectedQuantity<parentminPick){
                    return false;
                }

            }


        }else{


            if( option.getMaxPick()!=null && option.getMaxPick()!=0) {
                if(selectedQuantity> option.getMaxPick()){
                    return false;
                }
            }
            if(selectedQuantity<option.getMinPick()){
                return false;
            }

        }
        return true;
    }








    /**
     * Recursive tree dump: each level extends the given prefix and adds a connector before every
     * child line. A closing line is appended only when something was added after this node's own
     * label.
     */
    public String fullDebuggerDescription(String tabHeader){
        StringBuilder builder=new StringBuilder();
        builder.append(toString());
        Integer previousLenght=builder.toString().length();

        for(DynamicOptions o:dynamicOptionsArrayList){
            builder.append("\n"+tabHeader+"╟─");
            builder.append(o.fullDebuggerDescription(tabHeader+"║"));
        }
        for(DynamicItems i:dynamicItemsArrayList){
            builder.append("\n"+tabHeader+"╟─");
            builder.append(i.fullDebuggerDescription(tabHeader+"║"));
        }
        Integer laterLenght=builder.toString().length();
        if(previousLenght<laterLenght){
            builder.append("\n");
            builder.append(tabHeader+"╨");

        }



        return builder.toString();
    }


    /**
     * Builds view holders for this option's items. An item with sub-items becomes an expandable
     * holder using the option's own limits, with no fallback, plus one sub-holder per sub-item
     * carrying the parent's id, qMax and countAs, which must be non-null. A plain item takes its
     * limits with the same four-way inheritance as the constructor.
     */
    public List<OAV2AbstractViewHolder> createViewHolderListForSubOption(){

        List<OAV2AbstractViewHolder> items = new ArrayList<OAV2AbstractViewHolder>();

        if(getDynamicItemsArrayList()!=null && getDynamicItemsArrayList().size()>0){
            for(DynamicItems i:getDynamicItemsArrayList()){

                if(i.getSubItems()!=null && i.getSubItems().size()>0){
                    OAV2ExpandableLevel1ViewHolder h = new OAV2ExpandableLevel1ViewHolder("subOption_item_id_"+i.getItem().getItemID(), i,getOption().getMaxPick(),getOption().getMinPick(),getOption().getIncluded());

                    for(DynamicItems dss:i.getSubItems()){
                        OAV2CellSubItemViewHolder oav2cellsubitemViewHolder=new OAV2CellSubItemViewHolder("subOption_sub_ITEM_ID_"+dss.getItem().getItemID(),dss,i.getItem().getItemID(), i.getQMax().floatValue(),i.getItem().getCountAs().floatValue());
                        h.addSubItem(oav2cellsubitemViewHolder);

                    }
                    if(h.getSubItems().size()>0){
                        items.add(h);
                    }

                }else {

                    if(getOption().getMinPick()!=null && getOption().getMaxPick()!=null && getOption().getIncluded()!=null){

                        OAV2CellItemViewHolder oav2cellitemViewHolder = new OAV2CellItemViewHolder("subOption_item_id_"+i.getItem().getItemID(), i,getOption().getMaxPick(),getOption().getMinPick(),getOption().getIncluded());

                        items.add(oav2cellitemViewHolder);

                    }else if( getOption().getMinPick()!=null &&  getOption().getMaxPick()!=null){



                        OAV2CellItemViewHolder oav2cellitemViewHolder = new OAV2CellItemViewHolder("subOption_item_id_"+i.getItem().getItemID(), i,getOption().getMaxPick(),getOption().getMinPick(),parentincluded);

                        items.add(oav2cellitemViewHolder);

                    }else if(getOption().getIncluded()!=null){

                        OAV2CellItemViewHolder oav2cellitemViewHolder = new OAV2CellItemViewHolder("subOption_item_id_"+i.getItem().getItemID(), i,parentmaxPick, parentminPick,getOption().getIncluded());

                        items.add(oav2cellitemViewHolder);

                    }else {

                        OAV2CellItemViewHolder oav2cellitemViewHolder = new OAV2CellItemViewHolder("subOption_item_id_"+i.getItem().getItemID(), i,parentmaxPick, parentminPick,parentincluded);

                        items.add(oav2cellitemViewHolder);

                    }
                }




            }
        }




        return items;

    }





    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor. Nullable Integers get a marker byte, 1
     * followed by the value or 0 alone; Booleans take one byte, 0 for null, 1 for true and 2 for
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (optionID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(optionID);
        }
        dest.writeParcelable(option, flags);
        // Child nodes write themselves recursively through writeTypedList.
        dest.writeTypedList(dynamicItemsArrayList);
        dest.writeTypedList(dynamicOptionsArrayList);
        dest.writeTypedList(freeItems);
        dest.writeTypedList(notFreeItems);
        if (parentminPick == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parentminPick);
        }
        if (parentmaxPick == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parentmaxPick);
        }
        if (parentincluded == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(parentincluded);
        }
        dest.writeByte((byte) (hasParentOption == null ? 0 : hasParentOption ? 1 : 2));
        dest.writeByte((byte) (canChargeBasePrice == null ? 0 : canChargeBasePrice ? 1 : 2));
    }








    /**
     * Flat list for the customizer: this option's header, its items, then for each child a header
     * followed by that child's items. Only one level of children is flattened. Header ids use
     * different prefixes for the parent and for sub-options, while all item ids share one prefix.
     */
    public ArrayList<CV2_AbstractCellViewHolder> get_ViewHolder_List_For_CV2() {

        ArrayList<CV2_AbstractCellViewHolder> items = new ArrayList<CV2_AbstractCellViewHolder>();

        items.add(new CV2_Option_ViewHolder("Parent_Option_ID_"+option.getOptionID(),this));

        for(DynamicItems i:getDynamicItemsArrayList()){
            CV2_Item_ViewHolder baseCv2ItemViewHolder = new CV2_Item_ViewHolder("Item_ID_"+i.getItemId(), i,this);

            items.add(baseCv2ItemViewHolder);

        }

        if(hasSuboptions()){

            for(DynamicOptions o:getDynamicOptionsArrayList()){
       items.add(new CV2_Option_ViewHolder("Sub_Option_ID_"+o.getOptionID(),o));
                for(DynamicItems i:o.getDynamicItemsArrayList()){
                    CV2_Item_ViewHolder baseCv2ItemViewHolder = new CV2_Item_ViewHolder("Item_ID_"+i.getItemId(), i,o);

                    items.add(baseCv2ItemViewHolder);

                }

            }

        }

        return items;

    }

    /**
     * Position of the first child whose optionID equals the given id, or -1 when no child matches.
     */
    public int getIndexOfSubOptionById(int sub_optionId) {
        for(DynamicOptions o:getDynamicOptionsArrayList()){
            if(o.getOptionID().equals(sub_optionId)){


                    return getDynamicOptionsArrayList().indexOf(o);

            }
        }

        return -1;
    }





}
