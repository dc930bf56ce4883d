/*
 * Shared state for keyboard detection: the last known visibility, the callback told of changes,
 * and the layout listener that updates the flag.
 */
package app.web;

public final class KeyboardWatcher {

    public boolean keyboardOpen = false;
    public VisibilityCallback listener;
    public KeyboardVisibilityListener layoutListener;

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }
}
