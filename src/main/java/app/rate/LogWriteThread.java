/*
 * Background thread that performs one AppLogger.writeLog call, always appending and always with a
 * timestamp line, so writeLogAsync returns without waiting for file I/O.
 */
package app.rate;

import android.content.Context;

public final class LogWriteThread extends Thread {
    public final AppLogger logger;
    public final Context context;
    public final String fileName, contents;
    public final boolean replaceFile, withTimestamp;

    public LogWriteThread(
            final AppLogger logger,
            final Context context,
            final String fileName,
            final String contents
    ) {
        this.logger = logger;
        this.context = context;
        this.fileName = fileName;
        this.contents = contents;
        this.replaceFile = false;
        this.withTimestamp = true;
    }

    @Override
    public final void run() {
        // No Runnable was given to this Thread, so super.run does nothing and the write is the
        // thread's only work.
        super.run();
        logger.writeLog(context, fileName, contents, replaceFile, withTimestamp);
    }
}
