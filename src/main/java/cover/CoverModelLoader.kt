/*
 * Glide model loader that turns a media path into cover image bytes. Factory builds the loader;
 * buildLoadData hands Glide a CoverFetcher keyed on the model, which opens the path with
 * MediaMetadataRetriever. The fetcher delivers the embedded artwork when the file has one,
 * otherwise a PNG-encoded frame, and releases the retriever whether or not the load succeeded.
 */
package cover

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer

/** Loads a [MediaCoverModel]'s cover with MediaMetadataRetriever (registered by MyAppGlideModule). */
class CoverModelLoader : ModelLoader<MediaCoverModel, ByteBuffer> {

    /**
     * The cache key is the model object itself, so equal models share one cached cover; width and
     * height are not used.
     */
    override fun buildLoadData(model: MediaCoverModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<ByteBuffer> =
        ModelLoader.LoadData(ObjectKey(model), CoverFetcher(model))

    /**
     * Models with a null or empty path are declined before any fetch starts.
     */
    override fun handles(model: MediaCoverModel): Boolean = !model.path.isNullOrEmpty()

    class CoverFetcher(private val model: MediaCoverModel) : DataFetcher<ByteBuffer> {

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
            val retriever = MediaMetadataRetriever()
            try {
                val path = model.path ?: throw IOException("no path")
                // Paths starting with http are opened as a network source with no extra headers;
                // anything else as a local file.
                if (path.startsWith("http")) retriever.setDataSource(path, HashMap()) else retriever.setDataSource(path)
                val picture = retriever.embeddedPicture
                if (picture != null) {
                    callback.onDataReady(ByteBuffer.wrap(picture))
                    return
                }
                // With no embedded picture, a representative frame is taken instead; if both are
                // missing the load fails.
                val frame = retriever.frameAtTime ?: throw IOException("no cover in $path")
                val out = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 100 has no effect.
                frame.compress(Bitmap.CompressFormat.PNG, 100, out)
                callback.onDataReady(ByteBuffer.wrap(out.toByteArray()))
            } catch (e: Exception) {
                // Any failure, including the missing-path IOException, reaches Glide as a failed
                // load.
                callback.onLoadFailed(e)
            } finally {
                // Release errors are swallowed so they cannot override the result already
                // reported.
                try {
                    retriever.release()
                } catch (ignored: Exception) {
                }
            }
        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<ByteBuffer> = ByteBuffer::class.java

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    class Factory : ModelLoaderFactory<MediaCoverModel, ByteBuffer> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<MediaCoverModel, ByteBuffer> = CoverModelLoader()

        override fun teardown() {}
    }
}
