/*
 * Bottom sheet offering two gift-card routes: connecting an existing card or buying a digital one.
 * During setup it scans the shared payment-method list for a credit card. The result, kept in
 * isCreditCardSaved, decides whether the digital-card button is active and whether the
 * empty-payment message shows. The click handler checks that flag again before opening
 * CreateDigitalGiftCardBottomFragment. Both routes show the next sheet and then dismiss this one.
 */
package com.galraro.galraro.Fragments.PaymentScreens;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

/**
 * To display bottom sheet for gift card
 */
public class GiftCardBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    ImageView btnBack;
    Button btnConnectCard, btnConnectDigitalCard;
    /**
     * Written only during setupDialog and read in onClick to guard the purchase route.
     */
    Boolean isCreditCardSaved = false;

    public GiftCardBottomFragment() {
        // Required empty public constructor
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gift_card_bottom_modal, null);
        TextView tv_empty_payment_message = view.findViewById(R.id.tv_empty_payment_message);
        btnBack = view.findViewById(R.id.btn_close);
        btnBack.setOnClickListener(this);

        // Either draws the close icon as a font glyph or pads the image by 8dp. Adding 0.5 before
        // the int cast rounds to the nearest pixel, e.g. density 2.75 gives 22.5, which becomes
        // 22.
        if(KeysConfig.isCloseIconFontAwesome){
            FontManager.setFontAwesomeOnImageView(btnBack,R.string.font_awesome_close,R.color.font_awesome_close_dialog_color,KeysConfig.fontAwesomeFontSize);
        } else {
            float scale = getResources().getDisplayMetrics().density;
            int padding = (int) (8 * scale + 0.5f);
            btnBack.setPadding(padding,padding,padding,padding);
        }

        btnConnectCard = view.findViewById(R.id.btnConnectCard);
        btnConnectCard.setOnClickListener(this);
        btnConnectDigitalCard = view.findViewById(R.id.btnAddDigitalCard);
        btnConnectDigitalCard.setOnClickListener(this);
        dialog.setContentView(view);

        if (!CardServiceManager.getPaymentMethodsArrayList().isEmpty()) {
            // The loop returns at the first credit card, leaving the button active. Each earlier
            // non-credit entry sets the inactive state, so a list like gift_card then credit_card
            // ends active.
            for (PaymentCardObject paymentCardObject : CardServiceManager.getPaymentMethodsArrayList()) {
                if (paymentCardObject.getType().contains("credit_card")) {
                    isCreditCardSaved = true;
                    btnConnectDigitalCard.setEnabled(true);
                    btnConnectDigitalCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.payment_method_shape_active));
                    tv_empty_payment_message.setVisibility(View.GONE);
                    return;
                } else {
                    isCreditCardSaved = false;
                    btnConnectDigitalCard.setEnabled(false);
                    btnConnectDigitalCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.payment_method_shape_inactive));
                    tv_empty_payment_message.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With an empty list, only the background is set. The enabled state and message
            // visibility keep their layout defaults, and the isCreditCardSaved check still blocks
            // the purchase.
            isCreditCardSaved = false;
            btnConnectDigitalCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.payment_method_shape_inactive));
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;

            case R.id.btnConnectCard: {
                AddExistingGiftCardBottomFragment existingGiftCardBottomFragment = new AddExistingGiftCardBottomFragment();
                // Shown through the activity's fragment manager, so the new sheet is not tied to
                // this one, which is dismissed right after.
                existingGiftCardBottomFragment.show(getActivity().getSupportFragmentManager(), "add_existing_card");
                dismiss();
                break;

            }

            case R.id.btnAddDigitalCard: {
                if (isCreditCardSaved) {
                    CreateDigitalGiftCardBottomFragment createDigitalGiftCardBottomFragment = new CreateDigitalGiftCardBottomFragment();
                    createDigitalGiftCardBottomFragment.show(getActivity().getSupportFragmentManager(), "create_digital_card");
                    dismiss();
                } else {

                    // Without a saved credit card, the user is told why the purchase route is
                    // unavailable.
                    Utilities.showToast(getContext(), getResources().getString(R.string.no_payment_added_to_buy_gift_card));
                }
                break;
            }


        }


    }
}
