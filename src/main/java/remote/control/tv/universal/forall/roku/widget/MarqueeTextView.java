/*
 * A TextView whose marquee is driven by a flag instead of real focus: it reports itself focused
 * only while marqueeEnabled is set and passes that flag to the focus callbacks in place of the
 * real focus state, because a TextView scrolls a MARQUEE ellipsis only while it appears focused or
 * selected.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public boolean marqueeEnabled = false;

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isFocused() {
        return marqueeEnabled;
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(marqueeEnabled, direction, previouslyFocusedRect);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(marqueeEnabled);
    }

    /**
     * Switches the ellipsis between MARQUEE and END and replays a window-focus change so the
     * marquee starts or stops at once; a call with the current value does nothing.
     */
    public void setMarqueeEnable(boolean enable) {
        if (marqueeEnabled != enable) {
            marqueeEnabled = enable;
            if (enable) {
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                setEllipsize(TextUtils.TruncateAt.END);
            }
            onWindowFocusChanged(marqueeEnabled);
        }
    }
}
