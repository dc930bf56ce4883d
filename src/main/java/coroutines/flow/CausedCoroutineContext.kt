package coroutines.flow

import kotlin.coroutines.CoroutineContext

/**
 * Forwards every operation to [delegate] and keeps the [cause].
 */
class CausedCoroutineContext(@JvmField val delegate: CoroutineContext, @JvmField val cause: Throwable) : CoroutineContext by delegate {
}
