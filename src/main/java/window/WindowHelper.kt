package window

/** The per-screen signature check under the name its callers use: helper.ActivityHelper. */
typealias WindowHelper = helper.ActivityHelper
