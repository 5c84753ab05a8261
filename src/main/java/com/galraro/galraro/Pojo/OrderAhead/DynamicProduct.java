/*
 * Models one product while the customer configures it for the cart: the product's variants,
 * calorie rows and one DynamicOptions per NYOptions, with sub-options nested inside their parent
 * option. Taps on items go through attemptForItemSelection and the adjust and decrement paths,
 * which find the target option by ID and delegate with the pick limits that apply. Free and
 * not-free item lists are shared by reference between the product and its options, and
 * shareInclude pushes them back out after a sub-option changes. Price, calorie text and validity
 * are read from the current selections. The state converts to and from ConfiguredProduct and
 * travels between components as a Parcelable.
 */
package com.galraro.galraro.Pojo.OrderAhead;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.galraro.galraro.Adapters.OrderAhead.CustomizerV2.OnOptionEditClickListener;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_AbstractCellViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_MainScreen_Option_ViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.CustomizerV2.CV2_MainScreen_SubOption_ViewHolder;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.Favourite.favouriteProduct;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYCalories;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYOptions;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYPrice;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.R;

import java.util.ArrayList;

/**
 * Instances are usually built by one of the two NYProduct constructors, then mutated by the
 * selection methods, then read back through configurationPrice, asProductConfiguration or
 * getConfiguredProduct.
 */
public class DynamicProduct extends DynamicCartItem implements Parcelable {
    @Expose
    private NYProduct product;

    @Expose
    private Integer productID;
    @Expose
    private ArrayList<NYPrice> variants = new ArrayList<>();
    @Expose
    private ArrayList<NYCalories> calories = new ArrayList<>();
    @Expose
    private ArrayList<DynamicOptions> dynamicOptionsArrayList = new ArrayList<>();
    /**
     * Starts at 1, and the constructors replace it only with a product quantity of at least 1;
     * isValidatedConfiguration rejects any value below 1.
     */
    @Expose
    private Integer selectedQuantity = 1;
    /**
     * asProductConfiguration reports this object's variant ID, which can differ from the separate
     * variantID field after setUpWithConfiguration resets it to the default variant.
     */
    @Expose
    private NYPrice selectedVariant = new NYPrice();
    /**
     * May stay null; getProductPrice turns null into 0 so price sums still work.
     */
    @Expose
    private Double productPrice;
    @Expose
    private String favName;
    @Expose
    private int favID;
    /**
     * Used for the calorie lookup in configurationCalories, independently of selectedVariant.
     */
    @Expose
    private Integer variantID;
    @Expose
    private String variantName;
    /**
     * Boxed, so it can be null; the parcel code stores it as a three-state byte.
     */
    @Expose
    private Boolean isFavourited = false;
    @Expose
    private boolean is_partial;
    @Expose
    private boolean notifyuserForFavChange = false;
    @Expose
    private boolean usedForComboProduct = false;
    //Free and not-free item selections shared between the options
    @Expose
    private ArrayList<FreeItem> selectedfreeItems = new ArrayList<>();
    /**
     * shareInclude can replace both list references with the ones held by a sub-option, so options
     * given the earlier lists keep pointing at those.
     */
    @Expose
    private ArrayList<NotFreeItem> selectednotFreeItems = new ArrayList<>();

    /**
     * Leaves product and the boxed IDs and price null, and keeps the field defaults: quantity 1,
     * an empty NYPrice and empty lists.
     */
    public DynamicProduct() {
        super();
    }

