/*
 * System UI listener installed by ImmersiveMode.applyImmersive. Whenever the bars' visibility
 * changes, it sets sticky immersive mode with a hidden navigation bar on the window again and
 * marks ImmersiveMode.immersiveActive true.
 */
package app.rate;

import android.view.View;
import android.view.Window;

public final class ImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    public final Window w;

    public ImmersiveListener(Window window) {
        this.w = window;
    }

    @Override
    public final void onSystemUiVisibilityChange(final int visibility) {
        // re-apply the immersive flags whenever the system UI visibility changes
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ImmersiveMode.immersiveActive = true;
    }
}
