/*
 * Shows a searchable list of channels read from a playlist whose location arrives as an intent
 * extra, and sends a tapped channel to a connected cast device. initViews builds the list, starts
 * loadChannels on a background coroutine, then stores the result in channels and hands it to the
 * adapter on the main thread. The search box filters that stored list into the adapter without
 * changing it, and the empty-state view tracks whether the list on screen is empty. Taps check
 * CastController.isConnected first, so playback only starts once a device is connected; otherwise
 * the connect dialog opens.
 */
package remote.control.tv.universal.forall.roku.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.AdActivity2
import app.binding.RemoteBinding2
import app.dispatch.TaggedCallback
import app.listeners.IPTVWebChannelDismissCallback
import app.listeners.IPTVWebChannelDismissListener
import app.media.CastDialogs
import app.media.MediaSessionRegistry
import app.media.SimpleMediaItem
import app.ui2.IptvChannelAdapter
import app.util.StringResolver
import app.web.HistoryItem
import app.web.MediaLinkResolver
import app.web.PlaybackController
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.CastController

/**
 * The screen's views come from createBinding; channel data is loaded and filtered in initViews and
 * parsed by the companion's loadChannels.
 */
class IPTVWebChannelActivity : AdActivity2<RemoteBinding2>() {
    /**
     * Set once in initViews; the load callback, the search filter and the clear button all push
     * items through it.
     */
    private var adapter: IptvChannelAdapter? = null
    /**
     * Full, unfiltered result of the last load, which the search filter reads from; null before
     * loading finishes, when loading failed, or when a file could not be used.
     */
    private var channels: ArrayList<HistoryItem>? = null

