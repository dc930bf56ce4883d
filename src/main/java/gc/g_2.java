package gc;

import java.util.concurrent.CompletableFuture;

/** A future that a scheduled task completes; [b_2] is the side that completes it and [p] fails it (PooledTaskRunnable kind 14). */
public class g_2 extends CompletableFuture<Object> {

    public interface b_2 {
    }

    public final void p(Throwable e) {
        completeExceptionally(e);
    }
}
