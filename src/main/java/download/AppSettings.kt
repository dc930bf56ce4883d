package download

import java.io.File

/** Listener of a [FileDownloaderImpl] download. */
abstract class AppSettings {
    abstract fun onStart()

    /** The download is complete in [path]. */
    abstract fun onSuccess(path: File)

    abstract fun onError(e: Throwable)
}
