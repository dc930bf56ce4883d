package display

import android.content.Context

/** Sizes of the screen's system bars, read from the framework's dimensions. */
class ScreenMetrics(context: Context) {

    /** Height of the status bar in pixels (0 when the framework gives none). */
    val statusBarHeight: Int = context.resources.let { res ->
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
