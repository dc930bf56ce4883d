/*
 * Holds a ConstraintLayout root with three icons and two labels. All of them are supplied by the
 * caller and fixed afterwards, and getRoot returns the root as given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView iconOne;

  @NonNull public final TextView labelOne;

  @NonNull public final ImageView iconTwo;

  @NonNull public final TextView labelTwo;

  @NonNull public final ImageView iconThree;

  /**
   * Arguments are stored one to one by position. iconOne, iconTwo and iconThree share a type, as
   * do the two labels, so only the order at the call site decides which view each numbered field
   * refers to.
   */
  public ImagePairBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconOne,
      @NonNull TextView labelOne, @NonNull ImageView iconTwo, @NonNull TextView labelTwo,
      @NonNull ImageView iconThree) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.labelOne = labelOne;
    this.iconTwo = iconTwo;
    this.labelTwo = labelTwo;
    this.iconThree = iconThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
