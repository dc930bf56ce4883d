/*
 * Runs a language picker screen. It inflates its layout into a binding and lists the stored
 * language first, with the other languages after it. A tap on a row applies that language at once
 * and redraws the header in it. Confirming with the logo, or the ad listener's onAdStarted, opens
 * the next screen (chosen by device type and a support check), may log an event, and finishes the
 * host activity. wasSelected and restored carry the checked state across recreation. A repeating
 * margin animator runs until loadAd or onDestroy cancels it.
 */
package app.cast.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.ConfigHolder
import ads.AdEventListener
import ads.NativeAdBase
import app.base.BaseActivity
import app.base.BaseFragment
import app.bridge.AnalyticsBridge
import app.bridge.AnalyticsCallbacks
import app.binding.ChannelListBinding
import app.binding.ViewFinder
import app.binding.ViewInflater
import app.callback.IndexedCallback
import app.click.IndexedClickListener
import am.DeviceTypes
import app.display.ScreenPreparer
import app.event.EventLogger
import app.language.LanguageItem
import app.language.MultiLanguageUtil
import app.language.LanguageAdapter
import config.AppSettings
import app.listeners.MarginAnimationListener
import app.metrics.StatusBarMetrics
import app.prefs.PrefsCache
import app.prepare.ActivityPreparer
import app.rate.NotificationHelper
import app.rate.BillingHelper
import app.rate.SupportChecker
import app.region.RegionConfig
import app.rate.EventTypes
import app.binding.StringResolver
import app.rate.DebouncedClickListener
import app.screen.ScreenLogger
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.ExplainActivity
import remote.control.tv.universal.forall.roku.activity.GuideActivity

class LanguageFragment : BaseFragment<ChannelListBinding>(), AnalyticsCallbacks {
    override fun getKey(): String = strings.StringResolver.resolve("", "")

    private val ui: ChannelListBinding get() = binding

    /**
     * Rows shown by the adapter. The adapter gets this same list, so changing the items and then
     * calling notifyDataSetChanged is enough to redraw them.
     */
    private val items = ArrayList<LanguageItem>()
    private var adapter: LanguageAdapter? = null
    /**
     * Set only when onCreate receives a saved bundle. Together with wasSelected it decides whether
     * the first row starts out checked.
     */
    private var restored: Boolean = false
    /**
     * Becomes true after any row tap. It is written to and read back from the saved instance
     * state.
     */
    private var wasSelected: Boolean = false
    private var hasDefault: Boolean = false
    private var animator: ValueAnimator? = null

    /**
     * Indexed in step with MultiLanguageUtil.getLanguageNames(), so each label index must also be
     * a valid index here.
     */
    private val flagResIds = intArrayOf(
        R.drawable.ic_language_pt, R.drawable.ic_language_es, R.drawable.ic_language_tr,
        R.drawable.ic_language_id, R.drawable.ic_language_en, R.drawable.ic_language_ro,
        R.drawable.ic_language_fr, R.drawable.ic_language_ar, R.drawable.ic_language_de,
        R.drawable.ic_language_it, R.drawable.ic_language_ko, R.drawable.ic_language_ru,
        R.drawable.ic_language_ja
    )

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChannelListBinding {
        val view = ViewInflater.inflate("", "", inflater, R.layout.fragment_language, container, false)
        // Id of the first view that could not be found, reported in the exception below
        var missingId = R.id.ad_bottom
        // Any null lookup exits this block through return@run and falls through to the throw. For
        // example, if ll_image is absent, the exception names R.id.ll_image. Only a full set of
        // views returns a binding.
        run {
            val adBottom = ViewFinder.findChildViewById(view, R.id.ad_bottom) ?: return@run
            missingId = R.id.ad_card
            if (ViewFinder.findChildViewById(view, R.id.ad_card) as RelativeLayout? == null) return@run
            missingId = R.id.ad_loading_hightlight_img
            val highlightImage = ViewFinder.findChildViewById(view, R.id.ad_loading_hightlight_img) as AppCompatImageView?
                ?: return@run
            missingId = R.id.back
            val back = ViewFinder.findChildViewById(view, R.id.back) as ImageView? ?: return@run
            missingId = R.id.banner_ad_layout
            val bannerAdLayout = ViewFinder.findChildViewById(view, R.id.banner_ad_layout) as LinearLayout? ?: return@run
            missingId = R.id.card_layout
            val cardLayout = ViewFinder.findChildViewById(view, R.id.card_layout) as LinearLayout? ?: return@run
            missingId = R.id.ll_image
            val imageLayout = ViewFinder.findChildViewById(view, R.id.ll_image) as ConstraintLayout? ?: return@run
            missingId = R.id.ll_loading
            if (ViewFinder.findChildViewById(view, R.id.ll_loading) as LinearLayout? == null) return@run
            missingId = R.id.ok
            val ok = ViewFinder.findChildViewById(view, R.id.ok) as ImageView? ?: return@run
            missingId = R.id.recycler_view
            val recyclerView = ViewFinder.findChildViewById(view, R.id.recycler_view) as RecyclerView? ?: return@run
            missingId = R.id.space_title
            val spaceTitle = ViewFinder.findChildViewById(view, R.id.space_title) as Space? ?: return@run
            missingId = R.id.status_bar
            val statusBar = ViewFinder.findChildViewById(view, R.id.status_bar) ?: return@run
            missingId = R.id.test
            val test = ViewFinder.findChildViewById(view, R.id.test) as TextView? ?: return@run
            missingId = R.id.title_text
            val titleText = ViewFinder.findChildViewById(view, R.id.title_text) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_test_toast
            val testToast = ViewFinder.findChildViewById(view, R.id.tv_test_toast) as TextView? ?: return@run
            // The root is cast without a check and passed to the binding in two positions.
            val root = view as ConstraintLayout
            return ChannelListBinding(
                root, adBottom, highlightImage, back, bannerAdLayout, cardLayout, imageLayout, ok,
                recyclerView, spaceTitle, statusBar, test, titleText, testToast, root
            )
        }
        // getResourceName turns the id into its full resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(strings.StringResolver.resolve("", "") + resourceName)
    }

