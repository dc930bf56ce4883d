package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.web.CacheDatabase;
import app.web.VideoInfo;
import remote.control.tv.universal.forall.roku.R;

/**
 * History: WebHistoryActivity lists the browser history, a tap opens the page in the browser,
 * the clear button of a row deletes it (the last one gone, the screen closes).
 * The history database's table names are hidden strings (""), so the page is put on the history's
 * list the way LoadHistoryTask puts what it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class WebHistoryListTest {

    @After
    public void clear() {
        CacheDatabase.getInstance().pending.clear();
    }

    @Test
    public void listsOpensAndDeletesAPage() {
        VideoInfo page = new VideoInfo();
        page.title = "Two videos";
        page.url = "http://127.0.0.1:1/page.html";
        CacheDatabase.getInstance().items.add(page);

        WebHistoryActivity history = Robolectric.buildActivity(WebHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(page.url, open.getStringExtra(""));

        list.getChildAt(0).findViewById(R.id.iv_clear).performClick();
        assertTrue(CacheDatabase.getInstance().items.isEmpty());
        assertTrue("nothing left: the screen closes", history.isFinishing());
    }
}
