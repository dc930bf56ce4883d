package viewtools

import android.view.View
import androidx.viewbinding.ViewBindings

/** Looks up a child view by id for a view binding. */
object ViewFinder {
    @JvmStatic
    fun findChild(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
