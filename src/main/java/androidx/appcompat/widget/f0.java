package androidx.appcompat.widget;

import android.webkit.WebSettings;

/** The app's call of a WebSettings method that came with API 29. */
public final class f0 {

    private f0() {
    }

    /** Keeps web pages in their own colours (no forced dark rendering). */
    public static void f(WebSettings settings) {
        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
