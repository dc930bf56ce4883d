/*
 * Holds the context given at construction, plus a listener and an AlertDialog that callers set
 * later; it has no behaviour of its own.
 */
package app.web;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class DialogController {

    public Callback listener;
    public AlertDialog dialog;
    public final Context context;

    public DialogController(Context context) {
        this.context = context;
    }
}
