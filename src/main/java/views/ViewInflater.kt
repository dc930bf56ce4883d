package views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import strings.StringResolver

/** Inflates a screen's layout for its view binding. */
object ViewInflater {

    /**
     * Inflates [layoutId] into [parent] (attached when [attach]); the hidden string (text, key)
     * named the inflate expression.
     */
    @JvmStatic
    fun inflate(text: String, key: String, inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attach: Boolean): View {
        StringResolver.resolve(text, key)
        return inflater.inflate(layoutId, parent, attach)
    }
}
