package app.web;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;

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
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context ctx = group.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        TypedArray attributes = ctx.obtainStyledAttributes(Snackbar.SNACKBAR_CONTENT_STYLE_ATTRS);
        int buttonStyle = attributes.getResourceId(0, -1);
        int textStyle = attributes.getResourceId(1, -1);
        attributes.recycle();
        int layoutId;
        if (buttonStyle != -1 && textStyle != -1) {
            layoutId = com.connectsdk.R.layout.mtrl_layout_snackbar_include;
        } else {
            layoutId = com.connectsdk.R.layout.design_layout_snackbar_include;
        }
        SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(layoutId, group, false);
        Snackbar snackbar = new Snackbar(ctx, group, content, content);
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) snackbar.view.getChildAt(0);
        snackbarContentLayout.getMessageView().setText(text);
        snackbar.duration = -1;
        View snackbarView;
        {
            snackbarView = snackbar.view;
        }
        Snackbar.SnackbarLayout parent = (Snackbar.SnackbarLayout) snackbarView;
        int layoutId2 = R.layout.snackbar_main;
        Context context = ctrl.getContext();
        View customView = LayoutInflater.from(context).inflate(layoutId2, null);

        TextView messageView = customView.findViewById(R.id.tv_message);
        TextView actionView = customView.findViewById(R.id.tv_action);
        messageView.setText(ctrl.getContext().getResources().getString(R.string.popup_blocked));
        actionView.setText(message);
        actionView.setOnClickListener(new ForwardingClickListener(clear));
        String textColor = StringResolver.resolve("", "");

        ((TextView) snackbarView.findViewById(com.connectsdk.R.id.snackbar_text)).setTextColor(Color.parseColor(textColor));

        parent.addView(customView, new LinearLayout.LayoutParams(-1, -1));

        // Queue the snackbar with the manager, as Snackbar.show() does.
        SnackbarManager manager = SnackbarManager.getInstance();

        int duration = snackbar.getDuration();
        SnackbarManager.Callback callback = snackbar.managerCallback;
        synchronized (manager.lock) {
            if (manager.isCurrentSnackbarLocked(callback)) {
                SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                current.duration = duration;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeoutLocked(manager.currentSnackbar);
            } else {
                boolean isNext;
                SnackbarManager.SnackbarRecord next = manager.nextSnackbar;
                if (next != null && callback != null && next.callback.get() == callback) {
                    isNext = true;
                } else {
                    isNext = false;
                }
                if (isNext) {
                    manager.nextSnackbar.duration = duration;
                } else {
                    manager.nextSnackbar = new SnackbarManager.SnackbarRecord(duration, callback);
                }
                SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                if (current == null || !manager.cancelSnackbarLocked(current, 4)) {
                    manager.currentSnackbar = null;
                    SnackbarManager.SnackbarRecord pending = manager.nextSnackbar;
                    if (pending != null) {
                        manager.currentSnackbar = pending;
                        manager.nextSnackbar = null;
                        SnackbarManager.Callback shown = pending.callback.get();
                        if (shown != null) {
                            shown.show();
                        } else {
                            manager.currentSnackbar = null;
                        }
                    }
                }
            }
        }
    }

}
