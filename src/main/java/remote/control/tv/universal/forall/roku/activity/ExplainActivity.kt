/*
 * Shows a two-page explanation pager above a card ad that loads in the background while a looping
 * slide animation plays over a loading placeholder. onCreate attaches a HistoryLoadTask listener
 * to adHelper, tries showAd once in case an ad is already held, then starts loading. showAd swaps
 * the placeholder for the card and stops the animator, which initListeners started. initListeners
 * also wires the pager, whose page callback recolors two indicator dots and reports page-two
 * events at most once. A matching purchase result sends the user to GuideActivity on TV devices or
 * BrandListActivity otherwise, then closes this screen; onDestroy releases the ad helper and two
 * shared singletons.
 */
package remote.control.tv.universal.forall.roku.activity

import device.DeviceTypes
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ads2.ConfigHolder
import app.ads2.LocaleProvider
import app.base.AdActivity2
import app.binding.PagerLayoutBinding
import app.feedback2.MultiClickListener
import listeners.HistoryLoadTask
import app.listeners.MarginAnimationListener
import app.prefs.PrefsCache
import app.rate.FilterUtils
import app.rate.EventReporter
import app.rate.EventTypes
import app.rate.ViewUtils
import app.ui2.ExplainAdapter
import ui.clicks.ClickRouter
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import config.AppSettings
import cards.RemoteDescCardAd
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver

class ExplainActivity : AdActivity2<ViewBinding>() {

