/*
 * Marks the session data as reported and posts its JSON form through the bridge's dispatcher; with
 * no dispatcher set, only the flag changes.
 */
package app.bridge

import appinfo.AppSession
import org.json.JSONObject
import strings.StringResolver

internal object ReportSentAction : () -> Unit {
    override fun invoke() {
        AppSession.reported = true
        val json = JSONObject(AppSession.data).toString()
        AnalyticsBridge.eventDispatcher?.postEvent(
            StringResolver.resolve("Mg==", "QKCbOzTT"),
            json
        )
    }
}
