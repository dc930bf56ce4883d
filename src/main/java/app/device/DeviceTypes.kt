package app.device

/** The app's device kinds and debug log (am.DeviceTypes). */
typealias DeviceTypes = am.DeviceTypes
