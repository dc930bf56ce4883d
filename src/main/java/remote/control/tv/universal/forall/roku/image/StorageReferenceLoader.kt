/*
 * Plugs cloud-storage references into Glide: the factory builds the loader, the loader pairs each
 * reference with a cache key and a fetcher, and the fetcher downloads the object's bytes and
 * returns them as a stream. The download blocks the thread Glide fetches on.
 */
package remote.control.tv.universal.forall.roku.image

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageReference
import java.io.ByteArrayInputStream
import java.io.InputStream

/** Lets Glide load an image kept in cloud storage (brand logos, CoverAdapter): the object's bytes. */
class StorageReferenceLoader : ModelLoader<StorageReference, InputStream> {

    /**
     * Glide's cache key is the reference itself, so only an equal reference reuses a cached image.
     */
    override fun buildLoadData(model: StorageReference, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
        ModelLoader.LoadData(ObjectKey(model), Fetcher(model))

    override fun handles(model: StorageReference): Boolean = true

    class Fetcher(private val reference: StorageReference) : DataFetcher<InputStream> {

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                // An object over MAX_BYTES fails the download, and that failure reaches
                // onLoadFailed like any other.
                callback.onDataReady(ByteArrayInputStream(Tasks.await(reference.getBytes(MAX_BYTES))))
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource = DataSource.REMOTE
    }

    class Factory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<StorageReference, InputStream> = StorageReferenceLoader()

        override fun teardown() {}
    }

    companion object {
        /**
         * 4 × 1024 × 1024 = 4,194,304 bytes, the largest object getBytes accepts here.
         */
        private const val MAX_BYTES = 4L * 1024 * 1024
    }
}
