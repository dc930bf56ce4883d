package app.metrics

import android.content.Context
import display.ScreenMetrics

/** The status bar height of [context]'s screen (see ScreenMetrics). */
class StatusBarMetrics(context: Context) {
    val height: Int = ScreenMetrics(context).statusBarHeight
}
