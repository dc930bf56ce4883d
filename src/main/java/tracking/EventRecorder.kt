package tracking

import da.EventLogger
import remote.control.tv.universal.forall.roku.base.BaseApp

/** Records the remote test's events in the app's event log. */
class EventRecorder {
    fun record(name: String) {
        EventLogger.logEvent(BaseApp.instance, name, "")
    }

    companion object {
        private val instance = EventRecorder()

        @JvmStatic
        fun getInstance(): EventRecorder = instance
    }
}
