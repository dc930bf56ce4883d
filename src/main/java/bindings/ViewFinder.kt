package bindings

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view of a layout for its binding (ViewBindings.findChildViewById). */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildView(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
