/*
 * Confirms and carries out deletion of one search history entry. A tap closes the fragment's popup
 * and shows a confirm dialog that cannot be cancelled. Only the yes button runs the stored
 * callback. The callback removes the item from the fragment's list, runs a database delete keyed
 * on the item's timestamp, and then notifies the fragment's listener.
 */
package app.ui2

import android.view.View
import android.widget.TextView
import app.dialog.DeleteConfirmDialog
import app.dialog.DismissClickListener4
import app.rate.DebouncedClickListener
import app.util.StringResolver
import app.web.HistoryStore
import app.web.SearchItem
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.base.BaseApp

class DeleteHistoryDialogListener(
    val fragment: ShareFragment,
    val item: SearchItem,
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        fragment.popupWindow?.dismiss()
        val dialog = DeleteConfirmDialog(fragment.context)
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_web_exit)
        dialog.findViewById<TextView>(R.id.tv_title)!!.text =
            dialog.context.getString(R.string.delete_sure)
        dialog.findViewById<TextView>(R.id.tv_no)!!.setOnClickListener(DismissClickListener4(dialog))
        // Dismisses before confirming; the callback is read at tap time, so assigning it below,
        // before show, is enough.
        dialog.findViewById<TextView>(R.id.tv_yes)!!.setOnClickListener {
            dialog.dismiss()
            dialog.callback?.onConfirm()
        }
        dialog.callback = DeleteConfirmListener(fragment, item)
        dialog.show()
    }

    class DeleteConfirmListener(
        val fragment: ShareFragment,
        val item: SearchItem,
    ) : DeleteConfirmDialog.Callback {

        override fun onConfirm() {
            // The in-memory list is changed first, so the fragment's list no longer holds the item
            // even if the database step does not run.
            fragment.items.remove(item)
            HistoryStore.HistoryDbHelper(BaseApp.instance)
                .writableDatabase
                .apply {
                    // The item's timestamp is the single selection argument; if the database is
                    // not open the delete is skipped, but close still runs.
                    if (isOpen) {
                        delete(
                            StringResolver.decode("", ""),
                            StringResolver.decode("", ""),
                            arrayOf(item.timestamp.toString() + "")
                        )
                    }
                }
                .close()
            fragment.listener.onItemDeleted(item)
        }
    }
}
