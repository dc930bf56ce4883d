/*
 * Binds a list screen whose LinearLayout root holds two ItemTitleBinding panels, an icon, a
 * content LinearLayout, a RecyclerView and a RelativeLayout used as a toolbar. Callers set up the
 * RecyclerView and panels through these fields, since the binding itself attaches no adapters or
 * listeners.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each panel is an ItemTitleBinding, so its getRoot returns the panel's own LinearLayout, while
   * this class's getRoot returns the outer LinearLayout.
   */
  @NonNull
  public final ItemTitleBinding leftPanel;

  @NonNull
  public final ItemTitleBinding rightPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Assigns every argument to its same-named field; both panels must be built beforehand, for
   * example through ItemTitleBinding.bind.
   */
  public FragmentListBinding(@NonNull LinearLayout rootView, @NonNull ItemTitleBinding leftPanel,
      @NonNull ItemTitleBinding rightPanel, @NonNull ImageView icon, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
