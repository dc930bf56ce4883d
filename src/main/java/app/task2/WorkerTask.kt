package app.task2

import android.content.Context
import app.brands.BrandRepository
import app.brands.FileUploadTask
import app.tasks2.FileDownloaderImpl
import java.io.File

class WorkerTask(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                val file = arg1 as File
                val url = arg2 as String
                val context = arg3 as Context
                val callback = arg4 as BrandRepository.LoadCallback?
                val repository = arg5 as BrandRepository

                val uploader = FileDownloaderImpl().apply {
                    this.file = file
                    this.url = url
                    listener = FileUploadTask(context, file, callback, repository)
                }
                uploader.run()
            }
        }
    }
}
