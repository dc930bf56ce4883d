/*
 * Shows the welcome page inside WelcomeActivity. setupViews prepares the window and screenshot
 * guard, and takes fromSetup from the arguments unless onCreate restored it. It sizes a spacer to
 * the status bar, fills texts from a context returned by MultiLanguageUtil, sets the layout
 * direction, and wires both buttons to move the activity to page 1. onSaveInstanceState and
 * onCreate carry fromSetup across recreation. onHiddenChanged reruns setupViews whenever the
 * fragment is shown again.
 */
package app.cast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.rate.DebouncedClickListener
import databinding.WelcomeBinding
import display.ScreenMetrics
import app.language.MultiLanguageUtil
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.WelcomeActivity
import remote.control.tv.universal.forall.roku.cast.BackgroundService
import security.ScreenshotGuard
import strings.StringResolver
import util.IntentUtil
import window.WindowUtil

class WelcomeFragment : BaseFragment<WelcomeBinding>() {

    private var fromSetup = false
    /**
     * Set only in onCreate when saved state exists and never cleared, so every later setupViews
     * call also skips the arguments.
     */
    private var restored = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WelcomeBinding {
        return WelcomeBinding.inflate(inflater, container)
    }

    override fun setupViews() {
        activity?.let { activity ->
            WindowUtil.setup(activity)
            ScreenshotGuard.enable(activity)
        }

        // A restored state already holds the flag, so the arguments are only read on a fresh start
        if (!restored) {
            // == true turns a missing arguments bundle or key into false.
            fromSetup = arguments?.getBoolean(StringResolver.resolve("", "")) == true
        }

        binding?.let { b ->

            b.spacer.layoutParams.height = activity?.let { ScreenMetrics(it).statusBarHeight } ?: 0

            b.nextButton.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View?) {
                    // The cast below runs only under a WelcomeActivity; under any other activity
                    // this click does nothing.
                    if (activity is WelcomeActivity) {
                        val nextTabIndex = 1
                        (activity as WelcomeActivity).apply {
                            currentPage = nextTabIndex
                            swapFragments(false)
                        }
                    }
                }
            })



            activity?.let { currentActivity ->
                b.startNowButton.text =
                    MultiLanguageUtil.attachBaseContext(currentActivity)
                        .getString(R.string.start_now).uppercase()

                b.titleText.text =
                    MultiLanguageUtil.attachBaseContext(currentActivity)
                        .getString(R.string.welcome)
                b.descriptionText.text =
                    MultiLanguageUtil.attachBaseContext(currentActivity)
                        .getString(R.string.welcome_txt)

                // Direction is set in both cases, so a rerun after a language change also resets
                // RTL back to LTR.
                if (MultiLanguageUtil.isRtlLanguage(
                        MultiLanguageUtil.attachBaseContext(
                            currentActivity
                        )
                    )
                ) {
                    b.contentLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
                } else {
                    b.contentLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
                }

            }

            b.startNowButton.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View?) {
                    activity?.let {
                        // Started before the page change; with no activity, neither the service
                        // nor the swap happens.
                        BackgroundService.start(it)
                        if (activity is WelcomeActivity) {
                            (activity as WelcomeActivity).apply {
                                currentPage = 1
                                swapFragments(false)
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Read with the same resolve call that onSaveInstanceState uses as its key.
            fromSetup = savedInstanceState.getBoolean(StringResolver.resolve("", ""))
            restored = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Reapplies texts, direction and both click listeners each time the fragment is shown.
            setupViews()
        }
    }

    override fun getKey(): String = StringResolver.resolve("", "")
    override fun setupListeners() = Unit
    override fun onResume() {
        super.onResume()
        IntentUtil.startAction(activity, StringResolver.resolve("", ""))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written into the bundle that onCreate receives on recreation.
        outState.putBoolean(StringResolver.resolve("", ""), fromSetup)
    }

}
