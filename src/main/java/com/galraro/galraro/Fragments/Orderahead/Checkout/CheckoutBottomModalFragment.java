/*
 * Runs the checkout bottom sheet, where each tip change sends a validate-cart request. A
 * successful validation stores the totals in CartManager and builds a place-order request from the
 * cart, business, location and price data. A Place Order tap first checks that validation
 * succeeded and that a payment option exists, then asks for a payment code. The payment-code
 * observer, gated by awaitingPaymentCode, fills in the payment, address, date and QR code fields
 * and sends the request. Success saves the order, starts a new cart and opens the receipt screen
 * in a fresh task, and analytics events mark checkout open, submit and its result.
 */
package com.galraro.galraro.Fragments.Orderahead.Checkout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2ValidateCartResponse;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_Last_Order;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Request;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_PlaceOrder_Response;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_ValidateCart_Request;
import com.galraro.galraro.APILayer.OrderAheadV2.PlaceOrder.PlaceOrderViewModel;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeRequest;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeServiceManager;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeViewModel;
import com.galraro.galraro.APILayer.PaymentCode.QRCode;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.APILayer.ProfileDetails.UserProfileDetails;
import com.galraro.galraro.Activities.PaymentScreens.PaymentSuccessActivity;
import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.CheckOutBottomModalAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAOrderManager;
import com.galraro.galraro.Fragments.OrderSetting.OrderLaterAlertFragment;
import com.galraro.galraro.Interface.TipCallBacks;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.ScanToPayUtils;
import com.galraro.galraroK.enums.JsonFileNames;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for checkout. It validates the cart whenever the tip changes, then on Place Order
 * fetches a payment code, sends the order, and returns to home through its receipt on success.
 */
public class CheckoutBottomModalFragment extends BottomSheetDialogFragment implements View.OnClickListener, TipCallBacks, AddCustomTipAmountFragment.SendCustomTipAmount {

    private RecyclerView rvOrderContent;
    private Button btnPlaceOrder;
    private CartViewModel cartViewModel;
    /**
     * Snapshot of the cart items, re-read from CartManager before each validation, each Place
     * Order tap and each analytics event; the place-order request built on validation takes
     * whichever snapshot was taken last.
     */
    private ArrayList<DynamicCartItem> OAV2CartProducts = new ArrayList<>();
    private CoordinatorLayout clCheckoutModal;
    /**
     * Last tip value sent for validation; starting at 0 means the first validation runs with no
     * tip, and setPriceCalculation copies this value into the request.
     */
    private int TipPercentage = 0;
    private CheckOutBottomModalAdapter checkOutBottomModalAdapter;
    private SharedPreferences sharedPreferences;
    private PaymentCodeViewModel paymentCodeViewModel;
    /**
     * Kept across attempts, so when no QR code is available the previous value, or the initial
     * empty string, is sent.
     */
    private String qrCodeValue = "";
    private PlaceOrderViewModel placeOrderViewModel;
    private Place SelectedPlaceData;
    /**
     * Makes the checkout-open analytics event fire only on the first successful validation of this
     * instance, although validation reruns with every tip change.
     */
    private boolean isOpenCheckoutDetailPageFire = false;
    /**
     * Recounted from the cart by initializationFireBaseEventData before every analytics event.
     */
    private int no_of_product = 0, no_of_combo = 0;
    private String orderType = "";
    /**
     * Boxed values that stay null until the first analytics event; order_for_later also stays null
     * while no order type is set.
     */
    private Boolean order_for_later, pay_on_arrival, has_payment_method;
    /**
     * Set only by createOrder and cleared by the payment-code observer, so a payment-code response
     * that this fragment did not ask for does not place an order.
     */
    private boolean awaitingPaymentCode = false;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Views and the adapter are created before setUpViewModel because its observers and the
        // first validation response call into checkOutBottomModalAdapter and clCheckoutModal.
        View contentView = View.inflate(getContext(), R.layout.fragment_checkout_bottom_modal, null);
        viewInflation(contentView);
        setUpRecyclerView();
        dialog.setContentView(contentView);

        setUpViewModel();

