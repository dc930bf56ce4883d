/*
 * Marks the application's active network as a VPN through Robolectric's ConnectivityManager
 * shadow, then attaches WifiSearchFragment to a live activity. The test expects the fragment's
 * active dialog to be a VpnDialog that is showing.
 */
package app.cast.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.dialog.VpnDialog;

/** A VPN hides the TVs, so the search step shows the VPN dialog instead of searching. */
@RunWith(RobolectricTestRunner.class)
public class WifiSearchVpnTest {
    @Test
    public void aVpnShowsTheVpnDialogInsteadOfSearching() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The capabilities are built empty, so the VPN transport is the only one they carry.
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Set before the fragment is added, so any check run while commitNow drives its lifecycle
        // sees the VPN on the active network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiSearchFragment search = new WifiSearchFragment();
        search.setArguments(new Bundle());
        // commitNow runs the fragment's creation synchronously, so the dialog state can be read
        // straight after.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, search).commitNow();

        // getActiveDialog is read rather than ShadowDialog.getLatestDialog, so the check is tied
        // to the dialog this fragment holds.
        assertTrue(search.getActiveDialog() instanceof VpnDialog);
        assertTrue(search.getActiveDialog().isShowing());
    }
}
