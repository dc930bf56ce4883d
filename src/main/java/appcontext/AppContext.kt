/*
 * Makes da.AppContext usable as appcontext.AppContext, the same type.
 */
package appcontext

typealias AppContext = da.AppContext
