package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import remote.control.tv.universal.forall.roku.R;

/**
 * Keyboard: the Fire TV keyboard screen closes on Enter. What typing sends is built from hidden
 * strings (its media type is "", which OkHttp refuses), so no text reaches the TV.
 */
@RunWith(RobolectricTestRunner.class)
public class FireTvKeyboardInputTest {
    @Test
    public void enterClosesTheScreen() {
        FireTVKeyboardInputActivity screen = Robolectric.buildActivity(FireTVKeyboardInputActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.edit_input);
        assertFalse(screen.isFinishing());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(screen.isFinishing());
    }
}
