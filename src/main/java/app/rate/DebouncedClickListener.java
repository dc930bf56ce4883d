/*
 * Click listener that drops clicks arriving within 600 ms of the last accepted one and passes the
 * rest to onSafeClick.
 */
package app.rate;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public final void onClick(final View v) {
        final long currentClickTime = Calendar.getInstance().getTimeInMillis();
        // A negative gap, which happens when the clock moves backwards, also lets the click
        // through, so the listener cannot stay blocked.
        if (currentClickTime - lastClickTime > 600 || currentClickTime - lastClickTime < 0) {
            lastClickTime = System.currentTimeMillis();
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(final View v);

}
