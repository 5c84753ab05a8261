/*
 * Returns the literal "connected" when CheckNetwork reports a network, and otherwise the localised
 * not_connected string.
 */
package com.galraro.galraro.Network;

import android.content.Context;

import com.galraro.galraro.R;

/**
 * Connectivity as text for NetworkChangeReceiver: the not_connected string when no network is up.
 */
public class NetworkUtil {

    public static String getConnectivityStatusString(Context context) {
        return new CheckNetwork().isNetworkAvailable() ? "connected" : context.getString(R.string.not_connected);
    }
}
