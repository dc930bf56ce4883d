package remote.control.tv.universal.forall.roku.activity

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ad.providers.LazyAdProvider
import ads.AdController
import app.dialog.InputDialog
import model.BrandInfo
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DoubleLinearBinding
import app.binding.SimpleLinearBinding
import app.binding.WifiLoadingBinding
import com.airbnb.lottie.LottieAnimationView

// The names the brand list gives the views of the bindings it includes (loading panel, "no brand" row, Wi-Fi hint).

val WifiLoadingBinding.container: ConstraintLayout get() = rootView

val WifiLoadingBinding.animationView: LottieAnimationView get() = loading

val WifiLoadingBinding.messageText: AppCompatTextView get() = loadingTx

val WifiLoadingBinding.failView: ImageView get() = loadingError

val WifiLoadingBinding.retryButton: AppCompatTextView get() = btnTryToUseWifi

val SimpleLinearBinding.container: LinearLayout get() = rootView

val DoubleLinearBinding.container: LinearLayout get() = rootView

val DoubleLinearBinding.llSearchEnter: LinearLayout get() = secondLayout

val DoubleLinearBinding.tvFeedback: TextView get() = messageText

// The names the brand list calls the lazy banner, the Wi-Fi search screen and the feedback dialog by.

internal fun LazyAdProvider.release(context: Context) = destroyAd(context)

internal fun LazyAdProvider.preload(activity: Activity) = load(activity)

internal var LazyAdProvider.callback: AdController.Callback?
    get() = listener2
    set(value) {
        listener2 = value
    }

fun WifiSearchActivity.Companion.launch(activity: Activity, brand: BrandInfo?, withExtras: Boolean, showTutorial: Boolean) =
    WifiSearchActivity.WifiSearchLauncher.launch(activity, brand, withExtras, showTutorial)

internal val InputDialog.editorActionListener: TextView.OnEditorActionListener
    get() = keyHandler
