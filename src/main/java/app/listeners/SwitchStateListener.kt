/*
 * Debug switch listener whose switch always reads as unchecked: isChecked returns false, and
 * onCheckedChanged only reads the context.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import strings.StringResolver
import app.ui2.DebugAdapter

class SwitchStateListener : DebugAdapter.DebugNoOpClickListener() {
    override fun onCheckedChanged(buttonView: View, isChecked: Boolean) {
        val context = buttonView.getContext()
    }

    override fun isChecked(v: SwitchCompat): Boolean {
        val methodName = StringResolver.decode("", "")
        val context = v.getContext()
        return false

    }
}
