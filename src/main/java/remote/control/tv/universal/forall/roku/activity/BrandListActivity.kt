/*
 * Shows a searchable, letter-indexed list of TV brands and lets the user pick one, either
 * returning it to the caller or opening a follow-up screen. onCreate restores lists and flags from
 * saved state before calling super.onCreate, and initListeners (a base-class override) reads the
 * intent, wires the search box, sidebar, adapters and feedback dialog, then starts loadBrands
 * unless a search was restored. loadBrands runs a background thread and a 50 s delayed task on the
 * handler; BrandsLoadedCallback cancels that task, sorts the result into allBrands and
 * displayList, and clears loading so later deliveries are ignored. Every edit of the search text
 * rebuilds displayList from allBrands, and onResume and onPause pair page tracking with
 * full-screen and banner ad handling.
 */
package remote.control.tv.universal.forall.roku.activity

import app.ui2.BrandAdapter
import admanagers.AdManager
import ads.NativeAdBase
import analytics.Analytics
import debug.DebugLog
import dialog.CloseClickListener
import dialog.SubmitClickListener
import events.EventLogger
import feedback.FeedbackClickListener
import jobs.IndexedTask
import listeners.LayoutHeightListener
import prefs.Prefs
import setup.ActivitySetup
import sidebar.SideBarListener
import stats.PageTracker
import util.ActivityUtils
import app.ui2.BrandListAdapter
import app.ads2.LocaleProvider
import ad.providers.FullScreenAd
import ad.providers.LazyAdProvider
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.AppHelpers
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AdActivity2
import app.brands.BrandRepository
import ui.clicks.ClickHandler
import comparators.BrandComparator
import config.AppSettings
import app.binding.BrandListBinding
import app.binding.DoubleLinearBinding
import app.binding.SimpleLinearBinding
import app.binding.WifiLoadingBinding
import app.dialog.CloseClickListener2
import app.dialog.InputDialog
import java.util.Collections
import java.util.Locale
import app.listeners.ActionRunnable
import listeners.BrandListCallback
import app.listeners.BrandListTaskRunnable
import app.listeners.BrandListTaskRunnable2
import logging.Logger
import model.BrandInfo
import app.region.RegionConfig
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.widget.SideBarLayout
import app.signature2.SignatureVerifier
import strings.StringResolver
import tasks.DelayedTask
import app.touch.TouchDispatcher
import util.AdPreloader
import util.AdSlots
import app.rate.DebouncedClickListener
import app.rate.ImmersiveMode
import app.rate.NaturalOrderComparator
import app.rate.WeakMessageHandler


/**
 * Its state lives in public fields because the activity itself is handed to helper objects such as
 * IndexedTask, BrandListTaskRunnable, DelayedTask, ActionRunnable and BrandListCallback.
 */
class BrandListActivity : AdActivity2<androidx.viewbinding.ViewBinding>(), WeakMessageHandler.MessageListener {
    // UI Components
    var adapter: BrandListAdapter? = null
    /**
     * Header adapter wrapped by the main adapter; showBrands replaces its brands with
     * filteredList.
     */
    var searchAdapter: BrandAdapter? = null
    /**
     * Read from the intent in initListeners; it picks WifiSearchActivity or RemoteTestActivity on
     * tap, the empty-search view, and the analytics and page names.
     */
    var isWifi: Boolean = false


    // State
    var searching: Boolean = false
    /**
     * Set by loadBrands and cleared by BrandsLoadedCallback, which applies results only while it
     * is still true.
     */
    var loading: Boolean = false
    /**
     * Activity-level flag, separate from adapter.loadingMore; the scroll listener sets it once the
     * end of the full list is reached, and clearing the search then shows noBrandLayout again.
     */
    var loadingMore: Boolean = false
    /**
     * Passed on to every screen this one launches and used to choose analytics and page-tracking
     * names.
     */
    var fromHome: Boolean = false
    /**
     * In pick mode a tapped brand is returned as the activity result, the notice views are hidden,
     * and isAdAllowed returns false.
     */
    var pickMode: Boolean = false
    /**
     * Used with the input and title heights to size the Wi-Fi no-result panel.
     */
    var screenHeight: Int = 0
    /**
     * Restored from saved state and reselected on the sidebar in initListeners.
     */
    var sidebarLetter: String? = null
    /**
     * -1 means the sidebar letter is not being followed; onScrollStateChanged stores the
     * RecyclerView state, and onScrolled resets it to -1 once the state is idle (0).
     */
    var scrollState: Int = -1
    /**
     * True when initListeners already showed an ad, so the next onResume skips the full-screen ad;
     * onResume then clears it.
     */
    var skipResumeAds: Boolean = false
    var showAds: Boolean = true



    // Data
    val displayList: ArrayList<BrandInfo> = ArrayList()
    /**
     * Copied into the header adapter by showBrands.
     */
    val filteredList: ArrayList<BrandInfo> = ArrayList()
    /**
     * Full sorted brand list from the last load; the source for every filter and reset.
     */
    val allBrands: ArrayList<BrandInfo> = ArrayList()

