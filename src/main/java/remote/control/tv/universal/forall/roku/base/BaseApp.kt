/*
 * Application class that prepares process-wide state before any screen runs. attachBaseContext
 * reads a comma-separated language list from an asset, keeps only entries found in
 * SupportedLanguages, restores the saved selection from the "language_sp" preferences and swaps in
 * the context returned by MultiLanguageUtil. onCreate then publishes this instance to static
 * holders, registers lifecycle observers and crash handlers, and configures analytics. It runs the
 * startup task only in the main process, classifies the user as new or returning from stored
 * flags, registers purchase SKUs and gives each secondary process its own WebView data directory.
 * The companion fields are the static state that onCreate fills in for other code to read.
 */
package remote.control.tv.universal.forall.roku.base

import am.DeviceTypes
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import android.webkit.WebView
import androidx.activity.AppHelpers
import androidx.lifecycle.ProcessLifecycleOwner
import an.DebugLog
import app.gdpr.GdprConsentHelper
import c6.AdChoicesParser
import com.Leeapk
import d9.GdprDialogState
import da.AppContext
import da.EventLogger
import da.StartupTask
import da.UserIdHolder
import app.language.Language
import app.language.LanguageState
import app.language.MultiLanguageUtil
import app.language.SupportedLanguages
import fa.Analytics
import ga.ChainedCrashHandler
import ga.CrashCatcher
import ga.LogWriter
import ga.TaskExecutors
import gc.ErrorHandler
import hc.CrashReporter
import hi.AdDebugConfig
import app.task.BackgroundTask
import iap.SkuRegistry
import app.util.CommonUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale
import java.util.Properties
import kotlinx.coroutines.launch
import ltd.inston.decode.Decoder
import ad.providers.AnalyticsEventWriter
import no.IrSender
import app.prefs.PrefsCache
import app.ads.config.AdCallbacksHolder
import remote.control.tv.universal.forall.roku.ad.open_ad.AppOpenManager
import remote.control.tv.universal.forall.roku.cast.BackgroundService
import remote.control.tv.universal.forall.roku.utils.ActivityLifecycleManager
import app.lifecycle2.ActivityLifecycleListener
import app.lifecycle2.ScreenTracker
import app.rate.CrashHandler
import ub.CoreApp
import we.AttributionTracker
import app.web.CacheDatabase

open class BaseApp : Leeapk(0) {

