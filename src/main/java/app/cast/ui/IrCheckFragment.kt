/*
 * Drives a guide page that switches between an idle state and a checking state. In the checking
 * state, a progress bar runs on a 3-second animator and a looping Lottie animation plays. A check
 * is started by tapping the title or by the fragment arguments, and cancelled by tapping the icon.
 * Both paths set isChecking and then call updateViewState, which rebuilds the views for that flag.
 * When the animator finishes while still checking, the end listener shows an ad if one is loaded,
 * asks GuideActivity for page 2 and posts a delayed follow-up action. Analytics events are logged
 * on setup and each time the checking state is built, and ad-slot reports are sent once per
 * activity behind flags kept on GuideActivity.
 */
package app.cast.ui

import android.animation.Animator
import theme.ActivityThemeHelper
import helpers.ActivityHelper
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import strings.StringResolver
import androidx.viewbinding.ViewBindings as ViewFinder
import com.airbnb.lottie.RenderMode
import intents.IntentUtil
import app.prefs.PrefsCache
import config.AppSettings
import ads.AdsManagerHolderNew
import app.base.BaseFragment
import app.binding.LoadingBinding
import app.listeners.ActionRunnable2
import app.rate.DebouncedClickListener
import app.rate.EventReporter
import app.rate.EventTypes
import app.tasks3.KeyHandler
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import java.util.Locale
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.GuideActivity

class IrCheckFragment : BaseFragment<LoadingBinding>() {

