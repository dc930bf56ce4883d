package tracking

/** The app's event log (da.EventLogger), under the name the remote test imports; [Holder] is da.EventLogger.Holder. */
object EventLogger {
    object Holder {
        @JvmStatic
        fun getInstance(): da.EventLogger.Holder = da.EventLogger.Holder.getInstance()
    }
}
