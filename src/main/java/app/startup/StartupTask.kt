package app.startup

import android.content.Context
import java.io.File
import app.rate.CacheDirUtils
import strings.StringResolver

// Runs one of several startup tasks, chosen by taskType.
class StartupTask(val context: Context, val taskType: Int) : Runnable {
	override fun run() {
		when (taskType) {
			else -> {
				val cacheEntry = File(
					CacheDirUtils.getCacheDirPathSimple(context), StringResolver.resolve("", "")
				)
				cacheEntry.deleteOnExit()
			}
		}
	}
}
