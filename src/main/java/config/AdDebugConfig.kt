/*
 * Lets callers in config use hi.AdDebugConfig under this shorter name.
 */
package config

typealias AdDebugConfig = hi.AdDebugConfig
