package app.dialog

import android.content.Context
import app.intent.IntentUtil

/** Records the screen event [name]; the name RemoteAskDialog calls IntentUtil.report under. */
fun IntentUtil.track(context: Context?, name: String) = report(context, name)
