/*
 * Checks RoundRectView under Robolectric. The first test sets a fill colour, a corner ratio and a
 * 40px height cap through attributes. The view must then measure no taller than the cap, paint its
 * centre red and leave its top-left pixel transparent. The second test sets no attributes, and the
 * view must keep the exact height it is offered.
 */
package remote.control.tv.universal.forall.roku.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import remote.control.tv.universal.forall.roku.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundRectViewTest {
    @Test
    public void drawsItsRoundedFillAndCapsItsHeight() {
        RoundRectView view = new RoundRectView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.bgColor, "#ff0000")
                        .addAttribute(R.attr.roundRadio, "0.5")
                        .addAttribute(R.attr.maxheight, "40px")
                        .build());
        // The parent offers exactly 80 in height, which is twice the 40px cap, so only the cap can
        // bring the measured height down to 40 or less.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        int height = view.getMeasuredHeight();
        assertTrue(height > 0 && height <= 40);
        // Laying out at the measured height gives draw() bounds that match the bitmap made below.
        view.layout(0, 0, 200, height);

        Bitmap bitmap = Bitmap.createBitmap(200, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(100, height / 2));
        // The very corner pixel stays unpainted while the centre is red, so the fill does not
        // reach into the corners.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
    }

    @Test
    public void withoutAHeightCapItTakesTheHeightItIsGiven() {
        RoundRectView view = new RoundRectView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        // With no cap attribute, the EXACTLY 80 spec passes through unchanged.
        assertEquals(80, view.getMeasuredHeight());
    }
}
