/*
 * Wraps a boolean callback as a no-argument function that reports true on each call.
 */
package app.rate

import kotlin.jvm.internal.Lambda

import vo.ListCallback
import results.ResultCallbacks

class SetTrueAction(callback: ResultCallbacks.BooleanCallback) : Lambda<Unit>(0), () -> Unit {
    val result: ListCallback<Boolean> = callback

    override fun invoke() {
        result.onResult(true)
    }
}
