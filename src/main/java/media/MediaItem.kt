/*
 * Aliases app.media.MediaItem, which is a different type from the cast MediaItem behind CastMedia.
 */
package media

typealias MediaItem = app.media.MediaItem
