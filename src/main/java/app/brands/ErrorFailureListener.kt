/*
 * Handles a failed task for one brand by logging the exception message joined to brandName with an
 * underscore, then reports failure through callback.onDone(false); a null message or name appears
 * as "null".
 */
package app.brands

import android.content.Context
import strings.StringResolver
import app.util.CommonUtils
import com.google.android.gms.tasks.OnFailureListener
import logging.EventLogger

class ErrorFailureListener(val context: Context, val brandName: String?, private val callback: BrandRepository.LoadCallback?) : OnFailureListener
{
	override fun onFailure(e: Exception)
	{
		val msg = e.message
		EventLogger.log(context, StringResolver.resolve("", ""), msg + "_" + brandName)
		CommonUtils.logCommon(StringResolver.resolve("", "") + brandName + StringResolver.resolve("", "") + e.message)
		callback?.onDone(false)
	}
}
