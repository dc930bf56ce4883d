package app.dispatch

import app.media.MediaItem
import app.web.MediaLinkResolver
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.activity.IPTVWebChannelActivity

// Shared callback: [tag] selects the behaviour, [target] is the object it acts on.
class TaggedCallback : MediaLinkResolver.ResultCallback {

    constructor(target: Any, tag: Int) { this.tag = tag; this.target = target }

    val tag: Int
    val target: Any

    override fun onResolved(device: MediaItem) {
        val activity = target as IPTVWebChannelActivity
        ControlActivity.start(activity, device, true)
    }
}