    /**
     * Resolved on first access with a non-null assertion, so it must not be read before the
     * content view exists, and it throws if the layout has no card_layout view.
     */
    val cardLayout: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.card_layout)!!
    }
    private val adLoadingLayout: View by lazy {
        findViewById<View>(R.id.cl_ad_loading)!!
    }
    /**
     * Created in initListeners and cancelled and set to null by showAd and onDestroy; the null
     * check makes a second cancel a no-op.
     */
    var slideAnimator: ValueAnimator? = null
    val adHelper = RemoteDescCardAd()

    /**
     * Set once the page-two events have been reported, so swiping back and forth reports them at
     * most once per activity instance.
     */
    var sponsorShown = false
    /**
     * True when the activity is re-created from saved state; initListeners then skips the open
     * events.
     */
    var restored3: Boolean = false
    override fun isAdAllowed(): Boolean = false

    /**
     * Does nothing when the activity is no longer alive or adHelper holds no ad yet, which is why
     * onCreate can call it before any load has finished.
     */
    fun showAd() {
        if (!FilterUtils.isActivityAlive(this)) {
            return
        }
        val ad = adHelper.ad
        if (ad != null) {
            ViewUtils.hide(adLoadingLayout)
            val view = cardLayout
            // A failure while making the card visible is only printed, and the ad is still handed
            // to the card layout.
            try {
                view.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            adHelper.showAd(this, cardLayout)
            // The slide animation only covers the wait for the ad, so it is stopped as soon as the
            // ad is shown.
            slideAnimator?.cancel()
            slideAnimator = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when both the request code and the result code match PayHotBrandActivity's
        // constants; any other result leaves this screen open.
        if (requestCode == PayHotBrandActivity.resultDefault && resultCode == PayHotBrandActivity.resultPurchased) {
            if (DeviceTypes.isTv(this)) {
                StringResolver.resolve("", "")
                startActivity(Intent(this, GuideActivity::class.java).apply {
                    putExtra(StringResolver.resolve("", ""), true)
                    putExtra(StringResolver.resolve("", ""), true)
                })
            } else {
                // Non-TV devices record entry type 8 before the brand list is opened with both
                // flags set to true.
                AppSettings.entryType = 8
                BrandListActivity.startWithAutoFlag(this, true, true)
            }
            // Reached from both branches, so after a purchase result this screen never stays on
            // the back stack.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Set before super.onCreate, so the flag is already in place while base-class setup
            // runs.
            restored3 = true
        }
        super.onCreate(savedInstanceState)
        adHelper.listener = HistoryLoadTask(this)
        showAd()
        adHelper.load(this)
    }

    override fun onDestroy() {
        // The ad helper is released before the base class tears down.
        adHelper.release(this)
        super.onDestroy()
        slideAnimator?.cancel()
        slideAnimator = null
        StringResolver.resolve("", "")
        // Each singleton is created on demand if absent, so the non-null assertions that follow
        // cannot fail.
        if (ConfigHolder.instance == null) {
            ConfigHolder.instance = ConfigHolder()
        }
        val configHolder = ConfigHolder.instance
        configHolder!!.destroy(this)
        if (LocaleProvider.instance == null) {
            LocaleProvider.instance = LocaleProvider()
        }
        val localeProvider = LocaleProvider.instance
        localeProvider!!.release(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is reported as unhandled without calling super.onKeyDown, so the default
        // back handling from this callback is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_explain
    }

    override fun createBinding(): ViewBinding {
        // Every required child is looked up; a missing id throws a NullPointerException whose
        // message ends with that view's resource name, so a layout mismatch fails at creation
        // rather than later.
        val root = layoutInflater.inflate(R.layout.activity_explain, null, false)
        val adLoadingHighlightImg = ViewBindings.findChildViewById(root, R.id.ad_loading_hightlight_img) as AppCompatImageView?
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.ad_loading_hightlight_img))
        val adLoadingLl = ViewBindings.findChildViewById(root, R.id.ad_loading_ll) as LinearLayout?
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.ad_loading_ll))
        val cardLayout = ViewBindings.findChildViewById(root, R.id.card_layout) as LinearLayout?
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.card_layout))
        val clAdLoading = ViewBindings.findChildViewById(root, R.id.cl_ad_loading) as ConstraintLayout?
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.cl_ad_loading))
        val dotLeft = ViewBindings.findChildViewById<View>(root, R.id.dot_left)
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.dot_left))
        val dotRight = ViewBindings.findChildViewById<View>(root, R.id.dot_right)
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.dot_right))
        val flAd = ViewBindings.findChildViewById(root, R.id.fl_ad) as RelativeLayout?
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.fl_ad))
        val llNext = ViewBindings.findChildViewById(root, R.id.ll_next) as LinearLayout?
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.ll_next))
        val tvContinue = ViewBindings.findChildViewById(root, R.id.tv_continue) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.tv_continue))
        val tvNext = ViewBindings.findChildViewById(root, R.id.tv_next) as AppCompatTextView?
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.tv_next))
        val viewpager = ViewBindings.findChildViewById(root, R.id.viewpager) as ViewPager2?
            ?: throw NullPointerException(StringResolver.resolve("", "") + root.resources.getResourceName(R.id.viewpager))
        StringResolver.resolve("", "")
        // The root plus six of the looked-up views become the binding that initListeners casts to
        // PagerLayoutBinding.
        return PagerLayoutBinding(
            root as ConstraintLayout,
            adLoadingHighlightImg,
            dotLeft,
            dotRight,
            llNext,
            tvContinue,
            viewpager,
        )
    }

    override fun initListeners() {
        super.initListeners()
        val layoutParams = cardLayout.layoutParams
        // The start, end and bottom margins are zeroed only when the params support margins.
        val params = layoutParams as? ViewGroup.MarginLayoutParams
        params?.marginStart = 0
        params?.marginEnd = 0
        params?.bottomMargin = 0
        cardLayout.layoutParams = params
        val displayMetrics: DisplayMetrics? = resources?.displayMetrics
        if (displayMetrics != null) {
            val screenWith = displayMetrics.widthPixels
            val adWidth = resources.getDimensionPixelSize(R.dimen.dp_150)
            // The range runs from one ad width left of the screen to one ad width past its right
            // edge, so the highlight enters and leaves fully off-screen; with a 1080 px screen and
            // a 450 px dimension it animates -450 to 1530 every 1100 ms, restarting until
            // cancelled.
            slideAnimator = ValueAnimator.ofInt(-adWidth, screenWith + adWidth)
            slideAnimator?.repeatMode = ValueAnimator.RESTART
            slideAnimator?.repeatCount = ValueAnimator.INFINITE
            slideAnimator?.addUpdateListener(MarginAnimationListener(this, 0))
            slideAnimator?.duration = 1100
            slideAnimator?.start()
        }
        val explainAdapter = ExplainAdapter(this)
        (binding as PagerLayoutBinding).viewPager.adapter = explainAdapter
        // Read once here, defaulting to true, and captured by the page callback, so a later change
        // to the preference has no effect on this screen.
        val enableAds = PrefsCache.getBoolean3(this, StringResolver.resolve("", ""), true)
        (binding as PagerLayoutBinding).viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page 0 lights the first dot; any other page lights the second, so the indicator
                // assumes two pages.
                if (position == 0) {
                    (binding as PagerLayoutBinding).dividerTop.setBackgroundResource(R.drawable.bg_dot_white)
                    (binding as PagerLayoutBinding).dividerBottom.setBackgroundResource(R.drawable.bg_dot_gray)
                } else {
                    (binding as PagerLayoutBinding).dividerTop.setBackgroundResource(R.drawable.bg_dot_gray)
                    (binding as PagerLayoutBinding).dividerBottom.setBackgroundResource(R.drawable.bg_dot_white)
                }
                // Reporting happens only on page index 1, only once, and only when enableAds was
                // true at setup.
                if (position != 1 || sponsorShown || !enableAds) {
                    return
                }
                EventReporter.recordAndReportStatus(this@ExplainActivity, EventTypes.AdSlotType.EXPLAIN_PAGE_TWO)
                EventReporter.recordAndReportBackground(this@ExplainActivity, EventTypes.AdSlotType.EXPLAIN_PAGE_TWO)
                sponsorShown = true
            }
        })
        (binding as PagerLayoutBinding).titleText.setOnClickListener(MultiClickListener(this, 9))
        (binding as PagerLayoutBinding).tabLayout.setOnClickListener(ClickRouter(this, 9))
        (binding as PagerLayoutBinding).titleText.visibility = View.INVISIBLE
        (binding as PagerLayoutBinding).tabLayout.visibility = View.VISIBLE
        // Skipped after re-creation so one visit is not counted as a second open.
        if (!restored3) {
            EventReporter.recordAndReportStatus(this, EventTypes.AdSlotType.EXPLAIN_OPEN)
            EventReporter.recordAndReportBackground(this, EventTypes.AdSlotType.EXPLAIN_OPEN)
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
