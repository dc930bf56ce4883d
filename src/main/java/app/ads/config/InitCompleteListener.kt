/*
 * Adapts an optional lambda to the Google Mobile Ads initialization listener, ignoring the
 * reported status; a null lambda makes completion a no-op.
 */
package app.ads.config

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class InitCompleteListener(
    val onComplete: (() -> Unit)?
) : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {
        onComplete?.invoke()
    }
}
