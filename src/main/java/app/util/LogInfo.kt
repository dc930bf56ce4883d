package app.util

/** Writes this text to the app's activity log (CommonUtils.logActivity). */
fun String?.logInfo() = CommonUtils.logActivity(this)
