package app.callbacks

import app.util.CommonUtils
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.OnAdInspectorClosedListener

/** Kind 24: hears that the ad inspector (opened from the debug screen) closed, and logs why when it failed. */
class DispatchCallback(val kind: Int) : OnAdInspectorClosedListener {
    override fun onAdInspectorClosed(error: AdInspectorError?) {
        if (error != null) CommonUtils.logCommon(error.message)
    }
}
