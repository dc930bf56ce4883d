package app.cast.ui

import android.content.Context
import app.util.CommonUtils
import views.ViewInflater

// Names the touchpad key listeners (ActionClickListener, ActionClickListener5) use for members the
// fragment and the helpers hold under other names.

/** The prefix of the touchpad's event texts. */
internal val WifiRemoteTouchpadFragment.pageName: String get() = reportPrefix

/** The source flag the touchpad hands to the purchase screen. */
internal val WifiRemoteTouchpadFragment.paySource: Boolean get() = showHint

/** Opens the speech input (the mic key). */
internal fun WifiRemoteTouchpadFragment.checkSpeechServiceState() = startVoiceInput()

/** An event text, as views.ViewInflater.buildText makes it. */
internal fun CommonUtils.Companion.buildMessage(text1: String, key1: String, context: Context, event: Any?, text2: String,
                                               key2: String, text3: String, key3: String, text4: String, key4: String): String =
    ViewInflater.buildText(text1, key1, context, event, text2, key2, text3, key3, text4, key4)
