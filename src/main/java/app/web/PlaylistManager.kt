package app.web

// The found-videos list (DispatchTask kind 7 names it so).
typealias PlaylistManager = PlaybackController
