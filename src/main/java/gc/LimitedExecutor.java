package gc;

import app.tasks2.PooledTaskRunnable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/** An executor that runs at most a given number of tasks at once on another executor (PooledTaskRunnable kind 15 runs each one). */
public final class LimitedExecutor implements Executor {
    private final Executor delegate;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    public final Semaphore permits;

    public LimitedExecutor(Executor delegate, int concurrency) {
        this.delegate = delegate;
        this.permits = new Semaphore(concurrency);
    }

    @Override
    public void execute(Runnable task) {
        queue.offer(task);
        startNext();
    }

    /** Starts the next queued task if a slot is free. */
    public void startNext() {
        while (!queue.isEmpty() && permits.tryAcquire()) {
            Runnable next = queue.poll();
            if (next == null) {
                permits.release();
                continue;
            }
            delegate.execute(new PooledTaskRunnable(15, this, next));
        }
    }
}
