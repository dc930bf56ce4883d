/*
 * Adapts one object to two callback roles, chosen by its constructor. The pair of period infos
 * feeds the listener event, which reports a position discontinuity and then a period change. The
 * task runner and task input feed the task action, which reschedules the input.
 */
package app.dispatch;

import playback.MediaPeriodInfo;
import scheduler.TaskRunner;
import transport.TaskInput;
import util.ListenerSet;
import work.Task;

public final class ActionCallback implements ListenerSet.Event, Task.Action {
    public final int index;
    /**
     * Typed Object so either constructor can fill them; each callback casts them back, so calling
     * the callback that does not match the constructor used throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    public ActionCallback(int index, MediaPeriodInfo.Info first, MediaPeriodInfo.Info second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    public ActionCallback(TaskRunner taskRunner, TaskInput taskInput, int index) {
        this.first = taskRunner;
        this.second = taskInput;
        this.index = index;
    }

    /**
     * Schedules the stored input one step past the stored index, for example index 2 is scheduled
     * as 3, and returns no result.
     */
    @Override // work.Task.Action
    public final Object execute() {
        TaskRunner taskRunner = (TaskRunner) this.first;
        TaskInput taskInput = (TaskInput) this.second;
        int current = this.index;
        taskRunner.scheduler.schedule(taskInput, current + 1);
        return null;
    }

    /**
     * The discontinuity notice goes out before the period change, so listeners see them in that
     * order.
     */
    @Override // util.ListenerSet.Event
    public final void invoke(Object event) {
        MediaPeriodInfo.Info oldInfo = (MediaPeriodInfo.Info) this.first;
        MediaPeriodInfo.Info newInfo = (MediaPeriodInfo.Info) this.second;
        MediaPeriodInfo.Listener listener = (MediaPeriodInfo.Listener) event;
        listener.onPositionDiscontinuity();
        listener.onPeriodChanged(this.index, oldInfo, newInfo);
    }
}
