/*
 * Wraps each server endpoint in a method that turns its arguments into a Retrofit Call without
 * sending anything. Every method asks an NYAPIClient factory for a Retrofit instance, creates the
 * proxy for one endpoint interface and returns the unsent Call. The caller then decides whether to
 * execute or enqueue it, and handles the response or failure. Most methods use the
 * header-interceptor factory with its flag set to true. A few use the three-argument factory, and
 * anonymous sessions and password resets each have their own factory. The stored Context is shared
 * by all methods, and the static accessor hands back one cached instance.
 */
package com.galraro.galraro.APILayer;

import android.content.Context;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.Addresses.AddressesInterface;
import com.galraro.galraro.APILayer.Addresses.GetAddressesData;
import com.galraro.galraro.APILayer.Addresses.GetOrderSettings;
import com.galraro.galraro.APILayer.AnonymousSession.AnonymousLoginResponse;
import com.galraro.galraro.APILayer.AnonymousSession.AnonymousSession;
import com.galraro.galraro.APILayer.AppConfig.AppConfigInterface;
import com.galraro.galraro.APILayer.AppConfig.AppConfigurationResponse;
import com.galraro.galraro.APILayer.Business.BusinessInterface;
import com.galraro.galraro.APILayer.Business.FavouriteBusinessResponse;
import com.galraro.galraro.APILayer.Business.GetBusinessesData;
import com.galraro.galraro.APILayer.Business.GetChildBusinessesData;
import com.galraro.galraro.APILayer.Cards.AddCardObject;
import com.galraro.galraro.APILayer.Cards.CardsInterface;
import com.galraro.galraro.APILayer.Cards.PaymentData;
import com.galraro.galraro.APILayer.ChangePassword.PasswordsInterface;
import com.galraro.galraro.APILayer.ChangePhoneNumber.ChangePhoneNumberInterface;
import com.galraro.galraro.APILayer.CheckAvailability.CheckAvailabilityInterface;
import com.galraro.galraro.APILayer.CheckAvailability.CheckAvailabilityResponse;
import com.galraro.galraro.APILayer.Combo.GetProductsResponse;
import com.galraro.galraro.APILayer.Combo.NYIndividualCombo;
import com.galraro.galraro.APILayer.Combo.OAComboData;
import com.galraro.galraro.APILayer.Combo.OAV2ComboInterFace;
import com.galraro.galraro.APILayer.Favourite.GetFavProductsResponse;
import com.galraro.galraro.APILayer.Favourite.OAV2FavouriteInterface;
import com.galraro.galraro.APILayer.Favourite.favResponse;
import com.galraro.galraro.APILayer.GivexLoyalty.GivexLoyaltyInterface;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedData;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedInterface;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Interface;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Request;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;
import com.galraro.galraro.APILayer.LoginV2.LogoutInterface;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyHistoryData;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyInterface;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModelData;
import com.galraro.galraro.APILayer.Offers.OfferByIdResponse;
import com.galraro.galraro.APILayer.Offers.OffersActivateDeActivateResponse;
import com.galraro.galraro.APILayer.Offers.OffersInterface;
import com.galraro.galraro.APILayer.Offers.OffersModel;
import com.galraro.galraro.APILayer.Order.GetSingleOrderResponse;
import com.galraro.galraro.APILayer.Order.OrderInterface;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAMenuData;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2FirebaseToken;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2Interface;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Response;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_ValidateCart_Response_Data;
import com.galraro.galraro.APILayer.OrderAheadV2.PlaceOrder.PlaceOrderInterface;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingsInterface;
import com.galraro.galraro.APILayer.PastOrders.OAV2_PastOrders_Response;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersInterface;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeInterface;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeRequest;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeResponse;
import com.galraro.galraro.APILayer.PointTransfer.AllPointsTransferData;
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferData;
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferDetails;
import com.galraro.galraro.APILayer.PointTransfer.PointsTransferInterface;
import com.galraro.galraro.APILayer.PointTransfer.PostPointTransferRequestData;
import com.galraro.galraro.APILayer.ProductUpSell.OAV2ProductUpSellInterface;
import com.galraro.galraro.APILayer.ProductUpSell.ProductUpSellResponse;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsInterface;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsResponse;
import com.galraro.galraro.APILayer.ProfileDetails.RequestUpdateProfile;
import com.galraro.galraro.APILayer.RegistrationV2.CheckEmailV2Request;
import com.galraro.galraro.APILayer.RegistrationV2.CheckEmailV2Response;
import com.galraro.galraro.APILayer.RegistrationV2.RegistrationV2Interface;
import com.galraro.galraro.APILayer.RegistrationV2.RegistrationV2Request;
import com.galraro.galraro.APILayer.SmsVerification.SmsVerifyInterface;
import com.galraro.galraro.APILayer.SmsVerification.SmsVerifyV2Request;
import com.galraro.galraro.APILayer.SubmitReview.SubmitReviewInterface;
import com.galraro.galraro.APILayer.Tags.TagDetailsResponse;
import com.galraro.galraro.APILayer.Tags.TagsInterface;
import com.galraro.galraro.APILayer.Tags.TagsResponse;
import com.galraro.galraro.APILayer.Transactions.TransactionInterface;
import com.galraro.galraro.APILayer.Transactions.TransactionsResponse;
import com.galraro.galraro.APILayer.promocode.PromoCodeInterface;
import com.galraro.galraro.APILayer.resetpassword.ResetPasswordInterface;
import com.galraro.galraro.APILayer.resetpassword.ResetPasswordRequest;
import com.galraro.galraro.APILayer.resetpassword.ResetPasswordResponse;
import com.galraro.galraro.Pojo.CommonResponseModel;
import com.galraro.galraro.Pojo.password.ResponseChangePassword;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;

