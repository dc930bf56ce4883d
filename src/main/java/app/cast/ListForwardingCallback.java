/*
 * ListCallback that wraps a CallbackAdapter and forwards each result to it, cast to List.
 */
package app.cast;

import java.util.List;

import vo.ListCallback;
import app.lifecycle.CallbackAdapter;

public final class ListForwardingCallback implements ListCallback {
    public final ListCallback delegate;

    public ListForwardingCallback(CallbackAdapter callbackAdapter) {
        this.delegate = callbackAdapter;
    }

    @Override
    public final void onResult(Object obj) {
        // A result that is not a List throws ClassCastException here.
        delegate.onResult((List) obj);
    }
}
