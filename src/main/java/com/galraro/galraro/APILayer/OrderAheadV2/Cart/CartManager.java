/*
 * Holds the order-ahead cart and its checkout settings in static fields, so every caller shares
 * one cart whichever CartManager instance, if any, it made. Products and combos sit together in
 * one list of DynamicCartItem. addProductToCart either merges a plain product into an existing
 * line through checkProductInCart or appends it, then publishes the list through a MutableLiveData
 * that screens observe. checkFavInCart and removeFavouriteProductInCart keep the favourite fields
 * of cart products in line with FavouritesServiceManager. startNewOrder resets the list, the
 * special instruction, the place-order request and the placed-order response.
 */
package com.galraro.galraro.APILayer.OrderAheadV2.Cart;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.Favourite.FavouritesServiceManager;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2ValidateCartResponse;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Request;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Response;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;

import java.util.ArrayList;

public class CartManager {
    /**
     * The single cart list. setOAV2CartProducts replaces the reference, while the add, update and
     * startNewOrder methods change it in place, so the live data keeps pointing at this same
     * object.
     */
    private static ArrayList<DynamicCartItem> OAV2CartProducts = new ArrayList<>();
    public static CartManager cartManager;
    private static Context context;
    /**
     * setValue is a main-thread-only LiveData call, so setOAV2CartProducts, addProductToCart and
     * checkProductInCart must run on the main thread.
     */
    private static MutableLiveData<ArrayList<DynamicCartItem>> liveMutableOAV2CartProducts = new MutableLiveData<>();
    private static Boolean orderNow = true;
    private static String SpecialInstruction = "";
    private static OAV2_PlaceOrder_Request OAV2PlaceOrderRequest = new OAV2_PlaceOrder_Request();
    private static OAV2_PlaceOrder_Response currentPlacedOrderResponse;
    private static OAV2ValidateCartResponse oav2ValidateCartResponse = new OAV2ValidateCartResponse();
    private static int payNow = 0;
    private static Boolean deliveryMode = false;
    private static boolean isValidateCart = false;

    /**
     * Only stores the context in a static field; all state is static, so a new instance does not
     * give a separate cart.
     */
    public CartManager(Context Mcontext) {

        context = Mcontext;
    }

    public static Boolean getOrderNow() {
        return orderNow;
    }

    public static void setOrderNow(Boolean orderNow_) {
        orderNow = orderNow_;
    }

    public static String getSpecialInstruction() {
        return SpecialInstruction;
    }

    public static void setSpecialInstruction(String specialInstruction_) {
        SpecialInstruction = specialInstruction_;
    }

    public static ArrayList<DynamicCartItem> getOAV2CartProducts() {
        return OAV2CartProducts;
    }

    public static void setOAV2CartProducts(ArrayList<DynamicCartItem> cartProducts) {
        OAV2CartProducts = cartProducts;
        liveMutableOAV2CartProducts.setValue(cartProducts);
    }

    public static OAV2_PlaceOrder_Request getOAV2PlaceOrderRequest() {
        return OAV2PlaceOrderRequest;
    }

    public static void setOAV2PlaceOrderRequest(OAV2_PlaceOrder_Request oav2PlaceOrderRequest) {
        OAV2PlaceOrderRequest = oav2PlaceOrderRequest;
    }

    public static int getPayNow() {
        return payNow;
    }

    public static void setPayNow(int payNow_) {
        payNow = payNow_;
    }

    public static Boolean getDeliveryMode() {
        return deliveryMode;
    }

    public static void setCurrentPlacedOrderResponse(OAV2_PlaceOrder_Response pResponse) {
        currentPlacedOrderResponse = pResponse;
    }

    public static MutableLiveData<ArrayList<DynamicCartItem>> getLiveMutableOAV2CartProducts() {
        return liveMutableOAV2CartProducts;
    }

    /**
     * Accepts a past-order product only when its configuration is validated; true means it was
     * appended or merged, false means it was rejected and the cart is unchanged.
     */
    public static boolean addProductToCartFromPastOrder(DynamicProduct product) {
        if (product.isValidatedConfiguration()) {
            addProductToCart(product);
            return true;
        } else {
            return false;
        }
    }

    /**
     * For an unconfigured product already in the cart, checkProductInCart adds the quantity to
     * that line itself; only on false is a new line appended. Example: the cart holds product 5,
     * variant 2, quantity 1; adding the same with quantity 2 leaves one line with quantity 3.
     */
    public static void addProductToCart(DynamicProduct product) {
        Boolean alreadyInCart = checkProductInCart(product);
        if (!alreadyInCart) {
            OAV2CartProducts.add(product);
            setOAV2CartProducts(OAV2CartProducts);
            liveMutableOAV2CartProducts.setValue(getOAV2CartProducts());

        }
    }

    /**
     * Combos are always appended, never merged, and the live data is not set here.
     */
    public static void addComboToCart(DynamicCombo combo) {
        OAV2CartProducts.add(combo);

    }

    public static void updateComboToCart(DynamicCombo combo, int selectedPosition) {
        OAV2CartProducts.set(selectedPosition, combo);

    }


