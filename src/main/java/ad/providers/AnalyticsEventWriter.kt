/*
 * Adds a constant key-value pair and a millisecond timestamp to the given JSON event, changing it
 * in place, then posts its string form to the analytics dispatcher if one is set.
 */
package ad.providers

import app.bridge.AnalyticsBridge
import org.json.JSONObject
import strings.StringResolver.enc

internal object AnalyticsEventWriter : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        enc("", "")
        json.put(enc("", ""), enc("", ""))
        json.put(enc("", ""), System.currentTimeMillis())
        AnalyticsBridge.eventDispatcher?.postEvent(enc("", ""), json.toString())
    }
}
