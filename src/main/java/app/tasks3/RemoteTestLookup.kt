package app.tasks3

import app.cast.ui.RemoteTestFragment
import model.CacheEntry

/** The remote test screen the test fragment belongs to. */
val RemoteTestFragment.remoteActivity
    get() = testActivity

/** The name of a key of a remote, as the key lookup matches it. */
val CacheEntry.CacheEntryItem.text: String?
    get() = name

/** The search text as it is sent: trimmed, with each run of white space made one space. */
fun textutils.StringSearch.normalize(text: CharSequence): CharSequence =
    text.trim().replace(Regex("\\s+"), " ")
