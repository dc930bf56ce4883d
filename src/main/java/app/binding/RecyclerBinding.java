/*
 * Pairs an ImageView and a RecyclerView under a ConstraintLayout root in one ViewBinding; the
 * constructor stores all three and getRoot returns the root for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Needs a layout manager and an adapter from its user before it shows any items.
   */
  @NonNull
  public final RecyclerView itemList;

  public RecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageIcon,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
