package app.handlers

import model.CacheEntry

/**
 * The keys to test of one candidate remote (RunnableTask kind 21, RemoteTestFragment2's key list),
 * paired with the remote's name.
 */
internal fun billing2.BillingHelper.resolve(entry: CacheEntry): Pair<String?, List<CacheEntry.CacheEntryItem>> =
    Pair(entry.name, entry.items)
