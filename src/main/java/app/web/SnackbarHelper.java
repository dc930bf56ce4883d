/*
 * Shows a short Snackbar on the fragment's activity with a custom layout that holds the
 * popup-blocked text and an action label. A click on the label goes through
 * ForwardingClickListener to the given listener. The method returns early when the fragment or its
 * activity is missing, finishing or destroyed, or when the content view cannot be found.
 */
package app.web;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.cast.ui.WebBrowserFragment;

import strings.StringResolver;

import remote.control.tv.universal.forall.roku.R;

public final class SnackbarHelper {

    public static Toast lastToast;
    public static String lastMessage;
    public static long lastShownAt;
    public static long lastDismissedAt;

    public static void showSnackbar(WebBrowserFragment ctrl, String message, View.OnClickListener clear) {
        if (ctrl == null || ctrl.getActivity() == null || ctrl.getActivity().isFinishing() || ctrl.getActivity().isDestroyed()) {
            return;
        }
        View candidate = ctrl.getActivity().findViewById(android.R.id.content);
        if (candidate == null) {
            return;
        }
        CharSequence text = candidate.getResources().getText(R.string.popup_blocked);
        // Find the parent to attach to, the same way Snackbar.make() does.
        ViewGroup group = null;
        // Climbing from the content view, the walk remembers the nearest FrameLayout it has seen
        // and stops at a CoordinatorLayout or at the content FrameLayout; if the content view is
        // itself a FrameLayout, the first pass ends the loop.
        while (true) {
            if (candidate instanceof CoordinatorLayout) {
                group = (ViewGroup) candidate;
                break;
            }
            if (candidate instanceof FrameLayout) {
                if (candidate.getId() == android.R.id.content) {
                    group = (ViewGroup) candidate;
                    break;
                } else {
                    group = (ViewGroup) candidate;
                }
            }
            ViewParent viewParent = candidate.getParent();
            if (viewParent instanceof View) {
                candidate = (View) viewParent;
            } else {
                candidate = null;
            }
            if (candidate == null) {
                break;
            }
        }
        if (group == null) {
            // Reached only when no CoordinatorLayout or FrameLayout lies on the path from the
            // content view to the root.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // Snackbar.make with the parent found above; -1 is Snackbar.LENGTH_SHORT
        Snackbar snackbar = Snackbar.make(group, text, Snackbar.LENGTH_SHORT);
        View snackbarView;
        {
            snackbarView = snackbar.getView();
        }
        // The cast depends on Snackbar.getView returning its SnackbarLayout, which is where the
        // custom view is added below.
        Snackbar.SnackbarLayout parent = (Snackbar.SnackbarLayout) snackbarView;
        int layoutId2 = R.layout.snackbar_main;
        Context context = ctrl.getContext();
        // Inflated with a null parent, so the layout params come from the addView call further
        // down.
        View customView = LayoutInflater.from(context).inflate(layoutId2, null);

        TextView messageView = customView.findViewById(R.id.tv_message);
        TextView actionView = customView.findViewById(R.id.tv_action);
        messageView.setText(ctrl.getContext().getResources().getString(R.string.popup_blocked));
        actionView.setText(message);
        actionView.setOnClickListener(new ForwardingClickListener(clear));
        String textColor = StringResolver.resolve("", "");

        ((TextView) snackbarView.findViewById(com.connectsdk.R.id.snackbar_text)).setTextColor(Color.parseColor(textColor));

        // -1 for both sizes is MATCH_PARENT, so the custom view fills the snackbar layout next to
        // its own children.
        parent.addView(customView, new LinearLayout.LayoutParams(-1, -1));

        snackbar.show();
    }

}
