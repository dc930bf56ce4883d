package results

import vo.ListCallback

/** Result callbacks of the feedback senders. */
class ResultCallbacks {
    /** Told whether the feedback was handed on (true) or not. */
    interface BooleanCallback : ListCallback<Boolean>
}
