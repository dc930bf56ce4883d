/*
 * A remote-control screen that inflates a layout of remote buttons, a cross of direction keys,
 * volume and channel columns and a touch pad, then wires each button to a listener carrying a
 * small integer code. inflateBinding checks that every required child exists and wraps the root
 * and its three spacers in a SpacerLayoutBinding. setupListeners stores the views in fields and
 * attaches listeners. setupViews then reads scale, width and the touchpad flag from the arguments,
 * sizes the views in updateLayoutSizes and disables keys that are missing from the feature map.
 * onIndexChanged recomputes the scale and resizes, onShown and onHidden swap the direction keys
 * with the touch pad, and keys set before the fragment is added are held until onViewCreated.
 */
package app.cast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import billing.BillingHelper
import androidx.viewbinding.ViewBinding
import binding.ViewFinder
import check.FeatureCheck
import device.state.DeviceConnector
import app.binding.SpacerLayoutBinding
import display.ScreenAwakeHelper
import layout.ViewInflater
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.widget.RemoteButton
import remote.control.tv.universal.forall.roku.widget.TouchPadView
import strings.StringResolver
import app.apps.TvDeviceSession
import util.TextBuilder
import util.WindowUtil

/**
 * The view fields are nullable and filled by setupListeners; sizing and enabling use safe calls,
 * so a view that was not found is skipped rather than causing a failure.
 */
class WifiRemoteTouchpadFragment2 : BaseRemoteFragment<ViewBinding>() {

    /**
     * Container for the touch pad; its visibility is always set opposite to directionLayout, and
     * only its height is scaled.
     */
    private var touchPadLayout: ConstraintLayout? = null

    private var touchPadView: TouchPadView? = null
    private var directionLayout: ConstraintLayout? = null
    private var volumeLayout: LinearLayout? = null
    private var channelLayout: LinearLayout? = null

    /**
     * Filled from the fragment arguments in setupViews.
     */
    var showTouchpad: Boolean = false
    /**
     * Set by applyEnabledKeys when it runs before the fragment is added, so that onViewCreated
     * applies the stored map once the views exist.
     */
    private var hasPendingState = false

    /**
     * Multiplier for every base dimension in updateLayoutSizes; it stays 0 until setupViews reads
     * it or onIndexChanged computes it.
     */
    private var scale: Float = 0f
    /**
     * Width taken from the arguments; onIndexChanged derives scale from it, and updateLayoutSizes
     * compares it against the activity to pick compact spacing.
     */
    private var screenWidth = 0

