/*
 * When posted, it scrolls a PhotoCastFragment's list to a given index. The run method casts target
 * to that fragment and never reads kind.
 */
package app.dispatch

import app.binding.ViewPagerBinding
import app.cast.ui.PhotoCastFragment
import app.media.PlaylistManager

// Runs one of several posted actions; kind selects which one
class TaskRunner(private val target: Any, private val arg: Int, private val kind: Int) : Runnable {

    constructor(arg: Int, fragment: PhotoCastFragment) : this(fragment, arg, 4)

    override fun run() {
        val dpScreen = target as PhotoCastFragment
        val idx = arg
        // With 5 playlist items, only indices 0 to 4 scroll, and any other index is skipped.
        if (idx <= PlaylistManager.instance.items.size - 1 && idx >= 0) {
            (dpScreen.binding as ViewPagerBinding).recyclerView.smoothScrollToPosition(idx)
        }
    }
}
