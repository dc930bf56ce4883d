package remote.control.tv.universal.forall.roku.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.google.firebase.storage.StorageReference;

import h8.a_2;

import java.io.InputStream;

import x7.q_2;

public class MyAppGlideModule extends a_2 {
    @Override
    public final void b(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.a(StorageReference.class, InputStream.class, new k9.a_2.a_3());
        jo.c_2 component = new jo.c_2();
        q_2 loaderRegistry = registry.a;
        // Registers the extra component and drops the cached lookups
        synchronized (loaderRegistry) {
            loaderRegistry.a.f(component);
            loaderRegistry.b.a.clear();
        }
    }
}
