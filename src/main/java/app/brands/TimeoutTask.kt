/*
 * Runs when its timer fires, cancels any active download whose path equals storage's path and
 * reports failure. A download that has already finished has no matching task, so nothing happens.
 */
package app.brands

import android.content.Context
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import strings.StringResolver
import logging.EventLogger
import fa.Analytics
import java.util.TimerTask

class TimeoutTask(val storage: StorageReference, val context: Context, val callback: BrandRepository.LoadCallback?) : TimerTask()
{

	override fun run()
	{
		//list all downloading tasks
		val tasks = FirebaseStorage.getInstance().reference.activeDownloadTasks

		for(task in tasks)
		{
			val container: String = task.snapshot.storage.path
			// Downloads are matched by path alone, taken from the default FirebaseStorage
			// instance's root reference.
			if(container.isNotEmpty()&&container == storage.path)
			{
				EventLogger.log(context, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
				task.cancel()
				callback?.onDone(false)
				Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", ""))
			}
		}

	}
}
