/*
 * download.AppSettings under the callbacks package name; both names mean one type.
 */
package callbacks

typealias AppSettings = download.AppSettings
