/*
 * Forwards a tapped list position to the ItemSelectListener and then dismisses the popup. The
 * callback runs only while the weakly held context is still reachable. Dismissal runs only while
 * the popup is still reachable, and the two checks are made independently of each other.
 */
package app.rate;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import java.lang.ref.WeakReference;

public final class DropDownItemClickListener implements AdapterView.OnItemClickListener {

    public final WeakReference contextRef;
    public final DropDownHelper.ItemSelectListener listener;
    public final WeakReference popupRef;

    public DropDownItemClickListener(WeakReference contextRef, DropDownHelper.ItemSelectListener listener, WeakReference popupRef) {
        this.contextRef = contextRef;
        this.listener = listener;
        this.popupRef = popupRef;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The context is used only as a gate, so nothing is reported after the owning activity has
        // been collected.
        Object context = this.contextRef.get();
        if (context != null) {
            Context ctx = (Context) context;
            this.listener.onItemSelected(position);
        }
        Object popupObj = this.popupRef.get();
        if (popupObj != null) {
            ListPopupWindow popup = (ListPopupWindow) popupObj;
            popup.dismiss();
        }
    }
}
