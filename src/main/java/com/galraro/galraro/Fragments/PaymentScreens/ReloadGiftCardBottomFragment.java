/*
 * Shows one payment card's balance in a bottom sheet, with actions to delete the card, make it the
 * default, or reload it. The card comes from the "cardData" argument or setPaymentCard, and it
 * must be set before setupDialog, which reads its balance. Delete and make-default go through the
 * host's cardViewModel, so the sheet must be attached to a PaymentActivity. Reload opens
 * CreateDigitalGiftCardBottomFragment with the same card. Each action dismisses the sheet, except
 * a delete the user declines.
 */
package com.galraro.galraro.Fragments.PaymentScreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Configuration.Payment.PaymentConfig;
import com.galraro.galraro.Extras.SmoothAlertDialog;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class ReloadGiftCardBottomFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Its id drives delete and make-default, and its last four digits are used when removing it
     * from the activity's map.
     */
    private PaymentCardObject paymentCardObject;
    private TextView tvBalance;
    private TextView btnDeleteCard;
    private ImageView giftCardImage;
    private Button btnReload;
    private ImageView btnClose;
    private Button btnMakePaymentDefault;
    private LinearLayout layoutDeletePaymentMethod;
    /**
     * Set in onAttach; onClick casts it to PaymentActivity to reach cardViewModel.
     */
    Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the card stays null unless setPaymentCard is called before the dialog
        // is set up.
        if (getArguments() != null)
            paymentCardObject = (PaymentCardObject) getArguments().get("cardData");
    }

    public PaymentCardObject getPaymentCard() {
        return paymentCardObject;
    }

    public void setPaymentCard(PaymentCardObject paymentCard) {
        this.paymentCardObject = paymentCard;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.reload_gift_card_bottom_fragment, null);
        tvBalance = contentView.findViewById(R.id.tv_balance);
        giftCardImage = contentView.findViewById(R.id.iv_gift_card_image);
        btnReload = contentView.findViewById(R.id.btn_reload);
        btnMakePaymentDefault = contentView.findViewById(R.id.btn_make_payment_default);
        btnDeleteCard = contentView.findViewById(R.id.btn_delete_card);
        btnClose = contentView.findViewById(R.id.btn_close);
        layoutDeletePaymentMethod = contentView.findViewById(R.id.ll_delete_payment_method);

        // The trash icon gets no listener of its own; delete taps are handled through its
        // surrounding layout.
        layoutDeletePaymentMethod.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnMakePaymentDefault.setOnClickListener(this);
        btnReload.setOnClickListener(this);

        // The reload button and gift card image appear only when digital gift card creation is
        // enabled in PaymentConfig.
        if (PaymentConfig.isCreateDigitalGCAvailable) {
            giftCardImage.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.VISIBLE);
        } else {
            giftCardImage.setVisibility(View.GONE);
            btnReload.setVisibility(View.GONE);
        }

        FontManager.setTextFromFontAwesome(btnDeleteCard, R.string.font_awesome_trash, R.color.font_awesome_close_dialog_color);

        if (KeysConfig.isCloseIconFontAwesome) {
            FontManager.setFontAwesomeOnImageView(btnClose, R.string.font_awesome_close, R.color.font_awesome_delete_color, KeysConfig.fontAwesomeFontSize);
        } else {
            btnClose.setImageResource(R.drawable.close);

            // Padding is given in dp and converted to pixels below.
            int dps = 8;

            float scale = getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel: density 2.0 gives 16.5, so
            // 16 px; density 1.5 gives 12.5, so 12 px.
            int pad = (int) (dps * scale + 0.5f);

            btnClose.setPadding(pad, pad, pad, pad);
        }

        // Plain concatenation of whatever getBalance returns after a dollar sign.
        String balance = "$" + paymentCardObject.getDetails().getBalance();
        tvBalance.setText(balance);
        dialog.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Fails with a cast error if the host activity is not a PaymentActivity.
        PaymentActivity context = (PaymentActivity) this.context;
        switch (v.getId()) {
            case R.id.ll_delete_payment_method: {
                SmoothAlertDialog.showAlertDialog((BaseActivity) getContext(), ((BaseActivity) getContext()).getString(R.string.delete_card), getActivity().getString(R.string.delete_card_message), ((BaseActivity) getContext()).getString(R.string.yes), ((BaseActivity) getContext()).getString(R.string.no), (dialog, which) -> {
                    // On confirmation, the card is deleted through the view model and dropped from
                    // the activity's map by id and last four. The list is then refetched and
                    // expiry rechecked before the sheet closes.
                    context.cardViewModel.deletePaymentMethod(((BaseActivity) getContext()).getActivityWeakReference(), getPaymentCard().getId().toString());
                    context.removeItemFromMap(getPaymentCard().getId().toString(), getPaymentCard().getDetails().getLastFour());
                    CardServiceManager.getCardServiceManagerInstance(getActivity()).getPaymentMethods(getActivity());
                    ((BaseActivity) getActivity()).checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
                    dismiss();
                }, (dialog, which) -> {
                }, true);
            }
            break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_reload: {
                Bundle bundle = new Bundle();
                // The "create_digital_card" tag lets PaymentSelectorBottomFragment find and close
                // this sheet.
                CreateDigitalGiftCardBottomFragment cardBottomFragment = new CreateDigitalGiftCardBottomFragment();
                bundle.putParcelable("cardData", paymentCardObject);
                cardBottomFragment.show(getActivity().getSupportFragmentManager(), "create_digital_card");
                cardBottomFragment.setArguments(bundle);
                dismiss();
            }
            break;
            case R.id.btn_make_payment_default:
                // Only the request is sent here; the sheet closes without waiting for its result.
                context.cardViewModel.setDefaultPaymentMethod(((BaseActivity) getContext()).getActivityWeakReference(), getPaymentCard().getId().toString());
                dismiss();
                break;

        }
    }
}
