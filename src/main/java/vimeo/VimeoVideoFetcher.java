/*
 * Loads Vimeo videos for a URL whose last path segment is all digits and delivers them on the main
 * thread. load stores the callback, validates the URL and enqueues a VideoRequester request whose
 * VideoListener posts the found vector to ResultHandler. The handler appends those videos to the
 * shared videos vector, sorts it in reverse QueueOrderComparator order and hands it to the current
 * listener. The vector is never cleared, so results accumulate across loads.
 */
package vimeo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.media.QueueOrderComparator;
import app.media.SimpleMediaItem;
import vimeoapi.VideoListener;
import vimeoapi.VideoRequester;
import vimeoapi.VideoResponseCallback;
import vimeoclient.VimeoClient;
import app.web.TaskCallback;
import web.VideoRequest;
import web.VideoTaskCallback;

import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

public final class VimeoVideoFetcher implements VideoFetcher {
    
    /**
     * Appended to on every delivered result and never emptied, so a second load returns the first
     * load's videos too.
     */
    public final Vector<SimpleMediaItem> videos = new Vector<>();
    /**
     * Bound to the main looper, so onResult always runs on the main thread whatever thread the
     * response arrives on.
     */
    public final ResultHandler handler = new ResultHandler(Looper.getMainLooper());
    /**
     * Replaced by each load call and by any TaskCallback posted to the handler; only the latest
     * one receives results.
     */
    public TaskCallback listener;
    
    @Override
    public final void load(VideoRequest.Params params, TaskCallback taskCallback) {
        listener = taskCallback;
        if (VimeoClient.instance == null) {
            VimeoClient.instance = new VimeoClient();
        }
        String url = params.url;
        // taskCallback must be a VideoTaskCallback, or this cast throws ClassCastException before
        // any request is made.
        VideoTaskCallback videoCallback = (VideoTaskCallback) taskCallback;
        VideoListener videoListener = new VideoListener() {
            @Override
            public void onVideos(Vector<SimpleMediaItem> found) {
                handler.obtainMessage(0, found).sendToTarget();
            }
        };
        // invalid input is ignored: the exceptions are created but never thrown
        if (url.length() == 0) {
            new IllegalArgumentException("Video URL cannot be empty");
        } else {
            String[] parts = url.split("/");
            String lastPart;
            if (parts.length == 0) {
                lastPart = "";
            } else {
                lastPart = parts[parts.length - 1];
            }
            if (!(lastPart.length() > 0 && TextUtils.isDigitsOnly(lastPart))) {
                new IllegalArgumentException("Vimeo URL is not valid");
            } else {
                // the video identifier is the last path segment
                String identifier = "";
                String[] segments = url.split("/");
                if (segments.length != 0) {
                    identifier = segments[segments.length - 1];
                }
                if (identifier.length() == 0) {
                    new IllegalArgumentException("Video identifier cannot be empty");
                } else {
                    VideoRequester requester = new VideoRequester();
                    try {
                        // On IOException only the stack trace is printed, and the listener
                        // receives nothing.
                        VideoRequester.request(identifier)
                                .enqueue(new VideoResponseCallback(videoListener, requester));
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }
    
    private final class ResultHandler extends Handler {
        
        ResultHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public final void handleMessage(Message message) {
            // Null objects are dropped; a TaskCallback object becomes the listener, and a Vector
            // object is merged and delivered.
            Object obj = message.obj;
            if (obj == null) {
                return;
            }
            if (obj instanceof TaskCallback) {
                listener = (TaskCallback) obj;
            }
            if (obj instanceof Vector) {
                videos.addAll((Vector) obj);
                Vector vector = videos;
                try {
                    // Reversed comparator order puts the items it ranks highest first; if sorting
                    // throws, the list is delivered unsorted.
                    Collections.sort(vector, Collections.reverseOrder(new QueueOrderComparator()));
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                if (listener != null) {
                    // The shared vector itself is passed, so the callback sees items added by
                    // later loads.
                    listener.onResult(vector);
                }
            }
        }
    }
}
