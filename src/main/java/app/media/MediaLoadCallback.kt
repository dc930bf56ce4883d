package app.media

// Who waits for a media file's cached copy (PooledTaskRunnable kind 25 names it so).
typealias MediaLoadCallback = ResultHandler<*, *>
