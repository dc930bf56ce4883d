/*
 * Gives am.DeviceTypes the name DeviceTypes inside the device package.
 */
package device

typealias DeviceTypes = am.DeviceTypes
