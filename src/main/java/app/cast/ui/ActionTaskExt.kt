package app.cast.ui

import app.rate.CacheDirUtils
import model.CacheEntry
import remote.control.tv.universal.forall.roku.db.AppDatabase

/**
 * ActionTask kind 2 (a found TV saved as a remote): [name], or, when a saved remote already has that name,
 * the name with the first free number in brackets. Runs on ActionTask's own thread (reads the database).
 */
internal fun WifiSearchFragment.resolveName(name: String?): String {
    val base = name ?: ""
    val ctx = context ?: return base
    val taken = HashSet<String?>()
    AppDatabase.getInstance(ctx)?.dao()?.getAll()?.forEach { taken.add((it as CacheEntry).name) }
    if (base !in taken) return base
    var n = 1
    while ("$base ($n)" in taken) n++
    return "$base ($n)"
}

/** ActionTask's last kind hands on no entry when none is cached; the screen then keeps what it has. */
internal fun CacheDirUtils.Callback.onResult(entry: CacheEntry?) {
    if (entry != null) onResult(entry)
}

/** ActionTask kind 2: the saved remote's colour and model picture (CacheEntry.channelInfo). */
internal var CacheEntry.colorPair: CacheEntry.ChannelInfo?
    get() = channelInfo
    set(value) { channelInfo = value }
