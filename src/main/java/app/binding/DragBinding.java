/*
 * Groups the views of a layout built around a DragFrameLayout, two image views and a footer
 * ConstraintLayout. It also holds two nested bindings for included sub-layouts. Callers reach the
 * included rows' views through those nested bindings' own fields rather than through this class.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import remote.control.tv.universal.forall.roku.widget.DragFrameLayout;

public final class DragBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DragFrameLayout dragLayout;

  @NonNull
  public final ImageView icon;

  /**
   * The nested bindings are separate objects with their own getRoot, so their roots differ from
   * this binding's rootView.
   */
  @NonNull
  public final HeaderItemBinding headerItem;

  @NonNull
  public final TitleBarBinding actionItem;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Only stores references; the nested bindings must already be constructed before this binding
   * can be created.
   */
  public DragBinding(@NonNull ConstraintLayout rootView, @NonNull DragFrameLayout dragLayout,
      @NonNull ImageView icon, @NonNull HeaderItemBinding headerItem, @NonNull TitleBarBinding actionItem,
      @NonNull ImageView icon2, @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.dragLayout = dragLayout;
    this.icon = icon;
    this.headerItem = headerItem;
    this.actionItem = actionItem;
    this.icon2 = icon2;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
