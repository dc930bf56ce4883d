package logging

/** The name some callers use for app.util.CommonUtils. */
typealias IapLogger = app.util.CommonUtils
