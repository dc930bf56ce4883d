/*
 * createBinding inflates the layout, checks that the tool bar views exist and caches them in
 * fields. initViews then reads the start address from the intent, and initListeners wires the
 * buttons and fills the empty container with the home page or a browser page. loadUrl either
 * reuses the browser fragment already attached or replaces the container with a new one under the
 * tag that browserFragment looks up. The public setters let other code update the address text,
 * the back/forward state, button visibility, the progress bar and search mode. Fragments
 * registered in the two listener lists have their WebViews resumed and paused along with the
 * activity.
 */
package remote.control.tv.universal.forall.roku.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.base.AdActivity2
import app.binding.FrameBinding
import app.cast.ui.WebBrowserFragment
import app.cast.ui.WebHomeFragment
import app.web.SearchEnginePopup
import app.web.SearchEngineItemClickListener
import app.web.SearchEngines
import app.listeners.BrowserSearchListener
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver

/**
 * Web video browser: a tool bar (back, forward, refresh, menu, address, search engine, progress)
 * over a container that holds WebHomeFragment (home page) or WebBrowserFragment (a loaded page,
 * added under its tag).
 */
class BrowserActivity : AdActivity2<FrameBinding>() {

    /**
     * Browser fragments whose WebView is resumed each time the activity resumes.
     */
    val resumeListeners = ArrayList<WebBrowserFragment>()
    /**
     * Browser fragments whose WebView is paused each time the activity pauses.
     */
    val pauseListeners = ArrayList<WebBrowserFragment>()
    /**
     * Built on the first tap on the engine icon and reused after that.
     */
    var enginePopup: SearchEnginePopup? = null
    @JvmField var engineIcon: ImageView? = null
    var searchBar: View? = null
    var searchInput: androidx.appcompat.widget.AppCompatAutoCompleteTextView? = null
    var overlay: View? = null
    var progressBar: ProgressBar? = null
    var progressView: View? = null
    var addressText: TextView? = null
    var backButton: ImageView? = null
    var forwardButton: ImageView? = null
    var refreshButton: ImageView? = null
    var menuButton: ImageView? = null
    var browserReady = false
    /**
     * True while a page is loading; setLoaded stores the opposite of its argument here.
     */
    var loading = false
    @JvmField var detecting = false
    /**
     * The address taken from the launching intent; when it is null or empty, the home page is
     * shown instead.
     */
    var startUrl: String? = null

    override fun getLayoutId(): Int = R.layout.activity_browser

    override fun createBinding(): FrameBinding {
        val view = layoutInflater.inflate(R.layout.activity_browser, null, false)
        // Views the tool bar needs; if any is missing, this fails at once with the missing
        // resource's name in the message instead of failing on a null later.
        val ids = intArrayOf(
            R.id.iv_back, R.id.iv_forward, R.id.iv_refresh, R.id.iv_menu, R.id.tv_address,
            R.id.iv_engine, R.id.ll_search, R.id.overlay, R.id.progressBar
        )
        for (id in ids) {
            if (ViewBindings.findChildViewById<View>(view, id) == null) {
                // The message is a resolved prefix followed by the missing view's resource name.
                throw NullPointerException(StringResolver.resolve("", "") + view.resources.getResourceName(id))
            }
        }
        backButton = view.findViewById(R.id.iv_back)
        forwardButton = view.findViewById(R.id.iv_forward)
        refreshButton = view.findViewById(R.id.iv_refresh)
        menuButton = view.findViewById(R.id.iv_menu)
        addressText = view.findViewById(R.id.tv_address)
        engineIcon = view.findViewById(R.id.iv_engine)
        searchBar = view.findViewById(R.id.ll_search)
        // et_search is not among the checked ids, so searchInput is null if the layout lacks it.
        searchInput = view.findViewById(R.id.et_search)
        overlay = view.findViewById(R.id.overlay)
        progressBar = view.findViewById(R.id.progressBar)
        // progressView and progressBar point at the same view.
        progressView = progressBar
        // The container is checked separately because FrameBinding needs it as a non-null
        // FrameLayout.
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
            ?: throw NullPointerException(
                StringResolver.resolve("", "") + view.resources.getResourceName(R.id.fragment_container)
            )
        // The layout root has to be a ConstraintLayout, or this cast throws ClassCastException.
        return FrameBinding(view as ConstraintLayout, container)
    }

    override fun initViews() {
        // The extra's key comes from StringResolver; if the intent has no such extra, startUrl
        // stays null and the home page is shown.
        startUrl = intent.getStringExtra(StringResolver.resolve("", ""))
    }