    /**
     * Created by updateProgress and kept so the icon click and onDestroy can cancel it; each new
     * check replaces the reference.
     */
    var progressAnimator: ValueAnimator? = null
    var pendingLayoutParams: ConstraintLayout.LayoutParams? = null
    /**
     * Read by updateViewState to pick the layout and by the end listener to decide whether to move
     * on, so it must be cleared before the animator is cancelled.
     */
    var isChecking = false
    var counter = 0
    /**
     * Read from the fragment arguments in setupViews; it only selects which of two analytics
     * events is logged.
     */
    private var isAutoStart = false
    /**
     * Loaded from preferences with a default of true; it gates the ad-slot reports in both
     * setupViews and updateViewState.
     */
    private var isDisclaimerShown = true
    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        // ValueAnimator calls onAnimationEnd after a cancel as well as after a normal finish. This
        // isChecking test keeps a user cancel, which clears the flag first, from showing an ad or
        // changing the page.
        override fun onAnimationEnd(animation: Animator) {
            if (isChecking) {
                val adsManagerHolderNew = AdsManagerHolderNew.getInstance()
                // The ad is shown only if it is already loaded; nothing waits for one, and the
                // page change below happens either way.
                if (adsManagerHolderNew.isReady()) {
                    adsManagerHolderNew.listener = AdEventListener()
                    activity?.let { adsManagerHolderNew.show(it) }
                }
                if (activity is GuideActivity) {
                    val guideActivity = activity as GuideActivity
                    guideActivity.showPage(2, false)
                }
                // Posted on the icon view with a 300 ms delay, so it runs on the main thread after
                // the page change has been requested.
                binding.icon.postDelayed(ActionRunnable2(this@IrCheckFragment, 11), 300)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
    /**
     * Receives every animated progress value; this same instance is added in updateProgress and
     * removed in onDestroy.
     */
    private val updateListener: ValueAnimator.AnimatorUpdateListener =
        ProgressAnimatorListener(this)

    public override fun getKey(): String {
        return StringResolver.decode("", "")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LoadingBinding {
        // Inflated without attaching to container; the root must be a ConstraintLayout for the
        // cast in the return below.
        val view = inflater.inflate(R.layout.activity_ir_description, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.back
        val back = ViewFinder.findChildViewById(view, R.id.back) as ImageView?
        if (back != null) {
            missingId = R.id.btn_ir_check
            val btnIrCheck = ViewFinder.findChildViewById(view, R.id.btn_ir_check) as AppCompatTextView?
            if (btnIrCheck != null) {
                missingId = R.id.des_tv_1
                // Several views, like this one, are only checked for presence and never passed to
                // LoadingBinding, yet the layout must still contain them or inflation throws.
                if ((ViewFinder.findChildViewById(view, R.id.des_tv_1) as AppCompatTextView?) != null) {
                    missingId = R.id.des_tv_2
                    val desTv2 = ViewFinder.findChildViewById(view, R.id.des_tv_2) as AppCompatTextView?
                    if (desTv2 != null) {
                        missingId = R.id.img
                        if ((ViewFinder.findChildViewById(view, R.id.img) as ImageView?) != null) {
                            missingId = R.id.img_wifi
                            val imgWifi = ViewFinder.findChildViewById(view, R.id.img_wifi) as ImageView?
                            if (imgWifi != null) {
                                missingId = R.id.ll_ir_check
                                if ((ViewFinder.findChildViewById(view, R.id.ll_ir_check) as LinearLayout?) != null) {
                                    missingId = R.id.progress_tv
                                    val progressTv = ViewFinder.findChildViewById(view, R.id.progress_tv) as AppCompatTextView?
                                    if (progressTv != null) {
                                        missingId = R.id.progressbar
                                        val progressBar = ViewFinder.findChildViewById(view, R.id.progressbar) as ProgressBar?
                                        if (progressBar != null) {
                                            missingId = R.id.space1
                                            if ((ViewFinder.findChildViewById(view, R.id.space1) as Space?) != null) {
                                                missingId = R.id.space2
                                                if ((ViewFinder.findChildViewById(view, R.id.space2) as Space?) != null) {
                                                    missingId = R.id.space4
                                                    if ((ViewFinder.findChildViewById(view, R.id.space4) as Space?) != null) {
                                                        missingId = R.id.space5
                                                        if ((ViewFinder.findChildViewById(view, R.id.space5) as Space?) != null) {
                                                            missingId = R.id.space7
                                                            if ((ViewFinder.findChildViewById(view, R.id.space7) as Space?) != null) {
                                                                missingId = R.id.space8
                                                                if ((ViewFinder.findChildViewById(view, R.id.space8) as Space?) != null) {
                                                                    missingId = R.id.spacex
                                                                    val spacex = ViewFinder.findChildViewById<View>(view, R.id.spacex)
                                                                    if (spacex != null) {
                                                                        missingId = R.id.test_full_add
                                                                        val testFullAdd = ViewFinder.findChildViewById(view,
                                                                            R.id.test_full_add) as AppCompatTextView?
                                                                        if (testFullAdd != null) {
                                                                            missingId = R.id.wifi_lottie
                                                                            val wifiLottie = ViewFinder.findChildViewById(view,
                                                                                R.id.wifi_lottie) as LottieAnimationView?
                                                                            if (wifiLottie != null) {
                                                                                // Reached only when all eighteen lookups have found
                                                                                // their view.
                                                                                return LoadingBinding(view as ConstraintLayout,
                                                                                    back, btnIrCheck, desTv2, imgWifi, progressTv, progressBar,
                                                                                    spacex, testFullAdd, wifiLottie)
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:id/entry form. For example, if img is absent,
        // missingId still holds R.id.img, and that name is appended to the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    override fun setupViews() {
        val currentActivity = activity
        if (currentActivity != null) {
            ActivityThemeHelper.applyTo(currentActivity)
            ActivityHelper.setUp(currentActivity)
        }
        // Comparing with true turns both absent arguments and an absent key into false.
        isChecking = arguments?.getBoolean(StringResolver.decode("", "")) == true
        isAutoStart = arguments?.getBoolean(StringResolver.decode("", "")) == true
        binding.icon.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                if (isChecking) {
                    // Cancel checking and restore UI
                    isChecking = false
                    progressAnimator?.cancel()
                    binding.animationView.cancelAnimation()
                    updateViewState()
                } else {
                    // Clear pending layout params
                    pendingLayoutParams = null
                    // The cast happens only after the type check, so with any other host the tap
                    // just clears the field.
                    if (activity is GuideActivity) {
                        val guideActivity = activity as GuideActivity
                        guideActivity.showPage(0, true)
                    }
                }
            }
        })

        // Locale.ROOT keeps the uppercasing independent of the device language.
        binding.titleText.text = getString(R.string.check_ir_1).uppercase(Locale.ROOT)
        binding.titleText.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View?) {
                // Tapping the title starts a check; updateViewState then starts the animator and
                // the Lottie animation.
                isChecking = true
                updateViewState()
            }
        })
        // Builds the first state from the argument flag, so a fragment created with that flag set
        // starts checking at once.
        updateViewState()

        // Logged once per setupViews call, with the event chosen by isAutoStart.
        IntentUtil.logEvent(
            activity, if (isAutoStart) {
                StringResolver.decode("", "")
            } else {
                StringResolver.decode("", "")
            }
        )

        isDisclaimerShown = PrefsCache.getBoolean3(activity, StringResolver.decode("", ""), true)
        if (isDisclaimerShown) {
            // The interstitialShown flag on the activity limits these IR_GUIDE_SHOW reports to
            // once per GuideActivity instance, and only when entryType is 1.
            val guideActivity = activity as GuideActivity
            if (!guideActivity.interstitialShown && AppSettings.entryType == 1) {
                activity?.let {
                    val adSlotType = EventTypes.AdSlotType.IR_GUIDE_SHOW
                    EventReporter.recordAndReportStorage(it, adSlotType)
                    EventReporter.recordAndReportCamera(it, adSlotType)
                }
                guideActivity.interstitialShown = true
            }
        }
    }

    fun updateViewState() {
        // getString and the binding need an attached fragment, so a call after detach just
        // returns.
        if (!isAdded) return

        val checkIrDes = getString(R.string.ir_check_des)
        // Keeps the text after the first newline, e.g. "A\nB\nC" becomes "B\nC". With no newline,
        // indexOf gives -1, substring(0) is used and the whole string is kept.
        val substring = checkIrDes.substring(checkIrDes.indexOf("\n") + 1)
        binding.subtitleText.text = substring
        if (isChecking) {
            // This event is logged every time the checking state is built, not only for the first
            // check.
            IntentUtil.logEvent(
                activity, if (isAutoStart) {
                    StringResolver.decode("", "")
                } else {
                    StringResolver.decode("", "")
                }
            )


            binding.progressBar.visibility = View.VISIBLE
            binding.statusText.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
            binding.animationView.visibility = View.VISIBLE
            binding.thumbIcon.visibility = View.GONE
            binding.statusText.text = StringResolver.decode("", "")
            // Reset to the start value so a restarted check counts up from zero.
            binding.progressBar.progress = INITIAL_PROGRESS
            // Starts a fresh 3-second animator whose end listener carries the flow on to the next
            // page.
            updateProgress(90)
            // Any exception while setting up the Lottie animation is printed and ignored, and the
            // progress animator keeps running.
            try {
                // Software rendering is forced only on API 23.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    binding.animationView.setRenderMode(RenderMode.SOFTWARE)
                }
                binding.animationView.loop(true)
                // A repeat count of -1 means infinite, matching loop(true), so the animation runs
                // until it is cancelled.
                binding.animationView.setRepeatCount(-1)
                binding.animationView.setAnimation(StringResolver.decode("", ""))
                binding.animationView.playAnimation()
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // Uses the same once-per-activity pattern as setupViews, with the activity's paused
            // flag and the IR_CHECK_START slot.
            if (isDisclaimerShown && AppSettings.entryType == 1) {
                val guideActivity = activity as GuideActivity
                if (!guideActivity.paused) {
                    activity?.let {
                        val adSlotType = EventTypes.AdSlotType.IR_CHECK_START
                        EventReporter.recordAndReportStorage(it, adSlotType)
                        EventReporter.recordAndReportCamera(it, adSlotType)
                    }
                    guideActivity.paused = true
                }
            }

        } else {
            // Idle layout shows thumbIcon and titleText and hides the progress and animation
            // views; no animator is cancelled here.
            binding.thumbIcon.visibility = View.VISIBLE
            binding.animationView.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.statusText.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
        }
    }

    private fun updateProgress(targetProgress: Int) {
        // Values come from ProgressEvaluator, which reads only the fraction, so the start and
        // target arguments do not change the curve.
        progressAnimator = ValueAnimator.ofObject(
            ProgressEvaluator(),
            INITIAL_PROGRESS,
            targetProgress
        ).apply {
            // With a linear interpolator, the fraction equals elapsed time divided by 3000 ms, so
            // each 0.14-wide segment of the curve lasts 420 ms.
            duration = 3000
            interpolator = LinearInterpolator()
            addUpdateListener(updateListener)
            addListener(animationListener)
        }
        progressAnimator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise show an ad or change the page for a destroyed fragment.
        progressAnimator?.removeUpdateListener(updateListener)
        progressAnimator?.removeListener(animationListener)
        progressAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Made focusable and focused on every resume, since a View's OnKeyListener only gets key
        // events while that view has focus.
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            // A new KeyHandler replaces the previous key listener on each resume.
            setOnKeyListener(KeyHandler(this@IrCheckFragment, 2))
        }
    }

    override fun setupListeners() {
    }

    // Piecewise-linear progress curve over the animation fraction
    class ProgressEvaluator : TypeEvaluator<Int> {
        /**
         * Seven segments, each 0.14 wide, each starting at a fixed value. For example, 0.1 gives
         * 16, 0.14 gives 23, and 0.42 gives 58 before the next segment starts at 59. At 1.0 the
         * result is 75 + 0.16 × 156.25 = 100. startValue and endValue are not used.
         */
        override fun evaluate(fraction: Float, startValue: Int, endValue: Int): Int {
            return when {
                fraction < 0.14f -> (fraction * 164).toInt()
                fraction < 0.28f -> (23 + (fraction - 0.14f) * 28).toInt()
                fraction < 0.42f -> (27 + (fraction - 0.28f) * 228.5).toInt()
                fraction < 0.56f -> (59 + (fraction - 0.42f) * 21.4).toInt()
                fraction < 0.7f -> (62 + (fraction - 0.56f) * 71.4).toInt()
                fraction < 0.84f -> (72 + (fraction - 0.7f) * 21.4).toInt()
                else -> (75 + (fraction - 0.84f) * 156.25).toInt()
            }
        }
    }

    private companion object {
        /**
         * Start value of every progress animation and the value the bar is reset to when a check
         * begins.
         */
        private const val INITIAL_PROGRESS = 0
    }
}
