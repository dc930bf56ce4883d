/*
 * Hosts a WebView inside BrowserActivity and loads URLs or search-engine queries made from typed
 * text, clipboard text, history entries or a fragment argument. It keeps the activity's
 * back/forward buttons, search bar and engine popup in step. onViewCreated wires everything in a
 * fixed order: views, history panel, WebView settings and user agents, web and chrome clients,
 * JavaScript bridges, then any initial load. onDestroy tears the same pieces down. Between
 * onAttach and onDetach the fragment observes VideoEventHub and asks the activity to refresh its
 * page when notified. The home and refresh buttons clear the shared video caches.
 */
package app.cast.ui

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import an.StringResolver
import app.base.BaseFragment
import app.binding.ItemTitleBinding
import app.binding.WebPageBinding
import app.dispatch.CallbackAdapter
import app.log.Logger
import app.media.MediaUtils
import app.web.BrowserCallbacks
import app.web.BrowserChromeClient
import app.web.BrowserWebViewClient
import app.web.CacheDatabase
import app.web.ConstantsHolder
import app.web.KeyboardVisibilityListener
import app.web.KeyboardWatcher
import app.web.PreferenceStore
import app.web.ScriptBridge
import app.web.SearchEnginePopup
import app.web.SearchEngines
import app.web.SessionCache
import app.web.UrlPatterns2
import app.web.VideoEventHub
import app.web.VideoInfo
import app.web.VideoInfoBridge
import app.web.VideoResultStore
import java.util.Locale
import java.util.Observable
import java.util.Observer
import pe.DelayedTask
import remote.control.tv.universal.forall.roku.activity.BrowserActivity
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Acts as its own click, touch, text, focus and Observer listener, so each of those callbacks
 * below is registered as `this`.
 */
