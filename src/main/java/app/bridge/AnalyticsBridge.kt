/*
 * Holds the shared state for a messaging bridge (application, delegate, dispatcher, user
 * properties and pending listeners) and answers the calls that arrive through BridgeHandler.
 * Outgoing events go through sendEvent, which packs them into JSON and hands them to
 * eventDispatcher. Incoming logEvent JSON either sets Firebase user properties or becomes a Bundle
 * that is logged as a Firebase Analytics event. handleCall answers string queries: one key returns
 * a list of device and session values, another returns the session data and marks it reported, and
 * any other text is looked up key by key through the delegate. The static fields must be set
 * before calls arrive; while application or delegate is null, the handlers that need them return
 * an empty string, the default value or false, or do nothing.
 */
package app.bridge

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import appinfo.AppSession
import appinfo.BuildInfo
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver

object AnalyticsBridge {

    /**
     * Receives every event built by sendEvent; while it is null, events are dropped without error.
     */
    @JvmField
    var eventDispatcher: EventDispatcher? = null
    @JvmField
    var flutterEngine: io.flutter.embedding.engine.a_2? = null
    /**
     * Needed by handleCall's first branch, logEvent, isReady and setUserId, which do nothing
     * useful while it is null.
     */
    @JvmField
    var application: Application? = null
    @JvmField
    var delegate: AnalyticsDelegate? = null

    /**
     * Returned by lookupOrDefault whenever the delegate gives null or an empty string.
     */
    @JvmField
    val defaultValue = StringResolver.resolve("", "")

    /**
     * Filled both by setAnalyticsProperties (String values only) and by setUserProperty; a later
     * write to the same key replaces the earlier value.
     */
    @JvmField
    val userProperties = mutableMapOf<String, Any>()

    // Looks up a value through the delegate and falls back to the default value
    private fun lookupOrDefault(key: String): String {
        val value = delegate?.getValue(application, key)
        // An empty answer from the delegate is treated the same as a missing one.
        return if (value.isNullOrEmpty()) {
            defaultValue
        } else {
            value
        }
    }

    /**
     * Keyed by uid; notifyListener only reads entries and leaves them in the map.
     */
    @JvmField
    val pendingCallbacks = mutableMapOf<String, Listener>()

