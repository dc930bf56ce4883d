/*
 * Reports a failed storage task by logging the exception message, calling onDone(false) on the
 * callback if one is set, and recording an analytics event.
 */
package app.brands

import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import fa.Analytics
import strings.StringResolver
import logging.EventLogger

class FailureHandler(val context: Context, val callback: BrandRepository.LoadCallback?) : OnFailureListener
{
	override fun onFailure(e: Exception)
	{
		EventLogger.log(context, StringResolver.resolve("", ""), e.message)
		callback?.onDone(false)
		Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", ""))
	}
}
