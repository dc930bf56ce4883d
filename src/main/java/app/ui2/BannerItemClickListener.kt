/*
 * Handles a click on a language entry. It tells LanguageSelectAdapter's listener about the entry
 * only when the entry is not already selected and a listener is set.
 */
package app.ui2

import android.view.View
import entity.LanguageItem
import app.rate.DebouncedClickListener

internal class BannerItemClickListener(
    private val outer: LanguageSelectAdapter,
    private val itemState: LanguageItem
    ) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {

        if (itemState.selected) return // Already selected

        // The listener can be null. In that case the click has no effect, even for an unselected
        // entry.
        val host = outer.listener

        if (host != null) {
            host.onItemClick(itemState)
        }
    }
}