    /**
     * Refreshed on each onResume from FeatureCheck, falling back to BillingHelper.
     */
    var isTablet:Boolean = false
    /**
     * Builds the binding only after confirming that every view the other methods look up is
     * present, so a mismatched layout fails here with the name of the missing id instead of
     * failing later.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // The container is passed only for layout params and attachToRoot is false, so the
        // framework attaches the returned view itself.
        val view = ViewInflater.inflate("", "", inflater, R.layout.fargment_defaultl_wifi_remote_touchpad_w, container, false)
        // Every child the layout needs is checked in turn; the first missing one is reported
        var missingId = R.id.ch_down
        // The do-while(false) runs once, and each break skips the return and goes to the throw
        // with missingId still set to the id that failed; for example, if ll_top is absent, the
        // exception text ends with the resource name of R.id.ll_top.
        do {
            if ((ViewFinder.findChildViewById(view, R.id.ch_down) as RemoteButton?) == null) break
            missingId = R.id.ch_up
            if ((ViewFinder.findChildViewById(view, R.id.ch_up) as RemoteButton?) == null) break
            missingId = R.id.cl_direction
            if ((ViewFinder.findChildViewById(view, R.id.cl_direction) as ConstraintLayout?) == null) break
            missingId = R.id.cl_direction_touch
            if ((ViewFinder.findChildViewById(view, R.id.cl_direction_touch) as ConstraintLayout?) == null) break
            missingId = R.id.ll_ch
            if ((ViewFinder.findChildViewById(view, R.id.ll_ch) as LinearLayout?) == null) break
            missingId = R.id.ll_top
            if ((ViewFinder.findChildViewById(view, R.id.ll_top) as LinearLayout?) == null) break
            missingId = R.id.ll_vol
            if ((ViewFinder.findChildViewById(view, R.id.ll_vol) as LinearLayout?) == null) break
            missingId = R.id.ll_vol_ch
            if ((ViewFinder.findChildViewById(view, R.id.ll_vol_ch) as LinearLayout?) == null) break
            missingId = R.id.rb_back
            if ((ViewFinder.findChildViewById(view, R.id.rb_back) as RemoteButton?) == null) break
            missingId = R.id.rb_bottom
            if ((ViewFinder.findChildViewById(view, R.id.rb_bottom) as RemoteButton?) == null) break
            missingId = R.id.rb_enter
            if ((ViewFinder.findChildViewById(view, R.id.rb_enter) as RemoteButton?) == null) break
            missingId = R.id.rb_home
            if ((ViewFinder.findChildViewById(view, R.id.rb_home) as RemoteButton?) == null) break
            missingId = R.id.rb_keyboard
            if ((ViewFinder.findChildViewById(view, R.id.rb_keyboard) as RemoteButton?) == null) break
            missingId = R.id.rb_left
            if ((ViewFinder.findChildViewById(view, R.id.rb_left) as RemoteButton?) == null) break
            missingId = R.id.rb_mic
            if ((ViewFinder.findChildViewById(view, R.id.rb_mic) as RemoteButton?) == null) break
            missingId = R.id.rb_mute
            if ((ViewFinder.findChildViewById(view, R.id.rb_mute) as RemoteButton?) == null) break
            missingId = R.id.rb_num
            if ((ViewFinder.findChildViewById(view, R.id.rb_num) as RemoteButton?) == null) break
            missingId = R.id.rb_ok
            if ((ViewFinder.findChildViewById(view, R.id.rb_ok) as RemoteButton?) == null) break
            missingId = R.id.rb_power
            if ((ViewFinder.findChildViewById(view, R.id.rb_power) as RemoteButton?) == null) break
            missingId = R.id.rb_right
            if ((ViewFinder.findChildViewById(view, R.id.rb_right) as RemoteButton?) == null) break
            missingId = R.id.rb_source
            if ((ViewFinder.findChildViewById(view, R.id.rb_source) as RemoteButton?) == null) break
            missingId = R.id.rb_top
            if ((ViewFinder.findChildViewById(view, R.id.rb_top) as RemoteButton?) == null) break
            missingId = R.id.space0
            // The three spacers are kept because they are the only children handed to the binding;
            // the other children are checked only for presence.
            val space0 = ViewFinder.findChildViewById(view, R.id.space0) as Space? ?: break
            missingId = R.id.space_1
            val space1 = ViewFinder.findChildViewById(view, R.id.space_1) as Space? ?: break
            missingId = R.id.space_2
            val space2 = ViewFinder.findChildViewById(view, R.id.space_2) as Space? ?: break
            missingId = R.id.touch_notice
            if ((ViewFinder.findChildViewById(view, R.id.touch_notice) as AppCompatTextView?) == null) break
            missingId = R.id.touch_pad
            if ((ViewFinder.findChildViewById(view, R.id.touch_pad) as ConstraintLayout?) == null) break
            missingId = R.id.touch_pad_view
            if ((ViewFinder.findChildViewById(view, R.id.touch_pad_view) as TouchPadView?) == null) break
            missingId = R.id.vol_add
            if ((ViewFinder.findChildViewById(view, R.id.vol_add) as RemoteButton?) == null) break
            missingId = R.id.vol_down
            if ((ViewFinder.findChildViewById(view, R.id.vol_down) as RemoteButton?) == null) break
            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            val layoutBinding = SpacerLayoutBinding(view as LinearLayout, space0, space1, space2)
            StringResolver.resolve("", "")
            return layoutBinding
        } while (false)
        // getResourceName turns the numeric id into its full resource name, which is readable in a
        // crash report.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    private var powerButton: RemoteButton? = null
    private var keyboardButton: RemoteButton? = null
    private var micButton: RemoteButton? = null
    private var homeButton: RemoteButton? = null
    private var sourceButton: RemoteButton? = null
    private var numButton: RemoteButton? = null
    private var backButton: RemoteButton? = null
    private var muteButton: RemoteButton? = null
    private var enterButton: RemoteButton? = null
    private var volAddButton: RemoteButton? = null
    private var volDownButton: RemoteButton? = null
    private var chUpButton: RemoteButton? = null
    private var chDownButton: RemoteButton? = null
    private var okButton: RemoteButton? = null
    private var topButton: RemoteButton? = null
    private var bottomButton: RemoteButton? = null
    private var leftButton: RemoteButton? = null
    private var rightButton: RemoteButton? = null
    var availableFeatures: HashMap<String, Boolean> = HashMap()

    /**
     * Returns the resolved string as this fragment's key.
     */
    override fun getKey(): String
        = StringResolver.resolve("", "")

