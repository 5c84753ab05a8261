/*
 * Models one offer as parsed by Gson from the offers API, carries it between Android components as
 * a Parcelable, and derives which call-to-action state to show for it. Gson fills the fields by
 * their serialized names. writeToParcel and the Parcel constructor copy them by hand in a single
 * shared order, nesting OfferDetails, Conditions and the product lists as their own parcelables.
 * getCTA and getCallToAction both map an offer's eligible, autoRedeem, activated and points-cost
 * values to one of the state constants, taking the points balance from the offer's currentBalance
 * or from the stored loyalty record.
 */
package com.galraro.galraro.APILayer.Offers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;

import java.util.ArrayList;

public class OffersObject implements Parcelable {

    /* Call to Action states according to the offers object*/
    public static final int ACTIVATED = 1;
    /**
     * The state constants are distinct ints from 1 to 6 returned by getCTA and getCallToAction.
     * Callers compare against these names, so the values only need to stay unique.
     */
    public static final int AUTOREDEEM = 2;
    public static final int ELIGIBLE = 3;
    public static final int ELIGIBLEWITHPTS = 4;
    public static final int NOTELIGIBLEWITHPTS = 5;
    public static final int LOCKED = 6;

    /**
     * Lets the framework rebuild OffersObject instances and arrays through the protected Parcel
     * constructor.
     */
    public static final Creator<OffersObject> CREATOR = new Creator<OffersObject>() {
        @Override
        public OffersObject createFromParcel(Parcel in) {
            return new OffersObject(in);
        }

        @Override
        public OffersObject[] newArray(int size) {
            return new OffersObject[size];
        }
    };

    @SerializedName("offer_id")
    @Expose
    private Integer offerId;

    @SerializedName("offer_type")
    @Expose
    private String offerType;

    @SerializedName("offer_details")
    @Expose
    private OfferDetails offerDetails;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("details")
    @Expose
    private String details;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("reusable")
    @Expose
    private Boolean reusable;

    @SerializedName("auto_redeem")
    @Expose
    private Boolean autoRedeem;

    @SerializedName("current_balance")
    @Expose
    private Double currentBalance;

    @SerializedName("business_id")
    @Expose
    private Integer businessId;

    @SerializedName("business_name")
    @Expose
    private String businessName;

    @SerializedName("eligible")
    @Expose
    private Boolean eligible;

    @SerializedName("activated")
    @Expose
    private Boolean activated;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    /**
     * Mapped from the JSON key is_store_conditions, which differs from the field name; changing
     * the serialized name changes which key Gson reads.
     */
    @SerializedName("is_store_conditions")
    @Expose
    private Conditions inStoreConditions;

    @SerializedName("mobile_conditions")
    @Expose
    private Conditions mobileConditions;

    /**
     * The three product lists start empty. Because Gson can use the no-argument constructor, a
     * JSON body that omits one of these keys leaves that list empty rather than null.
     */
    @SerializedName("required_products")
    @Expose
    private ArrayList<NYProduct> requiredProducts = new ArrayList<>();

    @SerializedName("discounted_products")
    @Expose
    private ArrayList<NYProduct> discountedProducts = new ArrayList<>();

    @SerializedName("eligible_products")
    @Expose
    private ArrayList<NYProduct> eligible_products = new ArrayList<>();


