package gc;

import app.tasks2.PooledTaskRunnable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/** An executor that runs at most a given number of tasks at once on another executor (PooledTaskRunnable kind 15 runs each one). */
public final class m_2 implements Executor {
    private final Executor delegate;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    public final Semaphore b;

    public m_2(Executor delegate, int concurrency) {
        this.delegate = delegate;
        this.b = new Semaphore(concurrency);
    }

    @Override
    public void execute(Runnable task) {
        queue.offer(task);
        a();
    }

    /** Starts the next queued task if a slot is free. */
    public void a() {
        while (!queue.isEmpty() && b.tryAcquire()) {
            Runnable next = queue.poll();
            if (next == null) {
                b.release();
                continue;
            }
            delegate.execute(new PooledTaskRunnable(15, this, next));
        }
    }
}
