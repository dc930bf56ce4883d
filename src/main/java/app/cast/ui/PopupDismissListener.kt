/*
 * When the popup closes, the divider is set GONE and the fragment's folder arrow is updated with
 * false.
 */
package app.cast.ui

import android.widget.PopupWindow
import app.binding.RecyclerPanelBinding

class PopupDismissListener(
    private val popup: CastMediaFragment
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        (popup.binding as RecyclerPanelBinding).dividerView.visibility = 8
        popup.updateFolderArrow(false)
    }
}
