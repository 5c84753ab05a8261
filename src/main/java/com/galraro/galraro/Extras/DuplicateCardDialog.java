/*
 * Builds and immediately shows a dialog with a custom layout, a message, and optional cancel and
 * proceed buttons. Each button runs the caller's callback and then dismisses the dialog. The
 * dialog actually shown is a separate one created from the builder and held in the dialog field,
 * and both click listeners dismiss that one.
 */
package com.galraro.galraro.Extras;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galraro.galraro.R;

public class DuplicateCardDialog extends AlertDialog {

    AlertDialog dialog = null;

    public DuplicateCardDialog(Context context, String title, String message, String proceedText, final String cancelText, final DialogInterface.OnClickListener positiveButtonClick, final DialogInterface.OnClickListener negativeButtonClick, boolean cancellable) {
        super(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancellable);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = null;
        // A null proceedText selects the alternate layout. An empty but non-null proceedText still
        // uses the duplicate-card layout, but the proceed button is not wired below.
        if (proceedText != null)
            dialogLayout = inflater.inflate(R.layout.duplicate_card_dialog, null);
        else {
            dialogLayout = inflater.inflate(R.layout.expiry_dialog_selected_method, null);
        }

        builder.setView(dialogLayout);

        // negative
        if (!TextUtils.isEmpty(cancelText)) {
            Button btCancel = dialogLayout.findViewById(R.id.btCancel);
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Callbacks receive a null dialog and a which value of 0, so they must not
                    // depend on either argument.
                    if(negativeButtonClick!=null)negativeButtonClick.onClick(null,0);
                    dialog.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(proceedText)) {
            Button btProceed = dialogLayout.findViewById(R.id.btDeleteCardAndProceed);
            // The proceed button may be missing from whichever layout was inflated, which is why
            // it is null-checked before a listener is attached.
            if(btProceed!=null) {
                btProceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClick != null)
                            positiveButtonClick.onClick(null, 0);
                        dialog.dismiss();
                    }
                });
            }
        }

        TextView tvMessage = dialogLayout.findViewById(R.id.tvMessage);
        tvMessage.setText(message);

        // The field is assigned here, before show, so the click listeners above find it set by the
        // time the user can tap a button.
        dialog = builder.create();
        dialog.show();
    }
}
