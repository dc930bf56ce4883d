/*
 * Builds a guide screen with a left and a right choice, and routes each choice either to
 * BrandListActivity or to page 1 of GuideActivity. inflateBinding checks every required child view
 * and builds a CardBinding2 from the ones it keeps. setupViews then runs a signature check and
 * ActivityGuard, reads two arguments and a stored flag, and wires click listeners that open
 * GuideDialog, log events and start activities. It also shrinks the subtitle to fit the screen and
 * runs five EventReporter calls once per GuideActivity. onResume logs a screen event and sets the
 * ScreenTracker path by mode.
 */
package app.cast.ui

import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import da.EventLogger
import app.base.BaseFragment
import config.AppSettings
import app.binding.CardBinding2
import device.DeviceTypes
import app.dialog.GuideDialog
import guard.ActivityGuard
import app.prefs.PrefsCache
import app.rate.DebouncedClickListener
import app.rate.EventReporter
import app.rate.EventTypes
import app.rate.FilterUtils
import app.signature.SignatureGuard
import stats.IntentUtil
import strings.StringResolver
import app.lifecycle2.ScreenTracker
import ui.ViewInflater
import app.util.CommonUtils
import java.util.Arrays
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.GuideActivity
import remote.control.tv.universal.forall.roku.activity.MainActivity

class GuideFragment : BaseFragment<CardBinding2>() {
    /**
     * Each lookup runs in order, and id is updated before every lookup. When a view is missing,
     * the run block exits early with id still naming the failed resource. For example, if bg_2 is
     * absent, id is R.id.bg_2 and its resource name ends the exception message.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CardBinding2 {
        val view = ViewInflater.inflate("", "", inflater, R.layout.fragment_guide, container, false)
        // Starts at the first looked-up id, so a missing back view is reported by its own name.
        var id = R.id.back
        // Every child must be present; otherwise the missing id is reported below
        run {
            val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back) ?: return@run
            id = R.id.bg_1
            val bg1 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bg_1) ?: return@run
            id = R.id.bg_2
            val bg2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bg_2) ?: return@run
            id = R.id.dont_know
            val dontKnow = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dont_know) ?: return@run
            id = R.id.ir_des
            val irDes = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ir_des) ?: return@run
            id = R.id.ir_logo
            // Some views are only checked for presence and are not passed into the binding.
            ViewBindings.findChildViewById<ImageView>(view, R.id.ir_logo) ?: return@run
            id = R.id.ir_noice
            ViewBindings.findChildViewById<ImageView>(view, R.id.ir_noice) ?: return@run
            id = R.id.ir_noice_view
            val irNoiceView = ViewBindings.findChildViewById<View>(view, R.id.ir_noice_view) ?: return@run
            id = R.id.smart_des
            val smartDes = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.smart_des) ?: return@run
            id = R.id.smart_logo
            ViewBindings.findChildViewById<ImageView>(view, R.id.smart_logo) ?: return@run
            id = R.id.smart_noice
            ViewBindings.findChildViewById<ImageView>(view, R.id.smart_noice) ?: return@run
            id = R.id.smart_noice_view
            val smartNoiceView = ViewBindings.findChildViewById<View>(view, R.id.smart_noice_view) ?: return@run
            id = R.id.space1
            ViewBindings.findChildViewById<Space>(view, R.id.space1) ?: return@run
            id = R.id.space_11
            ViewBindings.findChildViewById<Space>(view, R.id.space_11) ?: return@run
            id = R.id.space_12
            ViewBindings.findChildViewById<Space>(view, R.id.space_12) ?: return@run
            id = R.id.space_13
            ViewBindings.findChildViewById<Space>(view, R.id.space_13) ?: return@run
            id = R.id.space2
            ViewBindings.findChildViewById<Space>(view, R.id.space2) ?: return@run
            id = R.id.space_21
            ViewBindings.findChildViewById<Space>(view, R.id.space_21) ?: return@run
            id = R.id.space_22
            ViewBindings.findChildViewById<Space>(view, R.id.space_22) ?: return@run
            id = R.id.space_23
            ViewBindings.findChildViewById<Space>(view, R.id.space_23) ?: return@run
            id = R.id.space3
            ViewBindings.findChildViewById<Space>(view, R.id.space3) ?: return@run
            id = R.id.space4
            ViewBindings.findChildViewById<Space>(view, R.id.space4) ?: return@run
            id = R.id.space5
            ViewBindings.findChildViewById<Space>(view, R.id.space5) ?: return@run
            id = R.id.test_full_add
            val testFullAdd = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.test_full_add) ?: return@run
            id = R.id.tip_title
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tip_title) ?: return@run
            // This return leaves inflateBinding itself, so the lines after the run block run only
            // when a lookup failed.
            return CardBinding2(
                view as ConstraintLayout,
                back,
                bg1,
                bg2,
                dontKnow,
                irDes,
                irNoiceView,
                smartDes,
                smartNoiceView,
                testFullAdd
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    override fun getKey() = StringResolver.decode("", "")

    /**
     * Read from the fragment arguments in setupViews. Comparing with true turns missing arguments
     * or a missing key into false.
     */
    var isSmartMode = false
    /**
     * Stored flag, true by default. While it is true, or when DeviceTypes.hasIrEmitter returns
     * false, the left choices go to page 1 of GuideActivity instead of BrandListActivity.
     */
    var isTutorialShown = false
    /**
     * When true, the icon click launches MainActivity instead of finishing the current activity.
     */
    var fromControl = false