    /**
     * Copies the product's ID, price, partial flag, default variant, full variant list, calorie
     * rows and variant ID and name, then wraps every option.
     */
    public DynamicProduct(NYProduct product, ArrayList<NYOptions> options) {
        this.product = product;
        this.productID = product.getProductID();
        this.productPrice = product.getPrice();
        this.is_partial = product.isIs_partial();
        this.selectedVariant = product.getDefaultVariant();
        this.variants = product.getProductPriceList();
        this.calories = product.getProductCalorisList();
        this.variantID = product.getVariantID();
        this.variantName = product.getVariantName();
        // A null or zero product quantity keeps the default of 1; for example, a product quantity
        // of 3 becomes 3, while 0 stays 1.
        if (product.getQuantity() != null) {
            if (product.getQuantity() >= 1) {
                this.selectedQuantity = product.getQuantity();
            }
        }

        for (NYOptions option : options) {
            // Only options with children get pick limits, the included count and the shared item
            // lists; leaf options get nulls for the three limits.
            if (option.hasChildOptions()) {
                DynamicOptions dynamicOption = new DynamicOptions(option, option.getMinPick(), option.getMaxPick(), option.getIncluded(), false);
                // Both calls hand over the same list instances, so a selection recorded through
                // one option is visible to every other option holding them and to this product.
                dynamicOption.setFreeItems(selectedfreeItems);
                dynamicOption.setNotFreeItems(selectednotFreeItems);

                dynamicOptionsArrayList.add(dynamicOption);
            } else {
                dynamicOptionsArrayList.add(new DynamicOptions(option, null, null, null, false));
            }
        }

        // At this point the quantity is always at least 1, so included-item validation runs on
        // every construction.
        if (getSelectedQuantity() >= 1) validateIncludedForValidatedCartProduct();
    }

