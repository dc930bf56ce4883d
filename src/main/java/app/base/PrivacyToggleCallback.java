/*
 * Reloads the shared FullScreenAd instance whenever the ad is reported hidden; a change to visible
 * is ignored.
 */
package app.base;

import app.feedback.AppUtils;
import ad.providers.FullScreenAd;

public final class PrivacyToggleCallback extends AppUtils {
    public final AdActivity2 host;

    public PrivacyToggleCallback(AdActivity2 host) {
        this.host = host;
    }

    @Override
    public final void onAdVisibilityChanged(boolean visible) {
        if (!visible) {
            FullScreenAd.Companion.getInstance().reload();
        }
    }
}