    /**
     * -1 means "not found" and returns false with the cart unchanged; any other out-of-range
     * position makes ArrayList.set throw IndexOutOfBoundsException.
     */
    public static boolean updateProductToCart(DynamicProduct product, int position) {

        if (position != -1) {
            OAV2CartProducts.set(position, product);
            return true;
        } else {
            return false;
        }

    }


    /**
     * Not a pure lookup: on a match it adds the incoming quantity to the matched line and
     * republishes the list. Only products without a configuration can match, by product ID and
     * variant ID, so configured products always get false and become separate lines; combos are
     * skipped.
     */
    public static Boolean checkProductInCart(DynamicProduct product) {
        for (DynamicCartItem cartItem : OAV2CartProducts) {
            if (cartItem instanceof DynamicProduct) {
                DynamicProduct dynamicProduct = (DynamicProduct) cartItem;
                if (!product.hasConfiguration()) {
                    if (dynamicProduct.getProduct().getProductID().equals(product.getProduct().getProductID()) && dynamicProduct.getVariantID().equals(product.getVariantID())) {
                        dynamicProduct.setSelectedQuantity(dynamicProduct.getSelectedQuantity() + product.getSelectedQuantity());
                        liveMutableOAV2CartProducts.setValue(getOAV2CartProducts());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Read-only check by product ID and the wrapped product's variant ID; it changes nothing and
     * ignores configuration.
     */
    public static boolean isProductAvailableInCart(Integer productID, Integer variantID) {

        for (DynamicCartItem cartItem : getOAV2CartProducts()) {
            if (cartItem instanceof DynamicProduct) {

                DynamicProduct dynamicProduct = (DynamicProduct) cartItem;

                if (dynamicProduct.getProduct().getProductID().equals(productID) && dynamicProduct.getProduct().getVariantID().equals(variantID)) {

                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Resets every cart product carrying favID, not just the first. Products whose favourite ID is
     * 0 are skipped, the same value the reset below writes.
     */
    public static void removeFavouriteProductInCart(Integer favID) {
        for (DynamicCartItem cartItem : getOAV2CartProducts()) {
            if (cartItem instanceof DynamicProduct) {
                DynamicProduct product = (DynamicProduct) cartItem;
                if (product.getFavID() != 0) {
                    if (product.getFavID() == favID) {
                        product.setFavourited(false);
                        product.setNotifyuserForFavChange(false);
                        product.setFavID(0);
                        product.setFavName("");
                    }
                }
            }
        }
    }

    /**
     * A product matches a favourite when product ID, variant ID and the string form of the
     * configured-product JSON are equal; if several match, the last one's name and ID remain. With
     * an empty favourites list every product is reset, but with a non-empty list products that
     * match nothing keep their previous values.
     */
    public static void checkFavInCart() {
        for (DynamicCartItem cartItem : getOAV2CartProducts()) {
            if (cartItem instanceof DynamicProduct) {
                DynamicProduct product = (DynamicProduct) cartItem;
                if (FavouritesServiceManager.getFavProductList().size() > 0) {
                    for (DynamicProduct favProduct : FavouritesServiceManager.getFavProductList()) {
                        if (favProduct.getProduct().getProductID().equals(product.getProduct().getProductID()) &&
                                favProduct.getProduct().getVariantID().equals(product.getProduct().getVariantID()) &&
                                favProduct.getConfiguredProduct().getConfiguredProductJSon().toString().equals(
                                        product.getConfiguredProduct().getConfiguredProductJSon().toString()
                                )) {
                            product.setFavourited(true);
                            product.setFavName(favProduct.getFavName());
                            product.setFavID(favProduct.getFavID());
                        }

                    }
                } else {
                    product.setFavID(0);
                    product.setFavName("");
                    product.setFavourited(false);
                }
            }
        }
    }

    /**
     * The list is cleared in place, so the object held by the live data empties too, but observers
     * are not notified. payNow, deliveryMode, isValidateCart and the validate-cart response keep
     * their values.
     */
    public static void startNewOrder() {
        orderNow = true;
        OAV2CartProducts.clear();
        setSpecialInstruction("");
        OAV2PlaceOrderRequest = new OAV2_PlaceOrder_Request();
        currentPlacedOrderResponse = new OAV2_PlaceOrder_Response();


    }

    public static OAV2ValidateCartResponse getOav2ValidateCartResponse() {
        return oav2ValidateCartResponse;
    }

    public static void setOav2ValidateCartResponse(OAV2ValidateCartResponse oav2ValidateCartResponse_) {
        oav2ValidateCartResponse = oav2ValidateCartResponse_;
    }

    public static boolean isValidateCart() {
        return isValidateCart;
    }

    public static void setIsValidateCart(boolean isValidateCart_) {
        isValidateCart = isValidateCart_;
    }

    /**
     * Products count by selected quantity, each combo as one. Example: a product with quantity 3
     * plus one combo gives 4.
     */
    public static int getItemCountInCare() {
        int count = 0;
        for (DynamicCartItem product : getOAV2CartProducts()) {
            if (product instanceof DynamicProduct) {
                DynamicProduct dynamicProduct = (DynamicProduct) product;
                count += dynamicProduct.getSelectedQuantity();
            } else if (product instanceof DynamicCombo) {


                count ++;
            }
        }
        return count;
    }


}
