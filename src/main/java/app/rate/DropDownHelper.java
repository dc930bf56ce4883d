/*
 * Shows a modal list popup of strings below an anchor view, sized so the widest item fits. A
 * DropDownItemClickListener reports the tapped position to an ItemSelectListener and then
 * dismisses the popup, and that listener holds the activity and popup only through weak
 * references. After showing, the list gets a choice mode. The given index is then selected and
 * checked, but only when it is in range and the popup is actually showing.
 */
package app.rate;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import android.widget.ListView;
import androidx.appcompat.widget.ListPopupWindow;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.DebugActivity;

public final class DropDownHelper {
    public static void showDropDown(final DebugActivity activity, View anchorView, String[] items, int selectedIndex, final ItemSelectListener listener) {
        // Weak references let the click listener run without keeping the activity or popup alive
        // after they are gone.
        final WeakReference activityRef = new WeakReference(activity);
        ListPopupWindow popupWindow = new ListPopupWindow(activity);
        final WeakReference popupRef = new WeakReference(popupWindow);
        popupWindow.setAnchorView(anchorView);
        // Inflated only for its text paint, so item widths are measured with the same font the
        // list rows will use.
        View anchorView2 = LayoutInflater.from(activity).inflate(R.layout.item_pref_drop_down_2_value_drop_down, null);
        Paint textPaint = ((TextView) anchorView2).getPaint();
        float maxWidth = 0.0f;
        for (String item : items) {
            float width = textPaint.measureText(item);
            if (width > maxWidth) maxWidth = width;
        }
        // The required width is the widest item plus 32 dp. For example, items measuring 120 px
        // and 200 px give 200 px plus 32 dp in pixels.
        int padding = (int) (maxWidth + androidx.activity.AppHelpers.dpToPx(anchorView2.getContext(), 32.0f));
        int anchorWidth = anchorView.getWidth();
        // Widen the popup beyond the anchor when the longest item needs more room.
        if (padding > anchorWidth) {
            popupWindow.setWidth(padding);
            // The negative offset shifts the wider popup left by the extra width, lining its right
            // edge up with the anchor's. For example, an anchor of 300 and a popup of 400 give an
            // offset of -100.
            popupWindow.setHorizontalOffset(anchorWidth - padding);
        }
        popupWindow.setVerticalOffset(androidx.activity.AppHelpers.dpToPx(activity, 8.0f));
        popupWindow.setModal(true);
        popupWindow.setAdapter(new ArrayAdapter<>(activity, R.layout.item_pref_drop_down_2_value_drop_down, items));
        popupWindow.setOnItemClickListener(new DropDownItemClickListener(activityRef, listener, popupRef));
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_list_pop_up));
        // Showing is skipped when the activity is no longer alive, and the isShowing check below
        // then stops the selection steps.
        if (FilterUtils.isActivityAlive(activity)) {
            popupWindow.show();
        }
        ListView listView = popupWindow.getListView();
        if (listView != null) {
            listView.setChoiceMode(1);
        }
        // Out-of-range indices, such as -1, leave the list with nothing selected.
        if (selectedIndex < 0 || selectedIndex >= items.length) {
            return;
        }
        ListView listView2 = popupWindow.getListView();
        if (!popupWindow.isShowing() || listView2 == null) {
            return;
        }
        popupWindow.setSelection(selectedIndex);
        listView2.setSelection(selectedIndex);
        // Checking the row has an effect only when a choice mode is set, which the step above does
        // once the list exists.
        if (listView2.getChoiceMode() != 0) {
            listView2.setItemChecked(selectedIndex, true);
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
