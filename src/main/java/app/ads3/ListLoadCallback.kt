/*
 * Receives a list of DeviceInfo and refreshes an AppInfoFragment's items from it. It first marks
 * loading as started, drops every pending handler message and clears the pending-refresh flag. A
 * non-empty list replaces the items and posts a DelayedTask to the UI thread. Otherwise, six
 * DeviceInfo entries with resolved uuids are appended and the same task is posted; when
 * showEmptyFallback is false, an EmptyStateRunnable carrying flags is posted instead.
 */
package app.ads3

import strings.StringResolver
import app.cast.ui.AppInfoFragment
import app.cast.ui.EmptyStateRunnable
import app.util.logInfo
import tasks.DelayedTask
import vo.ListCallback
import device.state.DeviceInfo

class ListLoadCallback(
    @JvmField val flags: Int,
    @JvmField val argument: Any?,
    @JvmField val showEmptyFallback: Boolean,
) : ListCallback<Any?> {
    // The device list's result callback (AppInfoFragment); the bundled transport branch was dropped.

    override fun onResult(result: Any?) {
        // This is an unchecked cast, and a null result takes the empty path.
        var list = result as List<DeviceInfo>?
        val fragment = argument as AppInfoFragment

        fragment.loadStarted = true
        StringBuilder().append(StringResolver.resolve("", "")).append(list?.size ?: StringResolver.resolve("", "")).toString().logInfo()
        // Passing null removes every queued callback and message, so nothing scheduled earlier
        // runs after this result arrives.
        fragment.handler?.removeCallbacksAndMessages(null)
        fragment.pendingRefresh = false
        val items = fragment.items
        if ((list != null && !list.isNullOrEmpty())) {
            // Earlier items are discarded rather than kept.
            items.clear()
            items.addAll(list)
            StringResolver.resolve("", "").logInfo()
            fragment.activity?.runOnUiThread(DelayedTask(fragment, 19))
            return
        }
        fragment.activity
        if (showEmptyFallback) {
            StringResolver.resolve("", "").logInfo()
            // items is not cleared on this path, so the six entries are appended after whatever it
            // already held.
            val device7 = DeviceInfo()
            device7.uuid = StringResolver.resolve("", "")
            items.add(device7)
            val device6 = DeviceInfo()
            device6.uuid = StringResolver.resolve("", "")
            items.add(device6)
            val device5 = DeviceInfo()
            device5.uuid = StringResolver.resolve("", "")
            items.add(device5)
            val device4 = DeviceInfo()
            device4.uuid = StringResolver.resolve("", "")
            items.add(device4)
            val device3 = DeviceInfo()
            device3.uuid = StringResolver.resolve("", "")
            items.add(device3)
            val device2 = DeviceInfo()
            device2.uuid = StringResolver.resolve("", "")
            items.add(device2)
            fragment.activity?.runOnUiThread(DelayedTask(fragment, 19))
        } else {
            StringResolver.resolve("", "").logInfo()
            // flags is used only on this branch.
            fragment.activity?.runOnUiThread(EmptyStateRunnable(fragment, flags, 1))
        }
    }
}
