/*
 * Keeps a ConstraintLayout root, two ImageViews and a RecyclerView as final fields of a
 * ViewBinding, so a screen with two images and a scrolling list can use them without lookups. The
 * constructor stores them as given and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final RecyclerView imageList;

  public ImageListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull RecyclerView imageList) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageList = imageList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
