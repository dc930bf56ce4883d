package state

import config.AppSettings

/** Where the user came into the remote set-up flow from: config.AppSettings.entryType, under the name some callers use. */
object LaunchState {
    var entrySource: Int
        get() = AppSettings.entryType
        set(value) {
            AppSettings.entryType = value
        }
}
