package app.web;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Observable;
import java.util.Vector;

import app.media.SimpleMediaItem;

/**
 * The videos detected on the page shown in the browser. Observers (the video list sheet) are told on
 * the main thread whenever the list changes.
 */
public final class PlaybackController extends Observable {

    private static final PlaybackController INSTANCE = new PlaybackController();

    public final Vector<SimpleMediaItem> items = new Vector<>();
    /** Counts the pages: goes up each time the list is reset for a new page. */
    public int sessionId;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PlaybackController getInstance() {
        return INSTANCE;
    }

    public static PlaybackController instance() {
        return INSTANCE;
    }

    public int getCount() {
        return items.size();
    }

    /** Adds a video unless one with the same url is already listed. */
    public void add(SimpleMediaItem item) {
        if (put(item)) {
            changed();
        }
    }

    public void addItems(Vector videos) {
        if (videos == null) {
            return;
        }
        boolean added = false;
        for (Object video : videos) {
            added |= put((SimpleMediaItem) video);
        }
        if (added) {
            changed();
        }
    }

    /** Empties the list (the browser's home button); the same as {@link #reset()}. */
    public void clear() {
        reset();
    }

    /** Empties the list when the page changes or the video is stopped; the same as {@link #reset()}. */
    public void release() {
        reset();
    }

    public void stop() {
        reset();
    }

    /** Empties the list for a new page. */
    public void reset() {
        synchronized (this) {
            items.clear();
            sessionId++;
        }
        changed();
    }

    private synchronized boolean put(SimpleMediaItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).url, item.url)) {
                return false;
            }
        }
        items.add(item);
        return true;
    }

    private void changed() {
        mainHandler.post(() -> {
            setChanged();
            notifyObservers();
        });
    }
}
