/*
 * Appends text to log files kept in a directory under the files dir of MyFileProvider's
 * device-protected context. log and logDefault pass contents to writeLogAsync, which starts a
 * LogWriteThread that calls the synchronized writeLog. writeLog gets its file through getLogFile,
 * which runs prepareLogFile to create the file, or to empty it when it is too large or replace is
 * set. writeLog then appends an optional timestamp line and the contents. The shared instance
 * field is filled lazily by callers such as CrashHandler.
 */
package app.rate;

import android.content.Context;
import android.text.format.Time;

import androidx.appcompat.widget.BuilderEndings;

import strings.StringResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import remote.control.tv.universal.forall.roku.provider.MyFileProvider;

public final class AppLogger {

    /**
     * This class never assigns this field; CrashHandler creates the logger and stores it here
     * while holding the lock on AppLogger.class.
     */
    public static AppLogger instance;
    public static final String logFileNameDefault;

    static {
        StringResolver.resolve("", "");
        // This is the file name logDefault, and so log, uses for every write.
        logFileNameDefault = StringResolver.resolve("", "");
    }

    /**
     * Makes sure the named file exists under getLogDir, and empties it when it is larger than 7200
     * KB or when replace is true.
     */
    public static void prepareLogFile(
            final Context context,
            final String fileName,
            final boolean replace
    ) throws IOException {
        final File log = new File(getLogDir(context) + StringResolver.resolve("", "") + fileName);
        if (log.exists()) {
            final FileInputStream fis = new FileInputStream(log);
            // available() serves as the file size. For example, 7,372,800 bytes gives exactly
            // 7200.0 KB, which is not over the limit; one more KB would trigger truncation.
            final double fileSizeInKB = fis.available() / 1024.0;
            fis.close();
            //max log file size is 7200 KB
            if (fileSizeInKB > 7200 || replace) {
                // Deleting and recreating leaves an empty file, so writeLog's append-mode stream
                // then starts fresh; this is how replace=true takes effect.
                log.delete();
                log.createNewFile();
            }
        } else {
            log.createNewFile();
        }
    }

    /**
     * Builds a local-time stamp from Time fields joined by resolved separators. Time.month is
     * 0-based, hence the +1, and fields are not zero-padded, so a single-digit day prints as one
     * digit.
     */
    public static String currentTimestamp() {
        final Time time = new Time();
        time.setToNow();
        final int year = time.year;
        final int month = time.month + 1;
        final int day = time.monthDay;
        final int hour = time.hour;
        final int minute = time.minute;
        final int second = time.second;
        return year + StringResolver.resolve("", "") + month + StringResolver.resolve("", "") + day + " "
                + hour + StringResolver.resolve("", "") + minute + StringResolver.resolve("", "") + second;
    }

    /**
     * An IOException while preparing the file is only printed; a File is still returned, and any
     * later write failure is caught in writeLog.
     */
    public static File getLogFile(final Context context, final String fileName, final boolean replace) {
        try {
            prepareLogFile(context, fileName, replace);
        } catch (final IOException e) {
            e.printStackTrace();
        }
        final String dir = BuilderEndings.appendAndBuild(new StringBuilder().append(getLogDir(context)), File.separator, fileName);
        return new File(dir);
    }

    public static String getLogDir(final Context context) {
        final Context dps = MyFileProvider.getDeviceProtectedContext(context);
        final File file = new File(dps.getFilesDir().getAbsolutePath() + StringResolver.resolve("", ""));
        // mkdirs runs only when the path is absent, and it is retried once if the first call did
        // not produce a directory.
        if (!file.exists()) {
            file.mkdirs();
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes given contents to a log file specified
     *
     * @param context   - app context
     * @param fileName  - log filename
     * @param contents  - string contents, can be appended with or w/o timestamp
     * @param replace   - replace file's contents or append, true - replace
     * @param timestamp - write a timestamp line before the contents
     */
    public final synchronized void writeLog(
            final Context context,
            final String fileName,
            final String contents,
            final boolean replace,
            final boolean timestamp
    ) {
        try {
            final File file = getLogFile(context, fileName, replace);
            // The file is always opened for append; replacing happens earlier inside getLogFile,
            // so this one stream path serves both modes.
            final FileOutputStream fos = new FileOutputStream(file, true);
            if (timestamp) {
                // The timestamp line starts with CRLF, so each entry begins on a new line after
                // the previous contents.
                fos.write(("\r\n" + currentTimestamp() + StringResolver.resolve("", ""))
                        .getBytes());
            }
            fos.write(contents.getBytes());
            fos.flush();
            fos.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns as soon as the thread starts; that thread appends with a timestamp and without
     * replacing, and writeLog's lock on this logger keeps concurrent writes apart.
     */
    public final synchronized void writeLogAsync(final Context context, final String fileName, final String contents) {
        new LogWriteThread(this, context, fileName, contents)
                .start();
    }

    public final synchronized void log(final Context context, final String contents) {
        logDefault(context, contents);
    }

    public final synchronized void logDefault(final Context context, final String contents) {
        writeLogAsync(context, logFileNameDefault, contents);
    }
}
