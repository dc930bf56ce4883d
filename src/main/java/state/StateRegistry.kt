/*
 * Lets callers reach app.config.AppStateHolder under the name state.StateRegistry.
 */
package state

typealias StateRegistry = app.config.AppStateHolder
