package app.feedback2

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.binding.KeyPadBinding
import app.cast.ui.RemoteTestFragment2
import app.cast.ui.TestBottomFragment
import app.cast.ui.WifiRemoteFragment
import app.dialog.PinDialog
import app.gdpr.GdprConsentHelper
import app.media.MediaItem
import remote.control.tv.universal.forall.roku.activity.MainActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import remote.control.tv.universal.forall.roku.cast.CastController

// The members MultiClickListener calls on its targets, under the names it uses.

/** Main screen: mark the settings tab chosen, as its tab key does before selectTab(2). */
internal fun MainActivity.closeMenu() = selectSettingsTab()

/** Premium screen: report the choice of [productId] (PayHotBrandActivity.reportProductEvent). */
internal fun PayHotBrandActivity.selectProduct(productId: String) = reportProductEvent(productId)

/** Premium screen: buy the plan [productId] (PayHotBrandActivity.onProductClick). */
internal fun PayHotBrandActivity.buy(productId: String) = onProductClick(productId)

/** The media now cast, handed on to the device switch screen. */
internal val CastController.deviceInfo: MediaItem? get() = currentMedia

/**
 * Whether the user agreed to personalised ads: the IAB TCF consent string the consent form stores
 * in the default preferences grants purposes 1, 3 and 4.
 */
internal fun GdprConsentHelper.isPersonalizedAdsEnabled(context: Context): Boolean {
    val consents = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        .getString("IABTCF_PurposeConsents", null) ?: return false
    return consents.length >= 4 && consents[0] == '1' && consents[2] == '1' && consents[3] == '1'
}

/** The PIN dialog's input, focused when the code row is tapped. */
internal val PinDialog.anchorView: View? get() = pinInput

/** Wi-Fi remote: send [key] to the TV (as ClickHandler's logEvent does), and its report prefix. */
internal fun WifiRemoteFragment.trackClick(key: String) = sendText(key)
internal val WifiRemoteFragment.deviceName: String get() = reportPrefix

/** IR test page: the remote on show, its key pad, the step keys and the test screen's variant. */
internal var RemoteTestFragment2.currentIndex: Int
    get() = currentPosition
    set(value) {
        currentPosition = value
    }
internal val RemoteTestFragment2.keyAdapter: TestBottomFragment? get() = keyPadFragment
internal var TestBottomFragment.currentIndex: Int
    get() = step
    set(value) {
        step = value
    }
internal val KeyPadBinding.prevButton: ImageView get() = imageTwo
internal val KeyPadBinding.nextButton: ImageView get() = imageOne
internal fun RemoteTestFragment2.showTest(index: Int) = setStep(index)
internal val RemoteTestActivity.isFromGuide: Boolean get() = isSecondary
