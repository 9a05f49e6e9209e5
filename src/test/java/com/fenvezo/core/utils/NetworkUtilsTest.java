/*
 * Checks NetworkUtils.isConnectionAvailable against a Robolectric ConnectivityManager: true only
 * when a connected network is active, false when none is active. When offline, the two-argument
 * form shows an alert dialog with the connection title and message only if its flag is true.
 */
package com.fenvezo.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.fenvezo.core.ActivityTest;
import com.fenvezo.core.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NetworkUtilsTest extends ActivityTest {

    /**
     * Null leaves the ConnectivityManager with no active network.
     */
    private void setActiveNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(info);
    }

    @Test
    public void availableOnlyWithAConnectedActiveNetwork() {
        // A Wi-Fi network with subtype 0, marked available and in the CONNECTED state.
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isConnectionAvailable(activity));

        setActiveNetwork(null);
        assertFalse(NetworkUtils.isConnectionAvailable(activity));
    }

    @Test
    public void offlineShowsTheDialogOnlyWhenAsked() {
        setActiveNetwork(null);
        // With the flag false, no dialog may be created at all, so the latest dialog stays null.
        assertFalse(NetworkUtils.isConnectionAvailable(activity, false));
        assertNull(ShadowDialog.getLatestDialog());

        assertFalse(NetworkUtils.isConnectionAvailable(activity, true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // alertTitle is an AppCompat id, so the title is looked up in an AppCompat alert dialog.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.connection_title), title.getText().toString());
        assertEquals(activity.getString(R.string.no_connection), message.getText().toString());
    }
}