class WebBrowserFragment : BaseFragment<androidx.viewbinding.ViewBinding>(), View.OnClickListener, BrowserCallbacks, View.OnTouchListener, TextWatcher,
    View.OnFocusChangeListener, Observer {

    var webView: WebView? = null
    var urlInput: androidx.appcompat.widget.AppCompatAutoCompleteTextView? = null
    /**
     * Holds the global-layout listener added in onViewCreated; onDestroy removes that listener and
     * clears its callback.
     */
    var layoutWatcher: KeyboardWatcher? = null
    /**
     * Kept so onDestroy can cancel its pending task and update() can reach its fragment.
     */
    var webViewClient: app.web.BrowserWebViewClient? = null
    var webChromeClient: app.web.BrowserChromeClient? = null
    /**
     * Kept so the refresh button can reset its current video key.
     */
    var jsBridge: app.web.VideoInfoBridge? = null
    /**
     * Mobile user agent built in onViewCreated. loadQuery sets it or desktopUserAgent before every
     * load, so both must exist before the first loadQuery.
     */
    var userAgent: String? = null
    var desktopUserAgent: String? = null

    var clipboardContent: TextView? = null
    /**
     * Must be assigned before refreshHistory runs, because that method dereferences it without a
     * null check.
     */
    var historyLayout: LinearLayout? = null
    var clipboardLayout: LinearLayout? = null
    var dataLayout: LinearLayout? = null

    init {
        ArrayList<Any?>()
    }

    /**
     * Looks up nine required children in a fixed order and returns a binding only when all are
     * present. missingId always names the lookup under way, so the first absent view's resource
     * name is appended to a resolved message in the thrown NullPointerException. The two included
     * history rows are also checked through ItemTitleBinding.bind. Only the root and the WebView
     * go into the returned WebPageBinding.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val rootView: View = inflater.inflate(remote.control.tv.universal.forall.roku.R.layout.fragment_web_browser, container, false)
        // id of the view currently looked up, reported if it is missing
        var missingId = remote.control.tv.universal.forall.roku.R.id.included_history_1
        val includedHistory1 = ViewBindings.findChildViewById<View>(rootView, remote.control.tv.universal.forall.roku.R.id.included_history_1)
        if (includedHistory1 != null) {
            ItemTitleBinding.bind(includedHistory1)
            missingId = remote.control.tv.universal.forall.roku.R.id.included_history_2
            val includedHistory2 = ViewBindings.findChildViewById<View>(rootView, remote.control.tv.universal.forall.roku.R.id.included_history_2)
            if (includedHistory2 != null) {
                ItemTitleBinding.bind(includedHistory2)
                missingId = remote.control.tv.universal.forall.roku.R.id.iv_history_delete
                val ivHistoryDelete = ViewBindings.findChildViewById<ImageView>(rootView, remote.control.tv.universal.forall.roku.R.id.iv_history_delete)
                if (ivHistoryDelete != null) {
                    missingId = remote.control.tv.universal.forall.roku.R.id.ll_clipboard
                    val llClipboard = ViewBindings.findChildViewById<LinearLayout>(rootView, remote.control.tv.universal.forall.roku.R.id.ll_clipboard)
                    if (llClipboard != null) {
                        missingId = remote.control.tv.universal.forall.roku.R.id.ll_data
                        val llData = ViewBindings.findChildViewById<LinearLayout>(rootView, remote.control.tv.universal.forall.roku.R.id.ll_data)
                        if (llData != null) {
                            missingId = remote.control.tv.universal.forall.roku.R.id.ll_history
                            val llHistory = ViewBindings.findChildViewById<LinearLayout>(rootView, remote.control.tv.universal.forall.roku.R.id.ll_history)
                            if (llHistory != null) {
                                missingId = remote.control.tv.universal.forall.roku.R.id.recyclerView
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, remote.control.tv.universal.forall.roku.R.id.recyclerView)
                                if (recyclerView != null) {
                                    missingId = remote.control.tv.universal.forall.roku.R.id.tv_clipboard_content
                                    val tvClipboardContent = ViewBindings.findChildViewById<TextView>(rootView, remote.control.tv.universal.forall.roku.R.id.tv_clipboard_content)
                                    if (tvClipboardContent != null) {
                                        missingId = remote.control.tv.universal.forall.roku.R.id.webview
                                        val webview = ViewBindings.findChildViewById<WebView>(rootView, remote.control.tv.universal.forall.roku.R.id.webview)
                                        if (webview != null) {
                                            // The layout's root must be a RelativeLayout, or this
                                            // cast throws.
                                            val binding = WebPageBinding(rootView as RelativeLayout, webview)
                                            return binding
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName: String = rootView.resources.getResourceName(missingId)
        throw NullPointerException(
            StringResolver.resolve("", "") + resourceName
        )
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
    }

    /**
     * Pushes the WebView's back and forward history state to BrowserActivity and marks the page
     * loaded. It does nothing when there is no WebView or when the host is another activity.
     */
    fun updateNavigationButtons() {
        if (webView == null) {
            return
        }
        val activity: FragmentActivity? = getActivity()
        if (activity is BrowserActivity) {
            val browserActivity = activity
            browserActivity.setCanGoBack(webView!!.canGoBack())
            browserActivity.setCanGoForward(webView!!.canGoForward())
            browserActivity.setLoaded(true)
        }
    }

    /** The page's certificate was refused: the load stops there, so the progress bar goes. */
    fun onSslError() {
        val activity = getActivity()
        if (activity is BrowserActivity) {
            activity.setProgressVisible(false)
        }
        // The navigation buttons still reflect whatever history is left after the refused load.
        updateNavigationButtons()
    }

    /**
     * Shows at most two entries from CacheDatabase's pending list in the fixed rows
     * included_history_1 and included_history_2. With three entries only the first two are bound,
     * with one the second row is hidden, and with none the whole history panel is hidden. The
     * delete icon's listener is set again on each call and wipes every entry.
     */
    fun refreshHistory() {
        @Suppress("UNCHECKED_CAST")
        val videoInfos: List<VideoInfo?> = CacheDatabase.getInstance().pending as List<VideoInfo?>
        if (videoInfos.size > 0) {
            historyLayout!!.setVisibility(View.VISIBLE)
            val ivHistoryDelete =
                historyLayout!!.findViewById<View>(remote.control.tv.universal.forall.roku.R.id.iv_history_delete)!!
            ivHistoryDelete.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View?) {
                    CacheDatabase.instance().clearAll()
                    this@WebBrowserFragment.historyLayout!!.setVisibility(View.GONE)
                }
            })
            bindHistoryItem(
                historyLayout!!.findViewById<View>(remote.control.tv.universal.forall.roku.R.id.included_history_1)!!,
                videoInfos.get(0)
            )
            val included2 =
                historyLayout!!.findViewById<View>(remote.control.tv.universal.forall.roku.R.id.included_history_2)!!
            if (videoInfos.size > 1) {
                bindHistoryItem(included2, videoInfos.get(1))
            } else {
                included2.setVisibility(View.GONE)
            }
        } else {
            historyLayout!!.setVisibility(View.GONE)
        }
    }

    /**
     * Resumes the WebView and adds this fragment to both of BrowserActivity's listener lists.
     * onPause removes it again, so the fragment is listed only while resumed.
     */
    public override fun onResume() {
        super.onResume()
        androidx.appcompat.widget.TextHelpers.resolveFour(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )
        app.lifecycle2.Holder.getInstance()
            .setPath(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        if (webView != null) {
            webView!!.onResume()
        }
        val currentActivity: FragmentActivity? = getActivity()
        if (currentActivity is BrowserActivity) {
            val activity = currentActivity
            activity.resumeListeners.add(this)
            activity.pauseListeners.add(this)
            // Rebuilds the options menu, which onCreate opted into with setHasOptionsMenu.
            activity.invalidateOptionsMenu()
        }
    }

    public override fun onPause() {
        super.onPause()
        if (webView != null) {
            webView!!.onPause()
        }
        val currentActivity: FragmentActivity? = getActivity()
        if (currentActivity is BrowserActivity) {
            val activity = currentActivity
            activity.pauseListeners.remove(this)
            activity.resumeListeners.remove(this)
        }
    }

    /**
     * Releases what onViewCreated set up: the WebView, the client's delayed task, and the
     * listeners placed on the search input. That input belongs to the activity and would otherwise
     * keep calling this fragment after it is gone.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            webView!!.stopLoading()
            webView!!.destroy()
        }
        if (webViewClient != null) {
            val pendingTask = webViewClient!!.pendingTask
            if (pendingTask != null) {
                webViewClient!!.webView.removeCallbacks(pendingTask)
            }
        }
        if (urlInput != null) {
            urlInput!!.removeTextChangedListener(this)
            urlInput!!.onFocusChangeListener = null
        }
        // Detaches the keyboard watcher's layout listener through the activity's decor view and
        // drops its callback to this fragment.
        if (layoutWatcher != null) {
            val v = activity?.window?.decorView
            if (layoutWatcher!!.layoutListener != null && v != null) {
                v.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutWatcher!!.layoutListener)
            }
            layoutWatcher!!.listener = null
        }
    }

    /**
     * Paired with onAttach: stops update() notifications from VideoEventHub once the fragment
     * leaves its activity.
     */
    public override fun onDetach() {
        super.onDetach()
        VideoEventHub.instance()
            .deleteObserver(this)
    }

    /**
     * Returns true when the press steps back in page history. Otherwise it asks BrowserActivity to
     * show its home screen and returns false.
     */
    public override fun onBackPressed(): Boolean {
        val flag = webView != null && webView!!.canGoBack()
        val flag2: Boolean
        if (flag) {
            flag2 = webView != null && webView!!.canGoBack()
            if (flag2) {
                webView!!.goBack()
            }
            return flag2
        }
        val activity = getActivity()
        if (activity is BrowserActivity) {
            activity.showHome()
        }
        return false
    }

    public override fun onClick(view: View?) {
        // Dispatches by view id; ids with no case are ignored.
        when (view!!.getId()) {
            // Back only closes the overlay and the search bar, and only when the bar is visible;
            // it never navigates the page.
            remote.control.tv.universal.forall.roku.R.id.back -> {
                val activity = getActivity()
                if (activity is BrowserActivity) {
                    val browserActivity = activity
                    val searchBar = browserActivity.searchBar
                    if (searchBar != null && searchBar.getVisibility() == View.VISIBLE) {
                        browserActivity.setOverlayVisible(false)
                        browserActivity.setSearchBarVisible(false)
                    }
                }
            }

            remote.control.tv.universal.forall.roku.R.id.forward -> {
                val webView = webView
                if (webView != null && webView.canGoForward()) {
                    this.webView!!.goForward()
                }
                // Runs whether or not the move happened, so the buttons match the WebView's real
                // state.
                updateNavigationButtons()
            }

            remote.control.tv.universal.forall.roku.R.id.go_back -> {
                val webView2 = webView
                if (webView2 != null && webView2.canGoBack()) {
                    this.webView!!.goBack()
                }
                updateNavigationButtons()
            }

            // Home clears the shared video event, result-group and session caches before leaving,
            // so the next page starts with no earlier results. The result groups are cleared while
            // holding the store's lock.
            com.connectsdk.R.id.home -> {
                VideoEventHub.instance()
                    .clear()
                val resultStore = VideoResultStore.instance
                synchronized(resultStore) {
                    resultStore.groups
                        .clear()
                }
                SessionCache.instance()
                    .clear()
                val activity2 = getActivity()
                if (activity2 != null && activity2 is BrowserActivity) {
                    activity2.showHome()
                }
            }

            // Loads the clipboard text shown in the panel through the same URL-or-search logic as
            // typed input.
            remote.control.tv.universal.forall.roku.R.id.ll_clipboard -> if (clipboardContent != null) {
                loadQuery(clipboardContent!!.getText().toString())
            }

            // Refresh resets the shared ConstantsHolder value and, when the bridge exists, its
            // current video key and both video caches, so the reloaded page's videos are collected
            // from scratch.
            remote.control.tv.universal.forall.roku.R.id.refresh -> {
                ConstantsHolder.DEFAULT_VALUE = ""
                if (jsBridge != null) {
                    jsBridge!!.currentVideoKey = null
                    VideoInfoBridge.cache.clear()
                    VideoResultStore.instance.clearGroups()
                }
                if (webView != null) {
                    webView!!.reload()
                }
            }

            else -> {}
        }
    }

    public override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    /**
     * Any edit in the search input closes the search-engine popup.
     */
    public override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        val activity = getActivity()
        if (activity is BrowserActivity) {
            val searchEnginePopup: SearchEnginePopup? = activity.enginePopup
            if (searchEnginePopup != null) {
                val popupWindow = searchEnginePopup.popup
                if (popupWindow != null) {
                    popupWindow.dismiss()
                }
            }
        }
    }

    public override fun afterTextChanged(editable: Editable?) {
        getActivity()
    }

    /**
     * Hides the search bar when the search input loses focus while empty. In every other case it
     * only shows the bar again if it is already visible. Hosts other than BrowserActivity are
     * ignored.
     */
    public override fun onFocusChange(
        view: View?,
        hasFocus: Boolean
    ) {
        val activity = getActivity()
        if (activity !is BrowserActivity) {
            return
        }
        if (!hasFocus && view is AppCompatAutoCompleteTextView && TextUtils.isEmpty(view.getText())) {
            activity.setSearchBarVisible(false)
        } else {
            val searchBar = activity.searchBar
            if (searchBar == null || searchBar.getVisibility() != View.VISIBLE) {
                return
            }
            activity.setSearchBarVisible(true)
        }
    }

    /**
     * Closes the search-engine popup on any touch of the WebView. Returning false leaves the touch
     * to the WebView itself, so scrolling and taps still work.
     */
    public override fun onTouch(
        view: View?,
        motionEvent: MotionEvent?
    ): Boolean {
        val activity = getActivity()
        if (activity is BrowserActivity) {
            val searchEnginePopup: SearchEnginePopup? = activity.enginePopup
            if (searchEnginePopup != null) {
                val popupWindow = searchEnginePopup.popup
                if (popupWindow != null) {
                    popupWindow.dismiss()
                }
            }
        }
        return false
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.setHasOptionsMenu(true)
    }

    /**
     * Order matters here. Views are found before refreshHistory needs historyLayout, user agents
     * are built before any loadQuery picks one, and clients and bridges are installed before an
     * argument URL is loaded, so the first page runs through them.
     */
    public override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        val activity: FragmentActivity? = getActivity()
        if (activity is BrowserActivity) {
            // Tells the activity that the browser view now exists.
            activity.browserReady = true
        }
        webView = view.findViewById<WebView?>(remote.control.tv.universal.forall.roku.R.id.webview)
        dataLayout =
            view.findViewById<LinearLayout?>(remote.control.tv.universal.forall.roku.R.id.ll_data)
        clipboardLayout =
            view.findViewById<LinearLayout?>(remote.control.tv.universal.forall.roku.R.id.ll_clipboard)
        clipboardLayout!!.setOnClickListener(this)
        clipboardContent =
            view.findViewById<TextView?>(remote.control.tv.universal.forall.roku.R.id.tv_clipboard_content)
        val clipboard: String? = MediaUtils.clipboardText(getContext())
        // The clipboard panel is shown only for text that is non-blank after trimming; otherwise
        // its layout visibility is left unchanged.
        if (clipboard != null && !TextUtils.isEmpty(clipboard.trim { it <= ' ' })) {
            clipboardLayout!!.setVisibility(View.VISIBLE)
            clipboardContent!!.setText(clipboard)
        }
        historyLayout =
            view.findViewById<LinearLayout?>(remote.control.tv.universal.forall.roku.R.id.ll_history)
        refreshHistory()
        val settings = webView!!.getSettings()
        settings.setDomStorageEnabled(true)
        settings.setJavaScriptEnabled(true)
        MediaUtils.cacheDir()
        settings.setCacheMode(-1)
        settings.setLoadWithOverviewMode(true)
        settings.setUseWideViewPort(true)
        settings.setSupportZoom(true)
        settings.setDatabaseEnabled(true)
        settings.setBuiltInZoomControls(true)
        settings.setAllowContentAccess(true)
        settings.setAllowFileAccessFromFileURLs(false)
        // The mobile user agent is the WebView's default string with one resolved substring
        // replaced, then passed through a resolved format template.
        userAgent = String.format(
            StringResolver.resolve("", ""),
            webView!!.getSettings().getUserAgentString().replace(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", "")
            )
        )
        desktopUserAgent = StringResolver.resolve("", "")
        settings.setAllowUniversalAccessFromFileURLs(false)
        CookieManager.getInstance().acceptCookie()
        settings.setAllowFileAccess(true)
        settings.setDisplayZoomControls(false)
        settings.setSupportMultipleWindows(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setPluginState(WebSettings.PluginState.ON)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

        // setForceDark exists only from API 29, hence the guard.
        if (Build.VERSION.SDK_INT >= 29) {
            settings.setForceDark(WebSettings.FORCE_DARK_OFF)
        }
        webViewClient = BrowserWebViewClient(webView!!, this)
        webView!!.setWebViewClient(webViewClient!!)


        webChromeClient = BrowserChromeClient(webView!!, this)
        webView!!.setWebChromeClient(webChromeClient)


        webView!!.setOnTouchListener(this)


        // The bridge instance is kept in jsBridge so refresh can reset it; the ScriptBridge
        // instance is not kept.
        jsBridge = VideoInfoBridge()
        webView!!.addJavascriptInterface(jsBridge!!, StringResolver.resolve("", ""))
        webView!!.addJavascriptInterface(ScriptBridge(), StringResolver.resolve("", ""))
        val arguments = getArguments()
        // A non-empty string argument is loaded at once and hides the start panel. Without it, the
        // start panel with clipboard and history stays visible.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString(StringResolver.resolve("", "")))) {
            dataLayout!!.setVisibility(View.GONE)
            loadQuery(arguments.getString(StringResolver.resolve("", "")))
        } else {
            dataLayout!!.setVisibility(View.VISIBLE)
        }
        val activity2 = getActivity()
        if (activity2 is BrowserActivity) {
            val activity3 = activity2
            val imageView: ImageView? =
                activity3.engineIcon
            if (imageView != null) {
                imageView.setImageResource(SearchEngines.getSearchEngine(activity3).iconRes)
            }
            // The search input belongs to the activity, so the listeners added here are removed in
            // onDestroy.
            urlInput = activity3.searchInput
            if (urlInput != null) {
                urlInput!!.addTextChangedListener(this)
                urlInput!!.onFocusChangeListener = this
                val searchBar = activity3.searchBar
                // When the search bar is already visible, a DelayedTask for the activity is posted
                // to run after 300 ms.
                if (searchBar != null && searchBar.getVisibility() == View.VISIBLE) {
                    urlInput!!.postDelayed(DelayedTask(activity3, 25), 300)
                }
            }
        }
        // The layout listener goes on this fragment's view tree, and the callback adapter set
        // below receives its events.
        layoutWatcher = KeyboardWatcher()
        val fragmentView = getView()
        if (fragmentView != null) {
            layoutWatcher!!.layoutListener =
                KeyboardVisibilityListener(
                    layoutWatcher!!,
                    fragmentView
                )
            fragmentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutWatcher!!.layoutListener)
        }
        layoutWatcher!!.listener = CallbackAdapter(this, 23)
    }

    fun loadQuery(str: String?) {
        if (str == null || TextUtils.isEmpty(str)) {
            return
        }
        // The template is the raw input followed by the placeholder, and composeSearchUrl uses it
        // below.
        val searchTemplate: String = android.support.v4.media.session.TextPieces.builderStartingWith(str)
            .append(UrlPatterns2.QUERY_PLACE_HOLDER)
            .toString()
        val trim = str.trim { it <= ' ' }
        val contains = trim.contains(" ")
        val matcher = UrlPatterns2.PATTERN.matcher(trim)
        var format: String
        if (matcher.matches()) {
            val group = matcher.group(1)
            val lowerCase = group.lowercase(Locale.getDefault())
            if (lowerCase != group) {
                format = android.support.v4.media.session.TextPieces.builderStartingWith(lowerCase)
                    .append(matcher.group(2))
                    .toString()
            } else {
                format = trim
            }
            // In text that still passes as a web URL, spaces are replaced by SPACE_REPLACEMENT.
            if (contains && Patterns.WEB_URL.matcher(format).matches()) {
                format = format.replace(" ", UrlPatterns2.SPACE_REPLACEMENT)
            }
        } else {
            format = if (!contains && Patterns.WEB_URL.matcher(trim).matches()) {
                URLUtil.guessUrl(trim)
            } else {
                URLUtil.composeSearchUrl(trim, searchTemplate, UrlPatterns2.QUERY_PLACE_HOLDER)
            }
        }
        // A result starting with one resolved prefix gets another resolved string prepended. A
        // result lacking a second resolved prefix is replaced by a search on the selected engine.
        if (format.startsWith(StringResolver.resolve("", ""))) {
            format = StringResolver.resolve("", "") + format
        } else if (!format.startsWith(StringResolver.resolve("", ""))) {
            val engineKey = StringResolver.resolve("", "")
            // The engine comes from PreferenceStore and falls back to the first engine when no
            // preferences exist or the key is unset. A key matching none of the five named engines
            // uses the last format. The query encoded here is the raw input str, not the trimmed
            // text.
            val preferences = PreferenceStore.preferences()
            val searchEngine = if (preferences == null) SearchEngines.googleEngine else preferences.getString(
                engineKey,
                SearchEngines.googleEngine
            )
            val query = Uri.encode(str)
            format = when (searchEngine) {
                SearchEngines.googleEngine -> String.format(SearchEngines.googleUrlFormat, query)
                SearchEngines.bingEngine -> String.format(SearchEngines.bingUrlFormat, query)
                SearchEngines.yandexEngine -> String.format(SearchEngines.yandexUrlFormat, query)
                SearchEngines.duckduckgoEngine -> String.format(SearchEngines.duckduckgoUrlFormat, query)
                SearchEngines.yahooEngine -> String.format(SearchEngines.yahooUrlFormat, query)
                else -> String.format(SearchEngines.baiduUrlFormat, query)
            }
        }
        if (dataLayout != null) {
            dataLayout!!.setVisibility(View.GONE)
        }
        // URLs containing a resolved marker get the desktop user agent. Every other load resets to
        // the mobile one, so the choice never carries over to the next load.
        if (format.contains(StringResolver.resolve("", ""))) {
            webView!!.getSettings().setUserAgentString(desktopUserAgent)
        } else {
            webView!!.getSettings().setUserAgentString(userAgent)
        }
        // Stops any load in progress so the new URL replaces it.
        webView!!.stopLoading()
        webView!!.loadUrl(format)
    }

    /**
     * Fills one history row; a null entry leaves the row untouched. Tapping the row loads its URL
     * through loadQuery. Its clear icon removes that entry from CacheDatabase, then rebuilds both
     * rows with refreshHistory. Glide.with needs an attached activity.
     */
    fun bindHistoryItem(`view`: View, videoInfo: VideoInfo?) {
        if (videoInfo == null) {
            return
        }
        val imageView =
            view.findViewById<ImageView>(remote.control.tv.universal.forall.roku.R.id.cover)!!
        val textView = view.findViewById<TextView>(remote.control.tv.universal.forall.roku.R.id.name)!!
        val textView2 =
            view.findViewById<TextView>(remote.control.tv.universal.forall.roku.R.id.address)!!
        val activity = getActivity()
        // Loads a thumbnail from the entry's URL formatted with a host, with 24-pixel rounded
        // corners and the default logo on failure.
        Glide.with(activity!!)
            .load(MediaUrlUtils.formatWithHost(videoInfo.url))
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        24
                    )
                )
            )
            .error(
                remote.control.tv.universal.forall.roku.R.drawable.ic_logo_def
            )
            .into(imageView)
        textView.setText(videoInfo.title)
        textView2.setText(videoInfo.url)
        view.setOnClickListener { loadQuery(videoInfo.url) }
        view.findViewById<View>(remote.control.tv.universal.forall.roku.R.id.iv_clear)!!
            .setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View?) {
                    CacheDatabase.instance().removeEntry(videoInfo.url)
                    val zero = ZERO
                    this@WebBrowserFragment.refreshHistory()
                }
            })
    }

    /**
     * Called by VideoEventHub, which this fragment observes from onAttach to onDetach. While the
     * fragment is active, each client holding a fragment hosted by BrowserActivity triggers
     * refreshWebPage. With both clients set, the activity refreshes once per client.
     */
    public override fun update(
        observable: Observable?,
        obj: Any?
    ) {

        Logger.log(StringResolver.resolve("", "") + obj)
        if (this.isActive()) {
            if (webChromeClient != null) {
                val fragment: Fragment? = webChromeClient!!.fragment
                if (fragment != null) {
                    val activity = fragment.getActivity()
                    if (activity is BrowserActivity) {
                        activity.refreshWebPage()
                    }
                }
            }
            if (webViewClient != null) {
                val fragment2: Fragment? = webViewClient!!.fragment
                if (fragment2 != null) {
                    val activity2 = fragment2.getActivity()
                    if (activity2 is BrowserActivity) {
                        activity2.refreshWebPage()
                    }
                }
            }
        }
    }

    override fun getKey(): String {
        return StringResolver.resolve("", "")
    }

    /**
     * Registers for VideoEventHub notifications; onDetach removes the registration.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        VideoEventHub.instance()
            .addObserver(this)
    }

    companion object {
        const val ZERO = 0
    }
}