    /**
     * The fields assigned here are what updateLayoutSizes, applyEnabledKeys, onShown and onHidden
     * act on; until this runs, their safe calls do nothing.
     */
    override fun setupListeners() {

        powerButton = findView(R.id.rb_power) as RemoteButton?
        keyboardButton = findView(R.id.rb_keyboard) as RemoteButton?
        micButton = findView(R.id.rb_mic) as RemoteButton?
        homeButton = findView(R.id.rb_home) as RemoteButton?
        sourceButton = findView(R.id.rb_source) as RemoteButton?
        numButton = findView(R.id.rb_num) as RemoteButton?
        backButton = findView(R.id.rb_back) as RemoteButton?
        muteButton = findView(R.id.rb_mute) as RemoteButton?
        enterButton = findView(R.id.rb_enter) as RemoteButton?
        volAddButton = findView(R.id.vol_add) as RemoteButton?
        volDownButton = findView(R.id.vol_down) as RemoteButton?
        chUpButton = findView(R.id.ch_up) as RemoteButton?
        chDownButton = findView(R.id.ch_down) as RemoteButton?
        okButton = findView(R.id.rb_ok) as RemoteButton?
        topButton = findView(R.id.rb_top) as RemoteButton?
        bottomButton = findView(R.id.rb_bottom) as RemoteButton?
        leftButton = findView(R.id.rb_left) as RemoteButton?
        rightButton = findView(R.id.rb_right) as RemoteButton?

        touchPadLayout = findView(R.id.touch_pad) as ConstraintLayout?
        touchPadView = findView(R.id.touch_pad_view) as TouchPadView?
        directionLayout = findView(R.id.cl_direction) as ConstraintLayout?

        volumeLayout = findView(R.id.ll_vol) as LinearLayout?
        channelLayout = findView(R.id.ll_ch) as LinearLayout?

        var touchEnabled = false

        // Four listener classes each take this fragment and a code from 0 to 4, and each pair of
        // class and code appears once among the 18 buttons; for example, ButtonClickListener with
        // 0 goes to power and with 1 goes to OK.
        powerButton?.setOnClickListener(ButtonClickListener(this, 0))
        keyboardButton?.setOnClickListener(ButtonActionListener(this, 2))
        micButton?.setOnClickListener(ButtonTapListener(this, 2))
        homeButton?.setOnClickListener(ButtonPressListener(this, 2))
        sourceButton?.setOnClickListener(ButtonClickListener(this, 3))
        numButton?.setOnClickListener(ButtonActionListener(this, 3))
        backButton?.setOnClickListener(ButtonTapListener(this, 3))
        muteButton?.setOnClickListener(ButtonPressListener(this, 3))
        enterButton?.setOnClickListener(ButtonClickListener(this, 4))
        volAddButton?.setOnClickListener(ButtonActionListener(this, 4))
        volDownButton?.setOnClickListener(ButtonActionListener(this, 0))
        chUpButton?.setOnClickListener(ButtonTapListener(this, 0))
        chDownButton?.setOnClickListener(ButtonPressListener(this, 0))

        // The OK button and the four direction keys are wired in the same way, with their own
        // pairs of class and code.
        okButton?.setOnClickListener(ButtonClickListener(this, 1))
        leftButton?.setOnClickListener(ButtonActionListener(this, 1))
        topButton?.setOnClickListener(ButtonTapListener(this, 1))
        rightButton?.setOnClickListener(ButtonPressListener(this, 1))
        bottomButton?.setOnClickListener(ButtonClickListener(this, 2))

        // The touch pad is only enabled for a TV session that has a client
        if (activity is WifiRemoteActivity) {
            val remoteActivity = activity as WifiRemoteActivity
            // The current session comes from the DeviceConnector singleton; the touch pad is
            // turned on only when that session is a TvDeviceSession with a non-null client.
            val session = DeviceConnector.getInstance().session
            if (session is TvDeviceSession && session.client != null) {
                touchEnabled = true
            }
        }
        // enable is always called with the listener, so the pad gets its listener even when
        // touchEnabled is false.
        touchPadView?.enable(touchEnabled, TouchPadListener(this))
    }

