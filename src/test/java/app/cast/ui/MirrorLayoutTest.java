package app.cast.ui;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.ScreenBinding;

/**
 * The mirror screen's view. Everything after it (the start button's listener, the tips) is
 * set up in setupViews behind the signature guard (StatusBarUtil.apply), so the screen goes as far
 * as its layout: all the views the fragment binds are there.
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorLayoutTest {

    @Test
    public void mirrorLayoutHoldsTheBoundViews() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MirrorFragment mirror = new MirrorFragment();
        ScreenBinding binding = (ScreenBinding) mirror.inflateBinding(LayoutInflater.from(host), null);
        assertNotNull(binding.llStart);
        assertNotNull(binding.back);
        assertNotNull(binding.feedback);
    }
}
