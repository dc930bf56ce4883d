package app.tasks3

import app.cast.ui.RemoteTestFragment
import model.CacheEntry

/** The remote test screen the test fragment belongs to. */
val RemoteTestFragment.remoteActivity
    get() = testActivity

/** The name of a key of a remote, as the key lookup matches it. */
val CacheEntry.CacheEntryItem.text: String?
    get() = name
