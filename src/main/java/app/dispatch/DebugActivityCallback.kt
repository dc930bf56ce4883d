package app.dispatch

import adcontrol.AdManager
import events.EventDispatcher
import keys.AppStateKey
import playback.MediaPeriodInfo
import playback.PeriodState
import app.prefs.SettingsStore
import app.rate.DropDownHelper
import remote.control.tv.universal.forall.roku.activity.DebugActivity

class DebugActivityCallback(
    @JvmField val target: Any?,
    @JvmField val value: Int,
    @JvmField val mode: Int
) : EventDispatcher.Event<Any?>, DropDownHelper.ItemSelectListener {

    constructor(value: Int, activity: DebugActivity) : this(activity, value, 2)

    override fun onItemSelected(pos: Int) {
        val activity = target as DebugActivity
        if (pos != value) {
            try {
                SettingsStore.putInt(activity, pos, AppStateKey.instance.key)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun invoke(listener: Any?) {
        if (mode == 0) {
            val holder = target as ItemHolder
            val builder = listener as MediaPeriodInfo.Builder
            val state: PeriodState = holder.state
            builder.update(value)
        } else {
            val manager = listener as AdManager
            manager.refresh()
        }
    }
}
