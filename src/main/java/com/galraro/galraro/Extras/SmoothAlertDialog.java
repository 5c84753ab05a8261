/*
 * Shows a standard alert dialog with a message, an optional title and optional positive and
 * negative buttons, then recolors both buttons. An empty string for the title or a button text
 * leaves that element out. A null callback is replaced by one that only dismisses the dialog.
 */
package com.galraro.galraro.Extras;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.galraro.galraro.R;

public class SmoothAlertDialog {

    public static void showAlertDialog(Context context, final String title, final String message, String positiveText, String negativeText, final
    DialogInterface.OnClickListener positiveClick, final DialogInterface.OnClickListener negativeClick, boolean cancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCancelable(cancelable);
        builder.setMessage(message);

        // title, positiveText and negativeText are compared with equals, so each must be non-null.
        // Pass an empty string to leave an element out.
        if (!title.equals(""))
            builder.setTitle(title);

        if (!positiveText.equals("")) {
            if (positiveClick != null)
                builder.setPositiveButton(positiveText, positiveClick);
            else
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        }

        if (!negativeText.equals("")) {
            if (negativeClick != null)
                builder.setNegativeButton(negativeText, negativeClick);
            else
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        }

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton is called after show because the dialog's buttons exist only once it is shown.
        // Both buttons are then given the same color resource.
        Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        btnNegative.setTextColor(ContextCompat.getColor(context, R.color.dialog_negative_btn_color));
        btnPositive.setTextColor(ContextCompat.getColor(context, R.color.dialog_negative_btn_color));
    }

}
