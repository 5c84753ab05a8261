/*
 * Bottom sheet that shows one saved card read-only (masked number, expiry and type) and offers to
 * make it the default or delete it. The card must be supplied through setPaymentCard before the
 * dialog is set up, or the sheet dismisses itself. Both actions call the cardViewModel field of
 * the host after casting it to PaymentActivity. They also cast to BaseActivity for its weak
 * reference, so the sheet must be attached to such an activity. Deletion first asks for
 * confirmation. It then updates the host's map, reloads payment methods and rechecks for expired
 * cards.
 */
package com.galraro.galraro.Fragments.PaymentScreens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Extras.SmoothAlertDialog;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class MakeDefaultOrRemoveFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    TextView tvCardType, btDeleteCard;
    EditText creditCardNumber, edExpiryDate;
    View layDelete;
    Button btMakeDefault;
    private Context context;
    private ImageView btnClose;
    private PaymentCardObject paymentCard;

    public MakeDefaultOrRemoveFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the attaching activity so the click handlers can cast it to PaymentActivity.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    public PaymentCardObject getPaymentCard() {
        return paymentCard;
    }

    /**
     * Must be called before the sheet is shown, because viewInflation reads the card while the
     * dialog is set up.
     */
    public void setPaymentCard(PaymentCardObject paymentCard) {
        this.paymentCard = paymentCard;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.make_default_or_remove_card_fragment, null);
        viewInflation(view);
        dialog.setContentView(view);
    }

    private void viewInflation(View view) {
        creditCardNumber = view.findViewById(R.id.card_Number);
        edExpiryDate = view.findViewById(R.id.date_expiry);
        tvCardType = view.findViewById(R.id.tvCardType);
        btDeleteCard = view.findViewById(R.id.btDeleteCard);
        btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        // The fields only display card data, so editing is turned off.
        creditCardNumber.setEnabled(false);
        edExpiryDate.setEnabled(false);

        layDelete = view.findViewById(R.id.layDelete);
        layDelete.setOnClickListener(this);

        btMakeDefault = view.findViewById(R.id.btMakeDefault);
        btMakeDefault.setOnClickListener(this);


        // The delete control's text is replaced by a trash glyph from the icon font.
        FontManager.setTextFromFontAwesome(btDeleteCard, R.string.font_awesome_trash, R.color.font_awesome_close_dialog_color);
        if (KeysConfig.isCloseIconFontAwesome) {
            FontManager.setFontAwesomeOnImageView(btnClose, R.string.font_awesome_close, R.color.font_awesome_delete_color, KeysConfig.fontAwesomeFontSize);

        } else {
            // Without the icon font, the close button uses the drawable and 8dp of padding,
            // rounded to the nearest pixel.
            btnClose.setImageResource(R.drawable.close);
            float scale = getResources().getDisplayMetrics().density;
            int padding = (int) (8 * scale + 0.5f);
            btnClose.setPadding(padding, padding, padding, padding);
        }

        if (getPaymentCard() != null) {
            // Only the last four digits are shown, e.g. "**** **** **** 1234".
            creditCardNumber.setText("**** **** **** " + getPaymentCard().getLastFour());
            edExpiryDate.setText(Utilities.formatDateToMonthAndYear(getPaymentCard().getExpiryDate()));
            tvCardType.setText(Utilities.capitalizeJustFirstLetter(getPaymentCard().getCardType()));
            // Already-preferred cards get a disabled button, so making a card default is offered
            // only for non-default cards.
            btMakeDefault.setEnabled(!getPaymentCard().getIsPreferred());
        } else {
            // Without a card there is nothing to show, so the sheet closes itself.
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends the card id as a string and closes at once, without waiting for the result.
            case R.id.btMakeDefault:
                ((PaymentActivity) context).cardViewModel.setDefaultPaymentMethod(((BaseActivity) getContext()).getActivityWeakReference(), getPaymentCard().getId().toString());
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;

            case R.id.layDelete:
                // The positive action deletes the card by id and removes it from the host's map by
                // id and last four digits. It then refetches the shared list and rechecks expired
                // cards before dismissing, because each step needs the card and the attached
                // activity. The negative action does nothing.
                SmoothAlertDialog.showAlertDialog(getContext(), getActivity().getString(R.string.delete_card), getActivity().getString(R.string.delete_card_message), ((BaseActivity) getContext()).getString(R.string.yes), ((BaseActivity) getContext()).getString(R.string.no), (dialog, which) -> {
                    ((PaymentActivity) context).cardViewModel.deletePaymentMethod(((BaseActivity) getContext()).getActivityWeakReference(), getPaymentCard().getId().toString());
                    ((PaymentActivity) context).removeItemFromMap(getPaymentCard().getId().toString(), getPaymentCard().getDetails().getLastFour());
                    CardServiceManager.getCardServiceManagerInstance(getActivity()).getPaymentMethods(getActivity());
                    ((BaseActivity) getActivity()).checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
                    dismiss();
                }, (dialog, which) -> {
                }, true);
                break;
        }
    }
}
