/*
 * Gives ConnectionState, the reason a device is connected for casting, the name PlaybackState.
 */
package app.media

typealias PlaybackState = ConnectionState