/**
 * Groups the endpoint wrappers and holds no state besides the Context, so one instance can issue
 * any number of Calls.
 */
@SuppressWarnings("All")
public class NYServices {

    /**
     * Filled on the first call to getNYServiceInstance and never reset afterwards, so every later
     * caller of the accessor gets the instance holding the Context passed then.
     */
    private static NYServices nyServiceInstance;
    /**
     * Handed to every NYAPIClient factory call below. It is the only per-instance state, and
     * instances made with the public constructor keep their own Context apart from the cached one.
     */
    Context ctx;
    /**
     * Creates the cached instance only when the field is null. Later calls ignore their ctx
     * argument, so a second caller passing a different Context still gets the instance built with
     * the first one.
     */
    public static NYServices getNYServiceInstance(Context ctx){
        if (nyServiceInstance==null) {
            nyServiceInstance= new NYServices(ctx);
        }
        return nyServiceInstance;
    }

    /**
     * The constructor is public, so code may also build an instance the static accessor never
     * sees. Such an instance behaves the same way apart from which Context it carries.
     */
    public NYServices(Context context) {
        ctx = context;
    }

    /**
     * Uses the header-interceptor factory with false, as the registration and plain login calls
     * do, while almost every signed-in call below passes true. The appKey goes straight to the
     * interface.
     */
    public Call<AppConfigurationResponse> getConfig(String appKey){
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,false).create(AppConfigInterface.class).getConfig(appKey);
    }

    /**
     * The only call built on the anonymous-session factory, which takes no flag. The interface
     * method takes no arguments, so nothing from the caller goes into this request.
     */
    public Call<AnonymousLoginResponse> CreateAnonymousSession(){
        return NYAPIClient.NYAPIClientForAnonymousSession(ctx).create(AnonymousSession.class).CreateAnonymousSession();
    }


    /***************Registration V2 ************************/
    public Call<CheckEmailV2Response> checkEmailV2(CheckEmailV2Request object) {
        // Unlike registerV2Customer just below, this uses the three-argument factory with both
        // flags false. The email check and the registration are therefore built on different
        // clients even though they share RegistrationV2Interface.
        return NYAPIClient.NYAPIClient(ctx,false,false).create(RegistrationV2Interface.class).checkUserEmailV2(object);
    }
    public Call<LoginV2Response> registerV2Customer(RegistrationV2Request object) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,false).create(RegistrationV2Interface.class).registerV2Customer(object);
    }

    /***************Login V2 ************************/
    public Call<LoginV2Response> LoginV2(LoginV2Request user) {
        // LoginV2, AutoLoginV2 and LoginV2WithFacebook all call the same Login method. LoginV2 and
        // the Facebook variant are identical and pass false; only AutoLoginV2 differs, by passing
        // true to the factory.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,false).create(LoginV2Interface.class).Login(user);
    }
    public Call<LoginV2Response> AutoLoginV2(LoginV2Request user) {
        // Sends the same request as LoginV2. The only difference is the true flag, which puts this
        // login on the same client setup as the signed-in calls.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(LoginV2Interface.class).Login(user);
    }

    /** Ends the session whose token the header carries. */
    public Call<Void> logOut() {
        // Returns Call<Void>, so a successful reply has no body to read, and callers learn the
        // outcome from the response status alone.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(LogoutInterface.class).logOut();
    }
    public Call<LoginV2Response> LoginV2WithFacebook(LoginV2Request loginV2Request) {
        // Nothing here marks the request as a Facebook login. The request object alone carries
        // that difference, since it is forwarded to the same Login method as LoginV2.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,false).create(LoginV2Interface.class).Login(loginV2Request);
    }


    /***************SMS Verification ************************/
    public Call<LoginV2Response> verifySMSV2(SmsVerifyV2Request smsverifyV2) {
        // Returns a LoginV2Response like the login calls, but is built with the true flag, unlike
        // LoginV2.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(SmsVerifyInterface.class).verifySMSV2(smsverifyV2);
    }

    /*************** Offers ************************/
    public Call<OffersModel> getOffers() {
        // All offer lookups use the true flag. This general list takes no argument, while the
        // variants below narrow it by business, by offer id or by a JSON body.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OffersInterface.class).getOffers();
    }

    public Call<OffersModel> getOffersBasedOnBusinessId(int id) {
        // The parameter is a primitive int, so a business id is always sent. Contrast the Integer
        // parameters elsewhere, which pass null through.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OffersInterface.class).getOffersBasedOnBusinessId(id);
    }

    public Call<OfferByIdResponse> getOfferById(int id) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OffersInterface.class).getOfferByID(id);
    }
    public Call<OffersModel> getOffersWithProduct(JsonObject jsonObject) {
    // The JsonObject is handed over unchanged as the body, so its fields are whatever the caller
    // put in.
    return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OffersInterface.class).getOffersWithProduct( jsonObject);
}

    public Call<OffersActivateDeActivateResponse> activateOffer(int id) {
        // activateOffer and deactivateOffer take the same int id and share one response type. They
        // differ only in the interface method they call.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OffersInterface.class).activateOffer(id);
    }

    public Call<OffersActivateDeActivateResponse> deactivateOffer(int id) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OffersInterface.class).deactivateOffer(id);
    }



    /***************Cards ************************/
    public Call<AddCardObject> addCardObject(String cardToken, String deviceID, String tokenStatus) {
        // Uses the three-argument factory with true then false, the same pair as submitReview. The
        // three strings are forwarded in the order they arrive.
        return NYAPIClient.NYAPIClient(ctx,true,false).create(CardsInterface.class).addCard(cardToken,deviceID,tokenStatus);
    }

    /***************Change and Forgot Password ************************/
    public Call<ResponseChangePassword> changePassword(JsonObject jsonObject) {
        // The caller's JsonObject is forwarded as built. The reply type is ResponseChangePassword,
        // not the CommonResponseModel that forgotPassword returns.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(PasswordsInterface.class).changePassword(jsonObject);
    }


    public Call<CommonResponseModel> forgotPassword(String email, String source) {
        // The only call whose three-argument factory flags are false then true. Its client
        // therefore differs from both checkEmailV2 (false, false) and addCardObject (true, false).
        return NYAPIClient.NYAPIClient(ctx,false,true).create(PasswordsInterface.class).forgotPassword(email,source);
    }

    /** Get and Update Profile data **/
    public Call<ProfileDetailsResponse> getProfileData() {
        // getProfileData and updateProfileData both return ProfileDetailsResponse, so a caller can
        // handle an update reply the same way as a fresh fetch.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(ProfileDetailsInterface.class).getProfileDetails();
    }

    public Call<ProfileDetailsResponse> updateProfileData(RequestUpdateProfile requestUpdateProfile) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(ProfileDetailsInterface.class).updateProfileInfo(requestUpdateProfile);
    }

    /*** Change phone number **/
    public Call<CommonResponseModel> updatePhoneNumber(JsonObject jsonObject) {
        // Forwards the caller's JsonObject unchanged to changePhoneNumber. The reply is the
        // CommonResponseModel shared with several other actions.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(ChangePhoneNumberInterface.class).changePhoneNumber(jsonObject);
    }


    /**** Submit review ****/
    public Call<CommonResponseModel> submitReview(String businessId, String comments, String rating) {
        // Business id, comments and rating are all Strings here, so a numeric rating has to be
        // turned into text by the caller before this call.
        return NYAPIClient.NYAPIClient(ctx,true,false).create(SubmitReviewInterface.class).submitReview(businessId,comments,rating);
    }


    /**** Firebase V2 Token ****/
    public Call<OAV2FirebaseToken> OAV2FirebaseToken() {
        // The interface method takes no argument, so nothing from the caller goes into this
        // request.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2Interface.class).OAV2FirebaseToken();
    }


    /**** Promo Code ****/
    public Call<CommonResponseModel> applyPromoCode(JsonObject jsonObject) {
        // The promo code and any related fields travel inside the caller's JsonObject. This method
        // adds nothing of its own to the body.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(PromoCodeInterface.class).applyPromoCode(jsonObject);
    }

    /**** Home Feed ****/
    public Call<HomeFeedData> getHomeFeed() {
        // Fetches the unfiltered feed. The next two methods return the same HomeFeedData type
        // filtered by a tags string or scoped to one business.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(HomeFeedInterface.class).getHomeFeed();
    }

    public Call<HomeFeedData> getHomeFeedWithTags(String tags) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(HomeFeedInterface.class).getHomeFeedWithTags(tags);
    }

    public Call<HomeFeedData> getHomeFeedBasedOnBusinessId(Integer businessID) {
        // The parameter is a boxed Integer, so a null business id is forwarded to the interface as
        // is rather than rejected here.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(HomeFeedInterface.class).getHomeFeedBasedOnBusinessId(businessID);
    }


    /**** Address ****/
    public Call<GetAddressesData> getAddresses() {
        // Only the address list has a typed reply. Create, delete and update below return
        // Call<Object>, so their bodies are not mapped to a model class.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(AddressesInterface.class).getAddresses();
    }
    public Call<Object> createAddress(JsonObject jsonObject) {
        // Callers get an untyped Object from the reply and must read any fields from it
        // themselves.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(AddressesInterface.class).createAddress(jsonObject);
    }

    public Call<Object> deleteAddress(Integer addressID) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(AddressesInterface.class).deleteAddress(addressID);
    }

    public Call<Object> updateAddress(Integer addressId, JsonObject jsonObject) {
        // The id and the JSON body go to the interface as two separate arguments, in that order.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(AddressesInterface.class).updateAddress(addressId,jsonObject);
    }


    /**** Order Settings ****/
    public Call<GetOrderSettings> getOrderSettingsForDelivery(Integer addressID) {
        // Delivery settings are looked up by address id, and the next method looks up settings by
        // business id. Both return GetOrderSettings.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OrderSettingsInterface.class).getOrderSettingsForDelivery(addressID);
    }
    public Call<GetOrderSettings> getOrderSettingsForBusiness(Integer businessID) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OrderSettingsInterface.class).getOrderSettingsForBusiness(businessID);
    }
    public Call<Object> getFutureOrderingHours(Integer businessID, String fullfilmentDate) {
        // The fulfilment date is passed as a String in whatever format the caller built, and the
        // reply is an untyped Object.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OrderSettingsInterface.class).getFutureOrderingHours(businessID,fullfilmentDate);
    }

    /**** Get Business Data ****/
    public Call<GetBusinessesData> getBusinessData(Double latitude, Double longitude) {
        // Latitude and longitude are boxed Doubles, so null coordinates are forwarded rather than
        // rejected here.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(BusinessInterface.class).getBusinessData(latitude,longitude);
    }
    public Call<GetChildBusinessesData> getChildBusinessData(Integer parentID, Double latitude, Double longitude) {
        // Takes the parent business id first, then the same coordinates as getBusinessData.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(BusinessInterface.class).getChildBusinessData(parentID,latitude,longitude);
    }

    /**** Business Favourite ****/
    public Call<FavouriteBusinessResponse> createFavouriteBusiness(Integer businessID) {
        // Creating a favourite returns a typed FavouriteBusinessResponse, while deleting one just
        // below returns an untyped Object.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(BusinessInterface.class).createFavouriteBusiness(businessID);
    }
    public Call<Object> deleteFavouriteBusiness(Integer businessID) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(BusinessInterface.class).deleteFavouriteBusiness(businessID);
    }

    /**** V2 Get Menu ****/
    public Call<OAMenuData> getMenu(Integer businessID,String menuType) {
        // getMenu and getMenuWithTags both take businessID first. The second argument is a menu
        // type in this one and a tags string in the other.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2Interface.class).getMenu(businessID,menuType);
    }
    public Call<OAMenuData> getMenuWithTags(Integer businessID,String tags) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2Interface.class).getMenuWithTags(businessID,tags);
    }

    /**** V2 Get Product Data ****/
    public Call<OAProductData> getProduct(Integer productID, Integer businessID,boolean showOption,Integer variantID,Boolean defaultCustomization) {
        // showOption only decides the third argument: the literal "options" when true, and null
        // when false. Every other argument is passed on unchanged, including a null variantID or
        // defaultCustomization.
        if (showOption){
            return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2Interface.class).getProduct(productID,businessID,"options",variantID,defaultCustomization);
        }
        else{
            return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2Interface.class).getProduct(productID,businessID,null,variantID,defaultCustomization);
        }

    }

    /**** V2 Favourite Products ****/
    public Call<GetFavProductsResponse> getFavouriteProducts() {
        // Returns the list of favourite products. Creation returns favResponse, while deletion
        // returns Call<Void> and takes a primitive int, so a favourite id is always sent.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2FavouriteInterface.class).getFavouriteProducts();
    }

    public Call<favResponse> createFavouriteProduct(JsonObject jsonObject) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2FavouriteInterface.class).createFavouriteProduct(jsonObject);
    }

    public Call<Void> OAV2deleteFavouriteProduct(int favouriteID) {
        // With a Void body, success is seen only through the response status.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2FavouriteInterface.class).deleteFavouriteProduct(favouriteID);
    }


    /**** V2 Validate cart ****/
    public Call<OAV2_ValidateCart_Response_Data> OAV2ValidateCart(JsonObject jsonObject) {
        // Validates the cart JSON the caller assembled. Placing the order is a separate call
        // below, and nothing here links a validation to the order that follows.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2Interface.class).oav2ValidateCart(jsonObject);
    }

    /**** V2 Place Order ****/
    public Call<OAV2_PlaceOrder_Response> OAV2PLACE_ORDER(JsonObject jsonObject) {
        // Built on PlaceOrderInterface rather than OAV2Interface, which carries cart validation,
        // yet uses the same factory and true flag.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(PlaceOrderInterface.class).OAV2PLACE_ORDER(jsonObject);
    }

    /**** V2 Past Orders ****/
    public Call<OAV2_PastOrders_Response> getPastOrders() {
        // Takes no filter argument, so the whole past-order list comes back as one
        // OAV2_PastOrders_Response.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(PastOrdersInterface.class).getPastOrders();
    }


    /*************** Combos ************************/
    public Call<OAComboData> getCombos(Integer businessID,String menuType) {
        // The combo list takes businessID and a menu type in the same order as getMenu.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2ComboInterFace.class).getCombos(businessID,menuType);
    }

    public Call<NYIndividualCombo> getCombo(Integer businessID,Integer comboID) {
        // Passes comboID before businessID, the reverse of this method's own parameter order. Keep
        // the two in step when editing either side.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2ComboInterFace.class).getCombo(comboID,businessID);
    }

    /**
     * The list is passed on as given. An empty list or a null reaches the interface unchanged, as
     * does a null businessID.
     */
    public Call<GetProductsResponse> getComboProducts(Integer businessID, ArrayList<Integer> productIds) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2ComboInterFace.class).getIndividualComboProducts(businessID,productIds);
    }

    /*************** Loyalty ************************/
    public Call<LoyaltyModelData> getLoyalty() {
        // Loyalty data can be fetched overall or for one business id, and both return
        // LoyaltyModelData. History has its own type.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(LoyaltyInterface.class).getLoyalty();
    }
    public Call<LoyaltyModelData> getLoyaltyBasedOnBusinessId(Integer businessID) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(LoyaltyInterface.class).getLoyaltyBasedOnBusinessId(businessID);
    }

    public Call<LoyaltyHistoryData> getLoyaltyHistory() {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(LoyaltyInterface.class).getLoyaltyHistory();
    }

    public Call<CommonResponseModel> addExternalLoyaltyAccount(JsonObject jsonObject) {
        // Sent through GivexLoyaltyInterface rather than LoyaltyInterface, but on the same
        // true-flagged client.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(GivexLoyaltyInterface.class).addExternalLoyaltyAccount(jsonObject);
    }

    /*************** Tags ************************/
    public Call<TagsResponse> getTags() {
        // Returns the tag list. The detail lookup below takes a primitive int, so a tag id is
        // always sent, and it maps to the interface's getTag.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(TagsInterface.class).getTags();
    }
    public Call<TagDetailsResponse> getTagDetailByTagID(int tagID) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(TagsInterface.class).getTag(tagID);
    }

    /*************** Product Up Sell ************************/
    public Call<ProductUpSellResponse> getProductUpSell(Integer productID) {
        // The product id is a boxed Integer, so a null is forwarded unchanged.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OAV2ProductUpSellInterface.class).getProductUpSell(productID);
    }

    /***************payment methods ************************/

    public Call<PaymentData> getPaymentMethods() {
        // Payment-method calls go through CardsInterface, like addCardObject, but on the
        // header-interceptor client instead of the three-argument one.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(CardsInterface.class).getPaymentMethods();
    }
    public Call<PaymentData> addPaymentMethod(@Body JsonObject token) {
        // The caller's JsonObject is forwarded to addPaymentMethods, and the reply has the same
        // PaymentData type as the list.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(CardsInterface.class).addPaymentMethods(token);
    }
    public Call<PaymentData> setDefaultPaymentMethod(String paymentID) {
        // Setting the default and deleting a payment method both take its id as a String and
        // return PaymentData.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(CardsInterface.class).setDefaultPaymentMethod(paymentID);
    }
    public Call<PaymentData> deletePaymentMethod(String paymentID) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(CardsInterface.class).deletePaymentMethod(paymentID);
    }
    public Call<Object> createDigitalGiftCard(JsonObject jsonObject) {
        // Creating and reloading a gift card both forward a caller-built JsonObject and return an
        // untyped Object.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(CardsInterface.class).createGiftCard(jsonObject);
    }
    public Call<Object> reloadGiftCard(JsonObject jsonObject) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(CardsInterface.class).reloadGiftCard(jsonObject);
    }
    /*************** Transactions ************************/
    public Call<TransactionsResponse> getTransactions() {
        // Maps to the interface's getTransaction and has no paging or filter argument.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(TransactionInterface.class).getTransaction();
    }

    /*************** Single Order Details ************************/
    public Call<GetSingleOrderResponse> getSingleOrder(Integer orderID) {
        // A boxed Integer order id is forwarded, so a null reaches the interface unchanged.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(OrderInterface.class).getSingleOrder(orderID);
    }


    /*************** Payment Code ************************/
    public Call<PaymentCodeResponse> getPaymentCode(PaymentCodeRequest paymentCodeRequest) {
        // The request object becomes the body, with fields filled in by the caller.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(PaymentCodeInterface.class).getPaymentCode(paymentCodeRequest);
    }


    /*************** Reset Password ************************/
    public Call<ResetPasswordResponse> resetPassword(ResetPasswordRequest resetPasswordRequest) {
        // The only call on the reset-password factory. That factory still takes a flag, set to
        // true here.
        return NYAPIClient.NYAPIClientWithHeaderInterceptorForResetPassword(ctx,true).create(ResetPasswordInterface.class).resetPassword(resetPasswordRequest);
    }

    public Call<CheckAvailabilityResponse> checkAvailabilityOfProductForBusiness(Integer productId) {
        // Takes only the product id and forwards it. No business id is passed from here.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(CheckAvailabilityInterface.class).checkAvailabilityOfProductForBusiness(productId);
    }

    /*************** Points And Transfer ************************/
    public Call<AllPointsTransferData> getPointsTransferDetails() {
        // Points-transfer calls list every transfer, fetch one by id, create one from a request
        // body and cancel one by id, all on the true-flagged client.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(PointsTransferInterface.class).getPointsTransferDetails();
    }
    public Call<PointsTransferData> getPointsTransferDetailsById(Integer transferID) {
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(PointsTransferInterface.class).getPointsTransferDetailsById(transferID);
    }

    public Call<PointsTransferDetails> transferPoints(PostPointTransferRequestData postPointTransferRequestData) {
        // The request data is forwarded as the body, and the reply is PointsTransferDetails rather
        // than the PointsTransferData returned by the single lookup.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(PointsTransferInterface.class).transferPoints(postPointTransferRequestData);
    }

    public Call<CommonResponseModel> getCancelTransferPointsRequest(Integer transferId) {
        // Forwards a transfer id to the interface's cancel-request method and returns a
        // CommonResponseModel.
        return NYAPIClient.NYAPIClientWithHeaderInterceptor(ctx,true).create(PointsTransferInterface.class).getCancelTransferPointsRequest(transferId);
    }
}
