/*
 * Ignores every ad visibility change, shown and hidden alike.
 */
package app.base;

import app.feedback.AppUtils;

public final class NoOpToggleCallback extends AppUtils {

    @Override
    public final void onAdVisibilityChanged(boolean visible) {
    }
}
