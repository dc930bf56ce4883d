package app.cast.ui

import androidx.viewbinding.ViewBinding
import app.binding.DetailBinding
import app.bridge.AnalyticsBridge
import app.bridge.EventDispatcher
import remote.control.tv.universal.forall.roku.widget.MarqueeTextView

// Members the language and notice screens call, under the names they use.

/** The dispatcher that passes screen events on to the embedded engine. */
internal val AnalyticsBridge.tracker: EventDispatcher? get() = eventDispatcher

/** Tells the engine the screen [name] was created ([restored]: from saved state). */
internal fun EventDispatcher.trackCreate(name: String, restored: Boolean, callback: () -> Unit) =
    sendWithFlag(name, restored, callback)

/** Tells the engine the screen [name] came to the front. */
internal fun EventDispatcher.trackResume(name: String, callback: () -> Unit) = sendRequest(name, callback)

/** The remote test screen's brand title (its layout binds a DetailBinding). */
internal val ViewBinding.marqueeText: MarqueeTextView get() = (this as DetailBinding).marqueeText
