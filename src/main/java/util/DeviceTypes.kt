/*
 * Gives am.DeviceTypes the name util.DeviceTypes; both name one type.
 */
package util

typealias DeviceTypes = am.DeviceTypes
