package layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates a screen layout (the two leading texts were debug labels). */
object ViewInflater {
    @JvmStatic
    fun inflate(tag: String, name: String, inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attach: Boolean): View =
        inflater.inflate(layoutId, parent, attach)
}
