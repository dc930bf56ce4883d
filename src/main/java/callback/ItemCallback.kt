package callback

/** Told a count when a BackgroundTask of type 0 runs. */
interface ItemCallback {
    fun onResult(count: Int)
}
