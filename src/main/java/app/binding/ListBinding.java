/*
 * Binds a list layout: a ConstraintLayout root with left and right icons, a content LinearLayout,
 * a nested ItemHeaderBinding for the title row, and a RecyclerView. The binding only stores these
 * references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A nested binding rather than a view; its getRoot gives the included header's LinearLayout.
   */
  @NonNull
  public final ItemHeaderBinding itemTitle;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The ItemHeaderBinding can be built with ItemHeaderBinding.bind, which throws if its image
   * child is absent.
   */
  public ListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconLeft,
      @NonNull LinearLayout contentLayout, @NonNull ItemHeaderBinding itemTitle,
      @NonNull ImageView iconRight, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.contentLayout = contentLayout;
    this.itemTitle = itemTitle;
    this.iconRight = iconRight;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
