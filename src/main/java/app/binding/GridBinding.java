/*
 * Binds a grid screen made of a ConstraintLayout root with an overlay view, two image views, a
 * LinearLayout, a RecyclerView and a footer view. The constructor only stores references. Any
 * adapter, layout manager or click handling must be set on these fields by the code that owns the
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class GridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ImageView iconRight;

  /**
   * The RecyclerView is stored without a layout manager or adapter being set, so nothing displays
   * until a caller configures it.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View footerView;

  /**
   * Copies the first seven arguments into fields; the trailing TextView argument is accepted but
   * not assigned to any field.
   */
  public GridBinding(@NonNull ConstraintLayout rootView, @NonNull View overlayView,
      @NonNull ImageView icon, @NonNull LinearLayout listLayout, @NonNull ImageView iconRight,
      @NonNull RecyclerView recycler, @NonNull View footerView, @NonNull TextView textView16) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.icon = icon;
    this.listLayout = listLayout;
    this.iconRight = iconRight;
    this.recycler = recycler;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