    /**
     * Keeps only the variant with id variantId as the sole entry in variants. Unlike the other
     * constructor, options with children get true as their last flag.
     */
    public DynamicProduct(NYProduct product, ArrayList<NYOptions> options, Integer variantId) {
        this.product = product;
        this.productID = product.getProductID();
        this.productPrice = product.getPrice();
        // The returned variant is dereferenced on the next lines, so variantId must match a
        // variant of the product.
        this.selectedVariant = product.getSelectedVariant(variantId);
        // With a single entry, getVariantPositionBasedOnId returns 0 for this variant's ID and -1
        // for any other ID; calories and is_partial keep their field defaults in this constructor,
        // so getCalorieForVariant returns an empty string here.
        this.variants = new ArrayList<>();
        this.variants.add(selectedVariant);
        this.variantID = selectedVariant.getVariantID();
        this.variantName = selectedVariant.getVariantName();
        if (product.getQuantity() != null) {
            if (product.getQuantity() >= 1) {
                this.selectedQuantity = product.getQuantity();
            }
        }

        for (NYOptions option : options) {
            if (option.hasChildOptions()) {
                DynamicOptions dynamicOption = new DynamicOptions(option, option.getMinPick(), option.getMaxPick(), option.getIncluded(), true);
                dynamicOption.setFreeItems(selectedfreeItems);
                dynamicOption.setNotFreeItems(selectednotFreeItems);

                dynamicOptionsArrayList.add(dynamicOption);
            } else {
                dynamicOptionsArrayList.add(new DynamicOptions(option, null, null, null, false));
            }
        }

        if (getSelectedQuantity() >= 1) validateIncludedForValidatedCartProduct();
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public boolean isNotifyuserForFavChange() {
        return notifyuserForFavChange;
    }

    public void setNotifyuserForFavChange(boolean notifyuserForFavChange) {
        this.notifyuserForFavChange = notifyuserForFavChange;
    }

    public int getFavID() {
        return favID;
    }

    public void setFavID(int favID) {
        this.favID = favID;
    }

    public String getFavName() {
        return favName;
    }

    public void setFavName(String favName) {
        this.favName = favName;
    }

    /**
     * A missing price counts as 0, so configurationPrice then sums only the option prices.
     */
    public Double getProductPrice() {
        if (productPrice == null) return 0d;
        return productPrice;
    }

    /**
     * Same value as getProductPrice, including the 0 fallback.
     */
    public Double getPrice() {
        return getProductPrice();
    }

    public Integer getVariantID() {
        return variantID;
    }

    public String getVariantName() {
        return variantName;
    }

    /**
     * Only options that already hold a selection are passed on, and each option receives itself as
     * the argument.
     */
    public void validateIncludedForValidatedCartProduct() {
        for (DynamicOptions option : dynamicOptionsArrayList) {
            if (option.hasASelection()) {
                option.validateIncludedOptionForCartProduct(option);
            }
        }
    }

    /**
     * The null check covers a list restored as null from a parcel, where createTypedArrayList can
     * return null.
     */
    public boolean hasConfiguration() {
        return dynamicOptionsArrayList != null && dynamicOptionsArrayList.size() > 0;
    }

    /**
     * Scans the whole list, so the last match wins. An option with sub-options is matched only
     * through its children, never by its own ID. Example: with [A(subs B, C), D], B gives 0, D
     * gives 1 and A gives -1.
     */
    public int findOptionPositionFromList(DynamicOptions dynamicOptions) {
        int position = -1;
        for (DynamicOptions option : dynamicOptionsArrayList) {
            if (option.hasSuboptions()) {
                for (DynamicOptions subOption : option.getDynamicOptionsArrayList()) {
                    if (subOption.getOptionID().equals(dynamicOptions.getOptionID())) {
                        position = dynamicOptionsArrayList.indexOf(option);
                    }
                }
            } else {
                if (option.getOptionID().equals(dynamicOptions.getOptionID())) {
                    position = dynamicOptionsArrayList.indexOf(option);
                }
            }
        }
        return position;
    }

    /**
     * Acts as a toggle only when the parent option or the item is single-selection: a selected
     * item is decremented by 1 and an unselected one incremented by 1. For multi-selection items
     * each tap adds 1, so removal has to go through the decrement methods.
     */
    public boolean attemptForItemSelection(DynamicItems dynamicItem) {
        if (dynamicItem.isParentOptionSingleSelection()) {
            if (dynamicItem.hasASelection()) {
                return attemptToDecrementItemQuantity(dynamicItem.getItemId(), dynamicItem.getItem().getItemParentID(), dynamicItem.getItem().getProductOptionID(), -1f);
            } else {
                return attemptToIncrementItemSelection(dynamicItem.getItemId(), dynamicItem.getItem().getItemParentID(), dynamicItem.getItem().getProductOptionID(), 1f);
            }
        } else {
            if (dynamicItem.isSingleSelection()) {
                if (dynamicItem.hasASelection()) {
                    return attemptToDecrementItemQuantity(dynamicItem.getItemId(), dynamicItem.getItem().getItemParentID(), dynamicItem.getItem().getProductOptionID(), -1f);
                } else {
                    return attemptToIncrementItemSelection(dynamicItem.getItemId(), dynamicItem.getItem().getItemParentID(), dynamicItem.getItem().getProductOptionID(), 1f);
                }
            } else {
                return attemptToIncrementItemSelection(dynamicItem.getItemId(), dynamicItem.getItem().getItemParentID(), dynamicItem.getItem().getProductOptionID(), 1f);
            }
        }

    }

    /**
     * Tries a top-level option first; if optionId matches none, it treats the ID as a sub-option
     * and also finds that sub-option's parent. The change goes through only when the delegated
     * call accepts it, and false comes back when nothing matches or a limit refuses.
     */
    public Boolean attemptToAdjustItemQuantity(Integer id,Integer parentId, Integer optionId, Float changeInQt) {
        DynamicOptions dynamicOptions = parseOptionsFor(optionId);
        if (dynamicOptions == null) {
            dynamicOptions = parseSuboptionsFor(optionId);
            // The parent is looked up among the top-level options by the sub-option's parent ID;
            // it stays null when the sub-option itself was not found.
            DynamicOptions dynamicOption = dynamicOptions == null ? null : parseOptionsFor(dynamicOptions.getOption().getOptionParentID());
            if (dynamicOptions != null || dynamicOption != null) {
                // Gives the sub-option the product's current shared lists before the change, so
                // its free and not-free counting starts from the same selections as its siblings.
                dynamicOptions.setFreeItems(selectedfreeItems);//set the shared include item to the sub option
                dynamicOptions.setNotFreeItems(selectednotFreeItems);
                // A sub-option with its own minimum pick is checked against its own min and max;
                // otherwise the parent's limits, as stored on the sub-option, apply.
                if (dynamicOptions.getOption().getMinPick() != null && dynamicOptions.getOption().getMinPick() != null) {
                    if (dynamicOptions.attemptToAdjustItemQuantity(id,parentId, optionId, changeInQt, dynamicOptions.getOption().getMinPick(), dynamicOptions.getOption().getMaxPick())) {
                        shareInclude(dynamicOptions);
                        return true;
                    }
                } else {
                    // Adds the change to the parent's total selection. Example: the parent holds
                    // 2, change +1, parent max 3 and min 0 gives 3, which is accepted; with 3
                    // already held, 4 exceeds the max and the change is refused.
                    Float current_quantity = dynamicOption.selectionQuantity() + changeInQt;
                    // A parent max of 0 is treated as no limit: the else-if below delegates
                    // without the range check.
                    if (dynamicOptions.getParentmaxPick() != 0) {
                        if (current_quantity <= dynamicOptions.getParentmaxPick() && current_quantity >= dynamicOptions.getParentminPick()) {
                            if (dynamicOptions.attemptToAdjustItemQuantity(id,parentId, optionId, changeInQt, dynamicOptions.getParentminPick(), dynamicOptions.getParentmaxPick())) {
                                shareInclude(dynamicOptions);
                                return true;
                            }
                        }
                    } else if (dynamicOptions.attemptToAdjustItemQuantity(id,parentId, optionId, changeInQt, dynamicOptions.getParentminPick(), dynamicOptions.getParentmaxPick())) {
                        shareInclude(dynamicOptions);
                        return true;
                    }
                }

            }
        } else {
            // On the top-level path, an option with a null minimum pick always returns false, and
            // shareInclude is not called because nothing is nested under a parent.
            if (dynamicOptions.getOption().getMinPick() != null && dynamicOptions.getOption().getMinPick() != null) {
                if (dynamicOptions.attemptToAdjustItemQuantity(id,parentId, optionId, changeInQt, dynamicOptions.getOption().getMinPick(), dynamicOptions.getOption().getMaxPick())) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Uses the same lookup as the adjust path, but the sub-option branch requires both the
     * sub-option and its parent. Each branch refuses a change that would push the relevant total
     * below zero.
     */
    public Boolean attemptToDecrementItemQuantity(Integer id,Integer parentId, Integer optionId, Float changeInQt) {
        DynamicOptions dynamicOptions = parseOptionsFor(optionId);
        if (dynamicOptions == null) {
            dynamicOptions = parseSuboptionsFor(optionId);
            DynamicOptions dynamicOption = dynamicOptions == null ? null : parseOptionsFor(dynamicOptions.getOption().getOptionParentID());
            if (dynamicOptions != null && dynamicOption != null) {
                //Communication between the options
                dynamicOptions.setFreeItems(selectedfreeItems);//set the shared include item to the sub option
                dynamicOptions.setNotFreeItems(selectednotFreeItems);

                // The floor is checked on the parent's total. Example: the parent holds 0 and the
                // change is -1, giving -1, so the call returns false without delegating.
                Float current_quantity = dynamicOption.selectionQuantity() + changeInQt;
                if (current_quantity >= 0) {
                    if (dynamicOptions.attemptToDecrementItemQuantity(id,parentId, optionId, changeInQt, dynamicOptions.getOption().getMinPick(), dynamicOptions.getOption().getMaxPick())) {
                        shareInclude(dynamicOptions);
                        return true;
                    }
                }

            }
        } else {
            // For a top-level option, the option's own total is checked against the zero floor
            // instead.
            Float current_quantity = dynamicOptions.selectionQuantity() + changeInQt;
            if (current_quantity >= 0) {
                if (dynamicOptions.attemptToDecrementItemQuantity(id,parentId, optionId, changeInQt, dynamicOptions.getOption().getMinPick(), dynamicOptions.getOption().getMaxPick())) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Adopts the changed sub-option's lists as the product's own, then gives those same references
     * to every sibling sub-option and to their parent. Only the top-level option whose ID equals
     * the sub-option's parent ID is updated; other top-level options keep the lists they already
     * held.
     */
    private void shareInclude(DynamicOptions dynamicOptions) {
        selectedfreeItems = dynamicOptions.getFreeItems();
        selectednotFreeItems = dynamicOptions.getNotFreeItems();
        for (DynamicOptions option : dynamicOptionsArrayList) {
            if (option.hasSuboptions() && (option.getOptionID().equals(dynamicOptions.getOption().getOptionParentID()))) {
                for (DynamicOptions subOption : option.getDynamicOptionsArrayList()) {
                    subOption.setFreeItems(selectedfreeItems);
                    subOption.setNotFreeItems(selectednotFreeItems);
                }
                option.setFreeItems(selectedfreeItems);//Share the include info back to the parent
                option.setNotFreeItems(selectednotFreeItems);
            }
        }
    }

    /**
     * Increments go through the range-checked adjust path, so max-pick limits apply to them.
     */
    public Boolean attemptToIncrementItemSelection(Integer id,Integer parentId, Integer optionId, Float changeInQt) {
        return attemptToAdjustItemQuantity(id,parentId,optionId, changeInQt);
    }

    /**
     * Decrements go through the zero-floor path in attemptToDecrementItemQuantity.
     */
    public Boolean attemptToDecrementItemSelection(Integer id,Integer parentId, Integer optionId, Float changeInQt) {
        return attemptToDecrementItemQuantity(id,parentId,optionId, changeInQt);
    }

    /**
     * Searches only the children of top-level options, in list order, and returns the first match
     * or null; a top-level option's own ID is never matched here.
     */
    public DynamicOptions parseSuboptionsFor(Integer optionID) {
        for (DynamicOptions dynamicOption : dynamicOptionsArrayList) {
            if (dynamicOption.hasSuboptions()) {

                for (DynamicOptions subOption : dynamicOption.getDynamicOptionsArrayList()) {
                    if (subOption.getOption().getOptionID().equals(optionID)) {
                        return subOption;
                    }
                }
            }

        }
        return null;
    }

    /**
     * Searches only the top level and returns the first match or null; sub-option IDs are found by
     * parseSuboptionsFor instead.
     */
    public DynamicOptions parseOptionsFor(Integer optionID) {
        for (DynamicOptions dynamicOption : dynamicOptionsArrayList) {
            if (dynamicOption.getOption().getOptionID().equals(optionID)) {
                return dynamicOption;
            }
        }
        return null;
    }

    /**
     * True when the quantity is at least 1 and every top-level option passes both its own check
     * and its children's check; with no options only the quantity matters.
     */
    public Boolean isValidatedConfiguration() {
        if (selectedQuantity < 1) return false;
        for (DynamicOptions option : dynamicOptionsArrayList) {
            if (option.isValidatedConfiguration() && option.isChildrenConfigurationValid()) {
            } else {
                return false;
            }
        }
        return true;
    }

    public String configurationCalories() {
        Double cals = 0d;
        NYCalories calorie = SortingUtilForDynamicProduct.Companion.getCalorieBasedOnVariantIdFromList(getCalories(), getVariantID());
        if (calorie != null) cals += calorie.averageCalories();
        ArrayList<DynamicOptions> selectedOptions = getSelectedDynamicOptionsArrayList();
        for (DynamicOptions option : selectedOptions) {
            cals += option.configurationCalories();
        }
        String calorieMetric = MyApplication.getAppContext().getResources().getString(R.string.cals);
        if (calorie != null)
            if (!TextUtils.isEmpty(calorie.getCaloriesUnit()))
                calorieMetric = calorie.getCaloriesUnit();
        String calorieString = cals.intValue() + " " + calorieMetric;
        // The string returned is the variant calorie text built by getCalorieForVariant for the
        // current variantID.
        String calorieString2 = getCalorieForVariant(getVariantID());
        return calorieString2;
    }

    /**
     * This is a single-unit price, because selectedQuantity is not applied. Example: a base of 5.0
     * plus two selected options priced 0.5 and 1.25 gives 6.75.
     */
    public Double configurationPrice() {
        Double price = 0d;
        price += getProductPrice();
        ArrayList<DynamicOptions> selectedOptions = getSelectedDynamicOptionsArrayList();
        for (DynamicOptions option : selectedOptions) {
            price += option.configurationPrice();
        }
        return price;
    }


    /**
     * Does nothing when the configuration belongs to another product ID. Defaults are cleared
     * before the saved selections are applied, so they don't stack on the defaults.
     * selectedVariant is reset to the product's default variant, each option takes what it needs
     * from the full option configuration list, and included-item validation runs last so it sees
     * the restored state.
     */
    public void setUpWithConfiguration(ConfiguredProduct configuredProduct) {
        if (!this.product.getProductID().equals(configuredProduct.getProductID())) return;
        removeDefaultProductConfig();

        this.selectedQuantity = configuredProduct.getQuantity();
        ProductConfiguration productConfiguration = configuredProduct.getConfiguredProduct();
        selectedVariant = product.getDefaultVariant();
        for (DynamicOptions option : dynamicOptionsArrayList) {
            option.setUpWithConfiguration(productConfiguration.getOptionConfigurationArrayList());
        }
        validateIncludedForValidatedCartProduct();
    }

    /**
     * Delegates to each top-level option; setUpWithConfiguration calls this first so that restored
     * selections replace the defaults.
     */
    public void removeDefaultProductConfig() {
        for (DynamicOptions option : dynamicOptionsArrayList) {
            option.removeDefaultOptionConfig();
        }
    }

    /**
     * Keeps only options that produced at least one sub-option or item entry, so an untouched
     * product gives an empty option list that still carries the selected variant's ID.
     */
    public ProductConfiguration asProductConfiguration() {
        ArrayList<OptionConfiguration> optionConfigurationArrayList = new ArrayList<>();
        for (DynamicOptions option : dynamicOptionsArrayList) {
            OptionConfiguration optionConfiguration = option.asOptionConfiguration();
            if (optionConfiguration.getOptionConfigurationArrayList().size() > 0 || optionConfiguration.getItemConfigurationArrayList().size() > 0) {
                optionConfigurationArrayList.add(optionConfiguration);
            }
        }
        return new ProductConfiguration(selectedVariant.getVariantID(), optionConfigurationArrayList);
    }

    /**
     * Builds a new snapshot on each call, so later changes to this product do not show up in an
     * earlier result.
     */
    public ConfiguredProduct getConfiguredProduct() {
        return new ConfiguredProduct(product.getProductID(), getSelectedQuantity(), asProductConfiguration());
    }

    /**
     * The favourite wraps a fresh ConfiguredProduct from getConfiguredProduct together with the
     * given business ID and name.
     */
    public favouriteProduct createFavourite(int businessId, String favouriteName) {
        return new favouriteProduct(businessId, favouriteName, getConfiguredProduct());
    }

    /**
     * Starts with the variant name and " ," and then appends each selected option's item names
     * followed by a comma, skipping null name text. Example: variant Large with selections Oat and
     * Extra shot gives "Large ,Oat,Extra shot,", with the trailing comma left in place.
     */
    public String getSelectionString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.selectedVariant.getVariantName() + " ,");
        for (DynamicOptions dynamicOptions : dynamicOptionsArrayList) {
            if (dynamicOptions.hasASelection()) {
                String optionItemSelection = dynamicOptions.selectedItemsNames();
                if (optionItemSelection != null) {
                    builder.append(optionItemSelection);
                    builder.append(",");
                }
            }
        }
        builder.toString();
        return builder.toString();
    }

    public NYProduct getProduct() {
        return product;
    }

    /**
     * A null list yields a new empty list, so anything added to the returned list is not kept on
     * this product.
     */
    public ArrayList<NYPrice> getVariants() {
        if (variants == null) return new ArrayList<>();
        return variants;
    }

    /**
     * Same fallback as getVariants: when calories is null, the caller gets a detached empty list.
     */
    public ArrayList<NYCalories> getCalories() {
        if (calories == null) return new ArrayList<>();
        return calories;
    }

    /**
     * Returns a new list of the top-level options that hold a selection, in their original order;
     * removing entries from it leaves the product unchanged.
     */
    public ArrayList<DynamicOptions> getSelectedDynamicOptionsArrayList() {
        ArrayList<DynamicOptions> optionArrayList = new ArrayList<>();
        for (DynamicOptions option : dynamicOptionsArrayList) {
            if (option.hasASelection()) {
                optionArrayList.add(option);

            }
        }
        return optionArrayList;
    }

    /**
     * Returns the live list, so changes made through it alter this product's options directly.
     */
    public ArrayList<DynamicOptions> getDynamicOptionsArrayList() {
        return dynamicOptionsArrayList;
    }

    public Integer getSelectedQuantity() {
        return selectedQuantity;
    }

    public NYPrice getSelectedVariant() {
        return selectedVariant;
    }

    public Boolean getFavourited() {
        return isFavourited;
    }

    public void setFavourited(Boolean favourited) {
        isFavourited = favourited;
    }

    public boolean isIs_partial() {
        return is_partial;
    }

    public void setIs_partial(boolean is_partial) {
        this.is_partial = is_partial;
    }

    public void setSelectedQuantity(Integer selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public boolean isUsedForComboProduct() {
        return usedForComboProduct;
    }

    public void setUsedForComboProduct(boolean usedForComboProduct) {
        this.usedForComboProduct = usedForComboProduct;
    }

    @Override
    public String toString() {
        // Calls isValidatedConfiguration and configurationPrice, so each call walks all options,
        // and it needs product to be non-null. One of two marker prefixes is chosen by the
        // validation result.
        String description = "\u2504name :" + product.getProductName();
        description += "\u2504id :" + product.getProductID();
        description = isValidatedConfiguration() ? ("\u2504\uD83D\uDD38") + description : ("\u2504\uD83D\uDD3B") + description;
        description += ("\u2504 Full Price : " + configurationPrice());
        description += "\u2504\u2551";
        return "\nP" + description;
    }

    /**
     * Appends toString, then one line per variant, with a marker that depends on whether its ID
     * equals the selected variant's ID, then each option's own debug text.
     */
    public String fullDebuggerDescription() {
        StringBuilder stringBuilder = new StringBuilder();
        String tab = "";

        String description = toString();
        stringBuilder.append(description);

        for (NYPrice nyPrice : variants) {
            String variantMarker = nyPrice.getVariantID().equals(selectedVariant.getVariantID()) ? "\u2504\uD83D\uDD38" + "\u2504" : "\u2504\uD83D\uDD39" + "\u2504";
            stringBuilder.append("\n" + tab + "\u255F\u2500" + nyPrice.fullDebuggerDescription() + variantMarker + "\u2504\u2524");
        }


        for (DynamicOptions dynamicOptions : dynamicOptionsArrayList) {
            stringBuilder.append("\n" + tab + "\u255F\u2500");
            stringBuilder.append(dynamicOptions.fullDebuggerDescription(tab + "\u2551"));
        }
        stringBuilder.append("\n" + tab + "\u2568");
        return stringBuilder.toString();
    }

    /**
     * Uses the first calorie row whose variant ID matches. The text before the first '.' of each
     * bound is kept, so the values' text must contain a '.'. Example: min 250.0 and max 400.0 give
     * "250 - 400", equal bounds give "250", and only a max gives that max. The row's unit is
     * appended when non-empty, otherwise the app's calorie unit is appended only if some number
     * was written. No matching row gives an empty string.
     */
    public String getCalorieForVariant(Integer variantID) {
        String calsString = "";


        for (NYCalories calorie : calories) {
            if (calorie.getVariantID().equals(variantID)) {

                if (calorie.getMin_calories() != null) {
                    String cals = String.valueOf(calorie.getMin_calories());
                    // This cut truncates rather than rounds, so a value whose text is 249.9
                    // becomes 249.
                    cals = cals.substring(0, cals.indexOf("."));

                    if (calorie.getMax_calories() != null) {
                        if (calorie.getMax_calories().equals(calorie.getMin_calories())) {
                            calsString += cals;
                        } else {
                            String cals2 = String.valueOf(calorie.getMax_calories());
                            cals2 = cals2.substring(0, cals2.indexOf("."));

                            calsString += cals + " - " + cals2;

                        }

                    } else {
                        calsString += cals;
                    }

                } else if (calorie.getMax_calories() != null) {
                    String cals = String.valueOf(calorie.getMax_calories());
                    cals = cals.substring(0, cals.indexOf("."));
                    calsString += cals;
                }
                if (calorie.getCaloriesUnit() != null && !calorie.getCaloriesUnit().isEmpty()) {
                    calsString += (" " + calorie.getCaloriesUnit());
                } else {
                    if (!calsString.equals(""))
                        calsString += (" " + MyApplication.getAppContext().getResources().getString(R.string.cals));
                }

                return calsString;
            }
        }
        return calsString;
    }

    /**
     * Counts top-level options with a selection; a selection inside a sub-option counts only
     * through its parent's hasASelection.
     */
    public int getNumberOfCustomization() {
        int number = 0;
        for (DynamicOptions dynamicOption : dynamicOptionsArrayList) {
            if (dynamicOption.hasASelection()) number++;
        }
        return number;
    }

    /**
     * Compares productId against each variant's ID and returns the index of the first match, or
     * -1; a null variants list also gives -1.
     */
    public int getVariantPositionBasedOnId(Integer productId) {
        for (NYPrice variant : getVariants()) {
            if (variant.getVariantID().equals(productId)) {
                return getVariants().indexOf(variant);
            }
        }
        return -1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any field added or moved
     * must change both methods together. Each boxed number is preceded by a presence byte, 0 for
     * null and 1 for a value, and list fields come back null if they were written as null.
     */
    protected DynamicProduct(Parcel in) {
        product = in.readParcelable(NYProduct.class.getClassLoader());
        byte tmpProductID = in.readByte();
        productID = tmpProductID == 0 ? null : in.readInt();
        variants = in.createTypedArrayList(NYPrice.CREATOR);
        calories = in.createTypedArrayList(NYCalories.CREATOR);
        dynamicOptionsArrayList = in.createTypedArrayList(DynamicOptions.CREATOR);
        byte tmpSelectedQuantity = in.readByte();
        selectedQuantity = tmpSelectedQuantity == 0 ? null : in.readInt();
        selectedVariant = in.readParcelable(NYPrice.class.getClassLoader());
        byte tmpProductPrice = in.readByte();
        productPrice = tmpProductPrice == 0 ? null : in.readDouble();
        byte tmpVariantID = in.readByte();
        variantID = tmpVariantID == 0 ? null : in.readInt();
        variantName = in.readString();
        byte tmpIsFavourited = in.readByte();
        // Decodes the three-state byte: 0 is null, 1 is true and 2 is false.
        isFavourited = tmpIsFavourited == 0 ? null : tmpIsFavourited == 1;
        favID = in.readInt();
        favName = in.readString();
        notifyuserForFavChange = in.readByte() != 0;
        is_partial = in.readByte() != 0;
        usedForComboProduct = in.readByte() != 0;
        selectedfreeItems = in.createTypedArrayList(FreeItem.CREATOR);
        selectednotFreeItems = in.createTypedArrayList(NotFreeItem.CREATOR);
    }

    public static final Creator<DynamicProduct> CREATOR = new Creator<DynamicProduct>() {
        @Override
        public DynamicProduct createFromParcel(Parcel in) {
            return new DynamicProduct(in);
        }

        @Override
        public DynamicProduct[] newArray(int size) {
            return new DynamicProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(product, flags);
        if (productID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(productID);
        }
        dest.writeTypedList(variants);
        dest.writeTypedList(calories);
        dest.writeTypedList(dynamicOptionsArrayList);
        if (selectedQuantity == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(selectedQuantity);
        }
        dest.writeParcelable(selectedVariant, flags);
        if (productPrice == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(productPrice);
        }
        if (variantID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(variantID);
        }
        dest.writeString(variantName);
        // Encodes null as 0, true as 1 and false as 2, which keeps null distinct from false.
        dest.writeByte((byte) (isFavourited == null ? 0 : isFavourited ? 1 : 2));
        dest.writeInt(favID);
        dest.writeString(favName);
        dest.writeByte((byte) (notifyuserForFavChange ? 1 : 0));
        dest.writeByte((byte) (is_partial ? 1 : 0));
        dest.writeByte((byte) (usedForComboProduct ? 1 : 0));
        dest.writeTypedList(selectedfreeItems);
        dest.writeTypedList(selectednotFreeItems);
    }

    /**
     * Flattens the options in display order, with each top-level option followed directly by its
     * sub-options. Example: A(subs B, C) and D give holders A, B, C, D, tagged with the
     * "Option_ID_" and "Sub_Option_ID_" prefixes plus each option ID.
     */
    public ArrayList<CV2_AbstractCellViewHolder> getOptionsViewHolderListForCV2(OnOptionEditClickListener editClickListener) {
        ArrayList<CV2_AbstractCellViewHolder> options = new ArrayList<>();
        for (DynamicOptions option : getDynamicOptionsArrayList()) {
            options.add(new CV2_MainScreen_Option_ViewHolder("Option_ID_" + option.getOptionID(), option, editClickListener));
            if (option.hasSuboptions()) {
                for (DynamicOptions subOption : option.getDynamicOptionsArrayList()) {
                    options.add(new CV2_MainScreen_SubOption_ViewHolder("Sub_Option_ID_" + subOption.getOptionID(), subOption, editClickListener));
                }
            }
        }

        return options;
    }

    /**
     * Concatenates each top-level option's selectedItems in option order; whether items picked
     * inside sub-options appear depends on what selectedItems returns.
     */
    public ArrayList<DynamicItems> getOrderDynamicItemsList() {
        ArrayList<DynamicItems> dynamicItems = new ArrayList<>();
        for (DynamicOptions option:getDynamicOptionsArrayList()){
            dynamicItems.addAll(option.selectedItems());
        }
        return dynamicItems;
    }
}
