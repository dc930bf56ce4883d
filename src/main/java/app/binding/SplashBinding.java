/*
 * Holds a ConstraintLayout root and two other views passed to the constructor; getRoot returns the
 * root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * There is no bind method, so callers must find animatedView and sideView themselves before
 * constructing.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View animatedView;

  @NonNull
  public final View sideView;

  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull View animatedView,
      @NonNull View sideView) {
    this.rootView = rootView;
    this.animatedView = animatedView;
    this.sideView = sideView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
