/*
 * Lets code refer to app.media.EmptyResult as player.PlayerState.
 */
package player

typealias PlayerState = app.media.EmptyResult
