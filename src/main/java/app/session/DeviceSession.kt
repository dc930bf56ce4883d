package app.session

// The open session with a TV (DeviceConnector.activeDevice).
typealias DeviceSession = session.DeviceSession
