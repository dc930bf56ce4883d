/*
 * Polls until the app is in the foreground, then starts a service with the stored intent. It runs
 * on the AppForegroundChecker's main-thread handler and reposts itself between checks. The retry
 * count lives on the shared checker, so it survives reposts of this runnable and is reset after a
 * start, a failed start or giving up.
 */
package app.media;

import android.content.Context;
import android.content.Intent;

import strings.StringResolver;
import app.util.CommonUtils;

public final class ServiceStartRetry implements Runnable {
    public final AppForegroundChecker owner;
    public final Context context;
    public final Intent intent;

    public ServiceStartRetry(AppForegroundChecker owner, Context context, Intent startServiceIntent) {
        this.owner = owner;
        this.context = context;
        this.intent = startServiceIntent;
    }

    // Starts the service once the app is in the foreground, checking every 200 ms and giving up after 10 tries.
    @Override
    public void run() {
        // Clearing the handler first removes any other queued retry, so only one polling chain is
        // active.
        owner.handler.removeCallbacksAndMessages(null);
        Context ctx = context;
        AppForegroundChecker owner = this.owner;
        // Example: ten failed checks post ten retries, about 2 seconds in all. The eleventh run
        // finds the count at 10, resets it and stops without starting the service.
        if (owner.retryCount >= 10) {
            owner.retryCount = 0;
            return;
        }
        if (AppForegroundChecker.isAppInForeground(ctx)) {
            try {
                StringResolver.resolve("", "");
                StringResolver.resolve("", "");
                StringResolver.resolve("", "");
                StringResolver.resolve("", "");
                CommonUtils.logCommon(StringResolver.resolve("", ""));

                // Any exception from startService is printed and logged, and the count is reset
                // the same way as after a successful start.
                ctx.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.logCommon(StringResolver.resolve("", "") + e.toString());
            }
            owner.retryCount = 0;
        } else {
            owner.handler.postDelayed(this, 200);

            owner.retryCount++;
        }
    }
}
