/*
 * Passes a dialog's dismiss event on to a DismissListener, and ignores the event when no listener
 * was given.
 */
package app.media;

import android.content.DialogInterface;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final DismissListener callback;

    public DismissCallback(DismissListener dismissListener) {
        this.callback = dismissListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
