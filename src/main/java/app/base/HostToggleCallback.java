/*
 * Reloads the shared LocaleSearchProvider instance whenever the ad is reported hidden; a change to
 * visible is ignored.
 */
package app.base;

import app.feedback.AppUtils;
import search.LocaleSearchProvider;

public final class HostToggleCallback extends AppUtils {
    public final AdActivity2 host;

    public HostToggleCallback(AdActivity2 host) {
        this.host = host;
    }

    @Override
    public final void onAdVisibilityChanged(boolean visible) {
        if (!visible) {
            LocaleSearchProvider.Companion.getInstance().reload();
        }
    }
}
