/*
 * Shows a bottom sheet where the user enters a custom tip, prefilled from the "tipValue" argument.
 * On save, leading zeroes are removed and a non-empty value goes to the host activity through
 * SendCustomTipAmount before the sheet closes, while an empty value shows a toast instead.
 * onAttach requires the host to implement that interface, and onDetach drops the reference.
 */
package com.galraro.galraro.Fragments.Orderahead.Checkout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class AddCustomTipAmountFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private TextInputEditText etCustomizeTipAmount;
    private SendCustomTipAmount sendCustomTipAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_custom_tip_amount_fragment, null);
        initViews(view);
        dialog.setContentView(view);
    }

    private void initViews(View view) {
        etCustomizeTipAmount = view.findViewById(R.id.et_customize_tip_amount);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        Button btnSaveTipAmount = view.findViewById(R.id.btn_save_tip_amount);

        ivClose.setOnClickListener(this);
        btnSaveTipAmount.setOnClickListener(this);

        FontManager.setFontAwesomeOnImageView(ivClose, R.string.font_awesome_close,
                R.color.font_awesome_close_dialog_color, KeysConfig.fontAwesomeFontSize);

        // The caller must supply a "tipValue" string argument. The pattern keeps only digits and
        // spaces, so "$5" becomes "5", and text with no digits or spaces becomes empty, which
        // leaves the field blank.
        String tipValue = getArguments().getString("tipValue");
        tipValue = tipValue.replaceAll("[^0-9 ]", "");
        if (!TextUtils.isEmpty(tipValue))
            etCustomizeTipAmount.setText(tipValue);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_tip_amount:
                // The save path only runs when the field has text, so toString below is not called
                // on null.
                if (etCustomizeTipAmount.getText() != null) {
                    setTipValue(Utilities.removeLeadingZeroes(etCustomizeTipAmount.getText().toString()));
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void setTipValue(String tipValue) {
        if (TextUtils.isEmpty(tipValue))
            Utilities.showToast(getContext(), getString(R.string.please_enter_percentage_value));
        else {
            // The listener comes from onAttach, so this relies on the fragment still being
            // attached when save is tapped.
            sendCustomTipAmount.setCustomTipAmount(tipValue);
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement SendCustomTipAmount fails at once with a
        // RuntimeException.
        if (context instanceof SendCustomTipAmount) {
            sendCustomTipAmount = (SendCustomTipAmount) context;
        } else {
            throw new RuntimeException(context.toString() + "must implement OnFragmentCommunicationListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        sendCustomTipAmount = null;
    }

    /**
     * The host activity implements this to receive the saved tip as a string with its leading
     * zeroes removed.
     */
    public interface SendCustomTipAmount {
        void setCustomTipAmount(String customTipAmount);
    }
}
