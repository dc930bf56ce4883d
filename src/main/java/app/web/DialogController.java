package app.web;

import android.content.Context;

import androidx.appcompat.app.d_2;

public final class DialogController {

    public Callback listener;
    public d_2 dialog;
    public final Context context;

    public DialogController(Context context) {
        this.context = context;
    }
}
