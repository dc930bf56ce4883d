/*
 * Gives am.DeviceTypes the name DeviceTypes inside the devices package.
 */
package devices

typealias DeviceTypes = am.DeviceTypes
