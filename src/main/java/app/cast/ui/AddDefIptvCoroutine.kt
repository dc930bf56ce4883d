/*
 * Seeds the search history with four preset entries, saving each one through a fresh HistoryStore
 * instance, one after another, inside a suspend function.
 */
package app.cast.ui

import app.web.HistoryStore
import app.web.SearchItem
import strings.StringResolver

// Adds four default entries with consecutive timestamps.
suspend fun addDefIptv() {

    // The clock is read once and shared by all four entries, so the +1, +2 and +3 offsets give
    // distinct, ordered timestamps (for example 1000, 1001, 1002 and 1003) even when the saves
    // finish within the same millisecond.
    val currentTime = System.currentTimeMillis()

    val h1 = SearchItem(
        title = StringResolver.resolve("", ""),
        query = StringResolver.resolve("", ""),
        timestamp = currentTime
    )

    HistoryStore().addRecord(h1)

    val h2 = SearchItem(
        title = StringResolver.resolve("", ""),
        query = StringResolver.resolve("", ""),
        timestamp = currentTime + 1
    )

    HistoryStore().addRecord(h2)

    val h3 = SearchItem(
        title = StringResolver.resolve("", ""),
        query = StringResolver.resolve("", ""),
        timestamp = currentTime + 2
    )

    HistoryStore().addRecord(h3)

    val h4 = SearchItem(
        title = StringResolver.resolve("", ""),
        query = StringResolver.resolve("", ""),
        timestamp = currentTime + 3
    )

    HistoryStore().addRecord(h4)


}
