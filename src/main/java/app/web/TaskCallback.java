package app.web;

import java.util.Vector;

/** Receives the videos (SimpleMediaItem) that a detection task found on a page. */
public interface TaskCallback {
    void onResult(Vector videos);
}
