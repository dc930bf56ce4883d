package app.rate;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.DropDownListView;
import androidx.appcompat.widget.ListPopupWindow;

import graphics.DrawableUtil;

import java.lang.ref.WeakReference;

import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.DebugActivity;

public final class DropDownHelper {
    public static void showDropDown(final DebugActivity activity, View anchorView, String[] items, int selectedIndex, final ItemSelectListener listener) {
        final WeakReference activityRef = new WeakReference(activity);
        ListPopupWindow popupWindow = new ListPopupWindow(activity);
        final WeakReference popupRef = new WeakReference(popupWindow);
        popupWindow.o = anchorView;
        View anchorView2 = LayoutInflater.from(activity).inflate(R.layout.item_pref_drop_down_2_value_drop_down, null);
        Paint textPaint = ((TextView) anchorView2).getPaint();
        float maxWidth = 0.0f;
        for (String item : items) {
            float width = textPaint.measureText(item);
            if (width > maxWidth) maxWidth = width;
        }
        int padding = (int) (maxWidth + androidx.activity.o.C(anchorView2.getContext(), 32.0f));
        int anchorWidth = anchorView.getWidth();
        // Widen the popup beyond the anchor when the longest item needs more room.
        if (padding > anchorWidth) {
            popupWindow.e = padding;
            popupWindow.f = anchorWidth - padding;
        }
        popupWindow.h(androidx.activity.o.C(activity, 8.0f));
        popupWindow.x = true;
        popupWindow.y.setFocusable(true);
        popupWindow.l(new ArrayAdapter<>(activity, R.layout.item_pref_drop_down_2_value_drop_down, items));
        popupWindow.p = new DropDownItemClickListener(activityRef, listener, popupRef);
        popupWindow.o(DrawableUtil.getDrawable(activity, R.drawable.shape_list_pop_up));
        if (FilterUtils.isActivityAlive(activity)) {
            popupWindow.show();
        }
        DropDownListView listView = popupWindow.c;
        if (listView != null) {
            listView.setChoiceMode(1);
        }
        if (selectedIndex < 0 || selectedIndex >= items.length) {
            return;
        }
        DropDownListView listView2 = popupWindow.c;
        if (!popupWindow.a() || listView2 == null) {
            return;
        }
        listView2.setListSelectionHidden(false);
        listView2.setSelection(selectedIndex);
        if (listView2.getChoiceMode() != 0) {
            listView2.setItemChecked(selectedIndex, true);
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
