/*
 * A bottom sheet for linking an existing gift card by number and optional PIN. Save strips spaces
 * from the number and shows a required-field error if it is empty. Otherwise it wraps number and
 * PIN in a "gift_card" PaymentCardObject and passes its JSON to CardViewModel.addPaymentMethod.
 * Two LiveData observers close the sheet. A new payment-method list is stored in
 * CardServiceManager, and the host, which must be a PaymentActivity for the cast in that observer,
 * rechecks expired cards. Any user message just dismisses.
 */
package com.galraro.galraro.Fragments.PaymentScreens;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.CardViewModel;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.Cards.PaymentData;
import com.galraro.galraro.APILayer.Cards.PaymentDetails;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Configuration.Payment.PaymentConfig;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class AddExistingGiftCardBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    EditText giftCardNumber, pinNum;
    TextInputLayout giftcardnumLayout;
    String cardnumber, giftcardpin;
    private Button addGiftCard;
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), and observed with the fragment
     * as lifecycle owner, so results stop arriving once the sheet is gone.
     */
    public CardViewModel cardViewModel;
    private ImageView btnClose;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_add_new_gift_card, null);
        viewInflation(contentView);
        dialog.setContentView(contentView);
        setUpViewModel();
    }

    private void setUpViewModel() {
        cardViewModel = ViewModelProviders.of(this).get(CardViewModel.class);

        cardViewModel.AddPaymentMethodsObjectObservable().observe(this, new Observer<PaymentData>() {

            @Override
            public void onChanged(PaymentData paymentData) {

                Activity activity = AddExistingGiftCardBottomFragment.this.getActivity();
                // The instance call, whose result is unused, runs for the current activity before
                // the static list setter below.
                CardServiceManager.getCardServiceManagerInstance(activity);
                CardServiceManager.setPaymentMethodsArrayList(paymentData.getData());
                ((PaymentActivity) getActivity()).checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
                // The sheet closes only after the new list is stored and the activity has
                // rechecked its cards.
                dismiss();
            }
        });

        cardViewModel.getUserMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Every message closes the sheet; the text itself is not shown here.
                dismiss();
            }
        });
    }


    private void viewInflation(View view) {

        TextView lbl_PIN = view.findViewById(R.id.lbl_PIN);
        LinearLayout lbl_Number = view.findViewById(R.id.main_layout);
        giftCardNumber = view.findViewById(R.id.card_Number);
        pinNum = view.findViewById(R.id.giftcard_pin);
        addGiftCard = view.findViewById(R.id.add_gift_card);
        giftcardnumLayout = view.findViewById(R.id.giftcardnum_input);
        TextInputLayout textInputPinLayout = view.findViewById(R.id.pin_layout);
        btnClose = view.findViewById(R.id.btn_close);
        addGiftCard.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        addGiftCard.setText(getString(R.string.connect_card));
        // The close button shows either a font glyph or a drawable; only the drawable gets extra
        // padding.
        if (KeysConfig.isCloseIconFontAwesome) {
            FontManager.setFontAwesomeOnImageView(btnClose, R.string.font_awesome_close, R.color.font_awesome_close_dialog_color, KeysConfig.fontAwesomeFontSize);
        } else {
            btnClose.setImageResource(R.drawable.close);
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 8 dp to pixels with rounding: at density 2.0, 8 * 2 + 0.5 = 16.5 becomes 16
            // px.
            int dpAsPixels = (int) (8 * scale + 0.5f);
            btnClose.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
        }

        // Hiding the PIN field does not stop its text from being read in onClick and sent as the
        // PIN.
        if (PaymentConfig.isGiftCardPinAvailable) {
            pinNum.setVisibility(View.VISIBLE);
        } else {
            pinNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_gift_card:
                // Only spaces are removed, so "1234 5678" becomes "12345678"; an all-space entry
                // ends up empty and gets the error.
                cardnumber = giftCardNumber.getText().toString().replace(" ", "").trim();
                giftcardpin = pinNum.getText().toString();

                if (cardnumber.equals("")) {
                    giftcardnumLayout.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else {
                    PaymentDetails details = new PaymentDetails(cardnumber, giftcardpin);
                    PaymentCardObject paymentCardObject = new PaymentCardObject("gift_card", details);
                    JsonObject params = paymentCardObject.sendPaymentMethodDetails();
                    // No result is handled here; success or failure arrives through the observers
                    // set up in setUpViewModel.
                    cardViewModel.addPaymentMethod(getActivity(), params);
                }
                break;

            case R.id.btn_close:
                dismiss();
                break;

        }
    }
}