    public OffersObject() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side only corrupts every later read. Nullable numbers use a
     * presence byte. Nullable Booleans use one byte: 0 for null, 1 for true and any other value
     * for false.
     */
    protected OffersObject(Parcel in) {
        if (in.readByte() == 0) {
            offerId = null;
        } else {
            offerId = in.readInt();
        }
        offerType = in.readString();
        // Nested parcelables are read with their own class loaders so OfferDetails and Conditions
        // can be located when the Parcel is unmarshalled.
        offerDetails = in.readParcelable(OfferDetails.class.getClassLoader());
        label = in.readString();
        title = in.readString();
        subtitle = in.readString();
        details = in.readString();
        description = in.readString();
        byte tmpReusable = in.readByte();
        // For example, byte 2 yields false and byte 0 yields null, mirroring the 0/1/2 encoding in
        // writeToParcel.
        reusable = tmpReusable == 0 ? null : tmpReusable == 1;
        byte tmpAutoRedeem = in.readByte();
        autoRedeem = tmpAutoRedeem == 0 ? null : tmpAutoRedeem == 1;
        // currentBalance has a presence byte, like the other numbers, matching writeToParcel.
        if (in.readByte() == 0) {
            currentBalance = null;
        } else {
            currentBalance = in.readDouble();
        }
        if (in.readByte() == 0) {
            businessId = null;
        } else {
            businessId = in.readInt();
        }
        businessName = in.readString();
        byte tmpEligible = in.readByte();
        eligible = tmpEligible == 0 ? null : tmpEligible == 1;
        byte tmpActivated = in.readByte();
        activated = tmpActivated == 0 ? null : tmpActivated == 1;
        imageUrl = in.readString();
        inStoreConditions = in.readParcelable(Conditions.class.getClassLoader());
        mobileConditions = in.readParcelable(Conditions.class.getClassLoader());
        // The product lists come back in the order writeTypedList wrote them, with each element
        // built by NYProduct.CREATOR.
        requiredProducts = in.createTypedArrayList(NYProduct.CREATOR);
        discountedProducts = in.createTypedArrayList(NYProduct.CREATOR);
        eligible_products = in.createTypedArrayList(NYProduct.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public OfferDetails getOfferDetails() {
        return offerDetails;
    }

    public void setOfferDetails(OfferDetails offerDetails) {
        this.offerDetails = offerDetails;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getReusable() {
        return reusable;
    }

    public void setReusable(Boolean reusable) {
        this.reusable = reusable;
    }

    public Boolean getAutoRedeem() {
        return autoRedeem;
    }

    public void setAutoRedeem(Boolean autoRedeem) {
        this.autoRedeem = autoRedeem;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(Double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public Boolean getEligible() {
        return eligible;
    }

    public void setEligible(Boolean eligible) {
        this.eligible = eligible;
    }

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    /**
     * Never returns null: a missing URL becomes an empty string and a present one loses its
     * surrounding whitespace, so " a.png " comes back as "a.png". writeToParcel writes the raw
     * field, so the untrimmed value survives parceling.
     */
    public String getImageUrl() {
        if (imageUrl == null) {
            return "";
        } else {
            return imageUrl.trim();
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Conditions getInStoreConditions() {
        return inStoreConditions;
    }

    public void setInStoreConditions(Conditions inStoreConditions) {
        this.inStoreConditions = inStoreConditions;
    }

    public Conditions getMobileConditions() {
        return mobileConditions;
    }

    public void setMobileConditions(Conditions mobileConditions) {
        this.mobileConditions = mobileConditions;
    }

    public ArrayList<NYProduct> getRequiredProducts() {
        return requiredProducts;
    }

    public void setRequiredProducts(ArrayList<NYProduct> requiredProducts) {
        this.requiredProducts = requiredProducts;
    }

    public ArrayList<NYProduct> getDiscountedProducts() {
        return discountedProducts;
    }

    public void setDiscountedProducts(ArrayList<NYProduct> discountedProducts) {
        this.discountedProducts = discountedProducts;
    }

    public ArrayList<NYProduct> getEligible_products() {
        return eligible_products;
    }

    public void setEligible_products(ArrayList<NYProduct> eligible_products) {
        this.eligible_products = eligible_products;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. Nested objects go through
     * writeParcelable, which records their class alongside their data. The three product lists are
     * written with writeTypedList to match createTypedArrayList on the read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (offerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(offerId);
        }
        dest.writeString(offerType);
        dest.writeParcelable(offerDetails, flags);
        dest.writeString(label);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(details);
        dest.writeString(description);
        // Encodes a nullable Boolean in one byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (reusable == null ? 0 : reusable ? 1 : 2));
        dest.writeByte((byte) (autoRedeem == null ? 0 : autoRedeem ? 1 : 2));
        // The balance is written behind a presence byte, like the other nullable numbers.
        if (currentBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(currentBalance);
        }
        if (businessId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(businessId);
        }
        dest.writeString(businessName);
        dest.writeByte((byte) (eligible == null ? 0 : eligible ? 1 : 2));
        dest.writeByte((byte) (activated == null ? 0 : activated ? 1 : 2));
        dest.writeString(imageUrl);
        dest.writeParcelable(inStoreConditions, flags);
        dest.writeParcelable(mobileConditions, flags);
        dest.writeTypedList(requiredProducts);
        dest.writeTypedList(discountedProducts);
        dest.writeTypedList(eligible_products);
    }

    /**
     * Works on the offersObject argument, not on this instance. An ineligible offer is LOCKED.
     * Otherwise auto-redeem takes precedence over activation, and then the points cost decides: a
     * null or zero cost gives ELIGIBLE, and any other cost is compared with the offer's
     * currentBalance. For example, a cost of 500 with a balance of 600 gives ELIGIBLEWITHPTS, a
     * balance of 400 gives NOTELIGIBLEWITHPTS, and a balance equal to the cost counts as enough.
     */
    public int getCTA(OffersObject offersObject) {

        // eligible, autoRedeem and activated are unboxed here, so each must be non-null by the
        // time it is tested. offerDetails must also be non-null once the points cost is consulted.
        if (offersObject.getEligible()) {
            if (offersObject.getAutoRedeem()) {
                return AUTOREDEEM;
            } else if (offersObject.getActivated()) {
                return ACTIVATED;
            } else if (offersObject.getOfferDetails().getPointsCost() != null) {
                if (offersObject.getOfferDetails().getPointsCost() == 0) {
                    return ELIGIBLE;
                } else if (offersObject.currentBalance >= offersObject.getOfferDetails().getPointsCost()) {
                    return ELIGIBLEWITHPTS;
                } else {
                    return NOTELIGIBLEWITHPTS;
                }
            } else {
                return ELIGIBLE;
            }
        } else
            return LOCKED;
    }

    /* Same as getCTA, but compares the points cost with the stored loyalty balance */
    public int getCallToAction(OffersObject offersObject) {

        // The loyalty record is fetched from the LoyaltyServiceManager instance for the
        // application context before any check runs, and it may be null.
        LoyaltyModel loyalty = LoyaltyServiceManager.getLoyaltyServiceInstance(MyApplication.getAppContext()).getLoyalty();
        if (offersObject.getEligible()) {
            if (offersObject.getAutoRedeem()) {
                return AUTOREDEEM;
            } else if (offersObject.getActivated()) {
                return ACTIVATED;
            } else if (offersObject.getOfferDetails().getPointsCost() != null) {
                if (offersObject.getOfferDetails().getPointsCost() == 0 && offersObject.getEligible()) {
                    return ELIGIBLE;
                } else if (loyalty != null) {
                    if (loyalty.getLoyaltyDetails().getDetails().getCurrentPointsBalance() >= offersObject.getOfferDetails().getPointsCost()) {
                        return ELIGIBLEWITHPTS;
                    } else {
                        return NOTELIGIBLEWITHPTS;
                    }
                } else {
                    return NOTELIGIBLEWITHPTS;
                }
            }
        }
        return NOTELIGIBLEWITHPTS;
    }
}
