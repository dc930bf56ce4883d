/*
 * Full-screen waiting screen for an app-open ad. It shows the last connected device name when one
 * is stored, shows the ad at once if AppOpenAdManager reports one ready, and finishes immediately
 * if none is. The AdActivity2 callbacks either show the ad (ready) or close the screen (completed,
 * hidden, closed). timeoutHandler is shared across them. Each callback clears its message 1, and
 * finish removes all of its messages and drops it.
 */
package remote.control.tv.universal.forall.roku.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.TextHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import databinding.ActivityOpenadLoadingBinding
import ads.appopen.AppOpenAdManager
import app.prefs.PrefsCache
import app.base.AdActivity2
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R

class OpenAdLoadingActivity : AdActivity2<androidx.viewbinding.ViewBinding>() {

    /**
     * Both views are looked up lazily on first use, so they need the content view already set;
     * `!!` throws if an id is missing from the layout.
     */
    val lastConnectTextView: TextView by lazy { findViewById<TextView>(R.id.loading_open_ad_last_connect_tv)!! }
    val deviceNameTextView: TextView by lazy { findViewById<TextView>(R.id.loading_open_ad_device_name_tv)!! }
    /**
     * Created in initListeners and set back to null by finish; every use goes through `?.`, so
     * calls after finish do nothing.
     */
    var timeoutHandler: Handler? = null
    override fun isAdAllowed(): Boolean = false

    override fun onAdCompleted() {
        TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        timeoutHandler?.removeMessages(1)
        finish()
    }

    override fun onAdReady() {
        // Cancels the pending message so the handler cannot finish the screen while the ad is
        // being shown.
        timeoutHandler?.removeMessages(1)
        AppOpenAdManager.getInstance().showAdIfAvailable(this@OpenAdLoadingActivity)
    }

    override fun onAdVisible() {
        TextHelpers.resolveFour("", "", "", "", "", "", "", "")
    }
    override fun onAdHidden() {
        TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        timeoutHandler?.removeMessages(1)
        finish()
    }
    override fun onAdClosedHook() {
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        finish()
    }

    /**
     * The handler's callback also calls finish. Clearing and nulling the handler here makes any
     * later call skip it. overridePendingTransition(0, 0) turns off the exit animation.
     */
    override fun finish() {
        super.finish()
        TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
        overridePendingTransition(0, 0)
    }

    override fun initListeners() {
        super.initListeners()
        StringResolver.decode("", "")
        val deviceNameKey = StringResolver.decode("", "")
        var connectedDeviceName = ""
        // TextUtils.isEmpty is true for both null and "", so the `!!` below only runs on a
        // non-empty stored value.
        val storedDeviceName = PrefsCache.getString2(this, deviceNameKey, "")
        if (!TextUtils.isEmpty(storedDeviceName)) {
            connectedDeviceName = storedDeviceName!!
        }
        // isBlank also rejects whitespace-only names, for example "  ". Only a real name makes
        // both views visible; otherwise they keep the visibility set in the layout.
        if (!connectedDeviceName.isBlank()) {
            lastConnectTextView.visibility = View.VISIBLE
            deviceNameTextView.visibility = View.VISIBLE
            deviceNameTextView.text = connectedDeviceName
        }

        // Any message handled on the main looper finishes the screen; returning true marks the
        // message as handled.
        timeoutHandler = Handler(Looper.getMainLooper(), { _ ->
            finish()
            true
        })

        // The screen does not wait for an ad: it shows one that is ready now, or closes at once.
        if (AppOpenAdManager.getInstance().isAdReady()) {
            TextHelpers.resolveFour("", "", "", "", "", "", "", "")
            timeoutHandler?.removeMessages(1)
            AppOpenAdManager.getInstance().showAdIfAvailable(this)
        } else {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            finish()
        }

    }

    public override fun onStart() {
        super.onStart()
        try {
            // Sets the window background and a transparent status bar on every start. Any
            // exception is caught and printed so that styling cannot stop the activity from
            // starting.
            this.window?.let {
                @Suppress("DEPRECATION") it.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.open_ad_loading_bg)))

            }
            this.window?.let { it.statusBarColor = Color.TRANSPARENT }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_openad_loading
    }

    // Inflates the layout and fails with the id of the first required view that is missing.
    override fun createBinding(): ViewBinding {
        // Same check order as the other screens: `id` follows each lookup, so a missing view is
        // named in the exception. All five views are only checked for presence, and just the root
        // reaches the binding.
        val view = layoutInflater.inflate(R.layout.activity_openad_loading, null, false)
        var id = R.id.loading_open_ad_device_name_tv
        if (ViewBindings.findChildViewById<TextView>(view, R.id.loading_open_ad_device_name_tv) != null) {
            id = R.id.loading_open_ad_last_connect_tv
            if (ViewBindings.findChildViewById<TextView>(view, R.id.loading_open_ad_last_connect_tv) != null) {
                id = R.id.loading_open_ad_lottie_img
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.loading_open_ad_lottie_img) != null) {
                    id = R.id.loading_open_ad_lottie_view
                    if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loading_open_ad_lottie_view) != null) {
                        id = R.id.loading_open_ad_reconnecting_tv
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.loading_open_ad_reconnecting_tv) != null) {
                            val loadingBinding = ActivityOpenadLoadingBinding(view as ConstraintLayout)
                            StringResolver.decode("", "")
                            return loadingBinding
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.decode("", "") + resourceName)
    }

    companion object {
        const val defaultCode = 0
    }
}
