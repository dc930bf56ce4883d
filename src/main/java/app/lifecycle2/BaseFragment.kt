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
        Log.d(logTag, StringResolver.resolve("", "") + key)
        ScreenTracker.holder.instance.enabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(logTag, StringResolver.resolve("", "") + key + StringResolver.resolve("", "") + hidden)
        ScreenTracker.holder.instance.apply {
            if (!hidden) {
                setPath(key, null)
            } else {
                sendIfChanged(key)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, StringResolver.resolve("", "") + key)
        ScreenTracker.holder.instance.sendIfChanged(key)
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, StringResolver.resolve("", "") + key)
        ScreenTracker.holder.instance.apply {
            if (enabled) {
                setPath(key, null)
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

    abstract val key: String
}
