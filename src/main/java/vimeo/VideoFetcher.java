/*
 * Contract for loading videos described by VideoRequest.Params and reporting them through a
 * TaskCallback.
 */
package vimeo;

import app.web.TaskCallback;
import web.VideoRequest;

public interface VideoFetcher {
    void load(VideoRequest.Params params, TaskCallback taskCallback);
}
