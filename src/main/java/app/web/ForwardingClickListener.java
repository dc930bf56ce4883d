/*
 * Wraps a View.OnClickListener and passes each click, with its view, straight to it; a null
 * listener throws NullPointerException on the first click.
 */
package app.web;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;

    public ForwardingClickListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.listener.onClick(view);
    }
}
