/*
 * Shows a bottom sheet where the user types or scans a payment card, formats and validates each
 * field as it changes, and hands the card back to the hosting payment screen. Each field's text
 * watcher pushes its value into a CardViewModel and asks it to validate; observers turn the
 * results into error messages and enable or disable the add button. The add button checks every
 * field again, then compares the last four digits with the host's map of saved cards, offering to
 * delete a matching saved card before continuing. The accepted details are copied into
 * PaymentActivity fields and the host is notified through ISendData before the sheet closes.
 */
package com.galraro.galraro.Fragments.PaymentScreens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraro.APILayer.Cards.CardViewModel;
import com.galraro.galraro.Activities.PaymentScreens.ISendData;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Adapters.Payment.CardBrandsAdapter;
import com.galraro.galraro.Configuration.Payment.PaymentConfig;
import com.galraro.galraro.Extras.DuplicateCardDialog;
import com.galraro.galraro.Extras.SmoothDelayUtils;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.viewModelUtils.SnackbarMessage;
import com.galraro.galraro.viewModelUtils.ValidationEnum;
import com.galraro.galraroK.enums.TypeOfPaymentCards;
import com.galraro.galraro.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCardBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Request code that ties the card.io scan started from the camera icon to its result in
     * onActivityResult.
     */
    int REQUEST_SCAN = 202;
    CardViewModel cardViewModel;
    EditText creditCardNumber, cardHolderName, expiryDate, cvvCode;
    TextInputLayout cardHolderInput, cardNumberInput, exDateInput, cvvInput;
    private ISendData sendData;
    private String cardholder;
    private RecyclerView brandsRecyclerView;
    private CardBrandsAdapter cardBrandsAdapter;
    /**
     * cardNumber holds the spaced, masked text while typing; the add button and a scan result
     * replace it with digits only, which is what sendCreditCardInfo passes on.
     */
    private String expDate, cvvcode, cardNumber;
    private Button addCard;
    private ImageView btnClose, clearNumberIcon, scanCardIcon;
    /**
     * Digits of the typed number with the spaces removed; this is the value given to the view
     * model for validation.
     */
    private String rawCardNumber;
    /**
     * Static, so the accepted brand list is shared by every instance; newInstance fills it and
     * setUpRecyclerView reads it.
     */
    private static List list;
    /**
     * Set by the add button: lastFour is the final four digits, and idCard is the key of a saved
     * card with the same last four, or null.
     */
    private String idCard = null, lastFour = null;
    /**
     * Replaced on each duplicate check by the map the PaymentActivity returns, keyed by saved card
     * id with last four digits as values.
     */
    private HashMap<String, String> mMap = new HashMap<>();

    /**
     * Builds a sheet the user cannot dismiss by tapping outside or pressing back, stores the title
     * argument, and loads the accepted card brands into the shared static list.
     */
    public static AddCardBottomFragment newInstance(String title) {
        AddCardBottomFragment fragment = new AddCardBottomFragment();
        fragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        list = Utilities.getWhatCardIsAccepted();
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // If the host does not implement ISendData the exception is swallowed and sendData keeps
        // its null value.
        try {
            sendData = (ISendData) activity;
        } catch (ClassCastException e) {
        }
    }

    /**
     * Lays out the accepted card brands as one horizontal, wrap-content row, using the list loaded
     * by newInstance.
     */
    private void setUpRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        brandsRecyclerView.setLayoutManager(layoutManager);
        brandsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        brandsRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cardBrandsAdapter = new CardBrandsAdapter(getContext(), list);
        brandsRecyclerView.setAdapter(cardBrandsAdapter);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Order matters: views and listeners are wired first, then the content is set, and only
        // then is the view model created; the watchers read cardViewModel when they fire, not when
        // they are added.
        super.setupDialog(dialog, style);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_add_card, null);
        viewInflation(contentView);
        setUpRecyclerView();
        dialog.setContentView(contentView);
        setUpViewModel();
    }

    /**
     * Looks up every input, its wrapping TextInputLayout and the icons, routes the four clickable
     * views to onClick, and attaches one text watcher per field that feeds the view model.
     */
    private void viewInflation(View contentView) {
        creditCardNumber = contentView.findViewById(R.id.card_Number);
        cardHolderName = contentView.findViewById(R.id.cardholder_name);
        expiryDate = contentView.findViewById(R.id.date_expiry);
        cvvCode = contentView.findViewById(R.id.cvv_num);
        cardHolderInput = contentView.findViewById(R.id.cardholder_input);
        cardNumberInput = contentView.findViewById(R.id.cardnumber_input);
        exDateInput = contentView.findViewById(R.id.exdate_input);
        cvvInput = contentView.findViewById(R.id.cvv_input);
        LinearLayout mainLayout;
        mainLayout = contentView.findViewById(R.id.mainLayout);
        addCard = contentView.findViewById(R.id.add_card);
        btnClose = contentView.findViewById(R.id.btn_close);
        scanCardIcon = contentView.findViewById(R.id.scanCardIcon);
        clearNumberIcon = contentView.findViewById(R.id.clearNumberIcon);
        brandsRecyclerView = contentView.findViewById(R.id.brands_recycler_view);
        addCard.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        scanCardIcon.setOnClickListener(this);
        clearNumberIcon.setOnClickListener(this);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        cardHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the holder name is trimmed, stored and validated, so the error
                // under the field updates while typing.
                cardholder = cardHolderName.getText().toString().trim();
                cardViewModel.getCardHolderObservable().setValue(cardholder);
                cardViewModel.validateCardHolder();
            }
        });
        // The close button shows either an icon-font glyph or a drawable, depending on the
        // KeysConfig flag.
        if (KeysConfig.isCloseIconFontAwesome) {
            FontManager.setFontAwesomeOnImageView(btnClose, R.string.font_awesome_close,
                    R.color.font_awesome_close_dialog_color, KeysConfig.fontAwesomeFontSize);
        } else {
            btnClose.setImageResource(R.drawable.close);
            // Converts 8dp to pixels and rounds: at density 1.33, 10.64 + 0.5 = 11.14, cast to 11
            // pixels of padding on each side.
            int paddingPx = (int) (getResources().getDisplayMetrics().density * 8 + 0.5f);
            btnClose.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }
        // The camera icon appears only when PaymentConfig allows scanning; it shares its place
        // with the clear icon, which starts hidden because the number starts empty.
        scanCardIcon.setVisibility(PaymentConfig.isScanCardAvailable ? View.VISIBLE : View.GONE);
        FontManager.setFontAwesomeOnImageView(scanCardIcon, R.string.font_awesome_camera_icon,
                R.color.font_awesome_camera_color,
                KeysConfig.fontAwesomeFontSize);
        FontManager.setFontAwesomeOnImageView(clearNumberIcon, R.string.font_awesome_clear_number_close_icon,
                R.color.font_awesome_clear_number_close_icon,
                KeysConfig.fontAwesomeFontSize);
        clearNumberIcon.setVisibility(View.GONE);
        creditCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable editable) {
                // While the number has text the clear icon replaces the camera icon; when it is
                // emptied the camera icon returns only if scanning is enabled.
                if (editable.length() > 0) {
                    scanCardIcon.setVisibility(View.GONE);
                    clearNumberIcon.setVisibility(View.VISIBLE);
                } else {
                    if (PaymentConfig.isScanCardAvailable) {
                        scanCardIcon.setVisibility(View.VISIBLE);
                    }
                    clearNumberIcon.setVisibility(View.GONE);
                }
                // At lengths 5, 10, 15 and so on, a trailing space is dropped, so deleting the
                // digit after a separator also removes the separator.
                if (editable.length() > 0 && (editable.length() % 5) == 0) {
                    char c = editable.charAt(editable.length() - 1);
                    if (' ' == c) {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                }
                // If the fifth, tenth or fifteenth character is a digit and there are at most
                // three groups, a space is put before it: typing "12345" becomes "1234 5".
                if (editable.length() > 0 && (editable.length() % 5) == 0) {
                    char c = editable.charAt(editable.length() - 1);
                    if (Character.isDigit(c) && TextUtils.split(editable.toString(), String.valueOf(' ')).length <= 3) {
                        editable.insert(editable.length() - 1, String.valueOf(' '));
                    }
                }
                // handleCardNumber then rebuilds the whole text from the digits alone, so the
                // spacing above is replaced by the brand's mask and extra digits are cut off.
                cardNumber = handleCardNumber(editable.toString());
                // The watcher is detached while the text is replaced, so setText does not call
                // this method again, and is reattached once the cursor is placed.
                creditCardNumber.removeTextChangedListener(this);
                creditCardNumber.setText(cardNumber);
                rawCardNumber = cardNumber.replace(" ", "");
                // AMEX numbers use a 17-character mask and others a 19-character mask; the cursor
                // goes to the end of the text but no further than that length.
                int maxLength = selectCardType(rawCardNumber) == TypeOfPaymentCards.AMEX_CARD ? "XXXX XXXXXX XXXXX".length()
                        : "XXXX XXXX XXXX XXXX".length();
                creditCardNumber.setSelection((cardNumber.length() <= maxLength ? cardNumber.length()
                        : maxLength));
                creditCardNumber.addTextChangedListener(this);
                // Only digits go to the view model, e.g. "4111 1111 1111 1111" is stored as
                // "4111111111111111".
                cardViewModel.getCardNumberObservable().setValue(rawCardNumber);
                cardViewModel.validateCardNumber();
            }
        });
        expiryDate.addTextChangedListener(new TextWatcher() {
            // Length of the expiry text before the current edit, recorded in beforeTextChanged so
            // afterTextChanged can tell typing from deleting.
            int len = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str = expiryDate.getText().toString();
                len = str.length(); //get the original string length.
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                expDate = expiryDate.getText().toString();
                // The slash is added only when the text has just grown to two characters: typing
                // "1" then "2" gives "12/", while deleting from "12/" to "12" leaves it, so the
                // user can erase past the slash. The append starts this watcher again, which sees
                // three characters and adds nothing.
                if (expDate.length() == 2 && len < expDate.length()) {
                    expiryDate.append("/");
                }
                cardViewModel.getExpiryObservable().setValue(expDate);
                cardViewModel.validateExpiryDate();
            }
        });
        cvvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                cvvcode = cvvCode.getText().toString().trim();
                cardViewModel.getCvvObservable().setValue(cvvcode);
                cardViewModel.validateCvvCode();
            }
        });
    }

    /**
     * The view model is scoped to this fragment, and its observers are tied to the fragment's
     * lifecycle.
     */
    private void setUpViewModel() {
        cardViewModel = ViewModelProviders.of(this).get(CardViewModel.class);
        // Each field observer clears its error and enables the add button on VALID and disables it
        // on an error result, so the button's state follows whichever field was validated last;
        // the add button's click handler checks all four fields again before sending.
        final Observer<ValidationEnum> validnameObserver =
                new Observer<ValidationEnum>() {
                    @Override
                    public void onChanged(@Nullable ValidationEnum validationEnum) {
                        if (validationEnum == ValidationEnum.VALID) {
                            cardHolderInput.setError(null);
                            cardHolderInput.setErrorEnabled(false);
                            addCard.setEnabled(true);
                        } else if (validationEnum == ValidationEnum.EMPTY_VAL) {
                            cardHolderInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                            addCard.setEnabled(false);
                        }
                    }
                };
        cardViewModel.getValidateCardHolderEvent().observe(this, validnameObserver);
        // Besides empty and malformed numbers, the view model can report a well-formed number of a
        // brand that is not accepted, which gets its own message.
        final Observer<ValidationEnum> validCardNumberObserver =
                new Observer<ValidationEnum>() {
                    @Override
                    public void onChanged(@Nullable ValidationEnum validationEnum) {
                        if (validationEnum == ValidationEnum.VALID) {
                            cardNumberInput.setError(null);
                            cardNumberInput.setErrorEnabled(false);
                            addCard.setEnabled(true);
                        } else if (validationEnum == ValidationEnum.INVALID) {
                            cardNumberInput.setError(getString(R.string.card_invalid));
                            addCard.setEnabled(false);
                        } else if (validationEnum == ValidationEnum.EMPTY_VAL) {
                            cardNumberInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                            addCard.setEnabled(false);
                        } else if (validationEnum == ValidationEnum.CARD_NOT_ACCEPTABLE) {
                            cardNumberInput.setError(getString(R.string.we_dont_accept_this_card));
                            addCard.setEnabled(false);
                        }
                    }
                };
        cardViewModel.getvalidateCardNumberEvent().observe(this, validCardNumberObserver);

        final Observer<ValidationEnum> validExpiryObserver =
                new Observer<ValidationEnum>() {
                    @Override
                    public void onChanged(@Nullable ValidationEnum validationEnum) {
                        if (validationEnum == ValidationEnum.VALID) {
                            exDateInput.setError(null);
                            exDateInput.setErrorEnabled(false);
                            addCard.setEnabled(true);
                        } else if (validationEnum == ValidationEnum.INVALID) {
                            exDateInput.setError(getString(R.string.date_invalid));
                            addCard.setEnabled(false);
                        } else if (validationEnum == ValidationEnum.EMPTY_VAL) {
                            exDateInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                            addCard.setEnabled(false);
                        }
                    }
                };
        cardViewModel.getvalidateExpiryEvent().observe(this, validExpiryObserver);
        final Observer<ValidationEnum> validCvvObserver =
                new Observer<ValidationEnum>() {
                    @Override
                    public void onChanged(@Nullable ValidationEnum validationEnum) {
                        if (validationEnum == ValidationEnum.VALID) {
                            cvvInput.setError(null);
                            cvvInput.setErrorEnabled(false);
                            addCard.setEnabled(true);
                        } else if (validationEnum == ValidationEnum.INVALID) {
                            cvvInput.setError(getString(R.string.cvv_invalid));
                            addCard.setEnabled(false);
                        } else if (validationEnum == ValidationEnum.EMPTY_VAL) {
                            cvvInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                            addCard.setEnabled(false);
                        }
                    }
                };
        cardViewModel.getvalidateCvvEvent().observe(this, validCvvObserver);
        // Any message from the view model marks the number as invalid, re-enables the button and
        // closes the sheet; the message text itself is not shown here.
        cardViewModel.getUserMessage().observe(this, new SnackbarMessage.SnackbarObserver() {
            @Override
            public void onNewMessage(String message) {
                cardNumberInput.setError(getString(R.string.card_invalid));
                addCard.setEnabled(true);
                dismiss();
            }
        });

    }

    /**
     * Returns the id of a saved card whose stored last four digits equal the given ones, or null
     * when none match; the context must be a PaymentActivity for the map lookup.
     */
    private String verifyIfThisCardIsAlreadyAdded(String lastFour) {
        String idCard = null;
        mMap = ((PaymentActivity) getContext()).getmMap();
        if (mMap.containsValue(lastFour)) {
            for (Map.Entry<String, String> entry : mMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // The loop does not stop at a match, so if several saved cards share the same last
                // four, the one iterated last is returned.
                if (value.equals(lastFour)) {
                    idCard = key;
                }
            }
        }
        return idCard;

    }

    @Override
    public void onClick(View view) {

        // Every view clicked in the sheet comes here and is told apart by its id.
        switch (view.getId()) {
            case R.id.add_card:
                cardholder = cardHolderName.getText().toString().trim();
                // Spaces are stripped so length checks and the last-four lookup work on digits
                // only.
                cardNumber = creditCardNumber.getText().toString().replace(" ", "").trim();
                cvvcode = cvvCode.getText().toString().trim();
                expDate = expiryDate.getText().toString().trim();
                boolean tickOk = true;
                if (cardholder.equals("")) {
                    cardHolderInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                    tickOk = false;
                }
                if (cardNumber.equals("")) {
                    cardNumberInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                    tickOk = false;
                } else if (cardNumber.length() < (selectCardType(cardNumber) == TypeOfPaymentCards.AMEX_CARD ? 15 : 16)) {
                    cardNumberInput.setError(getString(R.string.card_invalid));
                    tickOk = false;
                }
                if (TextUtils.isEmpty(cvvcode)) {
                    cvvInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                    tickOk = false;
                }
                // An empty CVV also fails this length check, so the error finally shown for an
                // empty CVV is the invalid-CVV message.
                if (cvvcode.length() < 3) {
                    cvvInput.setError(getString(R.string.cvv_invalid));
                    tickOk = false;
                }
                if (expDate.equals("")) {
                    exDateInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                    tickOk = false;
                }
                // Only the format of the expiry is checked here; any ParseException is printed and
                // leaves tickOk as it was.
                try {
                    if (!expDate.equals("") && !isValidMonth(expDate)) {
                        exDateInput.setError(getString(R.string.date_invalid));
                        tickOk = false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Takes the final four digits, e.g. "378282246310005" gives "0005"; a number
                // shorter than four digits is used whole.
                if (!TextUtils.isEmpty(cardNumber)) {
                    lastFour = cardNumber.substring(Math.max(0, cardNumber.length() - 4));
                    idCard = verifyIfThisCardIsAlreadyAdded(lastFour);
                }
                // A valid card that matches a saved one opens a dialog instead of sending right
                // away; a valid card with no match is sent at once.
                if (tickOk && idCard != null) {
                    String cardBrand = Utilities.verifyWhatCardIsThis(cardNumber);
                    String message = getResources().getString(R.string.our_records_indicate_that, cardBrand, lastFour);
                    String confirmBtnTitle = getString(R.string.delete_card_and_proceed);
                    String cancelBtnTitle = getString(R.string.Shared_alertView_cancelButton);
                    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming deletes the saved method through the view model, removes
                            // it from the host's map, shows a success notice, and sends the new
                            // card after a short delay through SmoothDelayUtils.
                            cardViewModel.deletePaymentMethod(getActivity(), idCard);
                            ((PaymentActivity) getActivity()).removeItemFromMap(idCard, lastFour);
                            Utilities.showSuccessAlerter(getActivity(), getString(R.string.delete_card_success));
                            SmoothDelayUtils.delay(1, () -> {
                                sendCreditCardInfo();
                            });

                        }
                    };
                    // Cancelling empties the number field and disables the add button, so the user
                    // must enter a different card.
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            creditCardNumber.setText("");
                            addCard.setEnabled(false);
                        }
                    };
                    new DuplicateCardDialog(getContext(), null, message, confirmBtnTitle, cancelBtnTitle, confirmListener, cancelListener, false);
                } else if (tickOk) {
                    sendCreditCardInfo();
                }
                break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.clearNumberIcon:
                creditCardNumber.getText().clear();
                break;
            case R.id.scanCardIcon:
                // Asks card.io to scan the number and expiry, require the CVV and holder name, use
                // English, draw a green guide and return the card image.
                Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                        .putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true)
                        .putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
                        .putExtra(CardIOActivity.EXTRA_REQUIRE_CARDHOLDER_NAME, true)
                        .putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, "en")
                        .putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, Color.GREEN)
                        .putExtra(CardIOActivity.EXTRA_RETURN_CARD_IMAGE, true);
                startActivityForResult(scanIntent, REQUEST_SCAN);
                break;
        }

    }

    /**
     * The host's fields are filled before onSendData is called so the host can read them when
     * notified; the button is then disabled and the sheet dismissed. getActivity() must be a
     * PaymentActivity and sendData must be set.
     */
    public void sendCreditCardInfo() {
        ((PaymentActivity) getActivity()).cardNum = cardNumber;
        ((PaymentActivity) getActivity()).cVV = cvvcode;
        ((PaymentActivity) getActivity()).exp = expDate;
        ((PaymentActivity) getActivity()).cardHolder = cardholder;
        sendData.onSendData("fragment");
        addCard.setEnabled(false);
        dismiss();
    }

    /**
     * Strips the spacer, picks the AMEX mask "XXXX XXXXXX XXXXX" or the four-by-four mask, and
     * fills each X with the next digit while copying the mask's spaces as they are.
     */
    public String handleCardNumber(String formattedAcctNumber, String spacer) {
        final String card_num_mask;
        String unformatted = formattedAcctNumber.replace(spacer, "");
        if (selectCardType(formattedAcctNumber) == TypeOfPaymentCards.AMEX_CARD)
            card_num_mask = "XXXX XXXXXX XXXXX";
        else
            card_num_mask = "XXXX XXXX XXXX XXXX";
        int iCard = 0, iMask = 0;
        final int nCards = unformatted.length();
        final int nMask = card_num_mask.length();
        StringBuilder res = new StringBuilder();
        // Stops when either the mask or the digits run out, so there is no trailing space and
        // digits beyond the mask are dropped: "3782822463100051" as AMEX gives "3782 822463
        // 10005".
        while ((iMask < nMask) && (iCard < nCards)) {
            final char m = card_num_mask.charAt(iMask);
            if (m == 'X') {
                res.append(unformatted.charAt(iCard));
                iCard++;
            } else {
                res.append(card_num_mask.charAt(iMask));
            }
            iMask++;
        }
        return res.toString();
    }

    /**
     * Uses a single space as the spacer, matching the separator the number watcher inserts.
     */
    public String handleCardNumber(String formattedAcctNumber) {
        return handleCardNumber(formattedAcctNumber, " ");
    }

    /**
     * Returns AMEX_CARD for text starting with 34 or 37 followed only by digits and spaces, and
     * UNKNOWN_CARD otherwise. Each call also sets the CVV hint to match, so typing the number
     * updates that hint.
     */
    public TypeOfPaymentCards selectCardType(String cardNumber) {
        TypeOfPaymentCards cardType = TypeOfPaymentCards.UNKNOWN_CARD;
        Pattern pattern = Pattern.compile("^3(4|7)[0-9 ]*");
        Matcher m = pattern.matcher(cardNumber);
        if (m.matches()) {
            cardType = TypeOfPaymentCards.AMEX_CARD;
            cvvCode.setHint(R.string.amex_cvv);
        } else {
            cvvCode.setHint(R.string.Cvv);
        }
        return cardType;
    }

    /**
     * Only the scan request with a result carrying card data is handled; anything else is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == REQUEST_SCAN) && (data != null) && (data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT))) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            // Whitespace is stripped before the number is put in the field; setText then runs the
            // number watcher, which applies the mask and validates it.
            if (scanResult.getFormattedCardNumber() != null) {
                String accountNumber = scanResult.getFormattedCardNumber()
                        .replaceAll("\\s+", "");
                cardNumber = accountNumber;
                creditCardNumber.setText(accountNumber);
            }
            // A valid scanned expiry is written as MM/YY: year 2027 keeps "27" and month 3 becomes
            // "03", giving "03/27", which runs the expiry watcher.
            if (scanResult.isExpiryValid()) {
                String month;
                String year = String.valueOf(scanResult.expiryYear);
                if (year.length() > 2) {
                    year = year.substring(year.length() - 2);
                }
                if (scanResult.expiryMonth > 0 && scanResult.expiryMonth <= 9) {
                    month = "0" + scanResult.expiryMonth;
                } else {
                    month = String.valueOf(scanResult.expiryMonth);
                }
                String expDate = month + "/" + year;
                expiryDate.setText(expDate);
            }
            // The CVV and holder name are copied into both the field variables and the inputs only
            // when the scan returned them.
            if (scanResult.cvv != null) {
                String cVV = scanResult.cvv;
                cvvcode = cVV;
                cvvCode.setText(cVV);
            }
            if (scanResult.cardholderName != null) {
                String cardNumberHolder = scanResult.cardholderName;
                cardholder = cardNumberHolder;
                cardHolderName.setText(cardNumberHolder);
            }
            // The soft keyboard is toggled after filling the fields.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Accepts only a two-digit month from 01 to 12, a slash and a two-digit year covering the
     * whole text: "09/27" passes, "13/27" and "9/27" fail; the year is not compared with the
     * current date.
     */
    public static boolean isValidMonth(String expWithSlash) throws ParseException {
        String monthRegEx = "(0[1-9]|10|11|12)/[0-9]{2}$";
        return expWithSlash.matches(monthRegEx);
    }
}
