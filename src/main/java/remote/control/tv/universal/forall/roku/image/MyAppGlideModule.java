/*
 * Registers Glide loaders when the app's Glide instance is built: StorageReference models are
 * fetched as InputStreams, and MediaCoverModel models are produced as ByteBuffers by
 * CoverModelLoader.
 */
package remote.control.tv.universal.forall.roku.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;
import java.nio.ByteBuffer;

import cover.CoverModelLoader;
import cover.MediaCoverModel;

public class MyAppGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append places this loader after Glide's existing loaders, while prepend below puts the
        // cover loader ahead of any loader already registered for the same model and data classes.
        registry.append(StorageReference.class, InputStream.class, new StorageReferenceLoader.Factory());
        // Registers the media cover loader
        registry.prepend(MediaCoverModel.class, ByteBuffer.class, new CoverModelLoader.Factory());
    }
}
