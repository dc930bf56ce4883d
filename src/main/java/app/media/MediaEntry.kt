package app.media

// A media file to cast (PooledTaskRunnable kinds 25 and 28 name it so).
typealias MediaEntry = remote.control.tv.universal.forall.roku.cast.MediaItem
