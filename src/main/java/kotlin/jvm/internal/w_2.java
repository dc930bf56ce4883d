package kotlin.jvm.internal;

/** A shrunk name of Ref.ObjectRef: a mutable holder of one value ([a]) shared with a lambda (PooledTaskRunnable kind 28). */
public final class w_2<T> {
    public T a;
}
