/*
 * Shows a drop-down of five resolved strings anchored at the clicked view, passing 0 and a
 * CallbackDispatcher built with the activity and code 26 to DropDownHelper.
 */
package remote.control.tv.universal.forall.roku.activity

import strings.StringResolver

import app.ui2.DebugAdapter
import android.view.View
import app.rate.DropDownHelper
import app.dispatch.CallbackDispatcher

class DebugMenuClickListener(val activity: DebugActivity) : DebugAdapter.DebugDefaultChoiceListener() {
    override fun onClick(view: View) {
        val strings = arrayOf(
            StringResolver.o("", ""), StringResolver.o("", ""),
            StringResolver.o("", ""), StringResolver.o("", ""), StringResolver.o("", "")
        )
        DropDownHelper.showDropDown(activity, view, strings, 0, CallbackDispatcher(activity, 26))
    }
}
