package gc;

/** The completer of a [TaskFuture] future (PooledTaskRunnable kind 14 fails its future when the task throws). */
public final class FutureCompleter implements TaskFuture.Completer {
    public final TaskFuture future;

    public FutureCompleter(TaskFuture future) {
        this.future = future;
    }
}
