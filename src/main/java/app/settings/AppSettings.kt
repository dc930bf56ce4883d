/*
 * Makes settings.AppSettings reachable from the app.settings package by the same name.
 */
package app.settings

typealias AppSettings = settings.AppSettings
