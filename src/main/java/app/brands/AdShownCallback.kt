package app.brands

import app.feedback.AppUtils
import search.LocaleSearchProvider

/** Listens to the first full-screen ad of the list; once it is hidden, loads the next one. */
class AdShownCallback : AppUtils() {
    override fun onAdVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            LocaleSearchProvider.getInstance().reload()
        }
    }
}
