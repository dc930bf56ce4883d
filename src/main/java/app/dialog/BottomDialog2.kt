/*
 * Shows a bottom-anchored dialog whose height depends on whether an ad result has arrived. onStart
 * sizes the window to 88% of the screen height and sets the root layout to 74% of that height or
 * to all of it, depending on expanded. UrlState sets expanded and calls the listener once the ad
 * shows or fails. dismiss clears the shared HomeNativeCard's listener before closing, and show
 * logs an event after the dialog appears.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ad.providers.HomeNativeCard
import app.ads3.AdsCallback
import da.EventLogger
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import strings.StringResolver

class BottomDialog2(
    val activity: Activity, listener: AdsCallback
) : Dialog(activity) {

    /**
     * Kept public so UrlState can call its onDone once the ad result is known.
     */
    val listener: AdsCallback = listener

    /**
     * Window height in pixels, recomputed on each onStart; a 2000 px tall screen gives 1760.
     */
    var maxHeight = 0;
    /**
     * False keeps the root layout at 74% of maxHeight. It is read only in onStart, so a change
     * made by UrlState takes effect on the next start.
     */
    var expanded = false;

    /**
     * Creates the shared card if it does not exist yet so its listener can be cleared, then
     * closes; any exception is printed rather than thrown.
     */
    override fun dismiss() {
        try {
            if (HomeNativeCard.instance == null) {
                HomeNativeCard.instance = HomeNativeCard()
            }
            val card = HomeNativeCard.instance
            card!!.listener = null
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window
        maxHeight = (androidx.activity.AppHelpers.screenHeight(activity) * 0.88f).toInt()
        val screenWidth = androidx.activity.AppHelpers.screenWidth(activity)

        val img = findViewById<ImageView>(R.id.img)!!
        val rootview = findViewById<ConstraintLayout>(R.id.rootview)!!

        // Hide the image on screens that are not tall enough
        if (androidx.activity.AppHelpers.screenHeight(activity) * 1.0f / screenWidth <= 1.13f) {
            // Example: a 1000 px tall, 1080 px wide screen gives a ratio of about 0.93, at or
            // below 1.13, so the image is hidden.
            img.visibility = View.GONE
        } else {
            img.visibility = View.VISIBLE
        }


        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val windowManagerParams = window.attributes

            windowManagerParams.gravity = Gravity.BOTTOM
            windowManagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowManagerParams.height = maxHeight
            // Collapsed height example: with maxHeight 1760, the root layout is 1302 px tall.
            if (!expanded) rootview.layoutParams.height = (maxHeight * 0.74f).toInt()
            else rootview.layoutParams.height = maxHeight
            window.setWindowAnimations(R.style.dialog_bottom_in)
            // Reassigning the attributes applies the changed gravity, width and height to the
            // window.
            window.attributes = windowManagerParams

            window.setDimAmount(0.8f)
        }
    }

    interface Callback

    override fun show() {
        super.show()
        // The event name and extra value come from StringResolver; the extra uses a separate
        // lookup when the host is a WifiRemoteActivity.
        val name = StringResolver.resolve("", "")
        var ext = if (activity is WifiRemoteActivity) StringResolver.resolve("", "") else StringResolver.resolve("", "")

        EventLogger.logEvent(
            activity, name, ext
        );
    }


}
