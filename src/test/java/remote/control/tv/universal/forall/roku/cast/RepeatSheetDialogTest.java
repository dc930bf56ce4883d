package remote.control.tv.universal.forall.roku.cast;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.PlayQueue;
import app.media.StopCastClickListener;
import app.prefs.PrefsCache;
import remote.control.tv.universal.forall.roku.R;

/**
 * J5: the queue sheet as QueueOpener builds it: its repeat button steps the queue's mode
 * (all, shuffle, once, all again) and keeps the choice; the count shows the queue's size.
 */
@RunWith(RobolectricTestRunner.class)
public class RepeatSheetDialogTest {

    @Test
    public void repeatButtonStepsThroughModesAndCountShowsTheQueue() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RepeatSheetDialog sheet = new RepeatSheetDialog(host, (position, playlist) -> { });
        sheet.setContentView(R.layout.layout_queue);
        sheet.repeatIcon = sheet.findViewById(R.id.loop_icon);
        sheet.countView = sheet.findViewById(R.id.count);
        AppCompatImageView repeat = sheet.repeatIcon;
        repeat.setOnClickListener(new StopCastClickListener(sheet));

        CastController.INSTANCE.queue.index = PlayQueue.RepeatMode.ALL.ordinal();
        CastController.INSTANCE.queue.current = PlayQueue.RepeatMode.ALL;
        repeat.performClick();
        assertEquals(PlayQueue.RepeatMode.SHUFFLE, CastController.INSTANCE.queue.current);
        assertEquals(2, PrefsCache.getInt2(host, -1, ""));
        CastController.INSTANCE.switchToNextMode();
        sheet.updateRepeatIcon();
        assertEquals(PlayQueue.RepeatMode.ONCE, CastController.INSTANCE.queue.current);
        assertEquals(0, PrefsCache.getInt2(host, -1, ""));
        CastController.INSTANCE.switchToNextMode();
        assertEquals("wraps to the first mode", PlayQueue.RepeatMode.ALL, CastController.INSTANCE.queue.current);

        PlayQueue.INSTANCE.items.clear();
        PlayQueue.INSTANCE.items.add(new MediaItem());
        PlayQueue.INSTANCE.items.add(new MediaItem());
        CastController.INSTANCE.currentMedia = PlayQueue.INSTANCE.items.get(0);
        sheet.afterShow();
        assertEquals("(2)", ((TextView) sheet.countView).getText().toString());
    }
}
