/*
 * Downloads an image for a native ad binder callback on the calling thread and hands the bitmap
 * back through NativeAdBinder. A 200 response is decoded. It is either scaled to the ad icon size
 * when circular is set, or cropped when it is tall. A 302 response starts a new task on a new
 * thread for the Location URL. Every other outcome, including any Throwable, ends in
 * NativeAdBinder.fail. Results go out through NativeAdBinder.post rather than being delivered
 * directly.
 */
package app.tasks3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import ue.NativeAdBinder
import app.callbacks.CallbackRunnable
import app.device.DeviceTypes
import app.imaging.ImageUtils
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import remote.control.tv.universal.forall.roku.R

class ImageDownloadTask : Runnable {
    val context: Any
    val callback: Any
    val imageUrl: String
    val circular: Boolean
    val kind: Int  // 1 = Context/Callback
    /**
     * The only constructor always sets kind to 1, and run has just an else branch, so every
     * instance takes the same path.
     */
    constructor(context: Context, callback: NativeAdBinder.Callback, imageUrl: String, circular: Boolean) {
        kind = 1
        this.imageUrl = imageUrl
        this.circular = circular
        this.context = context
        this.callback = callback
    }
    override fun run() {
        when (kind) {
            else -> {
                val ctx = context as Context
                val cb = callback as NativeAdBinder.Callback
                var connection: HttpURLConnection? = null
                var inputStream: InputStream? = null
                try {
                    val url = URL(imageUrl)
                    connection = url.openConnection() as HttpURLConnection
                    // The connection may take up to 10 s, and each read may wait up to 30 s.
                    connection.connectTimeout = 10000
                    connection.readTimeout = 30000
                    connection.requestMethod = "GET"
                    val statusCode = connection.responseCode
                    when (statusCode) {
                        200 -> {
                            inputStream = connection.inputStream
                            val bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream)
                            // A bitmap that failed to decode or has a zero dimension is reported
                            // as a failure rather than being scaled or cropped.
                            if (bitmap == null || bitmap.isRecycled || bitmap.width == 0 || bitmap.height == 0) {
                                NativeAdBinder.fail(cb)
                            } else if (circular) {
                                val iconSize = ctx.resources.getDimension(R.dimen.simple_ad_native_icon_size)
                                // The same factor is used for both axes so the aspect ratio stays
                                // the same; for example, an icon size of 96 px and a width of 192
                                // gives 0.5, so a 192×100 image becomes 96×50.
                                val scale = iconSize / bitmap.width
                                val scaled = ImageUtils.scaleBitmap(bitmap, scale, scale)
                                if (scaled == null || scaled.isRecycled) {
                                    NativeAdBinder.fail(cb)
                                } else {
                                    NativeAdBinder.post(CallbackRunnable(29, cb, scaled))
                                }
                            } else {
                                var resultBitmap: Bitmap? = bitmap
                                // For example, 600/1000 gives 0.6 and the image is kept as is,
                                // while 900/1000 gives 0.9 and the image is cropped.
                                val ratio = bitmap.height.toFloat() / bitmap.width
                                if (ratio > 0.8f) {
                                    DeviceTypes.getInstance()
                                    DeviceTypes.log("Bitmap height / weight > 0.8f, do crop")
                                    resultBitmap = ImageUtils.cropBitmap(bitmap)
                                }
                                if (resultBitmap == null || resultBitmap.isRecycled) {
                                    NativeAdBinder.fail(cb)
                                } else {
                                    NativeAdBinder.post { cb.onImageLoaded(resultBitmap) }
                                }
                            }
                        }
                        // Only 302 is followed. The new task gets the same context, callback and
                        // circular flag. Redirecting to the same URL fails instead of looping, but
                        // a chain between different URLs is not limited here.
                        302 -> {
                            val locationHeader = connection.getHeaderField("Location")
                            if (locationHeader != null && !TextUtils.isEmpty(locationHeader) && locationHeader != imageUrl) {
                                Thread(ImageDownloadTask(ctx, cb, locationHeader, circular)).start()
                            } else {
                                NativeAdBinder.fail(cb)
                            }
                        }
                        else -> {
                            NativeAdBinder.fail(cb)
                        }
                    }
                    // disconnect is reached only when nothing above throws; the finally block
                    // closes only the input stream.
                    connection.disconnect()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    NativeAdBinder.fail(cb)
                } finally {
                    try {
                        inputStream?.close()
                    } catch (ioe: IOException) {
                        ioe.printStackTrace()
                    }
                }
            }
        }
    }
}
