/*
 * Holds a FrameLayout root and a second FrameLayout. Both have the same type, so the constructor's
 * argument order alone decides which one getRoot returns and which becomes secondFrame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TwoFrameBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final FrameLayout secondFrame;

  public TwoFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout secondFrame) {
    this.rootView = rootView;
    this.secondFrame = secondFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
