/*
 * Keeps asking a cast fragment to resume playback until the reported position reaches its
 * targetPosition. Each short position schedules resumePlayback one second later on the main thread
 * and increments pendingVolume. A callback that finds pendingVolume at 10 or more only resets it
 * to 0. Reaching the target resets both the counter and playback, and errors fall back to
 * CastController.position.
 */
package app.cast.ui

import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.universal.forall.roku.cast.CastController
import threading.MainThread

class MediaPositionListener(val controller: MediaCastFragment) : MediaControl.PositionListener {

    override fun onSuccess(position: Long?) {
        controller.takeIf { it.isActive() }?.let {
            when {
                it.pendingVolume >= 10 -> it.pendingVolume = 0
                position!! < it.targetPosition -> {
                    // The target is captured now, so the delayed call uses this value even if
                    // targetPosition changes within the second.
                    val target = it.targetPosition
                    MainThread.handler.apply {
                        postDelayed(
                            {
                                it.resumePlayback(target)
                            },
                            1000
                        )
                    }
                    it.pendingVolume++
                }
                else -> {
                    it.pendingVolume = 0
                    it.resetPlayback()
                }
            }
        }
    }

    override fun onError(error: ServiceCommandError?) {
        onSuccess(CastController.position)
    }
}
