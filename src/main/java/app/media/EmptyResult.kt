package app.media

/**
 * The state of the media playing on the TV, as CastController keeps it. CastStateRunnable tells
 * the MediaControlListeners of a change by the state's position in this list, so the order
 * matters: PLAYING, PAUSED, FINISHED, BUFFERING, IDLE, STOPPED, UNKNOWN, LOADING (the app has
 * just sent new media), COMPLETED, then the states nobody is told of.
 */
enum class EmptyResult {
    PLAYING,
    PAUSED,
    FINISHED,
    BUFFERING,
    IDLE,
    STOPPED,
    UNKNOWN,
    LOADING,
    COMPLETED,
    ERROR,
    MUTED
}
