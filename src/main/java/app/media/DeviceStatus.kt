package app.media

// A TV's connection state (ActionRunnable2 kind 6 names it so).
typealias DeviceStatus = ConnectionState
