/*
 * Wraps one ConstraintLayout as a ViewBinding with no child fields. getRoot returns the instance
 * passed to the constructor, so any child lookups must go through that view directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleLayoutBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  public SingleLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