    override fun setupViews() {
        activity?.let {
            // Verify the app signature before continuing
            try {
                // Takes characters 835 through 865 of the signature string. A shorter string
                // throws, and the catch below then calls SignatureGuard.fail().
                val signature = SignatureGuard.readSignature(it).substring(835, 866)
                val charset = Charsets.UTF_8
                val actual = signature.toByteArray(charset)
                val expected = "".toByteArray(charset)
                // Picks the comparison from the clock's parity. An even millisecond value checks a
                // prefix of random length, and an odd one compares the whole arrays.
                if (System.currentTimeMillis() % 2 == 0L) {
                    // Only a prefix of random length is compared on this path
                    val limit = SignatureGuard.random.nextInt(0, actual.size / 2)
                    // result starts equal to 0x8000000 (134217728), so the xor below is zero and
                    // passes. Only a byte mismatch in indices 0 through limit sets result to 16,
                    // and 16 xor 0x8000000 is nonzero, which calls fail().
                    var result = 134217728
                    for (index in 0..limit) {
                        if (actual[index] != expected[index]) {
                            result = 16
                            break
                        }
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureGuard.fail()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureGuard.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureGuard.fail()
            }
            // Runs after the signature check, and only when the fragment has an activity.
            ActivityGuard.check(it)
        }
        isSmartMode = arguments?.getBoolean(StringResolver.decode("", "")) == true

        isTutorialShown = PrefsCache.getBoolean3(activity, StringResolver.decode("", ""), true)
        fromControl = arguments?.getBoolean(StringResolver.decode("", "")) == true

        binding.icon.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                if (fromControl) {
                    activity?.let { MainActivity.launch(it, 5, true) }
                } else {
                    activity?.finish()
                }
            }
        })
        // Assigning flags replaces all paint flags, so anti-aliasing has to be turned back on in
        // the next line.
        binding.titleText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.titleText.paint.isAntiAlias = true

        // The left and right dividers build the same dialog and differ only in the third argument,
        // true here and false on the right, and in what their callbacks do.
        binding.dividerLeft.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                // Returns without showing a dialog when the fragment is detached or
                // FilterUtils.isActivityAlive returns false.
                val ctx = activity ?: return
                if (!FilterUtils.isActivityAlive(activity)) return
                val dialog = GuideDialog.Factory.create(
                    ctx,
                    isSmartMode,
                    true,
                    object : GuideDialog.Callback {
                        override fun onStartClicked() {
                            // Uses the same decision as the left panel. It either switches
                            // GuideActivity to page 1 or starts BrandListActivity with false and
                            // finishes this activity.
                            if (isTutorialShown || !DeviceTypes.hasIrEmitter(requireActivity())) {
                                selectGuideTab(this@GuideFragment)
                            } else {
                                BrandListActivity.startWithAutoFlag(ctx,
                                    isSmartMode,
                                    false)
                                ctx.finish()
                            }
                        }
                    }
                )

