package views

import android.content.Context
import android.support.v4.media.session.TextPieces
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

    /**
     * An event text: the hidden string (text1, key1), [event], then the hidden strings (text2, key2),
     * (text3, key3) and (text4, key4). [context] is the screen that sends it.
     */
    @JvmStatic
    fun buildText(text1: String, key1: String, context: Context, event: Any?, text2: String, key2: String,
                  text3: String, key3: String, text4: String, key4: String): String =
        TextPieces.eventText(StringBuilder(), "", text1, key1, context, event, text2, key2, text3, key3, text4, key4)
}
