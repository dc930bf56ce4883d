/*
 * Holds direct references to the views of one screen section: a ConstraintLayout root, one image
 * and two linear layouts, all handed in by the caller and kept in final fields. getRoot returns
 * the same root instance that was passed to the constructor, so callers attach or inspect the
 * whole section through it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardPairBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView imageView;

  @NonNull public final LinearLayout topLayout;

  @NonNull public final LinearLayout bottomLayout;

  public CardPairBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
