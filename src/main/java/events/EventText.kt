package events

import android.content.Context
import android.support.v4.media.session.TextPieces

/** An event text without a prefix: the hidden string (text1, key1), event, then (text2, key2) .. (text4, key4) (see TextPieces.eventText). */
object EventText {

    @JvmStatic
    fun build(text1: String, key1: String, context: Context, event: Any, text2: String, key2: String,
              text3: String, key3: String, text4: String, key4: String): String =
        TextPieces.eventText(StringBuilder(), "", text1, key1, context, event, text2, key2, text3, key3, text4, key4)
}
