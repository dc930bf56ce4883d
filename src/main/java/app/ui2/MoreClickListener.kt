/*
 * Opens the edit/delete popup for one remote entry when its more button is tapped. It logs an
 * event and inflates the popup. Edit goes to EditClickListener and delete to
 * PopupItemClickListener, both sharing one MoreActionHandler. The window is stored on the adapter
 * so the edit handler can dismiss it.
 */
package app.ui2

import android.view.Gravity
import util.IntentUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import app.language.MultiLanguageUtil
import app.rate.DebouncedClickListener
import kotlin.math.max
import model.CacheEntry
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver

class MoreClickListener(
    private val adapter: RemoteListAdapter,
    private val moreButton: ImageView,
    private val item: CacheEntry
) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        IntentUtil.logEvent(adapter.context, StringResolver.decode("", ""))
        val handler = MoreActionHandler(adapter, item)
        val popupView = LayoutInflater.from(adapter.context)
            .inflate(R.layout.dialog_more_action, null)

         val editTv=popupView.findViewById<AppCompatTextView>(R.id.edit_tv)!!
        val delete=popupView.findViewById<AppCompatTextView>(R.id.delete)!!
        editTv.setOnClickListener(
            EditClickListener(
                handler,
                item,
                adapter
            )
        )
        delete
            .setOnClickListener(
                PopupItemClickListener(handler, item,adapter)
            )

        // Each tap replaces the adapter's popupWindow with a new window.
        adapter.popupWindow = PopupWindow(popupView)
        adapter.popupWindow!!.width= ViewGroup.LayoutParams.WRAP_CONTENT
        adapter.popupWindow!!.height= ViewGroup.LayoutParams.WRAP_CONTENT
        // The popup is focusable so it takes input focus while shown.
        adapter.popupWindow!!.isFocusable=true
        val locations = IntArray(2)
        moreButton.getLocationOnScreen(locations)

        // In RTL layouts the window is placed by absolute screen coordinates; otherwise it drops
        // down from the button.
        if (MultiLanguageUtil.isRtlLanguage(adapter.context)) {
            // In RTL the popup is shifted left by the width of its longest label
            val editWidth=editTv.paint.measureText(adapter.context.getString(R.string.edit))
            val deleteWidth=delete.paint.measureText(adapter.context.getString(R.string.delete))
            val minWidth=max(editWidth,deleteWidth)


            // Example: labels measuring 120 and 90 px, with dp_63 resolving to 126 px, give a
            // width of 120 + 126 = 246.
            val width = (minWidth+adapter.context.resources.getDimensionPixelOffset(R.dimen.dp_63)).toInt()

            // With the button's left edge at 600 px and dp_40 at 80 px, x = 600 + 80 − 246 = 434,
            // so the popup extends leftward and ends 80 px past the button's left edge; y is the
            // button's bottom edge.
            adapter.popupWindow!!.showAtLocation(
                moreButton,
                Gravity.NO_GRAVITY,
                locations[0] +  adapter.context.resources.getDimensionPixelOffset(R.dimen.dp_40) -width,
                locations[1] + moreButton.height
            )
        } else {
            adapter.popupWindow!!.showAsDropDown(moreButton)
        }
    }
}