    /**
     * Called to apply the arguments: screen-keep-awake and window settings, the scale and width,
     * an initial resize, and the list of supported keys.
     */
    override fun setupViews() {
        activity?.let {
            WindowUtil.applyTo(it)
            ScreenAwakeHelper.applyTo(it)
        }

        // The key list is one string split on a separator; if the argument is absent, keysList is
        // null and no keys are marked or applied.
        val keysString = arguments?.getString(StringResolver.resolve("", ""))
        val keysList = keysString?.split(StringResolver.resolve("", ""))

        // Bundle getFloat, getInt and getBoolean return 0, 0 and false for a missing key, so the
        // !! throws only when the arguments bundle itself is null.
        scale = arguments?.getFloat(StringResolver.resolve("", ""))!!
        screenWidth = arguments?.getInt(StringResolver.resolve("", ""))!!
        showTouchpad = arguments?.getBoolean(StringResolver.resolve("", ""))!!

        // Resizes right away with the scale just read.
        updateLayoutSizes()


        // The touch pad starts hidden; onHidden is what shows it.
        touchPadLayout?.visibility = View.GONE

        // Each listed key is added with the value true into the existing map, and a duplicate key
        // just overwrites its own entry.
        keysList?.forEach { key ->
            availableFeatures[key] = true
        }
        if (keysList != null) {
            // applyEnabledKeys checks only containsKey, so the true values stored above are never
            // read.
            applyEnabledKeys(availableFeatures)
        }

    }

