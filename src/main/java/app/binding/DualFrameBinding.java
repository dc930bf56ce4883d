/*
 * Pairs a FrameLayout root with a second FrameLayout, contentFrame, in one ViewBinding; getRoot
 * returns rootView, so callers that need the content frame must read that field directly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class DualFrameBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  public DualFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
