/*
 * Shows the result of the device's IR-emitter check as a guide screen. setupViews runs the startup
 * and launch tasks, clears two stored flags, stores the check result in success, and builds either
 * the success or the failure layout. It then wires the back and continue taps, logs an event for
 * the outcome, and sends the GUIDE slot reports once per guide activity. inflateBinding checks
 * that every required child view exists before it builds the binding. onPause and onResume use the
 * stored success value to pick the ScreenTracker keys.
 */
package app.cast.ui

import android.support.v4.media.session.TextPieces
import launch.LaunchTask
import startup.StartupTask
import ui.Slot
import ui.SlotLoader
import util.IntentUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TextHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.binding.ItemBinding
import device.DeviceTypes
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.prefs.PrefsCache
import strings.StringResolver
import app.lifecycle2.ScreenTracker
import app.rate.DebouncedClickListener
import app.rate.EventReporter
import app.rate.EventTypes
import views.ViewInflater
import java.util.Locale
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.GuideActivity

class CheckResultFragment : BaseFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * Set in setupViews from the IR-emitter check, then read by the click handler, onPause and
     * onResume to choose event names and screen keys.
     */
    var success = false
    /**
     * True only when the fragment arguments hold this key set to true; missing arguments or a
     * missing key leave it false.
     */
    var fromGuide = false

    override fun setupViews() {
        val context = activity
        if (context != null) {
            // Both tasks run only while the fragment is attached to an activity.
            StartupTask.run(context)
            LaunchTask.run(context)
        }

        // Both stored boolean flags are reset to false every time the views are set up.
        PrefsCache.putBoolean3(
            context,
            StringResolver.resolve("", ""),
            false
        )

        PrefsCache.putBoolean3(
            context,
            StringResolver.resolve("", ""),
            false
        )


        // The `!!` throws a NullPointerException when no activity is attached; otherwise the
        // IR-emitter check decides which of the two layouts below is shown.
        success = DeviceTypes.hasIrEmitter(context!!)
        fromGuide = arguments?.getBoolean(StringResolver.resolve("", "")) == true
        // On success the screen shows the success tip and subtitle, a "next" label and the yes
        // image. On failure it shows the no-IR message, hides the action text, and offers the
        // Wi-Fi remote with the ops image.
        if (success) {
            (binding as ItemBinding).actionText.text = getString(R.string.check_success_tip)
            (binding as ItemBinding).subtitleText.visibility = View.VISIBLE
            val titleText = (binding as ItemBinding).titleText
            val string = getString(R.string.rp_next)
            // Locale.ROOT makes the upper-casing independent of the device language, so the label
            // comes out the same in every locale.
            val locale = Locale.ROOT
            val text = TextPieces.upperCaseChecked("", "", locale, string, locale)
            TextHelpers.setTextChecked("", "", text, titleText, text)
            (binding as ItemBinding).iconEnd.setImageResource(R.drawable.ic_img_guide_yes)
        } else {
            (binding as ItemBinding).subtitleText.text = getString(R.string.no_ir)
            (binding as ItemBinding).actionText.visibility = View.GONE
            val titleText = (binding as ItemBinding).titleText
            val string = getString(R.string.try_wifi_remote)
            val locale = Locale.ROOT
            val text = TextPieces.upperCaseChecked("", "", locale, string, locale)
            TextHelpers.setTextChecked("", "", text, titleText, text)
            (binding as ItemBinding).iconEnd.setImageResource(R.drawable.ic_img_guide_ops)
        }
        (binding as ItemBinding).iconStart.setOnClickListener(object : DebouncedClickListener() {
            // The tap only has an effect when the host is a GuideActivity, which is told to show
            // page 1 with true; any other host ignores it.
            override fun onSafeClick(view: View) {
                if (activity is GuideActivity) {
                    (activity as GuideActivity).showPage(1, true)
                }
            }
        })
        (binding as ItemBinding).titleText.setOnClickListener(object : DebouncedClickListener() {
            // Logs an event that matches the outcome, and whether the user came from the guide,
            // then opens the brand list with fromGuide and the inverse of success, and finishes
            // the hosting activity.
            override fun onSafeClick(view: View) {
                val currentActivity = activity
                if (success) {
                    IntentUtil.logEvent(
                        currentActivity,
                        if (fromGuide) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                    )
                } else {
                    IntentUtil.logEvent(currentActivity, StringResolver.resolve("", ""))
                }
                activity?.let {
                    BrandListActivity.startWithAutoFlag(it, fromGuide, !success)
                    // Finishing the host removes it from the back stack, so pressing back from the
                    // brand list does not return to this result screen.
                    this@CheckResultFragment.activity?.finish()
                }
            }
        })
        // The same outcome-specific event is also logged once when the views are set up,
        // separately from any tap.
        if (success) {
            IntentUtil.logEvent(
                context,
                if (fromGuide) StringResolver.resolve("", "") else StringResolver.resolve("", "")
            )
        } else {
            IntentUtil.logEvent(context, StringResolver.resolve("", ""))
        }

        // The GUIDE slot storage and camera reports run only when the stored flag (default true)
        // is set and the activity is not yet marked restarted. Setting restarted afterwards stops
        // them from repeating on later setups. The cast throws if the host is not a GuideActivity.
        if (PrefsCache.getBoolean3(context, StringResolver.resolve("", ""), true) && !(context as GuideActivity).restarted) {
            context?.let {
                val slotType = EventTypes.AdSlotType.GUIDE
                EventReporter.recordAndReportStorage(it, slotType)
                EventReporter.recordAndReportCamera(it, slotType)
            }

            context.restarted = true
        }

    }

    override fun getKey(): String
        = StringResolver.resolve("", "")

    /**
     * Looks up each required child in a fixed order and updates id before every lookup. If a view
     * is missing, the thrown exception names the first missing one; for example, with back present
     * but btn_next absent, the message ends with the btn_next resource name. The five Space views
     * are only checked for presence and are not kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = ViewInflater.inflate("", "", inflater, R.layout.activity_check_result, group, false)
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back)
        if (back != null) {
            id = R.id.btn_next
            val btnNext = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_next)
            if (btnNext != null) {
                id = R.id.continue_tv
                val continueTv = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.continue_tv)
                if (continueTv != null) {
                    id = R.id.img
                    val img = ViewBindings.findChildViewById<ImageView>(view, R.id.img)
                    if (img != null) {
                        id = R.id.space1
                        if (ViewBindings.findChildViewById<Space>(view, R.id.space1) != null) {
                            id = R.id.space2
                            if (ViewBindings.findChildViewById<Space>(view, R.id.space2) != null) {
                                id = R.id.space3
                                if (ViewBindings.findChildViewById<Space>(view, R.id.space3) != null) {
                                    id = R.id.space4
                                    if (ViewBindings.findChildViewById<Space>(view, R.id.space4) != null) {
                                        id = R.id.space8
                                        if (ViewBindings.findChildViewById<Space>(view, R.id.space8) != null) {
                                            id = R.id.success_tip_1
                                            val successTip1 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.success_tip_1)
                                            if (successTip1 != null) {
                                                id = R.id.test_full_add
                                                val testFullAdd = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.test_full_add)
                                                if (testFullAdd != null) {
                                                    val itemBinding = ItemBinding(
                                                        view as ConstraintLayout, back, btnNext,
                                                        continueTv, img, successTip1, testFullAdd
                                                    )
                                                    StringResolver.resolve("", "")
                                                    return itemBinding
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
        // Reached only when a lookup returned null; id still holds the resource of that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    /**
     * The ScreenTracker key is chosen by success, so the result must already be set for the right
     * key to be reported.
     */
    public override fun onPause() {
        super.onPause()
        if (success) {
            ScreenTracker.holder.instance.navigate(StringResolver.resolve("", ""))
        } else {
            ScreenTracker.holder.instance.navigate(StringResolver.resolve("", ""))
        }
    }

    public override fun onResume() {
        super.onResume()
        if (success) {
            ScreenTracker.holder.instance.navigateBack(StringResolver.resolve("", ""))
        } else {
            ScreenTracker.holder.instance.navigateBack(StringResolver.resolve("", ""))
        }
        val v = view
        if (v != null) {
            // The view is made focusable in touch mode and then given focus, so the key listener
            // installed below receives key events while this screen is shown.
            v.isFocusableInTouchMode = true
        }
        val v1 = view
        if (v1 != null) {
            v1.requestFocus()
        }
        val v2 = view
        if (v2 != null) {
            v2.setOnKeyListener(FragmentKeyListener(this, 0))
        }
    }

    override fun setupListeners() {
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
