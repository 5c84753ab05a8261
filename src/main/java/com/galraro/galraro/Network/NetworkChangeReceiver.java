/*
 * Receives broadcasts, asks NetworkUtil for a connectivity status string, and shows an alert
 * dialog whenever that string equals the not_connected string resource. The Activity given to the
 * constructor supplies every displayed string, while the Context delivered with the broadcast is
 * the one the dialog is shown in.
 */
package com.galraro.galraro.Network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galraro.galraro.Extras.SmoothAlertDialog;
import com.galraro.galraro.R;

public class NetworkChangeReceiver extends BroadcastReceiver {
    Activity ctx;
    public NetworkChangeReceiver(Activity ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        final String status = NetworkUtil.getConnectivityStatusString(context);


        // The match is exact text equality, so any other status string shows nothing.
        if(status.contentEquals(ctx.getString(R.string.not_connected))){
            SmoothAlertDialog.showAlertDialog(context,ctx.getString(R.string.network_alert_title),ctx.getString(R.string.network_alert_detail),ctx.getString(R.string.Shared_alertView_okButton),"",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, false);

        }
    }
}
