package am

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.ConsumerIrManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.widget.Toast
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.RokuService
import remote.control.tv.universal.forall.roku.R
import kotlin.reflect.KClass
import model.CacheEntry

object DeviceTypes {
    private const val LANGUAGE_SP = "language_sp"
    private const val LANGUAGE_SEL = "languageSel"
    private const val TAG = "DeviceTypes"
    private const val VIBRATE_MS = 50L

    /** Marker of a claimed reusable continuation (AppUtils.claimCancellable). */
    @JvmField
    val reusableClaimed: Any = object {
        override fun toString() = "REUSABLE_CLAIMED"
    }

    @JvmStatic
    fun getInstance(): DeviceTypes = this

    /** The saved remote handed to EditRemoteActivity (set by its launcher, read in onCreate). */
    @JvmField
    var editingDevice: CacheEntry? = null

    /** A saved remote waiting for its TV to be found again (cleared once its address is stored). */
    @JvmField
    var pendingEntry: CacheEntry? = null

    /** Stores the picked language (lan_country) where BaseApp reads it on the next start. */
    @JvmStatic
    fun saveSelectedLanguage(context: Context, lanCountry: String) {
        context.getSharedPreferences(LANGUAGE_SP, Context.MODE_PRIVATE).edit().putString(LANGUAGE_SEL, lanCountry).apply()
    }

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.message ?: error.toString(), error)
    }

    /** A short vibration as feedback for a key sent to the TV. */
    @JvmStatic
    fun vibrate(context: Context?, vibrator: Vibrator?) {
        if (vibrator == null || !vibrator.hasVibrator()) return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(VIBRATE_MS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The phone's maker and model, e.g. "Samsung SM-G991B". */
    @JvmStatic
    fun getDeviceName(context: Context): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        val name = if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
        return name.trim().replaceFirstChar { it.uppercase() }
    }

    /** Whether the phone has an IR blaster. */
    @JvmStatic
    fun hasIrEmitter(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager? ?: return false
        return manager.hasIrEmitter()
    }

    /** An Amazon Fire tablet (no Google Play billing there). */
    @JvmStatic
    fun isAmazonFireBook(context: Context): Boolean =
        "Amazon".equals(Build.MANUFACTURER, ignoreCase = true) && !isTv(context)

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** Runs on a TV (television UI mode). */
    @JvmStatic
    fun isTv(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /** Runs on a TV or TV box (television UI mode or a leanback device). */
    @JvmStatic
    fun isTvBox(context: Context): Boolean =
        isTv(context) || context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    /** Tells that an IR code could not be sent from this phone. */
    @JvmStatic
    fun showNotice(context: Context?, deviceName: String) {
        if (context == null) return
        Toast.makeText(context, context.getString(R.string.ir_code_not_sent, deviceName), Toast.LENGTH_SHORT).show()
    }

    /** A TV whose UPnP description names [maker] as its manufacturer. */
    private fun madeBy(device: ConnectableDevice?, maker: String): Boolean =
        device?.manufacturer?.contains(maker, ignoreCase = true) == true

    /** A Samsung TV (WebSocket remote). */
    @JvmStatic
    fun isSamsung(device: ConnectableDevice?): Boolean = madeBy(device, "Samsung")

    /** A Sony Bravia TV (IRCC over HTTP). */
    @JvmStatic
    fun isSony(device: ConnectableDevice?): Boolean = madeBy(device, "Sony")

    /** A Roku device or Roku TV (ECP). */
    @JvmStatic
    fun isRoku(device: ConnectableDevice?): Boolean =
        madeBy(device, "Roku") || device?.getServiceByName(RokuService.ID) != null

    /** An Amazon Fire TV device. */
    @JvmStatic
    fun isAmazon(device: ConnectableDevice?): Boolean = madeBy(device, "Amazon")

    /** An LG webOS TV. */
    @JvmStatic
    fun isLg(device: ConnectableDevice?): Boolean = madeBy(device, "LG")

    /** A Vizio SmartCast TV. */
    @JvmStatic
    fun isVizio(device: ConnectableDevice?): Boolean = madeBy(device, "Vizio")

    /** Fails a polymorphic serialization for a subclass that has no registered serializer. */
    @JvmStatic
    fun throwUnregisteredSubtype(subClassName: String, baseClass: KClass<*>): Nothing {
        throw IllegalArgumentException(
            "Serializer for subclass '$subClassName' is not found in the scope of '${baseClass.simpleName}'. " +
                "Check that it is registered in the SerializersModule."
        )
    }
}
