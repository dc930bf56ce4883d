package app.cast.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.apps.TvDeviceSession
import app.base.BaseFragment
import app.rate.PurchaseChecker
import com.connectsdk.service.capability.MouseControl
import device.state.DeviceConnector
import remote.control.tv.universal.forall.roku.activity.PayActivity
import session.DeviceSession

// Members the remote screens call under these names (kept as the screens were written).

/** The view [id] of this screen's layout. */
fun BaseFragment<*>.findView(id: Int): View? = view?.findViewById(id)

/** Sends [text] to the TV; [isGpt] counts the action for ads (BaseRemoteFragment.deliverText). */
fun BaseRemoteFragment<*>.sendText(text: String, isGpt: Boolean) = deliverText(text, isGpt)

/** Opens the premium screen from [entry]; [returnHome] is passed on (PayActivity.launcher). */
fun PayActivity.Companion.start(activity: FragmentActivity, entry: String, returnHome: Boolean) =
    launcher.start(activity, entry, returnHome = returnHome)

/** The same with the caller's source code, which the premium screen does not read. */
fun PayActivity.Companion.start(activity: FragmentActivity, entry: String, returnHome: Boolean, source: Int) =
    launcher.start(activity, entry, returnHome = returnHome)

/** The connected TV's session. */
val DeviceConnector.session: DeviceSession?
    get() = activeDevice

/** The pointer control that drives the touch pad, when the TV has one. */
val TvDeviceSession.client: MouseControl?
    get() = mouseControl

/** Whether premium was bought (PurchaseChecker). */
fun billing2.BillingHelper.isActive(context: android.content.Context?): Boolean = app.rate.PurchaseChecker.check(context)

/** The screen's signature check (AnalyticsInitializer.init), under the name the touchpad screen calls. */
fun analytics.AnalyticsInitializer.initialize(context: android.content.Context) = init(context)

/** Told when the TV connection fails (the session's listener). */
val TvDeviceSession.connectListener: vo.ConnectListener?
    get() = listener

/** Whether the screen is attached and its activity alive (BaseFragment.isActive()). */
val BaseFragment<*>.isActive: Boolean
    get() = isActive()

/** The screen's setup step (window.WindowUtil.setup), under the name the photo screen calls. */
fun window.WindowUtil.hideStatusAndNavigationBars(context: android.content.Context) = setup(context)

/** The screen's setup step (app.theme.ActivityThemeHelper.apply), under the name the media list calls. */
fun app.theme.ActivityThemeHelper.applyTheme(context: android.content.Context) = apply(context)

/** The shared native ad of the photo list (the [source] code is not read). */
internal fun SecondaryAdProvider(source: Int): ad.providers.SecondaryAdProvider = ad.providers.SecondaryAdProvider.getInstance()

/** The shared native ad of the video list (the [source] code is not read). */
fun PromoAd(source: Int): ad.providers.PromoAd = ad.providers.PromoAd.getInstance()

/** Starts loading the ad (AdController.load). */
fun ads.AdController.loadAd(activity: android.app.Activity) = load(activity)

/** Whether an ad is loaded and ready to show. */
val app.ads.BannerAdController.isAdLoaded: Boolean
    get() = isAdLoaded()

/** The control screen's launcher (its companion). */
val remote.control.tv.universal.forall.roku.activity.ControlActivity.Launcher2.launcher
    get() = this

/** The root of the empty-list panel. */
val app.binding.ItemHeaderBinding.rootLayout: android.widget.LinearLayout
    get() = rootView

/** The folder click of the media list's folder popup (ResultUpdateCallback). */
typealias HistoryLoadTask = ResultUpdateCallback

/** Whether a TV is connected for casting (CastController.isConnected). */
fun remote.control.tv.universal.forall.roku.cast.CastController.isConnected(): Boolean = isConnected

/** The screen's setup step (screen.ScreenSetup.setUp), under the name the mini controller calls. */
fun screen.ScreenSetup.apply(context: android.content.Context) = setUp(context)

/** Whether the media on the TV is playing (CastController.isPlaying). */
fun remote.control.tv.universal.forall.roku.cast.CastController.isPlaying(): Boolean = isPlaying

/** Whether the TV's media can be controlled (CastController.isControllable). */
fun remote.control.tv.universal.forall.roku.cast.CastController.isControllable(): Boolean = isControllable

/** The connected TV's name (CastController.deviceName). */
fun remote.control.tv.universal.forall.roku.cast.CastController.deviceName(): String = deviceName

/** The application context of the app (BaseApp.instance is set in onCreate). */
val remote.control.tv.universal.forall.roku.base.BaseApp?.applicationContext: android.content.Context
    get() = this!!.applicationContext

/** The shared task executor (TaskExecutor.instance). */
val app.media.TaskExecutor.Companion.executor: app.media.TaskExecutor
    get() = instance

/** The cast controller itself, as Java callers name the object. */
val remote.control.tv.universal.forall.roku.cast.CastController.INSTANCE: remote.control.tv.universal.forall.roku.cast.CastController
    get() = this

/** The cast player controls (MediaCastFragment), under the name the queue callback uses. */
typealias PlaybackController = MediaCastFragment

/** A TV whose remote API the connect flow sets up (Amazon Fire TV, DeviceTypes.isAmazon). */
fun am.DeviceTypes.isSupportedDevice(device: com.connectsdk.device.ConnectableDevice?): Boolean = isAmazon(device)

/** The page tracker (tracking.PageTracker.getInstance), under the name the casts tab uses. */
fun tracking.PageTracker.Companion.get(): tracking.PageTracker = getInstance()

/** Records the screen event [name] (events.IntentUtil.logEvent), under the name the casts tab uses. */
fun events.IntentUtil.report(context: android.content.Context?, name: String) = logEvent(context, name)

/** The root of the action bar row. */
val app.binding.TitleBarBinding.rootLayout: android.view.View
    get() = root

/** The shared task executor (TaskExecutor.instance), under the name the folder click callback uses. */
val app.media.TaskExecutor.Companion.shared: app.media.TaskExecutor
    get() = instance
