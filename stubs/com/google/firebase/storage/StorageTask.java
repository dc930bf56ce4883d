// Stand-in for Firebase Storage's com.google.firebase.storage.StorageTask, the base of upload and download
// tasks (not served by any registry): a play-services Task that can be cancelled.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * No pause, resume or progress listeners here, unlike the SDK's StorageTask.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    final StorageReference reference;
    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>(cancellation.getToken());
    private final Task<ResultT> task = source.getTask();

    StorageTask(StorageReference reference) {
        this.reference = reference;
    }

    void succeed(ResultT result) { source.trySetResult(result); }

    void fail(Exception e) { source.trySetException(e); }

    /** Stops the task if it is still running; returns whether it was. */
    public boolean cancel() {
        if (task.isComplete()) {
            return false;
        }
        // This only marks the task cancelled: the copy already queued on the io thread still runs
        // to its end and writes its file, whereas the SDK stops the transfer.
        cancellation.cancel();
        return true;
    }

    public boolean isInProgress() { return !task.isComplete(); }

    @Override public boolean isComplete() { return task.isComplete(); }

    @Override public boolean isSuccessful() { return task.isSuccessful(); }

    @Override public boolean isCanceled() { return task.isCanceled(); }

    @Override public ResultT getResult() { return task.getResult(); }

    @Override public <X extends Throwable> ResultT getResult(Class<X> type) throws X { return task.getResult(type); }

    @Override public Exception getException() { return task.getException(); }

    @Override public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(l); return this; }

    @Override public StorageTask<ResultT> addOnSuccessListener(Activity a, OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(a, l); return this; }

    @Override public StorageTask<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(e, l); return this; }

    @Override public StorageTask<ResultT> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }

    @Override public StorageTask<ResultT> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }

    @Override public StorageTask<ResultT> addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }

    @Override public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> l) { task.addOnCompleteListener(l); return this; }

    @Override public StorageTask<ResultT> addOnCompleteListener(Activity a, OnCompleteListener<ResultT> l) { task.addOnCompleteListener(a, l); return this; }

    @Override public StorageTask<ResultT> addOnCompleteListener(Executor e, OnCompleteListener<ResultT> l) { task.addOnCompleteListener(e, l); return this; }

    @Override public StorageTask<ResultT> addOnCanceledListener(OnCanceledListener l) { task.addOnCanceledListener(l); return this; }

    @Override public StorageTask<ResultT> addOnCanceledListener(Activity a, OnCanceledListener l) { task.addOnCanceledListener(a, l); return this; }

    @Override public StorageTask<ResultT> addOnCanceledListener(Executor e, OnCanceledListener l) { task.addOnCanceledListener(e, l); return this; }

    @Override public <R> Task<R> continueWith(Continuation<ResultT, R> c) { return task.continueWith(c); }

    @Override public <R> Task<R> continueWith(Executor e, Continuation<ResultT, R> c) { return task.continueWith(e, c); }

    @Override public <R> Task<R> continueWithTask(Continuation<ResultT, Task<R>> c) { return task.continueWithTask(c); }

    @Override public <R> Task<R> continueWithTask(Executor e, Continuation<ResultT, Task<R>> c) { return task.continueWithTask(e, c); }

    @Override public <R> Task<R> onSuccessTask(SuccessContinuation<ResultT, R> c) { return task.onSuccessTask(c); }

    @Override public <R> Task<R> onSuccessTask(Executor e, SuccessContinuation<ResultT, R> c) { return task.onSuccessTask(e, c); }
}
