package app.media

/** The queue's repeat mode; the repeat button steps through [modes] and tells [listeners]. */
class RepeatModeCycler {

    interface Listener {
        fun onModeChanged(cycler: RepeatModeCycler, mode: PlayQueue.RepeatMode)
    }

    @JvmField
    val modes = PlayQueue.RepeatMode.values()

    /** The index of [current] in [modes]; the queue starts by playing through all items. */
    @JvmField
    var index = PlayQueue.RepeatMode.ALL.ordinal

    @JvmField
    var current = modes[index]

    @JvmField
    val listeners = ArrayList<Listener>()
}
