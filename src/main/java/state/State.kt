/*
 * Lets callers reach app.config.AppConstants under the shorter name state.State.
 */
package state

typealias State = app.config.AppConstants
