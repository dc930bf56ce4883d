/*
 * Receives a result vector from a task callback and passes it to TaskExecutor.instance, wrapped in
 * a DispatchTask with the code 1.
 */
package app.web;

import java.util.Vector;

import app.media.TaskExecutor;

public final class VideoListNotifier implements TaskCallback {
    @Override
    public final void onResult(Vector vectorList) {
        TaskExecutor.instance.execute(new DispatchTask(vectorList, 1));
    }
}
