/*
 * Opens a popup from an IPTV list item's more button, with an edit action and a delete action that
 * asks first.
 */
package app.handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ui2.DeleteHistoryDialogListener
import app.ui2.IptvAdapter
import remote.control.tv.universal.forall.roku.R

/** The "more" button of an IPTV list item: a popup to edit the item or delete it (after asking). */
class Route(val adapter: IptvAdapter, val position: Int, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The item is looked up by position at tap time, from the adapter's current list.
        val item = adapter.items[position]
        val popupView = LayoutInflater.from(adapter.context).inflate(R.layout.popup_iptv_action, null)
        popupView.findViewById<View>(R.id.edit_tv)!!.setOnClickListener {
            // The popup is closed before the edit callback runs, using the reference stored on the
            // adapter below.
            adapter.popupWindow?.dismiss()
            adapter.listener.onEdit(item)
        }
        // Deletion is handed to DeleteHistoryDialogListener together with this item.
        popupView.findViewById<View>(R.id.delete)!!.setOnClickListener(DeleteHistoryDialogListener(adapter, item))
        // The popup is created focusable and sized to its content.
        val popup = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The popup is stored on the adapter so that the edit action, and other code holding the
        // adapter, can dismiss it.
        adapter.popupWindow = popup
        popup.showAsDropDown(v)
    }
}
