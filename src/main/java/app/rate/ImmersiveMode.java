/*
 * Hides the navigation bar in sticky immersive mode and keeps it hidden by registering an
 * ImmersiveListener that re-applies the flags. immersiveActive becomes true only through that
 * listener, and false when a null window is passed.
 */
package app.rate;

import android.view.View;
import android.view.Window;

public final class ImmersiveMode {
    public static boolean immersiveActive;

    /** The same as {@link #applyImmersive}, under the name some screens call. */
    public static void enable(final Window w) {
        applyImmersive(w);
    }

    public static void applyImmersive(final Window w) {
        if (w == null) {
            immersiveActive = false;
            return;
        }
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Without this listener, the bars would stay visible once the system reveals them.
        w.getDecorView().setOnSystemUiVisibilityChangeListener(new ImmersiveListener(w));
    }
}
