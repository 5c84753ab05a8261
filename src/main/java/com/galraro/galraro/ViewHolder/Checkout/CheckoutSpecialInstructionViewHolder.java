/*
 * Holds an editable special-instruction note for checkout, pre-filled from CartManager when the
 * holder is created. The text is written back to CartManager only when the keyboard's Done action
 * fires. Text typed without pressing Done is therefore not saved by this class.
 */
package com.galraro.galraro.ViewHolder.Checkout;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

public class CheckoutSpecialInstructionViewHolder extends RecyclerView.ViewHolder {

    private EditText etSpecialInstruction ;

    public CheckoutSpecialInstructionViewHolder(@NonNull View itemView) {
        super(itemView);
        etSpecialInstruction = (EditText) itemView.findViewById(R.id.et_special_instruction);
        // Sets Done as the keyboard action so that the action id checked in the listener below is
        // the one the keyboard sends.
        etSpecialInstruction.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // TextUtils.isEmpty treats both null and "" as empty, so a missing note shows as a blank
        // field.
        if (TextUtils.isEmpty(CartManager.getSpecialInstruction())){
            etSpecialInstruction.setText("");
        }else {
            etSpecialInstruction.setText(CartManager.getSpecialInstruction());
        }

        // Returning true consumes Done after hiding the keyboard and saving. Other actions return
        // false and keep the default handling.
        etSpecialInstruction.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utilities.hideKeyboard(v);
                etSpecialInstruction.clearFocus();
                CartManager.setSpecialInstruction(etSpecialInstruction.getText().toString());
                return true;
            }
            return false;
        });
    }
}
