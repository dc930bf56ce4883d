/*
 * Reloads the shared ActivitySearchProvider instance when the ad is hidden; visible is ignored.
 */
package app.base;

import app.feedback.AppUtils;
import search.ActivitySearchProvider;

public final class ServiceToggleCallback extends AppUtils {

    @Override
    public final void onAdVisibilityChanged(boolean visible) {
        if (!visible) {
            ActivitySearchProvider.Companion.getInstance().reload();
        }
    }
}