    // Message Handler
    var handler: WeakMessageHandler<BrandListActivity>? = null
    /**
     * Set when the Wi-Fi search screen is opened from the no-result panel; onResume then resets
     * the search to the full list.
     */
    var wifiSearchPending = false
    /**
     * Saved across recreation so initListeners can reopen the feedback dialog.
     */
    var feedbackShowing: Boolean = false
    /**
     * Query from the intent, typed into the search box by showBrands on a first load.
     */
    var initialQuery: String? = null
    /**
     * Brand text saved from the open feedback dialog and put back into its first field after
     * recreation.
     */
    var pendingBrand: String? = null
    /**
     * Model text saved from the open feedback dialog and put back into its second field.
     */
    var pendingModel: String? = null
    /**
     * Built lazily by showFeedbackDialog and set back to null on dismiss, so the next open builds
     * a fresh dialog.
     */
    internal var feedbackDialog: InputDialog? = null
    /**
     * True when onCreate received saved state; initListeners then skips the default ad preload and
     * the entry event.
     */
    var restored2 = false

    /**
     * Casts the base binding; only usable after createBinding has supplied a BrandListBinding.
     */
    private val brandBinding: BrandListBinding
        get() = binding as BrandListBinding



    // ===================== ACTIVITY LIFECYCLE =====================
    override fun onCreate(savedInstanceState: Bundle?) {

        // The extra defaults to true when the key is missing but other extras exist; with no
        // extras at all the elvis yields false.
        showAds = intent.getExtras()?.getBoolean(StringResolver.resolve("", ""), true) ?: false

        // Restoring before super.onCreate puts the saved flags in place before the base class
        // runs; any exception is printed, and fields read before the failure keep their values.
        try {
            savedInstanceState?.let { state ->
                searching = state.getBoolean(StringResolver.resolve("", ""), false)

                // Keys must match the ones written in onSaveInstanceState; a missing list leaves
                // the field untouched.
                state.getParcelableArrayList<BrandInfo>(StringResolver.resolve("", ""))?.let {
                    allBrands.clear()
                    allBrands.addAll(it)
                }

                state.getParcelableArrayList<BrandInfo>(StringResolver.resolve("", ""))?.let {
                    displayList.clear()
                    displayList.addAll(it)
                }

                loading = state.getBoolean(StringResolver.resolve("", ""), false)
                fromHome = state.getBoolean(StringResolver.resolve("", ""), false)
                sidebarLetter = state.getString(StringResolver.resolve("", ""))
                feedbackShowing = state.getBoolean(StringResolver.resolve("", ""), false)
                pendingBrand = state.getString(StringResolver.resolve("", ""))
                pendingModel = state.getString(StringResolver.resolve("", ""))
                loadingMore = state.getBoolean(StringResolver.resolve("", ""), false)
                isWifi = state.getBoolean(StringResolver.resolve("", ""), false)
                // The saved value replaces the intent value read above, with false when the key is
                // absent.
                showAds = state.getBoolean(StringResolver.resolve("", ""), false)
            }
            // Set only after the restore block, so a saved state that threw part way still counts
            // as restored.
            restored2 = savedInstanceState != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onCreate(savedInstanceState)
        ActivitySetup.apply(this)

        SignatureVerifier.verifySignature(this)
        // fromHome here can come only from saved state, since the intent extra is read later in
        // initListeners; a fresh launch therefore always passes 0.
        FullScreenAd.getInstance().loading = if (fromHome) 1 else 0
    }

    override fun onDestroy() {
        // Pending delayed tasks are dropped first so none of them runs against a destroyed
        // activity.
        handler?.removeCallbacksAndMessages(null)
        LazyAdProvider.getInstance().release(this)
        super.onDestroy()
        // Creates the singleton when absent so release can be called on it; the same pattern
        // follows for LocaleProvider.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager()
        }
        AdManager.instance!!.release(this)
        if (LocaleProvider.instance == null) {
            LocaleProvider.instance = LocaleProvider()
        }
        LocaleProvider.instance!!.release(this)
    }

