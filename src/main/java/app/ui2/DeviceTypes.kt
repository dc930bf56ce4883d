/*
 * Makes am.DeviceTypes usable as app.ui2.DeviceTypes, the same type.
 */
package app.ui2

typealias DeviceTypes = am.DeviceTypes
