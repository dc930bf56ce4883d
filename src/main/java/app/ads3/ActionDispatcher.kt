package app.ads3

import android.graphics.Point
import app.adloading.AdLoader2
import app.cast.ui.ActionTask
import app.cast.ui.WifiSearchFragment
import app.collect.ArraySealedList
import app.collect.SealedList
import app.connect.DeviceDetails
import model.CacheEntry
import app.handlers.AdCallback
import app.handlers.AdRequest2
import app.handlers.AdRequestSource
import app.loading.Loader
import app.media.TrackGroup
import app.mediautil.ListenerList
import app.results.ResultListener
import app.scheduler.TaskRunner
import app.selection.TrackSelector
import strings.StringResolver
import app.sync.Guard
import app.transport.TaskInput
import app.util.CommonUtils
import com.my.target.j0_2
import com.my.target.u1_2
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

// Shared callback object; [tag] selects the action where one interface has several variants.
class ActionDispatcher(
    val tag: Int,
    val primary: Any?,
    val secondary: Any?
) : ListenerList.Event, TrackSelector.TrackInfo.Factory, Loader.Callback, Guard.Section, j0_2.b_2,
    ResultListener {

    override fun buildCandidates(
        rendererIndex: Int,
        group: TrackGroup,
        formatSupport: IntArray
    ): ArraySealedList<TrackSelector.VideoTrack> {
        val primary = primary as TrackSelector.Constraints
        val secondary = secondary as IntArray

        val maxSmaller = secondary[rendererIndex]

        var areaOfMinimalNonExceedingResolution = Int.MAX_VALUE
        if (primary.maxVideoWidth != Int.MAX_VALUE && primary.maxVideoHeight != Int.MAX_VALUE) {
            for (i in 0 until group.length) {
                val format = group.formats[i]
                val widthPixels = format.width
                val heightPixels = format.height
                if (widthPixels <= 0 || heightPixels <= 0) continue

                var maxWidth = primary.maxVideoWidth
                var maxHeight = primary.maxVideoHeight
                if (primary.viewportOrientationMayChange && (widthPixels > heightPixels) != (maxWidth > maxHeight)) {
                    val temp = maxHeight
                    maxHeight = maxWidth
                    maxWidth = temp
                }

                // Smallest size that fills the bounds while keeping the format's aspect ratio (rounded up).
                val widthTimesMaxHeight = widthPixels * maxHeight
                val heightTimesMaxWidth = heightPixels * maxWidth
                val minimumScaledResolutionPixels: Point
                if (widthTimesMaxHeight >= heightTimesMaxWidth) {
                    minimumScaledResolutionPixels =
                        Point(
                            maxWidth,
                            (heightTimesMaxWidth + widthPixels - 1) / widthPixels
                        )
                } else {
                    minimumScaledResolutionPixels =
                        Point(
                            (widthTimesMaxHeight + heightPixels - 1) / heightPixels,
                            maxHeight
                        )
                }

                val format2 = group.formats[i]
                val w = format2.width
                val h = format2.height
                val pixelCount = w * h
                if (w >= (minimumScaledResolutionPixels.x * 0.98f).toInt() &&
                    h >= (minimumScaledResolutionPixels.y * 0.98f).toInt() &&
                    pixelCount < areaOfMinimalNonExceedingResolution
                ) {
                    areaOfMinimalNonExceedingResolution = pixelCount
                }
            }

        }

        val builder: SealedList.Builder<TrackSelector.VideoTrack> = SealedList.Builder()
        for (trackIndex in 0 until group.length) {
            val trackPixelResolution =
                if (group.formats[trackIndex].width != -1 && group.formats[trackIndex].height != -1
                ) group.formats[trackIndex].width * group.formats[trackIndex].height else -1
            val meetsResolutionConstraint =
                areaOfMinimalNonExceedingResolution == Int.MAX_VALUE ||
                        (trackPixelResolution != -1 && trackPixelResolution <= areaOfMinimalNonExceedingResolution)
            builder.add(
                TrackSelector.VideoTrack(
                    rendererIndex,
                    group,
                    trackIndex,
                    primary,
                    formatSupport[trackIndex],
                    maxSmaller,
                    meetsResolutionConstraint
                )
            )
        }
        return builder.build()
    }

    override fun invoke(p1: Any?) {
        val p = p1 as PlaybackEventListener
        when (tag) {
            0 -> p.onPlaybackStarted()
            1 -> p.onPlaybackPaused()
            2 -> p.onPlaybackResumed()
            else -> p.onPlaybackStopped()
        }
    }

    override fun dispatch(o: Any?) {
        val p = primary as CacheEntry
        val s = secondary as WifiSearchFragment

        val result = o as DeviceDetails?
        CommonUtils.logActivity(StringResolver.decode("", ""))

        if (result != null) {
            if (result.hasDisplay) {
                p.displayName = StringResolver.decode("", "")
            } else {
                p.displayName = StringResolver.decode("", "")
            }
        }

        val match = s.pendingActions.firstOrNull {
            it.port == p.port && it.deviceType == p.deviceType && it.kind == p.kind
        }

        if (match != null) {
            CommonUtils.logActivity(StringResolver.decode("", ""))
            StringResolver.decode("", "")
            s.activity?.let {
                WifiRemoteActivity.start(it, match, false, false)
            }
        } else {
            if (p.launchKey == null) {
                CommonUtils.logActivity(StringResolver.decode("", ""))
            } else {
                Thread(ActionTask(2, s, p)).start()
            }
        }
    }

    override fun f(
        adRequestSource: AdRequestSource,
        adCallback: AdCallback
    ) {
        val primary = primary as AdLoader2
        val secondary = secondary as u1_2.a_2

        primary.load(adRequestSource as AdRequest2, adCallback, secondary)

    }

    override fun execute(): Any? {
        val p = primary as TaskRunner
        val s = secondary as TaskInput
        return p.store.load(s)
    }

}
