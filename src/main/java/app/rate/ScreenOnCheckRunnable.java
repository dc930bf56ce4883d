/*
 * Posts the launch notification through NotificationHelper.showLaunchNotification only when
 * PowerManager reports the screen is on; with the screen off, that run posts nothing.
 */
package app.rate;

import android.os.PowerManager;

import strings.StringResolver;

import androidx.appcompat.widget.TextHelpers;

import remote.control.tv.universal.forall.roku.base.BaseApp;

public final class ScreenOnCheckRunnable implements Runnable {
    @Override
    public final void run() {
        TextHelpers.resolveFour("", "", "", "", "", "", "", "");
        if (((PowerManager) BaseApp.instance.getSystemService(StringResolver.resolve("", ""))).isScreenOn()) {
            NotificationHelper.showLaunchNotification();
        }
    }
}
