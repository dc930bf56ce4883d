/*
 * Downloads a named archive from Firebase Storage into a local file and wires up what happens
 * next. uploadFile builds the object path from folder and fileName and starts getFile into file.
 * It also arms a 15-second UploadTimeoutTask on its own Timer and attaches a success listener that
 * runs FileCopyAction, plus a failure listener. UploadListener carries a final result: onLoaded
 * with the entries and whether they came from remote, or onError.
 */
package app.brands

import android.content.Context
import android.net.Uri
import strings.StringResolver
import app.util.CommonUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.storage.FirebaseStorage
import da.EventLogger
import model.CacheEntry
import java.io.File
import java.util.Timer

class StorageUploader {

    @JvmField
    val tasks = HashMap<Any, Any>()
    @JvmField
    val callbacks = HashMap<Any, Any>()

    interface UploadListener {
        /**
         * 成功的信息返回
         */
        fun onLoaded(schemes: List<CacheEntry>, isFromRemote: Boolean)

        /**
         * 加载失败
         */
        fun onError()
    }

    companion object {
        @JvmField
        var instance: StorageUploader? = null

        @JvmStatic
        fun uploadFile(
            context: Context,
            file: File,
            fileName: String,
            folder: String,
            callback: BrandRepository.LoadCallback?,
            uploader: StorageUploader
        ) {
            try {
                val firebaseStorage = FirebaseStorage.getInstance(StringResolver.resolve("", ""))
                StringResolver.resolve("", "")
                val storageRef = firebaseStorage.getReference()
                val riversRef = storageRef.child(
                    StringResolver.resolve("", "") + folder + "/" + fileName + StringResolver.resolve(
                        "",
                        ""
                    )
                )
                StringResolver.resolve("", "")
                val fromFile = Uri.fromFile(file)
                // getFile writes the remote object into file; the returned task reports completion
                // through the listeners added below.
                val uploadTask = riversRef.getFile(fromFile)
                StringResolver.resolve("", "")
                // The timeout task fires after 15000 ms and cancels the download only if it is
                // still active then; a download that already finished is left alone.
                Timer(StringResolver.resolve("", ""), false)
                    .schedule(UploadTimeoutTask(riversRef, context, fileName, callback), 15000L)
                val items = FileCopyAction(context, file, fileName, callback)

                run {
                    val successListener = SuccessListener(1, items)
                    Preconditions.checkNotNull(successListener)
                    uploadTask.addOnSuccessListener(successListener)
                }

                val failureListener = ErrorFailureListener(
                    context,
                    fileName,
                    callback
                )
                Preconditions.checkNotNull(failureListener)
                uploadTask.addOnFailureListener(failureListener)
            } catch (e2: Exception) {
                e2.printStackTrace()
                CommonUtils.logCommon(StringResolver.resolve("", "") + fileName + StringResolver.resolve("", "") + e2.message)
                EventLogger.logEvent(
                    context,
                    StringResolver.resolve("", ""),
                    e2.message + "_" + fileName
                )

                if (callback != null) callback.onDone(false)
            }
        }
    }
}
