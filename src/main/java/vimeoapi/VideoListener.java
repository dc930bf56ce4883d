package vimeoapi;

import java.io.IOException;
import java.util.Vector;

import app.media.SimpleMediaItem;

/** Told what a Vimeo video request found. */
public interface VideoListener {
    default void onVideos(Vector<SimpleMediaItem> videos) {
    }

    default void onError(IOException error) {
    }
}
