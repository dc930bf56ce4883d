/*
 * On each timer run, hands a ScreenOnCheckRunnable to TaskExecutor.instance instead of doing the
 * work on the timer thread.
 */
package app.rate;

import java.util.TimerTask;

import app.media.TaskExecutor;

public final class ScreenCheckTask extends TimerTask {
    @Override
    public final void run() {
        TaskExecutor.instance.execute(new ScreenOnCheckRunnable());
    }
}
