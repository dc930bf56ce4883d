/*
 * Debug-menu choice whose click shows the LocaleSearchProvider singleton's UI on the debug
 * activity.
 */
package app.listeners

import android.view.View
import strings.StringResolver
import app.ui2.DebugAdapter
import remote.control.tv.universal.forall.roku.activity.DebugActivity
import search.LocaleSearchProvider

class DebugSettingsClickListener(val activity: DebugActivity) : DebugAdapter.DefaultChoiceListener() {

    override fun onClick(v: View) {
        val methodName = StringResolver.decode("", "")

        // The activity is passed as the host for whatever show() displays.
        LocaleSearchProvider.getInstance().show(activity)
    }

}
