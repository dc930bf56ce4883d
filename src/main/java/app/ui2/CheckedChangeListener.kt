/*
 * Passes each checked-state change straight on to the listener held by the given debug item.
 */
package app.ui2

import android.widget.CompoundButton

class CheckedChangeListener(private val listener: DebugAdapter.DebugItem) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        listener.listener.onCheckedChanged(buttonView, isChecked)
    }
}
