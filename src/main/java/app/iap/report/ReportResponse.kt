/*
 * Parses a decrypted report reply into statusCode and message, then passes the body field to the
 * subclass's handleBody.
 */
package app.iap.report

import strings.StringResolver
import app.util.CommonUtils
import logfile.AdConfig2
import org.json.JSONObject
import tasks.ErrorReportTask

abstract class ReportResponse {
    /**
     * Stays -1 until a reply parses; optInt gives 0 when the field is absent.
     */
    var statusCode = -1
    private set

    var message = ""
    private set

    fun parseResponse(json: String) {
        try {
            val response = JSONObject(json)
            statusCode = response.optInt(StringResolver.resolve("", ""))
            message = response.optString(StringResolver.resolve("", ""))
            handleBody(response.optString(StringResolver.resolve("", "")))
        }catch (e: Exception){
            val time = CommonUtils.currentTimeString()
            AdConfig2.executor.execute(ErrorReportTask(e, time, "common", 3))
            e.printStackTrace()
        }
    }

    abstract fun handleBody(body: String?)
}
