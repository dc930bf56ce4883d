/*
 * Reports whether the app's process is at foreground importance, and holds the main-thread handler
 * and retry counter that ServiceStartRetry uses while it polls this check.
 */
package app.media;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import strings.StringResolver;

public final class AppForegroundChecker {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount;

    /**
     * Returns false for a null context, a null service or a null process list. Otherwise it reads
     * only the first entry of the running-process list and counts importance 100 or lower as
     * foreground.
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(
                StringResolver.resolve("", ""));
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks == null) return false;
        return tasks.get(0).importance <= 100;
    }
}
