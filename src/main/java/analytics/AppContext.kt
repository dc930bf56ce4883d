/*
 * Makes da.AppContext, which supplies the app's Context, importable from analytics.
 */
package analytics

typealias AppContext = da.AppContext
