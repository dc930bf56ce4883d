/*
 * Holds the icons and text views of one item layout under a ConstraintLayout root, as a
 * ViewBinding whose fields are each set once in the constructor. getRoot returns that root so the
 * row can be attached to its parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * The assignments set every final field exactly once, as Java requires before the constructor
   * returns.
   */
  public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconStart,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull ImageView iconEnd, @NonNull AppCompatTextView actionText,
      @NonNull AppCompatTextView hiddenText) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconEnd = iconEnd;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