                dialog.show()
            }
        })

        binding.dividerRight.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                val ctx = activity ?: return
                if (!FilterUtils.isActivityAlive(activity)) return
                val dialog = GuideDialog.Factory.create(
                    ctx,
                    isSmartMode,
                    false,
                    object : GuideDialog.Callback {
                        override fun onStartClicked() {
                            // Each step reads activity again, so a detached fragment skips the
                            // entryType write, the start and the finish.
                            activity?.let { AppSettings.entryType = 7 }
                            activity?.let {
                                BrandListActivity.startWithAutoFlag(
                                    it,
                                    isSmartMode,
                                    true
                                )
                            }
                            activity?.finish()
                        }
                    }
                )

                dialog.show()
            }
        })

        binding.leftLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                EventLogger.log(
                    activity,
                    if (isSmartMode) StringResolver.decode("", "") else StringResolver.decode("", ""),
                    StringResolver.decode("", "")
                )
                // For example, with the stored flag false on a device where hasIrEmitter is true,
                // the click starts BrandListActivity with false and finishes. Every other
                // combination calls selectGuideTab.
                if (isTutorialShown || !DeviceTypes.hasIrEmitter(requireActivity())) {
                    selectGuideTab(this@GuideFragment)
                } else {
                    CommonUtils.logCommon(StringResolver.decode("", ""))
                    activity?.let { BrandListActivity.startWithAutoFlag(it, isSmartMode, false) }
                    activity?.finish()
                }
            }
        })

        // This path never checks the stored flag or the emitter. It always sets entryType to 7 and
        // starts BrandListActivity with true.
        binding.rightLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                EventLogger.log(
                    activity,
                    if (isSmartMode) StringResolver.decode("", "") else StringResolver.decode("", ""),
                    StringResolver.decode("", "")
                )
                activity?.let {
                    CommonUtils.logCommon(StringResolver.decode("", ""))
                    AppSettings.entryType = 7
                    BrandListActivity.startWithAutoFlag(it, isSmartMode, true)
                }
                // Finishes even though the start ran inside the let block, so it runs only when
                // activity is non-null.
                activity?.finish()
            }
        })


        binding.titleText.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                EventLogger.log(
                    activity,
                    if (isSmartMode) StringResolver.decode("", "") else StringResolver.decode("", ""),
                    StringResolver.decode("", "")
                )
                CommonUtils.logCommon(StringResolver.decode("", ""))
                // With an emitter, the click clears two stored flags, sets entryType to 4, starts
                // BrandListActivity with false and closes the guide. Without one, it starts
                // BrandListActivity with true and leaves the guide open.
                if (DeviceTypes.hasIrEmitter(requireActivity())) {
                    PrefsCache.putBoolean3(activity, StringResolver.decode("", ""), false)
                    PrefsCache.putBoolean3(activity, StringResolver.decode("", ""), false)
                    activity?.let {
                        AppSettings.entryType = 4
                        CommonUtils.logCommon(StringResolver.decode("", ""))
                        BrandListActivity.startWithAutoFlag(it, isSmartMode, false)
                    }
                    activity?.finish()
                } else {
                    activity?.let {
                        CommonUtils.logCommon(StringResolver.decode("", ""))
                        BrandListActivity.startWithAutoFlag(it, isSmartMode, true)
                    }
                }
            }
        })

        // Available width is the screen width minus dp_36 on each side. For example, a 1080 px
        // screen with dp_36 at 108 px leaves 864 px.
        val fixedWidth = androidx.activity.AppHelpers.screenWidth(activity) - resources.getDimensionPixelOffset(
            R.dimen.dp_36
        ) * 2
        var maxTextWidth = binding.subtitleText.paint.measureText(
            getString(
                R.string.ir_remotes
            )
        )
        val maxTextWidth2 = binding.subtitleText.paint.measureText(
            getString(
                R.string.smart_remotes
            )
        )
        // Uses the wider of the two strings, so both texts fit at one shared size.
        if (maxTextWidth < maxTextWidth2) {
            maxTextWidth = maxTextWidth2
        }
        val fallbackSize = resources.getDimension(
            R.dimen.sp_20
        )
        // Scales sp_20 by available width over needed width. For example, 864 px available, 960 px
        // measured and sp_20 at 60 px give 864 * 60 / 960 = 54 px, applied to both text views.
        // Text that already fits keeps its layout size.
        if (maxTextWidth > fixedWidth) {
            val size = fixedWidth * fallbackSize / (1.0f * maxTextWidth)
            binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }

        // The five reports run only when this stored flag (default true) is set and the host has
        // not yet run them. The cast requires the host to be GuideActivity, or it throws.
        if (PrefsCache.getBoolean3(activity, StringResolver.decode("", ""), true)) {
            val guideActivity = activity as GuideActivity
            if (!guideActivity.bannerShown) {
                activity?.let { ctx ->
                    EventReporter.recordAndReportStorage(
                        ctx,
                        EventTypes.AdSlotType.GUIDE
                    )
                    EventReporter.recordAndReportCamera(
                        ctx,
                        EventTypes.AdSlotType.GUIDE
                    )
                    EventReporter.recordAndReportNotification(
                        ctx,
                        EventTypes.AdSlotType.GUIDE
                    )
                    EventReporter.recordAndReportLocal(
                        ctx,
                        EventTypes.AdSlotType.GUIDE
                    )
                    EventReporter.recordAndReportNetwork(
                        ctx,
                        EventTypes.AdSlotType.GUIDE
                    )
                }
                val guideActivity1 = activity as GuideActivity
                // The flag lives on the activity, so a fragment recreated inside the same
                // GuideActivity does not report again.
                guideActivity1.bannerShown = true
            }
        }
    }

    override fun setupListeners() {

    }

    companion object {
        /**
         * Does nothing unless the host is GuideActivity. Otherwise it sets entryType to 1 and
         * shows page 1, passing false.
         */
        fun selectGuideTab(fragment: GuideFragment) {
            if (fragment.activity is GuideActivity) {
                AppSettings.entryType = 1
                (fragment.activity as GuideActivity).showPage(1, false)
            }
        }
    }

    /**
     * Runs on every resume and uses isSmartMode as it stands at that moment to choose both the
     * logged event and the tracker path.
     */
    override fun onResume() {
        super.onResume()
        IntentUtil.logEvent(
            activity,
            if (isSmartMode)
                StringResolver.decode("", "")
            else
                StringResolver.decode("", "")
        )

        if (isSmartMode) {
            ScreenTracker.holder.instance.setPath(
                StringResolver.decode("", ""),
                StringResolver.decode("", "")
            )
        } else {
            ScreenTracker.holder.instance.setPath(
                StringResolver.decode("", ""),
                StringResolver.decode("", "")
            )
        }
    }
}
