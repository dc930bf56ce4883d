package gc;

/** The completer of a [g_2] future (PooledTaskRunnable kind 14 fails its future when the task throws). */
public final class g_2$a implements g_2.b_2 {
    public final g_2 this$0;

    public g_2$a(g_2 future) {
        this.this$0 = future;
    }
}
