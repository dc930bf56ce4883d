package logfile

import android.os.Environment
import ga.TaskExecutors
import java.io.File
import java.nio.MappedByteBuffer
import java.util.Calendar
import java.util.concurrent.Executor

/**
 * State of the log-file module: where logs go ([config]), the memory-mapped buffers of the file
 * being written, and the files on disk ([storage]). Each log file starts with 8 bytes holding the
 * length of the text saved after them. Nothing is written until [config] is set.
 */
object AdConfig2 {

    /**
     * @param logFile the file written first
     * @param maxFileSize most bytes of text in one file
     * @param expandSize bytes mapped ahead of what one write needs
     * @param maxFiles most log files kept (null: all)
     * @param calendar used to stamp log lines with the local time
     */
    class Config(
        @JvmField val logFile: File?,
        @JvmField val maxFileSize: Int = 1048576,
        @JvmField val expandSize: Long = 65536L,
        @JvmField val maxFiles: Int? = null,
        @JvmField val calendar: Calendar? = Calendar.getInstance()
    ) {
        /** The folder of the log files, whose zip the feedback mails carry (FeedbackLauncher's logFilePlusPath). */
        val value: String? get() = logFile?.parent

        /** The same folder, under the name ShareAppInfo reads it by. */
        val email: String? get() = value
    }

    /** The log files of [config]: the first one and its numbered followers, "name.1.ext" and on. */
    class Storage {
        /** True while the log folder's volume has at least 10 MB free. */
        fun hasEnoughSpace(): Boolean {
            var dir: File? = config?.logFile?.parentFile ?: Environment.getDataDirectory()
            while (dir != null && !dir.exists()) {
                dir = dir.parentFile
            }
            return dir != null && dir.usableSpace >= MIN_FREE_SPACE
        }

        /** Bytes of text saved in the current file, read from its 8-byte header (left at 0 to be written next). */
        fun savedSize(): Long {
            val buffer = lengthBuffer ?: return 0L
            buffer.rewind()
            return buffer.getLong(0)
        }

        /** The number of the log file named [name]: 0 for the first file, n for "name.n.ext". */
        fun indexOf(name: String?): Int {
            val first = config?.logFile ?: return 0
            if (name == null || name == first.name) return 0
            val prefix = first.nameWithoutExtension + "."
            if (!name.startsWith(prefix)) return 0
            return name.removePrefix(prefix).substringBefore('.').toIntOrNull() ?: 0
        }

        /** The log file that follows number [index]. */
        fun fileAt(index: Int): File? {
            val first = config?.logFile ?: return null
            val extension = if (first.extension.isEmpty()) "" else "." + first.extension
            return File(first.parentFile, first.nameWithoutExtension + "." + (index + 1) + extension)
        }

        /** Deletes the oldest log files until at most [maxFiles] are left. */
        fun trimFiles(maxFiles: Int?) {
            val first = config?.logFile ?: return
            if (maxFiles == null || maxFiles <= 0) return
            val files = first.parentFile?.listFiles { file ->
                file.name == first.name || file.name.startsWith(first.nameWithoutExtension + ".")
            } ?: return
            files.sortBy { it.lastModified() }
            for (i in 0 until files.size - maxFiles) {
                files[i].delete()
            }
        }
    }

    private const val MIN_FREE_SPACE = 10L * 1024 * 1024

    @JvmField
    var config: Config? = null

    /** The same settings, under the name ShareAppInfo reads them by. */
    val current: Config? get() = config

    /** The mapped text area of the current file, after its header. */
    @JvmField
    var contentBuffer: MappedByteBuffer? = null

    /** The mapped 8-byte header of the current file. */
    @JvmField
    var lengthBuffer: MappedByteBuffer? = null

    @JvmField
    val storage = Storage()

    /** Log lines are written on the module's background thread. */
    @JvmField
    val executor: Executor = TaskExecutors.executor
}
