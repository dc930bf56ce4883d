package events

import java.util.concurrent.CopyOnWriteArrayList

/** The app's in-process event bus: [post] hands an event to every subscriber registered. */
class EventHub {
    val subscribers = CopyOnWriteArrayList<(Any) -> Unit>()

    fun post(event: Any) {
        for (subscriber in subscribers) {
            subscriber(event)
        }
    }

    companion object {
        @JvmStatic
        val instance = EventHub()
    }
}
