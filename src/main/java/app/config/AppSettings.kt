/*
 * Lets code in app.config refer to config.AppSettings by its short name, through a type alias.
 */
package app.config

typealias AppSettings = config.AppSettings
