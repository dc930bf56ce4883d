/*
 * Gives am.DeviceTypes the name state.DeviceTypes; both name one type.
 */
package state

typealias DeviceTypes = am.DeviceTypes
