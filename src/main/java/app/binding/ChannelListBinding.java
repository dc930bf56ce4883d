/*
 * Bundles the views of a list section so callers reach them through typed final fields instead of
 * repeated lookups. The caller builds every view first and passes it to the constructor. Nothing
 * here inflates, finds or changes a view. getRoot hands back the ConstraintLayout root unchanged,
 * and that root is what a host attaches to its parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ChannelListBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View divider;

  @NonNull public final AppCompatImageView iconImage;

  @NonNull public final ImageView imageView;

  @NonNull public final LinearLayout leftLayout;

  @NonNull public final LinearLayout rightLayout;

  @NonNull public final ConstraintLayout innerLayout;

  @NonNull public final ImageView logoImage;

  /**
   * Only the reference is kept. This class sets no adapter or layout manager, and a RecyclerView
   * shows no items until its owner supplies both.
   */
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final Space spacer;

  @NonNull public final View bottomDivider;

  @NonNull public final AppCompatTextView titleText;

  @NonNull public final ConstraintLayout footerLayout;

  /**
   * Each stored field takes the argument of the same name by position. Several arguments share a
   * type: two ImageViews, two LinearLayouts, two ConstraintLayouts besides the root, and two plain
   * Views. Swapping two of them still compiles but wires the wrong view into the field, so the
   * order at every call site must match this list.
   */
  public ChannelListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView iconImage, @NonNull ImageView imageView,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull ConstraintLayout innerLayout, @NonNull ImageView logoImage,
      @NonNull RecyclerView recyclerView, @NonNull Space spacer, @NonNull View bottomDivider,
      @NonNull TextView extraTextOne, @NonNull AppCompatTextView titleText,
      @NonNull TextView extraTextTwo, @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconImage = iconImage;
    this.imageView = imageView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.innerLayout = innerLayout;
    this.logoImage = logoImage;
    this.recyclerView = recyclerView;
    this.spacer = spacer;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
  }

  /**
   * Returns the field itself, not a copy, so any change made through the returned view shows on
   * the live layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
