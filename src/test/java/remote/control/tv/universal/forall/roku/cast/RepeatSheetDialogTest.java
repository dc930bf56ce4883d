package remote.control.tv.universal.forall.roku.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cast.ui.MediaCastFragment;
import app.cast.ui.QueueOpener;
import app.media.PlayQueue;
import app.prefs.PrefsCache;

/**
 * The player's queue key (QueueOpener) opens the queue sheet: the count shows the queue's size,
 * and the repeat button steps the queue's mode (from the last to the first) and keeps the choice.
 * The player's layout does not inflate here (RoundRectLayout parses a hidden colour, ""): the
 * player is attached without its view, as far as QueueOpener needs it.
 */
@RunWith(RobolectricTestRunner.class)
public class RepeatSheetDialogTest {

    @Test
    public void queueKeyOpensTheSheetWhoseRepeatButtonStepsTheMode() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MediaCastFragment player = new MediaCastFragment();
        host.getSupportFragmentManager().beginTransaction().add(player, null)
                .setMaxLifecycle(player, Lifecycle.State.CREATED).commitNow();
        PlayQueue.INSTANCE.items.clear();
        PlayQueue.INSTANCE.items.add(new MediaItem());
        PlayQueue.INSTANCE.items.add(new MediaItem());
        CastController.INSTANCE.currentMedia = new ProxyMediaInfo(PlayQueue.INSTANCE.items.get(0)); // as QueuePlayer casts it
        CastController.INSTANCE.queue.index = PlayQueue.RepeatMode.SHUFFLE.ordinal();
        CastController.INSTANCE.queue.current = PlayQueue.RepeatMode.SHUFFLE;

        new QueueOpener(player).onKeyClick();
        RepeatSheetDialog sheet = player.getCastSession();
        assertTrue(sheet.isShowing());
        assertEquals("(2)", sheet.countView.getText().toString());

        sheet.repeatIcon.performClick();
        assertEquals(PlayQueue.RepeatMode.ONCE, CastController.INSTANCE.queue.current);
        assertEquals(0, PrefsCache.getInt2(host, -1, ""));
    }
}
