/*
 * Sits between the card screens and CardServiceManager. The request methods hand each call to the
 * manager singleton and return at once. Each outcome comes back as an EventBus event, and the
 * three @Subscribe methods route it by endpoint tag to one LiveData per call. Tags other than the
 * six CardsInterface constants are ignored, so other traffic on the same bus passes through. The
 * add-card form is the other half: the screen writes the four text observables, then calls a
 * validate method, which reads the current text and posts one ValidationEnum to the matching
 * event.
 */
package com.galraro.galraro.APILayer.Cards;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraro.R;

import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Payment methods and gift cards for the screens, and the checks of the add-card form. Gift card
 * errors go to getErrorEvent, the others to getUserMessage.
 */
public class CardViewModel extends SmoothViewModel {

    /**
     * Plain MutableLiveData, unlike the one-shot results below, so a screen that starts observing
     * later still receives the last fetched list.
     */
    private final MutableLiveData<PaymentData> paymentMethodsObservable = new MutableLiveData<>();
    private final SingleLiveEvent<PaymentData> addPaymentMethodsObservable = new SingleLiveEvent<>();
    private final SingleLiveEvent<PaymentData> defaultPaymentMethodsObservable = new SingleLiveEvent<>();
    private final SingleLiveEvent<PaymentData> deletePaymentMethodsObservable = new SingleLiveEvent<>();
    private final SingleLiveEvent<Object> createDigitalGiftCardObservable = new SingleLiveEvent<>();
    private final SingleLiveEvent<Object> reloadGiftCardObservable = new SingleLiveEvent<>();
    /**
     * Carries error text for the two gift card calls only; showError sends every other error to
     * setUserMessage.
     */
    private final SingleLiveEvent<String> errorEvent = new SingleLiveEvent<>();

    /**
     * Raw form text written by the screen; each validate method reads the value current at call
     * time, so write before validating.
     */
    private final MutableLiveData<String> cardNumberObservable = new MutableLiveData<>();
    private final MutableLiveData<String> cardHolderObservable = new MutableLiveData<>();
    private final MutableLiveData<String> cvvObservable = new MutableLiveData<>();
    private final MutableLiveData<String> expiryObservable = new MutableLiveData<>();
    /**
     * Holds the outcome of the matching validate call; nothing is posted until that method runs.
     */
    private final SingleLiveEvent<ValidationEnum> cardNumberEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<ValidationEnum> cardHolderEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<ValidationEnum> cvvEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<ValidationEnum> expiryEvent = new SingleLiveEvent<>();

    /**
     * Brand names as the config lists the accepted cards, with the number prefixes of each.
     */
    private static final String[][] CARD_BRANDS = {{"visa", "4"}, {"amex", "3[47]"},
            {"mastercard", "5[1-5]|2[2-7]"}, {"discover", "6011|65"}, {"jcb", "35"}};

    public CardViewModel(Application application) {
        super(application);
    }

    /**
     * Looked up on every call rather than held in a field, always with the application context.
     */
    private CardServiceManager cards() {
        return CardServiceManager.getCardServiceManagerInstance(getApplication());
    }

    /**
     * Returns at once; the list arrives later on getPaymentMethodsObservable, or a failure message
     * on getUserMessage.
     */
    public void getPaymentMethods(Context context) {
        cards().getPaymentMethods(context);
    }

    public void addPaymentMethod(Context context, JsonObject paymentMethod) {
        cards().addPaymentMethod(context, paymentMethod);
    }

    public void setDefaultPaymentMethod(Context context, String paymentMethodId) {
        cards().setDefaultPaymentMethod(context, paymentMethodId);
    }

    public void deletePaymentMethod(Context context, String paymentMethodId) {
        cards().deletePaymentMethod(context, paymentMethodId);
    }

    /**
     * The result arrives on CreateDigitalGiftCardObjectObservable and errors on getErrorEvent, not
     * on getUserMessage.
     */
    public void createDigitalGiftCard(Context context, JsonObject jsonObject) {
        cards().createDigitalGiftCard(context, jsonObject);
    }

    public void reloadGiftCard(Context context, JsonObject jsonObject) {
        cards().reloadGiftCard(context, jsonObject);
    }

    public MutableLiveData<PaymentData> getPaymentMethodsObservable() {
        return paymentMethodsObservable;
    }

    public SingleLiveEvent<PaymentData> AddPaymentMethodsObjectObservable() {
        return addPaymentMethodsObservable;
    }

    public SingleLiveEvent<PaymentData> getDefaultPaymentMethodsObjectObservable() {
        return defaultPaymentMethodsObservable;
    }

    public SingleLiveEvent<PaymentData> deletePaymentMethodsObservable() {
        return deletePaymentMethodsObservable;
    }

