/*
 * Keeps the ordered playlist of child media sources and maps each child's local window indices
 * onto playlist-wide ones. Each entry is a MediaSourceInfo holding a masking wrapper, a unique uid
 * and a windowOffset. That offset is the sum of the period counts of the entries before it, and
 * adding, removing or rebuilding the timeline keeps it in step. Once prepared, each entry gets an
 * ActiveSource that ties the child to a refresh callback and a ForwardingListener. The forwarding
 * listener rewrites the child's events into playlist coordinates and posts them onto the handler.
 * Periods handed out are tracked so that entries are released only after they are both removed and
 * idle.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.Nullable;

import app.ads3.AnalyticsCollector;
import app.ads3.EventDispatcher;
import app.tasks.LoadEventInfo;
import app.tasks.MaskingMediaPeriod;
import app.tasks.MaskingMediaSource;
import app.tasks.MediaLoadData;
import app.tasks.MediaPeriod;
import app.tasks.MediaSource;
import app.tasks.MediaSourceEventListener;
import app.tasks.ShuffleOrder;
import app.tasks2.PooledTaskRunnable;
import app.wakeonlan.net.KeyRunnable;
import app.webcast.DrmEventListener;
import playback.Timeline;
import util.HandlerWrapper;
import util.KindRunnable;
import util.SizingConstants;
import transfer.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

public final class PlaylistManager {
    /**
     * Passed to every child source when prepareHolder prepares it.
     */
    public final AnalyticsCollector analyticsCollector;
    public final EventDispatcher eventDispatcher;
    public final Host host;
    public final HandlerWrapper handler;
    /**
     * While false, adding and removing entries only changes the list; prepareHolder and
     * maybeReleaseHolder are not called.
     */
    public boolean prepared;
    @Nullable
    public TransferListener transferListener;
    /**
     * Maps each created period, by identity, to the holder that owns it; releasePeriod removes
     * entries, and its emptiness decides whether newly added holders go into pendingHolders.
     */
    public final IdentityHashMap mediaPeriodMap = new IdentityHashMap();
    /**
     * Looks up holders by their uid; kept in step with holders by the add and remove methods.
     */
    public final HashMap mediaSourceIds = new HashMap();
    /**
     * Playlist order; the position in this list fixes each holder's windowOffset.
     */
    public final ArrayList holders = new ArrayList();
    /**
     * Holds the prepared ActiveSource of each holder; prepareHolder adds the entry and
     * maybeReleaseHolder removes it.
     */
    public final HashMap activeSources = new HashMap();
    /**
     * Holders whose child source may be disabled once they have no active periods; see
     * cleanupPendingHolders.
     */
    public final HashSet pendingHolders = new HashSet();
    public ShuffleOrder shuffleOrder = new ShuffleOrder.Default();

    public interface Host {
    }

    public static final class MediaSourceInfo implements ViewUtils {
        /**
         * Ids of the periods currently created from this child; toMediaPeriodId only translates
         * events whose window sequence number appears here.
         */
        public final ArrayList activePeriods = new ArrayList();
        public final MaskingMediaSource mediaSource;
        public boolean removed;
        public final Object uid;
        /**
         * Playlist-wide index of this child's first window, for example 3 if the earlier children
         * have 3 periods in total.
         */
        public int windowOffset;

        /**
         * The uid is a fresh Object, so it is unique by identity and later used as the outer part
         * of translated period uids.
         */
        public MediaSourceInfo(MediaSource mediaSource, boolean useLazyPreparation) {
            this.mediaSource = new MaskingMediaSource(mediaSource, useLazyPreparation);
            this.uid = new Object();
        }

        /**
         * Exposes the uid and the masking source's current timeline for building the combined
         * timeline.
         */
        @Override // app.dispatch.ViewUtils
        public final Object getUid() {
            return this.uid;
        }

        @Override // app.dispatch.ViewUtils
        public final Timeline getTimeline() {
            return this.mediaSource.timeline;
        }
    }

    /**
     * Starts unprepared, with no entries and a default shuffle order.
     */
    public PlaylistManager(Host host, EventDispatcher eventDispatcher, HandlerWrapper handlerWrapper, AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
        this.host = host;
        this.eventDispatcher = eventDispatcher;
        this.handler = handlerWrapper;
    }

    /**
     * Inserts the holders starting at index and returns the rebuilt timeline; an empty list leaves
     * the shuffle order unchanged.
     */
    public final Timeline addMediaSources(int index, List list, ShuffleOrder shuffleOrder) {
        if (!list.isEmpty()) {
            this.shuffleOrder = shuffleOrder;
            // Position runs over the target slots index to index+size-1, and position-index picks
            // the matching element of the list.
            for (int position = index; position < list.size() + index; position++) {
                MediaSourceInfo mediaSourceInfo = (MediaSourceInfo) list.get(position - index);
                ArrayList holders = this.holders;
                // The new offset comes from the holder currently just before the slot, which was
                // inserted on the previous pass if the new entries are next to each other.
                if (position > 0) {
                    MediaSourceInfo previous = (MediaSourceInfo) holders.get(position - 1);
                    mediaSourceInfo.windowOffset = previous.mediaSource.timeline.getPeriodCount() + previous.windowOffset;
                    mediaSourceInfo.removed = false;
                    mediaSourceInfo.activePeriods.clear();
                } else {
                    mediaSourceInfo.windowOffset = 0;
                    mediaSourceInfo.removed = false;
                    mediaSourceInfo.activePeriods.clear();
                }
                // Holders at and after the slot move right by this child's period count; for
                // example with A(offset 0, 3 periods) and B(offset 3), inserting C with 4 periods
                // at 1 gives C offset 3 and B offset 7.
                int periodCount = mediaSourceInfo.mediaSource.timeline.getPeriodCount();
                for (int following = position; following < holders.size(); following++) {
                    ((MediaSourceInfo) holders.get(following)).windowOffset += periodCount;
                }
                // The shift runs before the insert, so it reaches the old occupant of the slot and
                // leaves the new holder out.
                holders.add(position, mediaSourceInfo);
                this.mediaSourceIds.put(mediaSourceInfo.uid, mediaSourceInfo);
                // Once prepared, each new child is prepared right away. If no periods exist yet it
                // is recorded as pending; otherwise its source is disabled at once through its
                // refresh callback.
                if (this.prepared) {
                    prepareHolder(mediaSourceInfo);
                    if (this.mediaPeriodMap.isEmpty()) {
                        this.pendingHolders.add(mediaSourceInfo);
                    } else {
                        ActiveSource activeSource = (ActiveSource) this.activeSources.get(mediaSourceInfo);
                        if (activeSource != null) {
                            activeSource.mediaSource.disable(activeSource.callback);
                        }
                    }
                }
            }
        }
        // buildTimeline recomputes every offset from the start, so the incremental updates above
        // and the result agree.
        return buildTimeline();
    }

    /**
     * Returns Timeline.EMPTY for an empty playlist; otherwise it resets each offset to the running
     * total of earlier period counts and wraps the list with the shuffle order.
     */
    public final Timeline buildTimeline() {
        ArrayList holders = this.holders;
        if (holders.isEmpty()) {
            return Timeline.EMPTY;
        }
        int offset = 0;
        for (int position = 0; position < holders.size(); position++) {
            MediaSourceInfo mediaSourceInfo = (MediaSourceInfo) holders.get(position);
            mediaSourceInfo.windowOffset = offset;
            offset += mediaSourceInfo.mediaSource.timeline.getPeriodCount();
        }
        return new PositionCallback(holders, this.shuffleOrder);
    }

    /**
     * Disables each pending holder that has no active periods and drops it from the set; holders
     * still in use stay pending.
     */
    public final void cleanupPendingHolders() {
        Iterator it = this.pendingHolders.iterator();
        while (it.hasNext()) {
            MediaSourceInfo mediaSourceInfo = (MediaSourceInfo) it.next();
            if (mediaSourceInfo.activePeriods.isEmpty()) {
                ActiveSource activeSource = (ActiveSource) this.activeSources.get(mediaSourceInfo);
                if (activeSource != null) {
                    activeSource.mediaSource.disable(activeSource.callback);
                }
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the set.
                it.remove();
            }
        }
    }

    /**
     * Only a holder that is both removed and idle is released; a removed holder with periods left
     * is released later, from releasePeriod.
     */
    public final void maybeReleaseHolder(MediaSourceInfo mediaSourceInfo) {
        if (mediaSourceInfo.removed && mediaSourceInfo.activePeriods.isEmpty()) {
            ActiveSource activeSource = (ActiveSource) this.activeSources.remove(mediaSourceInfo);
            // Throws NullPointerException if the holder was never prepared and so has no
            // ActiveSource.
            activeSource.getClass();
            MediaSource.SourceInfoRefreshListener sourceInfoRefreshListener = activeSource.callback;
            MediaSource mediaSource = activeSource.mediaSource;
            // Releases the refresh callback and both listener registrations made by prepareHolder,
            // then drops any pending entry.
            mediaSource.releaseSourceInfoRefresh(sourceInfoRefreshListener);
            mediaSource.removeEventListener(activeSource.listener);
            mediaSource.releaseDrmEventListener(activeSource.listener);
            this.pendingHolders.remove(mediaSourceInfo);
        }
    }

    /**
     * The ActiveSource is stored before the listeners are added and the source is prepared, so
     * release can find it.
     */
    public final void prepareHolder(MediaSourceInfo mediaSourceInfo) {
        MaskingMediaSource maskingMediaSource = mediaSourceInfo.mediaSource;
        ViewHolderHost viewHolderHost = new ViewHolderHost(this);
        ForwardingListener forwardingListener = new ForwardingListener(mediaSourceInfo);
        this.activeSources.put(mediaSourceInfo, new ActiveSource(maskingMediaSource, viewHolderHost, forwardingListener));
        int defaultSize = SizingConstants.DEFAULT_SIZE;
        Looper myLooper = Looper.myLooper();
        // Callbacks are delivered on the calling thread's looper, or on the main looper when the
        // thread has none.
        maskingMediaSource.addEventListener(new Handler(myLooper == null ? Looper.getMainLooper() : myLooper, null), forwardingListener);
        Looper drmLooper = Looper.myLooper();
        maskingMediaSource.addDrmEventListener(new Handler(drmLooper == null ? Looper.getMainLooper() : drmLooper, null), forwardingListener);
        // Preparation comes last; the child reports through the ViewHolderHost callback and the
        // forwarding listener registered above.
        maskingMediaSource.prepareSource(viewHolderHost, this.transferListener, this.analyticsCollector);
    }

    /**
     * Returns a period to its owning child and updates that child's bookkeeping; the period must
     * have come from mediaPeriodMap.
     */
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        MediaSourceInfo mediaSourceInfo = (MediaSourceInfo) this.mediaPeriodMap.remove(mediaPeriod);
        // Throws NullPointerException if the period was not tracked.
        mediaSourceInfo.getClass();
        mediaSourceInfo.mediaSource.releasePeriod(mediaPeriod);
        mediaSourceInfo.activePeriods.remove(((MaskingMediaPeriod) mediaPeriod).id);
        // The pending cleanup runs only while other periods remain; either way the holder is then
        // offered for release.
        if (!this.mediaPeriodMap.isEmpty()) {
            cleanupPendingHolders();
        }
        maybeReleaseHolder(mediaSourceInfo);
    }

    /**
     * Removes the holders in [fromIndex, toIndex) from the list and uid map; whether their sources
     * are released depends on prepared state and active periods.
     */
    public final void removeMediaSources(int fromIndex, int toIndex) {
        // Walks from the end so that removing an entry does not shift the indices still to be
        // visited.
        for (int position = toIndex - 1; position >= fromIndex; position--) {
            ArrayList holders = this.holders;
            MediaSourceInfo mediaSourceInfo = (MediaSourceInfo) holders.remove(position);
            this.mediaSourceIds.remove(mediaSourceInfo.uid);
            // Later holders move left by this child's period count; for example with A(0,3),
            // C(3,4), B(7,2), removing C gives B offset 3.
            int periodCount = -mediaSourceInfo.mediaSource.timeline.getPeriodCount();
            for (int following = position; following < holders.size(); following++) {
                ((MediaSourceInfo) holders.get(following)).windowOffset += periodCount;
            }
            // Marked removed so that a later releasePeriod can release the holder once its last
            // period is gone.
            mediaSourceInfo.removed = true;
            if (this.prepared) {
                maybeReleaseHolder(mediaSourceInfo);
            }
        }
    }

    /**
     * Receives events from one child source. It converts their coordinates with toMediaPeriodId
     * and posts a runnable carrying itself and the converted pair onto the manager's handler;
     * events that cannot be converted are dropped.
     */
    public final class ForwardingListener implements MediaSourceEventListener, DrmEventListener {
        /**
         * The child this listener serves; its offset and active periods drive the conversion.
         */
        public final MediaSourceInfo holder;
        // Outer instance, reached by the posted runnables.
        public final PlaylistManager playlistManager = PlaylistManager.this;

        public ForwardingListener(MediaSourceInfo mediaSourceInfo) {
            this.holder = mediaSourceInfo;
        }

        @Override // app.webcast.DrmEventListener
        public final void onDrmKeysLoaded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new KindRunnable(1, this, pair));
            }
        }

        @Override // app.webcast.DrmEventListener
        public final void onDrmKeysRemoved(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new PooledTaskRunnable(4, this, pair));
            }
        }

        @Override // app.webcast.DrmEventListener
        public final void onDrmKeysRestored(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, int state) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new KeyRunnable(this, pair, state, 2));
            }
        }

        @Override // app.webcast.DrmEventListener
        public final void onDrmSessionManagerReleased() {
        }

        @Override // app.tasks.MediaSourceEventListener
        public final void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new TaskDispatcher(this, pair, mediaLoadData, 0));
            }
        }

        @Override // app.tasks.MediaSourceEventListener
        public final void onMediaDataReported(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new MediaDataRunnable(this, pair, mediaLoadData, 0));
            }
        }

        @Override // app.tasks.MediaSourceEventListener
        public final void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new LoadRunnable(this, pair, loadEventInfo, mediaLoadData, 0));
            }
        }

        @Override // app.tasks.MediaSourceEventListener
        public final void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new LoadRunnable(this, pair, loadEventInfo, mediaLoadData, 1));
            }
        }

        @Override // app.tasks.MediaSourceEventListener
        public final void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                // Kind 0 makes EventRunnable forward through this listener's playlistManager to
                // the event dispatcher.
                PlaylistManager.this.handler.post(new EventRunnable(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled, 0));
            }
        }

        @Override // app.tasks.MediaSourceEventListener
        public final void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new DispatchRunnable(this, pair, loadEventInfo, mediaLoadData, 0));
            }
        }

        @Override // app.webcast.DrmEventListener
        public final void onDrmSessionManagerError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, Exception exception) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new TaskDispatcher(this, pair, exception, 1));
            }
        }

        @Override // app.webcast.DrmEventListener
        public final void onDrmSessionAcquired(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new HistoryLoadTask(this, pair, 0));
            }
        }

        @Override // app.webcast.DrmEventListener
        public final void onDrmSessionReleased(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            Pair<Integer, MediaSource.MediaPeriodId> pair = toMediaPeriodId(windowIndex, mediaPeriodId);
            if (pair != null) {
                PlaylistManager.this.handler.post(new HistoryLoadTask(this, pair, 1));
            }
        }

        /**
         * Adds the holder's windowOffset to the window index, for example local window 0 with
         * offset 3 becomes 3. A null period id passes through as null. A non-null id must match an
         * active period by window sequence number; its period uid is then wrapped as a Pair of the
         * holder uid and the original uid. Without a match the method returns null and the event
         * is dropped.
         */
        @Nullable
        public final Pair<Integer, MediaSource.MediaPeriodId> toMediaPeriodId(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            MediaSource.MediaPeriodId resolvedId = null;
            if (mediaPeriodId != null) {
                MediaSourceInfo mediaSourceInfo = this.holder;
                int periodIndex = 0;
                while (true) {
                    if (periodIndex < mediaSourceInfo.activePeriods.size()) {
                        // Matching uses the window sequence number only, so the first active
                        // period with that number wins.
                        if (((MediaSource.MediaPeriodId) mediaSourceInfo.activePeriods.get(periodIndex)).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                            Object uid = mediaSourceInfo.uid;
                            int periodKey = PeriodKeys.KEY;
                            // Pairing with the holder uid keeps period uids distinct when two
                            // children use the same inner uid.
                            resolvedId = mediaPeriodId.withPeriodUid(Pair.create(uid, mediaPeriodId.periodUid));
                            break;
                        }
                        periodIndex++;
                    } else {
                        break;
                    }
                }
                if (resolvedId == null) {
                    return null;
                }
            }
            return Pair.create(Integer.valueOf(windowIndex + this.holder.windowOffset), resolvedId);
        }
    }

    /**
     * What prepareHolder registered for one child, kept so maybeReleaseHolder can undo it: the
     * source, its refresh callback and its forwarding listener.
     */
    public static final class ActiveSource {
        public final MediaSource.SourceInfoRefreshListener callback;
        public final MediaSource mediaSource;
        public final ForwardingListener listener;

        public ActiveSource(MaskingMediaSource maskingMediaSource, ViewHolderHost viewHolderHost, ForwardingListener forwardingListener) {
            this.mediaSource = maskingMediaSource;
            this.callback = viewHolderHost;
            this.listener = forwardingListener;
        }
    }
}
