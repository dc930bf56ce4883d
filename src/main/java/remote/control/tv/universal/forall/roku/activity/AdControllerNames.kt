package remote.control.tv.universal.forall.roku.activity

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import ads.AdController
import app.language.MultiLanguageUtil
import app.media.CastDialogs
import app.media.DismissListener

// The names the remote test and control screens call their ad controllers' members (and the language check,
// the cast dialog without a dismiss action) by.

/** Whether the ad is loaded (AdController.isAdLoaded). */
fun AdController.isLoaded(): Boolean = isAdLoaded()

/** Lets the ad go (AdController.destroyAd). */
fun AdController.destroy(context: Context) = destroyAd(context)

/** Loads the banner into [container] (AdController.loadBanner). */
fun AdController.load(activity: Activity, container: LinearLayout?) = loadBanner(activity, container)

/** Whether the app's language is written right to left (MultiLanguageUtil.isRtlLanguage). */
fun MultiLanguageUtil.isRtl(context: Context): Boolean = isRtlLanguage(context)

/** Shows the cast-connected dialog with no action on its dismissal when [listener] is null. */
fun CastDialogs.showConnectedDialog(activity: Activity, listener: DismissListener?) =
    showConnectedDialog(activity, listener ?: object : DismissListener {
        override fun onDismiss() {}
    })
