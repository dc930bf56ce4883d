/*
 * Singleton store of media result groups, with a helper that splits a group's items into video and
 * audio lists. addGroup keeps groups with a single name only: a group whose name differs from the
 * first group's replaces everything. Among groups with the same name, at most one group per type
 * is kept, and type 1 is placed first. Changes run under the instance lock, and after a merge an
 * ActionRunnable2 with code 7 is queued on TaskExecutor.
 */
package app.web;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import app.listeners.ActionRunnable2;
import app.media.SimpleMediaItem;
import app.media.TaskExecutor;
import app.media.QueueOrderComparator;
import strings.StringResolver;

public final class VideoResultStore {
    public static final VideoResultStore INSTANCE = new VideoResultStore();
    /**
     * Both names refer to the same object.
     */
    public static final VideoResultStore instance = INSTANCE;
    public final ArrayList<ResultGroup> groups = new ArrayList<>();
    /** The same list as {@link #groups}. */
    public final ArrayList<ResultGroup> mediaGroups = groups;

    /**
     * The helper sorts group.items in place, in reverse QueueOrderComparator order, before
     * splitting, so the caller's group is reordered too. The two output vectors are appended to,
     * not cleared.
     */
    public static void splitByType(ResultGroup group, Vector<SimpleMediaItem> videos, Vector<SimpleMediaItem> audios) {
        SimpleMediaItem item;
        Vector<SimpleMediaItem> items = group.items;
        Collections.sort(items, Collections.reverseOrder(new QueueOrderComparator()));
        for (SimpleMediaItem simpleMediaItem : group.items) {
            item = simpleMediaItem;
            String finalType = item.format;
            // Items with a null format go to the videos list.
            boolean isAudio = finalType != null && (finalType.contains(StringResolver.decode("", "")));
            if (isAudio) {
                audios.add(item);
            } else {
                videos.add(item);
            }
        }

    }

    public static final class ResultGroup {
        public Vector<SimpleMediaItem> items;
        public String name;
        public int type;
    }


    public final void clearGroups() {
        synchronized (this) {
            groups.clear();
        }
    }

    public final void addGroup(ResultGroup group) {
        synchronized (this) {
            // For example, if the stored groups are named A, adding a group named B clears them
            // and B becomes the only group.
            if (!groups.isEmpty() && !TextUtils.equals(group.name, groups.get(0).name)) {
                groups.clear();
            }
            // The first group is stored without queuing the runnable.
            if (groups.isEmpty()) {
                groups.add(group);
                return;
            }
            for (ResultGroup groupItem : groups) {
                // A group with a type already present is dropped silently, so the first group of
                // each type wins.
                if (groupItem.type == group.type) return;
            }
            if (group.type == 1) {
                groups.add(0, group);
            } else {
                groups.add(group);
            }
            // The runnable is queued while the lock is still held.
            TaskExecutor.instance.execute(new ActionRunnable2(this, 7));
        }
    }

}
