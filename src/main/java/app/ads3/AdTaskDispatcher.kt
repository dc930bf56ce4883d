package app.ads3

import android.content.Context
import android.util.Log
import strings.StringResolver
import com.google.android.gms.ads.nativead.NativeAd
import hi.AdDebugConfig
import model.CacheEntry
import app.cast.ui.WifiSearchFragment
import app.util.logInfo
import app.ads.config.AdCallbacksHolder
import app.ads.NativeAdManager
import vo.ListCallback
import app.connect.DeviceDetails

class AdTaskDispatcher(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : r1.m_2.a_2, y9.b_2.a_2, NativeAd.OnNativeAdLoadedListener, ListCallback {
    private fun runForContext(): Any? {
        val runner = target as w9.h_2
        return runner.c.m(argument as q9.s_2)
    }

    private fun reportInvalidPayloads() {
        val runner = target as w9.h_2

        val counts = argument as Map<*, *>
        counts.forEach { (key, value) ->
            val count = value as Int
            runner.i.a(count.toLong(), t9.c_2.a_2.INVALID_PAYLOD, key as String)
        }
    }

    override fun execute(): Any? {
        return when (taskType) {
            4 -> runForContext()
            else -> {
                reportInvalidPayloads()
                null
            }
        }
    }

    override fun invoke(listener: Any) {
        when (taskType) {
            0 -> {
                (listener as b_2).A(argument as o1.a0_2)
            }
            1 -> {
                (listener as b_2).U()
            }
            2 -> {
                val params = argument as o1.q0_2
                val analyticsListener = listener as b_2
                analyticsListener.a(params)
                analyticsListener.u0()
            }
            else -> {
                (listener as b_2).T()
            }
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val applicationContext = target as Context?
        val adManager = argument as NativeAdManager
        val msg = "${adManager.logTag()} onAdLoaded"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        applicationContext?.also {
            AdCallbacksHolder.callbacks.logListener?.invoke(it, msg)
        }
        adManager.isLoading = false
        adManager.nativeAd = ad
        adManager.loadListener?.V()
        ad.setOnPaidEventListener(x9.n_2(adManager, applicationContext, ad, 1))
    }

    override fun onResult(result: Any?) {
        val cacheEntry = target as CacheEntry
        val fragment = argument as WifiSearchFragment
        val details = result as DeviceDetails?
        StringResolver.resolve("", "").logInfo()
        details?.also {
            if (it.hasDisplay)
                cacheEntry.displayName = StringResolver.resolve("", "")
            else
                cacheEntry.displayName = StringResolver.resolve("", "")
        }
        fragment.activity?.also { activity ->
            activity.runOnUiThread(v1.p0_2(fragment, cacheEntry, activity, 13))
        }
    }
}
