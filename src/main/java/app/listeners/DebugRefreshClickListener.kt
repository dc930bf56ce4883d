/*
 * Clicking this debug row resolves a string that is not kept, then asks RateManager to show its
 * fallback dialog over the debug screen.
 */
package app.listeners

import android.view.View
import app.rate.RateManager
import strings.StringResolver
import app.ui2.DebugAdapter
import remote.control.tv.universal.forall.roku.activity.DebugActivity

class DebugRefreshClickListener(val activity: DebugActivity):
        DebugAdapter.DebugDefaultChoiceListener(){
    
    override fun onClick(view: View) {
        StringResolver.resolve("", "")
        RateManager.showFallbackDialog(activity)
    }
}
