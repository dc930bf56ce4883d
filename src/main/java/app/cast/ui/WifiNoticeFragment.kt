/*
 * Shows the WiFi requirements notice inside WifiSearchActivity. inflateBinding checks the layout
 * and builds an ItemInfoBinding, and onCreate restores the fromSearch flag. setupViews wires the
 * close and ready buttons, styles three instruction lines and reports the screen entry once per
 * activity. onResume installs NoticeAdCallback on the shared ad controller and shows the ad in
 * infoLayout; onPause clears that callback and onDestroyView empties the layout. Because onCreate
 * runs before the view setup that uses the binding, restoredFromState is already set when
 * setupViews decides whether to read arguments.
 */
package app.cast.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import adinit.AdInitializer
import analytics.AnalyticsHelper
import app.base.BaseFragment
import common.CommonUtils
import app.binding.ItemInfoBinding
import app.feedback.AppUtils
import app.language.MultiLanguageUtil
import log.LogConfig
import app.prefs.PrefsCache
import ad.providers.LazyAdProvider
import rate.ActivityUtils
import app.rate.DebouncedClickListener
import app.rate.EventReporter
import app.rate.EventTypes
import app.rate.ViewUtils
import config.AppSettings
import strings.StringResolver
import app.task.FontLoader
import app.ui.CustomTypefaceSpan
import util.IntentUtil
import java.util.Locale
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity

/**
 * WiFi notice fragment showing connection requirements before WiFi search.
 */
