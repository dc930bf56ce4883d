package common

/** The same as app.util.CommonUtils, under the name its callers import. */
typealias CommonUtils = app.util.CommonUtils
