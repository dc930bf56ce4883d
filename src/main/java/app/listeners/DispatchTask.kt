/*
 * Runs one chosen job per call: run switches on action and casts target to the type that branch
 * expects, so a mismatched action and target fails with an exception at the cast. The jobs refresh
 * remote-control button icons and menu-key state, size views from measured dimensions, increment a
 * stored counter in preferences, rebuild the cached audio list from disk or MediaStore, fetch and
 * rank a JSON list over HTTP and post it as a ListTask through TaskExecutor.main, refill the
 * PlaylistManager, and send an HTTP request to a device. Some branches block on network or
 * content-resolver I/O while others change views, so the thread that runs a task matters for each
 * action.
 */
package app.listeners

import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.binding.ActivityRemoteControlBinding
import app.binding.ActivityRemoteTestBinding
import app.binding.FragmentAudioBinding
import app.binding.FragmentMediaCastBinding
import app.cast.ResultListener
import app.cast.ui.CastMediaFragment
import app.cast.ui.HomeFragment
import app.cast.ui.MediaCastFragment
import app.cast.ui.RemoteTestFragment
import app.cast.ui.TestBottomFragment
import app.device2.DeviceProvider
import app.media.AudioItem
import app.media.DeviceListListener
import app.media.FileUtils
import app.media.PlayableItem
import app.media.QueueOrderComparator
import app.media.TaskExecutor
import app.media.Utils
import app.prefs.PrefsCache
import app.ui.Dimmer
import app.ui2.ExplainAdapter
import app.util.StringResolver
import app.web.ListTask
import app.web.PlaylistManager
import app.web.ServerInfo
import app.web.StateHolder
import app.web.WebPlayer
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.Collections
import java.util.Vector
import org.json.JSONException
import org.json.JSONObject
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.RemoteControlActivity
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import remote.control.tv.universal.forall.roku.activity.SplashActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.MediaCache
import remote.control.tv.universal.forall.roku.cast.MediaItem
import remote.control.tv.universal.forall.roku.fragment.AudioFragment

/**
 * Runs one of several small UI and background jobs on [target], chosen by [action].
 */
