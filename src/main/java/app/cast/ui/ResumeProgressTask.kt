/*
 * Fills in the resume prompt of a MediaCastFragment with the saved position and total duration,
 * shows it, and wires its resume and close buttons. It does nothing unless the fragment is active
 * and has a view; any of the four looked-up views being missing throws a NullPointerException.
 */
package app.cast.ui

import android.view.View
import android.widget.TextView
import ui.clicks.ClickRouter
import app.media.MediaUtils
import app.tasks2.PooledTaskRunnable
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R
import java.util.Locale

/**
 * Fills in and shows the resume prompt of a [MediaCastFragment].
 */
class ResumeProgressTask(
    val fragment: MediaCastFragment,
    val position: Long,
    val duration: Long
) : Runnable {
    override fun run() {
        if (fragment.isActive()) {
            val view = fragment.view
            if (view != null) {
                val progressTv = view.findViewById<TextView>(R.id.progress)
                progressTv!!.text = MediaUtils.formatTime(position)

                val totalTv = view.findViewById<TextView>(R.id.duration)
                val fmt = StringResolver.resolve("", "")
                val durationText = String.format(Locale.ENGLISH, fmt, MediaUtils.formatTime(duration))
                totalTv!!.text = durationText

                val resumeParent = view.findViewById<View>(R.id.resume_parent)
                fragment.coverView = resumeParent

                // Show the resume UI
                if (resumeParent != null) {
                    resumeParent.visibility = View.VISIBLE
                    // A negative viewHeight posts the follow-up task to run as soon as possible;
                    // otherwise a different task is posted to run after 500 ms. Both receive the
                    // fragment and the resume view.
                    if (fragment.viewHeight < 0) {
                        resumeParent.post(com.vungle.ads.internal.platform.PlatformTask(15, fragment, resumeParent))
                    } else {
                        resumeParent.postDelayed(PooledTaskRunnable(29, fragment, resumeParent), 500L)
                    }
                }

                // Playback control buttons
                view.findViewById<View>(R.id.resume)!!.setOnClickListener(
                    Tracker(fragment, position)
                )

                view.findViewById<View>(R.id.resume_close)!!.setOnClickListener(
                    ClickRouter(fragment, 18)
                )
            }
        }
    }
}
