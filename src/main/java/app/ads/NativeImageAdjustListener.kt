/*
 * Turns on adjustViewBounds for each ImageView added directly to the watched view group, so it
 * keeps its drawable's aspect ratio.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class NativeImageAdjustListener : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.adjustViewBounds = true
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}

}
