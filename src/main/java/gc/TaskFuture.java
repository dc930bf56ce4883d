package gc;

import java.util.concurrent.CompletableFuture;

/** A future that a scheduled task completes; [Completer] is the side that completes it and [fail] fails it (PooledTaskRunnable kind 14). */
public class TaskFuture extends CompletableFuture<Object> {

    public interface Completer {
    }

    public final void fail(Throwable e) {
        completeExceptionally(e);
    }
}
