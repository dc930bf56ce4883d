/*
 * Gives hi.AdDebugConfig the name AdDebugConfig in package app.debug.
 */
package app.debug

typealias AdDebugConfig = hi.AdDebugConfig
