/*
 * Checks a media item before queuing an ActionRunnable on the shared TaskExecutor with this
 * resolver and the item. When the cast controller's service names contain a resolved key, the item
 * must also have a resolved format and a non-empty url; otherwise a non-empty url alone is enough.
 * Items that fail the check are dropped, and this method never calls the callback.
 */
package app.web;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.media.MediaItem;
import app.media.SimpleMediaItem;
import app.media.TaskExecutor;
import app.listeners.ActionRunnable;

import strings.StringResolver;

import remote.control.tv.universal.forall.roku.cast.CastController;

public final class MediaLinkResolver {

    public final Activity activity;
    public final ResultCallback callback;

    public interface ResultCallback {
        void onResolved(MediaItem item);
    }

    public MediaLinkResolver(FragmentActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public final void resolve(SimpleMediaItem media) {
        String serviceNames = CastController.INSTANCE.getServiceNames();
        boolean matchesService;
        String serviceKey = StringResolver.resolve("", "");
        // A null service list counts as no match, so the url-only rule applies.
        matchesService = serviceNames != null && serviceNames.contains(serviceKey);
        if (matchesService) {
            String requiredFormat = StringResolver.resolve("", "");
            if (media.format.equals(requiredFormat) && !TextUtils.isEmpty(media.url)) {
                TaskExecutor.instance.submit(new ActionRunnable(5, this, media));
            }
        } else {
            if (!TextUtils.isEmpty(media.url)) {
                TaskExecutor.instance.submit(new ActionRunnable(5, this, media));
            }
        }
    }

}
