/*
 * Downloads url2download into file by calling FileDownloaderImpl.run() directly on the current
 * thread, with an UploadCallback that receives the result together with tag, url, callback and
 * host.
 */
package app.brands

import android.content.Context
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import download.FileDownloaderImpl
import java.io.File

class DownloadRunnable(val file: File, val url2download: String, context: RemoteTestActivity, val tag: String, callback: BackupDownloadCallback?, val host: StorageUploader, val url: String) : Runnable
{
	private val context: Context = context
	val callback: BrandRepository.LoadCallback? = callback

	override fun run()
	{
		val  downloader = FileDownloaderImpl()
		downloader.file = file
		downloader.url = url2download
		downloader.listener = UploadCallback(context, file, tag, url, callback, host)
		downloader.run()
	}
}