    /**
     * Each size is a base value times scale, truncated to Int; with scale 1.5, 65 becomes 97, 59
     * becomes 88, 88 becomes 132, 80 becomes 120, 180 becomes 270, 220 becomes 330 and 270 becomes
     * 405.
     */
    private fun updateLayoutSizes() {
        if (!isAdded) return
        val widthText = TextBuilder.newBuilder("", "").append(StringResolver.resolve("", "")).append(screenWidth).toString()
        val sl = StringResolver.resolve("", "")
        // Power, home and source use the 65 base and keyboard and mic use 59, which keeps the top
        // row in proportion at any scale.
        powerButton?.layoutParams?.height = (65.times(scale)).toInt()
        powerButton?.layoutParams?.width = (65.times(scale)).toInt()

        keyboardButton?.layoutParams?.height = (59.times(scale)).toInt()
        keyboardButton?.layoutParams?.width = (59.times(scale)).toInt()

        homeButton?.layoutParams?.height = (65.times(scale)).toInt()
        homeButton?.layoutParams?.width = (65.times(scale)).toInt()

        sourceButton?.layoutParams?.height = (65.times(scale)).toInt()
        sourceButton?.layoutParams?.width = (65.times(scale)).toInt()

        micButton?.layoutParams?.height = (59.times(scale)).toInt()
        micButton?.layoutParams?.width = (59.times(scale)).toInt()

        // Each column is 220 tall and holds two buttons that are 65 square.
        volumeLayout?.layoutParams?.height = (220 * scale).toInt()
        volumeLayout?.layoutParams?.width = (65 * scale).toInt()

        volAddButton?.layoutParams?.height = (65 * scale).toInt()
        volAddButton?.layoutParams?.width = (65 * scale).toInt()

        volDownButton?.layoutParams?.height = (65 * scale).toInt()
        volDownButton?.layoutParams?.width = (65 * scale).toInt()

        channelLayout?.layoutParams?.height = (220 * scale).toInt()
        channelLayout?.layoutParams?.width = (65 * scale).toInt()

        chUpButton?.layoutParams?.height = (65 * scale).toInt()
        chUpButton?.layoutParams?.width = (65 * scale).toInt()

        chDownButton?.layoutParams?.height = (65 * scale).toInt()
        chDownButton?.layoutParams?.width = (65 * scale).toInt()

        // Number, mute, back and enter use the smaller 59 base.
        numButton?.layoutParams?.height = (59 * scale).toInt()
        numButton?.layoutParams?.width = (59 * scale).toInt()

        muteButton?.layoutParams?.height = (59 * scale).toInt()
        muteButton?.layoutParams?.width = (59 * scale).toInt()

        backButton?.layoutParams?.height = (59 * scale).toInt()
        backButton?.layoutParams?.width = (59 * scale).toInt()

        enterButton?.layoutParams?.height = (59 * scale).toInt()
        enterButton?.layoutParams?.width = (59 * scale).toInt()

        // OK sits at the centre of the cross, 88 square.
        okButton?.layoutParams?.height = (88 * scale).toInt()
        okButton?.layoutParams?.width = (88 * scale).toInt()

        // Top and bottom are wide keys (180 by 80) and left and right are tall keys (80 by 180),
        // which together form the cross around OK.
        topButton?.layoutParams?.height = 80.times(scale).toInt()
        topButton?.layoutParams?.width = (180 * scale).toInt()

        bottomButton?.layoutParams?.height = 80.times(scale).toInt()
        bottomButton?.layoutParams?.width = 180.times(scale).toInt()

        leftButton?.layoutParams?.height = 180.times(scale).toInt()
        leftButton?.layoutParams?.width = 80.times(scale).toInt()

        rightButton?.layoutParams?.height = 180.times(scale).toInt()
        rightButton?.layoutParams?.width = 80.times(scale).toInt()

        // Only the height is scaled; the width of the touch pad comes from the layout.
        touchPadLayout?.layoutParams?.height = 270.times(scale).toInt()

        val aspectRatio = androidx.activity.AppHelpers.screenWidth(activity)
        // The argument width divided by the value from AppHelpers.screenWidth for the activity;
        // the 1.4 test below uses this quotient.
        val aspectRatio10 = screenWidth / aspectRatio
        val ratioText = TextBuilder.newBuilder("", "").append(StringResolver.resolve("", "")).append(aspectRatio10).toString()
        StringResolver.resolve("", "")
        // Below a ratio of 1.4 the spacers shrink and the d-pad keys get margins
        if (aspectRatio10 < 1.4) {

            (binding as SpacerLayoutBinding).spaceTop.layoutParams.height = 14.times(scale).toInt()
            (binding as SpacerLayoutBinding).spaceMiddle.layoutParams.height = 10.times(scale).toInt()
            (binding as SpacerLayoutBinding).spaceBottom.layoutParams.height = 12.times(scale).toInt()

            // These casts are not null-safe, so all four direction keys must have been found, with
            // margin-capable params, before this branch runs.
            val topLayoutParams = topButton?.layoutParams as MarginLayoutParams
            val leftLayoutParams = leftButton?.layoutParams as MarginLayoutParams
            val rightLayoutParams = rightButton?.layoutParams as MarginLayoutParams
            val bottomLayoutParams = bottomButton?.layoutParams as MarginLayoutParams
            // Each key gets a dp_10 margin on the side that faces OK: the bottom of top, the right
            // of left, the left of right and the top of bottom.
            topLayoutParams.setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.dp_10))
            leftLayoutParams.setMargins(0, 0, resources.getDimensionPixelOffset(R.dimen.dp_10), 0)
            rightLayoutParams.setMargins(resources.getDimensionPixelOffset(R.dimen.dp_10), 0, 0, 0)
            bottomLayoutParams.setMargins(0, resources.getDimensionPixelOffset(R.dimen.dp_10), 0, 0)
        }
    }

    /**
     * isTablet becomes true when FeatureCheck allows it, otherwise it takes the result of
     * BillingHelper.isActive; with no activity, the earlier value is kept.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            isTablet = if (FeatureCheck.isEnabled(activity)) {
                true
            } else {
                BillingHelper.isActive(it)
            }
        }
    }

    /**
     * Runs once the view exists, which is the first point where a stored key map can reach the
     * buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Apply keys that were held back while the fragment was not added
        if (hasPendingState) {
            applyEnabledKeys(availableFeatures)
        }
    }

    /**
     * Shows the direction keys and hides the touch pad; the isAdded check avoids touching views
     * while the fragment is detached.
     */
    override fun onShown() {
        if (!isAdded) return
        touchPadLayout?.visibility = View.GONE
        directionLayout?.visibility = View.VISIBLE
    }

    override fun onHidden() {
        if (!isAdded) return
        // Show the touch pad and hide the direction keys
        touchPadLayout?.visibility = View.VISIBLE
        // This is the reverse of onShown, so only one of the two areas is ever visible after
        // either call.
        directionLayout?.visibility = View.GONE
    }

    /**
     * Converts the index into a new scale and resizes every view.
     */
    override fun onIndexChanged(index: Int) {
        if (!isAdded) return
        // For example, a screenWidth of 1080 and an index of 115 give 965 / 643, about 1.50, so a
        // base of 65 becomes 97; the 643f literal keeps the division in floating point.
        scale = (screenWidth - index) / 643f
        updateLayoutSizes()
    }

    /**
     * The given map replaces availableFeatures by reference; without a view, the call only records
     * it and sets the flag for onViewCreated.
     */
    fun applyEnabledKeys(keyMap: HashMap<String, Boolean>) {
        availableFeatures = keyMap
        if (!isAdded){
            hasPendingState = true
            return
        }
        // Each check only disables or dims and nothing here re-enables a key or restores alpha, so
        // a later call with more keys does not undo an earlier one.
        if (!availableFeatures.containsKey(StringResolver.resolve("", ""))) powerButton?.setEnabled(false)

        if (!availableFeatures.containsKey(StringResolver.resolve("", ""))) sourceButton?.setEnabled(false)
        // The volume column is dimmed to half opacity if either of its two keys is missing; its
        // buttons are not disabled and still receive clicks.
        if (!availableFeatures.containsKey(StringResolver.resolve("", "")) || !availableFeatures.containsKey(StringResolver.resolve("", ""))) volumeLayout?.setAlpha(0.5f)
        if (!availableFeatures.containsKey(StringResolver.resolve("", "")) || !availableFeatures.containsKey(StringResolver.resolve("", ""))) channelLayout?.setAlpha(0.5f)
        // The OK button and the four direction keys are disabled together if any one of the five
        // keys is missing.
        if (!availableFeatures.containsKey(StringResolver.resolve("", "")) || !availableFeatures.containsKey(StringResolver.resolve("", "")) || !availableFeatures.containsKey(StringResolver.resolve("", "")) || !availableFeatures.containsKey(StringResolver.resolve("", "")) || !availableFeatures.containsKey(StringResolver.resolve("", ""))) {
            okButton?.setEnabled(false)
            leftButton?.setEnabled(false)
            topButton?.setEnabled(false)
            rightButton?.setEnabled(false)
            bottomButton?.setEnabled(false)
        }
        // Number, mute, home, back and enter each depend on one key of their own.
        if (!availableFeatures.containsKey(StringResolver.resolve("", ""))) numButton?.setEnabled(false)
        if (!availableFeatures.containsKey(StringResolver.resolve("", ""))) muteButton?.setEnabled(false)
        if (!availableFeatures.containsKey(StringResolver.resolve("", ""))) homeButton?.setEnabled(false)
        if (!availableFeatures.containsKey(StringResolver.resolve("", ""))) backButton?.setEnabled(false)
        if (!availableFeatures.containsKey(StringResolver.resolve("", ""))) enterButton?.setEnabled(false)

        // Keyboard and mic are also gated by one key each.
        if (!availableFeatures.containsKey(StringResolver.resolve("", ""))) keyboardButton?.setEnabled(false)
        if (!availableFeatures.containsKey(StringResolver.resolve("", ""))) micButton?.setEnabled(false)


    }

    companion object {

        /**
         * A const val, so its value 0 is inlined wherever it is used.
         */
        const val DEFAULT_OFFSET = 0
    }
}