    /**
     * Shows the ad container that matches the region's layout style: the left one for banner
     * style, otherwise the right one.
     */
    override fun logClassInfo() {
        super.logClassInfo()
        if (activity != null) {
            androidx.activity.AppHelpers.appContext
            if (RegionConfig.isBannerStyle()) {
                showView(ui.leftLayout)
            } else {
                showView(ui.rightLayout)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun setupViews() {
        activity?.let {
            ActivityPreparer.prepare(it)
            ScreenPreparer.prepare(it)
        }
        ui.logoImage.visibility = View.VISIBLE
        ui.imageView.visibility = View.VISIBLE
        // The spacer's height is set to the status bar height, or 0 when the fragment is detached.
        ui.spacer.layoutParams.height = activity?.let { StatusBarMetrics(it).height } ?: 0
        // Confirm button, debounced. It mirrors onAdStarted below but passes different flags to
        // GuideActivity and BrandListActivity.
        ui.logoImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                val ctx = activity ?: return
                val currentAdapter = adapter
                // When no row is checked, a toast asks for a choice and the screen stays open. A
                // null adapter skips this check.
                if (currentAdapter != null && currentAdapter.items.none { it.selected }) {
                    Toast.makeText(ctx, R.string.choose_your_language_gpt, Toast.LENGTH_SHORT).show()
                    return
                }
                // Routing order: tablets go to GuideActivity, devices failing the support check go
                // to the brand list, and all others go to ExplainActivity. Both non-tablet
                // branches set entryType to 8 first.
                if (DeviceTypes.isTablet(ctx)) {
                    GuideActivity.start(ctx, true, true)
                } else if (!SupportChecker.isSupported(ctx)) {
                    AppSettings.entryType = 8
                    BrandListActivity.start(ctx, true, true)
                } else {
                    AppSettings.entryType = 8
                    ctx.startActivity(Intent(ctx, ExplainActivity::class.java))
                }
                // The event is logged only while this preference is true (the default) and the
                // LANGUAGE slot is not yet marked as sent.
                if (PrefsCache.getBoolean(ctx, strings.StringResolver.resolve("", ""), true)) {
                    if (!EventTypes.isSent(ctx, EventTypes.AdSlotType.LANGUAGE)) {
                        EventLogger.logEvent(ctx, strings.StringResolver.resolve("", ""), strings.StringResolver.resolve("", ""))
                    }
                }
                // Finishing the host removes the picker from the back stack after the next screen
                // is started.
                ctx.finish()
            }
        })
        ui.imageView.setOnClickListener(IndexedClickListener(this, 19))
        if (activity != null) {
            ui.imageView.visibility = View.GONE
            ui.titleText.gravity = Gravity.CENTER_VERTICAL
            ui.bottomDivider.visibility = View.GONE
        }
        // Clearing first keeps a repeated setupViews from adding every row twice.
        items.clear()
        activity?.let { ctx ->
            val selectedIdx = MultiLanguageUtil.getSelectedIndex(ctx)
            val labels = MultiLanguageUtil.getLanguageNames()
            run {
                // On a fresh start this row begins unchecked, so the confirm button still needs a
                // tap. After recreation it keeps the checked state that was saved.
                val item = LanguageItem(labels[selectedIdx], flagResIds[selectedIdx], selectedIdx, restored && wasSelected)
                items.add(item)
                // Applies the stored language again so the locale matches the first row.
                MultiLanguageUtil.setLanguage(item.index, ctx)
            }
            for (i in labels.indices) {
                if (selectedIdx == i) continue
                items.add(LanguageItem(labels[i], flagResIds[i], i, false))
            }
        }
        activity?.let { ctx ->
            ui.recyclerView.layoutManager = LinearLayoutManager(ctx)
            adapter = LanguageAdapter(ctx as BaseActivity<*>, items, IndexedCallback(11, this, ctx))
            ui.recyclerView.adapter = adapter
            // The animated inner layout shows only when there is no purchase, the style is not
            // banner, and the screen is wider than 480 px. Every other case hides it.
            if (BillingHelper.isPurchased(ctx)) {
                ui.innerLayout.visibility = View.GONE
            } else {
                androidx.activity.AppHelpers.appContext
                if (RegionConfig.isBannerStyle()) {
                    ui.innerLayout.visibility = View.GONE
                } else {
                    val screenWidth = resources.displayMetrics.widthPixels
                    if (screenWidth > 480) {
                        ui.innerLayout.visibility = View.VISIBLE
                        val metrics = getActivity()?.resources?.displayMetrics
                        if (metrics != null) {
                            val widthPixels = metrics.widthPixels
                            val marginPx = resources.getDimensionPixelSize(R.dimen.dp_150)
                            // The value sweeps from -marginPx to width + marginPx every 1100 ms
                            // and restarts without end. For example, a width of 1080 and a margin
                            // of 300 px give a sweep from -300 to 1380. Each value goes to
                            // MarginAnimationListener.
                            animator = ValueAnimator.ofInt(-marginPx, widthPixels + marginPx).also {
                                it.repeatMode = ValueAnimator.RESTART
                                it.repeatCount = ValueAnimator.INFINITE
                                it.addUpdateListener(MarginAnimationListener(this, 1))
                                it.duration = 1100L
                                it.start()
                            }
                        }
                    } else {
                        ui.innerLayout.visibility = View.GONE
                    }
                }
            }
            val divider = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL)
            // The custom divider drawable is applied only if it loads. Otherwise the decoration
            // keeps its default drawable.
            ctx.getDrawable(R.drawable.divider_language)?.let { divider.setDrawable(it) }
            ui.recyclerView.addItemDecoration(divider)
        }
        // Runs after the list is built so the title uses the language that was just applied.
        updateHeader()
        // StringResolver keeps this listener as a shared field. Only onAdStarted does anything;
        // the other callbacks are empty.
        StringResolver.adListener = object : AdEventListener {
            override fun onAdVisibilityChanged(visible: Boolean) {
            }

            override fun onAdImpression() {
            }

            override fun onAdStarted() {
                val currentAdapter = adapter
                // With no row checked, the first row's language (the stored one) is applied before
                // leaving, so moving on without a choice keeps the current locale.
                if (currentAdapter != null && currentAdapter.items.none { it.selected }) {
                    activity?.let { ctx ->
                        MultiLanguageUtil.setLanguage(items[0].index, ctx)
                    }
                }
                activity?.let { ctx ->
                    if (DeviceTypes.isTablet(ctx)) {
                        GuideActivity.start(ctx, true, false)
                    } else if (!SupportChecker.isSupported(ctx)) {
                        AppSettings.entryType = 8
                        BrandListActivity.start(ctx, true, true, false)
                    } else {
                        AppSettings.entryType = 8
                        ctx.startActivity(Intent(ctx, ExplainActivity::class.java))
                    }
                    if (PrefsCache.getBoolean(ctx, strings.StringResolver.resolve("", ""), true)) {
                        if (!EventTypes.isSent(ctx, EventTypes.AdSlotType.LANGUAGE)) {
                            EventLogger.logEvent(ctx, strings.StringResolver.resolve("", ""), strings.StringResolver.resolve("", ""))
                        }
                    }
                    ctx.finish()
                }
            }

            override fun onAdFailed() {
            }

            override fun onAdClose() {
            }

        }
    }

    override fun setupListeners() {
    }


    /**
     * Once an ad is visible, this hides the same side container that logClassInfo showed.
     */
    override fun onAdVisible() {
        super.onAdVisible()
        if (activity != null) {
            androidx.activity.AppHelpers.appContext
            if (RegionConfig.isBannerStyle()) {
                hideView(ui.leftLayout)
            } else {
                hideView(ui.rightLayout)
            }
        }
    }

    /** A tap on a language row (IndexedCallback kind 11): it becomes the chosen language. */
    fun selectItem(item: LanguageItem, ctx: Activity) {
        // Uses an identity check so exactly one row ends up selected, even when rows are equal by
        // value.
        items.forEach { it.selected = it === item }
        wasSelected = true
        MultiLanguageUtil.setLanguage(item.index, ctx)
        adapter?.notifyDataSetChanged()
        updateHeader()
    }

    /**
     * Returns early when the fragment is detached. The title is read through the localized
     * context, so it shows the chosen language without recreating the activity.
     */
    fun updateHeader() {
        val ctx = activity ?: return
        if (!isAdded) return
        ui.titleText.text = MultiLanguageUtil.getLocalizedContext(ctx).getString(R.string.language_title)
        val rtl = MultiLanguageUtil.isRtl(MultiLanguageUtil.getLocalizedContext(ctx))
        // RTL languages flip the footer layout so its contents mirror.
        if (rtl) {
            ui.footerLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            ui.footerLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        ui.logoImage.setImageResource(R.drawable.ic_ok)
    }

    /**
     * The isAdded check returns before the animator is cancelled, so a detached call leaves it
     * running.
     */
    override fun loadAd() {
        if (!isAdded) return
        val host = activity
        val rightLayout = ui.rightLayout
        val leftLayout = ui.leftLayout
        val innerLayout = ui.innerLayout
        if (host != null && rightLayout != null && leftLayout != null && NotificationHelper.canShow(host)) {
            // Creates the shared ConfigHolder on first use. Only a currentAd of type NativeAdBase
            // gets rendered into the three layouts.
            if (ConfigHolder.instance == null) {
                ConfigHolder.instance = ConfigHolder()
            }
            val nativeAd = ConfigHolder.instance!!.currentAd as? NativeAdBase
            if (nativeAd != null) {
                StringResolver.showNativeAd(host, nativeAd, rightLayout, leftLayout, innerLayout)
            }
        }
        // Cancelled whether or not an ad was shown, which stops the margin sweep.
        animator?.cancel()
        animator = null
    }

    override fun trackScreen() {
        androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as the shared callback target. onDestroy clears it only while
        // still attached.
        AnalyticsCallbacks.current = this
        if (savedInstanceState != null) {
            // Restores the tap state stored by onSaveInstanceState. Any non-null bundle marks the
            // fragment as restored.
            wasSelected = savedInstanceState.getBoolean(strings.StringResolver.resolve("", ""))
            restored = true
        }
        AnalyticsBridge.tracker?.trackCreate(
            strings.StringResolver.resolve("", ""), savedInstanceState != null, {}
        )
    }

    override fun onDestroy() {
        if (activity != null) {
            AnalyticsCallbacks.current = null
        }
        super.onDestroy()
        // Cancelled after super.onDestroy so the infinite animator stops updating the destroyed
        // views.
        animator?.cancel()
        animator = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible again, this reapplies sticky immersive mode with the
        // navigation bar hidden.
        if (!hidden) {
            val host: Activity? = getActivity()
            if (host != null) {
                host.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsBridge.tracker?.trackResume(strings.StringResolver.resolve("", ""), {})
        ScreenLogger.log(activity, strings.StringResolver.resolve("", ""))
        // Cancels the pending timer on NotificationHelper, if there is one, whenever the screen
        // resumes.
        NotificationHelper.timer?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the key that onCreate reads back.
        outState.putBoolean(strings.StringResolver.resolve("", ""), wasSelected)
    }
}