    public SingleLiveEvent<Object> CreateDigitalGiftCardObjectObservable() {
        return createDigitalGiftCardObservable;
    }

    public SingleLiveEvent<Object> ReloadGiftCardObjectObservable() {
        return reloadGiftCardObservable;
    }

    public SingleLiveEvent<String> getErrorEvent() {
        return errorEvent;
    }

    @Subscribe
    public void onEvent(ApiResultEvent event) {
        MutableLiveData target = target(event.getEnd_point());
        // A null target means the tag belongs to another caller; returning first keeps the cast
        // and body reads below away from foreign responses.
        if (target == null)
            return;
        Response<?> response = (Response<?>) event.getResponse();
        // Only 200 to 204 count as success; other codes not handled below, such as 401, post
        // nothing at all.
        if (response.code() >= 200 && response.code() <= 204) {
            // A 204, or any success without a body, posts nothing, so observers of that call are
            // not notified.
            if (response.body() != null) {
                // The fetched list is kept for the screens that read it from the manager.
                if (event.getEnd_point().equals(CardsInterface.GET_PAYMENT_METHODS))
                    CardServiceManager.setPaymentMethodsArrayList(((PaymentData) response.body()).getData());
                // The raw LiveData type lets one line feed all six targets; this relies on each
                // tag carrying the body type of its own call.
                target.setValue(response.body());
            }
        } else if (response.code() == 400 || response.code() == 404) {
            // The error body is parsed from a copy so other subscribers can still read it; a null
            // message posts nothing.
            detailErrorHandler errorHandler = Utilities.getDetailErrorFromError400And404(copy(response.errorBody()));
            if (errorHandler.getErrors().getMessage() != null)
                showError(event.getEnd_point(), errorHandler.getErrors().getMessage());
        } else if (response.code() == 500) {
            // A 500 always shows the fixed string, whatever the body says.
            showError(event.getEnd_point(), getApplication().getString(R.string.Error_500));
        }
    }

    /**
     * Every registered CardViewModel gets the same response, and a body reads once: each reads a copy.
     */
    private static ResponseBody copy(ResponseBody body) {
        // request(Long.MAX_VALUE) pulls the whole body into the source's buffer; on a read error
        // the original body is returned as it is.
        try {
            body.source().request(Long.MAX_VALUE);
        } catch (IOException e) {
            return body;
        }
        // Cloning the buffer leaves the shared bytes unread, so the next subscriber's copy sees
        // the same content; only the clone is drained by readByteArray.
        return ResponseBody.create(body.contentType(), body.source().buffer().clone().readByteArray());
    }

    @Subscribe
    public void onFailureEvent(APIFailureEvent event) {
        // Payment list and default-card failures always use their own text on getUserMessage;
        // other calls of this class get the generic text through showError, and foreign tags are
        // ignored.
        String tag = event.getEnd_point();
        if (tag.equals(CardsInterface.GET_PAYMENT_METHODS)) {
            setUserMessage(getApplication().getString(R.string.unable_to_fetch_payment_methods));
        } else if (tag.equals(CardsInterface.SET_DEFAULT_PAYMENT_METHOD)) {
            setUserMessage(getApplication().getString(R.string.unable_to_set_default_card));
        } else if (target(tag) != null) {
            showError(tag, getApplication().getString(R.string.error_message_default));
        }
    }

    @Subscribe
    public void onNetworkFailureEvent(NetworkFailureEvent event) {
        // Same routing as showError, so an offline gift card call reports on getErrorEvent and the
        // rest on getUserMessage.
        if (target(event.getEnd_point()) != null)
            showError(event.getEnd_point(), getApplication().getString(R.string.no_network_available));
    }

    /**
     * Maps a tag to its result observable; null marks a tag this class does not handle, which
     * every handler checks before acting.
     */
    private MutableLiveData target(String tag) {
        switch (tag) {
            case CardsInterface.GET_PAYMENT_METHODS:
                return paymentMethodsObservable;
            case CardsInterface.ADD_PAYMENT_METHOD:
                return addPaymentMethodsObservable;
            case CardsInterface.SET_DEFAULT_PAYMENT_METHOD:
                return defaultPaymentMethodsObservable;
            case CardsInterface.DELETE_PAYMENT_METHOD:
                return deletePaymentMethodsObservable;
            case CardsInterface.CREATE_GIFT_CARD:
                return createDigitalGiftCardObservable;
            case CardsInterface.RELOAD_GIFT_CARD:
                return reloadGiftCardObservable;
            default:
                return null;
        }
    }

    /**
     * Gift card screens observe getErrorEvent; every other error goes to the inherited user
     * message.
     */
    private void showError(String tag, String message) {
        if (tag.equals(CardsInterface.CREATE_GIFT_CARD) || tag.equals(CardsInterface.RELOAD_GIFT_CARD)) {
            errorEvent.setValue(message);
        } else {
            setUserMessage(message);
        }
    }

