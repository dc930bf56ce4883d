/*
 * Global-layout listener that decides whether the soft keyboard is showing by comparing the root
 * view height with the visible window frame, after allowing for a bottom navigation bar. It
 * reports only changes: the owning KeyboardWatcher's keyboardOpen flag holds the last known state,
 * and the callback fires once each time the state switches between open and closed.
 */
package app.web;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import strings.StringResolver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardWatcher owner;

    public final View anchorView;

    public KeyboardVisibilityListener(KeyboardWatcher owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardWatcher watcher = this.owner;
        watcher.getClass();

        Rect rect = new Rect();
        View view = this.anchorView;
        view.getWindowVisibleDisplayFrame(rect);

        int rootViewHeight = view.getRootView().getHeight();
        int occupiedHeight = rect.bottom - rect.top;
        // Height hidden from the window, e.g. a root of 2000 with a visible frame from top 80 to
        // bottom 1200 gives 2000 - 1120 = 880.
        int heightDiff = rootViewHeight - occupiedHeight;

        Context ctx = view.getContext();

        Display defaultDisplay = ((WindowManager) ctx.getSystemService(StringResolver.resolve("", "")))
                .getDefaultDisplay();
        Point displaySize = new Point();
        defaultDisplay.getSize(displaySize);

        Display realDisplay = ((WindowManager) ctx.getSystemService(StringResolver.resolve("", "")))
                .getDefaultDisplay();
        Point realSize = new Point();
        realDisplay.getRealSize(realSize);

        // Size of the navigation bar, if any; a bar at the side takes no height from the window.
        Point navigationBarSize;
        // The width gap is checked first; for example real 1080x2340 against display 1080x2210
        // gives a bar of 1080 by 130.
        if (displaySize.x < realSize.x) {
            navigationBarSize = new Point(realSize.x - displaySize.x, 0);
        } else if (displaySize.y < realSize.y) {
            navigationBarSize = new Point(displaySize.x, realSize.y - displaySize.y);
        } else {
            navigationBarSize = new Point();
        }

        // The threshold is the bar height plus 100 pixels: with a 130 bar the keyboard counts as
        // open only when heightDiff passes 230, so 880 opens it and 200 does not.
        if (heightDiff > navigationBarSize.y + 100) {
            if (!watcher.keyboardOpen) {
                watcher.keyboardOpen = true;
                KeyboardWatcher.VisibilityCallback cb = watcher.listener;
                if (cb != null) {
                    cb.onVisibilityChanged(true);
                }
            }
        } else if (watcher.keyboardOpen) {
            watcher.keyboardOpen = false;
            KeyboardWatcher.VisibilityCallback cb = watcher.listener;
            if (cb != null) {
                cb.onVisibilityChanged(false);
            }
        }
    }

}
