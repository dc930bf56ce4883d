/*
 * Makes hi.AdDebugConfig usable under the name debug.AdDebugConfig.
 */
package debug

typealias AdDebugConfig = hi.AdDebugConfig
