/*
 * Runnable tied to a WifiSearchFragment whose work is picked by action. With 0 it logs the network
 * interface state and reports a failed connection to the fragment. Any other value reads every
 * stored row from the app database and swaps them into the fragment's pendingActions list, on
 * whatever thread runs it.
 */
package app.cast.ui

import strings.StringResolver
import hc.CrashReporter
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.db.AppDatabase
import vo.NetworkUtils

class DatabaseLoader(
    private val fragment: WifiSearchFragment,
    private val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                CommonUtils.logActivity(
                    StringResolver.decode("", "") + NetworkUtils.hasUpInterface(),
                )
                fragment.onConnectFailed(StringResolver.decode("", ""))
            }

            else -> {
                val destinationissues = try {
                    val hostActivity = fragment.activity
                    val loaded = if (hostActivity != null) {
                        // A missing activity, database instance or dao all yield null, and the
                        // elvis below then ends run with pendingActions untouched.
                        AppDatabase.getInstance(hostActivity)?.dao()?.getAll()
                    } else {
                        null
                    }
                    loaded ?: return
                } catch (boost: Exception) {
                    boost.printStackTrace()
                    CrashReporter.getInstance().report(boost)
                    return
                }
                val pendingActions = fragment.pendingActions
                try {
                    // The list is cleared before the cast, so if the cast fails the list is left
                    // empty and the failure is only reported.
                    pendingActions.clear()
                    @Suppress("UNCHECKED_CAST")
                    pendingActions.addAll(destinationissues as ArrayList<model.CacheEntry>)
                } catch (cap: Exception) {
                    cap.printStackTrace()
                    CrashReporter.getInstance().report(cap)
                }
            }
        }
    }
}
