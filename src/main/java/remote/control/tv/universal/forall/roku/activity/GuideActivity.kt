/*
 * Runs a three-step guide, one fragment per page, tracked by currentPage (0, 1, 2). showPage,
 * switchFragment and the back key change the page. Each page's fragment is built on first visit,
 * stored in a field and reused. A banner ad loader is created on page 1 and kept in adHelper. Page
 * 0 hides the banner container, and listener shows it again when the ad reports visibility. The
 * page, tutorial, intent and ad flags survive recreation through onSaveInstanceState and onCreate.
 * The companion start method launches the screen with the two extras.
 */
package remote.control.tv.universal.forall.roku.activity

import strings.StringResolver

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import app.signature.SignatureGuard
import app.binding.ContainerBinding
import app.cast.ui.CheckResultFragment
import app.cast.ui.GuideFragment
import app.cast.ui.IrCheckFragment
import app.region.RegionConfig
import nn.GuideBannerAdLoader
import ads.AdEventListener
import tasks.DelayedTask
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.R
import app.ads2.AdCacheManager
import app.ads2.AdManager
import vh.ActivitySetup
import app.base.AdActivity2

class GuideActivity : AdActivity2<androidx.viewbinding.ViewBinding>() {

    /**
     * Passed to the page 1 fragment when that fragment is built. showPage clears it first, so
     * fragments built through showPage get false.
     */
    var pendingRestore = false
    var currentPage = 0
    /**
     * Set when the activity is rebuilt from saved state. initListeners then skips committing a
     * page, because the fragment manager restores the shown fragment itself.
     */
    var restored = false
    /**
     * Cleared once the page 2 fragment is first built, so fragments built after that, and any
     * later saved state, carry false.
     */
    var showTutorial = true
    var fromIntent = false
    var showAds = true

    var firstFragment: GuideFragment? = null
    var secondFragment: IrCheckFragment? = null
    var thirdFragment: CheckResultFragment? = null
    var adHelper: GuideBannerAdLoader? = null

    var bannerShown = false
    var interstitialShown = false
    var paused = false
    var restarted = false

    override fun getLayoutId(): Int = R.layout.activity_guide_layout

