/*
 * Hosts the screen-mirroring screen. It binds its views, runs a looping loading animation until a
 * banner ad is ready, and then swaps in the ad. It also colours marked phrases in three tip texts
 * and routes the start button through a billing check, a Wi-Fi check and a chain of settings
 * intents. The ad listener is attached in setupViews and onResume and detached in onPause.
 * refreshAd runs on billing-state changes and on each resume. onDestroy cancels the animation and
 * may preload the next ad.
 */
package app.cast.ui

import ads.BannerAdLoader
import android.animation.ValueAnimator
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.binding.ScreenBinding
import app.intent.IntentUtil
import vo.NetworkUtils
import app.rate.DebouncedClickListener
import app.rate.NotificationHelper
import app.rate.ToastHelper
import app.rate.ViewUtils
import app.statusbar.StatusBarUtil
import app.text.StringResolver
import app.theme.ActivityThemeHelper
import app.view.ViewInflater
import billing2.BillingHelper
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.base.BaseApp

class MirrorFragment : BaseFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * Loading animation; it runs only until refreshAd finds a loaded ad or the fragment is
     * destroyed, and both of those set it back to null.
     */
    var animator: ValueAnimator? = null
    /**
     * Time in milliseconds when the banner was attached; 0 means no banner was shown, and
     * onDestroy reads it to decide whether to preload.
     */
    var adShownTime: Long = 0
    /**
     * Listener handed to the shared banner loader while the fragment is resumed; it is nulled in
     * onPause so the loader drops its reference to this fragment.
     */
    var adCallback: AdEventListener2? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = ViewInflater.inflate("", "", inflater, R.layout.fragment_mirror, container, false)
        // Views are looked up in layout order; the first missing id is reported below
        var id = R.id.ad_loading_hightlight_img
        // Any missing view leaves the block through return@run, which skips the return and falls
        // through to the throw below.
        run {
            val adLoadingHightlightImg =
                ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ad_loading_ll
            val adLoadingLl = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.ad_loading_shadow_ll
            // Some views are only checked for presence and are not passed to ScreenBinding.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ad_loading_shadow_ll1
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.back
            val back = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.feedback
            val feedback = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.iv_start
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ll_big_ad
            val llBigAd = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ll_start
            val llStart = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.mask
            val mask = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.scrollview
            ViewBindings.findChildViewById<ScrollView>(view, id) ?: return@run
            id = R.id.tv_tips_1
            val tvTips1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_tips_2
            val tvTips2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_tips_3
            val tvTips3 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run

            val screenBinding = ScreenBinding(
                view as LinearLayout, adLoadingHightlightImg,
                adLoadingLl, back, feedback, llBigAd, llStart, mask,
                tvTips1, tvTips2, tvTips3
            )
            StringResolver.resolve("", "")
            return screenBinding
        }
        // Reached only when a lookup above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    override fun setupListeners() {
    }

    override fun setupViews() {
        activity?.let {
            StatusBarUtil.apply(it)
            ActivityThemeHelper.apply(it)
        }

        context?.resources?.displayMetrics?.widthPixels?.let { screenWidth ->
            val maxBarLengthPx = resources.getDimensionPixelSize(R.dimen.dp_150)

            // Animates from one bar length off the left edge to one bar length past the right
            // edge. For example, with a 1080 px screen and a 450 px bar it runs from -450 to 1530,
            // so the bar fully enters and leaves the screen.
            animator = ValueAnimator.ofInt(-maxBarLengthPx, screenWidth + maxBarLengthPx)
            animator?.apply {
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                // Each animation frame goes to MarginAnimatorListener, which is given this
                // fragment.
                addUpdateListener(MarginAnimatorListener(this@MirrorFragment))
                duration = 1100
                start()
            }
        }

        // Billing-state changes may change whether an ad should be shown, so the ad area is
        // re-evaluated each time; the observer stops with the view lifecycle.
        BillingHelper.supportState.observe(viewLifecycleOwner) {
            refreshAd()
        }

        // Reuses an existing callback so that a second attach from onResume keeps the same
        // listener instance.
        if (adCallback == null) {
            adCallback = AdEventListener2(this)
        }
        val adLoader = BannerAdLoader.instance
        adLoader.listener3 = adCallback

        // Shows an already loaded ad at once; otherwise the loading animation keeps running while
        // showAd loads one.
        refreshAd()

        activity?.let {
            StringResolver.resolve("", "")
            adLoader.showAd(it, null)
        }

        (binding as ScreenBinding).back.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.finish()
            }

        })

        (binding as ScreenBinding).feedback.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.let {
                    FBActivity.Launcher.start(it, BaseApp.retryCount, 1, null)
                }
            }

        })

        (binding as ScreenBinding).tvTips1.setText(
            activity?.let {
                buildHighlightedText(R.string.mirror_tips_1_highlight, it)
            }
        )
        (binding as ScreenBinding).tvTips2.setText(
            activity?.let {
                buildHighlightedText(R.string.mirror_tips_2_highlight, it)
            }
        )
        (binding as ScreenBinding).tvTips3.setText(
            activity?.let {
                buildHighlightedText(R.string.mirror_tips_3_start_mirroring_highlight, it)
            }
        )

        (binding as ScreenBinding).llStart.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                activity?.let { act ->
                    if (!BillingHelper.isSupported(act)) {
                        PayActivity.launcher.start(
                            act,
                            StringResolver.resolve("", ""),
                            returnHome = false
                        )
                        return
                    }

                    // Falls back through the alternative settings screens before giving up
                    try {
                        // The Wi-Fi check sits inside the try, so an exception from it also leads
                        // into the fallback intents.
                        val wf = NetworkUtils.isWifiConnected(activity)
                        if (!wf) {
                            val toast = Toast.makeText(
                                activity,
                                StringResolver.resolve("", ""),
                                Toast.LENGTH_SHORT
                            )
                            ToastHelper.patchToastHandler(toast)
                            toast.show()
                        } else {
                            startActivity(
                                Intent(
                                    StringResolver.resolve("", "")
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Each catch tries the next intent; only when all three launches fail does
                        // the user see the not-supported toast.
                        try {
                            startActivity(
                                Intent(StringResolver.resolve("", ""))
                            )
                        } catch (e2: Exception) {
                            try {
                                startActivity(
                                    Intent(StringResolver.resolve("", ""))
                                )
                            } catch (e3: Exception) {
                                e3.printStackTrace()
                                val toast = Toast.makeText(
                                    activity,
                                    getString(R.string.device_not_support_mirror),
                                    Toast.LENGTH_SHORT
                                )
                                ToastHelper.patchToastHandler(toast)
                                toast.show()
                            }
                        }
                    }

                    // Reported after any outcome of the launch attempts, including the no-Wi-Fi
                    // toast.
                    IntentUtil.report(activity, StringResolver.resolve("", ""))
                }
            }
        })

        IntentUtil.report(activity, StringResolver.resolve("", ""))
    }

    override fun getKey(): String {
        return StringResolver.resolve("", "")
    }

    // Strips the highlight markers from the string and colours the text between them
    fun buildHighlightedText(resId: Int, activity: FragmentActivity): SpannableString {
        StringResolver.resolve("", "")
        // A zero or negative resource id cannot be resolved, so an empty text is returned.
        if (resId <= 0) return SpannableString("")

        var mirrorTips1: String = getString(resId)

        val ranges = HashMap<Int, Int>()

        // Each pass removes the first start marker and the first end marker and records one range.
        // The loop ends when no start marker is left.
        while (true) {
            if (!mirrorTips1.contains(StringResolver.resolve("", ""))) {
                break
            }

            val i = mirrorTips1.indexOf(StringResolver.resolve("", ""))
            // The end index is taken before either marker is removed and is then reduced by 3. For
            // example, an end marker found at 12 gives a span end of 9.
            val j = mirrorTips1.indexOf(StringResolver.resolve("", "")) - 3

            mirrorTips1 = mirrorTips1.replaceFirst(StringResolver.resolve("", ""), "")
            mirrorTips1 = mirrorTips1.replaceFirst(StringResolver.resolve("", ""), "")

            // Ranges are keyed by start index, so two ranges with the same start keep only the
            // later end.
            ranges[i] = j
        }

        val spannable = SpannableString(mirrorTips1)

        // Every recorded range gets the same highlight colour; exclusive-exclusive flags keep the
        // span from growing when text is inserted at its edges.
        ranges.entries.forEach { entry ->
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_E2FF33)),
                entry.key,
                entry.value,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    fun refreshAd() {
        activity?.let {
            // Stops early when the activity is no longer alive, so views are not changed on a
            // finishing screen.
            if (!NotificationHelper.isActivityAlive(activity)) return@let

            val adLoader = BannerAdLoader.instance
            // Does nothing until the ad is loaded, leaving the loading state visible; the billing
            // observer and onResume call this again later.
            if (adLoader.isAdLoaded2()) {
                animator?.cancel()
                animator = null
                ViewUtils.hide((binding as ScreenBinding).adLoadingLl)

                // A failure to show the container is only logged, so the banner is still attached
                // below.
                try {
                    (binding as ScreenBinding).llBigAd.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The time is stamped just before the banner is attached, so onDestroy can measure
                // how long it was visible.
                adShownTime = System.currentTimeMillis()
                adLoader.attachBanner(it, (binding as ScreenBinding).llBigAd)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
        animator = null
        // Empties the banner container so the shared loader's ad view is not left inside this
        // fragment's layout.
        ViewUtils.removeAllChildren((binding as ScreenBinding).llBigAd)

        val adLoader = BannerAdLoader.instance
        // Only when the ad stayed on screen for more than a second
        if (adLoader.isAdLoaded2() && adShownTime != 0L && System.currentTimeMillis() - adShownTime > 1000) {
            context?.let {
                StringResolver.resolve("", "")
                adLoader.preload(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        val adLoader = BannerAdLoader.instance
        // Detaches the listener from the shared loader while paused; onResume creates and attaches
        // a new one.
        adLoader.listener3 = null
        adCallback = null
    }

    override fun onResume() {
        super.onResume()
        if (adCallback == null) {
            adCallback = AdEventListener2(this)
        }
        val adLoader = BannerAdLoader.instance
        adLoader.listener3 = adCallback
        // Re-checks the ad on return, because it may have finished loading while no listener was
        // attached.
        refreshAd()
    }

    companion object {
        const val defaultValue = 0
    }
}
