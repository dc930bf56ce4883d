package remote.control.tv.universal.forall.roku.fragment

import ad.providers.InstanceAdProvider
import app.binding.ItemHeaderBinding
import android.widget.LinearLayout
import remote.control.tv.universal.forall.roku.cast.CastController

// Members the audio screen calls under these names (kept as the screen was written).

/** The shared native ad of the audio list (the [source] code is not read). */
internal fun InstanceAdProvider(source: Int): InstanceAdProvider = InstanceAdProvider.getInstance()

/** The root of the empty-list panel. */
val ItemHeaderBinding.rootLayout: LinearLayout
    get() = rootView

/** Whether a TV is connected for casting (CastController.isConnected). */
fun CastController.isConnected(): Boolean = isConnected
