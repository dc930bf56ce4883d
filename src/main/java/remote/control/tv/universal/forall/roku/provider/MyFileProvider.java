/*
 * Serves files through a FileProvider rooted in device-protected storage, which Android makes
 * available before the user unlocks the device.
 */
package remote.control.tv.universal.forall.roku.provider;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
    public static Context getDeviceProtectedContext(Context context) {
        // Below API 24 there is no device-protected storage, so the context is returned unchanged,
        // as it also is when it already points there.
        return (Build.VERSION.SDK_INT < 24 || context.isDeviceProtectedStorage()) ? context :
                context.createDeviceProtectedStorageContext();
    }

    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(getDeviceProtectedContext(context), info);
    }
}
