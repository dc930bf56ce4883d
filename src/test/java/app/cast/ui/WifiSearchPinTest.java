package app.cast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cast.NetworkClient;
import app.dialog.PinDialog;
import remote.control.tv.universal.forall.roku.R;

/**
 * Pairing: when the TV's own protocol refuses the connection (Fire TV), the search step asks for
 * the PIN the TV shows; the digits typed fill the four boxes, and a PIN the TV rejects for good
 * empties them again.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSearchPinTest {
    @Test
    public void refusedConnectionAsksForThePinAndARejectedPinClearsIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiSearchFragment search = new WifiSearchFragment();
        search.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, search).commitNow();

        search.getResultCallback().onFailure("not paired");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PinDialog);
        PinDialog pin = (PinDialog) ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());

        ((EditText) pin.findViewById(R.id.et_pin)).setText("12345");
        assertEquals("1234", ((EditText) pin.findViewById(R.id.et_pin)).getText().toString());
        assertEquals("4", ((TextView) pin.findViewById(R.id.tv_code4)).getText().toString());

        pin.getCallback().onFailure(NetworkClient.CANNOT_RETRY_REQUEST);
        assertEquals("", ((TextView) pin.findViewById(R.id.tv_code1)).getText().toString());
        assertTrue(pin.isShowing());
        pin.dismiss();
    }
}
