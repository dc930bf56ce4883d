/*
 * Gives am.DeviceTypes the name DeviceTypes inside the devicestate package.
 */
package devicestate

typealias DeviceTypes = am.DeviceTypes