class DispatchTask constructor(val target: Any?, val action: Int) :
    Runnable {
    /**
     * A return inside branch 4 or 6 leaves run at once; in branch 6 the early returns also skip
     * the sort and the post.
     */
    override fun run() {
        when (action) {
            0 -> {
                // Each remote button's icon gets a flag looked up in buttonStates; a missing key
                // reads as null, and the comparison with true turns that into false.
                val activity = target as RemoteControlActivity
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.power
                    .setIcon(R.drawable.ic_remote_power, activity.buttonStates.get(StringResolver.resolve("", "")) == true)
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.input
                    .setIcon(R.drawable.ic_remote_input, activity.buttonStates.get(StringResolver.resolve("", "")) == true)
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.mute
                    .setIcon(R.drawable.ic_remote_mute, activity.buttonStates.get(StringResolver.resolve("", "")) == true)
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.more
                    .setIcon(R.drawable.ic_dots_three_bold, activity.buttonStates.get(StringResolver.resolve("", "")) == true)
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.menu
                    .setIcon(R.drawable.ic_remote_menu, activity.buttonStates.get(StringResolver.resolve("", "")) == true)
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.home
                    .setIcon(R.drawable.ic_remote_home, activity.buttonStates.get(StringResolver.resolve("", "")) == true)
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.back
                    .setIcon(R.drawable.ic_remote_back, activity.buttonStates.get(StringResolver.resolve("", "")) == true)
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.num
                    .setIcon(R.drawable.ic_remote_num, activity.buttonStates.get(StringResolver.resolve("", "")) == true)
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.volume
                    .setIcons(
                        R.drawable.ic_remote_add, R.drawable.ic_remote_minus,
                        androidx.appcompat.widget.TextHelpers.holdsValue("", "", activity.buttonStates, true),
                        activity.buttonStates.get(StringResolver.resolve("", "")) == true
                    )
                (activity.binding as ActivityRemoteControlBinding).remoteLayout.channel
                    .setIcons(
                        R.drawable.ic_remote_last, R.drawable.ic_remote_next,
                        androidx.appcompat.widget.TextHelpers.holdsValue("", "", activity.buttonStates, true),
                        activity.buttonStates.get(StringResolver.resolve("", "")) == true
                    )
                val menuView = (activity.binding as ActivityRemoteControlBinding).remoteLayout.menuView
                // The five holdsValue results feed the disabled flags below, each negated so that
                // a true result leaves that direction enabled.
                val r = androidx.appcompat.widget.TextHelpers.holdsValue("", "", activity.buttonStates, true)
                val r2 = androidx.appcompat.widget.TextHelpers.holdsValue("", "", activity.buttonStates, true)
                val r3 = androidx.appcompat.widget.TextHelpers.holdsValue("", "", activity.buttonStates, true)
                val r4 = androidx.appcompat.widget.TextHelpers.holdsValue("", "", activity.buttonStates, true)
                val r5 = androidx.appcompat.widget.TextHelpers.holdsValue("", "", activity.buttonStates, true)
                menuView.upDisabled = !r
                menuView.downDisabled = !r2
                menuView.leftDisabled = !r3
                menuView.rightDisabled = !r4
                menuView.centerDisabled = !r5
                // The center key shows either an icon or a text; a disabled one is drawn dimmed.
                if (menuView.centerDisabled) {
                    // An empty or null centerText means the key shows an icon, so only the icon is
                    // dimmed; otherwise the dimmed text colour is also pushed into textPaint so
                    // the next draw uses it.
                    if (TextUtils.isEmpty(menuView.centerText)) {
                        menuView.shownIcon = Dimmer.dim(menuView.centerIcon)
                    } else {
                        val color = Dimmer.dimColor(menuView.textColor)
                        menuView.shownTextColor = color
                        menuView.textPaint.setColor(color)
                    }
                } else if (TextUtils.isEmpty(menuView.centerText)) {
                    // The enabled path restores the undimmed icon or text colour, undoing any
                    // dimmed state left by an earlier run.
                    menuView.shownIcon = menuView.centerIcon
                } else {
                    val color = menuView.textColor
                    menuView.shownTextColor = color
                    menuView.textPaint.setColor(color)
                }
                // Requests a redraw so the new flags, icon and colour take effect on screen.
                menuView.invalidate()
                // Pending update and layout work runs only after the buttons and menu key are
                // refreshed, each step guarded by its own flag.
                if (activity.updatePending) {
                    activity.applyPendingUpdate()
                }
                if (activity.layoutPending) {
                    activity.applyPendingLayout()
                }
            }

            1 -> {
                val activity = target as RemoteTestActivity
                // The key size is 82/133 of the panel background's measured height, truncated to
                // an int; a height of 266 gives 164, and 100 gives 61.
                val size = ((activity.binding as ActivityRemoteTestBinding).keyPanel.panelBackground.getHeight() * 82.0f / 133).toInt()
                // A height of 0, as before layout, or of 1 yields 0, so the key is left untouched
                // until the panel has a real size.
                if (size > 0) {
                    // The same size goes into both height and width of the button's existing
                    // layout params, making it square; a null params object is skipped.
                    val layoutParams: ViewGroup.LayoutParams? =
                        (activity.binding as ActivityRemoteTestBinding).keyPanel.keyButton.getLayoutParams()
                    if (layoutParams != null) {
                        layoutParams.height = size
                    }
                    val layoutParams1: ViewGroup.LayoutParams? =
                        (activity.binding as ActivityRemoteTestBinding).keyPanel.keyButton.getLayoutParams()
                    if (layoutParams1 != null) {
                        layoutParams1.width = size
                    }
                }
            }

            2 -> {
                val activity1 = target as SplashActivity
                // The stored counter is read, incremented, and kept both in BaseApp.appOpenTime
                // and in preferences; a stored 4 becomes 5 in both places.
                var openTime = PrefsCache.getIntOrZero(activity1, "app_open_time")
                BaseApp.appOpenTime = openTime
                openTime += 1
                BaseApp.appOpenTime = openTime
                // Locking on the PrefsCache class serializes this edit with any other code that
                // holds the same lock.
                synchronized(PrefsCache::class.java) {
                    PrefsCache.getPrefs(activity1).edit().putInt("app_open_time", openTime).apply()
                }
            }

            3 -> {
                // target must be a non-null holder; the !! below throws otherwise.
                val holder = target as ExplainAdapter.ExplainViewHolder?
                val scrollView = holder!!.scrollView
                // Scrolling to the first child's full height moves the view to the bottom of its
                // content.
                scrollView.smoothScrollTo(0, scrollView.getChildAt(0).height)
            }
            4 -> {
                val listener = target as DeviceListListener?
                if (MediaCache.audioItems != null && Build.VERSION.SDK_INT < 30) {
                    if (listener != null) {
                        val mediaItems = ArrayList<MediaItem>()
                        // Entries whose id no longer passes FileUtils.fileExists are collected
                        // first and removed afterwards, so the list is not changed while it is
                        // being walked; the listener receives the pruned cache.
                        for (s in 0..<MediaCache.audioItems!!.size) {
                            val mediaItem = MediaCache.audioItems!!.get(s)
                            if (!FileUtils.fileExists(mediaItem.id)) {
                                mediaItems.add(mediaItem)
                            }
                        }
                        if (!mediaItems.isEmpty()) {
                            MediaCache.audioItems!!.removeAll(mediaItems)
                        }
                        listener.onDevicesFound(MediaCache.audioItems!!)
                    }
                } else {
                    // When the context is null or the query fails, items stays empty, and that
                    // empty list still replaces the cache and goes to the listener.
                    val context = BaseApp.instance.getApplicationContext()
                    val items = ArrayList<MediaItem>()
                    if (context != null) {
                        val contentResolver = context.getContentResolver()
                        var cursor: Cursor? = null
                        try {
                            cursor = contentResolver.query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                null,
                                null,
                                null,
                                StringResolver.resolve("", "")
                            )
                        } catch (e: Exception) {
                            // A query exception is printed and leaves cursor null, which skips the
                            // whole read loop.
                            e.printStackTrace()
                        }
                        if (cursor != null) {
                            // Column indexes are looked up once before the loop and reused for
                            // every row.
                            val id = cursor.getColumnIndex(StringResolver.resolve("", ""))
                            val titleIndex = cursor.getColumnIndex(StringResolver.resolve("", ""))
                            val dataIndex = cursor.getColumnIndex(StringResolver.resolve("", ""))
                            val name = cursor.getColumnIndex(StringResolver.resolve("", ""))
                            val size = cursor.getColumnIndex(StringResolver.resolve("", ""))
                            val type = cursor.getColumnIndex(StringResolver.resolve("", ""))
                            val artistIndex = cursor.getColumnIndex(StringResolver.resolve("", ""))

                            while (cursor.moveToNext()) {
                                var id1: Long = -1
                                var titleIndex1: String? = null
                                var artistIndex1: String? = null
                                // Any exception while reading a row stops the scan at that row;
                                // items gathered from earlier rows are kept, and the cursor is
                                // still closed after the loop.
                                try {
                                    id1 = cursor.getLong(id)
                                    cursor.getLong(titleIndex)
                                    titleIndex1 = cursor.getString(dataIndex)
                                    cursor.getString(name)
                                    cursor.getInt(size)
                                    cursor.getInt(type)
                                    artistIndex1 = cursor.getString(artistIndex)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    break
                                }

                                // Rows are kept only when id1 is at least 1000 and the dataIndex
                                // column gave a path; an id1 of 999, for example, drops the row.
                                if (id1 >= 1000L && titleIndex1 != null) {
                                    val file = File(titleIndex1)
                                    // From API 30 the file-existence check is skipped, so rows are
                                    // kept even when File.exists cannot see the path.
                                    if (Build.VERSION.SDK_INT >= 30 || file.exists()) {
                                        val mediaItem = AudioItem()
                                        // The path becomes the item's id and its file name the
                                        // description, with the title from FileUtils.fileName;
                                        // lastModified is 0 for a file that does not exist.
                                        mediaItem.id = titleIndex1
                                        mediaItem.title = FileUtils.fileName(titleIndex1)
                                        mediaItem.description = file.getName()
                                        mediaItem.lastModified = file.lastModified()
                                        // contentType keeps the AudioItem default when the
                                        // artistIndex column is null.
                                        if (artistIndex1 != null) {
                                            mediaItem.contentType = artistIndex1
                                        }
                                        mediaItem.duration = id1
                                        items.add(mediaItem)
                                    }
                                }
                            }
                            // The cursor is closed once the loop ends, whether it ran out of rows
                            // or broke on an error.
                            Utils.closeQuietly(cursor)
                        }
                    }
                    // Replacing MediaCache.audioItems lets the cached path above serve the next
                    // run below API 30.
                    MediaCache.audioItems = items
                    listener?.onDevicesFound(items)
                }

                return
            }

            5 -> {
                val player = target as WebPlayer
                // The page address is a resolved prefix followed by ServerInfo.address, loaded
                // into the player's existing WebView.
                val url = StringResolver.resolve("", "") + ServerInfo.address
                player.webView.loadUrl(url)
            }

            6 -> {
                // target is the URL to fetch; a malformed URL raises MalformedURLException, an
                // IOException, so it ends run through the handler below.
                val url = target as String?
                val vector: Vector<PlayableItem> = try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.setRequestMethod(StringResolver.resolve("", ""))
                    connection.connect()
                    val inputStream = connection.getInputStream()
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    val builder = StringBuilder()
                    // Lines are appended without separators because readLine strips line endings,
                    // which JSON parsing does not need.
                    while (true) {
                        val line = reader.readLine() ?: break
                        builder.append(line)
                    }
                    inputStream.close()
                    val json = JSONObject(builder.toString())
                    // The list sits two objects deep; if either object or the array is missing,
                    // run returns without posting anything.
                    val outer = json.optJSONObject(StringResolver.resolve("", "")) ?: return
                    val inner = outer.optJSONObject(StringResolver.resolve("", "")) ?: return
                    val array = inner.optJSONArray(StringResolver.resolve("", "")) ?: return
                    // source starts as a resolved value and is replaced by a field of the optional
                    // top-level info object; every item shares it.
                    var source = StringResolver.resolve("", "")
                    val info = json.optJSONObject(StringResolver.resolve("", ""))
                    if (info != null) {
                        source = info.optString(StringResolver.resolve("", ""))
                    }
                    val result = Vector<PlayableItem>()
                    for (i in 0..<array.length()) {
                        val jsonObject = array.getJSONObject(i)
                        val item = PlayableItem()
                        item.title = jsonObject.optString(StringResolver.resolve("", ""))
                        // optInt yields 0 when the rate is absent or not numeric, and such items
                        // get no rateText; a rate of 7 gets the text 7 followed by a resolved
                        // suffix.
                        item.rate = jsonObject.optInt(StringResolver.resolve("", ""))
                        item.detail = jsonObject.optString(StringResolver.resolve("", ""))
                        item.source = source
                        if (item.rate != 0) {
                            item.rateText = item.rate.toString() + StringResolver.resolve("", "")
                        }
                        result.add(item)
                    }
                    result
                } catch (e: IOException) {
                    // A network or parse failure is printed and ends run, so no ListTask is
                    // posted.
                    e.printStackTrace()
                    return
                } catch (e: JSONException) {
                    e.printStackTrace()
                    return
                }
                try {
                    // Items are ordered by descending rate, so rates 3, 7, 0 become 7, 3, 0;
                    // Collections.sort is stable, so equal rates keep their response order.
                    Collections.sort(vector, Collections.reverseOrder(compareBy<PlayableItem> { it.rate }))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The sorted list is handed to TaskExecutor.main wrapped in a ListTask with 0 as
                // its second argument.
                TaskExecutor.main.execute(ListTask(vector, 0))
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val vector = target as Vector<PlayableItem>?
                if (StateHolder.sessionToken != null) {
                    PlaylistManager.getInstance().clear()
                    PlaylistManager.getInstance().setItems(vector)
                    StringResolver.resolve("", "")
                    vector!!.size
                }
            }

            8 -> {
                val fragment = target as AudioFragment
                // getChildCount counts the views currently laid out in the recycler, not the size
                // of its data.
                Log.e(
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", "") + (fragment.binding as FragmentAudioBinding).recycler.getChildCount()
                )
            }

            9 -> (target as HomeFragment).refreshState()
            10 -> {
                val fragment1 = target as CastMediaFragment
                fragment1.refreshList()
                fragment1.refreshStatus()
            }

            11 -> {
                val fragment = target as MediaCastFragment
                // widthLine is matched to roundLayout's current width; a null view or null layout
                // params leaves it unchanged.
                var params: ViewGroup.LayoutParams? = null
                val line: View? = (fragment.binding as FragmentMediaCastBinding).widthLine
                if (line != null) {
                    params = line.getLayoutParams()
                }
                if (params != null) {
                    params.width = (fragment.binding as FragmentMediaCastBinding).roundLayout.getWidth()
                }
            }

            12 -> (target as TestBottomFragment).refreshWifiIcon()
            13 -> (target as RemoteTestFragment).animateVideoContent()
            // Completes the ResultListener with a null result.
            14 -> (target as ResultListener).onSuccess(null)
            else -> {
                // Every action outside 0 to 14 lands here, so target must be a DeviceProvider.
                val provider = target as DeviceProvider
                try {
                    val model = Build.MODEL + StringResolver.resolve("", "")
                    // The URL comes from a resolved format filled with provider.host and a second
                    // resolved value.
                    val connection = URL(
                        String.format(
                            StringResolver.resolve("", ""),
                            provider.host,
                            StringResolver.resolve("", "")
                        )
                    ).openConnection() as HttpURLConnection
                    connection.setRequestMethod(StringResolver.resolve("", ""))
                    // Reads wait at most 7000 ms; a timeout surfaces as an IOException and is
                    // caught below.
                    connection.setReadTimeout(7000)
                    connection.setDoOutput(true)
                    connection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    connection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    // The body embeds the device model, Build.MODEL plus a resolved suffix, four
                    // times between resolved fragments, encoded with the platform default charset.
                    val bytes = (StringResolver.resolve("", "") + model + StringResolver.resolve("", "") + model
                            + StringResolver.resolve("", "") + model
                            + StringResolver.resolve("", "") + model
                            + StringResolver.resolve("", "")).toByteArray(Charset.defaultCharset())
                    // The body's byte count, not its character count, is sent as a request
                    // property, so multi-byte characters in the model are counted correctly.
                    connection.addRequestProperty(StringResolver.resolve("", ""), bytes.size.toString())
                    // The body is written with output enabled by setDoOutput; reading the response
                    // message waits for the server's reply before disconnecting.
                    connection.getOutputStream().write(bytes)
                    connection.getOutputStream().flush()
                    connection.getResponseMessage()
                    connection.disconnect()
                } catch (e: IOException) {
                    // Network failures are only printed, and the caller gets no signal of them.
                    e.printStackTrace()
                }
            }
        }
    }
}
