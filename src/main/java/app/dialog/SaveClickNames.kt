package app.dialog

import app.web.HistoryStore
import app.web.SearchItem

// The names SaveClickListener reads the saved IPTV entry and the history store by.

val SearchItem.time: Long get() = timestamp

val HistoryStore.dbHelper: HistoryStore.HistoryDbHelper get() = helper
