/*
 * Recomputes the activity's visible screen height on each global layout pass.
 */
package app.listeners

import android.graphics.Rect
import android.view.ViewTreeObserver
import remote.control.tv.universal.forall.roku.activity.BrandListActivity

class BrandListLayoutListener(val activity: BrandListActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        // The height is bottom minus top of the visible frame; for example, top 48 and bottom 1920
        // give 1872.
        activity.screenHeight = r.bottom - r.top
    }

}
