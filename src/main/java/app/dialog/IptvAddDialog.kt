/*
 * Lets the user add or edit an IPTV entry made of an address and an optional name. onCreate fills
 * the two fields from item when one is given and wires save, cancel and close to separate
 * debounced listeners. SaveClickListener stores the entry and calls listener.onSubmit. onStart
 * centers the transparent window at the size of its content.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import app.web.SearchItem
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R

/**
 * A null item means a new entry; a non-null item is edited in place by SaveClickListener.
 */
class IptvAddDialog(context: Context, val item: SearchItem?) : Dialog(context) {

    var listener: SubmitListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_iptv_add)
        // The address field must exist, or the !! throws. The name field may be absent, so the
        // save listener receives it as nullable.
        val urlInput = findViewById<AppCompatEditText>(R.id.et_url)!!
        val nameInput = findViewById<AppCompatEditText>(R.id.et_name)
        if (item != null) {
            urlInput.setText(item.query)
            nameInput?.setText(item.title)
        }
        findViewById<View>(R.id.tv_save)?.setOnClickListener(SaveClickListener(this, urlInput, nameInput))
        findViewById<View>(R.id.tv_cancel)?.setOnClickListener(CancelClickListener2(this))
        findViewById<View>(R.id.iv_close)?.setOnClickListener(CloseClickListener(this))
    }

    override fun onStart() {
        super.onStart()

        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }


    companion object {
        const val UNSET = 0

        // Derives a title from the address when none was entered
        fun fillName(dialog: IptvAddDialog, item: SearchItem) {
            // A non-empty title is left untouched. Otherwise, if the resolved marker occurs past
            // index 0, the title becomes everything after its last occurrence. If the marker is
            // missing or found only at index 0, the generic media string is used.
            if (TextUtils.isEmpty(item.title)) {
                val index = item.query.lastIndexOf(StringResolver.resolve("", ""))
                if (index > 0) {
                    item.title = item.query.substring(index + 1)
                } else {
                    item.title = dialog.context.getString(R.string.media)
                }
            }
        }

    }

    /**
     * Called on the main thread after the database work finishes, just before the dialog closes.
     */
    interface SubmitListener {
        fun onSubmit();
    }
}
