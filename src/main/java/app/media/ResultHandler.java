/*
 * Callback that receives a MediaUrlUtils cache result with its string key; the type parameters T
 * and S are not used by its method.
 */
package app.media;

import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils;

public interface ResultHandler<T, S> {
    void onResult(MediaUrlUtils.CacheResult cacheResult, String key);
}
