/*
 * Binds a layout of a ConstraintLayout root, a nested WifiLoadingBinding header and a
 * RecyclerView.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding, so its getRoot differs from this binding's root.
   */
  @NonNull
  public final WifiLoadingBinding header;

  @NonNull
  public final RecyclerView recycler;

  public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull WifiLoadingBinding header, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.header = header;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