    /**
     * Back is consumed and routed to handleBack; all other keys keep default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        handleBack()
        return true
    }

    /**
     * Resolves back in a fixed priority: pick mode first, then an active search, then an open
     * keyboard, and only then leaves for MainActivity. For example, with a search typed and the
     * keyboard open, one back press clears the text and hides the keyboard without leaving.
     */
    fun handleBack() {
        val imm = getSystemService(StringResolver.resolve("", "")) as InputMethodManager
        if (pickMode) {
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(this.currentFocus?.applicationWindowToken, 0)
                // After hiding the keyboard, IndexedTask is posted 50 ms later rather than
                // finishing in the same step.
                handler?.postDelayed(IndexedTask(this, 9), 50L)
            } else {
                // Results are -1 (RESULT_OK) when the search box is empty and 0 (RESULT_CANCELED)
                // when it still holds text.
                if (TextUtils.isEmpty(brandBinding.inputEdit.text)) {
                    setResult(-1)
                } else {
                    setResult(0)
                }
                finish()
            }
        } else if (searching) {
            // Setting empty text fires the text watcher, which restores the full list and the
            // sidebar.
            brandBinding.inputEdit.setText("")
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(this.currentFocus?.applicationWindowToken, 0)
            }
            searching = false
        } else if (imm.isActive) {
            imm.hideSoftInputFromWindow(this.currentFocus?.applicationWindowToken, 0)
            // Hides the keyboard and posts BrandListTaskRunnable with 0 after 50 ms instead of
            // leaving the screen.
            handler?.postDelayed(BrandListTaskRunnable(this, 0), 50L)
        } else {
            // With no pick mode, no search and no keyboard, the screen hands back to MainActivity
            // and finishes.
            MainActivity.launch(this, 0, fromHome)
            finish()
        }
    }

    /**
     * Shows the loading overlay, starts the animation, arms a 50 s DelayedTask and runs the load
     * off the UI thread; BrandsLoadedCallback clears the handler, which cancels that task when
     * data arrives in time.
     */
    fun loadBrands(retry: Boolean) {
        loading = true
        brandBinding.emptyLayout.container.visibility = View.VISIBLE
        brandBinding.emptyLayout.animationView.visibility = View.VISIBLE
        brandBinding.emptyLayout.messageText.text = getString(R.string.loading)
        brandBinding.emptyLayout.failView.visibility = View.GONE
        brandBinding.emptyLayout.retryButton.visibility = View.GONE
        try {
            // API 23 only: the animation is switched to software rendering.
            if (Build.VERSION.SDK_INT == 23) {
                brandBinding.emptyLayout.animationView.setRenderMode(com.airbnb.lottie.RenderMode.SOFTWARE)
            }
            brandBinding.emptyLayout.animationView.enableMergePathsForKitKatAndAbove(true)
            // A repeat count of -1 loops the animation until showBrands cancels it.
            brandBinding.emptyLayout.animationView.setRepeatCount(-1)
            brandBinding.emptyLayout.animationView.setAnimation(StringResolver.resolve("", ""))
            brandBinding.emptyLayout.animationView.playAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 50000 ms is 50 s; retry is passed through to the task.
        handler?.postDelayed(DelayedTask(2, this, retry), 50000L)
        // A plain Thread, so the runnable runs off the UI thread and must return results through
        // callbacks.
        Thread(BrandListTaskRunnable2(this, retry, 0)).start()
    }

    /**
     * Builds the feedback dialog once, then shows it only if the activity is alive and the dialog
     * is not already on screen, so repeated taps never stack dialogs.
     */
    fun showFeedbackDialog() {
        if (feedbackDialog == null) {
            val newDialog = InputDialog(this, object : InputDialog.DismissListener {
                override fun onDismiss() {
                    feedbackShowing = false
                    feedbackDialog = null
                }
            })
            newDialog.setContentView(R.layout.dialog_feedback)
            // The double-bang lookups require dialog_feedback to contain these views, or building
            // the dialog throws.
            newDialog.findViewById<View>(R.id.close_img_bg)!!.setOnClickListener(CloseClickListener2(newDialog))
            val submitButton = newDialog.findViewById<AppCompatTextView>(R.id.submit_button)!!
            newDialog.inputField = newDialog.findViewById<EditText>(R.id.input_brand)
            newDialog.confirmField = newDialog.findViewById<EditText>(R.id.input_model)
            val submitText = newDialog.context.getString(R.string.five_stars_submit)
            val locale = Locale.ROOT
            // The submit label is upper-cased with Locale.ROOT so the result does not depend on
            // the device language.
            val upperSubmitText = android.support.v4.media.session.TextPieces.upperCaseChecked("", "", locale, submitText, locale)
            submitButton.text = upperSubmitText
            submitButton.setOnClickListener(SubmitClickListener(newDialog))
            // Both fields share one editor action listener and one text watcher owned by the
            // dialog.
            val editorListener = newDialog.editorActionListener
            newDialog.inputField?.setOnEditorActionListener(editorListener)
            newDialog.confirmField?.setOnEditorActionListener(editorListener)
            val textWatcher = newDialog.textWatcher
            newDialog.inputField?.addTextChangedListener(textWatcher)
            newDialog.confirmField?.addTextChangedListener(textWatcher)
            feedbackDialog = newDialog
        }
        if (ActivityUtils.isAlive(this)) {
            val shown = feedbackDialog
            if (shown != null && !shown.isShowing) {
                feedbackDialog?.show()
                feedbackShowing = true
            }
        }
    }

    /**
     * Chooses between the failure state and the loaded list: an empty displayList shows the
     * failure message with a retry button, otherwise the overlay is hidden and both adapters
     * receive data.
     */
    fun showBrands(retry: Boolean) {
        brandBinding.searchNoData.visibility = View.GONE
        if (displayList.isEmpty()) {
            brandBinding.emptyLayout.container.visibility = View.VISIBLE
            brandBinding.emptyLayout.animationView.cancelAnimation()
            brandBinding.emptyLayout.animationView.visibility = View.GONE
            brandBinding.emptyLayout.messageText.text = getString(R.string.load_failed)
            brandBinding.emptyLayout.failView.visibility = View.VISIBLE
            brandBinding.emptyLayout.retryButton.visibility = View.VISIBLE
        } else {
            brandBinding.emptyLayout.container.visibility = View.GONE
            val headerAdapter = searchAdapter
            if (headerAdapter != null) {
                val brands = headerAdapter.brands
                // The old rows are cleared and notified before the new ones are added.
                if (brands.size > 0) {
                    brands.clear()
                    headerAdapter.notifyDataSetChanged()
                }
                brands.addAll(filteredList)
                headerAdapter.notifyDataSetChanged()
            }
            adapter?.setBrands(displayList)
        }
        // Only on a first load is initialQuery typed into the box; that fires the text watcher,
        // which filters the list as if the user had typed it.
        if (!retry && !TextUtils.isEmpty(initialQuery)) {
            brandBinding.inputEdit.setText(initialQuery)
        }
    }

    /**
     * Messages delivered through the handler are ignored; only posted runnables do work.
     */
    override fun onMessage(message: Message) {}

    /** The screen's window setup: immersive mode. */
    fun setupWindow() = ImmersiveMode.applyImmersive(window)

    /**
     * Drops the ad callback so ad events no longer reach a paused screen, and ends one of three
     * page-tracking pairs that mirror onResume.
     */
    override fun onPause() {
        super.onPause()
        LazyAdProvider.getInstance().callback = null
        if (isWifi == true) {
            if (fromHome) {
                PageTracker.getInstance().onPageEnd(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            } else {
                PageTracker.getInstance().onPageEnd(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            }
        } else {
            PageTracker.getInstance().onPageEnd(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_brandlits

    /**
     * Inflates the layout and looks up each child by id; any missing view throws with its resource
     * name, so the layout and this list must stay in step.
     */
    override fun createBinding(): androidx.viewbinding.ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_brandlits, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(parent: View, id: Int): T {
            val found: View? = androidx.viewbinding.ViewBindings.findChildViewById(parent, id)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException(StringResolver.resolve("", "") + parent.resources.getResourceName(id))
        }

        val _back: ImageView = requireView(root, R.id.back)
        val _bannerAd: LinearLayout = requireView(root, R.id.banner_ad)
        val _emptyLayout: WifiLoadingBinding = WifiLoadingBinding.bind(requireView<View>(root, R.id.empty_layout))
        val _feedback: AppCompatTextView = requireView(root, R.id.feedback)
        val _inputClear: ImageView = requireView(root, R.id.input_clear)
        val _inputClearView: View = requireView(root, R.id.input_clear_view)
        val _inputEdit: EditText = requireView(root, R.id.input_edit)
        // These two views are looked up only to check that they exist; they are not kept in the
        // binding.
        requireView<AppCompatTextView>(root, R.id.no_result)
        requireView<AppCompatTextView>(root, R.id.no_result_tip)
        val _notice: ImageView = requireView(root, R.id.notice)
        val _noticeClickview: View = requireView(root, R.id.notice_clickview)
        val _recyclerView: RecyclerView = requireView(root, R.id.recycler_view)
        val _searchNoData: LinearLayout = requireView(root, R.id.search_no_data)
        val _sidebar: SideBarLayout = requireView(root, R.id.sidebar)
        val _testFullAdd: AppCompatTextView = requireView(root, R.id.test_full_add)
        val _titleTv: AppCompatTextView = requireView(root, R.id.title_tv)
        // The inner no-brand layout must itself be a LinearLayout that contains next, tip_layout
        // and tip_text.
        val _noBrandLayout = requireView<View>(root, R.id.view_no_brand_layout).run {
            requireView<ImageView>(this, R.id.next)
            val layout = this as LinearLayout
            requireView<LinearLayout>(this, R.id.tip_layout)
            requireView<AppCompatTextView>(this, R.id.tip_text)
            SimpleLinearBinding(layout)
        }
        val _wifiBrandNot = requireView<View>(root, R.id.wifi_brand_not).run {
            val llSearchEnter: LinearLayout = requireView(this, R.id.ll_search_enter)
            val tvFeedback: TextView = requireView(this, R.id.tv_feedback)
            DoubleLinearBinding(this as LinearLayout, llSearchEnter, tvFeedback)

        }
        // Argument order must match the BrandListBinding constructor.
        return BrandListBinding(
            root as ConstraintLayout,
            _back,
            _bannerAd,
            _emptyLayout,
            _feedback,
            _inputClear,
            _inputClearView,
            _inputEdit,
            _notice,
            _noticeClickview,
            _recyclerView,
            _searchNoData,
            _sidebar,
            _testFullAdd,
            _titleTv,
            _noBrandLayout,
            _wifiBrandNot,
        )
    }

    /**
     * Reads intent extras, wires every listener and adapter, then starts or skips the load,
     * restores the dialog, and preloads ads; the order matters because later steps read pickMode,
     * isWifi and fromHome set at the top.
     */
    override fun initListeners() {
        setupWindow()
        // Intent extras are read here, after the onCreate restore, so the intent value of fromHome
        // replaces the restored one.
        pickMode = intent.extras?.getBoolean(EXTRA_PICK_MODE) ?: false
        isWifi = intent.extras?.getBoolean(StringResolver.resolve("", "")) ?: false
        // An ad is tried only when the base restored flag is false; a true result makes the next
        // onResume skip its full-screen ad.
        skipResumeAds = if (!restored) showAdIfNeeded(this, getAdPlacement()) else false
        fromHome = intent.extras?.getBoolean(EXTRA_FROM_HOME) ?: false
        initialQuery = intent.extras?.getString(EXTRA_INITIAL_QUERY)
        if (pickMode) {
            brandBinding.notice.visibility = View.GONE
            brandBinding.noticeClickview.visibility = View.GONE
        }
        handler = WeakMessageHandler(this)
        DebugLog.log(StringResolver.resolve("", "") + isWifi)
        brandBinding.back.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                handleBack()
            }
        })
        brandBinding.noticeClickview.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                // One of four event names is chosen from the isWifi and fromHome combination.
                val eventName = if (isWifi) {
                    if (fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                } else {
                    if (fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                }
                Analytics.logEvent(this@BrandListActivity, eventName)
                showFeedbackDialog()
            }
        })
        brandBinding.noBrandLayout.container.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                val eventName = if (isWifi) {
                    if (fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                } else {
                    if (fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                }
                Analytics.logEvent(this@BrandListActivity, eventName)
                showFeedbackDialog()
            }
        })
        brandBinding.inputEdit.setOnTouchListener(TouchDispatcher(this, 3))
        // Every edit rebuilds displayList from a fresh copy of allBrands, so filters never
        // compound across keystrokes.
        brandBinding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val empty = TextUtils.isEmpty(editable.toString())
                if (empty) {
                    brandBinding.inputClear.visibility = View.GONE
                    brandBinding.inputClearView.visibility = View.GONE
                    brandBinding.sidebar.visibility = View.VISIBLE
                    searching = false
                    if (loadingMore) {
                        brandBinding.noBrandLayout.container.visibility = View.VISIBLE
                    }
                } else {
                    brandBinding.inputClear.visibility = View.VISIBLE
                    brandBinding.inputClearView.visibility = View.VISIBLE
                    brandBinding.sidebar.visibility = View.GONE
                    searching = true
                }
                // Example: with the query "on", "Sony" keeps matchIndex 1 and "Panasonic" keeps 6,
                // while "LG" is removed; survivors are then sorted by BrandComparator(7).
                displayList.clear()
                val query = editable.toString()
                val list = ArrayList<BrandInfo>()
                list.addAll(allBrands)
                // An empty query keeps the full copy unfiltered and marks the adapter as showing
                // all.
                if (TextUtils.isEmpty(query)) {
                    adapter?.loadingMore = false
                } else {
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val brand = iterator.next()
                        // Null brands and brands without a name are dropped only while a query is
                        // present.
                        if (brand == null) {
                            iterator.remove()
                            continue
                        }
                        if (TextUtils.isEmpty(brand.name)) {
                            iterator.remove()
                            continue
                        }
                        // Both sides are upper-cased with the default locale, so matching ignores
                        // case.
                        val upperName = brand.name!!.uppercase(Locale.getDefault())
                        val upperQuery = query.uppercase(Locale.getDefault())
                        val matchIndex = upperName.indexOf(upperQuery)
                        if (matchIndex >= 0) {
                            brand.matchIndex = matchIndex
                            continue
                        }
                        iterator.remove()
                    }
                    Collections.sort(list, BrandComparator(7))
                    adapter?.loadingMore = true
                    // The no-brand row is hidden while a filter is applied.
                    brandBinding.noBrandLayout.container.visibility = View.GONE
                }
                displayList.addAll(list)
                // In pick mode an unknown brand can still be chosen by its typed name
                if (!TextUtils.isEmpty(editable) && pickMode && displayList.isEmpty()) {
                    val typedBrand = BrandInfo()
                    typedBrand.name = editable.toString()
                    displayList.add(typedBrand)
                }
                adapter?.setBrands(displayList)
                // An empty result shows the Wi-Fi panel or the plain no-data view; its height is
                // set only when it is not already visible, e.g. 1920 − 120 − 150 − 30 = 1620 px.
                if (displayList.size == 0) {
                    if (isWifi) {
                        if (brandBinding.wifiBrandNot.container.visibility != View.VISIBLE) {
                            brandBinding.wifiBrandNot.container.visibility = View.VISIBLE
                            brandBinding.wifiBrandNot.container.layoutParams.height = screenHeight -
                                brandBinding.inputEdit.height - brandBinding.titleTv.height -
                                resources.getDimensionPixelOffset(R.dimen.dp_10)
                        }
                    } else {
                        brandBinding.searchNoData.visibility = View.VISIBLE
                    }
                } else {
                    brandBinding.wifiBrandNot.container.visibility = View.GONE
                    brandBinding.searchNoData.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        brandBinding.inputEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only DONE, NEXT or an Enter key event are handled; anything else returns false
                // so default handling runs.
                if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT &&
                    !(event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    return false
                }
                val manager = view?.context?.getSystemService(StringResolver.resolve("", "")) as InputMethodManager
                if (manager.isActive) {
                    manager.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
                }
                return true
            }
        })
        // Clearing the text already fires the watcher; the list is then reset directly to
        // allBrands as well.
        brandBinding.inputClearView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                brandBinding.inputEdit.setText("")
                displayList.clear()
                displayList.addAll(allBrands)
                val listAdapter = adapter
                listAdapter?.loadingMore = false
                listAdapter?.setBrands(displayList)
            }
        })
        brandBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // On tap, pick mode returns the brand as the result and finishes; otherwise isWifi selects
        // WifiSearchActivity or RemoteTestActivity; in the two launching branches a final event
        // logs the brand name.
        val brandAdapter = BrandAdapter(this, object : BrandListAdapter.OnBrandClickListener {
            override fun onBrandSelected(brand: BrandInfo) {
                val activity = this@BrandListActivity
                if (activity.pickMode) {
                    val resultIntent = Intent()
                    val bundle = Bundle()
                    // The brand travels as a Serializable under a resolved key that the caller
                    // reads back.
                    bundle.putSerializable(StringResolver.resolve("", ""), brand)
                    resultIntent.putExtras(bundle)
                    activity.setResult(-1, resultIntent)
                    activity.finish()
                } else if (activity.isWifi) {
                    EventLogger.log(activity, StringResolver.resolve("", ""), brand.name)
                    WifiSearchActivity.launch(activity, brand, activity.fromHome, false)
                    val eventValue = StringResolver.resolve("", "")
                    EventLogger.log(activity, StringResolver.resolve("", ""), eventValue)
                } else {
                    RemoteTestActivity.launch(activity, brand, activity.fromHome)
                    val eventValue = StringResolver.resolve("", "")
                    EventLogger.log(activity, StringResolver.resolve("", ""), eventValue)
                }
                EventLogger.log(activity, StringResolver.resolve("", ""), brand.name)
            }
        })
        searchAdapter = brandAdapter
        // Same selection handling as the header adapter's listener.
        val listAdapter = BrandListAdapter(this, brandAdapter, object : BrandListAdapter.OnBrandClickListener {
            override fun onBrandSelected(brand: BrandInfo) {
                val activity = this@BrandListActivity
                if (activity.pickMode) {
                    val resultIntent = Intent()
                    val bundle = Bundle()
                    bundle.putSerializable(StringResolver.resolve("", ""), brand)
                    resultIntent.putExtras(bundle)
                    activity.setResult(-1, resultIntent)
                    activity.finish()
                } else if (activity.isWifi) {
                    EventLogger.log(activity, StringResolver.resolve("", ""), brand.name)
                    WifiSearchActivity.launch(activity, brand, activity.fromHome, false)
                    val eventValue = StringResolver.resolve("", "")
                    EventLogger.log(activity, StringResolver.resolve("", ""), eventValue)
                } else {
                    RemoteTestActivity.launch(activity, brand, activity.fromHome)
                    val eventValue = StringResolver.resolve("", "")
                    EventLogger.log(activity, StringResolver.resolve("", ""), eventValue)
                }
                EventLogger.log(activity, StringResolver.resolve("", ""), brand.name)
            }
        })
        adapter = listAdapter
        // Starts in show-all mode, which the scroll listener requires before revealing the
        // no-brand row.
        listAdapter.loadingMore = false
        brandBinding.recyclerView.adapter = listAdapter
        brandBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                try {
                    // Any scroll state change takes focus away from the search box; errors are
                    // only printed.
                    currentFocus?.clearFocus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Returns when no layout manager is set.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
                val currentAdapter = adapter
                val showingAll = currentAdapter != null && !currentAdapter.loadingMore
                // Reaching the end of the full list reveals the "brand not found" entry
                if (showingAll && !loadingMore) {
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    // Fires only when the position one past the last brand index is visible, e.g.
                    // with 40 brands at position 40; position 0 is excluded.
                    if (lastPosition != 0 && lastPosition == displayList.size) {
                        // Set before posting, so the runnable is posted once per full list.
                        loadingMore = true
                        brandBinding.noBrandLayout.container.post(BrandListTaskRunnable(this@BrandListActivity, 1))
                    }
                }
                // While a scroll is being followed, the sidebar letter tracks the first visible
                // row.
                if (scrollState != -1) {
                    val firstPosition = layoutManager.findFirstVisibleItemPosition()
                    if (firstPosition == 0) {
                        // At the top of the list the sidebar selects a fixed entry instead of a
                        // brand letter.
                        brandBinding.sidebar.selectLetter(StringResolver.resolve("", ""))
                        if (scrollState == 0) {
                            scrollState = -1
                        }
                    } else if (firstPosition > 0 && firstPosition < displayList.size) {
                        val name = displayList[firstPosition].name
                        // Uses the first character of the name; a null name passes null to the
                        // sidebar.
                        brandBinding.sidebar.selectLetter(name?.let { it[0].toString() })
                        if (scrollState == 0) {
                            scrollState = -1
                        }
                    }
                }
            }
        })
        val feedbackString = getString(R.string.feedback)
        val locale = Locale.ROOT
        val feedbackText = android.support.v4.media.session.TextPieces.upperCaseChecked("", "", locale, feedbackString, locale)
        // The feedback label is set to its Locale.ROOT upper-cased form.
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", feedbackText, brandBinding.feedback, feedbackText)
        brandBinding.feedback.setOnClickListener(ClickHandler(this, 5))
        val tipFeedback = getString(R.string.feedback).uppercase(locale)
        brandBinding.wifiBrandNot.tvFeedback.text = tipFeedback
        // Assigning flags replaces all paint flags, so anti-aliasing is turned back on right
        // after.
        brandBinding.wifiBrandNot.tvFeedback.paint.flags = 8
        brandBinding.wifiBrandNot.tvFeedback.paint.isAntiAlias = true
        brandBinding.wifiBrandNot.tvFeedback.setOnClickListener(ClickHandler(this, 5))
        brandBinding.sidebar.setSideBarLayout(SideBarListener(this, 17))
        val retryText = getString(R.string.try_again).uppercase(locale)
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", retryText, brandBinding.emptyLayout.retryButton, retryText)
        brandBinding.emptyLayout.retryButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                loadBrands(true)
            }
        })
        // With a restored search, the lists came from saved state, so the loading overlay is
        // simply hidden.
        if (!searching) {
            loadBrands(false)
        } else {
            brandBinding.emptyLayout.container.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(sidebarLetter)) {
            brandBinding.sidebar.selectLetter(sidebarLetter)
        }
        // Reopens the dialog after recreation and refills its fields with any non-empty saved
        // text.
        if (feedbackShowing) {
            showFeedbackDialog()
            val restoredDialog = feedbackDialog
            if (restoredDialog != null) {
                val brand = pendingBrand
                val model = pendingModel
                if (!TextUtils.isEmpty(brand)) {
                    restoredDialog.inputField?.setText(brand)
                }
                if (!TextUtils.isEmpty(model)) {
                    restoredDialog.confirmField?.setText(model)
                }
            }
        }
        // Entry types 1, 4, 7 and 8 each preload their own set; any other value preloads nothing
        // here.
        if (Prefs.getBoolean(this, StringResolver.resolve("", ""), true)) {
            when (AppSettings.entryType) {
                1 -> {
                    AdPreloader.preloadForTypeOne(this, AdSlots.Slot.BRAND_LIST)
                    AdPreloader.preloadForTypeOneExtra(this, AdSlots.Slot.BRAND_LIST)
                }
                4 -> {
                    AdPreloader.preloadForTypeFour(this, AdSlots.Slot.BRAND_LIST)
                    AdPreloader.preloadForTypeFourExtra(this, AdSlots.Slot.BRAND_LIST)
                }
                7 -> AdPreloader.preloadForTypeSeven(this, AdSlots.Slot.BRAND_LIST)
                8 -> AdPreloader.preloadForTypeEight(this, AdSlots.Slot.BRAND_LIST)
            }
        }
        // Default preload and the entry event happen only on a first creation, not after
        // recreation.
        if (!restored2) {
            AdPreloader.preloadDefault(this, AdSlots.Slot.BRAND_LIST)
            AdPreloader.preloadDefaultExtra(this, AdSlots.Slot.BRAND_LIST)
            val eventValue = StringResolver.resolve("", "")
            EventLogger.log(this, StringResolver.resolve("", ""), eventValue)
        }
        // Opens the Wi-Fi search with no brand and marks the search to be reset on return.
        brandBinding.wifiBrandNot.llSearchEnter.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                WifiSearchActivity.launch(this@BrandListActivity, null, fromHome, false)
                wifiSearchPending = true
                Analytics.logEvent(this@BrandListActivity, StringResolver.resolve("", ""))
            }
        })
        AppHelpers.appContext
        if (!RegionConfig.isBlocked()) {
            androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")
            LazyAdProvider.getInstance().preload(this)
        }
        // The layout listener gets this activity and is registered on the decor view.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightListener(this))
    }

    /**
     * Resets the search after a Wi-Fi search, logs the page event, shows a full-screen ad unless
     * skipped, starts page tracking, and loads the banner.
     */
    override fun onResume() {
        super.onResume()
        if (wifiSearchPending) {
            brandBinding.inputEdit.setText("")
            displayList.clear()
            displayList.addAll(allBrands)
            val listAdapter = adapter
            listAdapter?.loadingMore = false
            listAdapter?.setBrands(displayList)
            wifiSearchPending = false
        }
        val eventName = if (isWifi == true) (if (fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")) else (if (fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", ""))
        Analytics.logEvent(this, eventName)
        // The skip is consumed once and cleared just below on every resume.
        if (!skipResumeAds) {
            Logger.log(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            AppHelpers.appContext
            if (!RegionConfig.isBlocked()) {
                Logger.log(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                FullScreenAd.getInstance().showAd(this)
            } else {
                Logger.log(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            }
        }
        skipResumeAds = false
        ImmersiveMode.applyImmersive(window)

        if (isWifi == true) {
            if (fromHome) {
                PageTracker.getInstance().onPageStart(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            } else {
                PageTracker.getInstance().onPageStart(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            }
        } else {
            PageTracker.getInstance().onPageStart(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        }

        // Set here and cleared in onPause, so ad callbacks reach only a resumed screen.
        LazyAdProvider.getInstance().callback = BrandListCallback(this)
        LazyAdProvider.getInstance().loadBanner(this, brandBinding.bannerAd)
    }

    /**
     * Keys must match those read in onCreate; dialog text is saved only while the dialog exists,
     * as empty strings when its fields have no text.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(StringResolver.resolve("", ""), searching)
        outState.putParcelableArrayList(StringResolver.resolve("", ""), allBrands)
        outState.putParcelableArrayList(StringResolver.resolve("", ""), displayList)
        outState.putBoolean(StringResolver.resolve("", ""), loading)
        outState.putBoolean(StringResolver.resolve("", ""), fromHome)
        // The sidebar's current text is what onCreate restores into sidebarLetter.
        outState.putString(StringResolver.resolve("", ""), brandBinding.sidebar.getScrollText())
        outState.putBoolean(StringResolver.resolve("", ""), feedbackShowing)
        outState.putBoolean(StringResolver.resolve("", ""), loadingMore)
        outState.putBoolean(StringResolver.resolve("", ""), showAds)
        feedbackDialog?.apply {
            outState.putString(StringResolver.resolve("", ""), if (inputField?.text != null) inputField?.text.toString() else "")
            outState.putString(StringResolver.resolve("", ""), if (confirmField?.text != null) confirmField?.text.toString() else "")
        }
        super.onSaveInstanceState(outState)
    }

    override fun getAdPlacement(): String = StringResolver.resolve("", "")
    /**
     * Ads are off in pick mode or when showAds is false.
     */
    override fun isAdAllowed(): Boolean = !pickMode && showAds
    /**
     * The banner is hidden while a full-screen ad is visible.
     */
    override fun onAdVisible() {
        androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        hideAdView(brandBinding.bannerAd)
    }

    /**
     * The banner comes back once the full-screen ad closes.
     */
    override fun onAdClosedHook() {
        androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        showAdView(brandBinding.bannerAd)
    }

    // ===================== CALLBACK =====================
    class BrandsLoadedCallback(private val activity: BrandListActivity, private val showAll: Boolean) : BrandRepository.BrandsCallback {
        /**
         * Clears every handler callback, cancelling the load timeout, then applies the result only
         * while loading is still true: brands are sorted naturally into displayList and allBrands.
         * A count of 1 picks one_tv_brand, any other count x_tv_brands, which ActionRunnable
         * applies on the UI thread; default brands are then requested with showAll passed on.
         */
        override fun onBrandsLoaded(brands: ArrayList<BrandInfo>) {

            activity.handler?.removeCallbacksAndMessages(null)

            if (activity.loading) {
                activity.loading = false
                brands.sortWith(NaturalOrderComparator())
                activity.displayList.clear()
                activity.displayList.addAll(brands)

                activity.allBrands.clear()
                activity.allBrands.addAll(activity.displayList)

                val brandCountText = if (activity.allBrands.size == 1) {
                    activity.getString(R.string.one_tv_brand)
                } else {
                    activity.getString(R.string.x_tv_brands)
                }

                activity.runOnUiThread(ActionRunnable(0, activity, brandCountText))
                // The repository singleton is created on first use.
                if (BrandRepository.instance == null) BrandRepository.instance = BrandRepository()
                BrandRepository.instance!!.loadDefaultBrands(
                    activity.applicationContext,
                    BrandListCallback(activity, showAll)
                )
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_PICK_MODE: String = StringResolver.resolve("", "")
        @JvmField
        val EXTRA_FROM_HOME: String = StringResolver.resolve("", "")
        @JvmField
        val EXTRA_INITIAL_QUERY: String = StringResolver.resolve("", "")

        @JvmStatic
        fun launch(activity: Activity, isWifi: Boolean, fromHome: Boolean, showAds: Boolean = true) {
            val intent = Intent(activity, BrandListActivity::class.java)
            intent.putExtra(StringResolver.resolve("", ""), isWifi)
            intent.putExtra(StringResolver.resolve("", ""), fromHome)
            intent.putExtra(StringResolver.resolve("", ""), showAds)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun start(activity: Activity, isWifi: Boolean, fromHome: Boolean, showAds: Boolean = true) =
            launch(activity, isWifi, fromHome, showAds)

        @JvmStatic
        fun startWithAutoFlag(activity: Activity, isWifi: Boolean, fromHome: Boolean) = launch(activity, isWifi, fromHome)
    }

}
