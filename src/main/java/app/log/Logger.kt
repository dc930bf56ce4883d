package app.log

/** The app's debug log, one message a line (logging.Logger under this log's tag). */
object Logger {
    private const val TAG = "Logger"

    @JvmStatic
    fun log(message: String) {
        logging.Logger.log(TAG, message)
    }
}
