package app.web

// The task that hands a found video list to PlaybackController (DispatchTask kind 6 names it so).
typealias ListTask = DispatchTask
