package app.notice

// The device-type helper (am.DeviceTypes), as ActionTask imports it.
typealias DeviceTypes = am.DeviceTypes
