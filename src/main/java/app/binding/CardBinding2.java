/*
 * Holds final references to the views of one card layout, handed in already found, and exposes its
 * root ConstraintLayout through the ViewBinding contract. The binding does no lookup of its own.
 * Whatever builds it must find each child in the inflated card first, and callers then read the
 * public fields directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final View dividerRight;

  public CardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull View dividerLeft, @NonNull AppCompatTextView valueText, @NonNull View dividerRight,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerLeft = dividerLeft;
    this.valueText = valueText;
    this.dividerRight = dividerRight;
  }

  /**
   * Returns exactly the ConstraintLayout passed as the first constructor argument, which is the
   * view ViewBinding exposes as the layout's root.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