    override fun initListeners() {
        // Back and forward act only on an attached browser fragment's WebView and only when its
        // history allows, so taps on the home page do nothing.
        backButton?.setOnClickListener { browserFragment()?.webView?.takeIf { it.canGoBack() }?.goBack() }
        forwardButton?.setOnClickListener { browserFragment()?.webView?.takeIf { it.canGoForward() }?.goForward() }
        refreshButton?.setOnClickListener { refreshWebPage() }
        // A tap on the overlay ends search mode, hiding both the overlay and the search bar.
        overlay?.setOnClickListener {
            setOverlayVisible(false)
            setSearchBarVisible(false)
        }
        addressText?.setOnClickListener { setSearchBarVisible(true) }
        engineIcon?.setOnClickListener {
            // Both the popup holder and its window are created once, on the first tap, and reused
            // on later taps.
            val popup = enginePopup ?: SearchEnginePopup(this).also { enginePopup = it }
            if (popup.popup == null) popup.popup = createEnginePopup(popup)
            popup.popup?.showAsDropDown(engineIcon)
        }
        val url = startUrl
        // A first fragment is added only when the container is empty, so a fragment restored after
        // recreation is kept.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            if (url.isNullOrEmpty()) showHome() else loadUrl(url)
        }
    }

    override fun onResume() {
        super.onResume()
        // The loop runs over a copy, so a fragment that adds or removes itself during the loop
        // causes no ConcurrentModificationException.
        ArrayList(resumeListeners).forEach { it.webView?.onResume() }
    }

    override fun onPause() {
        // WebViews are paused before super.onPause, the reverse of the order used in onResume.
        ArrayList(pauseListeners).forEach { it.webView?.onPause() }
        super.onPause()
    }

    /** The list of search engines under the engine icon; the pick is saved and shown on the icon when it closes. */
    private fun createEnginePopup(owner: SearchEnginePopup): PopupWindow {
        // The popup lists the engines in the order of this list.
        val engines = arrayListOf<Any>(
            SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_google, getString(R.string.google), SearchEngines.googleEngine),
            SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_bing, getString(R.string.bing), SearchEngines.bingEngine),
            SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_yandex, getString(R.string.yandex), SearchEngines.yandexEngine),
            SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_duckduckgo, getString(R.string.dd_go), SearchEngines.duckduckgoEngine),
            SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_yahoo, getString(R.string.yahoo), SearchEngines.yahooEngine),
            SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_baidu, getString(R.string.baidu), SearchEngines.baiduEngine)
        )
        val adapter = SearchEnginePopup.SearchEngineAdapter(engines)
        // Taps on an engine go to the SearchEnginePopup owner, which is also the window's dismiss
        // listener, set below.
        adapter.setOnItemClickListener(SearchEngineItemClickListener(owner))
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        owner.listener = BrowserSearchListener(this)
        // The last argument makes the window focusable, so it takes key input while open.
        val window = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.setOnDismissListener(owner)
        return window
    }

    /**
     * Looks up the fragment by the tag loadUrl adds it under; the home fragment is added with no
     * tag, so this returns null while the home page is shown.
     */
    fun browserFragment(): WebBrowserFragment? =
        supportFragmentManager.findFragmentByTag(StringResolver.resolve("", "")) as? WebBrowserFragment

    fun showFragment(fragment: Fragment, tag: String?) {
        // replace drops whatever fragment the container holds; commitAllowingStateLoss also works
        // after the state is saved, but then the change can be lost when the activity is restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    /**
     * Ends search mode and shows a new home fragment in place of the current page.
     */
    fun showHome() {
        setSearchBarVisible(false)
        setOverlayVisible(false)
        showFragment(WebHomeFragment(), null)
    }

    fun showHomePage() = showHome()

    // Opens the address (or search query) in the browser fragment
    fun loadUrl(url: String?) {
        // A browser fragment that is already attached loads the query itself and keeps its WebView
        // and history; the address text is not set on this path.
        val current = browserFragment()
        if (current != null && current.isAdded) {
            current.loadQuery(url)
            return
        }
        val fragment = WebBrowserFragment()
        // The address is passed in the fragment's arguments, which Android keeps when it recreates
        // the fragment.
        fragment.arguments = Bundle().apply { putString(StringResolver.resolve("", ""), url) }
        // The tag is resolved with the same arguments as in browserFragment, so later lookups find
        // this fragment.
        showFragment(fragment, StringResolver.resolve("", ""))
        setAddressText(url)
    }

    fun openPage(url: String?) = loadUrl(url)

    fun refreshWebPage() {
        // Does nothing when there is no browser fragment or WebView.
        browserFragment()?.webView?.reload()
    }

    fun updateUrl(url: String?) {
        setAddressText(url)
    }

    fun setAddressText(text: String?) {
        addressText?.text = text
    }

    fun onUrlChanged(url: String?) = updateUrl(url)

    fun setBackEnabled(enabled: Boolean) = setCanGoBack(enabled)

    fun setForwardEnabled(enabled: Boolean) = setCanGoForward(enabled)

    fun setCanGoBack(enabled: Boolean) {
        backButton?.isEnabled = enabled
        // A disabled button is dimmed to 40% opacity, and an enabled one is shown fully opaque.
        backButton?.alpha = if (enabled) 1f else 0.4f
    }

    fun setCanGoForward(enabled: Boolean) {
        forwardButton?.isEnabled = enabled
        forwardButton?.alpha = if (enabled) 1f else 0.4f
    }

    fun setLoaded(loaded: Boolean) {
        // For example, setLoaded(false) sets loading to true; either way, all four tool bar
        // buttons are made visible.
        loading = !loaded
        setBackVisible(true)
        setForwardVisible(true)
        setRefreshVisible(true)
        setMenuVisible(true)
    }

    fun setProgressVisible(visible: Boolean) {
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBackVisible(visible: Boolean) {
        backButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setForwardVisible(visible: Boolean) {
        forwardButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setRefreshVisible(visible: Boolean) {
        refreshButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMenuVisible(visible: Boolean) {
        menuButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOverlayVisible(visible: Boolean) {
        overlay?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSearchBarVisible(visible: Boolean) {
        searchBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Search mode shows the search bar together with the overlay, and a tap on the overlay ends
     * it.
     */
    fun setSearchMode(enabled: Boolean) {
        setSearchBarVisible(enabled)
        setOverlayVisible(enabled)
    }

    /** Owner handed to the reload/feedback dialog. */
    class Holder(val activity: BrowserActivity)

    /** Callback of the exit dialog: its confirm button closes the browser. */
    class ExitCallback(val activity: BrowserActivity)
}
