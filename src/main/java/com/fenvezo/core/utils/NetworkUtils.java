/*
 * Checks whether the device has a usable active network through the system ConnectivityManager,
 * and can warn the user with a dialog when it does not. The two-argument overload calls the
 * one-argument check first, so both apply the same test.
 */
package com.fenvezo.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.fenvezo.core.R;

/**
 * Description: A simple class for network utilities
 */

public class NetworkUtils {

    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // All four flags must hold. A null NetworkInfo means there is no active network, so
            // the method falls through to false.
            if (netInfo != null && netInfo.isConnected() && netInfo.isConnectedOrConnecting() && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isConnectionAvailable(Context c, boolean showPopup) {
        if (isConnectionAvailable(c)) {
            return true;
        } else {
            if (showPopup) {
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setTitle(R.string.connection_title);
                builder.setMessage(R.string.no_connection);
                // Because the dialog is not cancelable, back presses and outside taps do not close
                // it, and the user must press OK.
                builder.setCancelable(false);
                // The button only closes the dialog
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {

                });
                builder.show();
            }
        }
        // Returns false whether or not the popup was shown, so callers cannot tell the two cases
        // apart.
        return false;
    }
}
