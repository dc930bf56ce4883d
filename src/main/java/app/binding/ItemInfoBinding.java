/*
 * Binds an info row: a ConstraintLayout root with an icon, a LinearLayout grouping the text, and
 * four AppCompatTextViews for title, subtitle, detail and value. It only carries references, and
 * callers fill in the texts and icon through the public fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Assigns each of the seven arguments to its same-named field with no lookup, so argument order
   * must match the parameter names.
   */
  public ItemInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout infoLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.icon = icon;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.valueText = valueText;
  }

  /**
   * Returns the ConstraintLayout given as the first argument.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
