/*
 * Reports uncaught coroutine exceptions to CrashReporter when installed in a coroutine context.
 * Cancellations are ignored.
 */
package app.rate

import hc.CrashReporter
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import strings.StringResolver

class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
	override fun handleException(context: CoroutineContext, exception: Throwable) {
		StringResolver.decode("", "")

		// 取消不需要上报
		if (exception is CancellationException) {
			return
		}

		// If reporting fails, the error is printed and not rethrown, so the handler cannot raise a
		// second exception.
		try {
			CrashReporter.getInstance()
				.report(exception)
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}
}
