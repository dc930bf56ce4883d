/*
 * Base fragment that reports its screen to the shared ScreenTracker under the key from getKey.
 * onAttach arms the tracker's enabled flag and the next resume consumes it, so the path is set
 * once per attach. Showing a hidden fragment sets the path again, while hiding or pausing calls
 * sendIfChanged. All fragments share that one flag.
 */
package app.lifecycle2

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import strings.StringResolver

abstract class BaseFragment : Fragment() {
    val logTag: String = StringResolver.resolve("", "")

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(logTag, StringResolver.resolve("", "") + getKey())
        ScreenTracker.holder.instance.enabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(logTag, StringResolver.resolve("", "") + getKey() + StringResolver.resolve("", "") + hidden)
        ScreenTracker.holder.instance.apply {
            if (!hidden) {
                setPath(getKey(), null)
            } else {
                sendIfChanged(getKey())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, StringResolver.resolve("", "") + getKey())
        ScreenTracker.holder.instance.sendIfChanged(getKey())
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, StringResolver.resolve("", "") + getKey())
        ScreenTracker.holder.instance.apply {
            // Clearing the flag means later resumes without a new attach do not set the path
            // again.
            if (enabled) {
                setPath(getKey(), null)
                enabled = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    abstract fun getKey(): String
}