    /**
     * Inflates the layout and looks up each child by id, failing fast with a NullPointerException
     * that names the missing resource. ll_search and ll_title are checked but not passed on, and
     * the root must be a RelativeLayout or the cast throws.
     */
    override fun createBinding(): RemoteBinding2 {
        val inflate = layoutInflater.inflate(R.layout.activity_iptv_detail, null, false)
        // Every required child view must exist; otherwise the missing id is reported
        val emptyView = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.empty_view)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.empty_view))
        val inputClear = ViewBindings.findChildViewById<ImageView>(inflate, R.id.input_clear)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.input_clear))
        val inputEdit = ViewBindings.findChildViewById<EditText>(inflate, R.id.input_edit)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.input_edit))
        val ivBack = ViewBindings.findChildViewById<ImageView>(inflate, R.id.iv_back)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.iv_back))
        val ivCast = ViewBindings.findChildViewById<ImageView>(inflate, R.id.iv_cast)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.iv_cast))
        ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.ll_search)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.ll_search))
        ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.ll_title)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.ll_title))
        val loadingView = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.loading_view)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.loading_view))
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.recyclerView)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.recyclerView))
        val titleTv = ViewBindings.findChildViewById<TextView>(inflate, R.id.title_tv)
            ?: throw NullPointerException(StringResolver.resolve("", "") + inflate.resources.getResourceName(R.id.title_tv))
        return RemoteBinding2(
            inflate as RelativeLayout,
            emptyView,
            inputClear,
            inputEdit,
            ivBack,
            ivCast,
            loadingView,
            recyclerView,
            titleTv
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_iptv_detail

    override fun initViews() {
        super.initViews()
        binding.titleText.text =
            String.format(getString(R.string.cast_x), StringResolver.resolve("", ""))
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // On a tap, either ask the user to connect or replace whatever is playing with the chosen
        // channel.
        val onChannelClickListener = object : IptvChannelAdapter.OnChannelClickListener {
            override fun onChannelClick(
                item: HistoryItem
            ) {
                if (!CastController.isConnected) {
                    CastDialogs.showConnectedDialog(this@IPTVWebChannelActivity, IPTVWebChannelDismissCallback(this@IPTVWebChannelActivity))
                } else {
                    // Current playback is stopped and registered sessions are cleared before the
                    // new item is built, so the new channel does not overlap the old one.
                    PlaybackController.getInstance().stop()
                    MediaSessionRegistry.instance.sessions.clear()
                    val simpleMediaItem = SimpleMediaItem()
                    simpleMediaItem.url = item.url
                    simpleMediaItem.title = item.title
                    simpleMediaItem.userAgent = StringResolver.resolve("", "")
                    // The format is chosen by the URL's ending, and the following check compares
                    // against it to pick a route.
                    if (item.url.endsWith(StringResolver.resolve("", ""))) {
                        simpleMediaItem.format = StringResolver.resolve("", "")
                    } else {
                        simpleMediaItem.format = StringResolver.resolve("", "")
                    }
                    // Items of this format go to MediaLinkResolver with a callback tagged 16
                    // instead of opening the control screen directly; the early return keeps the
                    // control screen from opening twice.
                    if (StringResolver.resolve("", "") == simpleMediaItem.format) {
                        MediaLinkResolver(
                            this@IPTVWebChannelActivity,
                            TaggedCallback(this@IPTVWebChannelActivity, 16)
                        ).resolve(simpleMediaItem)
                        return
                    }
                    ControlActivity.Launcher2.start(this@IPTVWebChannelActivity, simpleMediaItem, true)
                }
            }
        }
        val iptvChannelAdapter = IptvChannelAdapter(this, onChannelClickListener)
        adapter = iptvChannelAdapter
        binding.recycler.adapter = iptvChannelAdapter
        val iPTVWebChannelActivity = this
        // Without a link in the intent there is nothing to load, so the empty state is shown at
        // once.
        val stringExtra = intent.getStringExtra(StringResolver.resolve("", ""))
        if (stringExtra != null && !stringExtra.isEmpty()) {
            // Reading a file or URL blocks, so it runs on Dispatchers.IO; any exception, including
            // IOException, becomes null and is treated like an empty playlist.
            CoroutineScope(Dispatchers.IO).launch {
                val loadChannels: ArrayList<HistoryItem>? = try {
                    Companion.loadChannels(iPTVWebChannelActivity, stringExtra)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    // UI changes must happen on the main thread, so the result is posted back
                    // there; listLayout is hidden whether the load succeeded or not.
                    launch(Dispatchers.Main) {
                         binding.listLayout.visibility = View.GONE
                    if (loadChannels == null || loadChannels.isEmpty()) {
                        binding.contentLayout.visibility = View.VISIBLE
                    }
                         // Storing the list here is what later lets the search box filter it; a
                         // null here means search has nothing to filter.
                         channels = loadChannels
                        adapter?.setItems(loadChannels);
                        adapter?.notifyDataSetChanged()
                        invalidateOptionsMenu()
                        }
            }
        } else{
            binding.listLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Runs after each edit: the clear icon appears only while text is present, then the
            // list is rebuilt for the new query.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ZERO
                    binding.icon.visibility = View.VISIBLE
                } else {
                    ZERO
                    binding.icon.visibility = View.INVISIBLE
                }
                val obj: String = s.toString()
                // An empty query restores the full stored list and hides the empty state.
                if (obj.isEmpty()) {
                    adapter?.setItems( channels);
                    adapter?.notifyDataSetChanged()
                    binding.contentLayout.visibility = View.GONE
                    return
                }

                val obj1: ArrayList<HistoryItem>? =  channels
                // Before channels are loaded the filter does nothing, so text typed early only
                // takes effect on the next edit after loading. Example: query "News" keeps a
                // channel titled "BBC news" because both sides are lowercased with Locale.ROOT; an
                // item with a null title never matches.
                if (obj1 != null) {
                    // Keep channels whose title contains the query, case-insensitively
                    val arrayList = ArrayList<HistoryItem>()
                    for (historyItem: HistoryItem in obj1) {
                        val title = historyItem.title
                        if (title != null && title.lowercase(Locale.ROOT)
                                .contains(obj.lowercase(Locale.ROOT))
                        ) {
                            arrayList.add(historyItem)
                        }
                    }
                    adapter?.setItems(arrayList)
                    adapter?.notifyDataSetChanged()
                    // The empty state reflects the filtered result, not the full list.
                    if (arrayList.isEmpty()) {
                        binding.contentLayout.visibility = View.VISIBLE
                    } else {
                        binding.contentLayout.visibility = View.GONE
                    }
                }
            }
        })
        // Clearing the text fires afterTextChanged with an empty query, which restores the full
        // list.
        binding.icon.setOnClickListener {
            ZERO
            binding.searchInput.setText("")
        }
        binding.iconLeft.setOnClickListener { finish() }
        // Opens the same connect dialog as an unconnected tap, with a different dismiss listener.
        binding.iconRight.setOnClickListener {
            CastDialogs.showConnectedDialog(
                this@IPTVWebChannelActivity,
                IPTVWebChannelDismissListener(this@IPTVWebChannelActivity)
            )
        }
    }

    /**
     * Refreshes the cast icon each time the screen returns, since the connection may have changed
     * elsewhere.
     */
    override fun onResume() {
        super.onResume()
        updateCastIcon()
    }

    fun updateCastIcon() {
        if (CastController.isConnected) {
            binding.iconRight.setImageResource(R.drawable.ic_cast_connect)
        } else {
            binding.iconRight.setImageResource(R.drawable.ic_cast_connected)
        }
    }

    companion object {
        val ZERO = 0

        // Reads a playlist from a local file or a URL (at most 1 MiB) and parses its channel entries
        @Throws(IOException::class)
        fun loadChannels(activity: IPTVWebChannelActivity, link: String): ArrayList<HistoryItem>? {
            val inputStream: InputStream
            // Links that start with the resolved prefix are read as local paths; everything else
            // is opened as a URL.
            if (link.startsWith(StringResolver.resolve("", ""))) {
                val file: File = File(link)
                // A missing file or one of 1048576 bytes or more yields null rather than an empty
                // list.
                if (!file.exists() || file.length() >= 1048576) {
                    return null
                }
                inputStream = FileInputStream(file)
            } else {
                val openConnection: URLConnection = URL(link).openConnection()
                val httpURLConnection = openConnection as HttpURLConnection
                httpURLConnection.setConnectTimeout(20000)
                httpURLConnection.connect()
                // getContentLength reports -1 when the server sends no length, and -1 passes this
                // check, so the size limit only applies when a length is given.
                if (httpURLConnection.getContentLength() >= 1048576) {
                    return null
                }
                inputStream = httpURLConnection.getInputStream()
            }
            val bufferedReader = BufferedReader(
                InputStreamReader(
                    inputStream
                )
            )
            val arrayList: ArrayList<HistoryItem> = ArrayList()
            while (true) {
                val readLine: String? = bufferedReader.readLine()
                if (readLine == null) {
                    break
                }
                // A line opens an entry only if it starts with the second marker and not the
                // first; every other line is skipped until the next header.
                if (!readLine.startsWith(StringResolver.resolve("", "")) && readLine.startsWith(StringResolver.resolve("", ""))) {
                    val channel = HistoryItem()
                    var indexOf: Int = readLine.indexOf(StringResolver.resolve("", ""), 0)
                    // Fall back to the last space when the separator is missing
                    if (indexOf < 0) {
                        indexOf = readLine.lastIndexOf(" ")
                    }
                    // Title is everything after the separator; when the separator is at index 0 or
                    // absent along with any space, the title stays unset and later falls back to
                    // the URL.
                    if (indexOf > 0) {
                        channel.title = readLine.substring(indexOf + 1, readLine.length)
                    }
                    // Favicon is cut between two markers, skipping 10 characters after the first;
                    // if either marker is missing the indices are invalid, the exception is caught
                    // and favicon stays unset.
                    try {
                        channel.favicon = readLine.substring(
                            readLine.indexOf(
                                StringResolver.resolve("", ""),
                                0
                            ) + 10,
                            readLine.indexOf(StringResolver.resolve("", ""), 0)
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // The line after the entry header holds the stream address
                    channel.url = bufferedReader.readLine() ?: break
                    if (channel.title == null || channel.title!!.isEmpty()) {
                        channel.title = channel.url
                    }
                    arrayList.add(channel)
                }
            }
            // The reader is closed only when reading finishes normally; an exception thrown while
            // reading leaves it open.
            bufferedReader.close()
            return arrayList
        }
    }
}