    /**
     * Treats the JSON as a property update only when its flag key holds true. In that case every
     * other key with a String value goes into userProperties and is set as a Firebase user
     * property, and non-String values are skipped; for example {flag: true, tier: "gold", n: 3}
     * sets only tier. The flag is returned so that logEvent can stop early. A missing flag reads
     * as false through optBoolean, and any exception also gives false.
     */
    private fun setAnalyticsProperties(app: Application, data: JSONObject): Boolean {
        try {
            val enabledKey = StringResolver.resolve("", "")
            val enabled = data.optBoolean(enabledKey)
            if (enabled) {
                val analytics = FirebaseAnalytics.getInstance(app)
                data.keys().forEach { key ->
                    if (key != enabledKey) {
                        val value = data.opt(key)
                        if (value is String) {
                            userProperties[key] = value
                            analytics.setUserProperty(key, value)
                        }
                    }
                }
            }
            return enabled
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Builds a JSON object with two fixed resolved fields plus the name, the data payload, the
     * caller's time and the current wall-clock time, then posts its string form under a resolved
     * method name.
     */
    @JvmStatic
    fun sendEvent(name: String, time: Long, data: String) {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        val json = JSONObject()
        json.put(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        json.put(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        json.put(StringResolver.resolve("", ""), name)
        json.put(StringResolver.resolve("", ""), data)
        json.put(StringResolver.resolve("", ""), time)
        StringResolver.resolve("", "")
        json.put(StringResolver.resolve("", ""), System.currentTimeMillis())
        eventDispatcher?.postEvent(StringResolver.resolve("", ""), json.toString())
    }

    /**
     * Implements MethodBridge for incoming calls; handleCall and logEvent catch their own
     * exceptions, and the other methods guard on null state instead.
     */
    object BridgeHandler : MethodBridge {
        override fun handleCall(raw: String): String {
            StringResolver.resolve("", "")
            return try {
                when (raw) {
                    StringResolver.resolve("", "") -> {
                        // Values are added in fixed positions and then joined with a resolved
                        // separator, so the receiver depends on this order: delegate slot, session
                        // state, SIM availability, a resolved constant, the build-time integer
                        // resource, BuildInfo.value, collected info and merged info.
                        val values = ArrayList<String>()
                        application?.let { app ->
                            values.add(delegate?.let {
                                it.initialize()
                                true.toString()
                            } ?: StringResolver.resolve("", ""))
                            values.add(AppSession.currentState().toString())
                            // A SIM counts as available unless it is absent, unknown or (API 26+) not ready
                            val simAvailable = try {
                                val manager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                                val simState = manager.simState
                                if (Build.VERSION.SDK_INT >= 26) {
                                    simState != TelephonyManager.SIM_STATE_ABSENT
                                            && simState != TelephonyManager.SIM_STATE_UNKNOWN
                                            && simState != TelephonyManager.SIM_STATE_NOT_READY
                                } else {
                                    simState != TelephonyManager.SIM_STATE_ABSENT
                                            && simState != TelephonyManager.SIM_STATE_UNKNOWN
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                false
                            }
                            values.add(simAvailable.toString())
                            values.add(StringResolver.resolve("", ""))
                            values.add(app.resources.getInteger(R.integer.flutter_need_build_time).toString())
                            values.add(BuildInfo.value.toString())
                            // An empty result is replaced by a resolved placeholder, so this slot
                            // never holds an empty string.
                            values.add("${AppSession.collectInfo(app).ifEmpty { StringResolver.resolve("", "") }}")
                            values.add("${
                                AppSession.mergeInfo(app, delegate?.getValue(app, StringResolver.resolve("", "")))
                                    .ifEmpty { StringResolver.resolve("", "") }
                            }")
                        }
                        // With no application the list stays empty and the answer is an empty
                        // string.
                        values.joinToString(StringResolver.resolve("", ""))
                    }
                    StringResolver.resolve("", "") -> {
                        // Sets the reported flag before serializing, the same steps
                        // ReportSentAction takes.
                        AppSession.reported = true
                        JSONObject(AppSession.data).toString()
                    }
                    else -> if (raw.contains(StringResolver.resolve("", ""))) {
                        raw.split(StringResolver.resolve("", "")).map {
                            lookupOrDefault(it)
                        }.joinToString(StringResolver.resolve("", ""))
                    } else {
                        lookupOrDefault(raw)
                    }
                }
            } catch (e: Exception) {
                // Any failure in the branches above becomes an empty-string answer.
                e.printStackTrace()
                ""
            }
        }

        override fun logEvent(raw: String) {
            StringResolver.resolve("", "")
            try {
                application?.let { app ->
                    val data = JSONObject(raw)
                    // A payload that setAnalyticsProperties accepts is never logged as an event.
                    if (setAnalyticsProperties(app, data)) {
                        return
                    }
                    // One resolved key supplies the event name; every other key goes into the
                    // Bundle according to its runtime JSON type.
                    var name: String = ""
                    val bundle = Bundle()
                    data.keys().forEach { key ->
                        val value = data.opt(key)
                        if (value == null) {
                            return@forEach
                        }
                        when {
                            key == StringResolver.resolve("", "") && value is String -> {
                                name = value
                            }
                            value is String -> {
                                bundle.putString(key, value)
                            }
                            // Values of any other type, such as nested objects or arrays, fall
                            // through the when and are dropped.
                            value is Int -> {
                                bundle.putInt(key, value)
                            }
                            value is Long -> {
                                bundle.putLong(key, value)
                            }
                            value is Double -> {
                                bundle.putDouble(key, value)
                            }
                            value is Boolean -> {
                                bundle.putBoolean(key, value)
                            }
                        }
                    }
                    // Without a String name no event is logged, even if the Bundle has entries.
                    if (name.isNotEmpty()) {
                        FirebaseAnalytics.getInstance(app).logEvent(name, bundle)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Gives false unless both the application context and the delegate exist; otherwise the
         * delegate decides for the target.
         */
        override fun isReady(target: String): Boolean {
            StringResolver.resolve("", "")
            application?.applicationContext?.let { context ->
                delegate?.let {
                    return it.isEnabled(context, target)
                }
            }
            return false
        }

        /**
         * Only records the value locally; unlike setAnalyticsProperties, it does not pass it to
         * Firebase.
         */
        override fun setUserProperty(key: String, value: String) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            AnalyticsBridge.userProperties[key] = value
        }

        /**
         * Passed on to the delegate only when both the application and the delegate are set.
         */
        override fun setUserId(userId: String) {
            StringResolver.resolve("", "")
            application?.let { app ->
                delegate?.setUserId(app, userId)
            }
        }

        /**
         * Unknown uids are ignored. A non-empty value calls onValue and an empty one calls
         * onEmpty; the value itself is not passed to the listener.
         */
        override fun notifyListener(uid: String, value: String) {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            pendingCallbacks[uid]?.let {
                if (value.isNotEmpty()) {
                    it.onValue()
                } else {
                    it.onEmpty()
                }
            }
        }
    }
}
