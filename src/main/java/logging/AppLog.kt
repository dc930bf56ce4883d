package logging

/** The name some callers use for app.util.CommonUtils. */
typealias AppLog = app.util.CommonUtils