    override fun createBinding(): androidx.viewbinding.ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_guide_layout, null, false)
        var id = R.id.banner_ad
        val bannerAd: LinearLayout? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.banner_ad)
        if (bannerAd != null) {
            id = R.id.fragment_container
            val fragmentContainer: FrameLayout? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.fragment_container)
            if (fragmentContainer != null) {
                return ContainerBinding(view as ConstraintLayout, bannerAd, fragmentContainer)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.o("", "") + resourceName)
    }

    /**
     * Placement key handed to the base ad activity.
     */
    override fun getAdPlacement(): String = StringResolver.o("", "")

    /**
     * Ads are allowed only when the launch extra (or the restored flag) asked for them.
     */
    override fun isAdAllowed(): Boolean = showAds

    override fun onAdVisible() {
        hideAdView((binding as ContainerBinding).contentLayout)
    }

    override fun onAdClosedHook() {
        showAdView((binding as ContainerBinding).contentLayout)
    }

    override fun initListeners() {
        super.initListeners()
        if (restored) return
        fromIntent = intent?.getBooleanExtra(StringResolver.o("", ""), false) ?: false
        switchFragment(false)
    }

    /**
     * Example: showPage(2, false) sets the page to 2 and slides the result fragment in from the
     * right.
     */
    fun showPage(position: Int, backward: Boolean) {
        currentPage = position
        pendingRestore = false
        switchFragment(backward)
    }

    fun switchFragment(isBackward: Boolean) {
        // Backward moves slide the new page in from the left and the old one out to the right.
        // Forward moves are mirrored. Pop animations are zero.
        val enterAnim = if (isBackward) R.anim.slide_in_left_true else R.anim.slide_in_right_true
        val exitAnim = if (isBackward) R.anim.slide_out_right_true else R.anim.slide_out_left_true

        supportFragmentManager.commit {
            setCustomAnimations(enterAnim, exitAnim, 0, 0)
            // Any value outside 0..2 commits a transaction that only sets animations and replaces
            // nothing.
            when (currentPage) {
                0 -> {
                    if (firstFragment == null) {
                        firstFragment = GuideFragment().apply {
                            arguments = Bundle().apply {
                                putBoolean(StringResolver.o("", ""), showTutorial)
                                putBoolean(StringResolver.o("", ""), fromIntent)
                            }
                        }
                    }
                    replace(R.id.fragment_container, firstFragment!!)

                    // The banner is not shown on the first page
                    if (adHelper?.isAdLoaded == true) {
                        (binding as ContainerBinding).contentLayout.visibility = View.GONE
                    }
                }

                1 -> {
                    if (secondFragment == null) {
                        secondFragment = IrCheckFragment().apply {
                            arguments = Bundle().apply {
                                putBoolean(StringResolver.o("", ""), showTutorial)
                                putBoolean(StringResolver.o("", ""), pendingRestore)
                            }
                        }
                    }
                    // A loaded banner is shown right away through the listener. Otherwise a new
                    // loader replaces the old reference, but it only loads when the region is not
                    // EEA, so in the EEA it stays unloaded.
                    if (adHelper?.isAdLoaded == true) {
                        listener.onAdVisibilityChanged(true)
                    } else {
                        adHelper = GuideBannerAdLoader()
                        if (!RegionConfig.isEea()) {
                            adHelper?.apply {
                                adListener = this@GuideActivity.listener
                                loadBanner(this@GuideActivity, (this@GuideActivity.binding as ContainerBinding).contentLayout)
                            }
                        }
                    }
                    replace(R.id.fragment_container, secondFragment!!)
                }

                2 -> {
                    if (thirdFragment == null) {
                        thirdFragment = CheckResultFragment().apply {
                            arguments = Bundle().apply {
                                putBoolean(StringResolver.o("", ""), showTutorial)
                            }
                        }
                        // Set after the flag has been written into the arguments, so this fragment
                        // still gets the old value.
                        showTutorial = false
                    }
                    replace(R.id.fragment_container, thirdFragment!!)
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps one page toward 0 with the backward animation, and on page 0 it closes
            // the screen. Either way the event is consumed.
            if (currentPage >= 1) {
                currentPage--
                switchFragment(true)
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The banner is released before the base class tears down.
        adHelper?.destroy(this)
        super.onDestroy()
        // Both managers are created here if they don't exist yet, so that release always has an
        // instance to call.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager()
        }
        val adManager = AdManager.instance!!
        adManager.release(this)
        if (AdCacheManager.instance == null) {
            AdCacheManager.instance = AdCacheManager()
        }
        val adCacheManager = AdCacheManager.instance!!
        adCacheManager.release(this)
    }

    override fun onResume() {
        super.onResume()
        // Pins the container's layout height to its current measured height, if it has one, so
        // later content changes don't resize it.
        if ((binding as ContainerBinding).contentLayout.height > 0) (binding as ContainerBinding).contentLayout.layoutParams.height =
            (binding as ContainerBinding).contentLayout.height
    }

    /**
     * These keys must match those read in onCreate, one per restored field.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putBoolean(StringResolver.o("", ""), pendingRestore)
            putInt(StringResolver.o("", ""), currentPage)
            putBoolean(StringResolver.o("", ""), showTutorial)
            putBoolean(StringResolver.o("", ""), fromIntent)
            putBoolean(StringResolver.o("", ""), showAds)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are filled before super.onCreate runs, so anything the base class does during
        // creation sees the restored or launch values.
        if (savedInstanceState != null) {
            restored = true
            pendingRestore = savedInstanceState.getBoolean(StringResolver.o("", ""))
            currentPage = savedInstanceState.getInt(StringResolver.o("", ""))
            showTutorial = savedInstanceState.getBoolean(StringResolver.o("", ""))
            fromIntent = savedInstanceState.getBoolean(StringResolver.o("", ""))
            showAds = savedInstanceState.getBoolean(StringResolver.o("", ""))
        } else {
            restored = false
            showTutorial = PrefsCache.getBoolean3(this, StringResolver.o("", ""), true)
            // The ads flag defaults to true when the extra is absent, but to false when there is
            // no intent at all.
            showAds = intent?.getBooleanExtra(StringResolver.o("", ""), true) ?: false
        }
        super.onCreate(savedInstanceState)
        ActivitySetup.setup(this)
        SignatureGuard.verifySignature(this)
    }

    val listener = object : AdEventListener {
        override fun onAdStarted() = Unit
        override fun onAdImpression() = Unit
        // The argument is ignored. Any call makes the container visible and posts DelayedTask to
        // run after the next layout pass.
        override fun onAdVisibilityChanged(isAdActivity: Boolean) {
            (binding as ContainerBinding).contentLayout.visibility = View.VISIBLE
            (binding as ContainerBinding).contentLayout.post(DelayedTask(this@GuideActivity, 7))
        }
        override fun onAdFailed() = Unit
        override fun onAdClose() = Unit
    }


    companion object {
        /**
         * ads feeds the showAds flag and fromActivity feeds fromIntent, under the extra keys read
         * in onCreate and initListeners.
         */
        fun start(from: FragmentActivity, ads: Boolean, fromActivity: Boolean) {
            from.startActivity(Intent(from, GuideActivity::class.java).apply {
                putExtra(StringResolver.o("", ""), ads)
                putExtra(StringResolver.o("", ""), fromActivity)
            })
        }
    }
}
