package remote.control.tv.universal.forall.roku.activity

import app.ui2.DebugAdapter
import android.view.View
import app.rate.DropDownHelper
import app.dispatch.CallbackDispatcher

class DebugMenuClickListener(val activity: DebugActivity) : DebugAdapter.DebugDefaultChoiceListener() {
    override fun onClick(view: View?) {
        val strings = arrayOf(
            an.a_2.o("", ""), an.a_2.o("", ""),
            an.a_2.o("", ""), an.a_2.o("", ""), an.a_2.o("", "")
        )
        DropDownHelper.showDropDown(activity, view, strings, 0, CallbackDispatcher(activity, 26))
    }
}