    public MutableLiveData<String> getCardNumberObservable() {
        return cardNumberObservable;
    }

    public MutableLiveData<String> getCardHolderObservable() {
        return cardHolderObservable;
    }

    public MutableLiveData<String> getCvvObservable() {
        return cvvObservable;
    }

    public MutableLiveData<String> getExpiryObservable() {
        return expiryObservable;
    }

    public SingleLiveEvent<ValidationEnum> getvalidateCardNumberEvent() {
        return cardNumberEvent;
    }

    public SingleLiveEvent<ValidationEnum> getValidateCardHolderEvent() {
        return cardHolderEvent;
    }

    public SingleLiveEvent<ValidationEnum> getvalidateCvvEvent() {
        return cvvEvent;
    }

    public SingleLiveEvent<ValidationEnum> getvalidateExpiryEvent() {
        return expiryEvent;
    }

    public void validateCardHolder() {
        // TextUtils.isEmpty is true only for null or length zero, so a name made of spaces passes
        // as VALID.
        cardHolderEvent.setValue(TextUtils.isEmpty(cardHolderObservable.getValue()) ? ValidationEnum.EMPTY_VAL : ValidationEnum.VALID);
    }

    /**
     * Digits only. INVALID below 13 digits or when the Luhn check fails; CARD_NOT_ACCEPTABLE when
     * the config lists accepted brands and this number's brand is not among them.
     */
    public void validateCardNumber() {
        String number = cardNumberObservable.getValue();
        if (TextUtils.isEmpty(number)) {
            cardNumberEvent.setValue(ValidationEnum.EMPTY_VAL);
        } else if (!number.matches("\\d{13,19}") || !passesLuhn(number)) {
            cardNumberEvent.setValue(ValidationEnum.INVALID);
        } else if (!isAccepted(number)) {
            cardNumberEvent.setValue(ValidationEnum.CARD_NOT_ACCEPTABLE);
        } else {
            cardNumberEvent.setValue(ValidationEnum.VALID);
        }
    }

    /**
     * Walks from the last digit; every second digit from the right is doubled, and a double over 9
     * has 9 taken off (7 gives 14, then 5). For 4111111111111111: eight undoubled 1s give 8, seven
     * doubled 1s give 14, and the leading 4 doubled gives 8; 30 ends in 0, so it passes.
     */
    private static boolean passesLuhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static boolean isAccepted(String number) {
        // An empty accepted list from the config lets every brand pass.
        if (Utilities.getWhatCardIsAccepted().isEmpty())
            return true;
        for (String[] brand : CARD_BRANDS) {
            // The parentheses keep the alternation inside the prefix, giving (5[1-5]|2[2-7])\d*,
            // so numbers starting 55 or 2221 both match as mastercard.
            if (number.matches("(" + brand[1] + ")\\d*")) {
                for (String accepted : Utilities.getWhatCardIsAccepted()) {
                    // Names compare without case, so VISA in the config accepts a number starting
                    // with 4.
                    if (accepted.equalsIgnoreCase(brand[0]))
                        return true;
                }
            }
        }
        // Reached when no brand's prefix fits or the fitting brand is not listed; a number
        // starting with 9 is never accepted once the list is non-empty.
        return false;
    }

    /**
     * "MM/YY"; INVALID when malformed or when that month has passed.
     */
    public void validateExpiryDate() {
        String expiry = expiryObservable.getValue();
        if (TextUtils.isEmpty(expiry)) {
            expiryEvent.setValue(ValidationEnum.EMPTY_VAL);
        } else if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            expiryEvent.setValue(ValidationEnum.INVALID);
        } else {
            Calendar now = Calendar.getInstance();
            // Both sides count months as year * 12 + zero-based month: MM is made zero-based to
            // match Calendar.MONTH, and YY is read as 20YY. Equal counts pass, so a card stays
            // VALID through its whole expiry month and turns INVALID on the first day of the next.
            int months = (2000 + Integer.parseInt(expiry.substring(3))) * 12 + Integer.parseInt(expiry.substring(0, 2)) - 1;
            int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
            expiryEvent.setValue(months < current ? ValidationEnum.INVALID : ValidationEnum.VALID);
        }
    }

    /**
     * Three or four digits.
     */
    public void validateCvvCode() {
        String cvv = cvvObservable.getValue();
        if (TextUtils.isEmpty(cvv)) {
            cvvEvent.setValue(ValidationEnum.EMPTY_VAL);
        } else {
            // Only the length is checked, not the brand, so a four-digit code passes for any card.
            cvvEvent.setValue(cvv.matches("\\d{3,4}") ? ValidationEnum.VALID : ValidationEnum.INVALID);
        }
    }
}
