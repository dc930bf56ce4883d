/*
 * Lets callers reach app.config.AppStateKey under the name state.StateKey.
 */
package state

typealias StateKey = app.config.AppStateKey