class WifiNoticeFragment : BaseFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * Chooses which screen event name onResume logs; it is written to the saved state and read
     * back in onCreate.
     */
    var fromSearch = false
    /**
     * Set only by onCreate when a saved bundle exists, so setupViews keeps the restored fromSearch
     * instead of rereading the original argument.
     */
    var restoredFromState = false

    override fun setupViews() {
        // Initialize ads and analytics
        activity?.let {
            AdInitializer.init(it)
            AnalyticsHelper.track(it)
        }

        // Read fromSearch argument if not restored
        if (!restoredFromState) {
            // Null arguments and a missing key both give false.
            fromSearch = arguments?.getBoolean(StringResolver.resolve("", "")) ?: false
        }

        // Close button
        (binding as ItemInfoBinding).icon.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                // Closing the notice finishes the hosting activity rather than removing only this
                // fragment.
                activity?.finish()
            }
        })

        // Ready button switches the search activity to step 1
        val titleText = (binding as ItemInfoBinding).titleText
        val title = getString(R.string.have_ready).uppercase(Locale.getDefault())
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", title, titleText, title)
        (binding as ItemInfoBinding).titleText.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                // Any other host ignores the tap; only WifiSearchActivity can move to step 1.
                if (activity is WifiSearchActivity) {
                    (activity as WifiSearchActivity).setStep(1, false)
                }
            }
        })

        // Each instruction line is a resolved prefix plus a string resource, passed through
        // buildHighlightedText; with no context the texts stay as inflated.
        context?.let {
            if (MultiLanguageUtil.isRtlLanguage(it)) {
                (binding as ItemInfoBinding).subtitleText.text = buildHighlightedText(StringResolver.resolve("", "") + getString(R.string.turn_on_tv))
                (binding as ItemInfoBinding).detailText.text = buildHighlightedText(StringResolver.resolve("", "") + getString(R.string.connect_same_wifi))
                (binding as ItemInfoBinding).valueText.text = buildHighlightedText(StringResolver.resolve("", "") + getString(R.string.remote_turn_off_vpn))
            } else {
                // For LTR languages
                (binding as ItemInfoBinding).subtitleText.text = buildHighlightedText(StringResolver.resolve("", "") + getString(R.string.turn_on_tv))
                (binding as ItemInfoBinding).detailText.text = buildHighlightedText(StringResolver.resolve("", "") + getString(R.string.connect_same_wifi))
                (binding as ItemInfoBinding).valueText.text = buildHighlightedText(StringResolver.resolve("", "") + getString(R.string.remote_turn_off_vpn))
            }
        }

        // The preference defaults to true, so the entry report runs unless the preference is
        // stored as false.
        if (PrefsCache.getBoolean(activity, StringResolver.resolve("", ""), true)){
            // From here the host must be a WifiSearchActivity; any other host, or a null activity,
            // makes this cast throw.
            val activity = activity as WifiSearchActivity
            // wasPaused lives on the activity, so the reports below run once per activity even if
            // this fragment's view is built again.
            if (!activity.wasPaused){
                // Entry types 7, 8, 2, 3, 5 and 6 each send one matching report; any other value,
                // such as 1 or 4, sends none here.
                when(AppSettings.entryType){
                    7 -> activity?.let { EventReporter.recordAndReportStorage(it, EventTypes.AdSlotType.WIFI_NOTICE) }
                    8 -> activity?.let { EventReporter.recordAndReportLocal(it, EventTypes.AdSlotType.WIFI_NOTICE) }
                    2 -> activity?.let {
                        EventReporter.recordAndReportCamera(it, EventTypes.AdSlotType.WIFI_NOTICE)
                    }
                    3 -> activity?.let { EventReporter.recordAndReportNetwork(it, EventTypes.AdSlotType.WIFI_NOTICE) }
                    5 -> activity?.let { EventReporter.recordAndReportLocation(it, EventTypes.AdSlotType.WIFI_NOTICE) }
                    6 -> activity?.let { EventReporter.recordAndReportNotification(it, EventTypes.AdSlotType.WIFI_NOTICE) }
                    else -> { }
                }
                (activity as WifiSearchActivity).wasPaused = true
                // The status report follows for every entry type, after the flag has been set.
                activity?.let { EventReporter.recordAndReportStatus(it, EventTypes.AdSlotType.WIFI_NOTICE) }
            }

        }

    }

    /**
     * Build highlighted text with emphasized delimiters.
     */
    fun buildHighlightedText(str: String): SpannableString {
        // A null result from findDelimiterRange means the bold font span is skipped; the range is
        // found before the two markers are removed.
        val delims = AppUtils.findDelimiterRange(str)
        // Every occurrence of each of the two resolved markers is removed, so the spannable holds
        // only the remaining text.
        var txt = str.replace(StringResolver.resolve("", ""), "")
        txt = txt.replace(StringResolver.resolve("", ""), "")
        val spannable = SpannableString(txt)

        context?.let {
            if (delims != null) {
                val defFont = StringResolver.resolve("", "")
                val typeface = FontLoader.load(R.font.montserrat_bold, it)
                val span = CustomTypefaceSpan(
                    typeface,
                    defFont
                )
                // delims[0] is the inclusive start and delims[1] the exclusive end;
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                spannable.setSpan(span, delims[0], delims[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // Enlarge and bold-italicize the leading characters
        spannable.setSpan(RelativeSizeSpan(FONT_SCALE), 0, TITLE_END_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both spans cover indexes 0 and 1 because TITLE_END_INDEX is 2, so a 10-character text
        // gets its first two characters scaled by 1.5 and set bold italic; a text shorter than 2
        // characters makes setSpan throw IndexOutOfBoundsException.
        spannable.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, TITLE_END_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            if (ActivityUtils.isActivityAlive(it)) {
                StringResolver.resolve("", "")
                // The callback is installed before showIn, so a load reported afterwards also
                // places the ad in the same infoLayout through NoticeAdCallback.
                LazyAdProvider.get().callback = NoticeAdCallback(it, this)
                val adController = LazyAdProvider.get()
                adController.showIn(it, (binding as ItemInfoBinding).infoLayout)
            }
        }

        // Track screen view
        IntentUtil.logEvent(
            activity,
            if (fromSearch) StringResolver.resolve("", "") else StringResolver.resolve("", "")
        )
        view?.apply {
            // Focus in touch mode lets this view receive key events, which FragmentKeyListener
            // handles with flow code FLOW_CODE_TWO.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(FragmentKeyListener(this@WifiNoticeFragment, FLOW_CODE_TWO))
        }

        LogConfig.getInstance().setPath(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
    }

    /**
     * fromSearch is stored under the key that onCreate reads, so it survives recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save state
        outState.putBoolean(StringResolver.resolve("", ""), fromSearch)
    }

    /**
     * Checks the required children one by one and records in missingId the id being checked, so
     * the first absent view names itself in the thrown exception. For example, if space3 is
     * absent, the message ends with its resource name. Only back, banner_ad, ready and wifi_des_1
     * to wifi_des_3 go into the binding; the other ids are only checked for presence.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_wifi_notice, container, false)
        // Id of the first required child view that is missing
        var missingId = R.id.back
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.back)
        if (icon != null) {
            missingId = R.id.banner_ad
            val infoLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.banner_ad)
            if (infoLayout != null) {
                missingId = R.id.img
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.img) != null) {
                    missingId = R.id.ready
                    val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ready)
                    if (titleText != null) {
                        missingId = R.id.space1
                        if (ViewBindings.findChildViewById<Space>(view, R.id.space1) != null) {
                            missingId = R.id.space2
                            if (ViewBindings.findChildViewById<Space>(view, R.id.space2) != null) {
                                missingId = R.id.space3
                                if (ViewBindings.findChildViewById<Space>(view, R.id.space3) != null) {
                                    missingId = R.id.space4
                                    if (ViewBindings.findChildViewById<Space>(view, R.id.space4) != null) {
                                        missingId = R.id.space5
                                        if (ViewBindings.findChildViewById<Space>(view, R.id.space5) != null) {
                                            missingId = R.id.space6
                                            if (ViewBindings.findChildViewById<Space>(view, R.id.space6) != null) {
                                                missingId = R.id.space7
                                                if (ViewBindings.findChildViewById<Space>(view, R.id.space7) != null) {
                                                    missingId = R.id.wifi_des_1
                                                    val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.wifi_des_1)
                                                    if (subtitleText != null) {
                                                        missingId = R.id.wifi_des_2
                                                        val detailText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.wifi_des_2)
                                                        if (detailText != null) {
                                                            missingId = R.id.wifi_des_3
                                                            val valueText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.wifi_des_3)
                                                            if (valueText != null) {
                                                                missingId = R.id.wifi_des_title
                                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.wifi_des_title) != null) {
                                                                    // The root view must be a ConstraintLayout, or this
                                                                    // cast throws.
                                                                    val itemInfoBinding = ItemInfoBinding(
                                                                        view as ConstraintLayout,
                                                                        icon,
                                                                        infoLayout,
                                                                        titleText,
                                                                        subtitleText,
                                                                        detailText,
                                                                        valueText
                                                                    )
                                                                    StringResolver.resolve("", "")
                                                                    return itemInfoBinding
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
        // Reached only when a check failed; missingId then holds the first absent id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are set before super.onCreate so they are in place before any view setup reads
        // them.
        if (savedInstanceState != null) {
            restoredFromState = true
            fromSearch = savedInstanceState.getBoolean(StringResolver.resolve("", ""))
        }
        super.onCreate(savedInstanceState)
    }

    override fun getKey(): String = StringResolver.resolve("", "")
    override fun setupListeners() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the ad views along with the view lets the next onResume show the ad in an empty
        // layout.
        ViewUtils.removeAllChildren((binding as ItemInfoBinding).infoLayout)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the callback stops NoticeAdCallback from placing an ad while the screen is
        // paused; onResume installs a new one.
        LazyAdProvider.get().callback = null
    }

    companion object{
        const val FLOW_STEP_FIRST = 0
        const val FLOW_CODE_TWO = 1
        /**
         * TITLE_END_INDEX and FONT_SCALE set the size of the leading styled characters in
         * buildHighlightedText.
         */
        const val TITLE_END_INDEX = 2
        const val FONT_SCALE = 1.5f
    }
}

/** Whether the search screen already reported this visit (kept across a restore). */
private var WifiSearchActivity.wasPaused: Boolean
    get() = restored
    set(value) {
        // Writing wasPaused writes the activity's restored field, so every fragment instance in
        // that activity shares the flag.
        restored = value
    }

/** The notice ad, as this screen names its getter. */
private fun LazyAdProvider.Companion.get(): LazyAdProvider = getInstance()

/** The ad's load callback, as this screen names it. */
private var ads.AdController.callback: ads.AdController.Callback?
    get() = listener2
    set(value) {
        // Setting callback writes listener2, the field that onResume fills and onPause clears.
        listener2 = value
    }
