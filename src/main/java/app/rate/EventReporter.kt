/*
 * Sends one-off analytics events for ad slots and device details through EventLogger. It uses
 * PrefsCache flags and history strings held on EventTypes to decide whether to send. Most
 * record-and-report methods follow one path: check a boolean preference that counts as enabled
 * when missing, look the slot name up in a comma-joined history for its category, and return early
 * if it is already there. Otherwise they append it, map the slot name to an event value and log
 * that value. The status and background variants and reportValue also skip ad-free users, tablets
 * and users whose purchase check fails. Each history string is shared state that its own method
 * reads and rewrites, so a slot is reported at most once per category while that history keeps its
 * name.
 */
package app.rate

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.actions.ActionMarker
import app.analytics.EventLogger
import app.billing.AdFreeChecker
import am.DeviceTypes
import app.prefs.PrefsCache
import strings.StringResolver
import java.util.Locale

/**
 * Holds no fields of its own; everything it remembers lives in the EventTypes history fields and
 * in PrefsCache.
 */
object EventReporter {

    /**
     * Marks an action and sets a boolean preference to true for four particular slot names, but
     * only when the guarding preference is on. A slot whose name matches none of the four branches
     * leaves both ActionMarker and PrefsCache untouched. Calling it again for the same slot
     * repeats the mark and rewrites the same true value, since nothing here checks whether the
     * flag was already set.
     */
    fun restorePermission(context: Context, slot: EventTypes.AdSlotType) {
        // The default of true means that when no value is stored the enabled path is taken; only
        // an explicit false turns it off.
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            // Branch conditions are computed at run time and tried from top to bottom, so the
            // first resolved name equal to slot.name wins. A Kotlin when with non-constant
            // conditions does not require them to be distinct.
            when (slot.name) {
                StringResolver.decode("", "") -> {
                    // Marks before writing the preference, so if ActionMarker throws, the flag is
                    // never set.
                    ActionMarker.mark(context, StringResolver.decode("", ""))
                    PrefsCache.putBoolean(context, StringResolver.decode("", ""), true)
                }
                StringResolver.decode("", "") -> {
                    ActionMarker.mark(context, StringResolver.decode("", ""))
                    PrefsCache.putBoolean(context, StringResolver.decode("", ""), true)
                }
                StringResolver.decode("", "") -> {
                    ActionMarker.mark(context, StringResolver.decode("", ""))
                    PrefsCache.putBoolean(context, StringResolver.decode("", ""), true)
                }
                StringResolver.decode("", "") -> {
                    ActionMarker.mark(context, StringResolver.decode("", ""))
                    PrefsCache.putBoolean(context, StringResolver.decode("", ""), true)
                }
            }
        }
    }

    /**
     * Logs the caller's value unchanged under a fixed event key. It does so only for a user who is
     * not ad-free, has the guarding preference on, is not on a tablet and passes the purchase
     * check. It keeps no history, so each qualifying call sends another event.
     */
    fun reportValue(context: Context, value: String) {
        StringResolver.decode("", "")
        // The ad-free check runs first and needs no Context, so ad-free users return before any
        // preference, device or purchase lookup.
        if (AdFreeChecker.isAdFree()) return
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            // Tablets are excluded here and in the status and background reporters, but not in the
            // other category reporters.
            if (!DeviceTypes.isTablet(context)) {
                // The event is sent only when isPurchased returns true; a false result ends the
                // call silently.
                if (BillingHelper.PurchaseChecker.isPurchased(context)) {
                    EventLogger.logEvent(context, StringResolver.decode("", ""), value)
                }
            }
        }
    }

    /**
     * Reports a slot under the status category once. After the same four gates as reportValue, it
     * records the slot name in EventTypes.statusHistory and logs the value mapped from that name.
     * A second call with the same slot finds the name in the history and returns without logging.
     */
    fun recordAndReportStatus(context: Context, slot: EventTypes.AdSlotType) {
        if (AdFreeChecker.isAdFree()) return
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            if (!DeviceTypes.isTablet(context)) {
                // All gates come before the history is read or written, so a slot blocked now
                // stays unrecorded and can still be reported later once the user passes them.
                if (BillingHelper.PurchaseChecker.isPurchased(context)) {
                    StringResolver.decode("", "")
                    StringResolver.decode("", "")
                    TextUtils.isEmpty(EventTypes.statusHistory)
                    val separator = StringResolver.decode("", "")
                    // Splits the stored history on the resolved separator; the spread operator
                    // passes the one-element array as the vararg delimiters.
                    val entries = EventTypes.statusHistory.split(*arrayOf(separator))

                    // Set when any entry equals the slot name exactly. The comparison is
                    // case-sensitive and covers the whole entry, so a name that is only a prefix
                    // of an entry does not count.
                    var present = false
                    if (entries.isEmpty()) {
                        EventTypes.statusHistory = slot.name
                    } else {
                        // Scans every entry without breaking early; the outcome is the same, and
                        // only the work grows with the history length.
                        for (entry in entries) {
                            if (entry == slot.name) {
                                present = true
                            }
                        }
                        if (!present) {
                            // Appends with a literal comma, so a history of "A" that gains slot B
                            // becomes "A,B". The history only ever grows here.
                            EventTypes.statusHistory = EventTypes.statusHistory + "," + slot.name
                        } else {
                            // Already reported: returning here skips both the mapping and the log
                            // call, which keeps each slot to one status event.
                            return
                        }
                    }

                    // Maps the slot name to the logged value across fifteen branches, taking the
                    // first matching one; a name that matches none yields the empty string.
                    val resolvedValue = when (slot.name) {
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        else -> ""
                    }

                    // The history was already updated above. A slot with no mapped value is
                    // therefore still remembered, and every later call for it returns at the
                    // duplicate check rather than here.
                    if (TextUtils.isEmpty(resolvedValue)) return

                    // Reached only for a slot that is new to this history and also has a non-empty
                    // mapped value.
                    EventLogger.logEvent(context, StringResolver.decode("", ""), resolvedValue)
                }
            }
        }
    }

    /**
     * Follows the same record-then-report flow as the status variant, over EventTypes.localHistory
     * with seventeen mapped names. It is gated only by the preference flag, so ad-free users,
     * tablets and users who fail the purchase check are still reported.
     */
    fun recordAndReportLocal(context: Context, slot: EventTypes.AdSlotType) {
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            TextUtils.isEmpty(EventTypes.localHistory)
            val separator = StringResolver.decode("", "")
            val entries = EventTypes.localHistory.split(*arrayOf(separator))

            var present = false
            if (entries.isEmpty()) {
                EventTypes.localHistory = slot.name
            } else {
                for (entry in entries) {
                    if (entry == slot.name) {
                        present = true
                    }
                }
                if (!present) {
                    EventTypes.localHistory = EventTypes.localHistory + "," + slot.name
                } else {
                    return
                }
            }

            // Reached only for a slot newly added to localHistory; the mapped value alone decides
            // whether anything is logged.
            val resolvedValue = when (slot.name) {
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                else -> ""
            }

            // An empty mapping ends the call silently; there is no fallback value to log instead.
            if (TextUtils.isEmpty(resolvedValue)) return

            EventLogger.logEvent(context, StringResolver.decode("", ""), resolvedValue)
        }
    }

    /**
     * Network counterpart of the local reporter. It uses the same single preference gate and
     * duplicate check, keyed on EventTypes.networkHistory, with eighteen mapped names.
     */
    fun recordAndReportNetwork(context: Context, slot: EventTypes.AdSlotType) {
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            TextUtils.isEmpty(EventTypes.networkHistory)
            val separator = StringResolver.decode("", "")
            val entries = EventTypes.networkHistory.split(*arrayOf(separator))

            var present = false
            if (entries.isEmpty()) {
                EventTypes.networkHistory = slot.name
            } else {
                for (entry in entries) {
                    if (entry == slot.name) {
                        present = true
                    }
                }
                if (!present) {
                    EventTypes.networkHistory = EventTypes.networkHistory + "," + slot.name
                } else {
                    return
                }
            }

            val resolvedValue = when (slot.name) {
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                else -> ""
            }

            if (TextUtils.isEmpty(resolvedValue)) return

            EventLogger.logEvent(context, StringResolver.decode("", ""), resolvedValue)
        }
    }

    /**
     * Background counterpart of the status reporter. The ad-free, preference, tablet and purchase
     * gates all apply before EventTypes.backgroundHistory is touched, so a blocked user leaves
     * that history unchanged. It maps six names, the fewest of any category reporter here.
     */
    fun recordAndReportBackground(context: Context, slot: EventTypes.AdSlotType) {
        if (AdFreeChecker.isAdFree()) return
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            if (!DeviceTypes.isTablet(context)) {
                if (BillingHelper.PurchaseChecker.isPurchased(context)) {
                    StringResolver.decode("", "")
                    StringResolver.decode("", "")
                    TextUtils.isEmpty(EventTypes.backgroundHistory)
                    val separator = StringResolver.decode("", "")
                    val entries = EventTypes.backgroundHistory.split(*arrayOf(separator))

                    var present = false
                    if (entries.isEmpty()) {
                        EventTypes.backgroundHistory = slot.name
                    } else {
                        for (entry in entries) {
                            if (entry == slot.name) {
                                present = true
                            }
                        }
                        if (!present) {
                            EventTypes.backgroundHistory = EventTypes.backgroundHistory + "," + slot.name
                        } else {
                            return
                        }
                    }

                    val resolvedValue = when (slot.name) {
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        StringResolver.decode("", "") -> StringResolver.decode("", "")
                        else -> ""
                    }

                    if (TextUtils.isEmpty(resolvedValue)) return

                    EventLogger.logEvent(context, StringResolver.decode("", ""), resolvedValue)
                }
            }
        }
    }

    /**
     * Storage counterpart with twenty mapped names. Like the local reporter it checks only the
     * preference flag, and it records the slot in storageHistory even when no value is mapped.
     */
    fun recordAndReportStorage(context: Context, slot: EventTypes.AdSlotType) {
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            TextUtils.isEmpty(EventTypes.storageHistory)
            val separator = StringResolver.decode("", "")
            val entries = EventTypes.storageHistory.split(*arrayOf(separator))

            var present = false
            if (entries.isEmpty()) {
                EventTypes.storageHistory = slot.name
            } else {
                for (entry in entries) {
                    if (entry == slot.name) {
                        present = true
                    }
                }
                if (!present) {
                    EventTypes.storageHistory = EventTypes.storageHistory + "," + slot.name
                } else {
                    return
                }
            }

            val resolvedValue = when (slot.name) {
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                else -> ""
            }

            if (TextUtils.isEmpty(resolvedValue)) return

            EventLogger.logEvent(context, StringResolver.decode("", ""), resolvedValue)
        }
    }

    /**
     * Camera counterpart with twenty-one mapped names, the most of any category here. It shares
     * the preference-only gate of the local reporter.
     */
    fun recordAndReportCamera(context: Context, slot: EventTypes.AdSlotType) {
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            TextUtils.isEmpty(EventTypes.cameraHistory)
            val separator = StringResolver.decode("", "")
            val entries = EventTypes.cameraHistory.split(*arrayOf(separator))

            var present = false
            if (entries.isEmpty()) {
                EventTypes.cameraHistory = slot.name
            } else {
                for (entry in entries) {
                    if (entry == slot.name) {
                        present = true
                    }
                }
                if (!present) {
                    EventTypes.cameraHistory = EventTypes.cameraHistory + "," + slot.name
                } else {
                    return
                }
            }

            val resolvedValue = when (slot.name) {
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                else -> ""
            }

            if (TextUtils.isEmpty(resolvedValue)) return

            EventLogger.logEvent(context, StringResolver.decode("", ""), resolvedValue)
        }
    }

    /**
     * Notification counterpart with thirteen mapped names, using EventTypes.notificationHistory
     * and the preference-only gate.
     */
    fun recordAndReportNotification(context: Context, slot: EventTypes.AdSlotType) {
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            TextUtils.isEmpty(EventTypes.notificationHistory)
            val separator = StringResolver.decode("", "")
            val entries = EventTypes.notificationHistory.split(*arrayOf(separator))

            var present = false
            if (entries.isEmpty()) {
                EventTypes.notificationHistory = slot.name
            } else {
                for (entry in entries) {
                    if (entry == slot.name) {
                        present = true
                    }
                }
                if (!present) {
                    EventTypes.notificationHistory = EventTypes.notificationHistory + "," + slot.name
                } else {
                    return
                }
            }

            val resolvedValue = when (slot.name) {
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                else -> ""
            }

            if (TextUtils.isEmpty(resolvedValue)) return

            EventLogger.logEvent(context, StringResolver.decode("", ""), resolvedValue)
        }
    }

    /**
     * Location counterpart with twelve mapped names. Histories are kept per category, so a slot
     * already reported under another category is still reported here once.
     */
    fun recordAndReportLocation(context: Context, slot: EventTypes.AdSlotType) {
        if (PrefsCache.getBoolean(context, StringResolver.decode("", ""), true)) {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            TextUtils.isEmpty(EventTypes.locationHistory)
            val separator = StringResolver.decode("", "")
            val entries = EventTypes.locationHistory.split(*arrayOf(separator))

            var present = false
            if (entries.isEmpty()) {
                EventTypes.locationHistory = slot.name
            } else {
                for (entry in entries) {
                    if (entry == slot.name) {
                        present = true
                    }
                }
                if (!present) {
                    EventTypes.locationHistory = EventTypes.locationHistory + "," + slot.name
                } else {
                    return
                }
            }

            val resolvedValue = when (slot.name) {
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                StringResolver.decode("", "") -> StringResolver.decode("", "")
                else -> ""
            }

            if (TextUtils.isEmpty(resolvedValue)) return

            EventLogger.logEvent(context, StringResolver.decode("", ""), resolvedValue)
        }
    }

    /**
     * Logs two device events with no history or gating, so every call sends both. The first is the
     * brand and model joined by an underscore; the second is a language-and-region value. That
     * second value comes from a stored preference string when one is usable, and is otherwise
     * built from the device.
     */
    fun reportDeviceInfo(context: Context) {
        // A Build.BRAND of "brandx" and a Build.MODEL of "m1" are logged as "brandx_m1".
        EventLogger.logEvent(context, StringResolver.decode("", ""), Build.BRAND + "_" + Build.MODEL)

        // A missing preference reads as the empty string, which sends the code down the fallback
        // path below.
        val storedValue = PrefsCache.getString(context, StringResolver.decode("", ""), "")
        // The fallback is used both when nothing is stored and when the stored string equals one
        // resolved value, so that value is treated like an unset preference.
        val regionValue = if (TextUtils.isEmpty(storedValue) || storedValue == StringResolver.decode("", "")) {
            // With a default locale language of "en" and a region code of "US", this yields
            // "en_US". The language comes from the default Locale rather than from the Context.
            Locale.getDefault().language + "_" + androidx.activity.AppHelpers.regionCode(context)
        } else {
            storedValue
        }
        // Logged under a different key from the brand-and-model event and sent after it, so
        // callers see both in that order.
        EventLogger.logEvent(context, StringResolver.decode("", ""), regionValue)
    }
}
