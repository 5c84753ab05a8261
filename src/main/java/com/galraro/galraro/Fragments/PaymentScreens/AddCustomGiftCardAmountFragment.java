/*
 * A bottom sheet where the user types a custom gift card amount, prefilled from the
 * "gift_card_custom_amount" argument. On save, the text is passed through
 * Utilities.removeLeadingZeroes and accepted only if non-empty and parsable as an integer above 4.
 * An accepted amount goes to the host activity through SendAmount, and the sheet closes; anything
 * else shows a range toast. onAttach requires the host to implement SendAmount, and onDetach drops
 * the reference.
 */
package com.galraro.galraro.Fragments.PaymentScreens;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

public class AddCustomGiftCardAmountFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Stays empty when the sheet is opened without arguments.
     */
    private String customAmount = "";
    private TextInputEditText etCustomizeAmount;
    private SendAmount sendAmount;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            customAmount = bundle.getString("gift_card_custom_amount");
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The content view is built in setupDialog, so etCustomizeAmount exists only after the
        // dialog has been set up.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.add_custom_gift_card_amount_fragment, null);
        initViews(contentView);
        dialog.setContentView(contentView);

    }

    private void initViews(View contentView) {
        etCustomizeAmount = contentView.findViewById(R.id.et_customize_amount);
        ImageView iv_close=contentView.findViewById(R.id.iv_close);
        Button btn_save=contentView.findViewById(R.id.btn_save_amount);
        iv_close.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        etCustomizeAmount.setText(customAmount);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.btn_save_amount:
                if (etCustomizeAmount.getText() != null) {
                    String text = Utilities.removeLeadingZeroes(etCustomizeAmount.getText().toString());
                    // With an input of "5" the amount is sent; empty text or "4" keeps the sheet
                    // open and shows the toast.
                    if (!text.isEmpty() && isAboveMinimum(text)) {
                        sendAmount.sendData(text);
                        dismiss();
                    }else{
                        Utilities.showToast(getContext(),getString(R.string.please_choose_an_amount_within_the_provided_range));
                    }
                }
                break;

        }
    }

    // Amounts that cannot be parsed (e.g. too many digits) count as out of range
    private boolean isAboveMinimum(String text) {
        try {
            // Minimum is exclusive: "5" parses to 5, and 5 > 4 passes, while "4" fails.
            return Integer.parseInt(text) > 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public interface SendAmount {
        void sendData(String message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SendAmount) {
            sendAmount = (SendAmount) context;
        } else {
            // A host that does not implement SendAmount fails at attach time, so sendAmount is set
            // whenever the save button can be pressed.
            throw new RuntimeException(context.toString() + "must implement OnFragmentCommunicationListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the sheet keeps no reference to the activity after it is detached.
        sendAmount = null;
    }

}
