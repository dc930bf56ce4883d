/*
 * Lets app code write AppContext for da.AppContext; both names denote one type.
 */
package app

typealias AppContext = da.AppContext
