/*
 * Holds one browsing-history entry: title, URL (empty by default), timestamp and favicon
 * reference.
 */
package app.web

data class HistoryItem(
    var title: String? = null,
    var url: String = "",
    val timestamp: Long = 0,
    var favicon: String? = null
)
