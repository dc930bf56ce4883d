/*
 * Supplies the app-specific behaviour that AnalyticsBridge calls for user ids, initialization,
 * enablement checks and keyed string values.
 */
package app.bridge

import android.app.Application
import android.content.Context

interface AnalyticsDelegate {
    fun setUserId(application: Application, userId: String)

    fun initialize()

    fun isEnabled(context: Context, target: String): Boolean

    fun getValue(application: Application?, key: String): String?
}
