/*
 * Handles the back key for one of two fragment types. The type given at construction picks the
 * branch. Type 0 sends a CheckResultFragment's host GuideActivity back to page 1, and any other
 * value finishes a WifiNoticeFragment's host activity.
 */
package app.cast.ui

import android.view.KeyEvent
import android.view.View
import base.BaseFragment
import remote.control.tv.universal.forall.roku.activity.GuideActivity

/**
 * The fragment's real class must match type, because each branch casts without checking.
 */
class FragmentKeyListener(val fragment: BaseFragment<*>, val type: Int) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // A type of 0 paired with anything other than a CheckResultFragment, or any other type
        // paired with anything other than a WifiNoticeFragment, throws ClassCastException.
        when (type) {
            0 -> {
                val castFrag = fragment as CheckResultFragment
                // Only ACTION_DOWN of KEYCODE_BACK is consumed. The matching ACTION_UP and every
                // other key return false and pass through.
                return if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            if (castFrag.activity is GuideActivity) {
                                val guideActivity = castFrag.activity as GuideActivity
                                guideActivity.showPage(1, true)
                            }
                            // The event is consumed even when the host is not a GuideActivity, so
                            // back then does nothing.
                            true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
            else -> {
                val castFrag = fragment as WifiNoticeFragment
                return if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            castFrag.activity?.finish()
                            // The event is reported as handled even if activity was null and
                            // nothing finished.
                            true
                        }
                        else -> false
                    }
                } else {
                    false
                }
            }
        }
    }
}
