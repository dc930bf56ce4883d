package web;

import app.web.TaskCallback;

/** A TaskCallback that a video fetcher reports its results to. */
public interface VideoTaskCallback extends TaskCallback {
}
