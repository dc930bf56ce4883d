/*
 * Defines a native ad card built from the ad_native_home_card layout on top of BaseActivityAd. Its
 * unit id is empty when CommonUtils reports the app as ad-free or AppSettings loads no entries.
 * Otherwise it is one value chosen by CollectionUtils.pickValue. show(container) walks the
 * container's context up to its Activity and hands both to showAd.
 */
package ad.providers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import app.util.CommonUtils
import app.util.isAdFree
import ads.BaseActivityAd
import collections.CollectionUtils
import remote.control.tv.universal.forall.roku.R
import settings.AppSettings
import strings.StringResolver

class HomeNativeCard : BaseActivityAd(R.layout.ad_native_home_card) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: HomeNativeCard? = null
    }

    override fun getAdTag(): String {
        return StringResolver.resolve(
            "",
            ""
        )
    }

    override fun getLogTag(): String {
        return StringResolver.resolve("", "")
    }

    override fun getAdUnitId(context: Context): String {
        StringResolver.resolve(
            "",
            ""
        )

        val logTag = getLogTag() + "  "

        StringResolver.resolve(
            "",
            ""
        )

        val adText: String
        if (CommonUtils.isAdFree(context)) {
            adText = ""
        } else {
            // Entries are loaded with the context argument of this method.
            val linkedHashMap = AppSettings.loadEntries(context, "")
            adText = if (!linkedHashMap.isEmpty()) {
                // The picked value is cast to String.
                CollectionUtils.pickValue(linkedHashMap.values) as String
            } else {
                ""
            }
        }
        return adText
    }

    /**
     * No view setup is done here, because the layout is given to the superclass constructor.
     */
    override fun setupView(activity: Activity) {}

    /** Shows the loaded ad in [container], on the activity that hosts it. */
    fun show(container: ViewGroup?) {
        var context = container?.context
        // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity is found or
        // the chain ends.
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        // Returns without showing when container is null or no Activity is found in the chain.
        val activity = context as? Activity ?: return
        showAd(activity, container)
    }
}
