/*
 * Handles the result of a file fetch. onSuccess reports true; onError logs the error and tries
 * again by downloading from Firebase Storage into the same file, guarded by a 15-second timeout.
 */
package app.brands

import android.content.Context
import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.FileDownloadTask
import strings.StringResolver
import logging.EventLogger
import fa.Analytics
import utils.IntentUtil
import callbacks.AppSettings
import java.io.File
import java.util.Timer

class FileUploadTask(val context: Context, val file: File, val callback: BrandRepository.LoadCallback?, val brands: BrandRepository) : AppSettings()
{
	override fun onError(exception: Throwable)
	{
		EventLogger.log(context, StringResolver.resolve("", ""), androidx.work.BuilderEnding.appendAndBuild(exception, StringBuilder("")))
		Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", ""))
		Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", ""))
		try
		{
			val fireBase = FirebaseStorage.getInstance(StringResolver.resolve("", ""))
			StringResolver.resolve("", "")
			val storage = fireBase.reference.child(StringResolver.resolve("", ""))
			StringResolver.resolve("", "")
			val fileUri = Uri.fromFile(file)
			// getFile writes the stored object to the local file's URI.
			val uploadTask = storage.getFile(fileUri)
			//download file timeout 15s
			StringResolver.resolve("", "")
			// A non-daemon Timer runs TimeoutTask once after 15000 ms; if the download is still
			// active then, it is cancelled and onDone(false) is sent.
			Timer(StringResolver.resolve("", ""), false).schedule(TimeoutTask(storage, context, callback), 15000)
			val successListener = SuccessListener<FileDownloadTask.TaskSnapshot>(0, {
				callback?.onDone(true)
				val message = StringResolver.resolve("", "")
				IntentUtil.logEvent(context, message)
			})
			uploadTask.addOnSuccessListener(successListener)
			// A failed download reports onDone(false) through FailureHandler.
			val  errorFailureListener = FailureHandler(context, callback)
			uploadTask.addOnFailureListener(errorFailureListener)
		}
		catch(e1: Exception)
		{
			// Errors while setting up the fallback download report failure directly, since no
			// listener has been attached yet.
			e1.printStackTrace()
			EventLogger.log(context, StringResolver.resolve("", ""), e1.message)
			callback?.onDone(false)
			Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", ""))
		}
	}

	override fun onSuccess(savedFile: File)
	{
		val result = StringResolver.resolve("", "")
		IntentUtil.logEvent(context, result)
		callback?.onDone(true)
		Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", ""))
	}

	override fun onStart()
	{
	}
}