    /**
     * Asks PackageManager for the installed versionCode on every access and returns 0 if the
     * lookup fails; onCreate compares it with the stored "save_app_version".
     */
    val versionCode: Int
        get() {
            try {
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                val verCode = pInfo.versionCode
                return verCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * Language setup happens here because the context handed to super decides which resources the
     * whole app sees; if the asset is missing or has no "languages" key, config stays empty and
     * the unwrapped base is used.
     */
    final override fun attachBaseContext(base: Context) {
        //--- 使用配置文件设置语言优先级
        var config = ""
        try {
            val properties = Properties()
            base.assets.open("app_languages.properties").use { properties.load(it) }
            if (properties.containsKey("languages")) {
                config = properties.getProperty("languages")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        var realBase = base
        if (config.isNotEmpty()) {
            //language list
            //实例化配置文件中的所有语言对象
            val items = config.replace("\"", "").replace("'", "").split(",")
            val state: LanguageState = MultiLanguageUtil.state
            val langCountrys: MutableList<String> = ArrayList()
            for (item in items) {
                langCountrys.add(item.trim())
            }
            //过滤掉没有的语言
            val languages: MutableList<Language> = ArrayList()
            // Each configured code must equal a candidate's lanCountry exactly; codes with no
            // match are logged and dropped, while a code listed twice is added twice.
            for (langCountry in langCountrys) {
                var language: Language? = null
                for (candidate in SupportedLanguages.languageList) {
                    if (candidate.lanCountry == langCountry) {
                        language = candidate
                        break
                    }
                }
                if (language == null) Log.e(
                    "MultiLanguageUtil",
                    "code:$langCountry no support,add failed"
                )
                if (language != null) languages.add(language)
            }
            // Clearing first replaces the shared language list rather than appending to it, so a
            // second attach does not pile up entries.
            state.languages.clear()
            state.languages.addAll(languages)
            //language list


            //get selected language from sp
            val spName = "language_sp"
            // Failures while opening or reading the preferences are only printed, so an unreadable
            // store behaves like an empty selection.
            var sp: SharedPreferences? = null
            try {
                sp = base.getSharedPreferences(spName, MODE_PRIVATE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var selectedLanguage = ""
            try {
                selectedLanguage = sp?.getString("languageSel", "") ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //如果选的语言被删除了就强制使用默认语言
            if (selectedLanguage != "" && MultiLanguageUtil.findLanguageByLanCountry(selectedLanguage) == null) {
                Log.w(
                    "MultiLanguageUtil", "selected language：" + selectedLanguage + "has deleted"
                )
                DeviceTypes.saveSelectedLanguage(base, "")
                MultiLanguageUtil.state.selectedLanCountry = ""
            } else {
                Log.d("MultiLanguageUtil", "has selected：$selectedLanguage")
                MultiLanguageUtil.state.selectedLanCountry = selectedLanguage
            }
            MultiLanguageUtil.state.selectedLanCountry == ""
            val superContext = MultiLanguageUtil.attachBaseContext(base)
            realBase = superContext
        } else {
            Log.e("MultiLanguageUtil", "language list can not be empty！")
        }
        super.attachBaseContext(realBase)
    }

    companion object {
        @JvmField
        var retryCount = 3

        @JvmField
        var newInstallation = false

        /**
         * Stays -1 until onCreate replaces it with the stored "app_open_time" value.
         */
        @JvmField
        var appOpenTime: Int = -1

        /**
         * Assigned at the very start of onCreate, so it is null only before that point.
         */
        @JvmField
        var instance: BaseApp? = null

        @JvmField
        var isReady: Boolean = false
    }


    /**
     * The context holders and instance are set before the Decoder.isDecoded check, so they are
     * filled in even when the rest of onCreate is skipped.
     */
    final override fun onCreate() {
        super.onCreate()

        AppHelpers.appContext = this
        instance = this
        AppContext.appContext = this
        if (!Decoder.isDecoded) return


        //Ads------------------------------------------
        val lifecycleManager = ActivityLifecycleManager
        DebugLog.log("", "")
        try {
            // The same manager is registered for activity callbacks and for process lifecycle
            // events; if either registration throws, the error is printed and startup continues.
            registerActivityLifecycleCallbacks(lifecycleManager)
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleManager)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        DebugLog.log("", "")
        AppHelpers.appContext = applicationContext
        AdCallbacksHolder.callbacks.onJsonLoaded = AnalyticsEventWriter
        AppOpenManager(this)


        // This handler is installed first so that the wrapping step further down can pass it on as
        // the delegate.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))


        try {
            AdDebugConfig.init(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        /*
         * 埋点的初始化和调试
         */
        val config: EventLogger.Config = EventLogger.Config()
        config.isDebug = false
        val craference: BaseApp? = instance
        val uid: String = PrefsCache.getString2(craference, "key_user_id", "")
        val ee = AppContext.appContext
        // Throws unless called on the main looper; Application.onCreate normally runs there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("only main thread call this init task")
        }
        AppContext.appContext = applicationContext
        AppContext.requireContext()
        Analytics.options.logEnabled = false
        val settings = Analytics.settings
        settings.appName = "Remote2"
        settings.mode = 2
        settings.debug = false
        LogWriter.enabled = false
        val logContext = AppContext.requireContext()
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // wrap the current handler only once
        if (defaultHandler !is CrashCatcher) {
            Thread.setDefaultUncaughtExceptionHandler(ChainedCrashHandler(defaultHandler))
        }
        TaskExecutors.executor.execute(BackgroundTask(logContext, -1, 1))
        // If getInstance throws IllegalStateException, the app is initialized with the application
        // context; errors from that attempt are printed and ignored.
        try {
            CoreApp.getInstance()
        } catch (e: IllegalStateException) {
            try {
                CoreApp.initializeApp(AppContext.requireContext())
            } catch (e1: Throwable) {
                e.printStackTrace()
            }
        }

        // only start the task in the main process
        val appPackageName = AppContext.requireContext().packageName
        val activityManager = AppContext.requireContext().getSystemService("activity") as ActivityManager?
        val runningAppProcesses = activityManager?.runningAppProcesses
        // The process name comes from the running-process entry whose pid matches this process;
        // when no entry matches, the first line of /proc/<pid>/cmdline is used, trimmed of
        // characters up to space, which removes the trailing NUL padding.
        var currentProcessName = ""
        var found = false
        if (!runningAppProcesses.isNullOrEmpty()) {
            for (info in runningAppProcesses) {
                if (info != null && info.pid == android.os.Process.myPid()) {
                    currentProcessName = info.processName
                    found = true
                    break
                }
            }
        }
        if (!found) {
            var cmdline: String?
            try {
                val file = File("/proc/" + android.os.Process.myPid() + "/cmdline")
                val reader = BufferedReader(FileReader(file))
                cmdline = reader.readLine()
                reader.close()
                if (cmdline != null) {
                    cmdline = cmdline.trim { it <= ' ' }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                cmdline = null
            }
            if (cmdline != null) {
                currentProcessName = cmdline
            }
        }
        // Only the process named exactly like the package receives the stored user id and launches
        // StartupTask; a process named, for example, "<package>:remote" skips both.
        if (appPackageName == currentProcessName) {
            UserIdHolder.oldUserId = uid
            AppContext.scope.launch(block = StartupTask(null))
        }
        // config.isDebug was set to false above, so with the shown values the ErrorHandler branch
        // is not taken.
        config.isEnabled = true
        try {
            EventLogger.config = config
            CrashReporter.getInstance().start()
            val current = EventLogger.config
            if (current != null && current.isDebug) {
                EventLogger.handler = ErrorHandler(17)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val resolver = ScreenTracker.holder.instance
        DebugLog.log("", "")
        this.registerActivityLifecycleCallbacks(ActivityLifecycleListener(resolver))


        AttributionTracker.getInstance().init(applicationContext)


        val irSender = IrSender.getInstance()
        irSender.host = AdChoicesParser(applicationContext)
        // The vibrator comes from the system service and may be null if that service is
        // unavailable.
        irSender.vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

        //1 first is no installed
        //0 is the default
        //2 is  have installed remote


        appOpenTime = PrefsCache.getIntOrZero(this, "app_open_time")
        // Flag values: "0" is unclassified, "1" is a new install and "2" is an existing user.
        // First launch with appOpenTime 0 sets "1" and newInstallation true, and stores the
        // version. Later launches with the same version stay new. Once versionCode exceeds the
        // saved version, the flag becomes "2" and newInstallation false. A "0" flag with
        // appOpenTime of 1 or more goes straight to "2".
        val isNewInstallationFlag = PrefsCache.getString2(this, "new_installation_user", "0")

        if ("0" == isNewInstallationFlag) {
            if (appOpenTime < 1) {
                PrefsCache.putString4(this, "new_installation_user", "1")
                newInstallation = true
            } else {
                PrefsCache.putString4(this, "new_installation_user", "2")
                newInstallation = false
            }

            PrefsCache.putInt3(this, versionCode, "save_app_version")
        } else if ("1" == isNewInstallationFlag) {
            val existingSaveVersionNum =
                PrefsCache.getInt2(this, 0, "save_app_version")

            if (versionCode > existingSaveVersionNum) {
                PrefsCache.putString4(this, "new_installation_user", "2")
                PrefsCache.putInt3(this, versionCode, "save_app_version")

                newInstallation = false
            } else {
                newInstallation = true
            }
        } else {
            newInstallation = false
        }

        val firstInstallVersionCode: Int =
            PrefsCache.getInt2(this, -1, "first_install_version")
        // Written only while the key still holds the -1 default: new installs store the current
        // versionCode, others store 71, and later launches leave it unchanged.
        if (firstInstallVersionCode == -1) {
            if (newInstallation) {
                PrefsCache.putInt3(this, versionCode, "first_install_version")
            } else {
                PrefsCache.putInt3(this, 71, "first_install_version")
            }
        }


        CacheDatabase.getInstance().refresh()

        val context = applicationContext
        CommonUtils.appContext = context


        val subscriptionSkus = arrayOf(
            "monthly.subscription",
            "remote.control.tv.universal.forall.roku.",
            "yearly.subscription",
            "monthly.subscription1"
        )
        // The contains check keeps the shared subscription list free of duplicates if this code
        // runs more than once in the same process.
        for (sku in subscriptionSkus) {
            if (!SkuRegistry.subscriptionSkus.contains(sku)) {
                SkuRegistry.subscriptionSkus.add(sku)
            }
        }
        SkuRegistry.addSkus("remote.control.tv.universal.forall.roku.lifetime")
        SkuRegistry.addSkus("premium.lifetime1")
        SkuRegistry.addSkus("premium.lifetime")


        try {
            val locale = Locale.getDefault()
            val lang = locale.language
            val country = locale.country
            // Stores the locale as language_country, for example "en_US"; BackgroundService starts
            // only when "key_new_user" is stored as false, since a missing key defaults to true.
            PrefsCache.putString4(this, "user_device_info", "$lang" + '_' + country)
            if (!PrefsCache.getBoolean3(this, "key_new_user", true))  BackgroundService.start(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        GdprConsentHelper.callback = BaseAppCallback()

        //------------webview
        try {
            // From Android P, WebView data directories cannot be shared between processes, so each
            // non-main process uses its own process name as a suffix; failures are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getProcessName()
                if (this.packageName != processName) { //判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Exception) {
        }
        //---------------------
    }




    /**
     * Declares no members of its own and is assigned as the GDPR consent callback in onCreate.
     */
    class BaseAppCallback : GdprDialogState {

    }

    final override fun onTerminate() {
        super.onTerminate()
    }

}
