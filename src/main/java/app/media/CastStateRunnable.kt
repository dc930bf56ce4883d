/*
 * Logs the cast controller's current player state and passes it to every registered observer as
 * the matching callback.
 */
package app.media

import strings.StringResolver
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.cast.CastController

class CastStateRunnable(
    private val castManager: CastController
) : Runnable {

    override fun run() {
        val listeners = castManager.listeners
        val state = castManager.playerState

        val tag = StringResolver.decode("", "") + state.name
        CommonUtils.logCommon(tag)

        val observers = listeners.items
        // Dispatch goes by ordinal, so it depends on the enum's declaration order. Ordinals 3 and
        // 6, and any above 8, reach no callback. For example, ordinal 4 calls onStop2 on each
        // observer.
        when (state.ordinal) {
            0 -> for (observer in observers) observer.onRewind()
            1 -> for (observer in observers) observer.onPause2()
            2 -> for (observer in observers) observer.onFastForward()
            4 -> for (observer in observers) observer.onStop2()
            5 -> for (observer in observers) observer.onPrevious()
            7 -> for (observer in observers) observer.onPlay()
            8 -> for (observer in observers) observer.onNext()
        }
    }
}