        // An order-later date string is present only for a scheduled order, so the time check,
        // which may show an alert, runs only then.
        if (!TextUtils.isEmpty(OrderSettingServiceManager.getOrderLaterDateTimeString().getValue())) {
            checkOrderingTime();
        }
    }

    private void setUpViewModel() {
        // All three view models are scoped to this fragment, while the payment-code and
        // place-order failure streams below are static and shared.
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        paymentCodeViewModel = ViewModelProviders.of(this).get(PaymentCodeViewModel.class);
        placeOrderViewModel = ViewModelProviders.of(this).get(PlaceOrderViewModel.class);

        // The first validation request goes out before the observer is attached; LiveData hands
        // its latest value to an observer once it becomes active, so the response is still seen.
        callValidateCart(TipPercentage);

        cartViewModel.getValidateCartMediatorLiveData().observe(this, response -> {

            // The mediator emits either a validate-cart response or an APIError; a value of any
            // other type is ignored.
            if (response instanceof OAV2ValidateCartResponse) {
                handleValidateCartResponse((OAV2ValidateCartResponse) response);
            } else if (response instanceof APIError) {
                APIError apiError = (APIError) response;
                Utilities.showBottomAlerter(clCheckoutModal, apiError.getError());
                handleFailureResponseOfValidateCart();
            }

        });

        // Static LiveData. A non-null payment-code response starts placeOrder only after a Place
        // Order tap in this fragment requested it. This is the second step of a Place Order tap.
        PaymentCodeViewModel.getPaymentCodeResponseMutableLiveData().observe(this, paymentCodeResponse -> {
            if (paymentCodeResponse != null && awaitingPaymentCode) {
                awaitingPaymentCode = false;
                placeOrder();
            }
        });

        // Payment-code errors are only shown in the sheet's alerter, and no order is sent.
        PaymentCodeViewModel.getApiErrorSingleLiveEvent().observe(this, new Observer<APIError>() {
            @Override
            public void onChanged(APIError apiError) {
                Utilities.showBottomAlerter(clCheckoutModal, apiError.getError());
            }
        });

        // Every place-order response is handled as a success: the order is saved and navigation
        // starts, then the success event is logged with 200, the one code
        // SubmittedOrderStatusEvent treats as success.
        placeOrderViewModel.getPlaceOrderResponse().observe(this, new Observer<OAV2_PlaceOrder_Response>() {
            @Override
            public void onChanged(OAV2_PlaceOrder_Response oav2PlaceOrderResponse) {
                orderPlacedSuccess(oav2PlaceOrderResponse);
                SubmittedOrderStatusEvent(200);
            }
        });

        // The server's error code is passed on, so any value other than 200 is logged as a failed
        // submit.
        PlaceOrderViewModel.getPlaceOrderFailEvent().observe(this, new Observer<APIError>() {
            @Override
            public void onChanged(APIError error) {
                Utilities.showBottomAlerter(clCheckoutModal, error.getError());
                SubmittedOrderStatusEvent(error.getErrorCode());
            }
        });

        // A change to the pickup or the delivery time only refreshes the adapter's order-setting
        // summary row; the cart is not revalidated.
        OrderSettingServiceManager.getPickUpOrderTime().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                checkOutBottomModalAdapter.notifyOrderSettingSummaryViewHolder();
            }
        });

        OrderSettingServiceManager.getDeliveryOrderTime().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                checkOutBottomModalAdapter.notifyOrderSettingSummaryViewHolder();
            }
        });
    }

    private void viewInflation(View contentView) {
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        rvOrderContent = contentView.findViewById(R.id.rv_order_content);
        clCheckoutModal = contentView.findViewById(R.id.cl_checkout_modal);
        btnPlaceOrder = contentView.findViewById(R.id.btn_place_order);

        ivClose.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);

        // Draws the close button as a font icon instead of an image.
        FontManager.setFontAwesomeOnImageView(ivClose, R.string.font_awesome_close, R.color.font_awesome_close_checkout_modal_color, KeysConfig.fontAwesomeProfileFontSize);

        // The current place supplies the business id sent with every analytics event.
        if (BusinessServiceManager.getCurrentPlaceData() != null) {
            SelectedPlaceData = BusinessServiceManager.getCurrentPlaceData();
        }

        if (getActivity() != null) {
            // The coordinates read by setBusinessData come from this named private preferences
            // file; it stays null when the fragment has no activity.
            sharedPreferences = getActivity().getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE);
        }

    }

    private void setUpRecyclerView() {
        if (getActivity() != null) {

            // The checkout rows and their order come from a JSON asset, and the adapter receives
            // this fragment, which implements TipCallBacks.
            ArrayList<CustomFeedTypes> customFeedTypesArrayList = Utilities.loadOrderAdaptorJSONFromAsset(getActivity(), JsonFileNames.CHECKOUT_BOTTOM_MODAL_ADAPTER.getFileName());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rvOrderContent.setLayoutManager(linearLayoutManager);
            checkOutBottomModalAdapter = new CheckOutBottomModalAdapter(getActivity(), customFeedTypesArrayList, this);
            rvOrderContent.setAdapter(checkOutBottomModalAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_place_order:
                // Guards the button against a quick second tap that would start a second order.
                Utilities.avoidDoubleClicks(btnPlaceOrder);
                // The flag is set by the latest successful validation and cleared by a failed one,
                // so an order starts only after the current totals were confirmed.
                if (CartManager.isValidateCart()) {
                    List<PaymentCardObject> paymentMethodsArrayList = CardServiceManager.getPaymentMethodsArrayList();
                    OAV2CartProducts = CartManager.getOAV2CartProducts();
                    /**
                     * If payment method is empty and pay now is selected we do not allow placing the order.
                     * If the payment is selected as Pay on Arrival i.e 1 then the order is created.
                     * */
                    if (CartManager.getPayNow() == 0) {
                        if (paymentMethodsArrayList != null && paymentMethodsArrayList.size() != 0) {
                            // An empty cart makes the tap do nothing, with no alert, in both
                            // payment branches.
                            if (OAV2CartProducts.size() > 0) {
                                createOrder();
                            }

                        } else {
                            Utilities.showBottomAlerter(clCheckoutModal, getString(R.string.add_payment_first));
                        }
                    } else {
                        if (OAV2CartProducts.size() > 0) {
                            createOrder();
                        }
                    }

                } else {
                    Utilities.showBottomAlerter(clCheckoutModal, getString(R.string.validate_cart_first));
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * On success of validate cart we create a place order object and set in create order request object
     *
     * @param oav2ValidateCartResponse response of validate cart
     */
    private void handleValidateCartResponse(OAV2ValidateCartResponse oav2ValidateCartResponse) {
        // The response is kept in CartManager and the validation flag set before the total-price
        // row is refreshed.
        CartManager.setOav2ValidateCartResponse(oav2ValidateCartResponse);
        CartManager.setIsValidateCart(true);
        checkOutBottomModalAdapter.notifyTotalPriceViewHolder();
        // A new request is built on every validation, so it always carries the tip and totals of
        // the latest response; placeOrder later reads it back from CartManager and adds the
        // remaining fields.
        OAV2_PlaceOrder_Request oav2PlaceOrderRequest = new OAV2_PlaceOrder_Request();
        oav2PlaceOrderRequest.setOAV2CartProduct(OAV2CartProducts);
        oav2PlaceOrderRequest.setConfiguredProducts(OAV2CartProducts);
        setBusinessData(oav2PlaceOrderRequest);
        setPriceCalculation(oav2PlaceOrderRequest, oav2ValidateCartResponse);

        CartManager.setOAV2PlaceOrderRequest(oav2PlaceOrderRequest);

        // Only the first successful validation logs checkout open, with false marking it as not a
        // submit.
        if (!isOpenCheckoutDetailPageFire) {
            isOpenCheckoutDetailPageFire = true;
            OpenCheckoutDetailPageEvent(false);
        }

    }

    /**
     * Set all price calculation field in place order request object
     *
     * @param oav2PlaceOrderRequest   create order object
     * @param oav2ValidateCartResponse response of validate cart
     */
    private void setPriceCalculation(OAV2_PlaceOrder_Request oav2PlaceOrderRequest, OAV2ValidateCartResponse oav2ValidateCartResponse) {
        oav2PlaceOrderRequest.setSubtotal(oav2ValidateCartResponse.getSubtotal());
        oav2PlaceOrderRequest.setTotal_credit_applied(oav2ValidateCartResponse.getTotal_credit_applied());
        oav2PlaceOrderRequest.setTax(oav2ValidateCartResponse.getTax());
        oav2PlaceOrderRequest.setTotal(oav2ValidateCartResponse.getTotal());
        // The request keeps the tip value that was sent for validation, while the display field
        // takes the tip amount returned in the response.
        oav2PlaceOrderRequest.setTip(TipPercentage);
        oav2PlaceOrderRequest.setTipAmountForDisplay(oav2ValidateCartResponse.getTip());
        // Fees go through a static setter and are copied only when the response contains them.
        if (oav2ValidateCartResponse.getFees() != null) {
            OAV2_PlaceOrder_Request.setFees(oav2ValidateCartResponse.getFees());
        }
    }

    /**
     * Set business id , latitude and longitude in place order request object
     *
     * @param oav2PlaceOrderRequest create order object
     */
    private void setBusinessData(OAV2_PlaceOrder_Request oav2PlaceOrderRequest) {
        // With parent and child businesses the order is addressed to the selected child place,
        // otherwise to the current place.
        if (KeysConfig.hasParentChildBusiness) {
            oav2PlaceOrderRequest.setBusiness_id(BusinessServiceManager.getCurrentChildPlaceData().getId());
        } else {
            oav2PlaceOrderRequest.setBusiness_id(BusinessServiceManager.getCurrentPlaceData().getId());
        }

        // Coordinates are stored as strings and parsed to float, with fixed defaults when none are
        // stored; a stored value that is not a number makes parseFloat throw.
        oav2PlaceOrderRequest.setLatitude(Float.parseFloat(sharedPreferences.getString("latitude", "43.6562488")));
        oav2PlaceOrderRequest.setLongitude(Float.parseFloat(sharedPreferences.getString("longitude", "-79.3800697")));
    }

    /**
     * When validate cart is failed
     */
    private void handleFailureResponseOfValidateCart() {
        // Clearing the flag blocks Place Order until a later validation succeeds.
        CartManager.setIsValidateCart(false);
        checkOutBottomModalAdapter.notifyTotalPriceViewHolder();
    }

    private void placeOrder() {
        // The payment code fetched by the Place Order tap is turned into a QR string; with no QR
        // code, qrCodeValue keeps its earlier value.
        QRCode qrCode = PaymentCodeServiceManager.getQrCode();

        if (qrCode != null) {
            qrCodeValue = ScanToPayUtils.generateQRCode(qrCode);
        }

        // For pay on arrival (1) the QR string is converted into a loyalty-only code.
        if (CartManager.getPayNow() == 1) {
            qrCodeValue = ScanToPayUtils.getLoyaltyOnlyQRCode(qrCodeValue);
        }

        // Starts from the request built by the last successful validation, which already holds the
        // cart, business, location and prices.
        OAV2_PlaceOrder_Request oav2PlaceOrderRequest = CartManager.getOAV2PlaceOrderRequest();
        oav2PlaceOrderRequest.setSpecial_instruction(CartManager.getSpecialInstruction());

        handlePayNowAndPayLater(oav2PlaceOrderRequest);

        handleDeliveryMode(oav2PlaceOrderRequest);

        handleOrderDateAndTime(oav2PlaceOrderRequest);

        oav2PlaceOrderRequest.setQr_code(qrCodeValue);
        CartManager.setOAV2PlaceOrderRequest(oav2PlaceOrderRequest);

        // The request is serialized only after every field is set; the outcome arrives later on
        // the place-order observers, and the submit event is logged right after sending.
        JsonObject jsonObject = oav2PlaceOrderRequest.getPlaceOrderJSon();
        placeOrderViewModel.placeOrder(getActivity(), jsonObject);
        OpenCheckoutDetailPageEvent(true);

    }

    private void handlePayNowAndPayLater(OAV2_PlaceOrder_Request oav2PlaceOrderRequest) {
        /**
         * set payNow field and payment object.
         *
         * value 0 is pay now with the default payment method, 1 is pay on arrival
         *
         * */
        if (CartManager.getPayNow() == 0) {
            // For pay now (0) the default card and the payNow value are set only when a default
            // card exists; otherwise neither is set.
            if (CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod() != null) {
                oav2PlaceOrderRequest.setPaymentCardDetail(CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod());
                OAV2_PlaceOrder_Request.setPayNow(CartManager.getPayNow());
            }
        } else {
            OAV2_PlaceOrder_Request.setPayNow(CartManager.getPayNow());
        }
    }

    private void handleDeliveryMode(OAV2_PlaceOrder_Request oav2PlaceOrderRequest) {
        // With no order type set, the address fields are left as they are.
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue() != null) {

            // Delivery sends the current address id and its full detail; pickup, or delivery
            // without an address, sends id 0.
            if (OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {

                if (OrderSettingServiceManager.getCurrentAddressObservable().getValue() != null) {
                    oav2PlaceOrderRequest.setCustomer_address_id(OrderSettingServiceManager.getCurrentAddressObservable().getValue().getCustomer_address_id());
                    oav2PlaceOrderRequest.setAddressDetail(OrderSettingServiceManager.getCurrentAddressObservable().getValue());
                } else {
                    oav2PlaceOrderRequest.setCustomer_address_id(0);
                }

            } else {
                oav2PlaceOrderRequest.setCustomer_address_id(0);
            }

        }
    }

    /**
     * The order-later date is sent only when a time was chosen for the current mode, otherwise an
     * empty date; with no order type set the date is left as is.
     */
    private void handleOrderDateAndTime(OAV2_PlaceOrder_Request oav2PlaceOrderRequest) {
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue() != null) {

            if (OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {
                if (OrderSettingServiceManager.getDeliveryOrderTime().getValue() != null) {
                    oav2PlaceOrderRequest.setOrder_date(OrderSettingServiceManager.getOrderLaterDateTimeString().getValue());
                } else {
                    oav2PlaceOrderRequest.setOrder_date("");
                }
            } else {

                if (OrderSettingServiceManager.getPickUpOrderTime().getValue() != null) {
                    oav2PlaceOrderRequest.setOrder_date(OrderSettingServiceManager.getOrderLaterDateTimeString().getValue());
                } else {
                    oav2PlaceOrderRequest.setOrder_date("");
                }
            }
        }
    }

    private void createOrder() {
        // The flag must be set before the request so that the payment-code observer accepts the
        // response and calls placeOrder.
        awaitingPaymentCode = true;
        requestPaymentCode();
    }

    private void requestPaymentCode() {
        // The result is not returned; it arrives on PaymentCodeViewModel's static LiveData or its
        // error event.
        paymentCodeViewModel.getPaymentCode(getActivity(), new PaymentCodeRequest(), false);
    }

    @Override
    public void sendTipValue(int tipPercentage) {
        // Each tip choice from the adapter triggers a new validation, which rebuilds the totals
        // and the place-order request.
        callValidateCart(tipPercentage);
    }

    private void callValidateCart(int tipPercentage) {
        // Stored first so that the response handler's setPriceCalculation uses this same tip.
        TipPercentage = tipPercentage;
        OAV2CartProducts = CartManager.getOAV2CartProducts();

        // The request is built from a fresh read of the cart, so items changed elsewhere are
        // validated too.
        OAV2_ValidateCart_Request oav2ValidateCartRequest = new OAV2_ValidateCart_Request(TipPercentage, OAV2CartProducts);

        JsonObject jsonObject = oav2ValidateCartRequest.getValidateCartJSon();
        cartViewModel.validateCart(getActivity(), jsonObject);
    }

    @Override
    public void openCustomTipFragment(String customTipValue) {
        // The current custom tip is passed under "tipValue"; this fragment implements the dialog's
        // SendCustomTipAmount callback, setCustomTipAmount.
        Bundle bundle = new Bundle();
        bundle.putString("tipValue", customTipValue);
        AddCustomTipAmountFragment addCustomTipAmountFragment = new AddCustomTipAmountFragment();
        if (getActivity() != null) {
            addCustomTipAmountFragment.setArguments(bundle);
            addCustomTipAmountFragment.show(getActivity().getSupportFragmentManager(), "add_custom_tip_amount");
        }

    }

    public void sendCustomTipInViewHolder(String customTipValue) {
        checkOutBottomModalAdapter.notifyAddTipViewHolder(customTipValue);
        // The adapter row shows the text as entered, but validation needs a whole number:
        // Integer.parseInt throws on a value such as "2.50" or on an empty string.
        callValidateCart(Integer.parseInt(customTipValue));
    }

    /**
     * Recomputes the analytics fields, then logs a submit when called from placeOrder with true or
     * checkout open when called from the first validation with false.
     */
    private void OpenCheckoutDetailPageEvent(Boolean isPlaceOrder) {

        initializationFireBaseEventData();


        if (isPlaceOrder) {
            FBAOrderManager.orderSubmitEvent(SelectedPlaceData.getId(), orderType, no_of_product, no_of_combo, order_for_later, pay_on_arrival, has_payment_method);
        } else {
            FBAOrderManager.checkoutOpenEvent(SelectedPlaceData.getId(), orderType, no_of_product, no_of_combo, order_for_later, pay_on_arrival, has_payment_method);
        }
    }

    private void SubmittedOrderStatusEvent(int errorCode) {

        initializationFireBaseEventData();


        // Only 200, passed by the place-order success observer, counts as success; any other code
        // is logged with that code as a failure.
        if (errorCode == 200)
            FBAOrderManager.orderSubmitSuccessEvent(SelectedPlaceData.getId(), orderType, no_of_product, no_of_combo, order_for_later, pay_on_arrival, has_payment_method);
        else
            FBAOrderManager.orderSubmitFailureEvent(SelectedPlaceData.getId(), orderType, no_of_product, no_of_combo, order_for_later, pay_on_arrival, has_payment_method, errorCode);
    }

    private void initializationFireBaseEventData() {
        // The cart is re-read so that counts match the items at the moment of the event.
        OAV2CartProducts = CartManager.getOAV2CartProducts();

        // Count the current cart from scratch on every event
        no_of_combo = 0;
        no_of_product = 0;
        // A cart with 2 combos and 3 plain products gives no_of_combo 2 and no_of_product 3; items
        // of any other type are counted in neither.
        for (DynamicCartItem dynamicCartItem : OAV2CartProducts) {
            if (dynamicCartItem instanceof DynamicCombo) {
                no_of_combo++;
            } else if (dynamicCartItem instanceof DynamicProduct) {
                no_of_product++;
            }
        }

        // Order type
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue() != null) {

            if (OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {
                orderType = "delivery";
            } else {
                orderType = "pickup";
            }
        }

        // Order for later is true when a time was chosen for the current mode, the same test
        // handleOrderDateAndTime uses to send a date.
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue() != null) {
            if (OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {
                order_for_later = OrderSettingServiceManager.getDeliveryOrderTime().getValue() != null;
            } else {
                order_for_later = OrderSettingServiceManager.getPickUpOrderTime().getValue() != null;
            }
        }

        // Any nonzero payNow value counts as pay on arrival.
        pay_on_arrival = CartManager.getPayNow() != 0;
        has_payment_method = CardServiceManager.getPaymentMethodsArrayList().size() > 0;
    }

    private void orderPlacedSuccess(OAV2_PlaceOrder_Response oav2PlaceOrderResponse) {
        CartManager.setCurrentPlacedOrderResponse(oav2PlaceOrderResponse);
        UserProfileDetails userProfileDetails = ProfileDetailsServiceManager.getUserProfileDetails();
        // Without profile details nothing is saved and the sheet stays open. Otherwise the last
        // order is saved under the user's email, reading the request from CartManager before
        // startNewOrder resets the cart.
        if (userProfileDetails != null) {
            // Save order response in shared preference
            OAV2_Last_Order lastOrder = new OAV2_Last_Order(userProfileDetails.getEmail(), oav2PlaceOrderResponse, CartManager.getOAV2PlaceOrderRequest());
            if (getActivity() != null) {
                lastOrder.savePlaceOrderInSharedPreference(getActivity());
            }
            CartManager.startNewOrder();
            navigateToHomeActivity(oav2PlaceOrderResponse.getPlaceOrderResponse().getOrder_id());
        }

    }

    private void navigateToHomeActivity(int orderID) {
        // Home through the order's receipt
        Intent intent = new Intent(getActivity(), PaymentSuccessActivity.class).putExtra("orderID", orderID);
        // Clearing the task and starting a new one leaves the receipt screen as the only activity;
        // the host activity is then finished and the sheet dismissed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        if (getActivity() != null) {
            getActivity().finish();
        }


        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row so they show current shared state when the sheet returns to the
        // foreground.
        checkOutBottomModalAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCustomTipAmount(String customTipAmount) {
        sendCustomTipInViewHolder(customTipAmount);
    }


    private void checkOrderingTime() {
        if (OrderSettingServiceManager.getPickUpOrderTime() != null || OrderSettingServiceManager.getDeliveryOrderTime() != null) {
            // Shows the order-later alert when Utilities.checkTimeDifference reports a problem
            // with the scheduled date string.
            if (Utilities.checkTimeDifference(OrderSettingServiceManager.getOrderLaterDateTimeString().getValue())) {
                showAlert();
            }
        }
    }

    private void showAlert() {
        OrderLaterAlertFragment orderLaterAlertFragment = new OrderLaterAlertFragment();
        // Shown on the activity's fragment manager, so the alert appears on top of the checkout
        // sheet.
        orderLaterAlertFragment.show(getActivity().getSupportFragmentManager(), "CheckoutBottomDialog");
    }

}
