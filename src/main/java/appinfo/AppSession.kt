package appinfo

import android.app.Application
import org.json.JSONObject

/**
 * The values of this app session that the bridge reports ([data]), and whether they were
 * reported yet ([reported]).
 */
object AppSession {
    @JvmField
    val data: MutableMap<String, Any?> = LinkedHashMap()

    @JvmField
    var reported: Boolean = false

    /** The session itself (PurchaseInfoTask touches it before a report). */
    val sessions: AppSession
        get() = this

    /** 1 once the session values were reported, else 0. */
    fun currentState(): Int = if (reported) 1 else 0

    /** The session values as JSON, or "" when there are none. */
    fun collectInfo(app: Application): String = if (data.isEmpty()) "" else JSONObject(data as Map<*, *>).toString()

    /** [value] (from the delegate) when set, else the session values. */
    fun mergeInfo(app: Application, value: String?): String = if (value.isNullOrEmpty()) collectInfo(app) else value
}
