/*
 * Maps navigation keys onto a fixed table of RequestKey entries, keeps a history of visited
 * entries and logs an event through EventLogger when a tracked entry is entered and when it is
 * left. Each navigate method first calls sendIfChanged on lastKey, which logs the time spent if
 * that key is still the current entry. It then calls updatePath, which looks up the new key,
 * updates current, transition, history and the comma-joined path strings, and logs the entry.
 * buildParams and sendEvent read that shared state, so their fields describe whichever entry
 * updatePath last made current. When getCurrentType returns the name that the gates compare
 * against and alwaysSend is false, sends are skipped.
 */
package app.lifecycle2

import app.feedback.AppUtils
import android.os.Bundle
import strings.StringResolver
import da.EventLogger
import app.language.MultiLanguageUtil
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.base.BaseApp

abstract class EventTracker {
    var enabled = false
    /**
     * Millisecond timestamp set when a known entry is entered and cleared by sendIfChanged; null
     * makes the reported duration 0.
     */
    var startTime: Long? = null
    /**
     * Reported by buildParams as 1 or 0.
     */
    var sending = false
    val sessionId = StringResolver.resolve("", "")
    var lastKey = ""
    /**
     * Sentinel with index -1 until the first tracked entry is found; index -1 makes getCurrentType
     * return its second name.
     */
    var current = RequestKey("", "", -1)
    /**
     * Comma-joined labels of the whole history, filled only while the current entry has index 0 or
     * 1.
     */
    var pathKeys = ""
    /**
     * Same labels as pathKeys without the last item, also only for index 0 or 1.
     */
    var pathIds = ""
    var transition = ""
    /**
     * Label of the history item before the current one, or empty when history holds fewer than two
     * items.
     */
    var previousKey = ""
    /**
     * Lookup table searched by address; several rows can share an address, and findEntry then
     * tells them apart by label. The third field is the index that picks behaviour: 0 and 2 reset
     * the history, 0 and 1 get path strings, and 2 sets a flag in buildParams. One row takes its
     * label from ScreenTracker.label, read once when the tracker is built.
     */
    var entries: List<RequestKey> = AppUtils.wrapList(
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 0),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 1),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 1),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 1),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 1),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 1),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 1),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 1),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 1),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 1),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 2),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 2),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 2),
        RequestKey(StringResolver.resolve("", ""), ScreenTracker.label, 2),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3),
        RequestKey(StringResolver.resolve("", ""), StringResolver.resolve("", ""), 3)
    )
    /**
     * Visited entries in visit order; cleared on index 0 or 2 and cut back on a revisit.
     */
    var history: KeyList = KeyList()
    /**
     * Read once at construction with default true; while true, events of the otherwise gated type
     * are still sent.
     */
    var alwaysSend = PrefsCache.getBoolean3(BaseApp.instance, StringResolver.resolve("", ""), true)

    /**
     * Turns a comma-joined path string into the value sendEvent adds for index 0 or 1 entries.
     */
    abstract fun resolveName(id: String): String

    /**
     * Builds the shared event fields in insertion order. Flags are stored as Long because
     * sendEvent copies only String and Long values into the Bundle. The language lookup asserts
     * BaseApp.instance is non-null.
     */
    fun buildParams(): LinkedHashMap<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        result[StringResolver.resolve("", "")] = MultiLanguageUtil.getCurValidLanguage(BaseApp.instance!!).lanCountry
        result[StringResolver.resolve("", "")] = previousKey
        result[StringResolver.resolve("", "")] = current.label
        result[StringResolver.resolve("", "")] = (if (sending) 1.toLong() else 0.toLong())
        // For example, current.index 2 gives 1L and any other index gives 0L.
        result[StringResolver.resolve("", "")] = (if (current.index == 2) 1.toLong() else 0.toLong())
        result[StringResolver.resolve("", "")] = transition
        return result
    }

    /**
     * Collects rows whose address equals key; with a null label the first such row wins, otherwise
     * the first with that exact label. No match, or a label no row with that address has, yields a
     * new RequestKey with index -1, which callers test for. Example: with two rows sharing address
     * X and labels p and q, findEntry(X, "q") returns the q row and findEntry(X, "r") the
     * sentinel.
     */
    fun findEntry(key: String, label: String?): RequestKey {
        val candidates = mutableListOf<RequestKey>()
        for (candidate in entries) {
            if (candidate.address == key) {
                candidates.add(candidate)
            }
        }
        if (candidates.isNotEmpty()) {
            if (label == null) {
                return candidates[0]
            }
            for (key3 in candidates) {
                if (key3.label == label) {
                    return key3
                }
            }
        }
        return RequestKey("", "", -1)
    }

    /**
     * Indices 0 and 1 give one event name; every other index, including the -1 sentinel, gives the
     * other.
     */
    fun getCurrentType(): String {
        val idx = current.index
        return if (idx == 0 || idx == 1) StringResolver.resolve("", "") else StringResolver.resolve("", "")
    }

    /**
     * Closes the previous entry before moving, so its duration event carries the old current,
     * previousKey and path fields.
     */
    fun navigate(key: String) {
        StringResolver.resolve("", "")
        sendIfChanged(lastKey)
        setPath(key, null)
    }

    /**
     * Same as navigate, but arg is the label used to choose among rows sharing an address.
     */
    fun navigateWithArg(key: String, arg: String?) {
        StringResolver.resolve("", "")
        sendIfChanged(lastKey)
        setPath(key, arg)
    }

    fun navigateBack(key: String) {
        StringResolver.resolve("", "")
        sendIfChanged(lastKey)
        setPath(key, null)
    }

    /**
     * Same as navigateBack, with arg as the label for choosing among rows sharing an address.
     */
    fun navigateBackWithArg(key: String, arg: String?) {
        StringResolver.resolve("", "")
        sendIfChanged(lastKey)
        setPath(key, arg)
    }

    /**
     * Logs the leave event only when key is still the current entry's address; otherwise nothing
     * is sent and startTime is kept. Duration uses integer division: entering at 10_000 ms and
     * leaving at 13_500 ms reports 3 seconds.
     */
    fun sendIfChanged(key: String) {
        if (getCurrentType() == StringResolver.resolve("", "") && !alwaysSend) {
            return
        }
        if (key == current.address) {
            val start = startTime
            // Cleared before sending, so a second call for the same key reports 0 seconds.
            startTime = null
            // time spent on the current entry, in seconds
            val duration = (if (start != null) System.currentTimeMillis() - start else 0L) / 1000
            val params = buildParams()
            params[StringResolver.resolve("", "")] = duration
            params[StringResolver.resolve("", "")] = StringResolver.resolve("", "")
            sendEvent(params)
        }
    }

    /**
     * The Bundle is built from paramsParam, and for index 0 or 1 entries the caller's map is
     * changed by adding the resolveName results.
     */
    fun sendEvent(paramsParam: LinkedHashMap<String, Any?>) {
        var params = LinkedHashMap<String, Any?>()
        params.putAll(paramsParam)
        if (current.index == 0 || current.index == 1) {
            paramsParam[StringResolver.resolve("", "")] = resolveName(pathKeys)
            paramsParam[StringResolver.resolve("", "")] = resolveName(pathIds)
            params[StringResolver.resolve("", "")] = pathKeys
            params[StringResolver.resolve("", "")] = pathIds
        }
        // Same gate as in sendIfChanged, repeated here so a direct caller of sendEvent is gated
        // too.
        if (getCurrentType() == StringResolver.resolve("", "") && !alwaysSend) {
            return
        }
        val eventName = getCurrentType()
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        val logMessage = StringResolver.resolve("", "") + eventName + StringResolver.resolve("", "") + paramsParam
        StringResolver.resolve("", "")
        try {
            val bundle = Bundle()
            // Only String and Long values reach the Bundle; nulls, Ints and any other types are
            // dropped without notice.
            for (entry in paramsParam.entries) {
                val value = entry.value
                when (value) {
                    is String -> bundle.putString(entry.key, value)
                    is Long -> bundle.putLong(entry.key, value)
                    else -> {
                    }
                }
            }
            EventLogger.logEvent(BaseApp.instance, eventName, bundle)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val pathMsg = StringResolver.resolve("", "") + pathKeys
    }

    fun setPath(key: String, label: String?) {
        updatePath(key, label)
    }

    /**
     * startTime restarts whenever key maps to an entry, even when key equals lastKey. Current and
     * history change only when key differs from lastKey and the found row differs from current in
     * label or address.
     */
    fun updatePath(key: String, label: String?) {
        val previousAddress = current.address
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        var mappedEntry = findEntry(key, label)
        if (mappedEntry.index != -1) {
            startTime = System.currentTimeMillis()
        }
        if (lastKey != key) {
            lastKey = key
            mappedEntry = findEntry(key, label)
            if (mappedEntry.index != -1 && (mappedEntry.label != current.label || mappedEntry.address != current.address)) {
                current = mappedEntry
                StringResolver.resolve("", "")
                val keyList = history
                // Index 0 gets one transition value; other indices get one of two values depending
                // on whether the entry is already in history.
                transition = if (mappedEntry.index == 0) {
                    StringResolver.resolve("", "")
                } else {
                    StringResolver.resolve("", "")
                    if (keyList.items.contains(mappedEntry)) {
                        StringResolver.resolve("", "")
                    } else {
                        StringResolver.resolve("", "")
                    }
                }
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                // entries of type 0 and 2 start a new history; revisiting an entry cuts the history back to it
                if (mappedEntry.index == 2 || mappedEntry.index == 0) {
                    keyList.items.clear()
                } else if (keyList.items.contains(mappedEntry)) {
                    val idx = keyList.items.indexOf(mappedEntry)
                    keyList.items = keyList.items.subList(0, idx)
                }
                StringResolver.resolve("", "")
                keyList.items.add(mappedEntry)
                // Example: history [A, B, C] gives pathKeys "A,B,C" and pathIds "A,B"; a single
                // item A gives "A" and "".
                if (current.index == 0 || current.index == 1) {
                    var combined = ""
                    for (item in keyList.items) {
                        combined = StringBuilder(combined)
                            .append(if (combined.isNotEmpty()) "," + item.label else item.label)
                            .toString()
                    }
                    pathKeys = combined
                    var mergedExceptLast = ""
                    if (keyList.items.size >= 1) {
                        for (i in 0 until keyList.items.size - 1) {
                            mergedExceptLast = StringBuilder(mergedExceptLast)
                                .append(if (mergedExceptLast.isNotEmpty()) "," + keyList.items[i].label else keyList.items[i].label)
                                .toString()
                        }
                    }
                    pathIds = mergedExceptLast
                } else {
                    pathKeys = ""
                    pathIds = ""
                }
                previousKey = if (keyList.items.size >= 2) keyList.items[keyList.items.size - 2].label else ""
            }
        }
        // The entry event needs only the key's address to exist in the table, so a key whose label
        // matched no row still passes this check.
        var found = false
        for (candidate in entries) {
            if (candidate.address == key) {
                found = true
                break
            }
        }
        if (!found) {
            return
        }
        // The entry event fires only when key differs from the address current had at the start of
        // this call; an unchanged address sends nothing.
        if (key != previousAddress) {
            if (getCurrentType() != StringResolver.resolve("", "") || alwaysSend) {
                val params = buildParams()
                params[StringResolver.resolve("", "")] = StringResolver.resolve("", "")
                sendEvent(params)
            }
        }
    }
}
