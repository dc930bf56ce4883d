/*
 * Runs background network or lookup work for one of two screens, chosen by kind. Kind 2 builds a
 * search URL from the activity's input, page value arg and suffixes, then sends a GET request. It
 * hands the body, or the non-200 status, to TaskExecutor runnables and queues follow-up tasks for
 * success and failure. Any other kind stores arg as the fragment's index, finds the first matching
 * item in that remote entry and dispatches the result on the UI thread.
 */
package app.tasks3

import app.binding.SearchBinding
import model.CacheEntry
import app.delayed.DelayedTask
import app.handlers.RunnableTask
import app.listeners.ActionRunnable
import app.listeners.ActionRunnable2
import app.listeners.DispatchTask
import app.media.TaskExecutor
import app.rate.FilterUtils
import app.resolve.StringResolver
import app.search.StringSearch
import app.strings.StringTable
import app.webcast.WebCastImageRunnable
import app.cast.ui.RemoteTestFragment
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import remote.control.tv.universal.forall.roku.activity.WebCastImageActivity

class RequestTask : Runnable {
    val target: Any
    val arg: Int
    val kind: Int  // 2 = web cast search request, else = remote test lookup
    constructor(target: Any, arg: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }
    override fun run() {
        when (kind) {
            2 -> {
                val activity = target as WebCastImageActivity
                // The connection is kept in a Ref so that closeConnection and WebCastImageRunnable
                // can reach the same object.
                val connectionRef = Ref.ObjectRef<HttpURLConnection>()
                var reader: BufferedReader? = null

                // Disconnects and closes the reader if they exist. It is called on every exit path
                // before the follow-up task is queued.
                fun closeConnection() {
                    connectionRef.element?.disconnect()
                    if (reader != null) {
                        try {
                            reader?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                try {
                    val query = StringSearch.normalize((activity.binding as SearchBinding).searchInput.text.toString()).toString()
                    // The query is URL-encoded before it is joined with the decoded pieces, the
                    // page value arg and the activity's suffixes.
                    val params = StringResolver.decode("", "") + URLEncoder.encode(query, StringResolver.decode("", "")) + StringResolver.decode("", "") + arg + activity.pageSuffix + StringResolver.decode("", "") + activity.querySuffix
                    val requestUrl = activity.searchBaseUrl + params
                    StringResolver.decode("", "")
                    val message = StringResolver.decode("", "") + requestUrl
                    StringResolver.decode("", "")
                    val connection = URL(requestUrl).openConnection() as HttpURLConnection
                    connectionRef.element = connection
                    connection.requestMethod = StringResolver.decode("", "")
                    connection.connect()
                    val responseCode = connection.responseCode
                    // Only a 200 response has its body read; lines are joined without separators,
                    // so the line breaks are lost.
                    if (responseCode == 200) {
                        reader = BufferedReader(InputStreamReader(connection.inputStream))
                        val builder = StringBuilder()
                        var line: String?
                        while ((reader.readLine().also { line = it }) != null) {
                            builder.append(line)
                        }
                        val resultString = builder.toString()
                        TaskExecutor.instance.execute(ActionRunnable(resultString, activity, 3))
                    } else {
                        TaskExecutor.instance.execute(WebCastImageRunnable(activity, responseCode, connectionRef))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    closeConnection()
                    TaskExecutor.instance.execute(RunnableTask(activity, 14))
                    return
                } catch (e: Throwable) {
                    closeConnection()
                    TaskExecutor.instance.execute(ActionRunnable2(activity, 5))
                    throw e
                }
                // This point is reached for both 200 and non-200 responses, so DelayedTask 10
                // follows either result.
                closeConnection()
                TaskExecutor.instance.execute(DelayedTask(activity, 10))
            }
            else -> {
                val fragment = target as RemoteTestFragment
                // currentIndex is set before the bounds check, so an out-of-range arg is still
                // stored, but no lookup or dispatch happens.
                fragment.currentIndex = arg
                if (arg >= 0 && arg < fragment.remoteActivity!!.remoteItems.size) {
                    val entry = fragment.remoteActivity!!.remoteItems[fragment.currentIndex] as CacheEntry
                    StringResolver.decode("", "")
                    // The lookup runs over a copy of the entry's items.
                    val items = ArrayList(entry.items)
                    var found: CacheEntry.CacheEntryItem? = null
                    for (item in items) {
                        // volumeMode selects matching by two patterns; otherwise items are matched
                        // by one keyword. The first match wins, and currentItem becomes null if
                        // nothing matches.
                        val matched = if (fragment.volumeMode) {
                            FilterUtils.matchesPattern(item.text, StringTable.primaryPattern, StringTable.secondaryPattern)
                        } else {
                            FilterUtils.containsKeyword(item.text, StringTable.keyword)
                        }
                        if (matched) {
                            found = item
                            break
                        }
                    }
                    fragment.currentItem = found
                    // The result is handed to the UI thread through the fragment's activity; if
                    // that activity is null at this point, nothing is dispatched.
                    fragment.remoteActivity?.runOnUiThread(DispatchTask(fragment, 13))
                }
            }
        }
    }
}
